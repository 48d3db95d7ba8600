package com.dorvenex.unionbank.wallet.settlement.services.dao;

import com.dorvenex.unionbank.wallet.settlement.services.constants.Constants;
import com.dorvenex.unionbank.wallet.settlement.services.constants.QueryConstants;
import com.dorvenex.unionbank.wallet.settlement.services.constants.TransactionConstants;
import com.dorvenex.unionbank.wallet.settlement.services.utils.CommonUtil;

import java.sql.SQLException;

import org.json.JSONObject;

/**
 * An agent's float top-up: the debit of the agent's account at the bank (AGENT_FUND_TRANSFER_TBL
 * by exttxnrefno, the top-up's payment reference); its status at the bank and in the wallet.
 */
public class AgentFundUnsettledDao implements QueryConstants, TransactionConstants, Constants {

	private static final String COLUMNS = "userid#USERID|channel#CHANNEL|account#DEBITACCCOUNTNUMBER|amount#DEBITAMOUNT|transdate#TXN_DTTM|corerefno#PAYMENTREFERENCE|narration#CREDITNARRATION";

	public static JSONObject fetchData(JSONObject request) {
		return CommonUtil.fetchData(AGENTFUND_CORE_FETCHDATA, request.getString("exttxnrefno"), COLUMNS, AGENTFUND_DATA, request);
	}

	public static JSONObject getStatus(JSONObject request) {
		return CommonUtil.getStatus(request, AGENT_WAL_COUNT, AGENTFUND_CORE_FETCHDATA, "RESPONSECODE", bankecostatus);
	}

	/** The account at the bank the top-up debited; null when there is no such top-up. */
	public static String getAccount(String extpaymetrefno) {
		try {
			JSONObject row = CommonUtil.fetchRow(AGENTFUND_CORE_FETCHDATA, extpaymetrefno);
			return row == null ? null : row.getString("DEBITACCCOUNTNUMBER");
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}
}
