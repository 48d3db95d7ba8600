package com.dorvenex.unionbank.wallet.agent.services.dao;

import com.dorvenex.ubn.dao.MobileBankingDao;

import org.json.JSONObject;

/** Agent top-ups as they start: the debit of the agent's account at the bank (AGENT_FUND_TRANSFER_TBL). */
public class AgentFundTransIniDao {

	public static int fundtransIniData(String userid, String username, String amount, JSONObject request, String transType,
			String channel, String paymentRef) {
		return MobileBankingDao.update("INSERT INTO AGENT_FUND_TRANSFER_TBL (USERID, USERNAME, CHANNEL, DEBITACCCOUNTNUMBER, DEBITAMOUNT, "
				+ "DEBITBRANCHCODE, DEBITCREDITINDICATOR, CREDITNARRATION, PAYMENTREFERENCE, TRANS_TYPE, TRANS_DATE, REQUEST) "
				+ "VALUES (?,?,?,?,?,'232','D',?,?,?,SYSDATE,?)", userid, username, channel, AgentDao.getagentcoreaccount(userid), amount,
				"CDP:USA/Float " + userid, paymentRef, transType, request.toString());
	}

	/** The bank's answer to the top-up's debit, which the settlement reads as its status at the bank. */
	public static int fundtransRespData(String paymentRef, JSONObject response) {
		return MobileBankingDao.update("UPDATE AGENT_FUND_TRANSFER_TBL SET RESPONSECODE=?, RESPONSEMESSAGE=? WHERE PAYMENTREFERENCE=?",
				response.optString("respcode"), response.optString("respdesc"), paymentRef);
	}
}
