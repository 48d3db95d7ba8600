/*
 * A plain bean with no annotations. Its channel is a Long and its amount a double, while
 * CashWithdrawalInit keeps both as Strings, so values copied from the first step need conversion.
 */
package com.dorvenex.bank.common.beans;

/** The POS terminal's cash withdrawal, second step: the reference of the first step and the OTP the customer received. */
public class CashWithdrawalConfirm {

	private String userid;
	private String mobileNumber;
	private Long channel;
	private String beneficiaryAccount;
	/**
	 * A binary double: a String amount such as "2500.50" becomes 2500.5 through
	 * Double.parseDouble, and decimals like 0.1 are not held exactly. It is 0.0 until set.
	 */
	private double amount;
	private String pin;
	private String txnRef;
	private String otp;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public void setChannel(Long channel) {
		this.channel = channel;
	}

	public String getBeneficiaryAccount() {
		return beneficiaryAccount;
	}

	public void setBeneficiaryAccount(String beneficiaryAccount) {
		this.beneficiaryAccount = beneficiaryAccount;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public String getPin() {
		return pin;
	}

	public void setPin(String pin) {
		this.pin = pin;
	}

	public String getTxnRef() {
		return txnRef;
	}

	public void setTxnRef(String txnRef) {
		this.txnRef = txnRef;
	}

	public String getOtp() {
		return otp;
	}

	public void setOtp(String otp) {
		this.otp = otp;
	}
}
