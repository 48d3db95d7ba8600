/*
 * Builds an UpdateBVNRequest from the JSON "bvnno" and "custid" keys.
 */
package com.dorvenex.unionbank.ominiflow.serviceimpl;

import com.dalrevex.gateway.UpdateBVNRequest;

import org.json.JSONObject;

public class UpdateBVNRecord {

	public static UpdateBVNRequest buildRequest(JSONObject jbvnrequest) {

		UpdateBVNRequest updateBVNRequest = new UpdateBVNRequest();

		try {
			updateBVNRequest.setBvnno(jbvnrequest.getString("bvnno"));
			updateBVNRequest.setCustid(jbvnrequest.getString("custid"));
		

		} catch (Exception e) {
			// If "bvnno" is absent, the exception skips the custid line, so the customer id is
			// never set either. The partial request is still returned.
			e.printStackTrace();
		}

		return updateBVNRequest;
	}
}
