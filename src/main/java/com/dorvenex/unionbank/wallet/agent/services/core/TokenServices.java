package com.dorvenex.unionbank.wallet.agent.services.core;

import com.dorvenex.ubn.dao.MobileBankingDao;
import com.dorvenex.unionbank.wallet.customer.services.core.support.CustomerCommonUtil;

import org.json.JSONObject;

/**
 * The customer's OTP for a cash withdrawal at an agent (OTP_DATA_TABL, TRANS_TYPE CDGTOKEN): a
 * reference and a six-digit OTP for the customer's mobile number, good once.
 */
public class TokenServices {

	/** A new reference and OTP for the customer (custmobno, or jbody.custmob of a WALTOKEN request). */
	public static JSONObject genarateToken(JSONObject request) {
		JSONObject jheader = request.optJSONObject("jheader");
		String userid = jheader == null ? request.getString("userid") : jheader.getString("userid");
		String channel = jheader == null ? request.getString("channel") : jheader.getString("channel");
		String custmob = CustomerCommonUtil.getMobNo(jheader == null ? request.getString("custmobno") : request.getJSONObject("jbody").getString("custmob"));
		String refrenceno = MobileBankingDao.queryValue("SELECT ACT_OTP_SEQ.NEXTVAL FROM DUAL");
		String token = CustomerCommonUtil.createRandomNumber(6L);
		int count = MobileBankingDao.update("INSERT INTO OTP_DATA_TABL(REF_NO,USER_ID,MOBILE_NO,OTP,CHANNEL,TRANS_DTTM,OTP_STATUS,TRANS_TYPE) "
				+ "values(?,?,?,?,?,sysdate,'O','CDGTOKEN')", refrenceno, userid, custmob, token, channel);
		return new JSONObject().put("respcode", count == 1 ? "00" : "01").put("respdesc", count == 1 ? "SUCCESS" : "FAIL")
				.put("refrenceno", refrenceno).put("token", token);
	}

	/** The reference (refernceno) and OTP (token) match an open OTP of the agent: 00, and the OTP is used. */
	public static JSONObject validateToken(JSONObject request) {
		int count = MobileBankingDao.update("UPDATE OTP_DATA_TABL SET OTP_STATUS='S' WHERE REF_NO=? AND OTP=? AND upper(USER_ID)=upper(?) "
				+ "AND OTP_STATUS='O' AND TRANS_TYPE='CDGTOKEN'", request.getString("refernceno"), request.getString("token"), request.getString("userid"));
		return new JSONObject().put("respcode", count == 1 ? "00" : "01").put("respdesc", count == 1 ? "SUCCESS" : "Invalid Otp");
	}
}
