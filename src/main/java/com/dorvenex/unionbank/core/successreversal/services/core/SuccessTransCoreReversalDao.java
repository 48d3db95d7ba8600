/*
 * Looks up the logged successful posting for a payment reference and returns its fields as a JSON
 * object for the reversal flow.
 */
package com.dorvenex.unionbank.core.successreversal.services.core;

import com.dorvenex.unionbank.util.ConnectionHelper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.json.JSONObject;

public class SuccessTransCoreReversalDao {

	public static void main(String[] args) {
		
		System.out.println(fetchData("115737230014"));
		
		
	}

	public static JSONObject fetchData(String paymentRefNo) {
		String fetchDataQuery = null;
		Connection connection = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String txn_ref_no="",user_id="",txn_amt="",jrequest="",type="";
		JSONObject req = new JSONObject();
		try {
			// Only rows with RESP_CODE '00' match, so failed attempts are never picked up. When
			// several rows match only the first returned is used, and none gives an empty object.
			fetchDataQuery = "select TXN_REF_NO, USER_ID, TXN_AMT, REQ_OBJ, TRANS_TYPE from AGN_POLLER_POSTING"
					+ " where TXN_REF_NO=? and RESP_CODE='00'";
			System.out.println("paymentRefNo|"+paymentRefNo+"|fetchDataQuery|"+fetchDataQuery);
			connection = ConnectionHelper.getConnection();
			pstmt = connection.prepareStatement(fetchDataQuery);
			pstmt.setString(1, paymentRefNo);
			rs = pstmt.executeQuery();

			if (rs.next()) {
				
				txn_ref_no = rs.getString(1);
				user_id = rs.getString(2);
				txn_amt = rs.getString(3);
				jrequest = rs.getString(4);
				type = rs.getString(5);
				System.out.println("Jrequest ::"+jrequest);
				// The keys are the ones agentWalletRevPostings reads: "txn_ref_no", "user_id",
				// "txn_amt", "jrequest" and "type".
				req = new JSONObject();
				req.put("txn_ref_no", txn_ref_no);
				req.put("user_id", user_id);
				req.put("txn_amt", txn_amt);
				req.put("jrequest", jrequest.toString());
				req.put("type", type);
			}
			System.out.println("req|"+req);

			System.out.println("req|"+req);

		} catch (Exception e) {
			// Any exception is printed and whatever object was built so far is returned. The
			// result set, statement and connection are closed in reverse order of opening.
			e.printStackTrace();
		} finally {
			ConnectionHelper.closeResultSet(rs);
			ConnectionHelper.closePreparedStatement(pstmt);
			ConnectionHelper.closeConnection(connection);
		}
		return req;
	}
}
