/*
 * Routes a request by its reqtype header. GETCUSTACCINFO goes to the BVN detail check,
 * UPDATEBVNREC to the OTP-confirmed BVN update, and BOOK_TERM_DEPOSIT to term-deposit booking,
 * with the chosen caller's response returned as is.
 */
package com.dorvenex.unionbank.ominiflow.service;

import com.dorvenex.unionbank.common.bank.service.util.RequestManager;

import org.json.JSONObject;

public class OminiPSCaller extends OminiPSManager {

	public static JSONObject call(JSONObject jrequest) {
		JSONObject jresponse = new JSONObject();
		try {
			// The preset 99 survives only if dispatch itself throws. Each called method otherwise
			// builds and returns its own response object.
			jresponse.put("respcode", "99");
			jresponse.put("respdesc", "Service calling Exception");

			String reqtype = RequestManager.getReqHeaderValue(jrequest, "reqtype");
			switch (reqtype) {
			case "GETCUSTACCINFO":
				jresponse = LinkingBvnserviceCaller.call(jrequest);
				break;
			case "UPDATEBVNREC":
				jresponse = LinkingBvnserviceCaller.bvnlink(jrequest);
				break;
	         case "BOOK_TERM_DEPOSIT":
				jresponse = TermDepositServiceCaller.call(jrequest);
				break;
			default:
				jresponse.put("respcode", "90");
				jresponse.put("respdesc", "Invalid Request Type[" + reqtype + "]");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jresponse;
	}
}
