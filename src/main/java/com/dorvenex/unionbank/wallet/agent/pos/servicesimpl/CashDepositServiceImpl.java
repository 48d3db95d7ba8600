/*
 * Performs a cash deposit by an agent into a customer wallet. The bean's beneficiary account is
 * sent as the customer mobile number in an AGENTCASHDEP request, and the reply code and message
 * are copied to the ResponseDTO. On success the data map carries the wallet's external reference,
 * a timestamp and the amount. Exceptions collapse to the generic failure DTO.
 */
package com.dorvenex.unionbank.wallet.agent.pos.servicesimpl;

import com.dorvenex.bank.common.beans.TransferRequest;
import com.dorvenex.dto.ResponseDTO;
import com.dorvenex.unionbank.wallet.agent.pos.services.util.CommonUtil;
import com.dorvenex.unionbank.wallet.agent.services.constants.PosConstants;
import com.dorvenex.unionbank.wallet.agent.services.core.AgentWalletServiceCaller;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.json.JSONObject;

public class CashDepositServiceImpl implements PosConstants {

	private static Logger log = Logger.getLogger(CashDepositServiceImpl.class);

	public static ResponseDTO cashDeposit(TransferRequest transferRequest) {
		ResponseDTO responseDTO = new ResponseDTO();
		JSONObject request = new JSONObject();
		String userid = null;
		String respCode = GEN_ERR_RESP_CODE, respMsg = GEN_ERR_RESP_MSG;
		JSONObject respJson = new JSONObject();
		String extRef = null;
		Map<String, Object> data = null;

		try {

			request.put("reqtype", "AGENTCASHDEP");
			request.put("channel", "POS");
			request.put("userid", transferRequest.getUserid());
			request.put("custmobno", transferRequest.getBeneficiaryAccount());
			request.put("amount", String.valueOf(transferRequest.getAmount()));
			request.put("remarks", "");
			request.put("pin", transferRequest.getPin());

			// the PIN is masked before logging
			JSONObject logRequest = new JSONObject(request.toString());
			// The mask is applied to a copy parsed from the request's JSON text, so the routed
			// request still carries the real PIN. The has check matters because org.json drops a
			// key put with a null value, so a null PIN leaves no key to mask.
			if (logRequest.has("pin")) {
				logRequest.put("pin", "****");
			}
			log.info("USERID|" + userid + "|CHANNEL|" + transferRequest.getChannel() + "|Request :" + logRequest);

			respJson = AgentWalletServiceCaller.route(request);

			log.info("USERID|" + userid + "|CHANNEL|" + transferRequest.getChannel() + "|respJson :" + respJson);
			System.out.println(
					"USERID|" + userid + "|CHANNEL|" + transferRequest.getChannel() + "|respJson :" + respJson);

			respCode = respJson.has("respcode") ? respJson.getString("respcode") : GEN_ERR_RESP_CODE;
			respMsg = respJson.has("respdesc") ? respJson.getString("respdesc") : GEN_ERR_RESP_MSG;
			responseDTO.setMessage(respMsg);
			responseDTO.setResponseCode(respCode);

			if (SUCCESS_RESP_CODE.equals(respCode)) {
				// A success reply must contain exttxnrefno. If it is missing, getString throws,
				// and the caught exception replaces the already-set success code with the generic
				// failure DTO.
				extRef = respJson.getString("exttxnrefno");
				data = new HashMap<String, Object>();
				data.put("ReferenceNumber", extRef);
				// datetime is this server's clock at the moment the reply is built, not a time
				// taken from the wallet reply.
				data.put("datetime", CommonUtil.convertDateToString(new Date(), "yyyy-MM-dd HH:mm:ss.SS"));
				data.put("amount", String.valueOf(transferRequest.getAmount()));

				responseDTO.setData(data);
			}

		} catch (Exception e) {
			e.printStackTrace();
			responseDTO = CommonUtil.generateFailureMessage(GENERIC_FAILURE_ERRCODE, GENERIC_FAILURE_MESS);

		}

		return responseDTO;
	}

}
