package com.dorvenex.uniobank.service.core.call;

import java.util.Map;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;
import org.json.JSONObject;

import com.dorvenex.unionbank.restloans.bank.service.call.RestCommonServiceCall;

/** Bank transfers of the deposits paid through Paystack. */
public class PaystackServiceManager {

	private static Logger log = Logger.getLogger(PaystackServiceManager.class);

	private static ResourceBundle bundle = ResourceBundle.getBundle("configs/common");

	/**
	 * Credits a new account with its initial deposit at the bank's fund transfer service
	 * (INI_FUND_TRANSFER_URL); without a fromAcccountNumber it is paid from the account the
	 * Paystack payments are settled to (PAYSTACK_SETTLEMENT_ACCT). The bank's answer, respcode "00"
	 * when it is done.
	 */
	public static JSONObject iniFundTransferCall(JSONObject request) {
		JSONObject transfer = new JSONObject(request.toString());
		if (transfer.optString("fromAcccountNumber").isEmpty()) {
			transfer.put("fromAcccountNumber", bundle.getString("PAYSTACK_SETTLEMENT_ACCT").trim());
		}
		JSONObject response = RestCommonServiceCall.recursionSend("POST", bundle.getString("INI_FUND_TRANSFER_URL").trim(), transfer.toString(),
				Map.of("channelCode", transfer.optString("channel")), RestCommonServiceCall.SERVICE_CALL_START_COUNT);
		log.info("cevarefno|" + transfer.optString("cevarefno") + "|fund transfer [" + transfer + "] response [" + response + "]");
		return response;
	}
}
