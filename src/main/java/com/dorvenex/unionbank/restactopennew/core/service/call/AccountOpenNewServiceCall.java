/*
 * Dispatches an account-opening request to a handler chosen by the header field reqtype and
 * returns that handler's JSON reply. The request first goes through RequestManager for PIN
 * replacement and logging, then the switch hands it to AccountOpenService or DocumetUploadService;
 * no state is kept between calls.
 */
package com.dorvenex.unionbank.restactopennew.core.service.call;

import com.dorvenex.unionbank.common.bank.service.util.RequestManager;
import com.dorvenex.unionbank.restactopennew.core.service.util.AccountOpenService;
import com.dorvenex.unionbank.restactopennew.core.service.util.DocumetUploadService;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountOpenNewServiceCall {

	public static JSONObject route(JSONObject jrequest) {

		JSONObject jresponse = new JSONObject();

		try {
			// Runs before logRequest, so whatever it changes in jrequest is already in place when
			// the request is logged.
			RequestManager.replaceEncriptedPin(jrequest);
			RequestManager.logRequest(jrequest);

			String reqtype = RequestManager.getReqHeaderValue(jrequest, "reqtype");
			// Preset error reply; each named case replaces the whole object with the handler's
			// result, and the default branch overwrites both fields.
			jresponse.put("respcode", "99");
			jresponse.put("respdesc", "INTERNAL ERROR");

			// The string switch matches exactly and case-sensitively, so "ACTOPN_MSG" goes to
			// getMessage while "actopn_msg" falls to the default.
			switch (reqtype) {

			case "ACTOPN_MSG":
				jresponse = AccountOpenService.getMessage(jrequest);
				break;

			case "ACTOPN_ID_LIST":
				jresponse = AccountOpenService.listOfId(jrequest);
				break;

			case "ACTOPN_BVNDOBVAL":
				jresponse = AccountOpenService.validateBvn(jrequest);
				break;

			case "ACTOPN_BVNOTPVAL":
				jresponse = AccountOpenService.validateOtp(jrequest);
				break;

			case "ACTTYPE_LIST":
				jresponse = AccountOpenService.listOfActType(jrequest);
				break;

			case "ACTOPN_SAVEDET":
				jresponse = AccountOpenService.accountopenSaveDet(jrequest);
				break;

			case "ADD_ACCOUNT":
				jresponse = AccountOpenService.addAccount(jrequest);
				break;

			case "GET_DOCTYPE":
				jresponse = DocumetUploadService.getDocType(jrequest);
				break;

			case "DOC_SUBMIT":
				jresponse = DocumetUploadService.docSubmit(jrequest);
				break;

			case "GET_GENDER":
				jresponse = AccountOpenService.getGender(jrequest);
				break;

			case "MARITAL_STATUS":
				jresponse = AccountOpenService.getMaritalStatus(jrequest);
				break;
			case "GET_COUNTRY":
				jresponse = AccountOpenService.getCountry(jrequest);
				break;
			case "GET_STATES_BYCOUNTRYCODE":
				jresponse = AccountOpenService.getStateByCountryCode(jrequest);
				break;

			case "GET_STATES_BYSTATECODE":
				jresponse = AccountOpenService.getCitiesByStateCode(jrequest);
				break;
				
				
			case "GET_BRANCHES":
				jresponse = AccountOpenService.getBranches(jrequest);
				break;

			default:
				jresponse.put("respcode", "88");
				jresponse.put("respdesc", "UNKNOWN SERVICE REQUEST");
			}

		} catch (JSONException e) {
			// A JSONException from the header lookup or the preset puts returns the object as
			// built so far, possibly empty with no respcode.
			e.printStackTrace();
		}

		return jresponse;
	}

}
