package com.dorvenex.unionbank.chequebookservice;

import com.dorvenex.unionbank.services.utils.Constants;
import com.dorvenex.unionbank.services.utils.PropertyReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.apache.log4j.Logger;
import org.json.JSONObject;

/**
 * Sends a cheque's pre-confirmation (the I_* fields, with I_CHANNEL and I_REQTYPE) to the bank's
 * cheque confirmation service as JSON; the bank's JSON reply carries respcode and respdesc.
 */
public class PreConfirmChequeBookService implements Constants {

	private static Logger log = Logger.getLogger(PreConfirmChequeBookService.class);
	public static Map<String, String> map = PropertyReader.read();

	public static JSONObject requestPreConfirmChequeBook(JSONObject bankDataObj, String channel, String reqtype) throws IOException {
		JSONObject request = new JSONObject(bankDataObj.toString()).put("I_CHANNEL", channel).put("I_REQTYPE", reqtype);
		HttpURLConnection con = (HttpURLConnection) new URL(map.get("service.chequeconfirmation.url")).openConnection();
		con.setRequestMethod("POST");
		con.setRequestProperty("Content-Type", "application/json");
		con.setDoOutput(true);
		try (OutputStream out = con.getOutputStream()) {
			out.write(request.toString().getBytes(StandardCharsets.UTF_8));
		}
		int status = con.getResponseCode();
		try (InputStream in = status < 400 ? con.getInputStream() : con.getErrorStream()) {
			String reply = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			log.info("cheque confirmation [" + status + "] " + reply);
			return new JSONObject(reply);
		}
	}
}
