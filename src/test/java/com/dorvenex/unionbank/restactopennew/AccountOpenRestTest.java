/*
 * Tests the /restactopen flow: reference lists, states and cities, the BVN and date-of-birth
 * check, the OTP, saving details, document upload and submission, and adding an account. actopen
 * wraps bankdata and extradata in the TestSupport envelope with channel MOBILE and user ACTOPEN.
 * OTPs are read from BankStub.DATA's accountopen.otps for the BVN, so each ACTOPN_BVNOTPVAL must
 * follow the ACTOPN_BVNDOBVAL that issued its OTP.
 */
package com.dorvenex.unionbank.restactopennew;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

import com.dorvenex.unionbank.restloans.bank.service.call.TokenAuthServiceCall;
import com.dorvenex.unionbank.start.TestSupport;

import bankstub.BankStub;

class AccountOpenRestTest {

	private static JSONObject actopen(String reqtype, JSONObject bankdata, JSONObject extradata) {
		return TestSupport.post("/restactopen", TestSupport.envelope(reqtype, "MOBILE", "ACTOPEN", bankdata, extradata));
	}

	private static JSONObject actopen(String reqtype, JSONObject bankdata) {
		return actopen(reqtype, bankdata, new JSONObject());
	}

	/**
	 * Asserts 00, with the full reply as the failure message, and returns the data array as text
	 * for contains checks.
	 */
	private static String codes(JSONObject reply) {
		assertEquals("00", reply.getString("respcode"), reply.toString());
		return reply.getJSONArray("data").toString();
	}

	@Test
	void listsComeFromTheBankEvenWhenTheOldTokenIsRefused() {
		// Sets the static token to a value the bank refuses, and every list still answers 00; the
		// token is not restored afterwards.
		TokenAuthServiceCall.FIN_ACCESS_TOKEN = "expired-token";
		// Each pair is a reqtype and text expected in its data. "F" is checked with its quotes so
		// that it matches the whole value and not a letter inside another word.
		String[][] lists = { { "ACTOPN_MSG", "WELCOME" }, { "ACTOPN_ID_LIST", "NIN" }, { "ACTTYPE_LIST", "SAVINGS" }, { "GET_DOCTYPE", "PASSPORT" },
				{ "GET_GENDER", "\"F\"" }, { "MARITAL_STATUS", "DIVORCED" }, { "GET_COUNTRY", "NIGERIA" }, { "GET_BRANCHES", "MARINA BRANCH" } };
		for (String[] list : lists) {
			assertTrue(codes(actopen(list[0], new JSONObject())).contains(list[1]), list[0]);
		}
	}

	@Test
	void statesOfACountryAndCitiesOfAState() {
		assertTrue(codes(actopen("GET_STATES_BYCOUNTRYCODE", new JSONObject(), new JSONObject().put("countrycode", "NG"))).contains("LAGOS"));
		assertTrue(codes(actopen("GET_STATES_BYSTATECODE", new JSONObject(), new JSONObject().put("statecode", "LA"))).contains("IKEJA"));
		// The unknown country code ZZ answers 25.
		assertEquals("25", actopen("GET_STATES_BYCOUNTRYCODE", new JSONObject(), new JSONObject().put("countrycode", "ZZ")).getString("respcode"));
	}

	@Test
	void bvnOtpDetailsDocumentsAndNewAccount() {
		String bvn = "22100000002";
		assertEquals("00", actopen("ACTOPN_BVNDOBVAL", new JSONObject().put("bvn", bvn).put("dob", "1985-11-02")).getString("respcode"));
		// The OTP is read from the bank data that the date-of-birth check just filled.
		String otp = BankStub.DATA.getJSONObject("accountopen").getJSONObject("otps").getString(bvn);
		assertEquals("00", actopen("ACTOPN_BVNOTPVAL", new JSONObject().put("bvn", bvn).put("otp", otp)).getString("respcode"));

		JSONObject saved = actopen("ACTOPN_SAVEDET", new JSONObject().put("bvn", bvn).put("accountType", "SAVINGS").put("branchCode", "101"));
		assertEquals("00", saved.getString("respcode"));
		// recordId from the save ties the uploaded document to the saved details.
		JSONObject upload = new JSONObject().put("recordId", saved.getInt("recordId")).put("type", "PASSPORT").put("document", "iVBORw0KGgoAAAANSUhEUg==");
		JSONObject uploaded = TestSupport.post("/restactopen/docupload", upload);
		assertEquals(24, uploaded.getInt("size"), uploaded.toString());
		// ignoreSignature true lets the submission through with only a PASSPORT uploaded; without
		// the flag the request answers 99, as a later test shows.
		JSONObject submitted = actopen("DOC_SUBMIT", new JSONObject(), new JSONObject().put("bvn", bvn).put("ignoreSignature", "true"));
		assertEquals("SUBMITTED", submitted.getString("status"), submitted.toString());

		JSONObject added = actopen("ADD_ACCOUNT", new JSONObject().put("bvn", bvn).put("accountType", "CURRENT").put("branchCode", "101"));
		// The new CURRENT account carries the name the bank data holds for the BVN.
		assertEquals("BELLO KUNLE ADAMU", BankStub.DATA.getJSONObject("accounts").getJSONObject(added.getString("accountNumber")).getString("name"));
	}

	@Test
	void savedDetailsAndTheSubmittedBvnAreNotPrinted() {
		String bvn = "22538098759";
		actopen("ACTOPN_BVNDOBVAL", new JSONObject().put("bvn", bvn).put("dob", "1990-05-14"));
		String otp = BankStub.DATA.getJSONObject("accountopen").getJSONObject("otps").getString(bvn);
		assertEquals("00", actopen("ACTOPN_BVNOTPVAL", new JSONObject().put("bvn", bvn).put("otp", otp)).getString("respcode"));
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			assertEquals("00", actopen("ACTOPN_SAVEDET", new JSONObject().put("bvn", bvn).put("accountType", "SAVINGS").put("branchCode", "101")).getString("respcode"));
			// With no document uploaded for this BVN, DOC_SUBMIT answers 01.
			assertEquals("01", actopen("DOC_SUBMIT", new JSONObject(), new JSONObject().put("bvn", bvn).put("ignoreSignature", "true")).getString("respcode"));
		} finally {
			System.setOut(out);
		}
		// The BVN must not appear in anything printed during the save or the submit.
		assertFalse(printed.toString().contains(bvn));
	}

	@Test
	void aSaveWithoutDetailsOrASubmitWithoutTheSignatureFlagAnswersTheRoutersError() {
		// Null bankdata and a missing ignoreSignature flag both answer 99.
		assertEquals("99", actopen("ACTOPN_SAVEDET", null).getString("respcode"));
		assertEquals("99", actopen("DOC_SUBMIT", new JSONObject(), new JSONObject().put("bvn", "22100000002")).getString("respcode"));
	}

	@Test
	void badBvnDobOrOtpIsRefusedByTheBank() {
		// An unknown BVN answers 25, a wrong date of birth 01, and the right one 00.
		assertEquals("25", actopen("ACTOPN_BVNDOBVAL", new JSONObject().put("bvn", "22000000000").put("dob", "1990-05-14")).getString("respcode"));
		assertEquals("01", actopen("ACTOPN_BVNDOBVAL", new JSONObject().put("bvn", "22538098759").put("dob", "1990-05-15")).getString("respcode"));
		assertEquals("00", actopen("ACTOPN_BVNDOBVAL", new JSONObject().put("bvn", "22538098759").put("dob", "1990-05-14")).getString("respcode"));
		// Chooses a code certain to differ from the issued OTP.
		String wrong = BankStub.DATA.getJSONObject("accountopen").getJSONObject("otps").getString("22538098759").equals("000000") ? "111111" : "000000";
		assertEquals("01", actopen("ACTOPN_BVNOTPVAL", new JSONObject().put("bvn", "22538098759").put("otp", wrong)).getString("respcode"));
	}

	@Test
	void unknownRequestType() {
		// An unknown reqtype answers 88.
		assertEquals("88", actopen("NO_SUCH_ACTOPEN", new JSONObject()).getString("respcode"));
	}
}
