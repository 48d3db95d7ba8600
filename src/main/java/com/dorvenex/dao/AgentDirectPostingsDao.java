package com.dorvenex.dao;

import com.dorvenex.unionbank.services.core.ServiceManager;
import com.dorvenex.unionbank.wallet.agent.services.dao.AgentDao;
import com.dorvenex.unionbank.wallet.settlement.services.constants.Constants;
import com.dorvenex.unionbank.wallet.settlement.services.constants.QueryConstants;
import com.dorvenex.unionbank.wallet.settlement.services.utils.CommonUtil;

import java.sql.SQLException;

import org.apache.log4j.Logger;
import org.json.JSONObject;

/**
 * The bank legs of agents' cash deposits and withdrawals, posted at core banking from their wallet
 * transaction (by its reference, which is the posting's reference at the bank too): a deposit's
 * amount is credited to the agent's (USER_ID) account at the bank, a withdrawal's debited. The
 * bank's reply, or "03" when the wallet has no such transaction.
 */
public class AgentDirectPostingsDao implements QueryConstants, Constants {

	private static Logger logger = Logger.getLogger(AgentDirectPostingsDao.class);

	public static JSONObject cashDeposit(String walletTxnRefNo) throws SQLException {
		return post(walletTxnRefNo, true);
	}

	public static JSONObject cashWithdrwal(String walletTxnRefNo) throws SQLException {
		return post(walletTxnRefNo, false);
	}

	private static JSONObject post(String walletTxnRefNo, boolean deposit) throws SQLException {
		JSONObject txn = CommonUtil.fetchRow(AGENT_WAL_FETCHDATA, walletTxnRefNo);
		if (txn == null) {
			return new JSONObject().put(respcode, TRANSNOTFOUND_RESP_CODE).put(respdesc, TRANSNOTFOUND_RESP_MSG);
		}
		String account = AgentDao.getagentcoreaccount(txn.getString("USER_ID"));
		JSONObject jrequest = new JSONObject().put("toacccountNumber", account).put("agentaccount", account).put("amount", txn.getString("AMOUNT"))
				.put("reqpaymentrefno", walletTxnRefNo).put("payref", walletTxnRefNo).put("crnarration", txn.getString("DR_NARRATION"));
		logger.info("txnrefno [" + walletTxnRefNo + "] deposit [" + deposit + "] request " + jrequest);
		return deposit ? new ServiceManager().cashDepositUnionBank(jrequest) : new ServiceManager().accountToWallet(jrequest);
	}
}
