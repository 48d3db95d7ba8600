/*
 * Exercises the /chequebook endpoint for fee lookup, book requests, stopping cheques and
 * pre-confirmation, sending each request in the TestSupport.envelope with userid CHQUSER. seed
 * fills the fee table and one issued book before any test runs: SNO 600001 on account 0011223344,
 * cheques 00001001 to 00001050. The stop and confirm tests rely on that range. Results are checked
 * in the reply, in CHEQUE_BOOK_REQUEST_TBL and the audit table, and in BankStub.DATA.
 */
package com.dorvenex.unionbank.chequebook;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.dorvenex.unionbank.chequebookservice.StopCheckService;
import com.dorvenex.unionbank.start.TestSupport;

import bankstub.BankStub;

class ChequeBookServiceCallerTest {

	@BeforeAll
	static void seed() throws Exception {
		TestSupport.sql("INSERT INTO CHEQUE_BOOK_FEE_TBL VALUES ('BOOK', 'CHQ25', '25 LEAVES', 25, '1500', 'NGN')",
				"INSERT INTO CHEQUE_BOOK_FEE_TBL VALUES ('BOOK', 'CHQ50', '50 LEAVES', 50, '2500', 'NGN')",
				"INSERT INTO CHEQUE_BOOK_FEE_TBL VALUES ('STOP', 'STOP', 'STOP CHEQUE', 1, '500', 'NGN')",
				"INSERT INTO CHEQUE_BOOK_REQUEST_TBL (SNO, ACCOUNT_NO, START_RANGE, END_RANGE, STOP_STATUS) VALUES (600001, '0011223344', '00001001', '00001050', 'A')");
	}

	private static JSONObject cheque(String reqtype, JSONObject bankdata) {
		return TestSupport.post("/chequebook", TestSupport.envelope(reqtype, "MOBILE", "CHQUSER", bankdata, new JSONObject()));
	}

	@Test
	void typesAndFeesComeFromTheFeeTable() {
		JSONObject types = cheque("GET_TYPE_CHEQUEBOOK_AND_FEE", new JSONObject());
		assertEquals("00", types.getString("respcode"));
		// Index 1 holding fee 2500 matches the second BOOK row seeded, CHQ50, so this relies on
		// the list keeping the seeded order.
		assertEquals("2500", types.getJSONArray("chequebooks").getJSONObject(1).getString("fee"));
		assertEquals("500", cheque("STOP_CHEQUEBOOK_FEE", new JSONObject()).getString("fee"));
	}

	@Test
	void requestIsIssuedByTheBankAndRecorded() throws Exception {
		JSONObject reply = cheque("CHEQUE_BOOK_REQUEST", new JSONObject().put("accountNumber", "0097261543").put("bookletno", "2")
				.put("chequeRange", "25").put("deliveryOption", "BRANCH").put("branch", "232"));
		assertEquals("00", reply.getString("respcode"));
		// The bank issues the range: 2 booklets of 25 give 00000001 to 00000050, zero-padded to
		// eight digits.
		assertEquals("00000050", reply.getString("endRange"));
		assertEquals("00000001", TestSupport.queryValue("SELECT START_RANGE FROM CHEQUE_BOOK_REQUEST_TBL WHERE ACCOUNT_NO='0097261543' AND RESPONSE_CODE='00'"));

		// Account 0000000600 is refused with 25, and that code is still stored as RESPONSE_CODE,
		// so refusals are recorded too.
		assertEquals("25", cheque("CHEQUE_BOOK_REQUEST", new JSONObject().put("accountNumber", "0000000600").put("bookletno", "1")
				.put("chequeRange", "25")).getString("respcode"));
		assertEquals("25", TestSupport.queryValue("SELECT RESPONSE_CODE FROM CHEQUE_BOOK_REQUEST_TBL WHERE ACCOUNT_NO='0000000600'"));
	}

	@Test
	void stopIsPlacedAtTheBankAndMarksTheAccountsBooks() throws Exception {
		// Cheques 1040 to 1045 fall inside seeded book 600001's range of 1001 to 1050.
		JSONObject stop = new JSONObject().put("accountNumber", "0011223344").put("startChequeNumber", "1040").put("endChequeNumber", "1045")
				.put("stopPayType", "S").put("reasoninfo", "LOST").put("brnCode", "101");
		assertEquals("00", cheque("STOP_CHEQUE_BOOK", stop).getString("respcode"));
		// The stop reason is written back on the seeded book's row.
		assertEquals("LOST", TestSupport.queryValue("SELECT STOP_REASON FROM CHEQUE_BOOK_REQUEST_TBL WHERE SNO=600001"));

		// put changes stop in place, so the numbers 2001 to 2001, which lie in no issued book and
		// answer 27, are also what the next call sends.
		JSONObject notIssued = cheque("STOP_CHEQUE_BOOK", stop.put("startChequeNumber", "2001").put("endChequeNumber", "2001"));
		assertEquals("27", notIssued.getString("respcode"));

		// Points StopCheckService.map at a service that does not exist so the stop answers 88.
		// finally restores the earlier URL that put returned, so later tests reach the real
		// service.
		String url = StopCheckService.map.put("service.servicecontroller.url", "http://localhost:7777/retail/NoSuchService?wsdl");
		try {
			assertEquals("88", cheque("STOP_CHEQUE_BOOK", stop).getString("respcode"));
		} finally {
			StopCheckService.map.put("service.servicecontroller.url", url);
		}
	}

	@Test
	void preConfirmationAnswersWithTheBanksVerdict() {
		JSONObject confirm = new JSONObject().put("accountnumber", "0011223344").put("chequenumber", "1010").put("amount", "45000")
				.put("benName", "TUNDE BAKARE").put("issuanceDate", "17-12-2026").put("purpose", "RENT").put("rmEmail", "rm.ikeja@unionbank.example");
		assertEquals("00", cheque("PRE_CONF_CHEQUE_BOOK", confirm).getString("respcode"));
		JSONArray confirmed = BankStub.DATA.getJSONArray("chequeConfirmations");
		// The rmEmail sent reaches the bank as I_RM_EMAIL on the newest confirmation entry.
		assertEquals("rm.ikeja@unionbank.example", confirmed.getJSONObject(confirmed.length() - 1).getString("I_RM_EMAIL"));
		// Cheque 9999 is outside the seeded book and answers 27.
		assertEquals("27", cheque("PRE_CONF_CHEQUE_BOOK", confirm.put("chequenumber", "9999")).getString("respcode"));
	}

	@Test
	void unknownTypeIsRefusedAndAudited() throws Exception {
		assertEquals("88", cheque("NO_SUCH_CHEQUE_JOB", new JSONObject()).getString("respcode"));
		// An unknown reqtype is still written to the audit table, with the same 88 it answers.
		assertEquals("88", TestSupport.queryValue("SELECT RESPCODE FROM CHEQUE_BOOK_AUDIT_TBL WHERE REQ_TYPE='NO_SUCH_CHEQUE_JOB'"));
	}
}
