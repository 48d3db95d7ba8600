/*
 * Sends limit and fee checks for an agent transaction to the wallet core through
 * ServiceWrapper.caller. Both methods read userid, channel, amount and servicecode, wrap them in a
 * jheader with requesttype LIMFEE and a jbody with custtype AGENT, and return the service's reply
 * as they get it. The two methods share no state.
 */
package com.dorvenex.unionbank.wallet.agent.services.core;

import com.dorvenex.ubn.dao.ExceptionDao;
import com.dorvenex.wallet.core.service.ServiceWrapper;

import org.json.JSONException;
import org.json.JSONObject;

public class AgentLimitFeeCheckService {

	/**
	 * A missing request key throws JSONException, which is caught, so the caller gets an empty
	 * JSON with no respcode.
	 */
	public static JSONObject limitCheck(JSONObject request) {
		// Limit Check
		JSONObject jrequest = new JSONObject();
		JSONObject limitResp = new JSONObject();

		try {
			String userid = request.getString("userid");
			String channel = request.getString("channel");
			// The request's amount is sent to the service under the name txnamount.
			String amount = request.getString("amount");
			String servicecode = request.getString("servicecode");

			JSONObject jheader = new JSONObject();
			jheader.put("userid", userid);
			// flowid and nanotime are taken from the clock at call time, so each call carries new
			// values.
			jheader.put("flowid", new StringBuilder().append(System.currentTimeMillis()).toString());
			jheader.put("channel", channel);
			jheader.put("requesttype", "LIMFEE");
			jheader.put("nanotime", new StringBuilder().append(System.nanoTime()).toString());
			JSONObject jbody = new JSONObject();
			jbody.put("txnamount", amount);
			jbody.put("curreny", "NAIRA");
			jbody.put("txntype", "ATXN");
			jbody.put("servicecode", servicecode);
			jbody.put("txntype", "LIMITCHECK");
			jbody.put("custtype", "AGENT");
			
			jrequest.put("jheader", jheader);
			jrequest.put("jbody", jbody);
			System.out.println(
					new StringBuilder("Userid|").append(userid).append("|Request|").append(request).toString());
			System.out.println(
					new StringBuilder("Userid|").append(userid).append("|Wallet Request |").append(jrequest).toString());
			// Only JSONException is caught; a runtime exception thrown from caller leaves this
			// method.
			limitResp = new ServiceWrapper().caller(jrequest);
			System.out.println(
					new StringBuilder("Userid|").append(userid).append("|Response|").append(limitResp).toString());

		} catch (JSONException e) {
			e.printStackTrace();
			ExceptionDao.trackExceptions(e,
					"com.dorvenex.unionbank.wallet.agent.services.core.AgentLimitFeeCheckService.limitCheck");
		}
		return limitResp;

	}

	/**
	 * Builds the same header and body as limitCheck, but with the fee-check type and an operator
	 * field, and returns the fee service's reply.
	 */
	public static JSONObject feeCheck(JSONObject request) {
		
		// Fee Check
		JSONObject jrequest = new JSONObject();
		JSONObject feeResp = new JSONObject();

		try {
			String userid = request.getString("userid");
			String channel = request.getString("channel");
			String amount = request.getString("amount");
			String servicecode = request.getString("servicecode");

			JSONObject jheader = new JSONObject();
			jheader.put("userid", userid);
			jheader.put("flowid", new StringBuilder().append(System.currentTimeMillis()).toString());
			jheader.put("channel", channel);
			jheader.put("requesttype", "LIMFEE");
			jheader.put("nanotime", new StringBuilder().append(System.nanoTime()).toString());
			JSONObject jbody = new JSONObject();
			jbody.put("txnamount", amount);
			jbody.put("curreny", "NAIRA");
			jbody.put("txntype", "ATXN");
			jbody.put("servicecode", servicecode);
			jbody.put("txntype", "FEECHECK");
			jbody.put("custtype", "AGENT");
			// Only the fee check sends an operator value.
			jbody.put("operator", "OPID1");
			
			jrequest.put("jheader", jheader);
			jrequest.put("jbody", jbody);
			System.out.println(
					new StringBuilder("Userid|").append(userid).append("|Request|").append(request).toString());
			feeResp = new ServiceWrapper().caller(jrequest);
			System.out.println(
					new StringBuilder("Userid|").append(userid).append("|Response|").append(feeResp).toString());

		} catch (JSONException e) {
			// As in limitCheck, a missing key yields an empty reply, so callers must check for
			// respcode before reading it.
			e.printStackTrace();
			ExceptionDao.trackExceptions(e,
					"com.dorvenex.unionbank.wallet.agent.services.core.AgentLimitFeeCheckService.feeCheck");
		}
		return feeResp;
		
	}

}
