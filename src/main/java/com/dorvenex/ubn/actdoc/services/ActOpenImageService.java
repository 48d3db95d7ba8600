/*
 * A single static call copies the caller's JSON, swaps its file path for the encoded file, posts
 * it, logs the reply and then records the result by cevarefno and txnrefno. The configuration
 * bundle is the only shared state.
 */
package com.dorvenex.ubn.actdoc.services;

import java.util.Map;
import java.util.ResourceBundle;

import org.json.JSONObject;

import com.dorvenex.ubn.actdoc.services.dao.ActDocPollerDao;
import com.dorvenex.ubn.actopennew.actdoc.services.util.ImageCodecBAse64Util;
import com.dorvenex.unionbank.restloans.bank.service.call.RestCommonServiceCall;

public class ActOpenImageService {

	private static ResourceBundle bundle = ResourceBundle.getBundle("configs/common");

	/**
	 * Sends one saved document (docpath, Base64) of an opened account to the bank's document
	 * service (ACT_DOC_UPLOAD_URL); the document is then 'S' sent, or 'F' refused.
	 */
	public static JSONObject documentUploadWithencode(JSONObject docData) {
		// The copy is made through toString so that removing docpath below leaves the caller's
		// docData unchanged. getString throws a JSONException if docpath is missing.
		JSONObject request = new JSONObject(docData.toString()).put("document", ImageCodecBAse64Util.encodeImage(docData.getString("docpath")));
		request.remove("docpath");
		JSONObject response = RestCommonServiceCall.recursionSend("POST", bundle.getString("ACT_DOC_UPLOAD_URL").trim(), request.toString(), Map.of(),
				RestCommonServiceCall.SERVICE_CALL_START_COUNT);
		System.out.println("cevarefno|" + docData.getString("cevarefno") + "|txnrefno|" + docData.getString("txnrefno") + "|document upload response " + response);
		// Only a respcode of exactly "00" records 'S'; any other code, or no respcode at all,
		// records 'F'.
		ActDocPollerDao.updateStatus(docData.getString("cevarefno"), docData.getString("txnrefno"), "00".equals(response.optString("respcode")) ? "S" : "F");
		return response;
	}
}
