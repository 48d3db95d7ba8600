/*
 * Builds an enquiry service client from a fixed WSDL address and obtains its port without calling
 * any operation. It therefore returns the preset 99 response in every case, and construction
 * failures are printed and return that same response.
 */
package com.dorvenex.unionbank.ominiflow.service;

import com.unionbank.service.EnquiryServiceOmniflowService;

import java.net.URL;

import org.json.JSONObject;

public class OminiManager {
	static String OMINI_FLOW_URL = "http://203.0.113.10:7003/CentralOperations/AccountEnquiryOmniFlow?wsdl";
	static String OMINI_FLOW_URL_PS = "http://203.0.113.10:7003/UBN/AccountOpeningService/Proxy_Services/AccountOpeningOmniflowPS";
	public static JSONObject ominiflowCaller(JSONObject jrequest) {
		JSONObject jresponse = new JSONObject();
		try {
			jresponse.put("respcode", "99");
			jresponse.put("respdesc", "Service calling Exception");
			EnquiryServiceOmniflowService service = new EnquiryServiceOmniflowService(new URL(OMINI_FLOW_URL));
			service.getEnquiryServicePort();
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jresponse;
	}
}
