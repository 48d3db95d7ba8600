package com.dorvenex.unionbank.common.bank.recursionservicecall;

import com.dorvenex.unionbank.restloans.bank.service.call.RestCommonServiceCall;

import java.util.HashMap;

import org.json.JSONObject;

public class RecursionCommonDataProcessPostService extends RestCommonServiceCall {

	/**
	 * POST of the document as the file part of a multipart form (the boundary is added to the
	 * caller's Content-Type), extravalue as headers, with the token retry of the other calls.
	 */
	public static JSONObject postCall(final String document, final String url, final HashMap<String, String> extravalue) {
		String boundary = "----UBN" + System.currentTimeMillis();
		HashMap<String, String> headers = new HashMap<String, String>(extravalue);
		headers.put("Content-Type", extravalue.getOrDefault("Content-Type", "multipart/form-data") + "; boundary=" + boundary);
		String body = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"document\"\r\n\r\n" + document
				+ "\r\n--" + boundary + "--\r\n";
		return recursionSend("POST", url, body, headers, SERVICE_CALL_START_COUNT);
	}
}
