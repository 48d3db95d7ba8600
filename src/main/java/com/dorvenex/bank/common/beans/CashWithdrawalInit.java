/*
 * A plain bean with no annotations for the first step of a withdrawal. Every field is a String, so
 * the amount and channel are held unparsed, exactly as they were set.
 */
package com.dorvenex.bank.common.beans;

/** The POS terminal's cash withdrawal, first step: the agent, the customer's wallet, the amount and the agent's PIN. */
public class CashWithdrawalInit {

	private String userid;
	private String mobileNumber;
	private String channel;
	private String beneficiaryAccount;
	/**
	 * Nothing here parses or checks this value, so any text is kept, including text that is not a
	 * number.
	 */
	private String amount;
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

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getBeneficiaryAccount() {
		return beneficiaryAccount;
	}

	public void setBeneficiaryAccount(String beneficiaryAccount) {
		this.beneficiaryAccount = beneficiaryAccount;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getPin() {
		return pin;
	}

	public void setPin(String pin) {
		this.pin = pin;
	}
}
