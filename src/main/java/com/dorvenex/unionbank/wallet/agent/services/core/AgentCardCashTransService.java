package com.dorvenex.unionbank.wallet.agent.services.core;

import com.dorvenex.ubn.dao.MobileBankingDao;
import com.dorvenex.wallet.txn.SettelmentProcessor;

import org.json.JSONObject;

/**
 * A card transaction at the agent's POS (servicecode AGNCRDCSHWTDOWN/OTH: cash withdrawal with a
 * card of this or another bank, AGNCRDFTXNOWN/OTH: a transfer): the switch's record of it is kept
 * in TBL_TRANLOG_ALL; when the bank approved it (bankrespcode 00) the agent's wallet is credited
 * from the pool under the switch's reference (internalid).
 */
public class AgentCardCashTransService {

	public static JSONObject agentCashWithAndTrans(JSONObject request) {
		String userid = request.getString("userid");
		String internalid = request.getString("internalid");
		String bankrespcode = request.getString("bankrespcode");
		MobileBankingDao.update("INSERT INTO TBL_TRANLOG_ALL (INTERNALID, AMOUNT, FEE, BANKRRN, APPROVEDBY, TERMINALNUMBER, PAN, BANKRESPONSECODE, TXNCODE, "
				+ "USER_ID, TRANS_DATE) VALUES (?,?,?,?,?,?,?,?,?,?,SYSDATE)", internalid, request.getString("amount"), request.optString("fee", "0"),
				request.optString("bankrrn"), request.optString("approvedby"), request.optString("terminalno"), request.optString("pan"), bankrespcode,
				request.getString("servicecode"), userid);
		if (!"00".equals(bankrespcode)) {
			return new JSONObject().put("respcode", "02").put("respdesc", "Card Transaction Declined");
		}
		JSONObject resp = SettelmentProcessor.doCardPost(new JSONObject().put("txnrefno", internalid).put("servicecode", request.getString("servicecode")));
		return new JSONObject().put("respcode", "00".equals(resp.getString("respcode")) ? "00" : "01").put("respdesc", resp.getString("respdesc"))
				.put("txnrefno", internalid);
	}
}
