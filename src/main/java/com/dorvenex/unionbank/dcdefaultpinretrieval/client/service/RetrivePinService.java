package com.dorvenex.unionbank.dcdefaultpinretrieval.client.service;

import com.dorvenex.unionbank.restloans.bank.service.call.RestCommonServiceCall;

import java.util.Map;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;
import org.json.JSONObject;

public class RetrivePinService 
{
	private static Logger logger=Logger.getLogger(RetrivePinService.class);
	private static ResourceBundle bundle = ResourceBundle.getBundle("configs/dcdefaultpin");

	/**
	 * Asks the bank's card service for the default PIN of the request's debit card (cardno), held
	 * by the customer of the request's mobile number, and answers with the card service's respcode
	 * and respdesc, and the PIN when it was given.
	 */
	public static JSONObject pinRetrive(JSONObject request)
	{
		JSONObject cardReq = new JSONObject();
		cardReq.put("cardNumber", request.getString("cardno"));
		cardReq.put("mobile", request.getString("mobile"));
		JSONObject cardResp = RestCommonServiceCall.send("POST", bundle.getString("DC_DEFAULT_PIN_URL"), cardReq.toString(),
				Map.of("channelCode", request.getString("channel")), RestCommonServiceCall.OLD_TOKEN_REQ);
		logger.info("userid|"+request.getString("userid")+"|card service respcode ["+cardResp.getString("respcode")+"]");

		JSONObject response = new JSONObject();
		response.put("respcode", cardResp.getString("respcode"));
		response.put("respdesc", cardResp.getString("respdesc"));
		if ("00".equals(cardResp.getString("respcode")))
		{
			response.put("defaultpin", cardResp.getString("defaultPin"));
		}
		return response;
	}
}
