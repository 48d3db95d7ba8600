/*
 * Handles the two-step agent cash withdrawal. cashWithdrawalInit sends an AGENTCASHWITH_INI
 * request with customer mobile, amount and PIN, and on success returns the wallet's reference
 * number as the response data. cashWithdrawalConfirm sends AGENTCASHWITH with the same fields plus
 * a transaction reference and an OTP token, and returns only a code and message. Both route
 * through AgentWalletServiceCaller, mask secrets on a copy before logging, and fall back to the
 * generic failure DTO on any exception.
 */
package com.dorvenex.unionbank.wallet.agent.pos.servicesimpl;

import com.dorvenex.bank.common.beans.CashWithdrawalConfirm;
import com.dorvenex.bank.common.beans.CashWithdrawalInit;
import com.dorvenex.dto.ResponseDTO;
import com.dorvenex.unionbank.wallet.agent.pos.services.util.CommonUtil;
import com.dorvenex.unionbank.wallet.agent.services.constants.PosConstants;
import com.dorvenex.unionbank.wallet.agent.services.core.AgentWalletServiceCaller;

import org.apache.log4j.Logger;
import org.json.JSONObject;

public class CashWithdrawalServiceImpl implements PosConstants {

	private static Logger log = Logger.getLogger(CashWithdrawalServiceImpl.class);

	public static ResponseDTO cashWithdrawalInit(CashWithdrawalInit withdrawalInit) {

		ResponseDTO responseDTO = new ResponseDTO();
		JSONObject request = new JSONObject();
		String userid = null;
		String respCode = GEN_ERR_RESP_CODE, respMsg = GEN_ERR_RESP_MSG;
		JSONObject respJson = new JSONObject();

		try {

			request.put("reqtype", "AGENTCASHWITH_INI");
			request.put("channel", "POS");
			request.put("userid", withdrawalInit.getUserid());
			request.put("custmobno", withdrawalInit.getBeneficiaryAccount());
			// Unlike the deposit request, amount is put as the bean returns it rather than through
			// String.valueOf, so its JSON type follows the getter's type.
			request.put("amount", withdrawalInit.getAmount());
			request.put("remarks", "");
			request.put("pin", withdrawalInit.getPin());

			// the PIN is masked before logging
			JSONObject logRequest = new JSONObject(request.toString());
			// Masking works on a parsed copy, so the routed request keeps the real PIN. org.json
			// never stores a null PIN, hence the has check.
			if (logRequest.has("pin")) {
				logRequest.put("pin", "****");
			}
			log.info("USERID|" + userid + "|CHANNEL|" + withdrawalInit.getChannel() + "|Request :" + logRequest);

			respJson = AgentWalletServiceCaller.route(request);

			log.info("USERID|" + userid + "|CHANNEL|" + withdrawalInit.getChannel() + "|respJson :" + respJson);
			System.out.println(
					"USERID|" + userid + "|CHANNEL|" + withdrawalInit.getChannel() + "|respJson :" + respJson);

			respCode = respJson.has("respcode") ? respJson.getString("respcode") : GEN_ERR_RESP_CODE;
			respMsg = respJson.has("respdesc") ? respJson.getString("respdesc") : GEN_ERR_RESP_MSG;
			responseDTO.setMessage(respMsg);
			responseDTO.setResponseCode(respCode);

			if (SUCCESS_RESP_CODE.equals(respCode)) {
				// On success the data is a plain String, the value under refrenceno, not a map as
				// in the other operations. A success reply without that key throws and ends in the
				// generic failure DTO.
				responseDTO.setData(respJson.getString("refrenceno") + "");
			}

		} catch (Exception e) {
			e.printStackTrace();
			responseDTO = CommonUtil.generateFailureMessage(GENERIC_FAILURE_ERRCODE, GENERIC_FAILURE_MESS);

		}

		return responseDTO;

	}

	public static ResponseDTO cashWithdrawalConfirm(CashWithdrawalConfirm withdrawalConfirm) {
		ResponseDTO responseDTO = new ResponseDTO();
		JSONObject request = new JSONObject();
		String userid = null;
		String respCode = GEN_ERR_RESP_CODE, respMsg = GEN_ERR_RESP_MSG;
		JSONObject respJson = new JSONObject();

		try {

			request.put("reqtype", "AGENTCASHWITH");
			request.put("channel", "POS");
			request.put("userid", withdrawalConfirm.getUserid());
			request.put("custmobno", withdrawalConfirm.getBeneficiaryAccount());
			request.put("amount", withdrawalConfirm.getAmount());
			request.put("remarks", "");
			request.put("pin", withdrawalConfirm.getPin());
			request.put("refernceno", withdrawalConfirm.getTxnRef());
			request.put("token", withdrawalConfirm.getOtp());

			// the PIN and OTP are masked before logging
			JSONObject logRequest = new JSONObject(request.toString());
			if (logRequest.has("pin")) {
				logRequest.put("pin", "****");
			}
			// Both masks touch only the log copy; request, routed below, keeps the real PIN and
			// OTP.
			if (logRequest.has("token")) {
				logRequest.put("token", "****");
			}
			log.info("USERID|" + userid + "|CHANNEL|" + "POS" + "|Request :" + logRequest);

			respJson = AgentWalletServiceCaller.route(request);

			log.info("USERID|" + userid + "|CHANNEL|" + "POS" + "|respJson :" + respJson);
			System.out.println("USERID|" + userid + "|CHANNEL|" + "POS" + "|respJson :" + respJson);

			// No data is set on a successful confirm, so the caller learns the outcome only from
			// the code and message.
			respCode = respJson.has("respcode") ? respJson.getString("respcode") : GEN_ERR_RESP_CODE;
			respMsg = respJson.has("respdesc") ? respJson.getString("respdesc") : GEN_ERR_RESP_MSG;
			responseDTO.setMessage(respMsg);
			responseDTO.setResponseCode(respCode);

		} catch (Exception e) {
			e.printStackTrace();
			responseDTO = CommonUtil.generateFailureMessage(GENERIC_FAILURE_ERRCODE, GENERIC_FAILURE_MESS);

		}

		return responseDTO;
	}

}
