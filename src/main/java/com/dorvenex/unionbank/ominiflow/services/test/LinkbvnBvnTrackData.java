/*
 * Records an OTP issued for a BVN link as one row in link_bvn_otpdata, inside a single transaction
 * that is rolled back on any failure. It reports whether a row was written.
 */
package com.dorvenex.unionbank.ominiflow.services.test;

import com.dorvenex.unionbank.common.bank.service.util.RequestManager;
import com.dorvenex.unionbank.util.ConnectionHelper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.json.JSONObject;

public class LinkbvnBvnTrackData {

	public static boolean insertBVNdata(JSONObject jrequest, String refnum, String otp, String customerID) {

		boolean inserted = false;
		Connection conn = null;
		PreparedStatement pstmt = null;
		int count = 0;

		try {
			conn = ConnectionHelper.getConnection();
			// Auto-commit is off so the insert is committed only after it runs and can be rolled
			// back in the catch.
			conn.setAutoCommit(false);

			final String Query = "INSERT INTO link_bvn_otpdata (SLO,REFNUM,OTP,ACCOUNT_NO,BVN,TRANS_DATE,STATUS,CUSTOMER_ID)"
					+ "VALUES(?,?,?,?,?,SYSDATE,?,?)";

			pstmt = conn.prepareStatement(Query);

			// The row key is the current millisecond as text, so two inserts in the same
			// millisecond get the same value.
			pstmt.setString(1, System.currentTimeMillis() + "");
			pstmt.setString(2, refnum);
			pstmt.setString(3, otp);
			pstmt.setString(4, RequestManager.getReqBodyValue(jrequest, "bankdata", "accountno"));
			pstmt.setString(5, RequestManager.getReqBodyValue(jrequest, "bankdata", "bvn"));
			// Every row is written with status "O".
			pstmt.setString(6, "O");
			pstmt.setString(7, customerID);

			count = pstmt.executeUpdate();
			conn.commit();

			if (count > 0) {
				inserted = true;
				System.out.println("successfully OTP Track the Data");
			}

			// The finally block closes the statement again, and closing an already closed JDBC
			// statement has no effect.
			pstmt.close();

		} catch (Exception ex) {

			try {
				if (conn != null) {
					conn.rollback();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
			ex.printStackTrace();
		} finally {
			ConnectionHelper.closeStatement(pstmt);
			ConnectionHelper.closeConnection(conn);
		}

		// Returns false after any exception, including a failed connection.
		return inserted;
	}

}
