/*
 * Finds an agent cash deposit or withdrawal in the wallet by its walletrefno and reports whether
 * the wallet holds it. fetchData and getStatus both go through CommonUtil, which shapes the reply
 * and its codes.
 */
package com.dorvenex.unionbank.wallet.settlement.services.dao;

import com.dorvenex.unionbank.wallet.settlement.services.constants.Constants;
import com.dorvenex.unionbank.wallet.settlement.services.constants.QueryConstants;
import com.dorvenex.unionbank.wallet.settlement.services.constants.TransactionConstants;
import com.dorvenex.unionbank.wallet.settlement.services.utils.CommonUtil;

import org.json.JSONObject;

/**
 * An agent's cash deposit or withdrawal, as the wallet holds it (by walletrefno); its status is the
 * wallet's only.
 */
public class AgentCashDepositWithdrawalUnsettledDao implements QueryConstants, TransactionConstants, Constants {

	/**
	 * Maps each reply name to a wallet column, so amount comes from AMOUNT and account from
	 * CR_ACCOUNT.
	 */
	private static final String COLUMNS = "userid#USER_ID|channel#CHANNEL|account#CR_ACCOUNT|amount#AMOUNT|transdate#TXN_DTTM|externalrefno#EXT_TXN_REF_NO";

	public static JSONObject fetchData(JSONObject request) {
		// The request's own keys are carried into the data before WALLET_DATA shapes the reply. No
		// row gives "02".
		return CommonUtil.fetchData(AGENT_WAL_FETCHDATA, request.getString("walletrefno"), COLUMNS, WALLET_DATA, request);
	}

	public static JSONObject getStatus(JSONObject request) {
		// With no bank or third-party query, the status holds only walecostatus, and respcode is
		// "03" when the wallet count is 0.
		return CommonUtil.getStatus(request, AGENT_WAL_COUNT, null, null, null);
	}
}
