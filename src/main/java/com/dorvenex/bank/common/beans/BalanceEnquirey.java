/*
 * A plain bean for a balance request, with no binding annotations. MiniStatement and NameEnquirey
 * extend it unchanged, so any field added or changed here changes those two requests too.
 */
package com.dorvenex.bank.common.beans;

/** The POS terminal's balance enquiry: the agent (userId), its mobile number, account and merchant. */
public class BalanceEnquirey {

	private String userId;
	private String mobileNumber;
	private String accountNumber;
	private String merchantId;
	/**
	 * A boxed Long, so it can be null; assigning getChannel() to a long then throws a
	 * NullPointerException.
	 */
	private Long channel;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public Long getChannel() {
		return channel;
	}

	public void setChannel(Long channel) {
		this.channel = channel;
	}
}
