package com.dorvenex.unionbank.paystack;

import java.sql.SQLException;

import org.apache.log4j.Logger;
import org.json.JSONObject;

import com.dorvenex.ubn.actopennew.actdoc.services.util.ActDocProcessFileData;
import com.dorvenex.ubn.dao.ExceptionDao;
import com.dorvenex.ubn.dao.MobileBankingDao;
import com.dorvenex.unionbank.services.core.ServiceManager;
import com.dorvenex.unionbank.wallet.settlement.services.utils.CommonUtil;

/**
 * The new-customer account opening's record (PAYSTACK_TBL, one row per cevarefno from the
 * initial-deposit payment on) and its OTPs (ACT_OPEN_OTP_TBL).
 */
public class PayStackDao {

	private static Logger log = Logger.getLogger(PayStackDao.class);

	/** The channel's status of the account opening (status) on its row. */
	public static JSONObject updateChannelResponse(JSONObject request) {
		JSONObject responseJson = new JSONObject().put("respcode", "99").put("respdesc", "Something Went wrong");
		try {
			int rows = MobileBankingDao.update("UPDATE PAYSTACK_TBL SET STATUS=?,CHANNEL_RESP=?,TXNDATE=sysdate WHERE TXNREF=?", request.getString("status"),
					request.toString(), request.getString("cevarefno"));
			responseJson.put("respcode", rows == 1 ? "00" : "01").put("respdesc", rows == 1 ? "SUCCESS" : "No such transaction");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseJson;
	}

	/** A new OTP for the account opening whose payment is verified, sent by SMS to the customer's mobile number. */
	public static JSONObject resendOtpgenForAct(JSONObject request) {
		JSONObject responseJson = new JSONObject().put("respcode", "99").put("respdesc", "Something Went wrong");
		try {
			String cevarefno = request.getString("cevarefno");
			JSONObject row = row(cevarefno);
			String mobile = ServiceManager.getMobileNo(row.optString("CUST_INPUT_MOBNO", "-"));
			if (!"success".equals(row.optString("PAY_STATUS"))) {
				return responseJson.put("respcode", "01").put("respdesc", "No such transaction");
			}
			String otp = ActDocProcessFileData.createRandomNumber(6);
			MobileBankingDao.update("INSERT INTO ACT_OPEN_OTP_TBL (ID,CEVA_REF_NO,OTP,MOBILE_NO,STATUS,TRANS_DTTM) VALUES (ACT_OPEN_OTP_SEQ.NEXTVAL,?,?,?,'O',sysdate)",
					cevarefno, otp, mobile);
			JSONObject sms = new JSONObject().put("mobileNo", mobile).put("message", "Your OTP to open your Union account is " + otp).put("accountNo", "");
			JSONObject smsresp = new ServiceManager().sendSMS(sms);
			log.info("cevarefno|" + cevarefno + "|OTP smsresp [" + smsresp + "]");
			responseJson.put("respcode", smsresp.optBoolean("isValid") ? "00" : "04")
					.put("respdesc", smsresp.optBoolean("isValid") ? "OTP SENT TO " + mobile : "OTP could not be sent");
		} catch (Exception e) {
			e.printStackTrace();
			ExceptionDao.trackExceptions(e, "com.dorvenex.unionbank.paystack.PayStackDao.resendOtpgenForAct");
		}
		return responseJson;
	}

	/** The stage the account opening reached (CUST_ID..., ACCOUNTNO..., INIFUND...), with the customer id or account number. */
	public static void updateActProcess(String stage, String value, String cevarefno) {
		MobileBankingDao.update("UPDATE PAYSTACK_TBL SET STATUS=?," + (stage.startsWith("CUST_ID") ? "CUST_ID" : "ACCOUNT_NO") + "=?,TXNDATE=sysdate WHERE TXNREF=?",
				stage, value, cevarefno);
	}

	/** The upload status of the opening's last document (DOCUPLOADSUCCESS<n>, DOCUPLOADFAIL<n>). */
	public static void updatedocStatus(String docStatus, String cevaRefno) {
		MobileBankingDao.update("UPDATE PAYSTACK_TBL SET DOC_STATUS=? WHERE TXNREF=?", docStatus, cevaRefno);
	}

	/** The account opening's row by column name; empty when there is none. */
	static JSONObject row(String cevarefno) {
		try {
			JSONObject row = CommonUtil.fetchRow("SELECT * FROM PAYSTACK_TBL WHERE TXNREF=?", cevarefno);
			return row == null ? new JSONObject() : row;
		} catch (SQLException e) {
			e.printStackTrace();
			ExceptionDao.trackExceptions(e, "com.dorvenex.unionbank.paystack.PayStackDao.row");
			return new JSONObject();
		}
	}
}
