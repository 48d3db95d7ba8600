/*
 * Runs one core reversal through the router from a command line: it builds a request with a core
 * "reqtype" and an "exttxnrefno" and prints the JSON response.
 */
package com.dorvenex.unionbank.common.successreversal.services.test;

import com.dorvenex.unionbank.common.successreversal.services.core.SuccessTransReversalServiceCaller;

import org.json.JSONObject;

public class CoreReversalTest {

	public static void main(String[] args) {
		System.out.println("------------------- Welcome to Core Reversal Test Start -------------------");
		corePostingsRev();
		System.out.println("------------------- Welcome to Core Reversal Test End -------------------");
	}
	
	public static void corePostingsRev() {
		try {
			JSONObject request = new JSONObject();
			request.put("reqtype", "NIP_CORE_SUCCESS_TRANS_REV");
			// The core branch of route reads only "reqtype" and "exttxnrefno", so "userid" and
			// "channel" travel along but are not read there.
			request.put("userid", "testuser");
			request.put("channel", "WEB");
			request.put("exttxnrefno", "115770784881");
			JSONObject responseJson = SuccessTransReversalServiceCaller.route(request);
			System.out.println("Response Json :::"+responseJson);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
