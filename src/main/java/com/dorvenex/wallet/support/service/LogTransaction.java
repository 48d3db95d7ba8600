package com.dorvenex.wallet.support.service;

import com.dorvenex.unionbank.wallet.customer.services.dao.WalletCustDBUtils;

import org.json.JSONObject;

/** The wallet transactions' log: the request (jheader, jbody) with its answer, in REQUEST_LOG. */
public class LogTransaction {

	public static void call(JSONObject jrequest, JSONObject jresponse) {
		System.out.println("jrequest|" + jrequest + "|jresponse|" + jresponse);
		new WalletCustDBUtils().requestLog(new JSONObject(jrequest.toString()).put("jresponse", jresponse));
	}
}
