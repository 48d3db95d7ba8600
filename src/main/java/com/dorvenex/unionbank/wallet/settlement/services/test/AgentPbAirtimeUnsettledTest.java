/*
 * Builds JSON requests for status, fetch-data and reversal operations, sends each to
 * WalletSettlementServiceCaller.route, and prints the request and response. main runs only
 * pbAirtimeFetchdata. The status and fetch requests share the same user, USSD channel and
 * reference pair, and the fetch adds a type of BANK. Each method catches and prints its own
 * exceptions rather than rethrowing them.
 */
package com.dorvenex.unionbank.wallet.settlement.services.test;

import com.dorvenex.unionbank.wallet.settlement.services.core.WalletSettlementServiceCaller;

import org.json.JSONObject;

public class AgentPbAirtimeUnsettledTest {
public static void main(String[] args) {
	 pbAirtimeFetchdata();
}
	public static void pbairtimeGetStatus() {
		try {
			
			JSONObject reqData = new JSONObject();
			reqData.put("userid", "2348000000006");
			reqData.put("channel", "USSD"); 
			// This external reference is a shorter numeric string than those in the other agent
			// tests. It is stored as a string, so it is never parsed as a number.
			reqData.put("exttxnrefno", "115754138835");
			reqData.put("walletrefno", "10222382407079367973");
			reqData.put("reqtype", "AGNPAYBILLAIRTIME_GET_STATUS");
			reqData.put("transtype", "NONFINANCIAL"); 
			System.out.println("Request :::" + reqData);

			JSONObject respData = WalletSettlementServiceCaller.route(reqData);
			System.out.println("Response :::" + respData);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void pbAirtimeFetchdata() {
		try {
			
			JSONObject reqData = new JSONObject(); 
			reqData.put("userid", "2348000000006");
			reqData.put("channel", "USSD"); 
			reqData.put("exttxnrefno", "115754138835");
			reqData.put("walletrefno", "10222382407079367973");
			reqData.put("reqtype", "AGNPAYBILLAIRTIME_FETCH_DATA");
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
			reqData.put("extrefno", "AW4558076386538610274");
			reqData.put("txnrefno", "AW4558076386538610274");
			// This reversal request is copied in the other agent test classes under the same
			// method name, so changing one copy does not change the others.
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
