/*
 * Reads the account-opening documents that are ready to go to the bank, and records how sending
 * each one went. getDocData joins each saved document to its payment row by reference and returns
 * the pairs as JSON objects; updateStatus then marks one document by its reference and id. Both
 * methods open their own connection and release it in finally. Both log failures instead of
 * throwing, so a caller sees an empty array, or an unchanged row, rather than an exception.
 */
package com.dorvenex.ubn.actdoc.services.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

import com.dorvenex.unionbank.util.ConnectionHelper;

public class ActDocPollerDao {

	private static Logger logger = Logger.getLogger(ActDocPollerDao.class);

	/**
	 * The documents saved for account openings whose account is opened, not yet sent (STATUS 'N'):
	 * txnrefno (the document's id), cevarefno, docpath, doctype, amount, custid and account.
	 */
	public static JSONArray getDocData() {
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		JSONArray docs = new JSONArray();
		try {
			conn = ConnectionHelper.getConnection();
			// The join on P.TXNREF=D.CEVA_REF_NO with ACCOUNT_NO IS NOT NULL holds back documents
			// whose account is not opened yet, and ORDER BY D.ID hands them out in the order they
			// were saved.
			pstmt = conn.prepareStatement("SELECT D.ID,D.CEVA_REF_NO,D.DOC_PATH,D.DOC_TYPE,P.AMOUNT,P.CUST_ID,P.ACCOUNT_NO FROM ACT_OPEN_DOC_TBL D, PAYSTACK_TBL P "
					+ "WHERE P.TXNREF=D.CEVA_REF_NO AND D.STATUS='N' AND D.DOC_RESPCODE='00' AND P.ACCOUNT_NO IS NOT NULL ORDER BY D.ID");
			rs = pstmt.executeQuery();
			while (rs.next()) {
				docs.put(new JSONObject().put("txnrefno", rs.getString(1)).put("cevarefno", rs.getString(2)).put("docpath", rs.getString(3))
						.put("doctype", rs.getString(4)).put("amount", rs.getString(5)).put("custid", rs.getString(6)).put("account", rs.getString(7)));
			}
		} catch (Exception e) {
			// Rows read before the failure stay in docs and are still returned, so the caller may
			// get part of the list.
			logger.error("getDocData", e);
		} finally {
			ConnectionHelper.closeResultSet(rs);
			ConnectionHelper.closePreparedStatement(pstmt);
			ConnectionHelper.closeConnection(conn);
		}
		return docs;
	}

	/** The sending status of one document ('I' being sent, 'S' sent, 'F' refused). */
	public static void updateStatus(String cevarefno, String txnrefno, String status) {
		Connection conn = null;
		PreparedStatement pstmt = null;
		try {
			conn = ConnectionHelper.getConnection();
			// CEVA_REF_NO and ID must both match, so a txnrefno from another opening changes no
			// row, and the count of rows changed is not returned.
			pstmt = conn.prepareStatement("UPDATE ACT_OPEN_DOC_TBL SET STATUS=?,SENT_DTTM=sysdate WHERE CEVA_REF_NO=? AND ID=?");
			pstmt.setString(1, status);
			pstmt.setString(2, cevarefno);
			pstmt.setString(3, txnrefno);
			pstmt.executeUpdate();
			conn.commit();
		} catch (Exception e) {
			logger.error("updateStatus cevarefno [" + cevarefno + "] txnrefno [" + txnrefno + "]", e);
		} finally {
			ConnectionHelper.closePreparedStatement(pstmt);
			ConnectionHelper.closeConnection(conn);
		}
	}
}
