/*
 * Drives /settlement against rows seeded straight into the tables the agent jobs write. This lets
 * each reqtype, a service code followed by an action, be tested without running the jobs. The seed
 * gives agent float 5088000011 with 10000, a customer wallet, wallet ledger rows, a top-up at the
 * bank, an interbank transfer and a card log row. settle always sends 1500, and each test asserts
 * its own codes. Wallet and bank balances are read back as doubles and compared with a 0.001
 * tolerance.
 */
package com.dorvenex.unionbank.wallet.settlement;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;

import org.json.JSONObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.dorvenex.unionbank.start.TestSupport;

import bankstub.BankStub;

/** Settlement of agents' transactions (/settlement) against the wallet core, the database and the bank stand-in. */
class WalletSettlementTest {

	static final String AGENT = "2348088000011";

	@BeforeAll
	static void seed() throws Exception {
		// An agent (account 0088000011 at the bank, float 5088000011) and a customer's wallet, with the
		// agent's transactions as the agent jobs leave them unsettled.
		String txn = "INSERT INTO WALLET_FIN_TXN (TXN_REF_NO, USER_ID, CHANNEL, DR_ACCOUNT, CR_ACCOUNT, AMOUNT, TXN_AMT, TXN_DTTM, SERVICECODE, "
				+ "EXT_TXN_REF_NO, DR_NARRATION) VALUES ";
		// S-DEP-1 and S-DEP-PM are cash deposits, the second for date formatting, and S-OWN-1 is
		// an own-bank transfer whose external reference is S-OWN-EXT. AW-S-1 is the top-up at the
		// bank, S-NIP-1 the interbank transfer with FTO_RESP_CODE 09 and batch S-NIP-EXT, and
		// S-CRD-1 the card log row.
		TestSupport.sql("INSERT INTO AGENT_CUSTOMER_MASTER (ID, USER_ID, FIRST_NAME, ACCOUNT_NO, STATUS) VALUES (8801, '" + AGENT + "', 'KEMI', '0088000011', 'A')",
				"INSERT INTO AGENT_CONTACT_INFO (CUST_ID, MOBILE_NUMBER, CUST_TYPE) VALUES (8801, '" + AGENT + "', 'AGENT')",
				"INSERT INTO WALLET_ACCT_DATA (ACCT_NO, CUST_ID, CUST_TYPE, ACCT_NAME, BALANCE) VALUES ('5088000011', 8801, 'AGENT', 'KEMI FLOAT', 10000)",
				"INSERT INTO WALLET_ACCT_DATA (ACCT_NO, CUST_ID, CUST_TYPE, ACCT_NAME, BALANCE) VALUES ('5088000012', 8802, 'WALLET', 'TUNDE', 250)",
				txn + "('S-DEP-1', '" + AGENT + "', 'POS', '5088000011', '5088000012', 250, 250, SYSDATE, 'AGCASHDEP', 'S-DEP-1', 'Cash deposit')",
				txn + "('S-DEP-PM', '" + AGENT + "', 'POS', '5088000011', '5088000012', 100, 100, TIMESTAMP '2026-12-17 15:30:00', 'AGCASHDEP', 'S-DEP-PM', 'Cash deposit')",
				txn + "('S-OWN-1', '" + AGENT + "', 'POS', '5088000011', '1000000001', 400, 400, SYSDATE, 'WALAGNOWNBANK', 'S-OWN-EXT', 'To 0061000001')",
				"INSERT INTO AGENT_FUND_TRANSFER_TBL (USERID, CHANNEL, DEBITACCCOUNTNUMBER, DEBITAMOUNT, PAYMENTREFERENCE, TRANS_TYPE, TRANS_DATE, RESPONSECODE) "
						+ "VALUES ('" + AGENT + "', 'POS', '0088000011', '1500', 'AW-S-1', 'AGENTTOPUP', SYSDATE, '00')",
				"INSERT INTO AGENT_WALLET_FTO_TRANS_TBL (FTID, USER_ID, CHANNEL, AMOUNT, TO_ACCOUNT, FTO_RESP_CODE, TRANS_DATE_TIME, FTBATCHID) "
						+ "VALUES ('S-NIP-1', '" + AGENT + "', 'POS', '300', '0123456789', '09', SYSDATE, 'S-NIP-EXT')",
				"INSERT INTO TBL_TRANLOG_ALL (INTERNALID, USER_ID, AMOUNT, FEE, BANKRRN, TERMINALNUMBER, PAN, BANKRESPONSECODE) "
						+ "VALUES ('S-CRD-1', '" + AGENT + "', 700, 10, 'RRN0001', 'T0088001', '539983******1234', '00')");
	}

	static JSONObject settle(String transtype, String reqtype, String walletref, String extref) {
		// txnamt 1500 matches the AW-S-1 top-up. Unlike the agent test's helper, this one returns
		// the answer unchecked.
		return TestSupport.post("/settlement", new JSONObject().put("transtype", transtype).put("reqtype", reqtype).put("userid", AGENT)
				.put("channel", "WEB").put("walletrefno", walletref).put("exttxnrefno", extref).put("walletpaymetrefno", walletref)
				.put("extpaymetrefno", extref).put("txnamt", "1500"));
	}

	static double walletBalance(String acct) throws Exception {
		return ((BigDecimal) TestSupport.queryValue("select BALANCE from WALLET_ACCT_DATA where ACCT_NO='" + acct + "'")).doubleValue();
	}

	static double bankBalance() {
		return BankStub.DATA.getJSONObject("accounts").getJSONObject("0088000011").getDouble("balance");
	}

	@Test
	void fetchesTheTransactionFromItsSide() {
		JSONObject deposit = settle("NONFINANCIAL", "AGCASHDEP_FETCH_DATA", "S-DEP-1", "S-DEP-1");
		assertEquals("00", deposit.getString("respcode"), deposit.toString());
		assertEquals("5088000012", deposit.getString("account"));
		// getDouble parses either a number or numeric text, so the amount check does not depend on
		// its JSON type.
		assertEquals(250, deposit.getDouble("amount"));
		// The afternoon row shows that the fetch formats day/month/year with a 24-hour clock.
		assertEquals("17/12/2026 15:30:00", settle("NONFINANCIAL", "AGCASHDEP_FETCH_DATA", "S-DEP-PM", "S-DEP-PM").getString("transdate"));
		// The card fetch reads TBL_TRANLOG_ALL. The account is the agent's float, servicecode
		// matches the reqtype's prefix, and exttxnrefno is the row's BANKRRN.
		JSONObject card = settle("NONFINANCIAL", "AGNCRDCSHWTDOTH_FETCH_DATA", "S-CRD-1", "S-CRD-1");
		assertEquals("5088000011", card.getString("accountno"), card.toString());
		assertEquals("AGNCRDCSHWTDOTH", card.getString("servicecode"));
		assertEquals("RRN0001", card.getString("exttxnrefno"));
	}

	@Test
	void agentFundDebitedAtTheBankIsCreditedToTheFloat() throws Exception {
		// Only the bank side AW-S-1 is seeded, not the wallet reference. The bank status reads 00,
		// and the wallet status reads 03 until WALFUND credits 1500, then 00.
		JSONObject status = settle("NONFINANCIAL", "AGENTFUND_GET_STATUS", "104-S-1", "AW-S-1");
		assertEquals("00", status.getString("bankecostatus"), status.toString());
		assertEquals("03", status.getString("walecostatus"));
		double before = walletBalance("5088000011");
		assertEquals("00", settle("FINANCIAL", "AGENTFUND_WALFUND", "104-S-1", "AW-S-1").getString("respcode"));
		assertEquals(before + 1500, walletBalance("5088000011"), 0.001);
		assertEquals("00", settle("NONFINANCIAL", "AGENTFUND_GET_STATUS", "104-S-1", "AW-S-1").getString("walecostatus"));
	}

	@Test
	void bankPostsTheCashDepositAndSettlesTheTransfer() throws Exception {
		double before = bankBalance();
		JSONObject posted = settle("FINANCIAL", "AGCASHDEP_BANKPOST", "S-DEP-1", "S-DEP-1");
		assertEquals("00", posted.getString("respcode"), posted.toString());
		assertEquals(before + 250, bankBalance(), 0.001);
		// A second BANKPOST of the same deposit answers 26, so the bank is not posted twice. The
		// interbank transfer seeded with 09 then posts, and its third-party status reads 00.
		assertEquals("26", settle("FINANCIAL", "AGCASHDEP_BANKPOST", "S-DEP-1", "S-DEP-1").getString("respcode"));
		assertEquals("00", settle("FINANCIAL", "WALAGNOTBANK_BANKPOST", "S-NIP-1", "S-NIP-EXT").getString("respcode"));
		assertEquals("00", settle("NONFINANCIAL", "WALAGNOTBANK_GET_STATUS", "S-NIP-1", "S-NIP-EXT").getString("tpartystatus"));
	}

	@Test
	void reversesTheWalletLegOnce() throws Exception {
		double before = walletBalance("5088000011");
		// The own-bank transfer took 400 from the float. WALREV credits it back once, and a repeat
		// answers 94.
		JSONObject reversed = settle("FINANCIAL", "WALAGNOWNBANK_WALREV", "S-OWN-1", "S-OWN-EXT");
		assertEquals("00", reversed.getString("respcode"), reversed.toString());
		assertEquals(before + 400, walletBalance("5088000011"), 0.001);
		assertEquals("94", settle("FINANCIAL", "WALAGNOWNBANK_WALREV", "S-OWN-1", "S-OWN-EXT").getString("respcode"));
	}

	@Test
	void postsTheCardToTheWalletAndTheBankThenDiscardsIt() throws Exception {
		double before = walletBalance("5088000011");
		// WALPOST credits 700 to the float and BANKPOST debits 700 at the bank. DISCARD then takes
		// the wallet credit back, so the float returns to before; the log row's fee of 10 enters
		// neither figure.
		assertEquals("00", settle("FINANCIAL", "AGNCRDCSHWTDOTH_WALPOST", "S-CRD-1", "S-CRD-1").getString("respcode"));
		assertEquals(before + 700, walletBalance("5088000011"), 0.001);
		assertEquals("00", settle("NONFINANCIAL", "AGNCRDCSHWTDOTH_GET_STATUS", "S-CRD-1", "S-CRD-1").getString("walecostatus"));
		double bank = bankBalance();
		assertEquals("00", settle("FINANCIAL", "AGNCRDCSHWTDOTH_BANKPOST", "S-CRD-1", "S-CRD-1").getString("respcode"));
		assertEquals(bank - 700, bankBalance(), 0.001);
		assertEquals("00", settle("FINANCIAL", "AGNCRDCSHWTDOTH_DISCARD", "S-CRD-1", "S-CRD-1").getString("respcode"));
		assertEquals(before, walletBalance("5088000011"), 0.001);
	}

	@Test
	void aReferenceThatDoesNotExist() {
		// For unknown references FETCH_DATA answers 02 and the status and posting actions answer
		// 03. An unknown transtype answers 88 whatever the reqtype.
		assertEquals("02", settle("NONFINANCIAL", "WALAGNOWNBANK_FETCH_DATA", "NO-SUCH", "NO-SUCH").getString("respcode"));
		assertEquals("03", settle("NONFINANCIAL", "WALPAYBILLAGN_GET_STATUS", "NO-SUCH", "NO-SUCH").getString("respcode"));
		assertEquals("03", settle("FINANCIAL", "AGCASHWTHD_BANKPOST", "NO-SUCH", "NO-SUCH").getString("respcode"));
		assertEquals("03", settle("FINANCIAL", "WALLETOACC_WALREV", "NO-SUCH", "NO-SUCH").getString("respcode"));
		assertEquals("03", settle("FINANCIAL", "AGNCRDFTXNOWN_WALPOST", "NO-SUCH", "NO-SUCH").getString("respcode"));
		assertEquals("88", settle("SETTLE", "AGCASHDEP_FETCH_DATA", "NO-SUCH", "NO-SUCH").getString("respcode"));
	}
}
