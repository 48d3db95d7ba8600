/*
 * Sends three hand-built JSON requests through WalletSettlementServiceCaller.route and prints each
 * request and response; main runs only the fetch-data call. The status and fetch requests share
 * the same user, external and wallet references. The reversal request uses its own reference and
 * user value. Exceptions are caught and printed inside each method, so nothing propagates to main.
 */
package com.dorvenex.unionbank.wallet.settlement.services.test;

import com.dorvenex.unionbank.wallet.settlement.services.core.WalletSettlementServiceCaller;

import org.json.JSONObject;

public class AgentFundTransOtherUnsettledTest {
public static void main(String[] args) {
	 agentfundTransOtherFetchdata();
}
	public static void agentfundGetStatus() {
		try {
			
			JSONObject reqData = new JSONObject();
			reqData.put("userid", "2348000000003");
			reqData.put("channel", "USSD");
			reqData.put("exttxnrefno", "000018190709201938238106854308");
			reqData.put("walletrefno", "101169776075290104");
			reqData.put("reqtype", "WALAGNOTBANK_GET_STATUS");
			reqData.put("transtype", "NONFINANCIAL"); 

			System.out.println("Request :::" + reqData);

			JSONObject respData = WalletSettlementServiceCaller.route(reqData);
			System.out.println("Response :::" + respData);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void agentfundTransOtherFetchdata() {
		try {
			
			JSONObject reqData = new JSONObject(); 
			reqData.put("userid", "2348000000003");
			// This request differs from the status query in two ways: its channel is MOBILE rather
			// than USSD, and it adds a type field set to BANK.
			reqData.put("channel", "MOBILE");
			reqData.put("exttxnrefno", "000018190709201938238106854308");
			reqData.put("walletrefno", "101169776075290104");
			reqData.put("reqtype", "WALAGNOTBANK_FETCH_DATA");
			reqData.put("transtype", "NONFINANCIAL");  
			reqData.put("type", "BANK");  
			
			System.out.println("Request :::" + reqData);

			JSONObject respData = WalletSettlementServiceCaller.route(reqData);
			System.out.println("Response :::" + respData);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void agentFundUnionReversalPostings() {
		try {
			
			JSONObject reqData = new JSONObject(); 
			reqData.put("userid", "testuser");
			reqData.put("channel", "MOBILE");
			// extrefno and txnrefno carry the same value here. This request names a servicecode
			// instead of wallet references.
			reqData.put("extrefno", "AW4558076386538610274");
			reqData.put("txnrefno", "AW4558076386538610274");
			reqData.put("reqtype", "COMMONWALLETREV_SETTLMENT");
			reqData.put("transtype", "FINANCIAL");  
			reqData.put("servicecode", "WALLETOACC");  
			
			System.out.println("Request :::" + reqData);

			JSONObject respData = WalletSettlementServiceCaller.route(reqData);
			System.out.println("Response :::" + respData);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
