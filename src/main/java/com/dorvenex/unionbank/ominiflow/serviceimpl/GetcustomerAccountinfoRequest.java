/*
 * Builds a GetCustomerAcctsDetail request holding the account number from the JSON "accountno"
 * key.
 */
package com.dorvenex.unionbank.ominiflow.serviceimpl;

import com.unionbank.service.GetCustomerAcctsDetail;

import org.json.JSONObject;

public class GetcustomerAccountinfoRequest {
	
	public static GetCustomerAcctsDetail buildRequest(JSONObject jrequest) {

		GetCustomerAcctsDetail acctsDetail = new GetCustomerAcctsDetail();

		try {
			acctsDetail.setACCTSNO(jrequest.getString("accountno"));
		

		} catch (Exception e) {
			// A missing key is only printed, and the request is returned with no account number
			// set.
			e.printStackTrace();
		}

		return acctsDetail;
	}

}
