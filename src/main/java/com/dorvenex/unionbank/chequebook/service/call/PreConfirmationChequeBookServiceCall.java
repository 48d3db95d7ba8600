/*
 * Handles the PRE_CONF_CHEQUE_BOOK request that ChequeBookServiceCaller routes here. Header and
 * bankdata body values are read through RequestManager, and nine body fields are copied under new
 * names into one object, which goes to PreConfirmChequeBookService together with channel and
 * reqtype. The service's respcode and respdesc are copied into a fresh reply, with "0" rewritten
 * as "00". An exception is printed, and the preset 88 reply is returned instead of being thrown.
 */
package com.dorvenex.unionbank.chequebook.service.call;

import com.dorvenex.unionbank.chequebook.core.service.call.ChequeBookServiceCaller;
import com.dorvenex.unionbank.chequebookservice.PreConfirmChequeBookService;
import com.dorvenex.unionbank.common.bank.service.util.RequestManager;

import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Maps the request body onto the I_* field names, calls the pre-confirmation service and replies
 * with a respcode/respdesc pair.
 */
public class PreConfirmationChequeBookServiceCall {
	
	 /**
	  * Uses ChequeBookServiceCaller's logger, so these entries appear under that class name.
	  */
	 static Logger log = Logger.getLogger(ChequeBookServiceCaller.class); 

	public static JSONObject requestPreConfirmChequeBook(JSONObject request) {
		JSONObject responseJson = null;
		try {
			responseJson = new JSONObject();
			// This 88 reply is what the caller gets if anything below throws.
			responseJson.put("respcode", "88");
			responseJson.put("respdesc", "Problem in Service");	
			
			
			
			log.info(" Before call requestPreConfirmChequeBook "+request );

			String userid = RequestManager.getReqHeaderValue(request, "userid");
			String channel = RequestManager.getReqHeaderValue(request, "channel");
			String reqtype = RequestManager.getReqHeaderValue(request, "reqtype");
			String servicetype = RequestManager.getReqHeaderValue(request, "servicetype");
			String transdate = RequestManager.getReqHeaderValue(request, "transdate");
			String flowid = RequestManager.getReqHeaderValue(request, "flowid");

			String accountNumber = RequestManager.getReqBodyValue(request, "bankdata", "accountnumber");
			String amount = RequestManager.getReqBodyValue(request, "bankdata", "amount");
			String issuanceDate = RequestManager.getReqBodyValue(request, "bankdata", "issuanceDate");
			String chequeAction = RequestManager.getReqBodyValue(request, "bankdata", "checqueaction");
			String chequeNo = RequestManager.getReqBodyValue(request, "bankdata", "chequenumber");
					
			String benName = RequestManager.getReqBodyValue(request, "bankdata", "benName");
			String rmEmail = RequestManager.getReqBodyValue(request, "bankdata", "rmEmail");
			String purpose = RequestManager.getReqBodyValue(request, "bankdata", "purpose");
			String createdBy = RequestManager.getReqBodyValue(request, "bankdata", "createdBy");
			String ipAddress = RequestManager.getReqBodyValue(request, "bankdata", "ipAddress");
				
				
			// The service receives this object, not the original request. Under org.json, put with
			// a null value removes the key, so an absent body field leaves its I_* key out.
			JSONObject bankDataObj = new JSONObject();
			
			bankDataObj.put("I_ACCOUNT_NO",accountNumber); 
			bankDataObj.put("I_CHEQUE_NO",chequeNo); 
			bankDataObj.put("I_AMOUNT",amount); 
			bankDataObj.put("I_ISSUANCE_DATE",issuanceDate);
			bankDataObj.put("I_BENEFICIARY_NAME",benName);
			bankDataObj.put("I_RM_EMAIL",rmEmail);
			bankDataObj.put("I_PURPOSE_OF_ISSUANCE",purpose);
			bankDataObj.put("I_CREATED_BY",createdBy);
			bankDataObj.put("I_IP_ADDRESS",ipAddress);
			
			
						
			log.info(userid+" Before call requestPreConfirmChequeBook "+request);
			// userid is used only in log lines. If the service returns null, optString below
			// throws NullPointerException, and the Exception catch returns the 88 reply.
			JSONObject response = PreConfirmChequeBookService.requestPreConfirmChequeBook(bankDataObj, channel,reqtype);
			log.info(userid+" After call requestPreConfirmChequeBook "+response);
			
			// optString gives an empty string for a missing key, so respCode is never null here
			// and a missing code is passed on as "".
			String respCode = response.optString("respcode");
			String respDesc = response.optString("respdesc");
			
			log.info(userid+" Before call requestPreConfirmChequeBook "+request);
			JSONObject dbResponse = new JSONObject();
			log.info(userid+" Before call requestPreConfirmChequeBook DB response "+dbResponse);
			
			
			// Example: {respcode:"0", respdesc:"OK"} becomes {respcode:"00", respdesc:"OK"}. Any
			// other code, such as "05", goes out unchanged with its description.
			if(respCode.equals("00") || respCode.equals("0")  ){
				respCode = "00";
				responseJson.put("respcode", respCode);
				responseJson.put("respdesc", respDesc);

			}else{
				responseJson.put("respcode", respCode);
				responseJson.put("respdesc", respDesc);
			}
			
			
			log.info(" userid ["+userid+"] requestPreConfirmChequeBook  Final Response "+responseJson );

		} catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return responseJson;
	}

}
