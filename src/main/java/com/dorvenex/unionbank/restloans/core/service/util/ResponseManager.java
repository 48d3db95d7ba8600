/*
 * Wraps a code and description as {"responseheader":{respcode,respdesc},"responsebody":body},
 * using an empty object when the body is null.
 */
package com.dorvenex.unionbank.restloans.core.service.util;

import org.json.JSONObject;

public class ResponseManager{
	
	public static JSONObject buildResponseJson(String respcode, String respdesc, @SuppressWarnings("exports") JSONObject responseJson){
		
		JSONObject finalResp = new JSONObject();
		
		try{			
			if(responseJson == null)
				responseJson = new JSONObject();
			
			JSONObject respHeader = new JSONObject();
			respHeader.put("respcode", respcode);
			respHeader.put("respdesc", respdesc);	
			
			finalResp.put("responseheader", respHeader);
			finalResp.put("responsebody", responseJson);
		
		}catch(Exception e){	
			e.printStackTrace();
		}
		
		return finalResp;
	}
}
