package com.dorvenex.wallet.core.service;

import org.apache.log4j.Logger;
import org.json.JSONObject;

/**
 * The wallet core's entry: a {jheader, jbody} request goes to the ledger operation its
 * jheader.requesttype names. It answers respcode and respdesc, never null.
 */
public class ServiceWrapper {

	private static Logger log = Logger.getLogger(ServiceWrapper.class);

	public JSONObject caller(JSONObject jrequest) {
		JSONObject jheader = jrequest == null ? null : jrequest.optJSONObject("jheader");
		String requesttype = jheader == null ? "" : jheader.optString("requesttype");
		log.info("requesttype|" + requesttype + "|userid|" + (jheader == null ? "" : jheader.optString("userid")));
		switch (requesttype) {
		case "TRANSAC":
			return new ServiceImpl().walletTransaction(jrequest);
		case "WALBAL":
			return new ServiceImpl().walletBalance(jrequest);
		case "STMT":
			return new ServiceImpl().ministatement(jrequest);
		case "LIMFEE":
			return new ServiceImpl().limitFee(jrequest);
		case "WACOPEN":
			return new ServiceImpl().accountOpening(jrequest);
		default:
			return ServiceImpl.answer("88", "UNKNOWN SERVICE REQUEST");
		}
	}
}
