/*
 * Builds a single account-to-wallet transfer request as JSON from fixed sample values, sends it
 * through CustomerWalletServiceCaller.route, and prints the request and the response to standard
 * output. Any exception is only printed, so a failed call does not stop the program with an error.
 */
package com.dorvenex.unionbank.wallet.customer.services.test;

import com.dorvenex.unionbank.wallet.customer.services.core.CustomerWalletServiceCaller;
import com.dorvenex.unionbank.wallet.customer.services.dao.PasswordServiceDao;

import org.json.JSONObject;

public class AccountToWalletTest {

	public static void main(String[] args) {
		
		accountToWallet ();

	}
	
	public static void accountToWallet (){
		JSONObject request = new JSONObject();
		try {
			String userid = "2340000000001";//Customer Mobile No;
			String custbenmobno = "2340000000002"; //Benificiary wallet Mobile No;
			String benname = "xxxxx"; //Benificiary name ;
			String custact = "0000000001"; //Wallet customer account No, that isto be debited;
			String amount = "100";
			String pin = "1234"; // Hashed with b64_sha256 before sending
			String remarks = "Test";
			
			request = new JSONObject();
			request.put("reqtype", "ACTTOWALLETTRANS");  
			request.put("channel", "MOBILE");
			request.put("benmobile", custbenmobno);
			request.put("userid", userid);
			request.put("custact", custact);
			request.put("benname", benname);
			request.put("txnamount", amount);
			request.put("pin", PasswordServiceDao.b64_sha256(pin));
			request.put("remarks", remarks);
			request.put("authtype", "NO_AUTH");
			request.put("authvalue", "NO_AUTH");

			System.out.println("Request :"+request);
			// The route call runs while this line's string is being built, so if it throws, no
			// response line is printed and control goes to the catch.
			System.out.println("response -"+CustomerWalletServiceCaller.route(request));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
