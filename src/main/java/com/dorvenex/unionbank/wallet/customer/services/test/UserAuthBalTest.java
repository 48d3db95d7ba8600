/*
 * Sends one user-authentication request to the wallet service from the command line and prints
 * both sides of the exchange. main brackets a single userAuth call with banner lines, and userAuth
 * builds a USERAUTH JSON object with fixed credentials and channel MOBILE, passes it to
 * CustomerWalletServiceCaller.route and prints the reply.
 */
package com.dorvenex.unionbank.wallet.customer.services.test;

import com.dorvenex.unionbank.wallet.customer.services.constants.Constants;
import com.dorvenex.unionbank.wallet.customer.services.core.CustomerWalletServiceCaller;

import org.json.JSONObject;

public class UserAuthBalTest implements Constants{

	//====================== Main Method ========================

	public static void main(String args[]) {
		System.out.println("====================== Welcome Program ========================");
		userAuth();
		System.out.println("====================== End Program ========================");
	}
	//=============== User Authentication ========================//
	public static void userAuth(){
		JSONObject request = new JSONObject();
		try {
			String username="2340000000001";
			String password="changeme";
			request = new JSONObject();
			request.put("reqtype", "USERAUTH");
			request.put("username", username);
			request.put("password", password);
			request.put("channel", "MOBILE");
			System.out.println("Request :" + request);

			System.out.println("response -" + (CustomerWalletServiceCaller.route(request)));
		} catch (Exception e) {
			// Any failure is printed and swallowed, so main still reaches its closing banner.
			e.printStackTrace();
		}

	}


}
