/*
 * Runs one wallet reversal through the router from a command line, sending a wallet "reqtype" with
 * "walletrefno" and "userid", then printing the JSON response.
 */
package com.dorvenex.unionbank.common.successreversal.services.test;

import com.dorvenex.unionbank.common.successreversal.services.core.SuccessTransReversalServiceCaller;

import org.json.JSONObject;

public class WalletReversalTest {

	public static void main(String[] args) {
		System.out.println("------------------- Welcome to Wallet Reversal Test Start -------------------");
		walletReversal();
		System.out.println("------------------- Welcome to Wallet Reversal Test End -------------------");
	}
	
	public static void walletReversal() {
		try {
			JSONObject request = new JSONObject();
			request.put("reqtype", "NIP_WALLET_SUCCESS_TRANS_REV");
			// The wallet branch of route reads "userid" with getString, so leaving it out would
			// end in the router's "99" default instead of a posting.
			request.put("userid", "testuser");
			request.put("channel", "WEB");
			
			request.put("walletrefno", "10244782535810782878");
			
			JSONObject responseJson = SuccessTransReversalServiceCaller.route(request);
			System.out.println("Response Json :::"+responseJson);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
