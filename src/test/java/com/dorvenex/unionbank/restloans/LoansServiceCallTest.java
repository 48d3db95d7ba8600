/*
 * Exercises the /loans route end to end. seed() puts two customers into the in-memory database
 * before any test runs. loans() wraps a request type, channel, user id and bankdata in the channel
 * envelope and posts it through TestSupport, and respcode() reads the code back from the reply.
 * The tests cover payday-loan status against the offered maximum, a customer the bank refuses, a
 * retry after the stored FIN_ACCESS_TOKEN is overwritten, booking with its PAYDAY_LOAN row, an
 * unknown request type, and direct calls to the recursion GET and POST services. The token test
 * changes a static field that every later call in the JVM sees.
 */
package com.dorvenex.unionbank.restloans;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.json.JSONObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.dorvenex.unionbank.restloans.bank.recursionservicecall.RecursionCommonGetService;
import com.dorvenex.unionbank.restloans.bank.recursionservicecall.RecursionCommonPostService;
import com.dorvenex.unionbank.restloans.bank.service.call.TokenAuthServiceCall;
import com.dorvenex.unionbank.start.TestSupport;

class LoansServiceCallTest {

	/**
	 * Runs once for the class. Customer 1001 has a mobile number and primary account 0039672424;
	 * the tests reach it by mobile number on USSD and by user id, in lowercase too, on MOBILE.
	 * Customer 1002 has an account but no contact row.
	 */
	@BeforeAll
	static void seed() throws Exception {
		TestSupport.sql("INSERT INTO MOB_CUSTOMER_MASTER (ID, USER_ID) VALUES (1001, 'LOANUSER')",
				"INSERT INTO MOB_CONTACT_INFO (CUST_ID, MOBILE_NUMBER) VALUES (1001, '2348030001001')",
				"INSERT INTO MOB_ACCT_DATA (CUST_ID, ACCT_NO, PRIM_FLAG) VALUES (1001, '0039672424', 'P')",
				"INSERT INTO MOB_CUSTOMER_MASTER (ID, USER_ID) VALUES (1002, 'NOOFFER')",
				"INSERT INTO MOB_ACCT_DATA (CUST_ID, ACCT_NO, PRIM_FLAG) VALUES (1002, '0099999999', 'P')");
	}

	/**
	 * Sends an empty extradata object; the envelope adds a fresh flowid and transdate on every
	 * call.
	 */
	private static JSONObject loans(String reqtype, String channel, String userid, JSONObject bankdata) {
		return TestSupport.post("/loans", TestSupport.envelope(reqtype, channel, userid, bankdata, new JSONObject()));
	}

	/**
	 * Status replies keep their code under responseheader, while booking and unknown-type replies
	 * carry respcode at the top level, as the tests below read it.
	 */
	private static String respcode(JSONObject reply) {
		return reply.getJSONObject("responseheader").getString("respcode");
	}

	@Test
	void statusOffersWhatTheBankAllowsAndDeclinesMore() {
		// The amount carries a thousands separator and decimals; the reply must succeed and name
		// the maximum of 50000 in respdesc.
		JSONObject offer = loans("PAYDAYLOAN_STATUS", "USSD", "2348030001001", new JSONObject().put("loanamount", "10,000.00"));
		assertEquals("00", respcode(offer));
		assertTrue(offer.getJSONObject("responseheader").getString("respdesc").contains("maximum of 50000"));

		// 90000 and 50000.50 both lie above the 50000 maximum, the second by only 0.50, and each
		// must be declined with 01.
		JSONObject decline = loans("PAYDAYLOAN_STATUS", "MOBILE", "loanuser", new JSONObject().put("loanamount", "90000"));
		assertEquals("01", respcode(decline));
		assertEquals("01", respcode(loans("PAYDAYLOAN_STATUS", "MOBILE", "loanuser", new JSONObject().put("loanamount", "50000.50"))));
	}

	@Test
	void statusPassesTheBanksRefusalThrough() {
		// Customer NOOFFER must get code 25 back, not the local 00 or 01.
		JSONObject reply = loans("PAYDAYLOAN_STATUS", "MOBILE", "NOOFFER", new JSONObject().put("loanamount", "1000"));
		assertEquals("25", respcode(reply));
	}

	@Test
	void statusRetriesWithANewTokenWhenTheOldOneIsRefusedAndPrintsItNowhere() {
		// The overwritten token makes the first bank call use a refused value, yet the reply must
		// still be 00. System.out is captured so the test can check that the token in force
		// afterwards never appears in anything printed.
		TokenAuthServiceCall.FIN_ACCESS_TOKEN = "expired-token";
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		JSONObject reply;
		try {
			reply = loans("PAYDAYLOAN_STATUS", "USSD", "2348030001001", new JSONObject().put("loanamount", "1000"));
		} finally {
			System.setOut(out);
		}
		assertEquals("00", respcode(reply));
		assertFalse(printed.toString().contains(TokenAuthServiceCall.FIN_ACCESS_TOKEN));
	}

	@Test
	void bookingIsAnsweredByTheBankAndLogged() throws Exception {
		JSONObject reply = loans("BOOKPAYDAY_LOAN", "MOBILE", "LOANUSER",
				new JSONObject().put("loanAmount", "1000").put("customerInterested", "Y").put("tcAccepted", "Y"));
		// Booking must return a loanReference starting with PDL, and the PAYDAY_LOAN row found by
		// user id and bank code must hold the primary account seeded above.
		assertEquals("00", reply.getString("respcode"));
		assertTrue(reply.getString("loanReference").startsWith("PDL"));
		assertEquals("0039672424", TestSupport.queryValue("SELECT ACCOUNTNUMBER FROM PAYDAY_LOAN WHERE USERID='LOANUSER' AND BANK_RESPCODE='00'"));
	}

	@Test
	void unknownRequestType() {
		JSONObject reply = loans("NO_SUCH_LOAN", "MOBILE", "LOANUSER", new JSONObject());
		assertEquals("88", reply.getString("respcode"));
	}

	@Test
	void loanLookupsAndViewReachTheBank() {
		// Calls the GET and POST services directly by their URL key names, without going through
		// the /loans router.
		assertEquals("00", RecursionCommonGetService.getCall(new JSONObject(), "LOAN_EDUCATION_LEVEL_URL").getString("respcode"));
		assertEquals("00", RecursionCommonPostService.postCall(new JSONObject(), "LOAN_VIEW_REQUST_URL", "01").getString("respcode"));
	}
}
