/*
 * A plain bean with no annotations. Only the amount uses BigDecimal, which keeps decimal amounts
 * exact, and channel is a boxed Long that may be null.
 */
package com.dorvenex.bank.common.beans;

import java.math.BigDecimal;

/** The POS terminal's cash deposit: the agent (userid), the customer's wallet (beneficiaryAccount), the amount and the agent's PIN. */
public class TransferRequest {

	private String userid;
	private String mobileNumber;
	private String dateTime;
	/**
	 * Unboxing a null channel, for example into a long, throws a NullPointerException.
	 */
	private Long channel;
	private String accountNumber;
	/**
	 * beneficiaryAccount and accountNumber are separate fields, so setting one leaves the other
	 * null.
	 */
	private String beneficiaryAccount;
	private String beneficiaryName;
	/**
	 * BigDecimal equality counts scale: new BigDecimal("100.0").equals(new BigDecimal("100.00"))
	 * is false while compareTo returns 0, so compare amounts with compareTo.
	 */
	private BigDecimal amount;
	private String pin;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	public Long getChannel() {
		return channel;
	}

	public void setChannel(Long channel) {
		this.channel = channel;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public String getBeneficiaryAccount() {
		return beneficiaryAccount;
	}

	public void setBeneficiaryAccount(String beneficiaryAccount) {
		this.beneficiaryAccount = beneficiaryAccount;
	}

	public void setBeneficiaryName(String beneficiaryName) {
		this.beneficiaryName = beneficiaryName;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public String getPin() {
		return pin;
	}

	public void setPin(String pin) {
		this.pin = pin;
	}
}
