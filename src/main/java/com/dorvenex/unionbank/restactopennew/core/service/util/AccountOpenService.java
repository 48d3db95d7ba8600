/*
 * Forwards the channel's account-opening steps to the bank's account-opening services. Each public
 * method takes the request envelope, sends its requestbody.bankdata to one URL read from
 * configs/accountopen, and returns that service's JSON unchanged. Lookups (messages, gender,
 * marital status, ID types, countries, branches, states, cities) go by GET. The account-type list,
 * BVN and OTP validation, saving details and adding the account go by POST. Every call carries the
 * header's channel as channelCode and servicecode NONFINANCIAL, and a failure is printed and
 * leaves an empty JSON object as the answer, except in accountopenSaveDet.
 */
package com.dorvenex.unionbank.restactopennew.core.service.util;

import com.dorvenex.unionbank.restloans.bank.recursionservicecall.RecursionCommonGetService;
import com.dorvenex.unionbank.restloans.bank.recursionservicecall.RecursionCommonPostService;
import com.dorvenex.unionbank.common.bank.service.util.RequestManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.ResourceBundle;

import org.json.JSONObject;

public class AccountOpenService {

	/**
	 * The bundle is loaded once, when the class initialises, so a missing configs/accountopen
	 * fails that initialisation. A key missing from it throws inside a method's try instead, which
	 * yields the empty answer.
	 */
	private static ResourceBundle actbundle = ResourceBundle.getBundle("configs/accountopen");

	/**
	 * Makes a value fit the end of a URL. URLEncoder form-encodes, turning a space into '+', and
	 * that '+' is then swapped for %20, while a literal '+' was already encoded to %2B and is left
	 * alone. For example, "Akwa Ibom" becomes "Akwa%20Ibom".
	 */
	private static String encodeUrlValue(String value) throws UnsupportedEncodingException {
		return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
	}

	/**
	 * Fetches the account-opening messages by GET. If requestbody or its bankdata is missing,
	 * getReqBody throws and the empty object above is returned.
	 */
	public static JSONObject getMessage(JSONObject jrequest) {

		JSONObject jresponse = new JSONObject();

		try {

			JSONObject bankReqObj = new JSONObject();

			bankReqObj = RequestManager.getReqBody(jrequest, "bankdata");
			System.out.println("Bank Request ::" + bankReqObj);
			HashMap<String, String> extravalue = new HashMap<String, String>();
			// When the header has no channel, getReqHeaderValue gives null, and null is sent as
			// channelCode.
			extravalue.put("channelCode", RequestManager.getReqHeaderValue(jrequest, "channel"));
			extravalue.put("servicecode", "NONFINANCIAL");

			// Whatever getCall returns becomes the answer, and its respcode is not checked here.
			jresponse = RecursionCommonGetService.getCall(bankReqObj,
					actbundle.getString("ACTOPN_MSG_URL").trim(), extravalue);

			System.out.println("Response Json ::" + jresponse);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return jresponse;

	}

	/**
	 * Fetches the gender list by GET from GENDER_URL, built the same way as getMessage.
	 */
	public static JSONObject getGender(JSONObject jrequest) {
		JSONObject jresponse = new JSONObject();

		try {

			JSONObject bankReqObj = new JSONObject();

			bankReqObj = RequestManager.getReqBody(jrequest, "bankdata");
			System.out.println("Bank Request ::" + bankReqObj);
			HashMap<String, String> extravalue = new HashMap<String, String>();
			extravalue.put("channelCode", RequestManager.getReqHeaderValue(jrequest, "channel"));
			extravalue.put("servicecode", "NONFINANCIAL");

			jresponse = RecursionCommonGetService.getCall(bankReqObj,
					actbundle.getString("GENDER_URL").trim(), extravalue);

			System.out.println("Response Json ::" + jresponse);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return jresponse;
	}

	/**
	 * Fetches the marital-status list by GET from MARITAL_STATUS_URL.
	 */
	public static JSONObject getMaritalStatus(JSONObject jrequest) {
		JSONObject jresponse = new JSONObject();
		try {

			JSONObject bankReqObj = new JSONObject();

			bankReqObj = RequestManager.getReqBody(jrequest, "bankdata");
			System.out.println("Bank Request ::" + bankReqObj);
			HashMap<String, String> extravalue = new HashMap<String, String>();
			extravalue.put("channelCode", RequestManager.getReqHeaderValue(jrequest, "channel"));
			extravalue.put("servicecode", "NONFINANCIAL");

			jresponse = RecursionCommonGetService.getCall(bankReqObj,
					actbundle.getString("MARITAL_STATUS_URL").trim(), extravalue);

			System.out.println("Response Json ::" + jresponse);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return jresponse;
	}

	/**
	 * Sends bankdata by POST to ACTTYPE_LIST_URL for the account types.
	 */
	public static JSONObject listOfActType(JSONObject jrequest) {

		JSONObject jresponse = new JSONObject();

		try {

			JSONObject bankReqObj = new JSONObject();

			bankReqObj = RequestManager.getReqBody(jrequest, "bankdata");
			System.out.println("Bank Request ::" + bankReqObj);
			HashMap<String, String> extravalue = new HashMap<String, String>();
			extravalue.put("channelCode", RequestManager.getReqHeaderValue(jrequest, "channel"));
			extravalue.put("servicecode", "NONFINANCIAL");

			jresponse = RecursionCommonPostService.postCall(bankReqObj,
					actbundle.getString("ACTTYPE_LIST_URL").trim(), extravalue);

			System.out.println("Response Json ::" + jresponse);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return jresponse;

	}

	/**
	 * Fetches the list of ID types by GET from ACTOPN_ID_LIST_URL.
	 */
	public static JSONObject listOfId(JSONObject jrequest) {

		JSONObject jresponse = new JSONObject();

		try {

			JSONObject bankReqObj = new JSONObject();

			bankReqObj = RequestManager.getReqBody(jrequest, "bankdata");
			System.out.println("Bank Request ::" + bankReqObj);
			HashMap<String, String> extravalue = new HashMap<String, String>();
			extravalue.put("channelCode", RequestManager.getReqHeaderValue(jrequest, "channel"));
			extravalue.put("servicecode", "NONFINANCIAL");

			jresponse = RecursionCommonGetService.getCall(bankReqObj,
					actbundle.getString("ACTOPN_ID_LIST_URL").trim(), extravalue);

			System.out.println("Response Json ::" + jresponse);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return jresponse;

	}

	/**
	 * Posts bankdata to ACTOPN_BVNDOBVAL_URL and returns that service's verdict as it is.
	 */
	public static JSONObject validateBvn(JSONObject jrequest) {

		JSONObject jresponse = new JSONObject();

		try {

			JSONObject bankReqObj = new JSONObject();

			bankReqObj = RequestManager.getReqBody(jrequest, "bankdata");
			System.out.println("Bank Request ::" + bankReqObj);
			HashMap<String, String> extravalue = new HashMap<String, String>();
			extravalue.put("channelCode", RequestManager.getReqHeaderValue(jrequest, "channel"));
			extravalue.put("servicecode", "NONFINANCIAL");

			jresponse = RecursionCommonPostService.postCall(bankReqObj,
					actbundle.getString("ACTOPN_BVNDOBVAL_URL").trim(), extravalue);

			System.out.println("Response Json ::" + jresponse);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return jresponse;

	}

	/**
	 * Posts bankdata to ACTOPN_BVNOTPVAL_URL to check the OTP.
	 */
	public static JSONObject validateOtp(JSONObject jrequest) {

		JSONObject jresponse = new JSONObject();

		try {

			JSONObject bankReqObj = new JSONObject();

			bankReqObj = RequestManager.getReqBody(jrequest, "bankdata");
			System.out.println("Bank Request ::" + bankReqObj);
			HashMap<String, String> extravalue = new HashMap<String, String>();
			extravalue.put("channelCode", RequestManager.getReqHeaderValue(jrequest, "channel"));
			extravalue.put("servicecode", "NONFINANCIAL");

			jresponse = RecursionCommonPostService.postCall(bankReqObj,
					actbundle.getString("ACTOPN_BVNOTPVAL_URL").trim(), extravalue);

			System.out.println("Response Json ::" + jresponse);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return jresponse;
	}

	/**
	 * Fetches the countries by GET from GETCOUNTRY_URL.
	 */
	public static JSONObject getCountry(JSONObject jrequest) {

		JSONObject jresponse = new JSONObject();

		try {

			JSONObject bankReqObj = new JSONObject();

			bankReqObj = RequestManager.getReqBody(jrequest, "bankdata");
			System.out.println("Bank Request ::" + bankReqObj);
			HashMap<String, String> extravalue = new HashMap<String, String>();
			extravalue.put("channelCode", RequestManager.getReqHeaderValue(jrequest, "channel"));
			extravalue.put("servicecode", "NONFINANCIAL");

			jresponse = RecursionCommonGetService.getCall(bankReqObj,
					actbundle.getString("GETCOUNTRY_URL").trim(), extravalue);

			System.out.println("Response Json ::" + jresponse);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return jresponse;

	}

	/**
	 * Fetches the branches by GET from GETBRANCHES_URL.
	 */
	public static JSONObject getBranches(JSONObject jrequest) {

		JSONObject jresponse = new JSONObject();

		try {

			JSONObject bankReqObj = new JSONObject();

			bankReqObj = RequestManager.getReqBody(jrequest, "bankdata");
			System.out.println("Bank Request ::" + bankReqObj);
			HashMap<String, String> extravalue = new HashMap<String, String>();
			extravalue.put("channelCode", RequestManager.getReqHeaderValue(jrequest, "channel"));
			extravalue.put("servicecode", "NONFINANCIAL");

			jresponse = RecursionCommonGetService.getCall(bankReqObj,
					actbundle.getString("GETBRANCHES_URL").trim(), extravalue);

			System.out.println("Response Json ::" + jresponse);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return jresponse;

	}

	/**
	 * The states are chosen by the country code in extradata, not bankdata, although bankdata is
	 * still passed to getCall.
	 */
	public static JSONObject getStateByCountryCode(JSONObject jrequest) {

		JSONObject jresponse = new JSONObject();

		try {

			JSONObject bankReqObj = new JSONObject();

			bankReqObj = RequestManager.getReqBody(jrequest, "bankdata");
			System.out.println("Bank Request ::" + bankReqObj);
			HashMap<String, String> extravalue = new HashMap<String, String>();
			extravalue.put("channelCode", RequestManager.getReqHeaderValue(jrequest, "channel"));
			extravalue.put("servicecode", "NONFINANCIAL");

			// The encoded code is appended to the trimmed URL as its last part, so "NG" gives the
			// configured URL followed by "NG". If extradata is absent, getReqBody throws; if
			// countrycode is absent, null reaches the encoder, which throws. Either way the empty
			// object is returned.
			String url = actbundle.getString("GET_STATE_BYCOUNTRY_URL").trim()
					.concat(encodeUrlValue(RequestManager.getReqBodyValue(jrequest, "extradata", "countrycode")));

			jresponse = RecursionCommonGetService.getCall(bankReqObj, url, extravalue);

			System.out.println("Response Json ::" + jresponse);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return jresponse;

	}

	/**
	 * The cities are chosen by extradata.statecode, in the same way that getStateByCountryCode
	 * uses countrycode.
	 */
	public static JSONObject getCitiesByStateCode(JSONObject jrequest) {

		JSONObject jresponse = new JSONObject();

		try {

			JSONObject bankReqObj = new JSONObject();

			bankReqObj = RequestManager.getReqBody(jrequest, "bankdata");
			System.out.println("Bank Request ::" + bankReqObj);
			HashMap<String, String> extravalue = new HashMap<String, String>();
			extravalue.put("channelCode", RequestManager.getReqHeaderValue(jrequest, "channel"));
			extravalue.put("servicecode", "NONFINANCIAL");

			// A state code such as "LA" is encoded and appended, and a missing statecode or
			// extradata ends in the empty answer.
			String url = actbundle.getString("GET_CITIS_BYSTATECODE_URL").trim()
					.concat(encodeUrlValue(RequestManager.getReqBodyValue(jrequest, "extradata", "statecode")));

			jresponse = RecursionCommonGetService.getCall(bankReqObj, url, extravalue);

			System.out.println("Response Json ::" + jresponse);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return jresponse;

	}

	/**
	 * Saves the applicant's details by POST to ACTOPN_SAVEDET_URL. This is the only method here
	 * that answers 99 INTERNAL ERROR on failure instead of an empty object.
	 */
	public static JSONObject accountopenSaveDet(JSONObject jrequest) {

		JSONObject jresponse = new JSONObject();

		try {

			JSONObject bankReqObj = new JSONObject();

			bankReqObj = RequestManager.getReqBody(jrequest, "bankdata");
			// Only the key names are printed, so the applicant's details stay out of the console.
			System.out.println("Bank Request ::" + bankReqObj.keySet());
			HashMap<String, String> extravalue = new HashMap<String, String>();
			extravalue.put("channelCode", RequestManager.getReqHeaderValue(jrequest, "channel"));
			extravalue.put("servicecode", "NONFINANCIAL");

			jresponse = RecursionCommonPostService.postCall(bankReqObj,
					actbundle.getString("ACTOPN_SAVEDET_URL").trim(), extravalue);
			System.out.println("Response Json ::" + jresponse);

		} catch (Exception e) {
			e.printStackTrace();
			// The 99 is put on the empty default when the failure came before postCall returned,
			// and on the service's own answer if the printing after it failed.
			jresponse.put("respcode", "99").put("respdesc", "INTERNAL ERROR");
		}

		return jresponse;

	}

	/**
	 * Posts bankdata to ACTOPN_ADD_URL to add the account.
	 */
	public static JSONObject addAccount(JSONObject jrequest) {

		JSONObject jresponse = new JSONObject();

		try {

			JSONObject bankReqObj = new JSONObject();

			bankReqObj = RequestManager.getReqBody(jrequest, "bankdata");
			System.out.println("Bank Request ::" + bankReqObj);
			HashMap<String, String> extravalue = new HashMap<String, String>();
			extravalue.put("channelCode", RequestManager.getReqHeaderValue(jrequest, "channel"));
			extravalue.put("servicecode", "NONFINANCIAL");

			jresponse = RecursionCommonPostService.postCall(bankReqObj,
					actbundle.getString("ACTOPN_ADD_URL").trim(), extravalue);

			System.out.println("Response Json ::" + jresponse);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return jresponse;

	}

}
