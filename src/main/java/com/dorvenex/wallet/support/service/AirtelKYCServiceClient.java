package com.dorvenex.wallet.support.service;

import com.dorvenex.unionbank.services.core.ServiceManager;

import org.json.JSONObject;

/**
 * Airtel's KYC lookup of a subscriber by msisdn: respcode 00 with fname, sname, mname, dob, gender,
 * email and msisdn when Airtel knows the number.
 */
public class AirtelKYCServiceClient {

	public static JSONObject call(JSONObject jrequest) {
		return ServiceManager.post("airtel.kyc.url", jrequest);
	}
}
