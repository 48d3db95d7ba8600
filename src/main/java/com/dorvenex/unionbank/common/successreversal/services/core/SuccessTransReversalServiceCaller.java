/*
 * Routes a reversal request to a posting service by its "reqtype" value and returns that service's
 * JSON result. Core request types read "exttxnrefno" and go to
 * CoreSuccessTranReversalsService.processTransReversal. Wallet types read "walletrefno" and
 * "userid" and go to WalletSuccessReversal.callRevPosting. Any other type gets respcode "88".
 */
package com.dorvenex.unionbank.common.successreversal.services.core;

import com.dorvenex.unionbank.core.successreversal.services.core.CoreSuccessTranReversalsService;
import com.dorvenex.unionbank.wallet.successreversal.services.core.WalletSuccessReversal;

import org.json.JSONException;
import org.json.JSONObject;

public class SuccessTransReversalServiceCaller {

	/**
	 * If "reqtype" is absent, getString throws before the defaults are set, so an empty object is
	 * returned. If a branch's own field is absent, the "99" defaults stay in the returned object.
	 */
	public static JSONObject route(JSONObject request) {
		JSONObject 	responseJson = new JSONObject();
		try{
			String requestType = request.getString("reqtype");
			// The defaults are set before dispatch, and each matched branch replaces the whole
			// object with the service's response.
			responseJson.put("respcode", "99");
			responseJson.put("respdesc", "INTERNAL ERROR");
			switch (requestType) {
				case "NIP_CORE_SUCCESS_TRANS_REV":
				case "RECHARGE_CORE_SUCCESS_TRANS_REV":
				case "PAYBILL_CORE_SUCCESS_TRANS_REV":{
					String txnrefno = request.getString("exttxnrefno");
					System.out.println("requestType|"+requestType+"|txnrefno|"+txnrefno+"|Request|"+request);
					responseJson = CoreSuccessTranReversalsService.processTransReversal(txnrefno);
					System.out.println("requestType|"+requestType+"|txnrefno|"+txnrefno+"|Response|"+responseJson);
				}
				break;
				
				case "NIP_WALLET_SUCCESS_TRANS_REV":
				case "RECHARGE_WALLET_SUCCESS_TRANS_REV":
				case "PAYBILL_WALLET_SUCCESS_TRANS_REV":
				case "AGNCRDCSHWTDOTH_WALLET_SUCCESS_TRANS_REV":
				case "AGNCRDFTXNOTH_WALLET_SUCCESS_TRANS_REV":
				case "AGNCRDCSHWTDOWN_WALLET_SUCCESS_TRANS_REV":
				case "AGNCRDFTXNOWN_WALLET_SUCCESS_TRANS_REV":{
					String txnrefno = request.getString("walletrefno");
					String userid = request.getString("userid");
					System.out.println("userid|"+userid+"| requestType|"+requestType+"|txnrefno|"+txnrefno+"|Request|"+request);
					responseJson = WalletSuccessReversal.callRevPosting(txnrefno);
					System.out.println("userid|"+userid+"| requestType|"+requestType+"|txnrefno|"+txnrefno+"|Response|"+responseJson);
				}
				break;

				default:
					responseJson.put("respcode", "88");
					responseJson.put("respdesc", "UNKNOWN TRANSACTIONTYPE REQUEST");
					break;
			}
		}catch (JSONException e) {
			e.printStackTrace();
		}
		return responseJson;
	}
}
