package com.dorvenex.unionbank.dcdefaultpinretrieval.client.serviceDao;

import org.json.JSONObject;

public class RetrivePinAudit 
{
	/** Records the request and its answer; of the card number only the last four digits are kept. */
	public static void auditData(JSONObject request, JSONObject response)
	{
		String cardNo = request.optString("cardno");
		PinRetriveServiceDAO.savePinRetrive(request.optString("userid"), request.optString("channel"), response.optString("respcode"),
				response.optString("respdesc"), cardNo.substring(Math.max(0, cardNo.length() - 4)));
	}
}
