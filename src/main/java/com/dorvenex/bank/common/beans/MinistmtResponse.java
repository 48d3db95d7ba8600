/*
 * A plain bean for one statement entry. amount, date, time, narration and transType are all
 * Strings, stored and returned as set, so no sorting, formatting or arithmetic happens here.
 */
package com.dorvenex.bank.common.beans;

/** One line of the POS mini statement. */
public class MinistmtResponse {

	private String amount;
	/**
	 * date and time are separate fields, so ordering entries by when they happened needs both.
	 */
	private String date;
	private String narration;
	private String transType;
	private String time;

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getNarration() {
		return narration;
	}

	public void setNarration(String narration) {
		this.narration = narration;
	}

	public String getTransType() {
		return transType;
	}

	public void setTransType(String transType) {
		this.transType = transType;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
