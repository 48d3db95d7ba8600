/*
 * Routes a JSON request by its reqtype field to the matching service, then audits the request
 * together with its response. route seeds a 99 error, replaces it with the service result or an 88
 * unknown-request reply, and passes both objects to RetrivePinAudit.auditData.
 */
package com.dorvenex.unionbank.dcdefaultpinretrieval.core.service.call;

import com.dorvenex.unionbank.dcdefaultpinretrieval.client.service.RetrivePinService;
import com.dorvenex.unionbank.dcdefaultpinretrieval.client.serviceDao.RetrivePinAudit;

import org.json.JSONException;
import org.json.JSONObject;

public class PinRetiveServiceCall 
{
	public static JSONObject route(JSONObject request) 
	{
		
		JSONObject response = new JSONObject();
		try
		{	
			// A missing reqtype throws JSONException here, so route returns an empty object and
			// skips the audit.
			String requestType = request.getString("reqtype");
			response.put("respcode", "99");
			response.put("respdesc", "INTERNAL ERROR");
			
			switch(requestType) 
			{
			case "PIN_RETRIVE_DC":
				response = RetrivePinService.pinRetrive(request);
				break;
			default : 
				response.put("respcode", "88");
				response.put("respdesc", "UNKNOWN SERVICE REQUEST");
				break;
			}
			RetrivePinAudit.auditData(request, response);
			
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	return response;
	}
}
