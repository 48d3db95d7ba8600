package com.dorvenex.ubn.dao;

import com.dorvenex.unionbank.util.ConnectionHelper;
import com.dorvenex.unionbank.wallet.customer.services.dao.CommonDao;
import com.dorvenex.unionbank.wallet.customer.services.dao.PasswordServiceDao;
import com.dorvenex.wallet.wrapper.impl.SelfRegistrationServiceImpl;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.json.JSONObject;

/**
 * The mobile-banking customers' data in the bank's database: their status, login password
 * (MOB_CUSTOMER_MASTER.USERPASSWORD) and OTPs (OTP_DATA_TABL, kept by mobile number and checked as
 * the wallet's are).
 */
public class MobileBankingDao {

	private static Logger log = Logger.getLogger(MobileBankingDao.class);

	/** Keeps the OTP for the mobile number (USER_ID and MOBILE_NO), new ('O'). */
	public static JSONObject otpgenForRegistration(String accountno, String mobileno, String channel, String otp) {
		int count = update("INSERT INTO OTP_DATA_TABL(REF_NO,USER_ID,MOBILE_NO,OTP,CHANNEL,TRANS_DTTM,OTP_STATUS,TRANS_TYPE) "
				+ "values(ACT_OTP_SEQ.NEXTVAL,?,?,?,?,sysdate,'O','FORGET_PASSWORD')", mobileno, mobileno, otp, channel);
		log.info("accountno|" + accountno + "|mobileno|" + mobileno + "|otp stored|" + count);
		return new JSONObject().put("respcode", count == 1 ? "00" : "01").put("respdesc", count == 1 ? "Success" : "Fail");
	}

	/** Forgot password, second step: the OTP sent to mobno, then newpassword for userid. */
	public static JSONObject updateForgetPassword(JSONObject jrequest) {
		JSONObject otpresp = new SelfRegistrationServiceImpl().walletotpvalidation(jrequest);
		if (!"00".equals(otpresp.optString("respcode"))) {
			return otpresp;
		}
		return updatePassword(jrequest.getString("userid"), jrequest.getString("newpassword"));
	}

	/** The first login's own password: the transaction PIN must match. */
	public static JSONObject desirePassword(JSONObject jrequest) {
		if (!CommonDao.getPin(jrequest.getString("userid")).equals(jrequest.optString("pin"))) {
			return new JSONObject().put("respcode", "78").put("respdesc", "Invalid Pin");
		}
		JSONObject response = updatePassword(jrequest.getString("userid"), jrequest.getString("newpassword"));
		if ("00".equals(response.getString("respcode"))) {
			response.put("UPDATE_STATUS", updateStatus(jrequest.getString("userid")));
		}
		return response;
	}

	/** The user becomes active (STATUS 'A') once the own password is set. */
	public static String updateStatus(String userid) {
		return update("update MOB_CUSTOMER_MASTER set STATUS='A' where upper(USER_ID)=upper(?)", userid) > 0 ? "SUCCESS" : "FAIL";
	}

	/** The status of the user named by the request's username ("" when there is none). */
	public static String getUserstatusByuserid(JSONObject jrequest) {
		String status = queryValue("select STATUS from MOB_CUSTOMER_MASTER where upper(USER_ID)=upper(?)", jrequest.optString("username"));
		return status == null ? "" : status;
	}

	public static JSONObject updatePassword(String userid, String newpassword) {
		int count = update("UPDATE MOB_CUSTOMER_MASTER SET USERPASSWORD=? WHERE USER_ID=?", PasswordServiceDao.b64_sha256(newpassword), userid);
		return new JSONObject().put("respcode", count > 0 ? "00" : "02").put("respdesc", count > 0 ? "SUCCESS" : "Something Went Worng");
	}

	/** The first value of the first row, or null. */
	public static String queryValue(String sql, String... params) {
		List<String> row = queryRow(sql, params);
		return row.isEmpty() ? null : row.get(0);
	}

	/** The first row's values, or an empty list. */
	public static List<String> queryRow(String sql, String... params) {
		List<List<String>> rows = query(sql, params);
		return rows.isEmpty() ? new ArrayList<>() : rows.get(0);
	}

	/** The first value of each row. */
	public static List<String> queryColumn(String sql, String... params) {
		List<String> column = new ArrayList<>();
		for (List<String> row : query(sql, params)) {
			column.add(row.get(0));
		}
		return column;
	}

	private static List<List<String>> query(String sql, String... params) {
		List<List<String>> rows = new ArrayList<>();
		Connection connection = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			connection = ConnectionHelper.getConnection();
			pstmt = connection.prepareStatement(sql);
			for (int i = 0; i < params.length; i++) {
				pstmt.setString(i + 1, params[i]);
			}
			rs = pstmt.executeQuery();
			while (rs.next()) {
				List<String> row = new ArrayList<>();
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
					row.add(rs.getString(i));
				}
				rows.add(row);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			ConnectionHelper.closeResultSet(rs);
			ConnectionHelper.closePreparedStatement(pstmt);
			ConnectionHelper.closeConnection(connection);
		}
		return rows;
	}

	/** Runs the statement and commits it; the rows changed (0 on an error). */
	public static int update(String sql, String... params) {
		Connection connection = null;
		PreparedStatement pstmt = null;
		int count = 0;
		try {
			connection = ConnectionHelper.getConnection();
			pstmt = connection.prepareStatement(sql);
			for (int i = 0; i < params.length; i++) {
				pstmt.setString(i + 1, params[i]);
			}
			count = pstmt.executeUpdate();
			connection.commit();
		} catch (SQLException e) {
			e.printStackTrace();
			ExceptionDao.trackExceptions(e, "com.dorvenex.ubn.dao.MobileBankingDao.update");
		} finally {
			ConnectionHelper.closePreparedStatement(pstmt);
			ConnectionHelper.closeConnection(connection);
		}
		return count;
	}
}
