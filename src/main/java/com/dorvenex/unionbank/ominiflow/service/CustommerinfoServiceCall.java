/*
 * Prints the incoming request twice and returns an empty JSON object, without calling any service
 * or changing the request.
 */
package com.dorvenex.unionbank.ominiflow.service;

import org.json.JSONObject;

public class CustommerinfoServiceCall {

	public static JSONObject call(JSONObject jrequest) {
		JSONObject jresponse = new JSONObject();
		try {
			System.out.println("pre-jrequest->" + jrequest);

			System.out.println("bank-jrequest->" + jrequest);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jresponse;
	}
}
