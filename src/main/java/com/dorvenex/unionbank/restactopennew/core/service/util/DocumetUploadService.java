/*
 * Forwards document calls to backend URLs read from the configs/accountopen bundle: a
 * document-type lookup sent as GET, a submission sent as POST with bvn and ignoreSignature in the
 * query string, and a raw document upload posted with multipart headers. Each method builds a
 * header map with channelCode and servicecode NONFINANCIAL, calls a shared recursion service and
 * returns its JSON reply; each catches Exception and prints it.
 */
package com.dorvenex.unionbank.restactopennew.core.service.util;

import com.dorvenex.unionbank.common.bank.recursionservicecall.RecursionCommonDataProcessPostService;
import com.dorvenex.unionbank.restloans.bank.recursionservicecall.RecursionCommonGetService;
import com.dorvenex.unionbank.restloans.bank.recursionservicecall.RecursionCommonPostService;
import com.dorvenex.unionbank.common.bank.service.util.RequestManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.ResourceBundle;

import org.json.JSONObject;

public class DocumetUploadService {

	/**
	 * Loaded once when the class initialises; a missing key later makes getString throw, which the
	 * calling method's catch absorbs.
	 */
	private static ResourceBundle actbundle = ResourceBundle.getBundle("configs/accountopen");

	/**
	 * Form-encodes a query value as UTF-8, so "ID CARD" becomes "ID+CARD" and "a&b" becomes
	 * "a%26b" and cannot split the query.
	 */
	private static String encodeParam(String value) throws UnsupportedEncodingException {
		return URLEncoder.encode(value, "UTF-8");
	}

	public static JSONObject getDocType(JSONObject jrequest) {

		JSONObject jresponse = new JSONObject();

		try {

			JSONObject bankReqObj = new JSONObject();

			bankReqObj = RequestManager.getReqBody(jrequest, "bankdata");
			System.out.println("Bank Request ::" + bankReqObj);
			HashMap<String, String> extravalue = new HashMap<String, String>();
			// channelCode comes from the caller's channel header here, whereas docupload always
			// sends "01".
			extravalue.put("channelCode", RequestManager.getReqHeaderValue(jrequest, "channel"));
			extravalue.put("servicecode", "NONFINANCIAL");

			jresponse = RecursionCommonGetService.getCall(bankReqObj,
					actbundle.getString("GET_DOC_TYPE_URL").trim(), extravalue);

			System.out.println("Response Json ::" + jresponse);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return jresponse;

	}

	public static JSONObject docSubmit(JSONObject jrequest) {

		JSONObject jresponse = new JSONObject();

		try {

			JSONObject bankReqObj = new JSONObject();

			bankReqObj = RequestManager.getReqBody(jrequest, "bankdata");
			System.out.println("Bank Request ::" + bankReqObj);

			// With bvn "123" and ignoreSignature "true" in extradata, this yields the configured
			// URL followed by ?bvn=123&ignoreSignature=true.
			String url = actbundle.getString("DOC_SUBMIT_URL").trim().concat("?bvn=")
					.concat(encodeParam(RequestManager.getReqBodyValue(jrequest, "extradata", "bvn"))).concat("&ignoreSignature=")
					.concat(encodeParam(RequestManager.getReqBodyValue(jrequest, "extradata", "ignoreSignature")));

			System.out.println("URL ||" + actbundle.getString("DOC_SUBMIT_URL").trim());

			HashMap<String, String> extravalue = new HashMap<String, String>();
			extravalue.put("channelCode", RequestManager.getReqHeaderValue(jrequest, "channel"));
			extravalue.put("servicecode", "NONFINANCIAL");

			jresponse = RecursionCommonPostService.postCall(bankReqObj, url, extravalue);

			System.out.println("Response Json ::" + jresponse);

		} catch (Exception e) {
			e.printStackTrace();
			// Only this method marks a failure with respcode 99; getDocType and docupload return
			// an empty object on error.
			jresponse.put("respcode", "99").put("respdesc", "INTERNAL ERROR");
		}

		return jresponse;

	}
	
	
	public static JSONObject docupload(String document, JSONObject jreqObj) {

		JSONObject jresponse = new JSONObject();

		try {

			// recordId must be an integer in jreqObj or getInt throws and an empty object is
			// returned; recordId 42 with type "ID CARD" gives ?recordId=42&type=ID+CARD.
			String url = actbundle.getString("DOC_UPLOAD_URL").trim().concat("?recordId=")
					.concat(String.valueOf(jreqObj.getInt("recordId"))).concat("&type=")
					.concat(encodeParam(jreqObj.getString("type")));


			HashMap<String, String> extravalue = new HashMap<String, String>();
			extravalue.put("channelCode", "01");
			extravalue.put("servicecode", "NONFINANCIAL");
			extravalue.put("Content-Type", "multipart/form-data");
			extravalue.put("accept", "application/json");
			
			jresponse = RecursionCommonDataProcessPostService.postCall(document, url, extravalue);

			System.out.println("Response Json ::" + jresponse);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return jresponse;

	}
}
