/*
 * Drives the /wallet endpoint end to end and checks what it answers. The wallet() helper builds
 * each JSON request, and the tests check response codes, wallet balances read back through BALENQ,
 * and account balances held in BankStub.DATA. The @BeforeAll seed inserts one mobile-banking
 * customer with two accounts at the core. Wallet tests create their own wallets through openWallet
 * and register their owners through register, and most use their own mobile number. Registration
 * is a three-call sequence whose OTP is read from the SMS stub. Some tests insert rows or query
 * tables through TestSupport to set up or confirm state that the endpoint does not return.
 */
package com.dorvenex.unionbank.wallet.customer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.dorvenex.unionbank.start.TestSupport;
import com.dorvenex.unionbank.wallet.customer.services.dao.PasswordServiceDao;

import bankstub.BankStub;
import bankstub.SmsStub;

/** The customer wallet (/wallet) against the wallet core, the database and the bank stand-in. */
class CustomerWalletTest {

	/**
	 * This is the hashed form of the digits, produced by PasswordServiceDao.b64_sha256. The seed
	 * stores it as TXN_PIN and requests send it unchanged as "pin", so the endpoint receives this
	 * form, never the digits.
	 */
	static final String PIN = PasswordServiceDao.b64_sha256("1234");

	/**
	 * Runs once before all tests. Later tests read the same two account numbers from BankStub.DATA
	 * through coreBalance, and getJSONObject throws if either is absent there. USERPASSWORD holds
	 * the hashed form of "Mobile1", while USERAUTH is later sent the plain text.
	 */
	@BeforeAll
	static void seed() throws Exception {
		// A mobile-banking customer of the bank with two accounts at the core.
		TestSupport.sql("INSERT INTO MOB_CUSTOMER_MASTER (ID, USER_ID, CUST_TYPE, STATUS, TXN_PIN, FIRST_NAME, LAST_NAME, USERPASSWORD, MOBILE_STATUS, APP_TYPE) "
				+ "VALUES (2001, 'emeka', 'M', 'N', '" + PIN + "', 'EMEKA', 'NWOSU', '" + PasswordServiceDao.b64_sha256("Mobile1") + "', 'A', 'MOBILE')",
				"INSERT INTO MOB_CONTACT_INFO (CUST_ID, MOBILE_NUMBER, CUST_TYPE) VALUES (2001, '2348030001004', 'M')",
				"INSERT INTO MOB_ACCT_DATA (CUST_ID, ACCT_NO, PRIM_FLAG) VALUES (2001, '0061000001', 'P')",
				"INSERT INTO MOB_ACCT_DATA (CUST_ID, ACCT_NO, PRIM_FLAG) VALUES (2001, '0061000002', 'S')");
	}

	/**
	 * Adds the varargs as alternating key and value. For example, wallet("BALENQ", "username", m)
	 * posts {reqtype: BALENQ, channel: MOBILE, username: m}. An odd count throws at keyValues[i +
	 * 1], a non-String key fails the cast, and a later pair overwrites an earlier key, including
	 * reqtype or channel.
	 */
	static JSONObject wallet(String reqtype, Object... keyValues) {
		JSONObject request = new JSONObject().put("reqtype", reqtype).put("channel", "MOBILE");
		for (int i = 0; i < keyValues.length; i += 2) {
			request.put((String) keyValues[i], keyValues[i + 1]);
		}
		return TestSupport.post("/wallet", request);
	}

	/** Opens a wallet for the mobile number with an initial deposit; its account number. */
	static String openWallet(String mobile, String deposit) {
		// The names and date of birth are fixed for every wallet. The deposit is passed as text,
		// for example "5000", and BALENQ later returns it as "5000.00".
		JSONObject opened = wallet("WALLETACTOPENDEP", "mobileno", mobile, "fname", "TOLU", "lname", "BELLO", "dob", "18/10/1990",
				"acttype", "SELF", "totalamount", deposit);
		// The whole answer is the assertion message, so a refused open shows its reason in the
		// failure.
		assertEquals("00", opened.getString("respcode"), opened.toString());
		return opened.getString("accountno");
	}

	/** The OTP in the last SMS sent to the number. */
	static String lastOtp(String mobile) {
		JSONArray sent = SmsStub.messages(mobile);
		// Takes the newest message for the number and strips every non-digit, so the message must
		// hold no digits other than the OTP. An empty list makes the index -1, and getJSONObject
		// then throws.
		return sent.getJSONObject(sent.length() - 1).getString("message").replaceAll("\\D", "");
	}

	/** Registers the wallet's owner (OTP by SMS, then PIN and password) under the mobile number. */
	static void register(String mobile, String password) {
		// The order is required: ISWALLETMOB sends the SMS that lastOtp reads, and SELFREGOTPVAL
		// must accept that OTP before WALLETSELFREG. The password is sent hashed here, while
		// USERAUTH later sends it as plain text.
		assertEquals("00", wallet("ISWALLETMOB", "mobileno", mobile).getString("respcode"));
		assertEquals("00", wallet("SELFREGOTPVAL", "mobno", mobile, "otp", lastOtp(mobile)).getString("respcode"));
		assertEquals("00", wallet("WALLETSELFREG", "mobileno", mobile, "userid", mobile, "pin", PIN,
				"password", PasswordServiceDao.b64_sha256(password)).getString("respcode"));
	}

	static String balance(String mobile) {
		// Returns the first entry of jbody.balances as text, so comparisons depend on two-decimal
		// formatting such as "3800.00".
		return wallet("BALENQ", "username", mobile).getJSONObject("jbody").getJSONArray("balances").getJSONObject(0).getString("balance");
	}

	static double coreBalance(String account) {
		return BankStub.DATA.getJSONObject("accounts").getJSONObject(account).getDouble("balance");
	}

	@Test
	void openRegisterAndLogIn() {
		JSONObject types = wallet("ACTOPENTYPELIST");
		// The account-open type list is expected to hold exactly four entries.
		assertEquals(4, types.getJSONArray("listaccountopentype").length());
		// The number is opened in its 0 form, and later calls use the 234 form. Both forms must
		// reach the same wallet for the lookup and the duplicate check below to pass.
		String account = openWallet("08030002001", "0");
		assertTrue(account.startsWith("5"));
		// A second open for the same number, sent in the 234 form, is refused with 05.
		assertEquals("05", wallet("WALLETACTOPEN", "mobileno", "2348030002001", "fname", "TOLU").getString("respcode"));
		JSONObject info = wallet("GETCUSTINFO", "acttype", "UnionBankCustomer", "mobileno", "2348030002001");
		assertEquals("TOLU", info.getString("fname"));
		JSONObject airtel = wallet("GETCUSTINFO", "acttype", "Airtel", "mobileno", "08020002001");
		assertEquals("FUNKE", airtel.getString("fname"));
		assertEquals("99", wallet("GETCUSTINFO", "acttype", "Airtel", "mobileno", "08020009999").getString("respcode"));

		register("2348030002001", "Secret1");
		// Once the owner is registered, ISWALLETMOB answers 05 and a repeated WALLETSELFREG
		// answers 02.
		assertEquals("05", wallet("ISWALLETMOB", "mobileno", "08030002001").getString("respcode"));
		assertEquals("02", wallet("WALLETSELFREG", "mobileno", "2348030002001", "userid", "2348030002001", "pin", PIN,
				"password", "x").getString("respcode"));
		JSONObject login = wallet("USERAUTH", "username", "2348030002001", "password", "Secret1");
		assertEquals("00", login.getString("respcode"));
		assertEquals("W", login.getString("custtype"));
		assertEquals("A", login.getString("userstatus"));
		// The PIN check accepts the 0 form of the number with the field spelled mobileNo.
		assertEquals("00", wallet("VALIDATETXNPIN", "mobileNo", "08030002001", "pin", PIN).getString("respcode"));
	}

	@Test
	void refusesWrongPasswordPinAndUnknownMobile() {
		openWallet("2348030002002", "0");
		register("2348030002002", "Secret2");
		JSONObject login = wallet("USERAUTH", "username", "2348030002002", "password", "Wrong");
		assertEquals("01", login.getString("respcode"));
		assertEquals("INV_CRD", login.getString("isValid"));
		assertEquals("78", wallet("VALIDATETXNPIN", "mobileNo", "2348030002002", "pin", "wrong").getString("respcode"));
		// Each refusal has its own code, which shows which check failed. An unknown mobile answers
		// 02 on ISWALLETMOB, 77 on FETCHWALLETCUSTINFO and 03 on a transfer, and an unknown
		// reqtype answers 88.
		assertEquals("02", wallet("ISWALLETMOB", "mobileno", "2348039999999").getString("respcode"));
		assertEquals("77", wallet("FETCHWALLETCUSTINFO", "custmobno", "2348039999999", "userid", "x").getString("respcode"));
		assertEquals("03", wallet("WALLETTOUNIONTRANS", "mobile", "2348039999999", "userid", "x", "benact", "0061000002",
				"benname", "EMEKA", "txnamount", "10").getString("respcode"));
		assertEquals("88", wallet("NOSUCHTYPE").getString("respcode"));
	}

	@Test
	void refusesUsedAndExpiredOtp() throws Exception {
		openWallet("2348030002003", "0");
		assertEquals("00", wallet("ISWALLETMOB", "mobileno", "2348030002003").getString("respcode"));
		String otp = lastOtp("2348030002003");
		assertEquals("00", wallet("SELFREGOTPVAL", "mobno", "2348030002003", "otp", otp).getString("respcode"));
		// Sending an accepted OTP a second time answers 02, so validation marks the OTP as used.
		assertEquals("02", wallet("SELFREGOTPVAL", "mobno", "2348030002003", "otp", otp).getString("respcode"));
		// Inserts an unused OTP (status 'O') dated six minutes back. Its age is then the only
		// thing that can make the service refuse it with 01.
		TestSupport.sql("INSERT INTO OTP_DATA_TABL (REF_NO, USER_ID, MOBILE_NO, OTP, CHANNEL, TRANS_DTTM, OTP_STATUS, TRANS_TYPE) "
				+ "VALUES (ACT_OTP_SEQ.NEXTVAL, '2348030002003', '2348030002003', '424242', 'MOBILE', SYSDATE - INTERVAL '6' MINUTE, 'O', 'WALLET_SELF_REG')");
		assertEquals("01", wallet("SELFREGOTPVAL", "mobno", "2348030002003", "otp", "424242").getString("respcode"));
	}

	@Test
	void balanceStatementAndWalletToWallet() {
		// The payer gets 5000 and the beneficiary nothing, so the 1200 transfer leaves 5000 - 1200
		// = 3800.00 and 1200.00.
		openWallet("2348030002004", "5000");
		openWallet("2348030002005", "0");
		assertEquals("5000.00", balance("2348030002004"));
		// The payer looks up the beneficiary by the beneficiary's 0-form number.
		JSONObject info = wallet("FETCHWALLETCUSTINFO", "custmobno", "08030002005", "userid", "2348030002004");
		assertEquals("TOLU", info.getString("fname"));
		assertEquals("00", wallet("WALLETTOWALLET", "userid", "2348030002004", "benmobno", "08030002005", "amount", "1200").getString("respcode"));
		assertEquals("3800.00", balance("2348030002004"));
		assertEquals("1200.00", balance("2348030002005"));
		// A 9000 transfer exceeds the 3800 left; the refusal answers 01 and must leave the payer
		// at 3800.00.
		assertEquals("01", wallet("WALLETTOWALLET", "userid", "2348030002004", "benmobno", "2348030002005", "amount", "9000").getString("respcode"));
		assertEquals("3800.00", balance("2348030002004"));

		JSONArray statement = wallet("MINISTMT", "username", "2348030002004").getJSONObject("jbody").getJSONArray("statement");
		// Entry 0 of the mini statement is expected to be the 1200 debit.
		assertEquals("D", statement.getJSONObject(0).getString("drcr"));
		assertEquals("1200.00", statement.getJSONObject(0).getString("amount"));
		register("2348030002004", "Secret4");
		JSONObject mobile = wallet("MOBILEBALENQ", "username", "2348030002004");
		// A registered wallet owner's first balInfo entry reports accounttype WALLET-ACCOUNT.
		assertEquals("WALLET-ACCOUNT", mobile.getJSONArray("balInfo").getJSONObject(0).getString("accounttype"), mobile.toString());
	}

	@Test
	void transfersToOwnAndOtherBanksWithReversalOnRefusal() throws Exception {
		// The wallet starts at 3000. The 700 own-bank transfer leaves 2300 and the 300 other-bank
		// transfer leaves 2000, and every refusal in between must leave the figure unchanged.
		openWallet("2348030002006", "3000");
		double before = coreBalance("0061000002");
		JSONObject own = wallet("WALLETTOUNIONTRANS", "mobile", "2348030002006", "userid", "2348030002006", "benact", "0061000002",
				"benname", "EMEKA NWOSU", "txnamount", "700");
		assertEquals("00", own.getString("respcode"), own.toString());
		assertEquals(before + 700, coreBalance("0061000002"), 0.001);
		assertEquals("2300.00", balance("2348030002006"));
		// The own-bank transfer is logged in CUST_WALLET_FTO_TRANS_TBL with FTO_RESP_CODE 00 and
		// the beneficiary account.
		assertEquals("0061000002", TestSupport.queryValue("SELECT TO_ACCOUNT FROM CUST_WALLET_FTO_TRANS_TBL WHERE USER_ID='2348030002006' AND FTO_RESP_CODE='00'"));
		JSONObject noAccount = wallet("WALLETTOUNIONTRANS", "mobile", "2348030002006", "userid", "2348030002006", "benact", "0069999999",
				"benname", "NOBODY", "txnamount", "100");
		// An account the bank does not hold answers 07 without a debit.
		assertEquals("07", noAccount.getString("respcode"));
		assertEquals("2300.00", balance("2348030002006"));

		JSONObject other = wallet("WALLETTOOTHERTRANS", "mobile", "2348030002006", "userid", "2348030002006", "benact", "0123456789",
				"benname", "ADA OBI", "txnamount", "300", "destBankCode", "000013", "OriginatorName", "TOLU BELLO");
		assertEquals("00", other.getString("respcode"), other.toString());
		assertEquals("2000.00", balance("2348030002006"));
		// The other-bank transfer is booked in WALLET_FIN_TXN under service code CUSWAL2OTHAC.
		assertEquals("CUSWAL2OTHAC", TestSupport.queryValue("SELECT SERVICECODE FROM WALLET_FIN_TXN WHERE USER_ID='2348030002006' AND AMOUNT=300"));
		JSONObject badBank = wallet("WALLETTOOTHERTRANS", "mobile", "2348030002006", "userid", "2348030002006", "benact", "0123456789",
				"benname", "ADA OBI", "txnamount", "300", "destBankCode", "000999", "OriginatorName", "TOLU BELLO");
		// An unknown destination bank code answers 16 and leaves the balance at 2000.00.
		assertEquals("16", badBank.getString("respcode"));
		assertEquals("2000.00", balance("2348030002006"));
		// 2000.01 is 0.01 over the remaining 2000.00, which tests the boundary: it answers 51 and
		// no debit is taken.
		assertEquals("51", wallet("WALLETTOUNIONTRANS", "mobile", "2348030002006", "userid", "2348030002006", "benact", "0061000002",
				"benname", "EMEKA NWOSU", "txnamount", "2000.01").getString("respcode"));
		assertEquals("2000.00", balance("2348030002006"));
	}

	@Test
	void payBillAndTopUpFromAccount() {
		// The wallet starts at 1000. The 250 bill leaves 750.00, and the unknown payment code
		// answers 20 with no debit.
		openWallet("2348030002007", "1000");
		JSONObject paid = wallet("CUSPAYBILL", "mobile", "2348030002007", "userid", "2348030002007", "txnamount", "250",
				"paymentcode", "10903", "custid", "2348030002007", "pin", PIN, "remarks", "airtime");
		assertEquals("00", paid.getString("respcode"), paid.toString());
		assertEquals("750.00", balance("2348030002007"));
		JSONObject unpaid = wallet("CUSPAYBILL", "mobile", "2348030002007", "userid", "2348030002007", "txnamount", "250",
				"paymentcode", "99999", "custid", "123", "pin", PIN, "remarks", "bill");
		assertEquals("20", unpaid.getString("respcode"));
		assertEquals("750.00", balance("2348030002007"));

		double before = coreBalance("0061000001");
		// Moves 1500 from the seeded customer's first core account into the wallet. The core
		// balance falls by 1500, and the wallet rises to 750 + 1500 = 2250.00.
		JSONObject topup = wallet("ACTTOWALLETTRANS", "userid", "emeka", "benmobile", "08030002007", "custact", "0061000001",
				"benname", "TOLU BELLO", "txnamount", "1500", "remarks", "topup", "pin", PIN, "authtype", "NO_AUTH", "authvalue", "NO_AUTH");
		assertEquals("00", topup.getString("respcode"), topup.toString());
		assertEquals(before - 1500, coreBalance("0061000001"), 0.001);
		assertEquals("2250.00", balance("2348030002007"));
		// 999999 from the second seeded account answers 51, and the wallet stays at 2250.00.
		JSONObject tooMuch = wallet("ACTTOWALLETTRANS", "userid", "emeka", "benmobile", "08030002007", "custact", "0061000002",
				"benname", "TOLU BELLO", "txnamount", "999999", "remarks", "topup", "pin", PIN, "authtype", "NO_AUTH", "authvalue", "NO_AUTH");
		assertEquals("51", tooMuch.getString("respcode"));
		assertEquals("2250.00", balance("2348030002007"));
	}

	@Test
	void walletPasswordChangeRecoveryAndDesiredPassword() {
		// The password goes First1, then Second2 through CHANGE_PASSWORD, then Third3 through the
		// OTP of FORGET_PASSWORD, then Fourth4 through DESIRE_PASSWORD with the PIN. Third3 and
		// Fourth4 are each confirmed by logging in, and these calls send plain passwords.
		openWallet("2348030002008", "0");
		register("2348030002008", "First1");
		// A wrong old password answers 01.
		assertEquals("01", wallet("CHANGE_PASSWORD", "userid", "2348030002008", "oldpassword", "Wrong", "newpassword", "Second2").getString("respcode"));
		assertEquals("00", wallet("CHANGE_PASSWORD", "userid", "2348030002008", "oldpassword", "First1", "newpassword", "Second2").getString("respcode"));
		JSONObject sent = wallet("FORGET_PASSWORD", "user", "2348030002008");
		// FORGET_PASSWORD reports the SMS result under smsrespcode.
		assertEquals("00", sent.getString("smsrespcode"), sent.toString());
		// A made-up OTP answers 03 and must not change the password.
		assertEquals("03", wallet("FORGET_PASS_CONF", "userid", "2348030002008", "mobno", "2348030002008", "otp", "000000",
				"newpassword", "Third3").getString("respcode"));
		assertEquals("00", wallet("FORGET_PASS_CONF", "userid", "2348030002008", "mobno", "2348030002008", "otp", lastOtp("2348030002008"),
				"newpassword", "Third3").getString("respcode"));
		assertEquals("00", wallet("USERAUTH", "username", "2348030002008", "password", "Third3").getString("respcode"));
		// A bad PIN answers 78 before any change is made.
		assertEquals("78", wallet("DESIRE_PASSWORD", "userid", "2348030002008", "pin", "bad", "newpassword", "Fourth4").getString("respcode"));
		assertEquals("00", wallet("DESIRE_PASSWORD", "userid", "2348030002008", "pin", PIN, "newpassword", "Fourth4").getString("respcode"));
		assertEquals("00", wallet("USERAUTH", "username", "2348030002008", "password", "Fourth4").getString("respcode"));
	}

	@Test
	void transferToOtherBankWithoutOriginatorNameIsReversed() {
		openWallet("2348030002009", "1000");
		// Without OriginatorName the transfer answers 01. The wallet must still show the deposited
		// 1000.00, so no debit remains.
		JSONObject other = wallet("WALLETTOOTHERTRANS", "mobile", "2348030002009", "userid", "2348030002009", "benact", "0123456789",
				"benname", "ADA OBI", "txnamount", "300", "destBankCode", "000013");
		assertEquals("01", other.getString("respcode"), other.toString());
		assertEquals("1000.00", balance("2348030002009"));
	}

	@Test
	void refusesPinAndRegistrationOfUnknownMobile() throws Exception {
		// An empty PIN for an unknown number answers 78. Registering that number answers 01 and
		// must write no WALLET_CUSTOMER_LOGIN row.
		assertEquals("78", wallet("VALIDATETXNPIN", "mobileNo", "2348039999998", "pin", "").getString("respcode"));
		assertEquals("01", wallet("WALLETSELFREG", "mobileno", "2348039999998", "userid", "2348039999998", "pin", PIN,
				"password", "x").getString("respcode"));
		// The count is cast to Number and compared as a long.
		assertEquals(0L, ((Number) TestSupport.queryValue("SELECT COUNT(*) FROM WALLET_CUSTOMER_LOGIN WHERE USER_ID='2348039999998'")).longValue());
	}

	@Test
	void airtelSubscriberWithoutMiddleNameOrEmail() {
		BankStub.DATA.getJSONObject("airtelKyc").put("2348020002009", new JSONObject().put("fname", "IFE").put("sname", "OKON")
				.put("dob", "1990-01-01").put("gender", "Male"));
		JSONObject info = wallet("GETCUSTINFO", "acttype", "Airtel", "mobileno", "08020002009");
		// optString gives "" when respcode is absent, so the assertion fails with the whole answer
		// as its message instead of throwing.
		assertEquals("00", info.optString("respcode"), info.toString());
		assertEquals("IFE", info.getString("fname"));
	}

	@Test
	void mobileBankingCustomerThroughTheCore() {
		// The mobile-banking customer logs in with the seeded user id, not a mobile number, and a
		// wrong password answers 01.
		assertEquals("01", wallet("USERAUTH", "username", "emeka", "password", "Wrong").getString("respcode"));
		JSONObject login = wallet("USERAUTH", "username", "emeka", "password", "Mobile1");
		assertEquals("00", login.getString("respcode"), login.toString());
		JSONObject balances = wallet("MOBILEBALENQ", "username", "emeka");
		// Both seeded accounts are listed under the first balInfo entry.
		JSONArray accounts = balances.getJSONArray("balInfo").getJSONObject(0).getJSONArray("custAcctInfo");
		assertEquals(2, accounts.length());
		assertEquals("Mobilebanking", balances.getJSONArray("balInfo").getJSONObject(0).getString("accounttype"));
		// The core balance goes through String to BigDecimal at scale 2. setScale without a
		// rounding mode throws if that value has more than two decimals.
		assertEquals(new BigDecimal(String.valueOf(coreBalance("0061000001"))).setScale(2),
				new BigDecimal(accounts.getJSONObject(0).getString("netbalance")));

		// This customer's password goes Mobile1, then Mobile2, Mobile3 and Mobile4. The
		// forgot-password OTP goes to the seeded contact number, and DESIRE_PASSWORD reports
		// UPDATE_STATUS.
		assertEquals("00", wallet("CHANGE_PASSWORD", "userid", "emeka", "oldpassword", "Mobile1", "newpassword", "Mobile2").getString("respcode"));
		assertEquals("00", wallet("FORGET_PASSWORD", "user", "emeka").getString("smsrespcode"));
		assertEquals("00", wallet("FORGET_PASS_CONF", "userid", "emeka", "mobno", "2348030001004", "otp", lastOtp("2348030001004"),
				"newpassword", "Mobile3").getString("respcode"));
		assertEquals("78", wallet("DESIRE_PASSWORD", "userid", "emeka", "pin", "bad", "newpassword", "Mobile4").getString("respcode"));
		JSONObject desired = wallet("DESIRE_PASSWORD", "userid", "emeka", "pin", PIN, "newpassword", "Mobile4");
		assertEquals("SUCCESS", desired.getString("UPDATE_STATUS"));
		assertEquals("A", wallet("USERAUTH", "username", "emeka", "password", "Mobile4").getString("userstatus"));
	}

	@Test
	void forgotPasswordAnswerHoldsNoAccountNumber() {
		openWallet("2348030002501", "0");
		register("2348030002501", "First1");
		JSONObject sent = wallet("FORGET_PASSWORD", "user", "2348030002501");
		assertEquals("00", sent.getString("respcode"), sent.toString());
		// The forgot-password answer must carry no accountno, for a wallet owner and for the
		// seeded mobile-banking user alike.
		assertFalse(sent.has("accountno"), sent.toString());
		assertFalse(wallet("FORGET_PASSWORD", "user", "emeka").has("accountno"));
	}

	@Test
	void customerLookupClosesItsConnections() throws Exception {
		openWallet("2348030002502", "0");
		// Counts database sessions before and after the lookup, and an equal count shows that the
		// lookup released its connections. The two values are compared with equals, so both counts
		// must come back as the same type.
		Object sessions = TestSupport.queryValue("SELECT COUNT(*) FROM INFORMATION_SCHEMA.SESSIONS");
		assertEquals("00", wallet("GETCUSTINFO", "acttype", "UnionBankCustomer", "mobileno", "2348030002502").getString("respcode"));
		assertEquals(sessions, TestSupport.queryValue("SELECT COUNT(*) FROM INFORMATION_SCHEMA.SESSIONS"));
	}
}
