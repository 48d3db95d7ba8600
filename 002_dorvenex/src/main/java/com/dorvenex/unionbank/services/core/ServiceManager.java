package com.dorvenex.unionbank.services.core;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

import com.dorvenex.ubn.dao.ExceptionDao;
import com.dorvenex.unionbank.services.utils.PropertyReader;

/** The bank service calls of the channels. */
public class ServiceManager {

	// 004:
	/** The account's name: title and names that are given, one space apart. */
	public static String getCustomerName(String title, String fname, String mname, String lname) {
		return String.join(" ", title, fname, mname, lname).trim().replaceAll("\\s+", " ");
	}

	// 004:
	/**
	 * A Nigerian mobile number in one form, 234 and the ten digits: "08031234567", "8031234567",
	 * "+2348031234567" and "2348031234567" are all "2348031234567"; "-" for anything else.
	 */
	public static String getMobileNo(String mobile) {
		String digits = mobile == null ? "" : mobile.replaceAll("[\\s+]", "");
		if (!digits.matches("\\d+")) {
			return "-";
		} else if (digits.length() == 13 && digits.startsWith("234")) {
			return digits;
		} else if (digits.length() == 11 && digits.startsWith("0")) {
			return "234" + digits.substring(1);
		}
		return digits.length() == 10 ? "234" + digits : "-";
	}

	// 004:
	/**
	 * Sends an SMS through the bank's SMS gateway (service.sms.url): mobileNo, message, and
	 * optionally source and accountNo. The gateway's answer, isValid true when it took the SMS.
	 */
	public JSONObject sendSMS(JSONObject smsRequest) {
		JSONObject response = new JSONObject().put("isValid", false);
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(PropertyReader.read().get("service.sms.url")).openConnection();
			con.setRequestMethod("POST");
			con.setRequestProperty("Content-Type", "application/json");
			con.setDoOutput(true);
			try (OutputStream out = con.getOutputStream()) {
				out.write(smsRequest.toString().getBytes(StandardCharsets.UTF_8));
			}
			try (InputStream in = con.getResponseCode() < 400 ? con.getInputStream() : con.getErrorStream()) {
				response = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			ExceptionDao.trackExceptions(e, "com.dorvenex.unionbank.services.core.ServiceManager.sendSMS");
		}
		System.out.println("SMS to [" + smsRequest.optString("mobileNo") + "] response [" + response + "]");
		return response;
	}
}
