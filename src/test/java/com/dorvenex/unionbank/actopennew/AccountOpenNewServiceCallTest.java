/*
 * Drives the mobile account-opening endpoint /actopen through TestSupport.post and checks its JSON
 * replies along with the resulting database rows and entries in BankStub.DATA. Most tests begin
 * with payment(), which registers a reference (cevarefno) that every later step keys on: BVN
 * validation, OTP sending, opening and funding the account, the card request and document upload.
 * OTPs are read back from the newest SMS recorded for the customer's number, so the steps must run
 * in the order each test uses. BankStub.DATA is static, so balances are read before a step and
 * compared after it rather than assumed.
 */
package com.dorvenex.unionbank.actopennew;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;

import com.dorvenex.ubn.actopennew.actdoc.services.util.AccountDocProcessingPoller;
import com.dorvenex.unionbank.start.TestSupport;

import bankstub.BankStub;

class AccountOpenNewServiceCallTest {

	/**
	 * MOBILE is in local form, but the service stores and texts the 234 form, which is why lastSms
	 * and the SQL checks use 2348030004001.
	 */
	static final String BVN = "22140040001", MOBILE = "08030004001";
	/**
	 * Document payloads for the upload test, where only their outcomes matter: PHOTO is accepted
	 * with 00, OTHER_PHOTO is refused with 01, and TRANSPARENT_PNG sent as a JPEG is refused with
	 * 99.
	 */
	static final String PHOTO = "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAFklEQVR4XmPQyp+nlb+OQSt/vlb+egAg1wT/Y7qg1AAAAABJRU5ErkJggg==";
	static final String OTHER_PHOTO = "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAFklEQVR4XmOYp6U1T8uKYZ6W9jwtawAc6wPr2HEIHQAAAABJRU5ErkJggg==";
	static final String TRANSPARENT_PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR4nGP4z8DQAAAEgQGALFXOsAAAAABJRU5ErkJggg==";

	/**
	 * Sets reqtype and channel MOBILE, then adds keyValues as alternating name/value pairs, so
	 * ("bvn", BVN, "agelimit", "18-65") puts two fields. An odd count throws
	 * ArrayIndexOutOfBoundsException at the last name, and a name that is not a String throws
	 * ClassCastException.
	 */
	private static JSONObject actopen(String reqtype, Object... keyValues) {
		JSONObject request = new JSONObject().put("reqtype", reqtype).put("channel", "MOBILE");
		for (int i = 0; i < keyValues.length; i += 2) {
			request.put((String) keyValues[i], keyValues[i + 1]);
		}
		return TestSupport.post("/actopen", request);
	}

	/** The last SMS the stand-in took for the mobile number. */
	private static String lastSms(String mobile) {
		JSONArray sms = BankStub.DATA.getJSONArray("sms");
		// Walks backwards so the most recent message for the number wins; if none matches, the
		// method returns an empty string.
		for (int i = sms.length() - 1; i >= 0; i--) {
			if (mobile.equals(sms.getJSONObject(i).getString("mobileNo"))) {
				return sms.getJSONObject(i).getString("message");
			}
		}
		return "";
	}

	/**
	 * The OTP is the last six characters of the newest SMS to the customer's number, so an empty
	 * or shorter message makes substring throw.
	 */
	private static String otp() {
		String message = lastSms("2348030004001");
		return message.substring(message.length() - 6);
	}

	/** A started payment of 2530.37; paid at the checkout when pay is true. */
	private static String payment(boolean pay) throws Exception {
		// INITIAL_TXN_NEW returns cevarefno and an authorization_url. A reply of 00 is required
		// because every caller builds on the reference.
		JSONObject init = actopen("INITIAL_TXN_NEW", "email", "funmi.balogun@example.com", "amount", "2530.37", "mobno", MOBILE, "productCode", "SA_006");
		assertEquals("00", init.getString("respcode"), init.toString());
		if (pay) {
			// The tests treat fetching the authorization URL as making the payment; without this
			// fetch, later steps see an unpaid reference.
			new URL(init.getString("authorization_url")).openStream().close();
		}
		return init.getString("cevarefno");
	}

	@Test
	void productCatalogue() {
		// The catalogue is checked by a text search of the serialized list, so field order and the
		// other products listed do not affect the result.
		assertTrue(actopen("PRD_LIST", "type", "NEW").getJSONArray("productlist").toString().contains("\"productcode\":\"SA_006\""));
		assertEquals("1000", actopen("PRD_DATA_BY_CODE", "prdcode", "SA_007").getJSONObject("PRD_DET").getString("initalAmount"));
	}

	@Test
	void bvnCheckedForAgeAndPhoneAndUnknownBvnRefused() throws Exception {
		// The BVN check runs on an unpaid reference, which shows that payment is not needed for
		// it.
		String cevarefno = payment(false);
		JSONObject bvn = actopen("PAYSTACKBVNWITHVALIDATION", "bvn", BVN, "custmobno", MOBILE, "agelimit", "18-65", "cevarefno", cevarefno);
		assertEquals("00", bvn.getString("respcode"), bvn.toString());
		// This BVN returns pndstatus T, the same value the opening test later sends to
		// ACC_OPEN_NEW.
		assertEquals("T", bvn.getString("pndstatus"));
		// The local number is stored in 234 form, and the row is tied to this reference only
		// because cevarefno was sent.
		assertEquals("2348030004001", TestSupport.queryValue("SELECT MOBILE_NO FROM PAYSTACK_TBL WHERE TXNREF='" + cevarefno + "' AND BVN_RESPCODE='00'"));
		// These two calls send no cevarefno; the two BVNs the bank data does not accept answer
		// with different codes, 88 and 99.
		assertEquals("88", actopen("PAYSTACKBVNWITHVALIDATION", "bvn", "22199999999", "custmobno", MOBILE, "agelimit", "18-65").getString("respcode"));
		assertEquals("99", actopen("PAYSTACKBVNWITHVALIDATION", "bvn", "22000000009", "custmobno", MOBILE, "agelimit", "18-65").getString("respcode"));
	}

	@Test
	void bvnReplyWithLocalPhoneAndNoMiddleNameKeptAndNotPrinted() throws Exception {
		// Adds a BVN whose record has a local-form phone and no middle name. Nothing removes it
		// afterwards, so it stays in the static data for the rest of the run.
		BankStub.DATA.getJSONObject("bvns").put("22140040002", new JSONObject().put("firstName", "TOLU").put("lastName", "ADEYEMI")
				.put("dob", "1992-03-04").put("phone", "08030004002").put("gender", "Male").put("enrollmentBank", "032"));
		String cevarefno = payment(false);
		// System.out is replaced by a buffer only around the call and restored in finally, so a
		// failing call cannot leave later tests with redirected output.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		JSONObject bvn;
		try {
			bvn = actopen("PAYSTACKBVNWITHVALIDATION", "bvn", "22140040002", "custmobno", "08030004002", "agelimit", "18-65", "cevarefno", cevarefno);
		} finally {
			System.setOut(out);
		}
		// optString keeps a missing respcode from throwing, so the assertion fails with the full
		// reply as its message.
		assertEquals("00", bvn.optString("respcode"), bvn.toString());
		// The phone comes back in the local form the BVN record holds.
		assertEquals("08030004002", bvn.getString("PhoneNumber"));
		// Checks that no personal value reached standard output: the BVN, the surname, the birth
		// month and year in the form shown, and the phone without its leading zero. That last
		// string also matches the number inside its 234 form.
		for (String personal : new String[] { "22140040002", "ADEYEMI", "Mar-1992", "8030004002" }) {
			assertFalse(printed.toString().contains(personal), personal);
		}
	}

	@Test
	void otpSentOnceThePaymentIsMadeAndResent() throws Exception {
		String cevarefno = payment(false);
		// 02 answers an OTP request for a reference whose payment has not been made.
		assertEquals("02", actopen("PT_TRANS_VER_SENDOTP", "cevarefno", cevarefno).getString("respcode"));
		// Not paid: no OTP is resent, and an OTP of the reference opens and funds nothing.
		assertEquals("01", actopen("RESENDOTP_ACTOPN", "cevarefno", cevarefno).getString("respcode"));
		// Inserts an open OTP row for the unpaid reference, so the refusal on the next line can
		// only come from the missing payment and not from an unknown OTP.
		TestSupport.sql("INSERT INTO ACT_OPEN_OTP_TBL (ID,CEVA_REF_NO,OTP,STATUS) VALUES (ACT_OPEN_OTP_SEQ.NEXTVAL,'" + cevarefno + "','123456','O')");
		// The balance of account 0099000002 is captured so the test can show that the refusal
		// moves no money.
		double settlement = BankStub.DATA.getJSONObject("accounts").getJSONObject("0099000002").getDouble("balance");
		assertEquals("01", actopen("ACC_OPEN_NEW", "cevarefno", cevarefno, "otp", "123456", "initialamount", "250000").getString("respcode"));
		assertEquals(settlement, BankStub.DATA.getJSONObject("accounts").getJSONObject("0099000002").getDouble("balance"));
		// Pays by opening the stored authorization URL read from the table, as payment(true) does.
		new URL(TestSupport.queryValue("SELECT AUTH_URL FROM PAYSTACK_TBL WHERE TXNREF='" + cevarefno + "'").toString()).openStream().close();
		assertEquals("00", actopen("PT_TRANS_VER_SENDOTP", "cevarefno", cevarefno).getString("respcode"));
		assertEquals("00", actopen("RESENDOTP_ACTOPN", "cevarefno", cevarefno).getString("respcode"));
		// The reference is now paid, but a wrong OTP still answers 01.
		assertEquals("01", actopen("ACC_OPEN_NEW", "cevarefno", cevarefno, "otp", "000000", "initialamount", "2500").getString("respcode"));
		// Cancelling is a status update, and the table row then holds the status string exactly as
		// sent.
		assertEquals("00", actopen("PAYSTACK_UPDATESTATUS", "cevarefno", cevarefno, "status", "CANCELLED").getString("respcode"));
		assertEquals("CANCELLED", TestSupport.queryValue("SELECT STATUS FROM PAYSTACK_TBL WHERE TXNREF='" + cevarefno + "'"));
	}

	@Test
	void accountOpenedFundedAnnouncedWithCardAndDocumentsSent() throws Exception {
		String cevarefno = payment(true);
		assertEquals("00", actopen("PT_TRANS_VER_SENDOTP", "cevarefno", cevarefno).getString("respcode"));
		double settlement = BankStub.DATA.getJSONObject("accounts").getJSONObject("0099000002").getDouble("balance");
		// The OTP is read from the SMS that PT_TRANS_VER_SENDOTP just sent; initialamount 2500 is
		// the amount the new account is funded with.
		JSONObject opened = actopen("ACC_OPEN_NEW", "cevarefno", cevarefno, "otp", otp(), "initialamount", "2500", "productCode", "SA_006",
				"dateOfBirth", "21-Jul-94", "gender", "F", "branch", "101", "fname", "FUNMI", "mname", "ADE", "lname", "BALOGUN", "mobno", MOBILE, "pndstatus", "T");
		assertEquals("00", opened.getString("respcode"), opened.toString());
		String account = opened.getString("accountNumber");
		assertEquals("00", opened.getJSONObject("funtransresp").getString("respcode"));
		// Funding moves 2500 from account 0099000002 into the new account: the new balance is
		// 2500.0 and 0099000002 drops by exactly 2500.
		assertEquals(2500.0, BankStub.DATA.getJSONObject("accounts").getJSONObject(account).getDouble("balance"));
		assertEquals(settlement - 2500, BankStub.DATA.getJSONObject("accounts").getJSONObject("0099000002").getDouble("balance"));
		// The customer is sent the new account number by SMS.
		assertTrue(lastSms("2348030004001").contains(account));
		// The payment row moves to INIFUND and records the new account number.
		assertEquals("INIFUND", TestSupport.queryValue("SELECT STATUS FROM PAYSTACK_TBL WHERE TXNREF='" + cevarefno + "' AND ACCOUNT_NO='" + account + "'"));
		assertEquals(account, TestSupport.queryValue("SELECT ACCOUNT_NO FROM ACT_OPEN_TBL WHERE CEVA_REF_NO='" + cevarefno + "' AND RESPCODE='00'"));
		// The payment opens one account: an OTP sent after it opens nothing.
		assertEquals("00", actopen("RESENDOTP_ACTOPN", "cevarefno", cevarefno).getString("respcode"));
		// A fresh and correct OTP still answers 01, because this reference has already opened an
		// account.
		assertEquals("01", actopen("ACC_OPEN_NEW", "cevarefno", cevarefno, "otp", otp(), "initialamount", "2500").getString("respcode"));

		JSONObject card = actopen("ACTOPEN_DEBT_CARD_REQ", "accountNo", account, "phoneNumber", MOBILE, "emailAddress", "funmi.balogun@example.com",
				"pickupBranch", "101", "cardtype", "VERVE", "cardsubtype", "CLASSIC");
		assertEquals("00", card.getString("respcode"), card.toString());
		// The card request appears in BankStub.DATA's cards under the new account number.
		assertTrue(BankStub.DATA.getJSONObject("cards").toString().contains("\"accountNumber\":\"" + account + "\""));
		// A card request for an account number this test never opened answers 01.
		assertEquals("01", actopen("ACTOPEN_DEBT_CARD_REQ", "accountNo", "0000000404", "phoneNumber", MOBILE, "emailAddress", "x@example.com",
				"pickupBranch", "101", "cardtype", "VERVE", "cardsubtype", "CLASSIC").getString("respcode"));

		// Makes sure data/actdocs exists before uploading; mkdirs does nothing when the folder is
		// already there.
		new File("data/actdocs").mkdirs();
		// The base request is copied through new JSONObject(doc.toString()) for each upload, so
		// the document and doctype put for one call do not carry over to the next.
		JSONObject doc = new JSONObject().put("cevarefnumber", cevarefno).put("docorderno", "1").put("docformate", "JPEG").put("doctype", "PASSPORT")
				.put("bvn", BVN).put("channel", "MOBILE");
		assertEquals("01", TestSupport.post("/actopen/docupload", new JSONObject(doc.toString()).put("document", OTHER_PHOTO)).getString("respcode"));
		// A JPEG document that cannot be written as JPEG (an alpha channel) is not saved.
		assertEquals("99", TestSupport.post("/actopen/docupload", new JSONObject(doc.toString()).put("doctype", "SIGNATURE").put("document", TRANSPARENT_PNG))
				.getString("respcode"));
		assertEquals("00", TestSupport.post("/actopen/docupload", new JSONObject(doc.toString()).put("document", PHOTO)).getString("respcode"));
		// A saved document the poller cannot send (no path) stops none after it.
		TestSupport.sql("INSERT INTO ACT_OPEN_DOC_TBL (ID,CEVA_REF_NO,DOC_RESPCODE,STATUS) VALUES (0,'" + cevarefno + "','00','N')");
		// Runs the poller once, in the same process as the test.
		AccountDocProcessingPoller.main(new String[0]);
		// Exactly one document reached the bank for the account, so the path-less row added none.
		assertEquals(1, BankStub.DATA.getJSONObject("actdocs").getJSONArray(account).length());
		// ID>0 excludes the inserted row, so this reads the uploaded document's status, now S.
		assertEquals("S", TestSupport.queryValue("SELECT STATUS FROM ACT_OPEN_DOC_TBL WHERE CEVA_REF_NO='" + cevarefno + "' AND DOC_RESPCODE='00' AND ID>0"));
	}

	@Test
	void unknownRequestType() {
		// Any reqtype the endpoint does not handle answers 88.
		assertEquals("88", actopen("NO_SUCH_ACTOPEN_JOB").getString("respcode"));
	}
}
