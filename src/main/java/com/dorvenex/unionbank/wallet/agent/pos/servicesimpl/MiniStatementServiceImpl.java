/*
 * Fetches an agent mini statement. An AGENTSTMT request is routed through
 * AgentWalletServiceCaller, and the reply's code and message are copied to the ResponseDTO. On
 * success each entry of jbody.statement becomes one MinistmtResponse, in the wallet's order, and
 * the list is set as the data. Any exception, including a missing required entry field, returns
 * the generic failure DTO instead.
 */
package com.dorvenex.unionbank.wallet.agent.pos.servicesimpl;

import com.dorvenex.bank.common.beans.MiniStatement;
import com.dorvenex.bank.common.beans.MinistmtResponse;
import com.dorvenex.dto.ResponseDTO;
import com.dorvenex.unionbank.wallet.agent.pos.services.util.CommonUtil;
import com.dorvenex.unionbank.wallet.agent.services.constants.PosConstants;
import com.dorvenex.unionbank.wallet.agent.services.core.AgentWalletServiceCaller;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

public class MiniStatementServiceImpl implements PosConstants {

	private static Logger log = Logger.getLogger(MiniStatementServiceImpl.class);

	public static ResponseDTO miniStatement(MiniStatement statement) {
		ResponseDTO responseDTO = new ResponseDTO();
		JSONObject request = new JSONObject();
		String userid = null;
		String respCode = GEN_ERR_RESP_CODE, respMsg = GEN_ERR_RESP_MSG;
		JSONObject respJson = new JSONObject();
		List<MinistmtResponse> miniTransactions = new ArrayList<>();
		MinistmtResponse miniResponse = null;

		try {
			userid = statement.getUserId();

			request.put("reqtype", "AGENTSTMT");
			request.put("channel", "POS");
			request.put("userid", statement.getUserId());
			request.put("mobileNumber", statement.getMobileNumber());
			// The account number goes under accountno here, while the balance enquiry sends it as
			// accountNumber.
			request.put("accountno", statement.getAccountNumber());
			request.put("merchantId", statement.getMerchantId());

			log.info("USERID|" + userid + "|CHANNEL|" + statement.getChannel() + "|Request :" + request);

			respJson = AgentWalletServiceCaller.route(request);

			log.info("USERID|" + userid + "|CHANNEL|" + statement.getChannel() + "|respJson :" + respJson);
			System.out.println(
					"USERID|" + userid + "|CHANNEL|" + statement.getChannel() + "|respJson :" + respJson);

			respCode = respJson.has("respcode") ? respJson.getString("respcode") : GEN_ERR_RESP_CODE;
			respMsg = respJson.has("respdesc") ? respJson.getString("respdesc") : GEN_ERR_RESP_MSG;
			responseDTO.setMessage(respMsg);
			responseDTO.setResponseCode(respCode);

			JSONArray miniStmt = null;
			JSONObject miniStmtObj = null;
			if (SUCCESS_RESP_CODE.equals(respCode)) {
				// An empty statement array still counts as success and returns an empty list as
				// data.
				miniStmt = respJson.getJSONObject("jbody").getJSONArray("statement");

				for (int i = 0; i < miniStmt.length(); i++) {
					miniStmtObj = miniStmt.getJSONObject(i);
					System.out.println(miniStmtObj);
					miniResponse = new MinistmtResponse();

					// amount and txnstamp are required in every entry, since getString throws when
					// either is absent, and one bad entry discards the whole list. narration is
					// optional and becomes an empty string.
					miniResponse.setAmount(miniStmtObj.getString("amount"));
					miniResponse.setDate(miniStmtObj.getString("txnstamp"));
					miniResponse.setNarration(miniStmtObj.has("narration") ? miniStmtObj.getString("narration") : "");
					// Transaction type and time are always blank, and the full stamp goes into
					// date unchanged.
					miniResponse.setTransType("");
					miniResponse.setTime("");

					miniTransactions.add(miniResponse);
					miniResponse = null;

				}
				System.out.println("-->" + miniTransactions.size());
				responseDTO.setData(miniTransactions);
			}

		} catch (Exception e) {
			e.printStackTrace();
			responseDTO = CommonUtil.generateFailureMessage(GENERIC_FAILURE_ERRCODE, GENERIC_FAILURE_MESS);

		}

		return responseDTO;
	}

}
