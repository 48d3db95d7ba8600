package com.dorvenex.uniobank.service.core.call.utils;

import org.json.JSONObject;

public class CommonHelper {

	/**
	 * Adds the outcome to the bank's own reply, keeping its keys: respcode/respdesc for the
	 * channel, code/message for the bank-side detail.
	 */
	public static JSONObject buildResponseJson(String respcode, String respdesc, String code, String message, JSONObject json) {
		json.put("respcode", respcode);
		json.put("respdesc", respdesc);
		json.put("code", code);
		json.put("message", message);
		return json;
	}
}
