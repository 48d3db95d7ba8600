/*
 * Builds sample non-financial requests as flat JSON, passes each to
 * CustomerWalletServiceCaller.route and prints the request and the routed response. Each method
 * makes its own JSONObject keyed by reqtype, channel and username, so the methods share no state
 * and need no call order. main runs only the mobile balance inquiry.
 */
package com.dorvenex.unionbank.wallet.customer.services.test;

import com.dorvenex.unionbank.wallet.customer.services.constants.Constants;
import com.dorvenex.unionbank.wallet.customer.services.core.CustomerWalletServiceCaller;

import org.json.JSONObject;

public class NonTransTest implements Constants {

	public static void main(String[] args) {
		mobileBalanceInquiry();
	}

	public static void balEnq() {
		JSONObject request = new JSONObject();
		try {

			request.put("reqtype", "BALENQ");
			request.put("channel", "MOBILE");
			request.put("username", "2340000000001");
			// Only this request carries an account number; the other two identify the customer by
			// username alone.
			request.put("accountno", "1000000001");

			System.out.println("Request :" + request);
			System.out
					.println("response -" + CustomerWalletServiceCaller
							.route(request));
		} catch (Exception e) {
			// A failure in building or routing is printed as a stack trace and the method returns
			// normally, so main does not end with an exception.
			e.printStackTrace();
		}
	}

	public static void ministatement() {
		JSONObject request = new JSONObject();
		try {

			request.put("reqtype", "MINISTMT");
			request.put("channel", "MOBILE");
			request.put("username", "2340000000001");

			System.out.println("Request :" + request);
			System.out
					.println("response -" + CustomerWalletServiceCaller
							.route(request));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void mobileBalanceInquiry() {
		JSONObject request = new JSONObject();
		try {

			request.put("reqtype", "MOBILEBALENQ");
			request.put("channel", "MOBILE");
			request.put("username", "2340000000001");

			System.out.println("Request :" + request);
			System.out
					.println("response -" + CustomerWalletServiceCaller
							.route(request));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
