/*
 * Builds hand-written JSON requests for the agent cash deposit flows, sends each to
 * WalletSettlementServiceCaller.route, and prints both the request and the response. main runs the
 * bank posting first and then the data fetch. The status query runs only when called directly.
 * Each method catches its own exceptions, so a failure in one call still lets the next one run.
 */
package com.dorvenex.unionbank.wallet.settlement.services.test;

import com.dorvenex.unionbank.wallet.settlement.services.core.WalletSettlementServiceCaller;

import org.json.JSONObject;

public class AgentCashDepWithTest {
public static void main(String[] args) {
	cashDepPostings();
	fetchData();
}
	public static void fetchData() {
		try {
			// The literal uses single quotes, which the org.json parser accepts.
			String request = "{'transtype':'NONFINANCIAL','walletrefno':'1065446309043766658','reqtype':'AGCASHDEP_FETCH_DATA','exttxnrefno':'1065446309043766658','userid':'2348000000001','type':'walecostatus','channel':'MOBILE'}";
			JSONObject reqData = new JSONObject(request);
			
			System.out.println("Request :::" + reqData);

			JSONObject respData = WalletSettlementServiceCaller.route(reqData);
			System.out.println("Response :::" + respData);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void cashDepGetStatus() {
		try {
			
			String request = "{'transtype':'NONFINANCIAL','walletrefno':'106175298778886605','reqtype':'AGCASHDEP_GET_STATUS','exttxnrefno':'106175298778886605','userid':'2348000000002','channel':'MOBILE'}";
			JSONObject reqData = new JSONObject(request);
			System.out.println("Request :::" + reqData);

			JSONObject respData = WalletSettlementServiceCaller.route(reqData);
			System.out.println("Response :::" + respData);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void cashDepPostings() {
		try {
			// txnamt is sent as the string "250", not as a number. This request carries payment
			// reference fields instead of the wallet and external transaction references used by
			// the other two.
			String request = "{'transtype':'FINANCIAL','reqtype':'AGCASHDEP_BANKPOST','extpaymetrefno':'106175298778886605','walletpaymetrefno':'106175298778886605','userid':'2348000000002','txnamt':'250','channel':'MOBILE'}";
			JSONObject reqData = new JSONObject(request);
			System.out.println("Request :::" + reqData);

			JSONObject respData = WalletSettlementServiceCaller.route(reqData);
			System.out.println("Response :::" + respData);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
