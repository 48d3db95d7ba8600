package com.dorvenex.unionbank.wallet.settlement.services.dao;

import com.dorvenex.unionbank.wallet.settlement.services.constants.Constants;
import com.dorvenex.unionbank.wallet.settlement.services.constants.QueryConstants;
import com.dorvenex.unionbank.wallet.settlement.services.constants.TransactionConstants;
import com.dorvenex.unionbank.wallet.settlement.services.utils.CommonUtil;

import org.json.JSONObject;

/**
 * An agent's transfer to another bank over NIP: the transfer's record (AGENT_WALLET_FTO_TRANS_TBL by
 * exttxnrefno); its status in the wallet and at NIP (the third party).
 */
public class AgentOtherTransUnsettledDao implements QueryConstants, TransactionConstants, Constants {

	private static final String COLUMNS = "userid#USER_ID|channel#CHANNEL|account#TO_ACCOUNT|amount#AMOUNT|transdate#TXN_DTTM|corerefno#FTBATCHID";

	public static JSONObject fetchData(JSONObject request) {
		return CommonUtil.fetchData(AGENTOTHERTRANS_CORE_FETCHDATA, request.getString("exttxnrefno"), COLUMNS, AGENTOTHER_DATA, request);
	}

	public static JSONObject getStatus(JSONObject request) {
		return CommonUtil.getStatus(request, AGENT_WAL_COUNT, AGENTOTHERTRANS_CORE_FETCHDATA, "FTO_RESP_CODE", tpartystatus);
	}
}
