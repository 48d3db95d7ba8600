/*
 * Sends an agent's transfer to another bank in a fixed order. The agent's wallet is debited first
 * through agentDebit under a fresh payment reference, and then the bank is called. A refusal
 * reverses that wallet posting. One log row is written whatever the outcome, and only a sent
 * transfer ends with an SMS and a 00 reply.
 */
package com.dorvenex.unionbank.wallet.agent.services.core;

import com.dorvenex.ubn.dao.MobileBankingDao;
import com.dorvenex.unionbank.wallet.agent.sms.util.SenderSmsUtil;
import com.dorvenex.unionbank.wallet.customer.services.core.support.CustomerCommonUtil;
import com.dorvenex.wallet.bank.WrapperImpl;
import com.dorvenex.wallet.txn.SettelmentProcessor;

import org.json.JSONObject;

/**
 * An agent's transfer to an account at another bank over NIP (destBankCode, benact, benname): the
 * agent's wallet pays the pool, the bank sends it; when the bank refuses, the wallet leg is
 * reversed. Each transfer is logged in AGENT_WALLET_FTO_TRANS_TBL.
 */
public class AgentFundtransOtherSer {

	public static JSONObject Fundtransferother(JSONObject request) {
		String userid = request.getString("userid");
		String channel = request.getString("channel");
		String amount = request.getString("amount");
		String benact = request.getString("benact");
		String destBankCode = request.getString("destBankCode");
		// This one reference is the wallet posting's reference, the bank's reqpaymentrefno, the
		// reversal's target and the log's FTID and FTBATCHID.
		String txnrefno = CustomerCommonUtil.getPaymentRefNo();
		JSONObject walresp = AgentCashDepostService.agentDebit(request, txnrefno, "WALAGNOTBANK", "NIP:USA/Agent " + userid + " to " + benact);
		// A wrong PIN or a core refusal returns agentDebit's 01 reply as it is; the bank is not
		// called and no log row is written.
		if (!"00".equals(walresp.getString("respcode"))) {
			return walresp;
		}
		String draccount = walresp.getString("draccount");
		// When the core's reply has no feeinfo, an empty object makes each fee column an empty
		// string and the reply's fee "0".
		JSONObject feeinfo = walresp.optJSONObject("feeinfo", new JSONObject());
		JSONObject bankreq = new JSONObject().put("destBankCode", destBankCode).put("BeneficiaryAccountNumber", benact)
				.put("beneficiaryAccountName", request.optString("benname")).put("amt", amount).put("reqpaymentrefno", txnrefno)
				.put("OriginatorName", request.optString("OriginatorName", userid)).put("OriginatorAccountNumber", draccount);
		JSONObject bankresp = new WrapperImpl().Fundtransferother(bankreq);
		// Only a bank respcode of exactly 00 counts as sent; any other code, or none at all, leads
		// to the reversal.
		boolean sent = "00".equals(bankresp.optString("respcode"));
		// When the transfer was sent, an empty object stands in for the reversal, so
		// REV_FT_RESP_CODE is logged as an empty string.
		JSONObject revresp = sent ? new JSONObject() : SettelmentProcessor.doReversal(new JSONObject().put("txnrefno", txnrefno).put("servicecode", "WALAGNOTBANK"));
		// FT_RESP_CODE is fixed at 00 because only a successful wallet debit gets this far.
		// REV_FTID is R followed by the reference on failure, and BANK_NAME is looked up by
		// destBankCode as NIBSSCODE. The row is written before either reply.
		MobileBankingDao.update("INSERT INTO AGENT_WALLET_FTO_TRANS_TBL (FTOID, FTID, FT_RESP_CODE, REV_FTID, REV_FT_RESP_CODE, FTO_REQUEST, FTO_RESPONSE, "
				+ "AMOUNT, FROM_ACCOUNT, TO_ACCOUNT, FTO_RESP_CODE, FTO_RESP_DESC, FTO_STATUS, USER_ID, CHANNEL, FEE, AGENTCOMM, CEVACOMM, BANKCOMM, VATAMT, "
				+ "BANK_NAME, TRANS_DATE_TIME, FTBATCHID) VALUES (AGENT_WALLET_FTO_TRANS_SEQ.NEXTVAL,?,'00',?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,"
				+ "(SELECT BANK_NAME FROM BANKS_DATA WHERE NIBSSCODE=?),SYSTIMESTAMP,?)", txnrefno, sent ? "" : "R" + txnrefno,
				revresp.optString("respcode"), bankreq.toString(), bankresp.toString(), amount, draccount, benact, bankresp.optString("respcode"),
				bankresp.optString("respdesc"), sent ? "S" : "F", userid, channel, feeinfo.optString("fee"), feeinfo.optString("agent"),
				feeinfo.optString("ceva"), feeinfo.optString("bank"), feeinfo.optString("vat"), destBankCode, txnrefno);
		// A refusal answers 02 with the bank's reason; the reversal's own outcome is kept only in
		// the log.
		if (!sent) {
			return new JSONObject().put("respcode", "02").put("respdesc", bankresp.optString("respdesc", "Transfer Failed"));
		}
		// The SMS goes to custmobno, or to the agent's userid when no customer number is given.
		SenderSmsUtil.agentFundOther(request.optString("custmobno", userid), userid, amount, channel, benact, request.optString("sendermobno"),
				request.optString("sendername"), request.optString("benname"));
		return new JSONObject().put("respcode", "00").put("respdesc", "SUCCESS").put("txnrefno", txnrefno).put("fee", feeinfo.optString("fee", "0"));
	}
}
