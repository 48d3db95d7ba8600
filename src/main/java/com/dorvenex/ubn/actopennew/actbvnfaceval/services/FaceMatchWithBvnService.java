package com.dorvenex.ubn.actopennew.actbvnfaceval.services;

import java.util.Map;
import java.util.ResourceBundle;

import org.json.JSONObject;

import com.dorvenex.ubn.actopennew.actdoc.services.dao.FaceValidationDao;
import com.dorvenex.unionbank.restloans.bank.service.call.RestCommonServiceCall;

/** The passport photograph of a new customer matched against the photograph of the BVN, at the bank's face-match service. */
public class FaceMatchWithBvnService {

	private static ResourceBundle bundle = ResourceBundle.getBundle("configs/common");

	/**
	 * Sends the photograph (Base64) with the BVN (reqObj.bvn) to FACE_MATCH_URL and records the
	 * outcome for the account opening (reqObj.cevarefnumber); respcode "00" when the faces match.
	 */
	public static JSONObject faceMatch(JSONObject reqObj, String base64Content) {
		String transactionRef = "FV" + System.currentTimeMillis();
		JSONObject request = new JSONObject().put("bvn", reqObj.optString("bvn")).put("image", base64Content).put("reference", transactionRef);
		JSONObject bankResp = RestCommonServiceCall.recursionSend("POST", bundle.getString("FACE_MATCH_URL").trim(), request.toString(),
				Map.of("channelCode", reqObj.optString("channel")), RestCommonServiceCall.SERVICE_CALL_START_COUNT);
		JSONObject response = new JSONObject().put("respcode", bankResp.optString("respcode", "99"))
				.put("respdesc", bankResp.optString("respdesc", "Something Went wrong"));
		System.out.println("cevarefnumber|" + reqObj.optString("cevarefnumber") + "|face match response " + response);
		FaceValidationDao.saveFaceValData(reqObj, bankResp, response, transactionRef);
		return response;
	}
}
