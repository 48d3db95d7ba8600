package com.dorvenex.unionbank.services.core;

import org.json.JSONObject;

/**
 * The bank side of an agent's float top-up: AGENTFUND debits the agent's account, AGENTFUNDREV
 * reverses that debit (both by payref).
 */
public class ServiceCaller {

	public static JSONObject route(JSONObject jrequest) {
		if ("AGENTFUNDREV".equals(jrequest.optString("reqtype"))) {
			return new ServiceManager().custAccountToWalletReversal(jrequest);
		}
		return new ServiceManager().accountToWallet(jrequest);
	}
}
