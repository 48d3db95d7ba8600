package com.dorvenex.unionbank.wallet.agent.services.core;

import com.dorvenex.ubn.dao.MobileBankingDao;
import com.dorvenex.unionbank.wallet.agent.services.constants.AgentQueyConstants;
import com.dorvenex.unionbank.wallet.agent.services.constants.Constants;
import com.dorvenex.unionbank.wallet.agent.services.dao.AgentDao;
import com.dorvenex.unionbank.wallet.agent.services.dao.CashdepositDetails;
import com.dorvenex.unionbank.wallet.agent.services.dao.SettlementUnSettlementDAO;
import com.dorvenex.unionbank.wallet.agent.sms.util.SenderSmsUtil;
import com.dorvenex.unionbank.wallet.customer.services.core.support.CustomerCommonUtil;
import com.dorvenex.wallet.txn.SettelmentProcessor;

import java.util.List;

import org.json.JSONObject;

/**
 * A customer's cash deposit at an agent, in two steps: the initiation checks the agent's PIN and
 * keeps the deposit (agent's wallet to the customer's wallet, the CASHDEP fee and its split) under
 * a reference; the confirmation posts it at the wallet core, leaves the bank leg unsettled and
 * tells the customer and the agent by SMS.
 */
public class AgentCashDepostService implements AgentQueyConstants {

	public JSONObject agentCashDepositInitiation(JSONObject request) {
		String userid = request.getString("userid");
		if (!AgentDao.isAgentPin(userid, request.getString("pin"))) {
			return new JSONObject().put("respcode", "01").put("respdesc", "Invalid pin");
		}
		JSONObject record = depositRecord(request);
		if (record.getString("craccount").isEmpty()) {
			return new JSONObject().put("respcode", "02").put("respdesc", "Customer Wallet Does Not Exists");
		}
		JSONObject resp = CashdepositDetails.inserdepostDet(record);
		if ("00".equals(resp.getString("respcode"))) {
			resp.put("refrenceno", record.getString("id")).put("fee", record.getString("feeamt"));
		}
		return resp;
	}

	/** The deposit kept under refernceno, by the agent who started it, is posted once. */
	public static JSONObject agentCashDepositConfirm(JSONObject request) {
		JSONObject record = CashdepositDetails.getcustdepositdet(request.getString("refernceno"));
		if (!"P".equals(record.optString("status")) || !request.getString("userid").equalsIgnoreCase(record.getString("userid"))) {
			return new JSONObject().put("respcode", "02").put("respdesc", "Invalid Reference Number");
		}
		return post(record);
	}

	/** The deposit of amount from the agent (userid) to the customer's wallet (custmobno), with the CASHDEP fee and its split. */
	static JSONObject depositRecord(JSONObject request) {
		String userid = request.getString("userid");
		String custmobno = CustomerCommonUtil.getMobNo(request.getString("custmobno"));
		List<String> fee = MobileBankingDao.queryRow(CASHDEP_FEE_QUERY);
		String[] split = { "feeamt", "agent", "ceva", "bank", "superagent", "vat" };
		String ref = Constants.waldeposit + System.nanoTime();
		JSONObject record = new JSONObject().put("id", ref).put("txnrefno", ref).put("userid", userid).put("channel", request.getString("channel"))
				.put("custmobno", custmobno).put("draccount", AgentDao.getagentaccount(userid)).put("craccount", AgentDao.getcustomeraccount(custmobno))
				.put("txnamount", request.getString("amount")).put("servicecode", "AGCASHDEP").put("exttxnrefno", CustomerCommonUtil.getPaymentRefNo())
				.put("narration", "CDP:USA/Agent " + userid + " to " + custmobno).put("remarks", request.optString("remarks"))
				.put("sendermobno", request.optString("sendermobno")).put("sendername", request.optString("sendername"));
		for (int i = 0; i < split.length; i++) {
			record.put(split[i], fee.isEmpty() ? "0" : fee.get(i));
		}
		return record;
	}

	/** Posts the kept deposit at the wallet core: 00 with the references, or 01 with the core's reason. */
	static JSONObject post(JSONObject record) {
		String userid = record.getString("userid");
		JSONObject resp = walletTransaction(userid, record.getString("channel"), record.getString("txnrefno"), record.getString("draccount"),
				record.getString("craccount"), record.getString("txnamount"), "AGCASHDEP", record.getString("exttxnrefno"), record.getString("narration"),
				record.getString("feeamt"));
		if (!"00".equals(resp.getString("respcode"))) {
			return new JSONObject().put("respcode", "01").put("respdesc", resp.optString("respdesc", "Cash Deposit Transaction Failed."));
		}
		CashdepositDetails.confirmDepositDet(record.getString("id"), record.getString("ceva"));
		SettlementUnSettlementDAO.persistUnSettlemtByRefNo(record.getString("txnrefno"));
		SenderSmsUtil.agentCashDep(record.getString("custmobno"), userid, record.getString("txnamount"), record.getString("channel"),
				record.getString("sendermobno"), record.getString("sendername"));
		return new JSONObject().put("respcode", "00").put("respdesc", "Your Deposit is SUCCESSFUL.Have a Nice Day.")
				.put("txnrefno", record.getString("txnrefno")).put("exttxnrefno", record.getString("exttxnrefno")).put("fee", record.getString("feeamt"));
	}

	/** A TRANSAC at the wallet core from draccount to craccount (the pool when null); feeamt null takes the service code's fee. */
	static JSONObject walletTransaction(String userid, String channel, String txnrefno, String draccount, String craccount, String amount,
			String servicecode, String exttxnrefno, String narration, String feeamt) {
		JSONObject jbody = new JSONObject().put("txnrefno", txnrefno).put("draccount", draccount == null ? "" : draccount)
				.put("dracctype", draccount == null ? "S" : "W").put("craccount", craccount == null ? "" : craccount)
				.put("cracctype", craccount == null ? "S" : "W").put("txnamount", amount).put("txntype", "A")
				.put("servicecode", servicecode).put("exttxnrefno", exttxnrefno).put("crnarration", narration).put("drnarration", narration)
				.put("feenarration", narration).putOpt("feeamt", feeamt);
		return SettelmentProcessor.transac(userid, channel, jbody);
	}

	/**
	 * The agent's PIN, then amount (and the service code's fee) from the agent's wallet to the pool:
	 * the core's 00 reply with the agent's wallet as draccount, or 01 with the reason.
	 */
	static JSONObject agentDebit(JSONObject request, String txnrefno, String servicecode, String narration) {
		String userid = request.getString("userid");
		if (!AgentDao.isAgentPin(userid, request.getString("pin"))) {
			return new JSONObject().put("respcode", "01").put("respdesc", "Invalid pin");
		}
		String draccount = AgentDao.getagentaccount(userid);
		JSONObject walresp = walletTransaction(userid, request.getString("channel"), txnrefno, draccount, null, request.getString("amount"), servicecode,
				txnrefno, narration, null);
		return "00".equals(walresp.getString("respcode")) ? walresp.put("draccount", draccount)
				: new JSONObject().put("respcode", "01").put("respdesc", walresp.optString("respdesc"));
	}
}
