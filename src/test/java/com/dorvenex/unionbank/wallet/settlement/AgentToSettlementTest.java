/*
 * Checks that the references the agent jobs on /agent write can be used on /settlement to fetch,
 * check, post and reverse the same transaction. Every /agent request carries the seeded agent's
 * user id and PIN over USSD. settle copies the wallet and external references into both the
 * transaction and payment reference fields and asserts the expected respcode. The float balance
 * comes from WALLET_ACCT_DATA, and the agent's bank balance comes from BankStub.DATA.
 */
package com.dorvenex.unionbank.wallet.settlement;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;

import org.json.JSONObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.dorvenex.unionbank.start.TestSupport;
import com.dorvenex.unionbank.wallet.customer.services.dao.PasswordServiceDao;

import bankstub.BankStub;

/** Agent jobs (/agent) leave their transactions to the settlement (/settlement) under the references they wrote. */
class AgentToSettlementTest {

	/**
	 * FLOAT is the agent's wallet account, seeded with balance 0; the agent's bank account is
	 * 0088000011.
	 */
	static final String AGENT = "2348077000001", FLOAT = "5877000001", PIN = PasswordServiceDao.b64_sha256("1234");

	@BeforeAll
	static void seed() throws Exception {
		// an agent with its float wallet and its account at the bank
		TestSupport.sql("INSERT INTO AGENT_CUSTOMER_MASTER (ID, USER_ID, ACCOUNT_NO, PIN, FIRST_NAME, STATUS) VALUES (8701, '" + AGENT
				+ "', '0088000011', '" + PIN + "', 'IFE', 'A')",
				"INSERT INTO AGENT_CONTACT_INFO (CUST_ID, MOBILE_NUMBER, CUST_TYPE) VALUES (8701, '" + AGENT + "', 'AGENT')",
				"INSERT INTO WALLET_ACCT_DATA (ACCT_NO, CUST_ID, CUST_TYPE, ACCT_NAME, BALANCE) VALUES ('" + FLOAT + "', 8701, 'AGENT', 'IFE', 0)");
	}

	/**
	 * Uses the same pair convention as the customer wallet helper, with String varargs so keys
	 * need no cast. A later pair can override userid or pin.
	 */
	static JSONObject agent(String reqtype, String... keyValues) {
		JSONObject request = new JSONObject().put("reqtype", reqtype).put("channel", "USSD").put("userid", AGENT).put("pin", PIN);
		for (int i = 0; i < keyValues.length; i += 2) {
			request.put(keyValues[i], keyValues[i + 1]);
		}
		return TestSupport.post("/agent", request);
	}

	static JSONObject settle(String code, String transtype, String reqtype, String walletref, String extref) {
		// txnamt is always 20000, whatever the step. The assertion message names the reqtype, so a
		// failure shows which step refused.
		JSONObject answer = TestSupport.post("/settlement", new JSONObject().put("transtype", transtype).put("reqtype", reqtype).put("userid", AGENT)
				.put("channel", "WEB").put("walletrefno", walletref).put("exttxnrefno", extref).put("walletpaymetrefno", walletref)
				.put("extpaymetrefno", extref).put("txnamt", "20000"));
		assertEquals(code, answer.getString("respcode"), reqtype + " " + answer);
		return answer;
	}

	static BigDecimal floatBalance() throws Exception {
		// The float is compared with compareTo, so a difference in scale such as 20000 against
		// 20000.00 does not count.
		return (BigDecimal) TestSupport.queryValue("SELECT BALANCE FROM WALLET_ACCT_DATA WHERE ACCT_NO='" + FLOAT + "'");
	}

	static double bankBalance() {
		return BankStub.DATA.getJSONObject("accounts").getJSONObject("0088000011").getDouble("balance");
	}

	@Test
	void topUpIsFoundAtTheBankAndInTheWalletAndNotCreditedTwice() throws Exception {
		BigDecimal before = floatBalance();
		assertEquals("00", agent("AGENTFUND", "amount", "20000").getString("respcode"));
		// the top-up's references, as the agent job keeps them for the settlement
		String where = " FROM WALLET_SETTLEMENT_TBL WHERE USER_ID='" + AGENT + "' AND SERVICECODE='AGENTFUND' AND DRCR_FLAG='D' AND AMOUNT=20000";
		// The WHERE clause matches on the amount, which keeps the 5000 top-up of the other test
		// out of this lookup.
		String walletref = (String) TestSupport.queryValue("SELECT WALLET_TXN_REF_NO" + where);
		String extref = (String) TestSupport.queryValue("SELECT EXT_TXN_REF_NO" + where);
		JSONObject fetched = settle("00", "NONFINANCIAL", "AGENTFUND_FETCH_DATA", walletref, extref);
		assertEquals("0088000011", fetched.getString("account"));
		assertEquals("20000", fetched.getString("amount"));
		JSONObject status = settle("00", "NONFINANCIAL", "AGENTFUND_GET_STATUS", walletref, extref);
		assertEquals("00", status.getString("bankecostatus"), status.toString());
		assertEquals("00", status.getString("walecostatus"));
		// AGENTFUND has already credited the float, so WALFUND answers 94. The final check
		// confirms exactly one 20000 credit.
		settle("94", "FINANCIAL", "AGENTFUND_WALFUND", walletref, extref);
		assertEquals(0, before.add(new BigDecimal("20000")).compareTo(floatBalance()));
	}

	@Test
	void transferToAnotherBankIsSettledThenReversed() throws Exception {
		assertEquals("00", agent("AGENTFUND", "amount", "5000").getString("respcode"));
		// before is read after the funding, so the 1000 transfer followed by the wallet reversal
		// must bring the float back to it.
		BigDecimal before = floatBalance();
		String ref = agent("WALAGNOTBANK", "benact", "0123456789", "benname", "ADA OBI", "destBankCode", "000013", "amount", "1000").getString("txnrefno");
		assertEquals("0123456789", settle("00", "NONFINANCIAL", "WALAGNOTBANK_FETCH_DATA", ref, ref).getString("account"));
		assertEquals("00", settle("00", "NONFINANCIAL", "WALAGNOTBANK_GET_STATUS", ref, ref).getString("tpartystatus"));
		settle("00", "FINANCIAL", "WALAGNOTBANK_BANKPOST", ref, ref);
		settle("00", "FINANCIAL", "WALAGNOTBANK_WALREV", ref, ref);
		assertEquals(0, before.compareTo(floatBalance()));
	}

	@Test
	void cardTransactionLeftPendingIsPostedToTheWalletAndTheBank() throws Exception {
		// Bank response 09 leaves the card transaction pending with 02. The wallet status stays 03
		// until WALPOST credits 800, and BANKPOST then debits 800 at the bank.
		assertEquals("02", agent("CARDTRANS", "internalid", "CRD8701", "bankrrn", "RRN8701", "amount", "800", "servicecode", "AGNCRDFTXNOTH",
				"bankrespcode", "09", "terminalno", "T8701", "pan", "539983******8701").getString("respcode"));
		assertEquals("03", settle("00", "NONFINANCIAL", "AGNCRDFTXNOTH_GET_STATUS", "CRD8701", "CRD8701").getString("walecostatus"));
		assertEquals(FLOAT, settle("00", "NONFINANCIAL", "AGNCRDFTXNOTH_FETCH_DATA", "CRD8701", "CRD8701").getString("accountno"));
		BigDecimal before = floatBalance();
		settle("00", "FINANCIAL", "AGNCRDFTXNOTH_WALPOST", "CRD8701", "CRD8701");
		assertEquals(0, before.add(new BigDecimal("800")).compareTo(floatBalance()));
		double bank = bankBalance();
		settle("00", "FINANCIAL", "AGNCRDFTXNOTH_BANKPOST", "CRD8701", "CRD8701");
		assertEquals(bank - 800, bankBalance(), 0.001);
	}
}
