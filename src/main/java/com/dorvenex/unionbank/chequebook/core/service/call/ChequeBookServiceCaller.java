/*
 * Dispatches a cheque-book JSON request to a handler chosen by its "reqtype" header, then audits
 * the request together with whatever response came back. Matched handlers replace the response
 * object outright; only the unknown-type branch edits the pre-seeded one.
 */
package com.dorvenex.unionbank.chequebook.core.service.call;

import com.dorvenex.unionbank.chequebook.service.call.PreConfirmationChequeBookServiceCall;
import com.dorvenex.unionbank.chequebook.service.dao.ChequeBookAudit;
import com.dorvenex.unionbank.chequebook.util.GetTypeOfChequeBook;
import com.dorvenex.unionbank.chequebookservice.ChequeBookRequestService;
import com.dorvenex.unionbank.chequebookservice.StopCheckService;
import com.dorvenex.unionbank.common.bank.service.util.RequestManager;

import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

public class ChequeBookServiceCaller {
	static Logger log = Logger.getLogger(ChequeBookServiceCaller.class); 

    public static JSONObject route(JSONObject request) {
    	JSONObject response = new JSONObject();
    	try {
	    	
	    		String reqtype = RequestManager.getReqHeaderValue(request, "reqtype");
	    		// Seeded as the fallback: if a handler throws JSONException, the caller receives
	    		// this 99 response and no audit row is written.
	    		response.put("respcode", "99");
				response.put("respdesc", "INTERNAL ERROR");
				
	    		
	        	switch (reqtype) {
	
				case "GET_TYPE_CHEQUEBOOK_AND_FEE":
					response = GetTypeOfChequeBook.getListOfChequeBook(request);
					break;
					
				case "CHEQUE_BOOK_REQUEST":
					response = ChequeBookRequestService.requestChequeBook(request);
					break;
			
				case "STOP_CHEQUE_BOOK":
					response = StopCheckService.stopCheck(request);
					break;
					
				case "STOP_CHEQUEBOOK_FEE":
					response = GetTypeOfChequeBook.getStopChequeBookFee(request);
					break;
					
				case "PRE_CONF_CHEQUE_BOOK":
						response = PreConfirmationChequeBookServiceCall.requestPreConfirmChequeBook(request);
						break;	
					

					
				default:
					// Reuses the seeded object, so for an unrecognised type such as "FOO" code 88
					// overwrites 99.
					response.put("respcode", "88");
					response.put("respdesc", "UNKNOWN SERVICE REQUEST");
					break;
				}
	     			
				// Runs after the switch for matched and unknown types alike, so the audit records
				// the final response.
				ChequeBookAudit.auditData(request, response);
	    		
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
    	
    }

}
