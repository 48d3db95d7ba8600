package com.dorvenex.unionbank.ominiflow.services.test;

import com.dorvenex.unionbank.util.ConnectionHelper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.json.JSONObject;

public class TransactionLog {

	/**
	 * Writes one LINK_BVN row from request and response, returning true only when the insert
	 * reports a row and commits. jrequest must hold "acoountno", "custid" and "bvnno", and
	 * jresponse "respcode" and "respdesc"; any absent key rolls back and returns false. A response
	 * without the bank's "responsecode" or "responsemessage" (a failed call) is logged with
	 * those columns empty.
	 */
	public static boolean insertBVNdata(JSONObject jrequest, JSONObject jresponse) {

		boolean inserted = false;
		Connection conn = null;
		PreparedStatement pstmt = null;
		int count = 0;

		try {
			System.out.println("Jresponse-->"+jresponse);
			conn = ConnectionHelper.getConnection();
			conn.setAutoCommit(false);

			final String Query = "insert into LINK_BVN (SLO,CUST_NAME,CUST_ID,BVN,ACCOUNT_NUMBER,BANK_RESP_CODE,"
					+ "BANK_RESPONSE,REQUEST,RESPCODE,RESPDESC,RESPONSE,"
					+ "TRNS_DATE,CHANNEL) VALUES(?,?,?,?,?,?,?,?,?,?,?,sysdate,?)";

			pstmt = conn.prepareStatement(Query);

			pstmt.setString(1, "" + System.currentTimeMillis());
			pstmt.setString(2, "");
			pstmt.setString(3, jrequest.getString("custid"));
			pstmt.setString(4, jrequest.getString("bvnno"));
			pstmt.setString(5, jrequest.getString("acoountno"));
			pstmt.setString(6, jresponse.optString("responsecode"));
			pstmt.setString(7, jresponse.optString("responsemessage"));
			pstmt.setString(8, jrequest.toString());
			pstmt.setString(9, jresponse.getString("respcode"));
			pstmt.setString(10, jresponse.getString("respdesc"));
			pstmt.setString(11, jresponse.toString());
			pstmt.setString(12, "");

			count = pstmt.executeUpdate();
			conn.commit();

			if (count > 0) {
				inserted = true;
				System.out.println("successfully BVN updation Saved");
			}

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

		return inserted;
	}

	public static void main(String[] args) {

	}

}
