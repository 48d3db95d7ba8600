/*
 * Sends a BVN to a remote service and turns the reply into a flat result object. The service URL
 * comes from the `configs/common` resource bundle. `bvnCall` first fills its result with
 * `respcode` 01 ("Error in bank response"), then POSTs the JSON built by `buildBvnRequest` and
 * reads the whole reply body. If the body is non-empty and parses as JSON, `callBVNInfo` replaces
 * that default result; otherwise the default is what the caller gets.
 */
package com.dorvenex.unionbank.actopennew.core.bvn.service;

import com.dorvenex.ubn.dao.ExceptionDao;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ResourceBundle;

import org.json.JSONException;
import org.json.JSONObject;

public class BvnServiceCall {

	/**
	 * Loaded once, when the class is initialised, and shared by every call.
	 */
	private static ResourceBundle bundle = ResourceBundle.getBundle("configs/common");
	
	public static JSONObject bvnCall(String bvn) {
		
		// This lookup sits outside the try block. A missing key throws `MissingResourceException`,
		// which is not caught here and so reaches the caller.
		String	url	=	bundle.getString("BVN_SERVICE_CALL");
		JSONObject jresponse = new JSONObject();
		BufferedReader in = null;
		DataOutputStream wr = null;
		try {
				String request = buildBvnRequest(bvn);
				// These defaults are returned unchanged when the reply body is empty or when a
				// JSON or I/O exception is caught below.
				jresponse.put("respcode", "01");
				jresponse.put("respdesc", "Error in bank response");
				URL endpoint	=	null;
			    HttpURLConnection con = null;

			    int responseCode = 500;
				System.out.println("URL->"+url);
				System.out.println("Request to bank code");
			    endpoint	=	new	URL(url);
				con	=	(HttpURLConnection)	endpoint.openConnection();
				con.setRequestMethod("POST");
			    con.setRequestProperty("Content-Type",	"application/json");
				con.setDoOutput(true);
				wr = new DataOutputStream(con.getOutputStream());
				wr.writeBytes(request);
		    	wr.flush();
		    	wr.close();
		    	responseCode	=	con.getResponseCode();
		    	System.out.println("\nSending 'POST' request to URL : " + url);
				System.out.println("Response Code : " + responseCode);
				// `getInputStream` throws for error statuses, so the error body is read instead.
				// When there is no error body, an empty stream is used and the loop reads nothing.
				try{
				   in = new BufferedReader(new InputStreamReader(con.getInputStream()));
				}catch(Exception e){
					in = new BufferedReader(new InputStreamReader(con.getErrorStream() != null ? con.getErrorStream() : InputStream.nullInputStream()));
				}
				StringBuffer response = new StringBuffer();
				String inputLine;
 
				while ((inputLine = in.readLine()) != null) {
					response.append(inputLine);
				}

				System.out.println("Bank Exact response length "+response.length());
				
				// An empty body skips parsing and keeps the 01 default.
				if(response.length() > 0){
					// A body that is not JSON throws `JSONException`. It is caught below, and the
					// default result is kept.
					JSONObject bvnrespObj = new JSONObject(response.toString());
					jresponse = callBVNInfo(bvnrespObj);
				}
				

		}catch(JSONException | IOException e){
			e.printStackTrace();
			ExceptionDao.trackExceptions(e,"com.dorvenex.uniobank.rest.financial.service.RestAccountEnquiryService.accountEnquiry");
		}
		finally{
			if(in!=null){
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(wr!=null){
				try {
					wr.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		System.out.println("respcode "+jresponse.optString("respcode"));
		return jresponse;
	}


	public	static String buildBvnRequest(String bvn) {
		JSONObject reqObj = new JSONObject();
		try	{
			
			reqObj.put("bvn",bvn);

		} 
		catch (Exception e){
			e.printStackTrace();	
		}
		return reqObj.toString() ;
	}
	
	
	/**
	 * Builds a new object holding the raw reply under `bvnserviceresp`. A `responseCode` of "00"
	 * copies the customer fields under new keys; any other code is passed through with "FAIL". The
	 * copy stops at the first required field that is missing. For example, a reply with
	 * `responseCode` "00" and `dateOfBirth` but no `firstName` yields `bvnserviceresp`,
	 * `DateOfBirth` and `respcode` 01.
	 */
	public static JSONObject callBVNInfo(JSONObject bvnSearchResult){
		JSONObject response=null;
		String responseCode = "01";
		try {
			response=new JSONObject();
		
			responseCode		=	bvnSearchResult.getString("responseCode");
			response.put("bvnserviceresp", bvnSearchResult);
			if("00".equals(responseCode)){
				response.put("DateOfBirth", bvnSearchResult.getString("dateOfBirth"));
				response.put("FirstName", bvnSearchResult.getString("firstName"));
				// `get` plus `String.valueOf` turns a phone number sent as either a JSON number or
				// a string into text.
				response.put("PhoneNumber", String.valueOf(bvnSearchResult.get("phoneNumber")));
				response.put("LastName", bvnSearchResult.getString("lastName"));
				// `optString` gives an empty string when `middleName` is absent, so a missing
				// middle name does not fail the mapping.
				response.put("MiddleName",bvnSearchResult.optString("middleName"));
				// `getInt` accepts a number or a numeric string and throws for anything else,
				// which sends control to the catch below.
				response.put("EnrollmentBank",String.valueOf(bvnSearchResult.getInt("bankEnroll")));
				response.put("gender",bvnSearchResult.getString("gender"));
				response.put("respcode", "00");
				response.put("respdesc", "SUCCESS");
				
			}else{
				response.put("respcode", responseCode);
				response.put("respdesc", "FAIL");
			}
		}
		
		catch (JSONException e)
		{
			e.printStackTrace();
			response.put("respcode", "01").put("respdesc", "Error in bank response");
		}
		
		return response;
	}
	

	
    /**
     * Runs one lookup with a fixed 11-digit number. The result is only printed by `bvnCall`
     * itself.
     */
    public static void main(String args[]){
    	try{
    		BvnServiceCall.bvnCall("12345678901");
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    }

}
