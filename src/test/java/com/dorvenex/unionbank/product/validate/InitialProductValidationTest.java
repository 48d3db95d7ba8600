/*
 * Tests /validate, which decides whether a customer's transaction may go ahead under its product's
 * limits; allowed answers 00 and refused answers 7007. seed creates FULLUSER on SAVPRD and INIUSER
 * on INIPRD. INIUSER has 40000 of CUSTFUNDTRANSF already on MOBILE and 45000 of NAIRABET, and the
 * limit checks add new amounts to these seeded totals.
 */
package com.dorvenex.unionbank.product.validate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.json.JSONObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.dorvenex.unionbank.start.TestSupport;

class InitialProductValidationTest {

	@BeforeAll
	static void seed() throws Exception {
		// INIUSER's two MOBILE transfers, 30000 and 10000, add up to the 40000 the cumulative
		// check counts.
		TestSupport.sql("INSERT INTO MOB_CUSTOMER_MASTER (ID, USER_ID, M_PRD_CODE, APP_TYPE) VALUES (8001, 'FULLUSER', 'SAVPRD', 'MOBILE')",
				"INSERT INTO MOB_CONTACT_INFO (CUST_ID, MOBILE_NUMBER) VALUES (8001, '2348030008001')",
				"INSERT INTO MOB_CUSTOMER_MASTER (ID, USER_ID, M_PRD_CODE, APP_TYPE) VALUES (8002, 'INIUSER', 'INIPRD', 'MOBILE')",
				"INSERT INTO MOB_CONTACT_INFO (CUST_ID, MOBILE_NUMBER) VALUES (8002, '2348030008002')",
				"INSERT INTO MOB_CUMULATIVE_TXN (USER_ID, TRANS_TYPE, CHANNEL, AMOUNT) VALUES ('INIUSER', 'CUSTFUNDTRANSF', 'MOBILE', 30000)",
				"INSERT INTO MOB_CUMULATIVE_TXN (USER_ID, TRANS_TYPE, CHANNEL, AMOUNT) VALUES ('INIUSER', 'CUSTFUNDTRANSF', 'MOBILE', 10000)",
				"INSERT INTO MOB_CUMULATIVE_TXN (USER_ID, TRANS_TYPE, CHANNEL, AMOUNT) VALUES ('INIUSER', 'NAIRABET', 'MOBILE', 45000)");
	}

	private static JSONObject validate(String reqtype, String userid, String amount, String channel, String mobile, String custid) {
		return TestSupport.post("/validate", new JSONObject().put("reqtype", reqtype).put("userid", userid).put("amount", amount)
				.put("channel", channel).put("mobile", mobile).put("custid", custid));
	}

	@Test
	void customerNotOnTheInitialProductIsAllowed() {
		// 900000 passes for a customer not on the initial product, and the reply carries no
		// EXP_STAT.
		JSONObject reply = validate("FUND_TRANS", "FULLUSER", "900000", "MOBILE", "2348030008001", "");
		assertEquals("00", reply.getString("respcode"));
		assertFalse(reply.has("EXP_STAT"));
	}

	@Test
	void initialProductCustomerWithinAndOverItsLimits() {
		// The lower-case iniuser still finds the seeded INIUSER. 10000 brings the MOBILE total to
		// exactly 50000, which passes with EXP_STAT NO_EXP.
		JSONObject within = validate("FUND_TRANS", "iniuser", "10000", "MOBILE", "2348030008002", "");
		assertEquals("00", within.getString("respcode"));
		assertEquals("NO_EXP", within.getString("EXP_STAT"));
		// 40000 already sent on MOBILE: 10001 more passes the cumulative 50000.
		assertEquals("7007", validate("FUND_TRANS", "INIUSER", "10001", "MOBILE", "2348030008002", "").getString("respcode"));
		// Nothing sent on USSD yet, but one transfer may carry 20000 at most.
		assertEquals("7007", validate("FUND_TRANS", "INIUSER", "20001", "USSD", "2348030008002", "").getString("respcode"));
		// NAIRABET already carries 45000 for this user, and 6000 more is refused.
		assertEquals("7007", validate("NAIRABET_PAYMENT", "INIUSER", "6000", "MOBILE", "2348030008002", "").getString("respcode"));
	}

	@Test
	void limitsHoldWhenTheProductCannotBeRead() throws Exception {
		// Renaming MOB_CONTACT_INFO makes the product lookup fail; the 20001 USSD transfer is
		// still refused, so a read failure does not lift the limit. The rename in finally restores
		// the table for the other tests.
		TestSupport.sql("ALTER TABLE MOB_CONTACT_INFO RENAME TO MOB_CONTACT_INFO_OFF");
		try {
			assertEquals("7007", validate("FUND_TRANS", "INIUSER", "20001", "USSD", "2348030008002", "").getString("respcode"));
		} finally {
			TestSupport.sql("ALTER TABLE MOB_CONTACT_INFO_OFF RENAME TO MOB_CONTACT_INFO");
		}
	}

	@Test
	void serviceWithoutAnInitialProductLimitIsRefused() {
		// GEN_TOKEN has no initial-product limit, so even 100 is refused.
		assertEquals("7007", validate("GEN_TOKEN", "INIUSER", "100", "MOBILE", "2348030008002", "").getString("respcode"));
	}

	@Test
	void initialProductCustomerMayPayBillsOnlyToRechargeItsOwnMobile() {
		// custid equal to the sender's own mobile is allowed within the 20000 bill cap.
		assertEquals("00", validate("PAY_BILL", "INIUSER", "500", "MOBILE", "2348030008002", "2348030008002").getString("respcode"));
		// Its own mobile, but over the 20000 one bill payment may carry.
		assertEquals("7007", validate("PAY_BILL", "INIUSER", "25000", "MOBILE", "2348030008002", "2348030008002").getString("respcode"));
		// A custid other than the sender's own mobile is refused.
		assertEquals("7007", validate("PAY_BILL", "INIUSER", "500", "MOBILE", "2348030008002", "2348030009999").getString("respcode"));
		// When the sender's mobile is not registered, respdesc reports an invalid customer mobile
		// number.
		JSONObject notRegistered = validate("PAY_BILL", "INIUSER", "500", "MOBILE", "2348030009999", "2348030009999");
		assertEquals("Invalid Customer Mobile Number", notRegistered.getString("respdesc"));
	}
}
