package com.dorvenex.unionbank.restloans.bank.service.call;

public interface BankServiceConfig 
{
	public  String USER_AGENT = "Mozilla/5.0";
	public  String CLIENT_SECRET = "<CLIENT_SECRET>";
	public  String CLIENT_ID = "<CLIENT_ID>";
	public  String GRANT_TYPE = "password";
	public  String USER_NAME = "demo_user";
	public  String PASSWORD = "<PASSWORD>";
}
