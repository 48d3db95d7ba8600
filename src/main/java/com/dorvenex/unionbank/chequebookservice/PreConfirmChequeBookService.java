package com.dorvenex.unionbank.chequebookservice;

import com.dorvenex.unionbank.services.core.ServiceManager;
import com.dorvenex.unionbank.services.utils.Constants;
import com.dorvenex.unionbank.services.utils.PropertyReader;

import java.io.IOException;
import java.util.Map;

import org.apache.log4j.Logger;
import org.json.JSONObject;

/**
 * Sends a cheque's pre-confirmation (the I_* fields, with I_CHANNEL and I_REQTYPE) to the bank's
 * cheque confirmation service as JSON; the bank's JSON reply carries respcode and respdesc.
 */
public class PreConfirmChequeBookService implements Constants {

	private static Logger log = Logger.getLogger(PreConfirmChequeBookService.class);
	public static Map<String, String> map = PropertyReader.read();

	public static JSONObject requestPreConfirmChequeBook(JSONObject bankDataObj, String channel, String reqtype) throws IOException {
		JSONObject request = new JSONObject(bankDataObj.toString()).put("I_CHANNEL", channel).put("I_REQTYPE", reqtype);
		String reply = ServiceManager.postJson(map.get("service.chequeconfirmation.url"), request);
		log.info("cheque confirmation " + reply);
		return new JSONObject(reply);
	}
}
