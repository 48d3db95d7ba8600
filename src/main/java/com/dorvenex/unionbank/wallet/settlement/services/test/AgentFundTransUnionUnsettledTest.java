/*
 * Sends hand-built JSON requests through WalletSettlementServiceCaller.route and prints each
 * request and response; main runs only the fetch-data call. The status and fetch requests carry
 * identical user, channel, external and wallet references. They differ only in reqtype and in the
 * type field that the fetch adds. The reversal request matches the one in the other agent test
 * classes. Each method catches and prints its own exceptions.
 */
package com.dorvenex.unionbank.wallet.settlement.services.test;

import com.dorvenex.unionbank.wallet.settlement.services.core.WalletSettlementServiceCaller;

import org.json.JSONObject;

public class AgentFundTransUnionUnsettledTest {
public static void main(String[] args) {
	 agentfundTransUnionFetchdata();
}
	public static void agentfundGetStatus() {
		try {
			
			JSONObject reqData = new JSONObject();
			reqData.put("userid", "2348000000004");
			reqData.put("channel", "USSD");
			// Both references are stored as strings, so their leading zeros and length reach the
			// JSON unchanged.
			reqData.put("exttxnrefno", "000018181108115853473808527321");
			reqData.put("walletrefno", "10321843473808468714");
			reqData.put("reqtype", "WALAGNOWNBANK_GET_STATUS");
			reqData.put("transtype", "NONFINANCIAL"); 

			System.out.println("Request :::" + reqData);

			JSONObject respData = WalletSettlementServiceCaller.route(reqData);
			System.out.println("Response :::" + respData);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void agentfundTransUnionFetchdata() {
		try {
			
			JSONObject reqData = new JSONObject(); 
			reqData.put("userid", "2348000000004");
			reqData.put("channel", "USSD");
			reqData.put("exttxnrefno", "000018181108115853473808527321");
			reqData.put("walletrefno", "10321843473808468714");
			reqData.put("reqtype", "WALAGNOWNBANK_FETCH_DATA");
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
			reqData.put("reqtype", "COMMONWALLETREV_SETTLMENT");
			reqData.put("transtype", "FINANCIAL");  
			// No amount field is sent. The request is identified by servicecode and by extrefno
			// and txnrefno, which hold the same value.
			reqData.put("servicecode", "WALLETOACC");  
			
			System.out.println("Request :::" + reqData);

			JSONObject respData = WalletSettlementServiceCaller.route(reqData);
			System.out.println("Response :::" + respData);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
