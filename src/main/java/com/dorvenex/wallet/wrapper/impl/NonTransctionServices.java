/*
 * Wallet inquiry services: balance inquiry, mini statement, and a mobile balance inquiry that
 * routes by the customer type from CommonDao.getCustomerType. The first two build a request with
 * RequestUtils and store it in the shared jrequest field. They write it to the request log through
 * WalletCustDBUtils and call ServiceWrapper only if that write succeeds, answering 99 otherwise.
 * The mobile variant combines balances from ExternalServiceImpl and WrapperImpl depending on the
 * type, then shapes them with WalletUtil.buildBalnceEnqResponse.
 */
package com.dorvenex.wallet.wrapper.impl;

import com.dorvenex.unionbank.wallet.customer.services.core.WalletUtil;
import com.dorvenex.unionbank.wallet.customer.services.core.support.RequestUtils;
import com.dorvenex.unionbank.wallet.customer.services.dao.CommonDao;
import com.dorvenex.unionbank.wallet.customer.services.dao.WalletCustDBUtils;
import com.dorvenex.wallet.bank.WrapperImpl;
import com.dorvenex.wallet.core.service.ServiceWrapper;

import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

public class NonTransctionServices {

	Logger logger = Logger.getLogger(AccountOpenServiceImpl.class);
	/**
	 * Overwritten by each balanceInquiry and ministatement call, so all calls on one instance
	 * share it.
	 */
	JSONObject jrequest = null;
	
	public JSONObject balanceInquiry(JSONObject requestJSON) {
		JSONObject responseJSON = new JSONObject();
		try {
			logger.info("balanceInquiry requestJSON>>>" + requestJSON);
			jrequest = new RequestUtils().balanceInquiryRequest(requestJSON);
			logger.info("balanceInquiry requestJSON>>>" + jrequest);
			if (new WalletCustDBUtils().requestLog(jrequest)) {
				responseJSON = new ServiceWrapper().caller(jrequest);
			} else {
				responseJSON.put("respcode", "99");
				responseJSON.put("respdesc", "Failed load into log");
			}

		} catch (Exception e) {
			// Any exception while building, logging or calling leaves the fresh empty response,
			// which then gets code 88.
			responseJSON.put("respcode", "88");
			responseJSON.put("respdesc", "Problem in Service");
		}
		return responseJSON;
	}

	public JSONObject ministatement(JSONObject request) {
		JSONObject responseJson = new JSONObject();
		
		try {
			logger.info("======================= getwalletminiStaement start ==========================================");
			// Defaults to 88 so an exception before the downstream answer returns this code; both
			// catch clauses only print the stack trace.
			responseJson.put("respcode", "88");
			responseJson.put("respdesc", "Problem in Service");
			logger.info("getwalletminiStaement requet [" + request + "]");

			jrequest = RequestUtils.ministatementRequest(request);
			if (new WalletCustDBUtils().requestLog(jrequest)) {
				responseJson = new ServiceWrapper().caller(jrequest);
				logger.info("getwalletminiStaement responseJSON [" + responseJson + "]");
			} else {
				responseJson.put("respcode", "99");
				responseJson.put("respdesc", "Failed load into log");
			}
			logger.info("======================= getwalletminiStaement end ==========================================");
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return responseJson;
	}

	public JSONObject mobileBalanceInquiry(JSONObject request) {

		long stime = System.currentTimeMillis();

		JSONObject responseJson = null;
		try {
			responseJson = new JSONObject();
			responseJson.put("respcode", "88");
			responseJson.put("respdesc", "Problem in Service");

			// Username is lowercased and defaults to empty; here it appears only in log lines.
			String username = request.has("username") ? request.getString("username").toLowerCase() : "";
			String custtype = CommonDao.getCustomerType(request);

			logger.info("username|" + username + "|custtype|" + custtype);
			responseJson.put("custtype", custtype);

			JSONObject walresponseJSON = new JSONObject();
			// Type W uses only the external wallet balance; B uses both the external and
			// WrapperImpl balances; M and X use only WrapperImpl, with an empty wallet object. Any
			// other type keeps the 88 default with custtype added.
			if ("W".equals(custtype)) {
				walresponseJSON = new ExternalServiceImpl().Balance(request);
				System.out.println("Wallet Response Json|" + walresponseJSON);
				// Passes null for the bank side because no WrapperImpl balance is fetched for
				// wallet-only customers.
				responseJson = WalletUtil.buildBalnceEnqResponse(null, walresponseJSON, custtype);
			} else if ("B".equals(custtype) || "M".equals(custtype) || "X".equals(custtype)) {

				if ("B".equals(custtype)) {
					walresponseJSON = new ExternalServiceImpl().Balance(request);
					logger.info("username|" + username + "|custtype|" + custtype + "|userauth walresponseJSON |"
							+ walresponseJSON);
				}

				responseJson = new WrapperImpl().MobileBalance(request);
				logger.info("username|" + username + "|custtype|" + custtype + "|userauth responseJson"
						+ responseJson);
				responseJson = WalletUtil.buildBalnceEnqResponse(responseJson, walresponseJSON, custtype);
				logger.info("username|" + username + "|custtype|" + custtype + "|userauth final response json|"
						+ responseJson);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Elapsed time is logged even when an exception was caught.
		logger.info(
				"TURN-UP-TIME:  balnceenq total time [" + (System.currentTimeMillis() - stime) + "]");
		return responseJson;
	}
	
}
