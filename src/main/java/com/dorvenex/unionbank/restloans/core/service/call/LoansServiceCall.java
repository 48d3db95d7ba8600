/*
 * Routes a loan request by its header "reqtype" to the payday booking or status handler, after
 * RequestManager has replaced the PIN and logged the request.
 */
package com.dorvenex.unionbank.restloans.core.service.call;

import com.dorvenex.unionbank.restloans.core.payday.service.PaydayLoanserviceCall;
import com.dorvenex.unionbank.common.bank.service.util.RequestManager;

import org.json.JSONException;
import org.json.JSONObject;

public class LoansServiceCall {
	public static JSONObject route(@SuppressWarnings("exports") JSONObject request)  {
		JSONObject response = new JSONObject();	
		String requestType="";
		try {
			RequestManager.replaceEncriptedPin(request);
			RequestManager.logRequest(request);
			requestType = RequestManager.getReqHeaderValue(request, "reqtype");
			// The 99 default remains for PRD_LIST, and an unknown type gets 88. A JSONException
			// thrown before this line returns an empty object, while other exception types
			// propagate to the caller.
			response.put("respcode", "99");
			response.put("respdesc", "INTERNAL ERROR");
			switch(requestType){	
			case "BOOKPAYDAY_LOAN":
				response=PaydayLoanserviceCall.bookpaydayLoan(request);
				break;
			case "PAYDAYLOAN_STATUS":
				response=PaydayLoanserviceCall.paydayStatuscall(request);
				break;
			case "PRD_LIST":
				break;
			default:
				response.put("respcode", "88");
				response.put("respdesc", "UNKNOWN SERVICE REQUEST");					
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}	
		
		return response;
	}		
}
