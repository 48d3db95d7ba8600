/*
 * Runs an agent balance enquiry from a POS terminal. It builds an AGENTBALENQ JSON request from
 * the bean, routes it through AgentWalletServiceCaller and copies the wallet's respcode and
 * respdesc into a ResponseDTO. On success it picks one balance out of the returned list. Any
 * exception, including a missing field in a success reply, replaces the whole response with the
 * generic failure DTO.
 */
package com.dorvenex.unionbank.wallet.agent.pos.servicesimpl;

import com.dorvenex.bank.common.beans.BalanceEnquirey;
import com.dorvenex.dto.ResponseDTO;
import com.dorvenex.unionbank.wallet.agent.pos.services.PosServices;
import com.dorvenex.unionbank.wallet.agent.pos.services.util.CommonUtil;
import com.dorvenex.unionbank.wallet.agent.services.constants.PosConstants;
import com.dorvenex.unionbank.wallet.agent.services.core.AgentWalletServiceCaller;

import java.util.HashMap;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

public class BalanceEnqServiceImpl implements PosConstants {

	private static Logger log = Logger.getLogger(PosServices.class);

	public static ResponseDTO balanceEnquirey(BalanceEnquirey enquirey) {

		ResponseDTO responseDTO = new ResponseDTO();
		HashMap<String, String> data = null;
		JSONObject request = new JSONObject();
		// balance starts at "0", so a successful reply with no matching account still returns a
		// value.
		String userid = null, balance = "0";
		String respCode = GEN_ERR_RESP_CODE, respMsg = GEN_ERR_RESP_MSG;
		try {

			data = new HashMap<String, String>();

			request.put("reqtype", "AGENTBALENQ");
			request.put("channel", "POS");
			request.put("userid", enquirey.getUserId());
			request.put("mobileNumber", enquirey.getMobileNumber());
			request.put("accountNumber", enquirey.getAccountNumber());
			request.put("merchantId", enquirey.getMerchantId());

			log.info("USERID|" + userid + "|CHANNEL|" + enquirey.getChannel() + "|Request :" + request);

			JSONObject respJson = AgentWalletServiceCaller.route(request);

			log.info("USERID|" + userid + "|CHANNEL|" + enquirey.getChannel() + "|respJson :" + respJson);
			System.out
					.println("USERID|" + userid + "|CHANNEL|" + enquirey.getChannel() + "|respJson :" + respJson);

			// When the wallet reply lacks respcode or respdesc, the generic error pair set above
			// stays in force.
			respCode = respJson.has("respcode") ? respJson.getString("respcode") : GEN_ERR_RESP_CODE;
			respMsg = respJson.has("respdesc") ? respJson.getString("respdesc") : GEN_ERR_RESP_MSG;
			responseDTO.setMessage(respMsg);
			responseDTO.setResponseCode(respCode);

			JSONArray balArr = null;
			JSONObject balanceObj = null;
			if (SUCCESS_RESP_CODE.equals(respCode)) {
				balArr = respJson.getJSONObject("jbody").getJSONArray("balances");

				// the wallet balance is the one on the account starting with 5
				for (int i = 0; i < balArr.length(); i++) {
					balanceObj = balArr.getJSONObject(i);
					// Later matches overwrite earlier ones, so the last account starting with 5
					// wins. For example, balances [{accno 1001, balance 20}, {accno 5002, balance
					// 75}] gives "75". With no such account, the value stays "0".
					if (balanceObj.getString("accno").startsWith("5")) {
						balance = balanceObj.getString("balance");
					}
				}
				data.put("balance", balance);
				responseDTO.setData(data);

			}

		} catch (Exception e) {
			e.printStackTrace();
			responseDTO = CommonUtil.generateFailureMessage(GENERIC_FAILURE_ERRCODE, GENERIC_FAILURE_MESS);

		}

		return responseDTO;
	}

}
