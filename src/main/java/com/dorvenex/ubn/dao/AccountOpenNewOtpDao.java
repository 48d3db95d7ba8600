package com.dorvenex.ubn.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.log4j.Logger;
import org.json.JSONObject;

import com.dorvenex.unionbank.util.ConnectionHelper;

/** The OTPs sent to open a new customer's account (ACT_OPEN_OTP_TBL; STATUS 'O' open, 'S' used). */
public class AccountOpenNewOtpDao {

	private static Logger logger = Logger.getLogger(AccountOpenNewOtpDao.class);

	/**
	 * Whether otp is the open OTP of the account opening (cevarefno) whose payment is verified and
	 * whose account is not opened yet; a right one is used up.
	 */
	public static JSONObject otpValidation(JSONObject request) {
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		JSONObject responseJson = new JSONObject().put("respcode", "01").put("respdesc", "INVALID OTP");
		try {
			conn = ConnectionHelper.getConnection();
			pstmt = conn.prepareStatement("SELECT O.ID FROM ACT_OPEN_OTP_TBL O JOIN PAYSTACK_TBL P ON P.TXNREF=O.CEVA_REF_NO "
					+ "WHERE O.CEVA_REF_NO=? AND O.OTP=? AND O.STATUS='O' AND P.PAY_STATUS='success' AND P.ACCOUNT_NO IS NULL");
			pstmt.setString(1, request.optString("cevarefno"));
			pstmt.setString(2, request.optString("otp"));
			rs = pstmt.executeQuery();
			if (rs.next()) {
				PreparedStatement used = conn.prepareStatement("UPDATE ACT_OPEN_OTP_TBL SET STATUS='S',USED_DTTM=sysdate WHERE ID=?");
				used.setLong(1, rs.getLong(1));
				used.executeUpdate();
				ConnectionHelper.closePreparedStatement(used);
				conn.commit();
				responseJson.put("respcode", "00").put("respdesc", "SUCCESS");
			}
		} catch (Exception e) {
			logger.error("otpValidation cevarefno [" + request.optString("cevarefno") + "]", e);
			responseJson.put("respcode", "99").put("respdesc", "Something Went wrong");
		} finally {
			ConnectionHelper.closeResultSet(rs);
			ConnectionHelper.closePreparedStatement(pstmt);
			ConnectionHelper.closeConnection(conn);
		}
		return responseJson;
	}
}
