package com.dorvenex.unionbank.restloans.bank.service.call;

import com.dorvenex.ubn.dao.ExceptionDao;
import com.dorvenex.uniobank.service.core.call.utils.CommonHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.ResourceBundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The bank's REST calls with the bearer token of TokenAuthServiceCall. A reply of 401 (token
 * unknown or expired) to a call made with the old token asks the caller to retry with a new one
 * (isrecursioncallreq "Y").
 */
public class RestCommonServiceCall extends TokenAuthServiceCall {

	private static ResourceBundle bundle = ResourceBundle.getBundle("configs/loans");

	/** GET of the URL under the configs/loans key, the request's fields as query parameters. */
	public static JSONObject commonGetCall(JSONObject jrequest, String tokenType, String configKey) {
		return send("GET", withQuery(bundle.getString(configKey).trim(), jrequest), null, Map.of(), tokenType);
	}

	public static JSONObject commonGetCallpaydayloan(JSONObject jrequest, String tokenType, String configKey) {
		return commonGetCall(jrequest, tokenType, configKey);
	}

	/** POST of the request as JSON to the URL under the configs/loans key. */
	public static JSONObject commonPostCall(JSONObject jrequest, String tokenType, String configKey, String channelCode) {
		return send("POST", bundle.getString(configKey).trim(), jrequest.toString(), Map.of("channelCode", channelCode), tokenType);
	}

	public static String withQuery(String url, JSONObject jrequest) {
		StringBuilder query = new StringBuilder();
		for (String key : jrequest.keySet()) {
			query.append(query.length() == 0 ? "" : "&").append(URLEncoder.encode(key, StandardCharsets.UTF_8)).append('=')
					.append(URLEncoder.encode(String.valueOf(jrequest.get(key)), StandardCharsets.UTF_8));
		}
		return query.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + query;
	}

	/**
	 * The call with the old token and, when the bank refuses it (isrecursioncallreq "Y"), once more
	 * with a new one: the recursion of the RecursionCommon* services for a URL and headers of their own.
	 */
	public static JSONObject recursionSend(String method, String url, String body, Map<String, String> headers, int count) {
		String tokenType = count == SERVICE_CALL_START_COUNT ? OLD_TOKEN_REQ : NEW_TOKEN_REQ;
		JSONObject jresponse = send(method, url, body, headers, tokenType);
		System.out.println(tokenType + "|url |" + url.split("\\?")[0] + "|count|" + count + "|jresponse|" + jresponse);
		if ("Y".equals(jresponse.optString("isrecursioncallreq"))) {
			System.out.println("RECURSION-CALL|url |" + url.split("\\?")[0]);
			jresponse = recursionSend(method, url, body, headers, count + 1);
		}
		return jresponse;
	}

	/** One call to the bank; the reply's JSON, or an error reply with respcode and respdesc. */
	public static JSONObject send(String method, String url, String body, Map<String, String> headers, String tokenType) {
		JSONObject jresponse = CommonHelper.buildResponseJson("99", "Something Went wrong.Please try again later", "998", "Error in bank service", new JSONObject());
		try {
			getToken(tokenType);
			HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
			con.setRequestMethod(method);
			con.setRequestProperty("User-Agent", USER_AGENT);
			con.setRequestProperty("Authorization", "Bearer " + FIN_ACCESS_TOKEN);
			con.setRequestProperty("Content-Type", "application/json");
			headers.forEach(con::setRequestProperty);
			if (body != null) {
				con.setDoOutput(true);
				try (OutputStream out = con.getOutputStream()) {
					out.write(body.getBytes(StandardCharsets.UTF_8));
				}
			}
			int responseCode = con.getResponseCode();
			System.out.println("Sending '" + method + "' request to URL : " + url.split("\\?")[0] + " | Response Code : " + responseCode);
			if (responseCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
				jresponse = CommonHelper.buildResponseJson("01", "Something Went wrong.Please try again later", "401", "Token not accepted", new JSONObject());
				if (OLD_TOKEN_REQ.equals(tokenType)) {
					jresponse.put("isrecursioncallreq", "Y");
				}
				return jresponse;
			}
			try (InputStream in = responseCode < 400 ? con.getInputStream() : con.getErrorStream()) {
				String reply = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
				System.out.println("Bank Exact response" + reply);
				if (reply.trim().startsWith("{")) {
					jresponse = new JSONObject(reply);
				}
			}
		} catch (JSONException | IOException e) {
			e.printStackTrace();
			ExceptionDao.trackExceptions(e, "com.dorvenex.unionbank.restloans.bank.service.call.RestCommonServiceCall.send");
		}
		return jresponse;
	}
}
