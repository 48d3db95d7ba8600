/*
 * Tests /ominiflow: linking a BVN through GETCUSTACCINFO and then UPDATEBVNREC, PIN checks, and
 * booking term deposits. seed creates customer 7001 with user BVNUSER, code C7001, PIN 1234 stored
 * via commonServices.hashPin, and mobile 2348030007001. omini wraps bankdata in the TestSupport
 * envelope and passes the PIN in extradata. The OTP never appears in a reply; sentOtp reads it
 * from the last SMS recorded for the phone, so it must be called right after issueOtp.
 */
package com.dorvenex.unionbank.ominiflow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.dorvenex.unionbank.ominiflow.services.test.commonServices;
import com.dorvenex.unionbank.start.TestSupport;

import bankstub.BankStub;
import bankstub.SmsStub;

class OminiPSCallerTest {

	@BeforeAll
	static void seed() throws Exception {
		// The PIN is stored hashed, so the submitted 1234 only matches if the service hashes it
		// the same way.
		TestSupport.sql("INSERT INTO MOB_CUSTOMER_MASTER (ID, USER_ID, TXN_PIN, CUSTOMER_CODE) VALUES (7001, 'BVNUSER', '"
				+ commonServices.hashPin("1234") + "', 'C7001')",
				"INSERT INTO MOB_CONTACT_INFO (CUST_ID, MOBILE_NUMBER) VALUES (7001, '2348030007001')");
	}

	private static JSONObject omini(String reqtype, String channel, String userid, JSONObject bankdata, String pin) {
		return TestSupport.post("/ominiflow", TestSupport.envelope(reqtype, channel, userid, bankdata, new JSONObject().put("pin", pin)));
	}

	private static JSONObject issueOtp() {
		// The lower-case bvnuser finds the seeded BVNUSER row, so the user lookup here does not
		// depend on case.
		return omini("GETCUSTACCINFO", "MOBILE", "bvnuser", new JSONObject().put("accountno", "0070010001").put("bvn", "22170010001"), "1234");
	}

	/** The last OTP sent by SMS to the BVN's phone. */
	private static String sentOtp() {
		JSONArray sms = SmsStub.messages("2348030007001");
		// Keeps only the digits of the newest message to form the OTP.
		return sms.getJSONObject(sms.length() - 1).getString("message").replaceAll("\\D", "");
	}

	@Test
	void linkedBvnReachesTheBankAfterTheOtp() throws Exception {
		JSONObject otp = issueOtp();
		assertEquals("00", otp.getString("respcode"));
		// The OTP goes out only by SMS and is never echoed in the reply.
		assertFalse(otp.has("otp"));
		JSONObject link = omini("UPDATEBVNREC", "MOBILE", "bvnuser",
				new JSONObject().put("refnum", otp.getString("refID")).put("otp", sentOtp()), "1234");
		assertEquals("00", link.getString("respcode"));
		// After linking, customer C7001 at the bank carries the BVN, LINK_BVN records the account
		// with 00, and the OTP row is closed as S.
		assertEquals("22170010001", BankStub.DATA.getJSONObject("customers").getJSONObject("C7001").getString("bvn"));
		assertEquals("0070010001", TestSupport.queryValue("SELECT ACCOUNT_NUMBER FROM LINK_BVN WHERE CUST_ID='C7001' AND RESPCODE='00'"));
		assertEquals("S", TestSupport.queryValue("SELECT STATUS FROM LINK_BVN_OTPDATA WHERE REFNUM='" + otp.getString("refID") + "'"));
	}

	@Test
	void wrongPinIsRefusedBeforeTheBankIsAsked() throws Exception {
		JSONObject reply = omini("GETCUSTACCINFO", "MOBILE", "bvnuser", new JSONObject().put("accountno", "0070010001").put("bvn", "22170010001"), "9999");
		// A wrong PIN answers 02.
		assertEquals("02", reply.getString("respcode"));
	}

	@Test
	void mismatchedDetailsOrUnknownChannelAnswerAFailure() {
		// 04 when the account does not belong to the BVN's customer, and 99 for channel WEB.
		// optString lets a missing code fail the assertion instead of throwing.
		assertEquals("04", omini("GETCUSTACCINFO", "MOBILE", "bvnuser", new JSONObject().put("accountno", "0097261543").put("bvn", "22170010001"), "1234").optString("respcode"));
		assertEquals("99", omini("GETCUSTACCINFO", "WEB", "bvnuser", new JSONObject().put("accountno", "0070010001").put("bvn", "22170010001"), "1234").optString("respcode"));
	}

	@Test
	void wrongOtpLeavesTheOtpOpen() throws Exception {
		JSONObject otp = issueOtp();
		// Picks a six-digit code certain to differ from the one sent.
		String wrong = sentOtp().equals("111111") ? "222222" : "111111";
		JSONObject reply = omini("UPDATEBVNREC", "MOBILE", "bvnuser", new JSONObject().put("refnum", otp.getString("refID")).put("otp", wrong), "1234");
		assertEquals("01", reply.getString("respcode"));
		// On USSD the userid is the phone number, and a wrong OTP fails the same way as on MOBILE.
		JSONObject ussd = omini("UPDATEBVNREC", "USSD", "2348030007001", new JSONObject().put("refnum", otp.getString("refID")).put("otp", wrong), "1234");
		assertEquals("01", ussd.getString("respcode"));
		// Failed attempts leave the OTP open (O) for another try.
		assertEquals("O", TestSupport.queryValue("SELECT STATUS FROM LINK_BVN_OTPDATA WHERE REFNUM='" + otp.getString("refID") + "'"));
		// An unknown refnum of 0 answers 99.
		assertEquals("99", omini("UPDATEBVNREC", "MOBILE", "bvnuser", new JSONObject().put("refnum", "0").put("otp", wrong), "1234").optString("respcode"));
	}

	@Test
	void termDepositIsBookedForTheCustomerAndDebitsTheFundingAccount() {
		double before = BankStub.DATA.getJSONObject("accounts").getJSONObject("0070010001").getDouble("balance");
		JSONObject td = new JSONObject().put("intrate", "0.5").put("pamount", "5000").put("dfltacc", "0070010001").put("PMatdt", "28-Oct-2027")
				.put("mattype", "F").put("orglstdt", "17-Dec-2026").put("scode", "N").put("tdesc", "TD 365 DAYS").put("tenor", "365").put("valdt", "17-Dec-2026");
		JSONObject reply = omini("BOOK_TERM_DEPOSIT", "USSD", "2348030007001", td, "1234");
		// This reply uses responsecode 0 and a reference starting with TD, not the respcode 00 the
		// other requests answer.
		assertEquals("0", reply.getString("responsecode"));
		assertTrue(reply.getString("reference").startsWith("TD"));
		// Booking debits the funding account dfltacc by the principal pamount, 5000.
		assertEquals(before - 5000, BankStub.DATA.getJSONObject("accounts").getJSONObject("0070010001").getDouble("balance"));
		// Without tenor the booking answers 99, and the balance stays at before - 5000, so no
		// second debit happened.
		td.remove("tenor");
		assertEquals("99", omini("BOOK_TERM_DEPOSIT", "USSD", "2348030007001", td, "1234").optString("respcode"));
		assertEquals(before - 5000, BankStub.DATA.getJSONObject("accounts").getJSONObject("0070010001").getDouble("balance"));
	}

	@Test
	void unknownRequestType() {
		// Here an unknown reqtype answers 90.
		assertEquals("90", omini("NO_SUCH_OMNI_JOB", "MOBILE", "bvnuser", new JSONObject(), "1234").getString("respcode"));
	}
}
