/*
 * Carries an agent's transfer to an account at this bank. The agent's wallet is debited through
 * agentDebit under a new payment reference, and then the bank credits benact. When the bank
 * refuses, the wallet posting is reversed. A single log row, built as a map of column names, is
 * written through CommonDao.walletfundTrans after either outcome.
 */
package com.dorvenex.unionbank.wallet.agent.services.core;

import com.dorvenex.unionbank.wallet.agent.sms.util.SenderSmsUtil;
import com.dorvenex.unionbank.wallet.customer.services.core.support.CustomerCommonUtil;
import com.dorvenex.unionbank.wallet.customer.services.dao.CommonDao;
import com.dorvenex.wallet.bank.WrapperImpl;
import com.dorvenex.wallet.txn.SettelmentProcessor;

import org.json.JSONObject;

/**
 * An agent's transfer to an account at this bank (benact, benname): the agent's wallet pays the
 * pool, the bank credits the account; when the bank refuses, the wallet leg is reversed. Each
 * transfer is logged in AGENT_WALLET_TRANS_TBL.
 */
public class AgentFundtransService {

	public static JSONObject fundtransferown(JSONObject request) {
		String userid = request.getString("userid");
		String channel = request.getString("channel");
		String amount = request.getString("amount");
		String benact = request.getString("benact");
		// The reference is shared by the wallet posting, the bank's reqpaymentrefno, the reversal
		// and the log's FTID and FTBATCHID.
		String txnrefno = CustomerCommonUtil.getPaymentRefNo();
		JSONObject walresp = AgentCashDepostService.agentDebit(request, txnrefno, "WALAGNOWNBANK", "TRF:USA/Agent " + userid + " to " + benact);
		// A wrong PIN or a core refusal returns agentDebit's 01 reply unchanged; nothing is sent
		// to the bank or logged.
		if (!"00".equals(walresp.getString("respcode"))) {
			return walresp;
		}
		String draccount = walresp.getString("draccount");
		// A core reply without feeinfo gives an empty object, so the fee lookups below fall back
		// to their defaults.
		JSONObject feeinfo = walresp.optJSONObject("feeinfo", new JSONObject());
		// The core's fee split is passed part by part, with each missing part sent as "0", while
		// the log records a missing part as an empty string. The branch code is fixed at 232 here
		// and in TO_BRCODE.
		JSONObject bankreq = new JSONObject().put("fromAcccountNumber", draccount).put("username", userid).put("channel", channel).put("amount", amount)
				.put("toacccountNumber", benact).put("toactname", request.optString("benname")).put("fee", feeinfo.optString("fee", "0"))
				.put("agentcomm", feeinfo.optString("agent", "0")).put("cevacomm", feeinfo.optString("ceva", "0")).put("bankcomm", feeinfo.optString("bank", "0"))
				.put("vat", feeinfo.optString("vat", "0")).put("reqpaymentrefno", txnrefno).put("branchCode", "232")
				.put("crnarration", "TRF:USA/Agent " + userid + " to " + benact);
		JSONObject bankresp = new WrapperImpl().fundtransferown(bankreq);
		// The keys are the log's column names. FT_RESP_CODE is 00 because only a successful debit
		// reaches this point, and FT_RESP_DESC keeps the core's description.
		JSONObject log = new JSONObject().put("FTID", txnrefno).put("FT_RESP_CODE", "00").put("FT_RESP_DESC", walresp.getString("respdesc"))
				.put("FTO_REQUEST", bankreq.toString()).put("FTO_RESPONSE", bankresp.toString()).put("AMOUNT", amount).put("FROM_ACCOUNT", draccount)
				.put("TO_ACCOUNT", benact).put("TO_BRCODE", "232").put("FTO_RESP_CODE", bankresp.optString("respcode"))
				.put("FTO_RESP_DESC", bankresp.optString("respdesc")).put("USER_ID", userid).put("CHANNEL", channel).put("FEE", feeinfo.optString("fee"))
				.put("AGENTCOMM", feeinfo.optString("agent")).put("CEVACOMM", feeinfo.optString("ceva")).put("BANKCOMM", feeinfo.optString("bank"))
				.put("VATAMT", feeinfo.optString("vat")).put("FTBATCHID", txnrefno);
		JSONObject response;
		// Only a bank respcode of exactly 00 is a success; any other code, or none, takes the
		// reversal branch.
		if ("00".equals(bankresp.optString("respcode"))) {
			log.put("FTO_STATUS", "S");
			// The SMS goes to custmobno, or to the agent's userid when that is absent, and it is
			// sent before the log row is written.
			SenderSmsUtil.agentFundUnion(request.optString("custmobno", userid), userid, amount, channel, benact, request.optString("benname"),
					request.optString("sendermobno"), request.optString("sendername"));
			response = new JSONObject().put("respcode", "00").put("respdesc", "SUCCESS").put("txnrefno", txnrefno).put("fee", feeinfo.optString("fee", "0"));
		} else {
			// The reversal targets the WALAGNOWNBANK posting made under the same reference.
			JSONObject revresp = SettelmentProcessor.doReversal(new JSONObject().put("txnrefno", txnrefno).put("servicecode", "WALAGNOWNBANK"));
			// REV_FTID is R followed by the reference, so reference 12345 is logged as R12345.
			log.put("FTO_STATUS", "F").put("REV_FTID", "R" + txnrefno).put("REV_FT_RESP_CODE", revresp.getString("respcode"))
					.put("REV_FT_RESP_DESC", revresp.getString("respdesc"));
			// The reply is 02 with the bank's reason, or "Transfer Failed" when the bank gives
			// none.
			response = new JSONObject().put("respcode", "02").put("respdesc", bankresp.optString("respdesc", "Transfer Failed"));
		}
		// Both branches reach this call, so each transfer that passed the wallet debit gets
		// exactly one log row, with FTO_STATUS S or F.
		CommonDao.walletfundTrans(log);
		return response;
	}
}
