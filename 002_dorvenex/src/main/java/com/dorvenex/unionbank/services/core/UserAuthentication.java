package com.dorvenex.unionbank.services.core;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.log4j.Logger;

import com.dorvenex.unionbank.util.ConnectionHelper;

/** The customer's and the account's checks and lookups. */
public class UserAuthentication {

	private static Logger logger = Logger.getLogger(UserAuthentication.class);

	// 004:
	/** The relationship manager the account was opened under (ACT_OPEN_TBL); "" when it is not known. */
	public static String getAccountRM(String accountNo) {
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String rmCode = "";
		try {
			conn = ConnectionHelper.getConnection();
			pstmt = conn.prepareStatement("SELECT RM_CODE FROM ACT_OPEN_TBL WHERE ACCOUNT_NO=? ORDER BY ID DESC");
			pstmt.setString(1, accountNo);
			rs = pstmt.executeQuery();
			rmCode = rs.next() && rs.getString(1) != null ? rs.getString(1) : "";
		} catch (Exception e) {
			logger.error("getAccountRM accountNo [" + accountNo + "]", e);
		} finally {
			ConnectionHelper.closeResultSet(rs);
			ConnectionHelper.closePreparedStatement(pstmt);
			ConnectionHelper.closeConnection(conn);
		}
		return rmCode;
	}
}
