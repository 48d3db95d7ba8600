package com.dorvenex.unionbank.wallet.settlement.services.dao;

import com.dorvenex.unionbank.wallet.settlement.services.constants.Constants;
import com.dorvenex.unionbank.wallet.settlement.services.constants.QueryConstants;
import com.dorvenex.unionbank.wallet.settlement.services.constants.TransactionConstants;
import com.dorvenex.unionbank.wallet.settlement.services.utils.CommonUtil;

import java.sql.SQLException;

import org.json.JSONObject;

/**
 * A card transaction at an agent's POS as the switch approved it (TBL_TRANLOG_ALL by exttxnrefno),
 * with the service code of the request and the agent's (userid) wallet account; its status at the
 * bank and in the wallet.
 */
public class AgentCardUnsettledDao implements QueryConstants, TransactionConstants, Constants {

	private static final String COLUMNS = "txnamount#AMOUNT|txnfee#FEE|txnrefno#INTERNALID|exttxnrefno#BANKRRN|terminalno#TERMINALNUMBER|cardinfo#PAN|bankrespcode#BANKRESPONSECODE";

	public static JSONObject fetchData(JSONObject request) {
		JSONObject data = new JSONObject(request.toString()).put("servicecode", request.getString("reqtype").split("_")[0]);
		try {
			JSONObject account = CommonUtil.fetchRow(AGENTPOSCARDTRANS_ACTNO, request.getString("userid"));
			data.put("accountno", account == null ? "" : account.getString("ACCT_NO"));
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return CommonUtil.fetchData(AGENTPOSCARDTRANS_CORE_FETCHDATA, request.getString("exttxnrefno"), COLUMNS, CARDTRANS_DATA, data);
	}

	public static JSONObject getStatus(JSONObject request) {
		return CommonUtil.getStatus(request, CARDTXN_WAL_FETCHDATA, CARDTXN_CORE_FETCHDATA, null, bankecostatus);
	}
}
