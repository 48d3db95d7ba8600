package com.dorvenex.unionbank.common.bank.service.util;

import org.json.JSONObject;

/**
 * Reads the channel's request envelope:
 * {"requestheader":{reqtype, flowid, channel, transdate, servicetype, userid},
 *  "requestbody":{"bankdata":{...}, "extradata":{...}}}.
 */
public class RequestManager {

	/** Hides the PIN the request carries (extradata or bankdata), in place, before it is logged. */
	public static void replaceEncriptedPin(JSONObject jrequest) {
		JSONObject body = jrequest.optJSONObject("requestbody");
		if (body == null) {
			return;
		}
		for (String section : new String[] { "extradata", "bankdata" }) {
			JSONObject data = body.optJSONObject(section);
			if (data != null && data.has("pin")) {
				data.put("pin", "****");
			}
		}
	}

	/** Logs the request's header; the body's customer data stays out of the log. */
	public static void logRequest(JSONObject jrequest) {
		System.out.println("Channel Request ::" + jrequest.optJSONObject("requestheader"));
	}

	/** The header's value for the key, or null when the header does not carry it. */
	public static String getReqHeaderValue(JSONObject jrequest, String key) {
		JSONObject header = jrequest.optJSONObject("requestheader");
		return header == null || !header.has(key) ? null : String.valueOf(header.get(key));
	}

	public static JSONObject getReqBody(JSONObject jrequest, String key) {
		return jrequest.getJSONObject("requestbody").getJSONObject(key);
	}

	/** The value of requestbody.section.key as text, or null when it is not there. */
	public static String getReqBodyValue(JSONObject jrequest, String section, String key) {
		Object value = getReqBody(jrequest, section).opt(key);
		return value == null ? null : value.toString();
	}
}
