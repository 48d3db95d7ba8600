/*
 * Holds the fixed client and user values that TokenAuthServiceCall, which implements this
 * interface, writes into its token request.
 */
package com.dorvenex.unionbank.restloans.bank.service.call;

public interface BankServiceConfig 
{
	public  String USER_AGENT = "Mozilla/5.0";
	public  String CLIENT_SECRET = "ubn-loans-secret";
	public  String CLIENT_ID = "ubn-loans-client";
	public  String GRANT_TYPE = "password";
	public  String USER_NAME = "demo_user";
	public  String PASSWORD = "demo_password";
}
