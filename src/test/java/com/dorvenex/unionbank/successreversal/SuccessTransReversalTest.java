/*
 * Checks the /reversal route for successful transactions. Wallet reversals are verified through
 * the wallet tables; core reversals are verified through the account balances held in
 * BankStub.DATA and through the AGN_POLLER_POSTING table. post() builds a flat MOBILE request from
 * key-value pairs, and walletAccount() opens a wallet through /wallet. batch() and recordPosting()
 * build a GEFU posting batch and its record, so that a core reversal has a posting to find. Each
 * test uses its own mobile numbers and references.
 */
package com.dorvenex.unionbank.successreversal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.math.BigDecimal;
import java.net.Authenticator;
import java.net.Authenticator.RequestorType;
import java.net.URL;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

import com.dorvenex.unionbank.core.successreversal.services.core.CoreSuccessTranReversalsService;
import com.dorvenex.unionbank.start.TestSupport;
import com.dorvenex.unionbank.wallet.customer.services.dao.PasswordServiceDao;

import bankstub.BankStub;
import bankstub.GefuStub;

/** Reversals of successful transactions (/reversal): wallet ones in the wallet core, core ones at the bank's GEFU posting service. */
class SuccessTransReversalTest {

	/**
	 * Arguments alternate key then value: an odd count fails on keyValues[i + 1], and a non-String
	 * key fails the cast. Later pairs overwrite earlier ones, so passing channel replaces MOBILE.
	 */
	static JSONObject post(String path, Object... keyValues) {
		JSONObject request = new JSONObject().put("channel", "MOBILE");
		for (int i = 0; i < keyValues.length; i += 2) {
			request.put((String) keyValues[i], keyValues[i + 1]);
		}
		return TestSupport.post(path, request);
	}

	/**
	 * Fails the test with the whole reply if opening does not give 00; returns the new account
	 * number.
	 */
	static String walletAccount(String mobile, String deposit) {
		JSONObject opened = post("/wallet", "reqtype", "WALLETACTOPENDEP", "mobileno", mobile, "fname", "KEMI", "lname", "ADE",
				"dob", "01/02/1991", "acttype", "SELF", "totalamount", deposit);
		assertEquals("00", opened.getString("respcode"), opened.toString());
		return opened.getString("accountno");
	}

	/**
	 * Returns the column as the database gives it. The tests compare it with values like new
	 * BigDecimal("1200.00"), and BigDecimal.equals also checks scale, so 1200.0 would not match.
	 */
	static Object walletBalance(String account) throws Exception {
		return TestSupport.queryValue("SELECT BALANCE FROM WALLET_ACCT_DATA WHERE ACCT_NO='" + account + "'");
	}

	/**
	 * Reads the balance straight from the in-JVM BankStub data, without sending a request.
	 */
	static double coreBalance(String account) {
		return BankStub.DATA.getJSONObject("accounts").getJSONObject(account).getDouble("balance");
	}

	@Test
	void walletTransferReversedOnceAndUnknownRefused() throws Exception {
		String payer = walletAccount("2348030005001", "5000");
		String payee = walletAccount("2348030005002", "0");
		// Moves 1200 from the payer's 5000 to the empty payee, so the payee reads 1200.00 before
		// the reversal.
		assertEquals("00", post("/wallet", "reqtype", "WALLETTOWALLET", "userid", "2348030005001", "benmobno", "2348030005002", "amount", "1200")
				.getString("respcode"));
		assertEquals(new BigDecimal("1200.00"), walletBalance(payee));
		// The original is found by its debit account. The reversal's rows are looked up under the
		// same reference prefixed with R.
		String ref = (String) TestSupport.queryValue("SELECT TXN_REF_NO FROM WALLET_FIN_TXN WHERE DR_ACCOUNT='" + payer + "'");
		// Highest session id before the reversals, so the final check counts only sessions opened
		// after this point.
		Object lastSession = TestSupport.queryValue("SELECT MAX(SESSION_ID) FROM INFORMATION_SCHEMA.SESSIONS");

		// After the reversal both wallets are back at 5000.00 and 0.00. The R row has status R,
		// and the payer's posting is a credit whose CUR_BALANCE, read as text, is 5000.00.
		JSONObject reversed = post("/reversal", "reqtype", "NIP_WALLET_SUCCESS_TRANS_REV", "userid", "OPS", "walletrefno", ref);
		assertEquals("00", reversed.getString("respcode"), reversed.toString());
		assertEquals(new BigDecimal("5000.00"), walletBalance(payer));
		assertEquals(new BigDecimal("0.00"), walletBalance(payee));
		assertEquals("R", TestSupport.queryValue("SELECT STATUS FROM WALLET_FIN_TXN WHERE TXN_REF_NO='R" + ref + "'"));
		assertEquals("C", TestSupport.queryValue("SELECT DRCR_FLAG FROM WALLET_FIN_TXN_POSTING WHERE TXN_REF_NO='R" + ref + "' AND ACCOUNT='" + payer + "'"));
		assertEquals("5000.00", TestSupport.queryValue("SELECT CUR_BALANCE FROM WALLET_FIN_TXN_POSTING WHERE TXN_REF_NO='R" + ref + "' AND ACCOUNT='" + payer + "'"));
		// The original's request (its last column) is carried into the reversal's row.
		assertEquals(1L, TestSupport.queryValue("SELECT COUNT(*) FROM WALLET_FIN_TXN WHERE TXN_REF_NO='R" + ref + "' AND JREQUEST LIKE '%\"jrequest\":%TRANSAC%'"));

		// A second reversal of the same reference, under another reqtype, gets 03 and leaves the
		// payer at 5000.00. An unknown reference gets 02 and an unknown reqtype gets 88.
		assertEquals("03", post("/reversal", "reqtype", "AGNCRDFTXNOWN_WALLET_SUCCESS_TRANS_REV", "userid", "OPS", "walletrefno", ref).getString("respcode"));
		assertEquals(new BigDecimal("5000.00"), walletBalance(payer));
		assertEquals("02", post("/reversal", "reqtype", "PAYBILL_WALLET_SUCCESS_TRANS_REV", "userid", "OPS", "walletrefno", "NOSUCHREF").getString("respcode"));
		assertEquals("88", post("/reversal", "reqtype", "NO_SUCH_REV").getString("respcode"));
		// Every connection the reversals opened is closed again.
		assertEquals(0L, TestSupport.queryValue("SELECT COUNT(*) FROM INFORMATION_SCHEMA.SESSIONS WHERE SESSION_ID > " + lastSession + " AND SESSION_ID <> SESSION_ID()"));
	}

	@Test
	void agentDepositReversedWithItsFee() throws Exception {
		// The customer wallet starts empty. Agent 8503 is seeded with the hashed PIN, bank account
		// 0080000001 and a float wallet of 10000.
		String customer = walletAccount("2348030005003", "0");
		String pin = PasswordServiceDao.b64_sha256("1234");
		TestSupport.sql("INSERT INTO AGENT_CUSTOMER_MASTER (ID, USER_ID, ACCOUNT_NO, PIN, STATUS) VALUES (8503, '2348050005003', '0080000001', '" + pin + "', 'A')",
				"INSERT INTO AGENT_CONTACT_INFO (CUST_ID, MOBILE_NUMBER, CUST_TYPE) VALUES (8503, '2348050005003', 'AGENT')",
				"INSERT INTO WALLET_ACCT_DATA (ACCT_NO, CUST_ID, CUST_TYPE, ACCT_NAME, BALANCE) VALUES ('5900005003', 8503, 'AGENT', 'FLOAT', 10000)");
		// Pool balance before the deposit, whatever earlier tests left in it. The end check uses
		// compareTo, so 1000 and 1000.00 count as equal.
		BigDecimal pool = (BigDecimal) TestSupport.queryValue("SELECT BALANCE FROM WALLET_ACCT_DATA WHERE CUST_TYPE='POOL'");
		JSONObject deposit = post("/agent", "reqtype", "AGENTCASHDEP", "channel", "USSD", "userid", "2348050005003", "pin", pin,
				"custmobno", "2348030005003", "amount", "4000");
		assertEquals("00", deposit.getString("respcode"), deposit.toString());
		// The fee of 100 stands in the postings as the amount does.
		assertEquals(new BigDecimal("5900.00"), walletBalance("5900005003"));
		// Debit postings on the float: the 4000 deposit plus the 100 fee give 4100, matching the
		// drop from 10000 to 5900.
		assertEquals(new BigDecimal("4100.00"), TestSupport.queryValue("SELECT SUM(AMOUNT) FROM WALLET_FIN_TXN_POSTING WHERE ACCOUNT='5900005003' AND DRCR_FLAG='D'"));

		// The deposit is found by the float as its debit account.
		String ref = (String) TestSupport.queryValue("SELECT TXN_REF_NO FROM WALLET_FIN_TXN WHERE DR_ACCOUNT='5900005003'");
		// The reversal puts the full 4100 back (float 10000.00), takes the 4000 from the customer
		// (0.00) and leaves the pool where it started.
		assertEquals("00", post("/reversal", "reqtype", "AGNCRDCSHWTDOWN_WALLET_SUCCESS_TRANS_REV", "userid", "OPS", "walletrefno", ref).getString("respcode"));
		assertEquals(new BigDecimal("10000.00"), walletBalance("5900005003"));
		assertEquals(new BigDecimal("0.00"), walletBalance(customer));
		assertEquals(0, pool.compareTo((BigDecimal) TestSupport.queryValue("SELECT BALANCE FROM WALLET_ACCT_DATA WHERE CUST_TYPE='POOL'")));
	}

	/**
	 * Builds a two-line GEFU batch. Each line starts as a copy of the shared fields via toMap();
	 * the first becomes a debit with transactionId ref+"1", and the second a credit that overrides
	 * the copied id with ref+"2". For ref 115770005001 this gives batchId CEVA1_115770005001 and
	 * ids 1157700050011 and 1157700050012.
	 */
	static JSONObject batch(String ref, String debit, String credit, String amount) {
		JSONObject line = new JSONObject().put("branchCode", "000").put("amount", amount).put("paymentReference", ref).put("mnemonic", "")
				.put("glCasaIndicator", "CASA").put("transactionId", ref + "1");
		return new JSONObject().put("transactionCurrency", "NGN").put("moduleCredentials", "CEVA").put("requestModule", "CEVAUSER")
				.put("batchId", "CEVA1_" + ref).put("initiatingBranch", "000").append("gefuBatchItemsDataList",
						new JSONObject(line.toMap()).put("debitCreditIndicator", "D").put("acccountNumber", debit).put("narration", "DR-Transfer " + ref))
				.append("gefuBatchItemsDataList",
						new JSONObject(line.toMap()).put("debitCreditIndicator", "C").put("acccountNumber", credit).put("narration", "CR-Transfer " + ref).put("transactionId", ref + "2"));
	}

	/** A posting made at the bank and recorded as the posting code records it. */
	static void recordPosting(String ref, JSONObject batch) throws Exception {
		// Stores the batch's JSON text in REQ_OBJ with code 00 and type NIP. TXN_AMT is always
		// 550, whatever the batch amount.
		TestSupport.sql("INSERT INTO AGN_POLLER_POSTING (ID, TXN_REF_NO, USER_ID, TXN_AMT, REQ_OBJ, RESP_OBJ, RESP_CODE, RESP_MSG, TRANS_TYPE, TRANS_DTTM) "
				+ "VALUES (AGN_POLLER_POSTING_SEQ.NEXTVAL, '" + ref + "', 'AGENT1', '550', '" + batch + "', '{}', '00', 'SUCCESS', 'NIP', SYSDATE)");
	}

	@Test
	void corePostingReversedAtTheBankAndRefusalsRecorded() throws Exception {
		// Balances before posting. A posting followed by its reversal must return both to these
		// values, compared within 0.001 as doubles.
		double customer = coreBalance("0051000001");
		double gl = coreBalance("0099000005");
		JSONObject original = batch("115770005001", "0051000001", "0099000005", "550");
		// GefuStub gets a copy, so the original object is left as built for recordPosting.
		assertEquals("00", GefuStub.post(new JSONObject(original.toString())).getString("respcode"));
		recordPosting("115770005001", original);

		// Looked up by the external reference; the reversal must be recorded as R115770005001 with
		// type REV_NIP and code 00.
		JSONObject reversed = post("/reversal", "reqtype", "NIP_CORE_SUCCESS_TRANS_REV", "userid", "OPS", "exttxnrefno", "115770005001");
		assertEquals("00", reversed.getString("respcode"), reversed.toString());
		assertEquals(customer, coreBalance("0051000001"), 0.001);
		assertEquals(gl, coreBalance("0099000005"), 0.001);
		assertEquals("00", TestSupport.queryValue("SELECT RESP_CODE FROM AGN_POLLER_POSTING WHERE TXN_REF_NO='R115770005001' AND TRANS_TYPE='REV_NIP'"));
		// The bank service's credentials answer a challenge from its own address only.
		URL bank = new URL(CoreSuccessTranReversalsService.map.get(CoreSuccessTranReversalsService.FUND_POSTING_URL));
		assertNotNull(Authenticator.requestPasswordAuthentication(bank.getHost(), null, bank.getPort(), "http", "", "basic", bank, RequestorType.SERVER));
		URL other = new URL("http://example.org/");
		assertNull(Authenticator.requestPasswordAuthentication("example.org", null, 80, "http", "", "basic", other, RequestorType.SERVER));

		// The bank refuses a batch naming an account it does not hold: nothing moves, the refusal is recorded.
		recordPosting("115770005002", batch("115770005002", "0051000001", "0099999999", "550"));
		assertEquals("07", post("/reversal", "reqtype", "RECHARGE_CORE_SUCCESS_TRANS_REV", "userid", "OPS", "exttxnrefno", "115770005002").getString("respcode"));
		assertEquals(customer, coreBalance("0051000001"), 0.001);
		assertEquals("07", TestSupport.queryValue("SELECT RESP_CODE FROM AGN_POLLER_POSTING WHERE TXN_REF_NO='R115770005002'"));

		// An unknown reference only needs a code other than 00, and no RNOSUCHREF record may be
		// written. optString keeps the check from throwing if respcode is absent.
		assertNotEquals("00", post("/reversal", "reqtype", "PAYBILL_CORE_SUCCESS_TRANS_REV", "userid", "OPS", "exttxnrefno", "NOSUCHREF").optString("respcode"));
		assertEquals(0L, TestSupport.queryValue("SELECT COUNT(*) FROM AGN_POLLER_POSTING WHERE TXN_REF_NO='RNOSUCHREF'"));
	}
}
