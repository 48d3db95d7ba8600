/*
 * Tests /pinretrieval. pin posts a flat request, and audited reads RESP_CODE and DC_CARDNO joined
 * by a slash from DC_DEFAULT_PIN_GEN_TBL for a userid. Each test uses its own userid so each audit
 * lookup finds exactly that test's row.
 */
package com.dorvenex.unionbank.dcdefaultpinretrieval;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

import com.dorvenex.unionbank.start.TestSupport;

class PinRetiveServiceCallTest {

	private static JSONObject pin(String reqtype, String userid, String mobile, String cardno) {
		return TestSupport.post("/pinretrieval", new JSONObject().put("reqtype", reqtype).put("userid", userid)
				.put("channel", "MOBILE").put("mobile", mobile).put("cardno", cardno));
	}

	private static Object audited(String userid) throws Exception {
		// Only the last four digits of the card are expected in DC_CARDNO; for example, card
		// 5399830000001001 with code 00 reads back as 00/1001.
		return TestSupport.queryValue("SELECT RESP_CODE || '/' || DC_CARDNO FROM DC_DEFAULT_PIN_GEN_TBL WHERE USERID='" + userid + "'");
	}

	@Test
	void cardHolderGetsTheDefaultPinAndTheRequestIsAudited() throws Exception {
		JSONObject reply = pin("PIN_RETRIVE_DC", "PINUSER1", "2348030001001", "5399830000001001");
		assertEquals("00", reply.getString("respcode"));
		assertEquals("4821", reply.getString("defaultpin"));
		assertEquals("00/1001", audited("PINUSER1"));
	}

	@Test
	void unknownCardAndOtherHoldersCardAreRefused() throws Exception {
		JSONObject unknown = pin("PIN_RETRIVE_DC", "PINUSER2", "2348030001001", "5399830000009999");
		// A card the bank does not know answers 56, and a known card whose holder is not this
		// mobile answers 57. Neither reply carries defaultpin.
		assertEquals("56", unknown.getString("respcode"));
		assertFalse(unknown.has("defaultpin"));
		assertEquals("56/9999", audited("PINUSER2"));

		JSONObject notHolder = pin("PIN_RETRIVE_DC", "PINUSER3", "2348030001001", "5399830000001002");
		assertEquals("57", notHolder.getString("respcode"));
		assertFalse(notHolder.has("defaultpin"));
	}

	@Test
	void unknownTypeIsAnsweredAndAudited() throws Exception {
		// PIN_RETRIVE_CC is not a handled type: it answers 88 and is still audited with the card's
		// last four digits.
		assertEquals("88", pin("PIN_RETRIVE_CC", "PINUSER4", "2348030001001", "5399830000001001").getString("respcode"));
		assertEquals("88/1001", audited("PINUSER4"));
	}
}
