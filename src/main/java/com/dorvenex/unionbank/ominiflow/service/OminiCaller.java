/*
 * Reads the top-level reqtype and returns fixed codes. UPDATEBVNREC keeps the preset 99, any other
 * type gives 90, and a missing reqtype throws JSONException, which also leaves 99.
 */
package com.dorvenex.unionbank.ominiflow.service;

import org.json.JSONObject;

public class OminiCaller {

	public static JSONObject call(JSONObject jrequest) {
		JSONObject jresponse = new JSONObject();
		try {
			jresponse.put("respcode", "99");
			jresponse.put("respdesc", "Service calling Exception");

			String reqtype = jrequest.getString("reqtype");
			switch (reqtype) {
				case "UPDATEBVNREC":
				break;
				
				default:
					jresponse.put("respcode", "90");
					jresponse.put("respdesc", "Invalid Request Type[" + reqtype + "]");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jresponse;
	}
}
