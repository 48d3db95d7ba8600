/*
 * Fills the channel-facing "respcode" and "respdesc" fields on a response. buildResponse marks a
 * JSON object as successful. finalresponse maps the bank's "responsecode" onto those fields, then
 * logs request and response through TransactionLog.insertBVNdata, which needs the request to carry
 * custid, bvnno and acoountno.
 */
package com.dorvenex.unionbank.ominiflow.services.test;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseBuilder {

	static String acctSummaryResponse="{\"acctsumm\":[{\"netbalance\":\"250,125,288.39\",\"accountcurrency\":\"NGN\",\"noofWithdrawals\":\"0\",\"daue\":\"0.00\",\"clearedBalance\":\"250,434,563.00\",\"closingBalance\":\"57,813,494.67\",\"hasCOT\":\"1\",\"unclearedBalance\":\"0.00\",\"withdrawals\":\"0.00\",\"noofLodgements\":\"0\",\"flgempacct\":\"N\",\"dateOpened\":\"2017-09-15 00:00:00.0\",\"accountname\":\"CHANGE CUSTOMER\",\"accountstatus\":\"ACCOUNT OPEN REGULAR\",\"accountNo\":\"0067235927\",\"flgstaff\":\"Y\",\"availabletowithdraw\":\"250,434,563.00\",\"amountHold\":\"309,274.61\",\"accountproduct\":\"CURRENT ACCOUNT - STAFF\",\"openingBalance\":\"0\",\"totalbalance\":\"250,434,563.00\",\"hasIMAGE\":\"U\",\"odlimit\":\"0.00\",\"lodgements\":\"0.00\"}],\"customerID\":\"0067235927~007023372\"}";

	public static void buildResponse(JSONObject jrequest) {

		try {
			jrequest.put("respcode", "00");
			jrequest.put("respdesc", "success");
			System.out.println("client-resp--->" + jrequest);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void finalresponse(JSONObject jrequest, JSONObject jresponse) {

		try {
			// Starts from 99 so that a response matching no branch below still carries a code.
			jresponse.put("respcode", "99");
			jresponse.put("respdesc", "Service calling Exception");

			if (jresponse.has("responsecode")) {

				// Bank code "0" becomes "00"/success. Any other code, e.g. "51", is passed through
				// as respcode along with the bank's message.
				if("0".equals(jresponse.getString("responsecode"))) {
					jresponse.put("respcode", "00");
					jresponse.put("respdesc", "success");
				}else {
					// If "responsemessage" is absent, respdesc keeps the default.
					jresponse.put("respcode", jresponse.getString("responsecode"));
					jresponse.put("respdesc", jresponse.optString("responsemessage", "Service calling Exception"));
				}
				
			} else if (!jrequest.has("respcode")) {
				jresponse.put("respcode", "01");
				jresponse.put("respdesc", "issue Calling service");
			}

			// Logging runs after the codes are settled, so the RESPCODE and RESPDESC columns hold
			// the final values.
			System.out.println("Final status ----->" + TransactionLog.insertBVNdata(jrequest, jresponse));

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public static void main(String[] args) {
		JSONObject resp = new JSONObject();
		buildResponse(resp);

	}

}
