/*
 * Drivers that build sample requests, pass them to OminiPSCaller.call, and print and return
 * whatever comes back. getaccountDetails and updateBVN wrap their data in a
 * "requestheader"/"requestbody" envelope, with the body split into "bankdata" and "extradata".
 * createBookTD sends a flat term-deposit request. main runs only updateBVN.
 */
package com.dorvenex.unionbank.ominiflow.services.test;

import com.dorvenex.unionbank.ominiflow.service.OminiPSCaller;

import org.json.JSONObject;

public class Test {

	public static void main(String[] args) {
		
		System.out.println(updateBVN());

	}

	/**
	 * Returns null if building or sending the request throws.
	 */
	public static JSONObject getaccountDetails() {
		JSONObject jresponse = null;

		try {
			JSONObject jrequest = new JSONObject();

			JSONObject requestHeader = new JSONObject();
			requestHeader.put("reqtype", "GETCUSTACCINFO");
			// flowid and transdate are both the current millisecond as text, so each run gets a
			// new flow id.
			requestHeader.put("flowid", System.currentTimeMillis() + "");
			requestHeader.put("channel", "MOBILE");
			requestHeader.put("transdate", System.currentTimeMillis() + "");
			requestHeader.put("servicetype", "BVNLINK");
			requestHeader.put("userid", "testuser");

			jrequest.put("requestheader", requestHeader);

			JSONObject requestBody = new JSONObject();

			JSONObject bankDataObj = new JSONObject();
			// Account number and BVN sit under "bankdata", the section name LinkbvnBvnTrackData
			// passes to RequestManager for those two values.
			bankDataObj.put("accountno", "0097261543");
			bankDataObj.put("bvn", "22538098759");

			JSONObject extradataObj = new JSONObject();
			extradataObj.put("pin", "1234");

			requestBody.put("bankdata", bankDataObj);
			requestBody.put("extradata", extradataObj);

			jrequest.put("requestbody", requestBody);
			
			
			
			jresponse=OminiPSCaller.call(jrequest);
			System.out.println("jresponse->"+jresponse);
		} catch (Exception e) {

			e.printStackTrace();
		}

		return jresponse; 

	}

	public static JSONObject updateBVN() {
		JSONObject jresponse = null;

		try {
			JSONObject jrequest = new JSONObject();

			JSONObject requestHeader = new JSONObject();
			// Uses the same envelope as getaccountDetails, but bankdata carries a reference number
			// and an OTP instead of account and BVN.
			requestHeader.put("reqtype", "UPDATEBVNREC");
			requestHeader.put("flowid", System.currentTimeMillis() + "");
			requestHeader.put("channel", "MOBILE");
			requestHeader.put("transdate", System.currentTimeMillis() + "");				
			requestHeader.put("servicetype", "BVNLINK");
			requestHeader.put("userid", "testuser");

			jrequest.put("requestheader", requestHeader);

			JSONObject requestBody = new JSONObject();

			JSONObject bankDataObj = new JSONObject();
			bankDataObj.put("refnum", "46850489");
			bankDataObj.put("otp", "931594");

			JSONObject extradataObj = new JSONObject();
			extradataObj.put("pin", "1234");

			requestBody.put("bankdata", bankDataObj);
			requestBody.put("extradata", extradataObj);

			jrequest.put("requestbody", requestBody);
			
			
			
		jresponse=	OminiPSCaller.call(jrequest);	
		System.out.println("jresponse->"+jresponse);
			
			// The identical request is sent a second time, and only this second response is kept
			// and returned.
			jresponse=	OminiPSCaller.call(jrequest);
			System.out.println("jresponse->"+jresponse);
			System.out.println("jresponse->"+jresponse);
			
		} catch (Exception e) {

			e.printStackTrace();
		}

		return jresponse; 

	}
	
	
	/**
	 * Sends the flat key set that CreateTermDepositRequest.buildRequest reads (intrate, pamount,
	 * customerid, dfltacc, PMatdt, mattype, orglstdt, scode, tdesc, tenor, valdt), plus username
	 * and channel. Returns null if the call throws.
	 */
	public static JSONObject createBookTD() {
		
		JSONObject jrequest = new JSONObject();
		JSONObject jresponse = null;

		

		try {

			jrequest.put("reqtype", "BOOK_TERM_DEPOSIT");

			jrequest.put("intrate", "0.5");
			jrequest.put("pamount", "5000");
			jrequest.put("pauthstate", "");
			jrequest.put("branch", "701");
			jrequest.put("currency", "NGN");
			jrequest.put("customerid", "007534620");
			jrequest.put("dfltacc", "0079699841");
			jrequest.put("PDfltaccbrn", "701");
			jrequest.put("PMatdt", "28-Oct-2020");
			jrequest.put("mattype", "F");
			jrequest.put("orglstdt", "29-Oct-2019");
			jrequest.put("prd", "TDSS");
			jrequest.put("scode", "N");
			jrequest.put("tdesc", "TDSS BOOKED FOR 365 DAYS CONTACT CENTER");
			jrequest.put("tenor", "365");
			jrequest.put("trndt", "29-Oct-2019");
			jrequest.put("uref", "");
			jrequest.put("valdt", "29-Oct-2019");
			jrequest.put("xref", "TDF-2222355129");
			
			jrequest.put("username", "2340000000000");
			jrequest.put("channel", "USSD");

			jresponse = OminiPSCaller.call(jrequest);
			System.out.println("jresponse->" + jrequest);
			System.out.println("jresponse->" + jresponse);
		} catch (Exception e) {

			e.printStackTrace();
		}

		return jresponse;
	}
}
