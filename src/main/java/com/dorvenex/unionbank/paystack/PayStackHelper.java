package com.dorvenex.unionbank.paystack;

import java.math.BigDecimal;
import java.util.Map;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;
import org.json.JSONObject;

import com.dorvenex.ubn.dao.MobileBankingDao;
import com.dorvenex.unionbank.restloans.bank.service.call.RestCommonServiceCall;
import com.dorvenex.unionbank.services.core.ServiceManager;

/**
 * The initial deposit of a new account, paid through Paystack (URLs and secret key in
 * configs/common): the payment is started, then verified before the OTP that opens the account is
 * sent.
 */
public class PayStackHelper {

	private static Logger log = Logger.getLogger(PayStackHelper.class);

	private static ResourceBundle bundle = ResourceBundle.getBundle("configs/common");

	/**
	 * Starts the payment of the amount (email, amount, mobno, channel, productCode) under a new
	 * reference, the cevarefno of the account opening; the answer carries the page where the
	 * customer pays.
	 */
	public static JSONObject initializeTransNew(JSONObject request) {
		JSONObject responseJson = new JSONObject().put("respcode", "99").put("respdesc", "Something Went wrong");
		try {
			String cevarefno = "ACPAY" + System.currentTimeMillis();
			BigDecimal amount = new BigDecimal(request.getString("amount"));
			JSONObject init = new JSONObject().put("email", request.getString("email")).put("reference", cevarefno)
					.put("amount", amount.movePointRight(2).longValueExact());
			JSONObject resp = paystack("POST", bundle.getString("PAYSTACK_INIT_URL").trim(), init.toString());
			log.info("cevarefno|" + cevarefno + "|initialize resp [" + resp + "]");
			if (!resp.optBoolean("status")) {
				return responseJson.put("respcode", "01").put("respdesc", resp.optString("message", "Payment could not be started"));
			}
			JSONObject data = resp.getJSONObject("data");
			MobileBankingDao.update("INSERT INTO PAYSTACK_TBL (TXNREF,EMAIL,AMOUNT,CHANNEL,PRODUCT_CODE,ACCESS_CODE,AUTH_URL,CUST_INPUT_MOBNO,STATUS,TXNDATE) "
					+ "VALUES (?,?,?,?,?,?,?,?,'INIT',sysdate)", cevarefno, request.getString("email"), amount.toPlainString(), request.optString("channel"),
					request.optString("productCode"), data.getString("access_code"), data.getString("authorization_url"),
					ServiceManager.getMobileNo(request.optString("mobno", "-")));
			responseJson.put("respcode", "00").put("respdesc", "SUCCESS").put("cevarefno", cevarefno)
					.put("authorization_url", data.getString("authorization_url")).put("access_code", data.getString("access_code"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseJson;
	}

	/**
	 * Asks Paystack whether the account opening's payment (cevarefno) is made in full; when it is,
	 * the OTP is sent.
	 */
	public static JSONObject paystacktransverifysendotp(JSONObject request) {
		JSONObject responseJson = new JSONObject().put("respcode", "99").put("respdesc", "Something Went wrong");
		try {
			String cevarefno = request.getString("cevarefno");
			JSONObject row = PayStackDao.row(cevarefno);
			if (row.isEmpty()) {
				return responseJson.put("respcode", "01").put("respdesc", "No such transaction");
			}
			JSONObject resp = paystack("GET", bundle.getString("PAYSTACK_VERIFY_URL").trim() + cevarefno, null);
			log.info("cevarefno|" + cevarefno + "|verify resp [" + resp + "]");
			JSONObject data = resp.optJSONObject("data", new JSONObject());
			boolean paid = resp.optBoolean("status") && "success".equals(data.optString("status"))
					&& row.getBigDecimal("AMOUNT").movePointRight(2).compareTo(data.optBigDecimal("amount", BigDecimal.ZERO)) == 0;
			MobileBankingDao.update("UPDATE PAYSTACK_TBL SET PAY_STATUS=?,PAY_RESP=?,STATUS=?,TXNDATE=sysdate WHERE TXNREF=?", paid ? "success" : data.optString("status"),
					resp.toString(), paid ? "PAID" : "PAYFAIL", cevarefno);
			if (!paid) {
				return responseJson.put("respcode", "02").put("respdesc", "Payment not successful [" + data.optString("gateway_response", resp.optString("message")) + "]");
			}
			responseJson = PayStackDao.resendOtpgenForAct(request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseJson;
	}

	/** One call to Paystack with the secret key. */
	private static JSONObject paystack(String method, String url, String body) {
		return RestCommonServiceCall.send(method, url, body, Map.of("Authorization", "Bearer " + bundle.getString("PAYSTACK_SECRET_KEY").trim()),
				RestCommonServiceCall.OLD_TOKEN_REQ);
	}
}
