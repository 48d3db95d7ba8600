/*
 * Answers a POS wallet name enquiry from the local database rather than the wallet service. The
 * WALLETENQ request is built only for the log line, and the bean's user id is passed to
 * PosCommonDao.fetchUserInfo. On success the name from that lookup is returned with the bean's
 * account number and the CURRENCY constant.
 */
package com.dorvenex.unionbank.wallet.agent.pos.servicesimpl;

import com.dorvenex.bank.common.beans.NameEnquirey;
import com.dorvenex.dto.ResponseDTO;
import com.dorvenex.unionbank.wallet.agent.pos.services.dao.PosCommonDao;
import com.dorvenex.unionbank.wallet.agent.pos.services.util.CommonUtil;
import com.dorvenex.unionbank.wallet.agent.services.constants.PosConstants;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.json.JSONObject;

public class EnquiryServiceImpl implements PosConstants {

	private static Logger log = Logger.getLogger(EnquiryServiceImpl.class);

	public static ResponseDTO walletNameEnquirey(NameEnquirey enquirey) {

		ResponseDTO responseDTO = new ResponseDTO();
		Map<String, Object> data = null;
		JSONObject request = new JSONObject();
		String userid = null;
		String respCode = GEN_ERR_RESP_CODE, respMsg = GEN_ERR_RESP_MSG;
		JSONObject respJson = new JSONObject();

		try {
			userid = enquirey.getUserId();

			request.put("reqtype", "WALLETENQ");
			request.put("channel", "POS");
			request.put("userid", enquirey.getUserId());
			request.put("mobileNumber", enquirey.getMobileNumber());
			request.put("accountNumber", enquirey.getAccountNumber());
			request.put("merchantId", enquirey.getMerchantId());

			log.info("USERID|" + userid + "|CHANNEL|" + enquirey.getChannel() + "|Request :" + request);

			// The lookup value is the bean's user id, read at the top of the try block. The mobile
			// number and account number in request play no part in it.
			respJson = PosCommonDao.fetchUserInfo(userid);

			log.info("USERID|" + userid + "|CHANNEL|" + enquirey.getChannel() + "|respJson :" + respJson);
			System.out
					.println("USERID|" + userid + "|CHANNEL|" + enquirey.getChannel() + "|respJson :" + respJson);

			// The DAO's code and description pass through as they are. When it returned none, the
			// generic error pair stays.
			respCode = respJson.has("respcode") ? respJson.getString("respcode") : GEN_ERR_RESP_CODE;
			respMsg = respJson.has("respdesc") ? respJson.getString("respdesc") : GEN_ERR_RESP_MSG;
			responseDTO.setMessage(respMsg);
			responseDTO.setResponseCode(respCode);
			if (SUCCESS_RESP_CODE.equals(respCode)) {
				data = new HashMap<String, Object>();
				data.put("accountName", respJson.getString("name"));
				data.put("accountNumber", enquirey.getAccountNumber());
				data.put("accountCurrency", CURRENCY);
				responseDTO.setData(data);
			}

		} catch (Exception e) {
			e.printStackTrace();
			responseDTO = CommonUtil.generateFailureMessage(GENERIC_FAILURE_ERRCODE, GENERIC_FAILURE_MESS);

		}

		return responseDTO;

	}

}
