/*
 * Dispatches an account-opening JSON request to a handler chosen by its "reqtype" field and
 * returns that handler's JSON response unchanged. Each known type passes the whole request object
 * to an account-open, product, Paystack or BVN helper, and an unknown type gets a local error
 * response instead.
 */
package com.dorvenex.unionbank.actopennew.core.service.call;

import com.dorvenex.unionbank.actopennew.core.bankservice.call.AccountOpenServiceManager;
import com.dorvenex.unionbank.actopennew.core.bvn.service.BvnServiceManager;
import com.dorvenex.unionbank.actopennew.services.utils.AccounTypeCaller;
import com.dorvenex.unionbank.paystack.PayStackDao;
import com.dorvenex.unionbank.paystack.PayStackHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountOpenNewServiceCall {
	
	public static JSONObject route(JSONObject reqobj) {
		JSONObject respJson = new JSONObject();
		try {
			String reqType = reqobj.getString("reqtype");
			// These 99 / INTERNAL ERROR defaults survive only if a handler throws JSONException,
			// because each matched case replaces respJson with the handler's own object.
			respJson.put("respcode","99");
			respJson.put("respdesc","INTERNAL ERROR");
			switch (reqType) {
			case "ACC_OPEN_NEW": 
				respJson = new AccountOpenServiceManager().accountOpeningNewCust(reqobj); 
				break;
			case "ACTOPEN_DEBT_CARD_REQ": 
				respJson = new AccountOpenServiceManager().actOpenInitiateDebitCardRequest(reqobj); 
				break;
			case "PRD_LIST":
				respJson = AccounTypeCaller.getProducts(reqobj); 
				break;
			case "PRD_DATA_BY_CODE":
				respJson = AccounTypeCaller.getAccTypeDetailsByCode(reqobj); 
				break;
			case "PAYSTACK_UPDATESTATUS":
				respJson = PayStackDao.updateChannelResponse(reqobj); 
				break;
			case "RESENDOTP_ACTOPN":
				respJson = PayStackDao.resendOtpgenForAct(reqobj); 
				break;
			case "PAYSTACKBVNWITHVALIDATION":
				respJson = BvnServiceManager.callpaystackBVNInfoWithValidation(reqobj); 
				break;
				case "INITIAL_TXN_NEW":
					respJson = PayStackHelper.initializeTransNew(reqobj); 
					break;
				case "PT_TRANS_VER_SENDOTP":
					respJson = PayStackHelper.paystacktransverifysendotp(reqobj);
					break;
				default:
				// Any other reqtype, including a misspelled one, keeps this object with the code
				// changed to 88.
				respJson.put("respcode","88");
				respJson.put("respdesc","UNKNOWN SERVICE REQUEST");
			}
			
		} catch (JSONException e) {
			// If the request has no "reqtype", getString throws before the defaults are set, so
			// the caller gets an empty JSON object.
			e.printStackTrace();
		}

		return respJson;

	}

}
