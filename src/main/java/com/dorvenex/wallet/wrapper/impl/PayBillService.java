/*
 * Forwards a bill payment to ExternalServiceImpl.paybill after tagging the request with a
 * narration type, and returns the external result as is. A fixed set of payment codes is checked
 * against the request's paymentcode before the call.
 */
package com.dorvenex.wallet.wrapper.impl;

import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.json.JSONObject;

public class PayBillService {
	private static Logger log = Logger.getLogger(PayBillService.class);
	/**
	 * Raw list filled once in the static block below; contains scans its entries linearly,
	 * comparing with String.equals.
	 */
	private static ArrayList disallow_paycode = new ArrayList();
	static {
		disallow_paycode.add("10902");
		disallow_paycode.add("10903");
		disallow_paycode.add("10904");
		disallow_paycode.add("10905");
		disallow_paycode.add("10906");
		disallow_paycode.add("10907");
		disallow_paycode.add("10908");
		disallow_paycode.add("10901");
		disallow_paycode.add("50701");
		disallow_paycode.add("61701");
		disallow_paycode.add("91302");
		disallow_paycode.add("91303");
		disallow_paycode.add("91304");
		disallow_paycode.add("91305");
		disallow_paycode.add("91306");
		disallow_paycode.add("91307");
		disallow_paycode.add("91308");
		disallow_paycode.add("91309");
		disallow_paycode.add("90301");
		disallow_paycode.add("90302");
		disallow_paycode.add("90303");
		disallow_paycode.add("90304");
		disallow_paycode.add("90102");
		disallow_paycode.add("90103");
		disallow_paycode.add("90104");
		disallow_paycode.add("90105");
		disallow_paycode.add("90106");
		disallow_paycode.add("90801");
		disallow_paycode.add("90802");
		disallow_paycode.add("90803");
		disallow_paycode.add("90804");
		disallow_paycode.add("90805");
		disallow_paycode.add("90806");
		disallow_paycode.add("10201");
		disallow_paycode.add("9041337");
		disallow_paycode.add("50601");
		disallow_paycode.add("9171335");
	}

	
	/**
	 * Mutates the caller's JSONObject by adding narationtype before forwarding it. Requires
	 * paymentcode; if it is missing or the external call throws, the 88 default is returned.
	 */
	public JSONObject paybill(JSONObject jrequest) {
	JSONObject response = new JSONObject();
	try {
		response.put("respcode", "88");
		response.put("respdesc", "Problem in Service");
		String paymentCode = jrequest.getString("paymentcode");
		if (!disallow_paycode.contains(paymentCode)) {
			System.out.println("Wllaet paybill call");
			jrequest.put("narationtype", "paybills");
		} else {
			System.out.println("Wllaet recharge call");
			jrequest.put("narationtype", "paybills");
		}
		response = new ExternalServiceImpl().paybill(jrequest);
		
	} catch (Exception e) {
		e.printStackTrace();
	}
	return response;
 }

}
