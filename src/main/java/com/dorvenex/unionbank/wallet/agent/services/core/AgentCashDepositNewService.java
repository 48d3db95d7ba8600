package com.dorvenex.unionbank.wallet.agent.services.core;

import com.dorvenex.unionbank.wallet.agent.services.dao.AgentDao;
import com.dorvenex.unionbank.wallet.agent.services.dao.CashdepositDetails;

import org.json.JSONObject;

/** A customer's cash deposit at an agent in one step: the agent's PIN, then the deposit kept and posted at once. */
public class AgentCashDepositNewService {

	public JSONObject agentCashDeposit(JSONObject request) {
		String userid = request.getString("userid");
		if (!AgentDao.isAgentPin(userid, request.getString("pin"))) {
			return new JSONObject().put("respcode", "01").put("respdesc", "Invalid pin");
		}
		JSONObject record = AgentCashDepostService.depositRecord(request);
		if (record.getString("craccount").isEmpty()) {
			return new JSONObject().put("respcode", "02").put("respdesc", "Customer Wallet Does Not Exists");
		}
		JSONObject resp = CashdepositDetails.inserdepostDet(record);
		return "00".equals(resp.getString("respcode")) ? AgentCashDepostService.post(record) : resp;
	}
}
