/*
 * Drives the /agent request types and the /pos/<method> routes as one seeded agent, and checks the
 * results in the wallet tables, in BankStub account data and in the SMS messages kept by SmsStub.
 * agent() fills in reqtype, USSD, the agent's user id and PIN before any overrides. Withdrawal
 * OTPs are read back from the last SMS sent to the customer. The seeded rows are shared by all
 * tests, so most checks compare against balances read at the start of the test; the bank balance
 * of 295000 and wallet 5900000102 are checked against fixed values.
 */
package com.dorvenex.unionbank.wallet.agent;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.dorvenex.unionbank.start.MiddlewareServer;
import com.dorvenex.unionbank.start.TestSupport;
import com.dorvenex.unionbank.wallet.customer.services.dao.PasswordServiceDao;

import bankstub.BankStub;
import bankstub.SmsStub;

/** The agent wallet (/agent) and the POS terminal (/pos/<method>) against the wallet core, the database and the bank stand-in. */
class AgentWalletTest {

	/**
	 * The PIN as b64_sha256 of 1234, both stored in the seed rows and sent by default with every
	 * agent request.
	 */
	static final String PIN = PasswordServiceDao.b64_sha256("1234");
	static final String AGENT = "2348050000001", AGENT_WALLET = "5900000001";
	static final String CUSTOMER = "2348050000101", CUSTOMER_WALLET = "5900000101";

	/**
	 * Runs once for the class, so balance changes in one test carry into the next. Wallet
	 * 5900000102 starts at 3000 and is the one AGOWNCASHPULL and AGOWNCASHPUSH move cash between.
	 */
	@BeforeAll
	static void seed() throws Exception {
		// An agent (its own customer wallet too) with its float wallet and its account at the bank; a customer's wallet.
		TestSupport.sql("INSERT INTO AGENT_CUSTOMER_MASTER (ID, USER_ID, ACCOUNT_NO, PIN, FIRST_NAME, LAST_NAME, STATUS) "
				+ "VALUES (8001, '" + AGENT + "', '0080000001', '" + PIN + "', 'KEMI', 'ADEYEMI', 'A')",
				"INSERT INTO AGENT_CONTACT_INFO (CUST_ID, MOBILE_NUMBER, CUST_TYPE) VALUES (8001, '" + AGENT + "', 'AGENT')",
				"INSERT INTO WALLET_ACCT_DATA (ACCT_NO, CUST_ID, CUST_TYPE, ACCT_NAME, BALANCE) VALUES ('" + AGENT_WALLET + "', 8001, 'AGENT', 'KEMI ADEYEMI', 100000)",
				// an agent whose float wallet is missing: its bank debit is reversed
				"INSERT INTO AGENT_CUSTOMER_MASTER (ID, USER_ID, ACCOUNT_NO, PIN, STATUS) VALUES (8002, '2348050000002', '0080000001', '" + PIN + "', 'A')",
				"INSERT INTO AGENT_CONTACT_INFO (CUST_ID, MOBILE_NUMBER, CUST_TYPE) VALUES (8002, '2348050000002', 'AGENT')",
				"INSERT INTO MOB_CUSTOMER_MASTER (ID, CUST_TYPE, FIRST_NAME, LAST_NAME) VALUES (3001, 'W', 'SADE', 'OJO')",
				"INSERT INTO MOB_CONTACT_INFO (CUST_ID, MOBILE_NUMBER, CUST_TYPE) VALUES (3001, '" + CUSTOMER + "', 'W')",
				"INSERT INTO WALLET_ACCT_DATA (ACCT_NO, CUST_ID, CUST_TYPE, ACCT_NAME, BALANCE) VALUES ('" + CUSTOMER_WALLET + "', 3001, 'WALLET', 'SADE OJO', 20000)",
				"INSERT INTO MOB_CUSTOMER_MASTER (ID, CUST_TYPE, FIRST_NAME, LAST_NAME) VALUES (3002, 'W', 'KEMI', 'ADEYEMI')",
				"INSERT INTO MOB_CONTACT_INFO (CUST_ID, MOBILE_NUMBER, CUST_TYPE) VALUES (3002, '" + AGENT + "', 'W')",
				"INSERT INTO WALLET_ACCT_DATA (ACCT_NO, CUST_ID, CUST_TYPE, ACCT_NAME, BALANCE) VALUES ('5900000102', 3002, 'WALLET', 'KEMI ADEYEMI', 3000)");
	}

	/**
	 * Overrides come after the defaults, so a pin or userid pair replaces the seeded agent's
	 * value. Pairs must alternate a String key and its value.
	 */
	static JSONObject agent(String reqtype, Object... keyValues) {
		JSONObject request = new JSONObject().put("reqtype", reqtype).put("channel", "USSD").put("userid", AGENT).put("pin", PIN);
		for (int i = 0; i < keyValues.length; i += 2) {
			request.put((String) keyValues[i], keyValues[i + 1]);
		}
		return TestSupport.post("/agent", request);
	}

	/**
	 * The cast gives null for a missing account, and the callers' compareTo would then throw.
	 */
	static BigDecimal balance(String acctno) throws Exception {
		return (BigDecimal) TestSupport.queryValue("SELECT BALANCE FROM WALLET_ACCT_DATA WHERE ACCT_NO='" + acctno + "'");
	}

	/**
	 * Takes the newest message for the number; it throws if none was sent, because index -1 is out
	 * of range.
	 */
	static String lastSms(String mobile) {
		JSONArray sent = SmsStub.messages(mobile);
		return sent.getJSONObject(sent.length() - 1).getString("message");
	}

	/**
	 * optString gives an empty string if respcode is absent, so the assertion fails and shows the
	 * full reply instead of throwing.
	 */
	static void assertCode(String code, JSONObject response) {
		assertEquals(code, response.optString("respcode"), response.toString());
	}

	@Test
	void opensCustomerWalletAndIsFundedFromItsBankAccount() throws Exception {
		// The mobile is sent in local form, but the SMS is looked up under 2348050000201, and that
		// message must contain the new account number.
		JSONObject opened = agent("AGNWALACOPEN", "mobileno", "08050000201", "fname", "TUNDE", "lname", "BAKARE");
		assertCode("00", opened);
		assertTrue(lastSms("2348050000201").contains(opened.getString("accountno")));

		BigDecimal before = balance(AGENT_WALLET);
		// Funding 5000 raises the float by 5000 and leaves bank account 0080000001 at 295000. Then
		// 600000 gets 61, a wrong PIN gets 888 and the agent with no float wallet gets 01. The
		// bank balance is still 295000 after all three, so none of the refusals left a debit.
		assertCode("00", agent("AGENTFUND", "amount", "5000"));
		assertEquals(0, before.add(new BigDecimal("5000")).compareTo(balance(AGENT_WALLET)));
		assertEquals(295000.0, BankStub.DATA.getJSONObject("accounts").getJSONObject("0080000001").getDouble("balance"));
		assertCode("61", agent("AGENTFUND", "amount", "600000"));
		assertCode("888", agent("AGENTFUND", "amount", "5000", "pin", PasswordServiceDao.b64_sha256("9999")));
		assertCode("01", agent("AGENTFUND", "amount", "5000", "userid", "2348050000002"));
		assertEquals(295000.0, BankStub.DATA.getJSONObject("accounts").getJSONObject("0080000001").getDouble("balance"));
		assertEquals("AGENTTOPUP", TestSupport.queryValue("SELECT TRANS_TYPE FROM AGENT_FUND_TRANSFER_TBL WHERE USERID='" + AGENT + "'"));
	}

	@Test
	void takesDepositsAndPaysOutWithdrawalWithTheCustomersOtp() throws Exception {
		BigDecimal agentBefore = balance(AGENT_WALLET), custBefore = balance(CUSTOMER_WALLET);
		// Commission is read before the deposit; a 1000 deposit must add 20.
		BigDecimal commission = agent("AGENTCOMM").getBigDecimal("commission");
		JSONObject deposit = agent("AGENTCASHDEP", "custmobno", CUSTOMER, "amount", "1000");
		assertCode("00", deposit);
		// the agent pays the amount and the CASHDEP fee (100), the customer gets the amount
		assertEquals(0, agentBefore.subtract(new BigDecimal("1100")).compareTo(balance(AGENT_WALLET)));
		assertEquals(0, custBefore.add(new BigDecimal("1000")).compareTo(balance(CUSTOMER_WALLET)));
		assertTrue(lastSms(CUSTOMER).contains("NGN1000"));
		assertEquals(0, commission.add(new BigDecimal("20")).compareTo(agent("AGENTCOMM").getBigDecimal("commission")));
		assertCode("01", agent("AGENTCASHDEP", "custmobno", CUSTOMER, "amount", "1000", "pin", "wrong"));
		assertTrue(agent("AGENTCASHDEP_INI", "custmobno", CUSTOMER, "amount", "500").has("refrenceno"));

		// Withdrawal takes two steps. The _INI call texts an OTP and returns refrenceno;
		// AGENTCASHWITH sends that back as refernceno along with the token. The regex keeps the
		// digits after "otp ".
		JSONObject init = agent("AGENTCASHWITH_INI", "custmobno", CUSTOMER, "amount", "2000");
		assertCode("00", init);
		String otp = lastSms(CUSTOMER).replaceAll(".*otp (\\d+).*", "$1");
		// A wrong token gets 02. The right one takes 2000 plus a 100 fee from the customer, and
		// sending it again gets 02, so each OTP is spent once.
		assertCode("02", agent("AGENTCASHWITH", "custmobno", CUSTOMER, "refernceno", init.getString("refrenceno"), "token", "000000x"));
		BigDecimal custAfterDeposit = balance(CUSTOMER_WALLET);
		assertCode("00", agent("AGENTCASHWITH", "custmobno", CUSTOMER, "refernceno", init.getString("refrenceno"), "token", otp));
		assertEquals(0, custAfterDeposit.subtract(new BigDecimal("2100")).compareTo(balance(CUSTOMER_WALLET)));
		assertCode("02", agent("AGENTCASHWITH", "custmobno", CUSTOMER, "refernceno", init.getString("refrenceno"), "token", otp));
		assertEquals("N", TestSupport.queryValue("SELECT SETTLED_FLAG FROM WALLET_SETTLEMENT_TBL WHERE SERVICECODE='AGCASHWTHD'"));
		// an OTP whose withdrawal was never kept fails with a code
		TestSupport.sql("INSERT INTO OTP_DATA_TABL (REF_NO, USER_ID, MOBILE_NO, OTP, CHANNEL, TRANS_DTTM, OTP_STATUS, TRANS_TYPE) "
				+ "VALUES (990001, '" + AGENT + "', '" + CUSTOMER + "', '123456', 'USSD', SYSDATE, 'O', 'CDGTOKEN')");
		assertCode("01", agent("AGENTCASHWITH", "custmobno", CUSTOMER, "refernceno", "990001", "token", "123456"));

		// 900000 is more than the customer holds. The _INI call still issues an OTP, and the
		// refusal comes at confirmation with respdesc Insufficient Funds.
		JSONObject tooMuch = agent("AGENTCASHWITH_INI", "custmobno", CUSTOMER, "amount", "900000");
		String otp2 = lastSms(CUSTOMER).replaceAll(".*otp (\\d+).*", "$1");
		JSONObject refused = agent("AGENTCASHWITH", "custmobno", CUSTOMER, "refernceno", tooMuch.getString("refrenceno"), "token", otp2);
		assertEquals("Insufficient Funds", refused.getString("respdesc"));
	}

	@Test
	void transfersAndPaysBillsFromItsWallet() throws Exception {
		BigDecimal before = balance(AGENT_WALLET);
		double benBefore = BankStub.DATA.getJSONObject("accounts").getJSONObject("0011223344").getDouble("balance");
		// Payments of 1000, 1000 and 500 total 2500; with fees of 25 and 50 the float drops by
		// 2575. AGENTFEECHECK below reports 50.00 for WALAGNOTBANK.
		assertCode("00", agent("WALAGNTOOWNBANK", "benact", "0011223344", "benname", "BELLO KUNLE", "amount", "1000"));
		assertCode("00", agent("WALAGNOTBANK", "benact", "0123456789", "benname", "ADA OBI", "destBankCode", "000013", "amount", "1000"));
		assertCode("00", agent("WALPAYBILLAGN", "paymentcode", "10903", "custid", "08031112222", "amount", "500"));
		// fees 25 and 50 in LIMIT_FEE_DETAILS
		assertEquals(0, before.subtract(new BigDecimal("2575")).compareTo(balance(AGENT_WALLET)));
		// The own-bank beneficiary's BankStub balance rises by exactly the 1000 sent.
		assertEquals(benBefore + 1000, BankStub.DATA.getJSONObject("accounts").getJSONObject("0011223344").getDouble("balance"));
		// an unknown bank refuses: the wallet leg is reversed, with its fee
		assertCode("02", agent("WALAGNOTBANK", "benact", "0123456789", "destBankCode", "000999", "amount", "1000"));
		assertEquals(0, before.subtract(new BigDecimal("2575")).compareTo(balance(AGENT_WALLET)));
		// no bank code: refused before the wallet is debited
		assertCode("99", agent("WALAGNOTBANK", "benact", "0123456789", "benname", "ADA OBI", "amount", "800"));
		assertEquals(0, before.subtract(new BigDecimal("2575")).compareTo(balance(AGENT_WALLET)));
		// 9000000 from the float must be refused with Insufficient Funds.
		assertEquals("Insufficient Funds", agent("WALAGNTOOWNBANK", "benact", "0011223344", "amount", "9000000").getString("respdesc"));
	}

	@Test
	void enquiriesPinChangeLimitsAndFees() {
		// Balances come back under jbody.balances, and the list must include the float wallet.
		JSONArray balances = agent("AGENTBALENQ").getJSONObject("jbody").getJSONArray("balances");
		assertTrue(balances.toString().contains(AGENT_WALLET));
		assertCode("00", agent("AGENTSTMT"));
		assertCode("00", agent("AGENTFULLSTMT"));
		// For AGCASHWTHD a limit check of 100 passes and 60000 gets 61.
		assertCode("00", agent("AGENTLMTCHECK", "amount", "100", "servicecode", "AGCASHWTHD"));
		assertCode("61", agent("AGENTLMTCHECK", "amount", "60000", "servicecode", "AGCASHWTHD"));
		assertEquals("50.00", agent("AGENTFEECHECK", "amount", "100", "servicecode", "WALAGNOTBANK").getJSONObject("feeinfo").getString("fee"));
		String newPin = PasswordServiceDao.b64_sha256("4321");
		// A current pin that is not the stored one, equal to the new pin, gets 01. The next call
		// sends the default PIN as current and sets the hash of 4321. The last call sets PIN back,
		// so later tests still authenticate.
		assertCode("01", agent("DESIREPIN", "pin", newPin, "newpin", newPin));
		assertCode("00", agent("DESIREPIN", "newpin", newPin));
		assertCode("00", agent("DESIREPIN", "pin", newPin, "newpin", PIN));
		assertCode("88", agent("NO_SUCH_TYPE"));
	}

	@Test
	void movesCashBetweenItsOwnWalletsAndTakesCardTransactions() throws Exception {
		// On wallet 5900000102, seeded at 3000: pulling 1000 and pushing 400 leaves 2400, so the
		// pull takes from it and the push adds to it.
		assertCode("00", agent("AGOWNCASHPULL", "amount", "1000"));
		assertCode("00", agent("AGOWNCASHPUSH", "amount", "400"));
		assertEquals(0, new BigDecimal("2400").compareTo(balance("5900000102")));
		BigDecimal before = balance(AGENT_WALLET);
		// A card cash-out with bank code 00 credits the float 700. A second with bank code 51 gets
		// 02 and credits nothing, so the float ends 700 above its start.
		assertCode("00", agent("CARDTRANS", "channel", "POS", "internalid", "CRD0001", "amount", "700", "servicecode", "AGNCRDCSHWTDOWN",
				"bankrespcode", "00", "terminalno", "T001", "pan", "539983******1001"));
		assertCode("02", agent("CARDTRANS", "channel", "POS", "internalid", "CRD0002", "amount", "700", "servicecode", "AGNCRDCSHWTDOWN", "bankrespcode", "51"));
		assertEquals(0, before.add(new BigDecimal("700")).compareTo(balance(AGENT_WALLET)));
	}

	@Test
	void posTerminalGivesTheSameThroughPosServices() {
		// POS requests use camel-case keys and a numeric channel, and replies wrap results in data
		// next to responseCode.
		JSONObject common = new JSONObject().put("userId", AGENT).put("mobileNumber", AGENT).put("channel", 3);
		assertTrue(TestSupport.post("/pos/balanceEnquirey", common).getJSONObject("data").has("balance"));
		assertEquals("00", TestSupport.post("/pos/miniStatement", common).getString("responseCode"));
		JSONObject name = TestSupport.post("/pos/walletAccountEnq", new JSONObject().put("userId", CUSTOMER).put("accountNumber", CUSTOMER_WALLET));
		assertEquals("SADE OJO", name.getJSONObject("data").getString("accountName"));
		// The deposit posts a copy of transfer, but the withdrawal init and confirm put their
		// fields into transfer itself, so confirm also carries amount 200. Channel goes from 1 to
		// "1" and back to 1.
		JSONObject transfer = new JSONObject().put("userid", AGENT).put("beneficiaryAccount", CUSTOMER).put("pin", PIN).put("channel", 1);
		JSONObject deposit = TestSupport.post("/pos/cashDeposit", new JSONObject(transfer.toString()).put("amount", 300));
		assertTrue(deposit.getJSONObject("data").has("ReferenceNumber"), deposit.toString());
		JSONObject init = TestSupport.post("/pos/cashWithdrawalInit", transfer.put("amount", "200").put("channel", "1"));
		String otp = lastSms(CUSTOMER).replaceAll(".*otp (\\d+).*", "$1");
		// The init reply's data field is the transaction reference that confirm sends back as
		// txnRef.
		JSONObject confirm = TestSupport.post("/pos/cashWithdrawalConfirm", transfer.put("txnRef", init.getString("data")).put("otp", otp).put("channel", 1));
		assertEquals("00", confirm.getString("responseCode"), confirm.toString());
		// An unknown POS method makes dispatch return null instead of a JSON body.
		assertNull(MiddlewareServer.dispatch("/pos/noSuchMethod", common.toString()));
	}
}
