package com.dorvenex.unionbank.wallet.settlement.services.dao;

import com.dorvenex.unionbank.wallet.settlement.services.constants.Constants;
import com.dorvenex.unionbank.wallet.settlement.services.constants.QueryConstants;
import com.dorvenex.unionbank.wallet.settlement.services.constants.TransactionConstants;
import com.dorvenex.unionbank.wallet.settlement.services.utils.CommonUtil;

import org.json.JSONObject;

/**
 * An agent's bill payment or airtime: the payment's record (AGENT_WALLET_PB_TRANS_TBL by
 * exttxnrefno); its status in the wallet and at the biller (the third party).
 */
public class AgentPBAirtimeTransUnsettledDao implements QueryConstants, TransactionConstants, Constants {

	private static final String COLUMNS = "userid#USER_ID|channel#CHANNEL|amount#AMOUNT|transdate#TXN_DTTM|corerefno#FTBATCHID";

	public static JSONObject fetchData(JSONObject request) {
		return CommonUtil.fetchData(AGENTPBTRANS_CORE_FETCHDATA, request.getString("exttxnrefno"), COLUMNS, AGENTPBAIRTIME_DATA, request);
	}

	public static JSONObject getStatus(JSONObject request) {
		return CommonUtil.getStatus(request, AGENT_WAL_COUNT, AGENTPBTRANS_CORE_FETCHDATA, "PB_RESP_CODE", tpartystatus);
	}
}
