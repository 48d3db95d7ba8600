/*
 * Writes one PAYDAY_LOAN row per booking. User, consent flags, account, reference and channel come
 * from the logged request, and the bank's code, message, respcode and respdesc come from its
 * response. The insert runs in an explicit transaction. Any exception, including a missing JSON
 * key, triggers a rollback and a false result.
 */
package com.dorvenex.unionbank.restloans.core.payday.service;

import com.dorvenex.unionbank.util.ConnectionHelper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.json.JSONObject;

public class TransactionLog {

	public static boolean insertpaydayLoandata(JSONObject jrequest,JSONObject jresponse) {
		boolean result = false;
		Connection conn = null;
		PreparedStatement pstmt = null;
		int updatedRows = 0;
		
		try {
			conn = ConnectionHelper.getConnection();
			conn.setAutoCommit(false);
			String Query = "insert into PAYDAY_LOAN "
					+ "(SLNO,USERID,CUSTOMERINTERESTED,TCACCEPTED,ACCOUNTNUMBER,EXTERNALREQUESTID,BANK_RESPCODE,BANK_RESPDESC,RESPCODE,"
					+ "RESPDESC,REFERENCE,CHANNEL,TRNS_DATE) "
					+ "VALUES(?,?,?,?,?,?,?,?,?,?,?,?,sysdate)";
			pstmt = conn.prepareStatement(Query);
			// SLNO is the current millisecond clock written as a decimal string.
			pstmt.setString(1, System.currentTimeMillis()+"");
			pstmt.setString(2, jrequest.getString("username"));
			pstmt.setString(3, jrequest.getString("customerInterested"));
			pstmt.setString(4, jrequest.getString("tcAccepted"));
			pstmt.setString(5, jrequest.getString("accountNumber"));
			pstmt.setString(6, jrequest.getString("externalRequestId"));
			pstmt.setString(7, jresponse.getString("code"));
			pstmt.setString(8, jresponse.getString("message"));
			pstmt.setString(9, jresponse.getString("respcode"));
			pstmt.setString(10, jresponse.getString("respdesc"));
			// EXTERNALREQUESTID and REFERENCE both receive the same external request id.
			pstmt.setString(11, jrequest.getString("externalRequestId"));
			pstmt.setString(12, jrequest.getString("channel"));
			updatedRows = pstmt.executeUpdate();
			conn.commit();
			// The result is true only after the commit succeeded and at least one row was
			// inserted.
			if (updatedRows > 0) {
				result = true;
				System.out.println("Successfully loged paydayLoan request");
			}
			pstmt.close();
		} catch (Exception ex) {
			try {
				conn.rollback();
			} catch (SQLException e) {
				e.printStackTrace();
			}
			ex.printStackTrace();
		} finally {
			
			ConnectionHelper.closeStatement(pstmt);
			ConnectionHelper.closeConnection(conn);
		}

		return result;
	}
	public static void main(String[] args) {
		
	}
}
