/*
 * Builds sample password requests and calls the matching static method of UpdatePasswordService
 * directly for each one, printing the JSON reply. The requests cover a forgotten password, its OTP
 * confirmation, a password change and setting a password. The methods share no state, and main
 * runs only desirepassword.
 */
package com.dorvenex.unionbank.wallet.customer.services.test;

import com.dorvenex.unionbank.wallet.customer.services.dao.PasswordServiceDao;
import com.dorvenex.wallet.wrapper.impl.UpdatePasswordService;

import java.net.URLDecoder;

import org.json.JSONObject;

public class UpdatePasswordTest {

	public static void main(String[] args) {
		desirepassword();
	}

	public static void forgetPassword() {
		JSONObject request = new JSONObject();
		String userid = "2340000000002";
		try {

			request.put("reqtype", "FORGET_PASSWORD");
			request.put("user", userid);
			request.put("channel", "MOBILE");
			// reqtype is still set in the JSON, although the service method here is chosen by the
			// call itself rather than by a router.
			JSONObject respJon = UpdatePasswordService.forgetPassword(request);
			System.out.println("Response Json |" + respJon);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void forgetPasswordConf() {
		JSONObject request = new JSONObject();
		String userid = "2340000000002";
		String mobileno = "2340000000002";
		String actno = "1000000003";
		String otp = "150769";
		try {

			request = new JSONObject();
			request.put("reqtype", "FORGET_PASS_CONF");
			// URLDecoder.decode with UTF-8 leaves a digits-only id unchanged; a '+' or %xx escape
			// in the id would be decoded before sending.
			request.put("userid", URLDecoder.decode(userid, "UTF-8"));
			request.put("newpassword", "newpass1");
			request.put("mobno", mobileno);
			// The confirmation sends the mobile number, account number and OTP along with the new
			// password.
			request.put("actno", actno);
			request.put("channel", "MOBILE");
			request.put("otp", otp);
			JSONObject respJon = UpdatePasswordService
					.forgetPasswordConfirmation(request);
			System.out.println("Response Json |" + respJon);
		} catch (Exception e) {
			// Checked exceptions, including UnsupportedEncodingException from decode, end up here
			// as a printed trace.
			e.printStackTrace();
		}
	}

	public static void chngeUserPassword() {
		JSONObject request = new JSONObject();
		String userid = "2340000000002";
		try {

			request = new JSONObject();
			request.put("reqtype", "CHANGE_PASSWORD");
			request.put("userid", userid);
			request.put("channel", "MOBILE");
			request.put("oldpassword", "oldpass1");
			// The old and new passwords are sent as plain text here.
			request.put("newpassword", "newpass1");
			JSONObject respJon = UpdatePasswordService.changepassword(request);
			System.out.println("Response Json |" + respJon);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void desirepassword() {
		JSONObject request = new JSONObject();
		String userid = "2340000000002";
		String pin = "1234";
		try {

			request = new JSONObject();
			request.put("reqtype", "DESIRE_PASSWORD");
			request.put("userid", URLDecoder.decode(userid, "UTF-8"));
			request.put("newpassword", "newpass1");
			// The PIN is hashed with PasswordServiceDao.b64_sha256, while the new password above
			// is sent as plain text.
			request.put("pin", PasswordServiceDao.b64_sha256(pin));
			request.put("channel", "MOBILE");
			JSONObject respJon = UpdatePasswordService.desirepassword(request);
			System.out.println("Response Json |" + respJon);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
