/*
 * Builds sample self-registration requests for a mobile wallet and sends each through
 * CustomerWalletServiceCaller.route, printing the request and the response. The requests cover a
 * mobile lookup, an OTP check, a transaction PIN check and the registration itself. The PIN and
 * password are hashed with b64_sha256 before they go into the JSON, while the OTP and mobile
 * number are sent as plain text. The methods share no state, and main runs only
 * selfwalletregistration between two banner lines.
 */
package com.dorvenex.unionbank.wallet.customer.services.test;

import com.dorvenex.unionbank.wallet.customer.services.constants.Constants;
import com.dorvenex.unionbank.wallet.customer.services.core.CustomerWalletServiceCaller;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.digest.DigestUtils;
import org.json.JSONObject;

public class SelfRegTest implements Constants {

	public static void main(String[] args) {
		System.out
				.println("====================== Welcome Program ========================");
		selfwalletregistration();
		System.out
				.println("====================== End Program ========================");
	}

	public static void isWalletMobilno() {
		JSONObject request = new JSONObject();
		try {

			String mobileno = "2340000000001";

			request.put("reqtype", "ISWALLETMOB");
			request.put("channel", "MOBILE");
			request.put("mobileno", mobileno);
			System.out.println("Request :" + request);
			System.out
					.println("response -" + CustomerWalletServiceCaller
							.route(request));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void walletotpvalidation() {
		JSONObject request = new JSONObject();
		try {

			String mobileno = "2340000000001";
			String otp = "687952";

			request.put("reqtype", "SELFREGOTPVAL");
			request.put("channel", "MOBILE");
			// The mobile number is keyed here as mobno, where isWalletMobilno uses mobileno and
			// walletvalidatetxnpin uses mobileNo; each key is sent exactly as written.
			request.put("mobno", mobileno);
			request.put("otp", otp);
			System.out.println("Request :" + request);
			System.out
					.println("response -" + CustomerWalletServiceCaller
							.route(request));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void walletvalidatetxnpin() {
		JSONObject request = new JSONObject();
		try {

			String mobileno = "2340000000001";
			String pin = "1234";

			request.put("reqtype", "VALIDATETXNPIN");
			request.put("channel", "MOBILE");
			request.put("pin", b64_sha256(pin));
			request.put("channel", "MOBILE");
			request.put("mobileNo", mobileno);
			System.out.println("Request :" + request);
			System.out
					.println("response -" + CustomerWalletServiceCaller
							.route(request));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void selfwalletregistration() {
		JSONObject request = new JSONObject();
		try {

			String mobileno = "2340000000001";
			String pin = "1234";
			String password = "newpass1";
			String userstatus = "A";

			// The PIN and password both go through b64_sha256, so the service receives digests
			// rather than the clear values.
			request.put("pin", b64_sha256(pin));
			request.put("reqtype", "WALLETSELFREG");
			request.put("channel", "MOBILE");
			request.put("mobileno", mobileno);
			// The mobile number doubles as the user id.
			request.put("userid", mobileno);
			request.put("password", b64_sha256(password));
			request.put("userstatus", userstatus);
			System.out.println("Request :" + request);
			System.out
					.println("response -" + CustomerWalletServiceCaller
							.route(request));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Base64 of the SHA-256 digest, with the trailing padding character dropped
	public static String b64_sha256(String inputString) {
		String outputString = "";

		if (inputString != null) {
			// SHA-256 gives 32 bytes, which Base64 writes as 44 characters ending in one '=' pad.
			// trim removes any trailing line break so that the substring below drops that pad and
			// leaves 43 characters.
			outputString = Base64.encodeBase64String(DigestUtils
					.sha256(inputString)).trim();
		} else {
			System.out.println("Input String Missing for b64_sha256");
		}
		outputString = outputString.substring(0, outputString.length() - 1);
		return outputString;
	}
}
