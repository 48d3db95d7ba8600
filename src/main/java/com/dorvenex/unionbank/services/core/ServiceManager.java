package com.dorvenex.unionbank.services.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;
import org.json.JSONObject;

import com.dorvenex.unionbank.wallet.customer.services.core.support.CustomerCommonUtil;

/**
 * The mobile-banking core's calls to the bank: core-banking debits, credits and their reversal,
 * transfers to other banks over NIP and the SMS gateway. Each is a JSON POST to the URL under its
 * key in configs/Services; the bank's JSON reply (respcode, respdesc, ...) is returned.
 */
public class ServiceManager {

	private static Logger log = Logger.getLogger(ServiceManager.class);
	private static ResourceBundle bundle = ResourceBundle.getBundle("configs/Services");

	/** NIP transfer from the wallets' pool to an account at another bank. */
	public JSONObject walletNip(JSONObject jrequest) {
		return post("core.nip.url", new JSONObject().put("bankcode", jrequest.getString("destBankCode"))
				.put("account", jrequest.getString("BeneficiaryAccountNumber")).put("name", jrequest.optString("beneficiaryAccountName"))
				.put("amount", jrequest.getString("amt")).put("reference", jrequest.getString("reqpaymentrefno"))
				.put("narration", "NIP/" + jrequest.optString("OriginatorName") + "/" + jrequest.optString("OriginatorAccountNumber")));
	}

	/** Own-bank credit of toacccountNumber from the wallets' pool. */
	public JSONObject walletToUnionBank(JSONObject jrequest) {
		return post("core.credit.url", new JSONObject().put("account", jrequest.getString("toacccountNumber"))
				.put("amount", jrequest.getString("amount")).put("reference", jrequest.getString("reqpaymentrefno"))
				.put("narration", jrequest.optString("crnarration")));
	}

	/** A cash deposit into an own-bank account: the same credit. */
	public JSONObject cashDepositUnionBank(JSONObject jrequest) {
		return walletToUnionBank(jrequest);
	}

	/** Debit of the customer's account custact for a wallet top-up (reference payref). */
	public JSONObject custAccountToWallet(JSONObject jrequest) {
		return post("core.debit.url", new JSONObject().put("account", jrequest.getString("custact"))
				.put("amount", jrequest.getString("txnamount")).put("reference", jrequest.getString("payref"))
				.put("narration", jrequest.optString("remarks")));
	}

	/** Reversal of the debit custAccountToWallet made (reference payref). */
	public JSONObject custAccountToWalletReversal(JSONObject jrequest) {
		return post("core.reversal.url", new JSONObject().put("reference", jrequest.getString("payref")));
	}

	/** Debit of the agent's account for an agent top-up (reqtype AGENTTOPUP). */
	public JSONObject accountToWallet(JSONObject jrequest) {
		return post("core.debit.url", new JSONObject().put("account", jrequest.getString("agentaccount"))
				.put("amount", jrequest.getString("amount")).put("reference", jrequest.optString("payref", String.valueOf(System.nanoTime())))
				.put("narration", jrequest.optString("crnarration")));
	}

	/** The SMS gateway: {mobileNo, message, source, accountNo}; isValid tells whether it was sent. */
	public JSONObject sendSMS(JSONObject jrequest) {
		JSONObject response = post("sms.url", jrequest);
		return response.put("isValid", response.optBoolean("isValid", false));
	}

	public static JSONObject post(String urlKey, JSONObject jrequest) {
		JSONObject response = new JSONObject().put("respcode", "91").put("respdesc", "Service Not Available");
		try {
			String reply = postJson(bundle.getString(urlKey).trim(), jrequest);
			log.info(urlKey + "|reply|" + reply);
			if (reply.trim().startsWith("{")) {
				response = new JSONObject(reply);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/** POST of the request as JSON to the URL; the reply's text, of an error status too ("" when there is none). */
	public static String postJson(String url, JSONObject jrequest) throws IOException {
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		con.setRequestMethod("POST");
		con.setRequestProperty("Content-Type", "application/json");
		con.setDoOutput(true);
		try (OutputStream out = con.getOutputStream()) {
			out.write(jrequest.toString().getBytes(StandardCharsets.UTF_8));
		}
		int status = con.getResponseCode();
		try (InputStream in = status < 400 ? con.getInputStream() : con.getErrorStream()) {
			return in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** The account's name: title and names that are given, one space apart. */
	public static String getCustomerName(String title, String fname, String mname, String lname) {
		return String.join(" ", title, fname, mname, lname).trim().replaceAll("\\s+", " ");
	}

	/** The mobile number in the stored form (234 and ten digits); "-" when it is not one. */
	public static String getMobileNo(String mobile) {
		String mobno = CustomerCommonUtil.getMobNo(mobile);
		return mobno.matches("234\\d{10}") ? mobno : "-";
	}
}
