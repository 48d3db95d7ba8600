/*
 * Sends GET requests to a configured service and repeats a request at most once with a new token
 * when the reply asks for it. getCall and getpaydayCall start the recursive helpers at
 * SERVICE_CALL_START_COUNT. On that first pass each helper sends with OLD_TOKEN_REQ through an
 * inherited request method. If the reply carries isrecursioncallreq equal to "Y", the helper calls
 * itself once more with the count raised, which sends with NEW_TOKEN_REQ and returns that reply.
 * The three-argument getCall instead hands a query-built URL to the inherited recursionSend.
 */
package com.dorvenex.unionbank.restloans.bank.recursionservicecall;

import com.dorvenex.unionbank.restloans.bank.service.call.RestCommonServiceCall;

import java.util.HashMap;

import org.json.JSONObject;

public class RecursionCommonGetService extends RestCommonServiceCall {
	
	/**
	 * Never throws: any exception from the helper is printed and swallowed, and the caller then
	 * gets the empty JSONObject created first.
	 */
	public static JSONObject getCall(final JSONObject jrequest,final String CONFIGURL) {
        JSONObject jresponse = new JSONObject();
        try {
            jresponse = recursionGetCall(jrequest, SERVICE_CALL_START_COUNT,CONFIGURL);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return jresponse;
    }

    /**
     * The count chooses the token mode: the start count reuses the current token, and any other
     * value asks for a new one. Example: with the start count the first send uses OLD_TOKEN_REQ; a
     * "Y" flag leads to a call with the count one higher, which sends with NEW_TOKEN_REQ and
     * returns without reading the flag again, so one entry sends at most two requests.
     */
    public static JSONObject recursionGetCall(final JSONObject jrequest, int count,final String CONFIGURL)
    {
        JSONObject jresponse = new JSONObject();
        String isrecursioncallreq = null;
        try {
        	if(count== SERVICE_CALL_START_COUNT){
        		System.out.println("OLD_TOKEN_REQ|jrequest |"+jrequest+"|count|"+count);
        		jresponse = commonGetCall(jrequest,OLD_TOKEN_REQ,CONFIGURL);
        		System.out.println("OLD_TOKEN_REQ|jrequest |"+jrequest+"|count|"+count+"|jresponse|"+jresponse);
        		// A missing flag becomes the empty string, so the check below fails and the first
        		// reply is returned unchanged.
        		isrecursioncallreq = jresponse.has("isrecursioncallreq")?jresponse.getString("isrecursioncallreq"):"";
        		System.out.println("OLD_TOKEN_REQ|jrequest |"+jrequest+"|count|"+count+"|isrecursioncallreq|"+isrecursioncallreq);
        		if("Y".equals(isrecursioncallreq)){
        			System.out.println("RECURSION-CALL|jrequest |"+jrequest);
        			count++;
        			jresponse = recursionGetCall(jrequest,count,CONFIGURL);
        		}
        	}else{
        		//New Token Generaation Case
        		System.out.println("NEW_TOKEN_REQ|jrequest |"+jrequest+"|count|"+count);
        		jresponse = commonGetCall(jrequest,NEW_TOKEN_REQ,CONFIGURL);
        		System.out.println("NEW_TOKEN_REQ|jrequest |"+jrequest+"|count|"+count+"|jresponse|"+jresponse);
        		return jresponse;
        	}
        }
        catch (Exception ex) {
            // After an exception, jresponse keeps whatever was last assigned to it, which may
            // still be the empty object.
            ex.printStackTrace();
        }
        return jresponse;
    }
    
    /** GET of a full URL, the request's fields as query parameters, extravalue as headers. */
    public static JSONObject getCall(final JSONObject jrequest, final String url, final HashMap<String, String> extravalue) {
        // No body is sent, and the count passed is the start count, as in the other entry points.
        return recursionSend("GET", withQuery(url, jrequest), null, extravalue, SERVICE_CALL_START_COUNT);
    }

    /**
     * Same wrapper as getCall, but the requests go through commonGetCallpaydayloan instead of
     * commonGetCall.
     */
    public static JSONObject getpaydayCall(final JSONObject jrequest,final String CONFIGURL) {
        JSONObject jresponse = new JSONObject();
        try {
            jresponse = recursionGetPaydayCall(jrequest, SERVICE_CALL_START_COUNT,CONFIGURL);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return jresponse;
    }
    
    /**
     * Mirrors recursionGetCall step for step, with the same count rule and the same single retry;
     * only the inherited request method it calls differs.
     */
    public static JSONObject recursionGetPaydayCall(final JSONObject jrequest, int count,final String CONFIGURL)
    {
        JSONObject jresponse = new JSONObject();
        String isrecursioncallreq = null;
        try {
        	if(count== SERVICE_CALL_START_COUNT){
        		System.out.println("OLD_TOKEN_REQ|jrequest |"+jrequest+"|count|"+count);
        		jresponse = commonGetCallpaydayloan(jrequest,OLD_TOKEN_REQ,CONFIGURL);
        		System.out.println("OLD_TOKEN_REQ|jrequest |"+jrequest+"|count|"+count+"|jresponse|"+jresponse);
        		isrecursioncallreq = jresponse.has("isrecursioncallreq")?jresponse.getString("isrecursioncallreq"):"";
        		System.out.println("OLD_TOKEN_REQ|jrequest |"+jrequest+"|count|"+count+"|isrecursioncallreq|"+isrecursioncallreq);
        		if("Y".equals(isrecursioncallreq)){
        			System.out.println("RECURSION-CALL|jrequest |"+jrequest);
        			count++;
        			jresponse = recursionGetPaydayCall(jrequest,count,CONFIGURL);
        		}
        	}else{
        		//New Token Generaation Case
        		System.out.println("NEW_TOKEN_REQ|jrequest |"+jrequest+"|count|"+count);
        		jresponse = commonGetCallpaydayloan(jrequest,NEW_TOKEN_REQ,CONFIGURL);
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
