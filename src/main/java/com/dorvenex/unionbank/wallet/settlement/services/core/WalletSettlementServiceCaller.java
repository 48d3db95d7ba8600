/*
 * Top-level entry that sends a request to the financial or non-financial router by its transtype
 * and returns that router's JSON, or 88 for any other value.
 */
package com.dorvenex.unionbank.wallet.settlement.services.core;

import com.dorvenex.unionbank.wallet.settlement.services.constants.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletSettlementServiceCaller {
	public static JSONObject route(JSONObject request){
		
		JSONObject response = new JSONObject();
		try{

			
			// getString throws when transtype is missing, so the reply is then an empty object
			// with no respcode.
			String transType = request.getString("transtype");
			
			 response.put(Constants.respcode,"99");
		     response.put(Constants.respdesc,"INTERNAL ERROR");
			
			switch(transType){
			
			case "FINANCIAL":
				response = FinancialServiceCall.route(request);
				
				break;
				
		
			
			case "NONFINANCIAL":
				response = NonFinancialServiceCall.route(request);
				
				break;
				
			default :
				
				response.put(Constants.respcode,"88");
				response.put(Constants.respdesc, "UNKNOWN TRANSACTIONTYPE REQUEST");
				
				break;
				
			}
			
			
		}catch(JSONException ex){
			ex.printStackTrace();
		}
	
		
		
		return response;
	}
}
