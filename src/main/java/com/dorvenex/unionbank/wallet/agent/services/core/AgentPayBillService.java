/*
 * Pays a bill for an agent in a fixed order. The agent's wallet is debited through agentDebit
 * under a new payment reference, and then the bank pays the biller named by paymentcode. When the
 * bank refuses, the wallet posting is reversed. One row is logged for either outcome, and only a
 * paid bill is followed by an SMS and a 00 reply.
 */
package com.dorvenex.unionbank.wallet.agent.services.core;

import com.dorvenex.ubn.dao.MobileBankingDao;
import com.dorvenex.unionbank.wallet.agent.sms.util.SenderSmsUtil;
import com.dorvenex.unionbank.wallet.customer.services.core.support.CustomerCommonUtil;
import com.dorvenex.wallet.bank.WrapperImpl;
import com.dorvenex.wallet.txn.SettelmentProcessor;

import org.json.JSONObject;

/**
 * A bill paid by an agent (paymentcode, custid): the agent's wallet pays the pool, the bank pays
 * the biller; when the bank refuses, the wallet leg is reversed. Each payment is logged in
 * AGENT_WALLET_PB_TRANS_TBL.
 */
public class AgentPayBillService {

	public static JSONObject paybillsForWallet(JSONObject request) {
		String userid = request.getString("userid");
		String channel = request.getString("channel");
		String amount = request.getString("amount");
		// This reference is the wallet posting's reference, the bank's reqpaymentrefno, the
		// reversal's target, and both FTID and FTBATCHID in the log.
		String txnrefno = CustomerCommonUtil.getPaymentRefNo();
		// paymentcode must be present, while custid may be absent and then leaves the narration
		// ending in "/".
		JSONObject walresp = AgentCashDepostService.agentDebit(request, txnrefno, "WALPAYBILLAGN",
				"QT PYMT/Bill Payment " + request.getString("paymentcode") + "/" + request.optString("custid"));
		// A wrong PIN or a core refusal returns agentDebit's 01 reply as it is, with no bank call
		// and no log row.
		if (!"00".equals(walresp.getString("respcode"))) {
			return walresp;
		}
		String draccount = walresp.getString("draccount");
		// A missing feeinfo leaves each fee column an empty string and the reply's fee "0".
		JSONObject feeinfo = walresp.optJSONObject("feeinfo", new JSONObject());
		JSONObject bankreq = new JSONObject().put("paymentcode", request.getString("paymentcode")).put("custid", request.optString("custid"))
				.put("txnamount", amount).put("reqpaymentrefno", txnrefno).put("account", draccount);
		JSONObject bankresp = new WrapperImpl().paybill(bankreq);
		// Only a bank respcode of exactly 00 counts as paid.
		boolean paid = "00".equals(bankresp.optString("respcode"));
		// For a paid bill an empty object stands in for the reversal, so REV_FT_RESP_CODE is
		// logged empty.
		JSONObject revresp = paid ? new JSONObject() : SettelmentProcessor.doReversal(new JSONObject().put("txnrefno", txnrefno).put("servicecode", "WALPAYBILLAGN"));
		// PBID comes from the sequence, and FT_RESP_CODE is 00 because the debit succeeded.
		// REV_FTID is R followed by the reference only on failure, and the row is written before
		// either reply.
		MobileBankingDao.update("INSERT INTO AGENT_WALLET_PB_TRANS_TBL (PBID, FTID, FT_RESP_CODE, REV_FTID, REV_FT_RESP_CODE, PB_REQUEST, PB_RESPONSE, "
				+ "AMOUNT, FROM_ACCOUNT, FTBATCHID, PB_RESP_CODE, PB_RESP_DESC, PB_STATUS, USER_ID, CHANNEL, FEE, AGENTCOMM, CEVACOMM, BANKCOMM, VATAMT, "
				+ "TRANS_DATE_TIME) VALUES (AGENT_WALLET_PB_TRANS_SEQ.NEXTVAL,?,'00',?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,SYSTIMESTAMP)", txnrefno,
				paid ? "" : "R" + txnrefno, revresp.optString("respcode"), bankreq.toString(), bankresp.toString(), amount, draccount, txnrefno,
				bankresp.optString("respcode"), bankresp.optString("respdesc"), paid ? "S" : "F", userid, channel, feeinfo.optString("fee"),
				feeinfo.optString("agent"), feeinfo.optString("ceva"), feeinfo.optString("bank"), feeinfo.optString("vat"));
		// A refusal answers 02 with the bank's reason, or "Bill Payment Failed".
		if (!paid) {
			return new JSONObject().put("respcode", "02").put("respdesc", bankresp.optString("respdesc", "Bill Payment Failed"));
		}
		// The SMS goes to custmobno, or to the agent's userid when that is absent.
		SenderSmsUtil.agentPaybill(request.optString("custmobno", userid), userid, amount, channel, request.optString("custid"),
				request.optString("sendermobno"), request.optString("sendername"));
		return new JSONObject().put("respcode", "00").put("respdesc", "SUCCESS").put("txnrefno", txnrefno).put("fee", feeinfo.optString("fee", "0"));
	}
}
