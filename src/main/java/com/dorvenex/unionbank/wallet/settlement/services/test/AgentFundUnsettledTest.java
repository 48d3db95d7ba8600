/*
 * Runs the agent funding settlement operations: it builds JSON requests, passes them to
 * WalletSettlementServiceCaller.route, and prints the request and response. main runs only the
 * settlement posting; the status and fetch methods must be called separately. Each method catches
 * and prints its own exceptions, so a failed call returns normally.
 */
package com.dorvenex.unionbank.wallet.settlement.services.test;

import com.dorvenex.unionbank.wallet.settlement.services.core.WalletSettlementServiceCaller;

import org.json.JSONObject;

public class AgentFundUnsettledTest {
public static void main(String[] args) {
	agentfundReversalPostings();
}
	public static void agentfundGetStatus() {
		try {
			String request = "{'transtype':'NONFINANCIAL','walletrefno':'10438101007002451','reqtype':'AGENTFUND_GET_STATUS','exttxnrefno':'AW395849947910027022','userid':'2348000000002','channel':'MOBILE'}";
			// This assignment replaces the string from the previous line, so only this second
			// reference pair is sent. Edit this line to query a different transaction.
			request = "{'transtype':'NONFINANCIAL','walletrefno':'1045529811427893956','reqtype':'AGENTFUND_GET_STATUS','exttxnrefno':'AW5222445231058547056','userid':'2348000000001','channel':'MOBILE'}";
			JSONObject reqData = new JSONObject(request);
			System.out.println("Request :::" + reqData);

			JSONObject respData = WalletSettlementServiceCaller.route(reqData);
			System.out.println("Response :::" + respData);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void agentfundFetchdata() {
		try {
			
			JSONObject reqData = new JSONObject(); 
			reqData.put("userid", "2348000000005");
			reqData.put("channel", "MOBILE");
			reqData.put("exttxnrefno", "AW1009703111707650330");
			reqData.put("walletrefno", "9064812636960973008");
			reqData.put("reqtype", "AGENTFUND_FETCH_DATA");
			reqData.put("transtype", "NONFINANCIAL");  
			// type is WALLET here, whereas the fetch requests in the other agent test classes send
			// BANK.
			reqData.put("type", "WALLET");  
			System.out.println("Request :::" + reqData);

			JSONObject respData = WalletSettlementServiceCaller.route(reqData);
			System.out.println("Response :::" + respData);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void agentfundReversalPostings() {
		try {
			
			JSONObject reqData = new JSONObject(); 
			reqData.put("userid", "2348000000005");
			reqData.put("channel", "MOBILE");
			reqData.put("paymetrefno", "AW4558076386538610274");
			reqData.put("reqtype", "AGNFUND_WALLET_SETTLMENT");
			reqData.put("transtype", "FINANCIAL");  
			// txnamt is passed as the string "100", not a number, so the JSON carries it quoted.
			reqData.put("txnamt", "100");  
			reqData.put("narration", "narration");  
			reqData.put("coreaccount", "000234567");  
			reqData.put("craccount", "5296200923");  
			System.out.println("Request :::" + reqData);

			JSONObject respData = WalletSettlementServiceCaller.route(reqData);
			System.out.println("Response :::" + respData);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
