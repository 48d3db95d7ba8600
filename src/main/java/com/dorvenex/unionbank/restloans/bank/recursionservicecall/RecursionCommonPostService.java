/*
 * Sends POST requests through inherited request methods and repeats a request once with a new
 * token when asked. postCall with a config URL and channel code starts recursionPostCall at the
 * start count. The first pass sends with OLD_TOKEN_REQ. A reply field isrecursioncallreq of "Y"
 * triggers one more pass with NEW_TOKEN_REQ, and that pass's result is returned. The URL-based
 * postCall turns the request into text and hands it to recursionSend.
 */
package com.dorvenex.unionbank.restloans.bank.recursionservicecall;

import com.dorvenex.unionbank.restloans.bank.service.call.RestCommonServiceCall;

import java.util.HashMap;

import org.json.JSONObject;

public class RecursionCommonPostService extends RestCommonServiceCall {
	
	/**
	 * Exceptions are printed and swallowed, so the caller then gets an empty JSONObject rather
	 * than an error.
	 */
	public static JSONObject postCall(final JSONObject jrequest,final String CONFIGURL,final String channelCode) {
        JSONObject jresponse = new JSONObject();
        try {
            jresponse = recursionPostCall(jrequest, SERVICE_CALL_START_COUNT,CONFIGURL,channelCode);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return jresponse;
    }

    /** POST of the request as JSON to a full URL, extravalue as headers. */
    public static JSONObject postCall(final JSONObject jrequest, final String url, final HashMap<String, String> extravalue) {
        // The whole request object becomes the body text, so a null jrequest throws
        // NullPointerException here before anything is sent.
        return recursionSend("POST", url, jrequest.toString(), extravalue, SERVICE_CALL_START_COUNT);
    }

    /**
     * Example: called with the start count, a reply containing isrecursioncallreq "Y" leads to a
     * second call with the count one higher. That call sends with NEW_TOKEN_REQ and the same
     * channelCode, and its reply replaces the first.
     */
    public static JSONObject recursionPostCall(final JSONObject jrequest, int count,final String CONFIGURL,final String channelCode)
    {
        JSONObject jresponse = new JSONObject();
        String isrecursioncallreq = null;
        try {
        	if(count== SERVICE_CALL_START_COUNT){
        		System.out.println("OLD_TOKEN_REQ|jrequest |"+jrequest+"|count|"+count);
        		jresponse = commonPostCall(jrequest,OLD_TOKEN_REQ,CONFIGURL,channelCode);
        		System.out.println("OLD_TOKEN_REQ|jrequest |"+jrequest+"|count|"+count+"|jresponse|"+jresponse);
        		isrecursioncallreq = jresponse.has("isrecursioncallreq")?jresponse.getString("isrecursioncallreq"):"";
        		System.out.println("OLD_TOKEN_REQ|jrequest |"+jrequest+"|count|"+count+"|isrecursioncallreq|"+isrecursioncallreq);
        		if("Y".equals(isrecursioncallreq)){
        			System.out.println("RECURSION-CALL|jrequest |"+jrequest);
        			count++;
        			jresponse = recursionPostCall(jrequest,count,CONFIGURL,channelCode);
        		}
        	}else{
        		//New Token Generaation Case
        		System.out.println("NEW_TOKEN_REQ|jrequest |"+jrequest+"|count|"+count);
        		jresponse = commonPostCall(jrequest,NEW_TOKEN_REQ,CONFIGURL,channelCode);
        		System.out.println("NEW_TOKEN_REQ|jrequest |"+jrequest+"|count|"+count+"|jresponse|"+jresponse);
        		return jresponse;
        	}
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return jresponse;
    }
}
