/*
 * Command-line harness for the wallet service's account-opening requests. Each static method
 * builds one JSON request with a reqtype and channel MOBILE, prints it, sends it through
 * CustomerWalletServiceCaller.route and prints the reply, swallowing any exception. main runs only
 * walletAccountCreationdep; the other three run only if main is changed to call them.
 */
package com.dorvenex.unionbank.wallet.customer.services.test;

import com.dorvenex.unionbank.wallet.customer.services.constants.Constants;
import com.dorvenex.unionbank.wallet.customer.services.core.CustomerWalletServiceCaller;

import org.json.JSONObject;

public class WalletActTest implements Constants{

	//====================== Main Method ========================

	public static void main(String args[]) {
		System.out.println("====================== Welcome Program ========================");
		walletAccountCreationdep();
		System.out.println("====================== End Program ========================");
	}
	//=============== Account Open Type list ========================//
	public static void listaccountopentype(){
		JSONObject request = new JSONObject();
		try {

			// ACTOPENTYPELIST carries nothing beyond reqtype and channel.
			request.put("reqtype", "ACTOPENTYPELIST");
			request.put("channel", "MOBILE");
			System.out.println("Request :" + request);

			System.out.println("response -" + (CustomerWalletServiceCaller.route(request)));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	//=============== Customer Info ========================//
	public static void getCustomerInfo(){
		JSONObject request = new JSONObject();
		try {
			String acttype="UnionBankCustomer";
			String mobileno="2340000000002";
			request.put("reqtype", "GETCUSTINFO");
			request.put("channel", "MOBILE");
			request.put("mobileno", mobileno);
			// acttype here names an account category, while both account-opening payloads below
			// send acttype SELF.
			request.put("acttype", acttype);
			System.out.println("Request :" + request);
			System.out.println("response -" + (CustomerWalletServiceCaller.route(request)));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	//=============== Wallet Account Creation ========================//
	public static void walletAccountCreation(){
		JSONObject request = new JSONObject();
		try {
			request.put("reqtype", "WALLETACTOPEN");
			request.put("channel", "MOBILE");
			request.put("fname", "JOHN DOE");
			// Optional fields are sent as keys with empty strings, so each key is present in the
			// request rather than missing.
			request.put("mname", "");
			request.put("lname", "");
			request.put("gender", "Female");
			request.put("email", "");
			request.put("dob", "18/10/1969");
			request.put("address", "");
			request.put("mobileno", "2340000000002");
			request.put("otp", "");
			// mobileno, makerid and catgvalue carry the same number in this payload and again in
			// walletAccountCreationdep.
			request.put("makerid", "2340000000002");
			request.put("initialamount", "200");
			request.put("fee", "0");
			// Amounts go as strings and agree with one another: initialamount 200 plus fee 0 gives
			// totalamount 200, which is also sent as amount.
			request.put("totalamount", "200");
			request.put("amount", "200");
			request.put("reqtime", "");
			request.put("REG_TYPE", "CUSTOMER");
			request.put("catgvalue","2340000000002");
			request.put("acttype", "SELF");
			System.out.println("Request :" + request);
			System.out.println("response -" + (CustomerWalletServiceCaller.route(request)));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	//=============== Wallet Account Creation and Initial Deposite ========================//
		public static void walletAccountCreationdep(){
			JSONObject request = new JSONObject();
			try {

				// Same fields as walletAccountCreation; only reqtype, the mobile number and the
				// amounts differ, here initialamount 2000 plus fee 0 giving totalamount 2000.
				request.put("reqtype", "WALLETACTOPENDEP");
				request.put("channel", "MOBILE");
				request.put("fname", "JOHN DOE");
				request.put("mname", "");
				request.put("lname", "");
				request.put("gender", "Female");
				request.put("email", "");
				request.put("dob", "18/10/1969");
				request.put("address", "");
				request.put("mobileno", "2340000000003");
				request.put("otp", "");
				request.put("makerid", "2340000000003");
				request.put("initialamount", "2000");
				request.put("fee", "0");
				request.put("totalamount", "2000");
				request.put("amount", "2000");
				request.put("reqtime", "");
				request.put("REG_TYPE", "CUSTOMER");
				request.put("catgvalue","2340000000003");
				request.put("acttype", "SELF");
				System.out.println("Request :" + request);
				// The reply is concatenated into the printed line, so a null reply shows as the
				// text null.
				System.out.println("response -" + (CustomerWalletServiceCaller.route(request)));
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

}
