/*
 * Implements the account-opening contract with JSON requests and responses. One method returns a
 * fixed list of opening types. The other looks a customer up by mobile number through the wallet
 * DAO. Only when that lookup fails and acttype is the first listed type does it fall back to an
 * external KYC client, mapping that client's fields into the same response shape. Responses carry
 * respcode and respdesc, where 00 means success and 99 means no data found.
 */
package com.dorvenex.wallet.wrapper.impl;

import com.dorvenex.unionbank.wallet.customer.services.core.support.CustomerCommonUtil;
import com.dorvenex.unionbank.wallet.customer.services.dao.WalletCustActOpeningDao;
import com.dorvenex.wallet.support.service.AirtelKYCServiceClient;
import com.dorvenex.wallet.wrapper.AccountOpenService;

import java.util.Random;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

public class AccountOpenServiceImpl implements AccountOpenService {

	private static Logger logger = Logger.getLogger(AccountOpenServiceImpl.class);

	@Override
	public JSONObject listaccountopentype(JSONObject jrequest) {
		
		JSONObject responseJSON = new JSONObject();
		try {
			responseJSON.put("respcode", "00");
			responseJSON.put("respdesc", "SUCCESS");
			JSONArray accountOpenTypes = new JSONArray();
			accountOpenTypes.put("Airtel");
			accountOpenTypes.put("UnionBankCustomer");
			accountOpenTypes.put("BVN");
			accountOpenTypes.put("Other");
			responseJSON.put("listaccountopentype", accountOpenTypes);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return responseJSON;
	}

	@Override
	public JSONObject getCustomerInfo(JSONObject request) {
		
		JSONObject responseJSON = new JSONObject();
		
		try {
			// Both keys are required: if either is missing, getString throws and the catch returns
			// the empty object created above.
			String acttype = request.getString("acttype");
			String mobileno = request.getString("mobileno");

			logger.info("mobileCustomerDetails Request>>>" + request);
			WalletCustActOpeningDao accopen = new WalletCustActOpeningDao();
			responseJSON = accopen.mobileCustomerDetails(request);
			logger.info("mobileCustomerDetails responseJson::" + responseJSON);

			// A DAO result without respcode counts as success, so it is returned unchanged.
			String respcode = responseJSON.has("respcode") ? responseJSON.getString("respcode") : "00";
			logger.info("Response Code [" + respcode + "]");
			if (!"00".equals(respcode)) {
				if ("Airtel".equals(acttype)) {
					logger.debug("CHECKING KYC CUST DETAILS");
					JSONObject jrequest = new JSONObject();
					jrequest.put("msisdn", CustomerCommonUtil.getMobNo(mobileno));
					jrequest.put("flowid", String.valueOf(System.currentTimeMillis()));
					jrequest.put("requestkey", "REQUEST_KEY_PLACEHOLDER");
					jrequest.put("channel", "MOBILE");
					JSONObject responce = AirtelKYCServiceClient.call(jrequest);
					System.out.println("KYC VARIFY DET: " + responce);

					// Replaces the DAO result so none of its fields remain in the KYC-based
					// answer; if a required KYC field below is missing, the catch returns whatever
					// was put so far.
					responseJSON = new JSONObject();
					if ("00".equals(responce.getString("respcode"))) {
						String payref = String.valueOf(Math.abs(new Random().nextLong()));
						responseJSON.put("fname", responce.getString("fname"));
						// KYC sname maps to lname and msisdn to customerid; mname and email are
						// optional and become empty strings when absent.
						responseJSON.put("lname", responce.getString("sname"));
						responseJSON.put("dob", responce.getString("dob"));
						responseJSON.put("customerid", responce.getString("msisdn"));
						responseJSON.put("mname", responce.optString("mname"));
						responseJSON.put("gender", responce.getString("gender"));
						responseJSON.put("emailid", responce.optString("email"));
						responseJSON.put("refid", payref);

						responseJSON.put("mobileno", mobileno);

						responseJSON.put("respcode", "00");
						responseJSON.put("respdesc", "SUCCESS");
					} else {
						responseJSON.put("respcode", "99");
						responseJSON.put("respdesc", "NO DATA FOUND");
					}
				} else {
					responseJSON.put("respcode", "99");
					responseJSON.put("respdesc", "NO DATA FOUND");
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseJSON;
	}

}
