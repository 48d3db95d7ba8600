/*
 * Records one sent SMS as a row in WALLET_SMS_TBL and returns a JSON object with status "S" or "E"
 * and a message. The whole request and response JSON are stored as text alongside a few fields
 * pulled from the request. The connection comes from ConnectionHelper, is committed or rolled back
 * here, and is closed in finally.
 */
package com.dorvenex.unionbank.wallet.agent.sms.util;

import com.dorvenex.unionbank.util.ConnectionHelper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.json.JSONObject;

public class SmsDataDao {

	public static void main(String[] args) {

	}

	public static JSONObject smsDataInsertion(JSONObject reqjsonobj, JSONObject smsrespObj) {
		Connection connection = null;
		PreparedStatement pstmt = null;
		String smsQuery = null;
		int count = 0;
		JSONObject responseJson = new JSONObject();
		String channel = null;
		String userid = null;
		String mobileno = null;
		String transreqtype = null;
		String wallettype = null;
		String ischarge = null;
		String smsmessage = null; 
		try {
			connection = ConnectionHelper.getConnection();
			// getString throws if source, username or mobileNo is absent. That jumps to the catch,
			// so nothing is inserted and the caller gets status E. The optional keys below fall
			// back to "".
			channel = reqjsonobj.getString("source");
			userid = reqjsonobj.getString("username");
			mobileno = reqjsonobj.getString("mobileNo");
			transreqtype = reqjsonobj.has("transreqtype") ? reqjsonobj.getString("transreqtype") : "";
			wallettype = reqjsonobj.has("wallettype") ? reqjsonobj.getString("wallettype") : "";
			ischarge = reqjsonobj.has("ischarge") ? reqjsonobj.getString("ischarge") : "";
			smsmessage = reqjsonobj.has("message") ? reqjsonobj.getString("message") : "";
			// The ID comes from the sequence, the time from the database's sysdate, and STATUS is
			// fixed to 'O'. That leaves nine placeholders, bound in column order below.
			smsQuery = "INSERT INTO WALLET_SMS_TBL(ID,CHANNEL,USER_ID,MOBILENO,SMSREQUEST,SMSRESPONSE,TRANS_REQ_TYPE,TRANS_DATE_TIME,STATUS,WALLETTYPE,ISCHARGE,SMSMESSAGE)  values( WALLET_SMS_SEQ.NEXTVAL,?,?,?,?,?,?,sysdate,'O',?,?,?) ";
			pstmt = connection.prepareStatement(smsQuery);
			pstmt.setString(1, channel);
			pstmt.setString(2, userid);
			pstmt.setString(3, mobileno);
			// SMSREQUEST holds the full request object, including keys such as template, inputdata
			// and message.
			pstmt.setString(4, reqjsonobj.toString());
			pstmt.setString(5, smsrespObj.toString());
			pstmt.setString(6, transreqtype);
			pstmt.setString(7, wallettype);
			pstmt.setString(8, ischarge);
			pstmt.setString(9, smsmessage);
			count = pstmt.executeUpdate();
			// A single-row insert reports 1. Any other count gives E, but the commit below still
			// runs.
			if (count == 1) {
				responseJson.put("status", "S");
				responseJson.put("message", "Successfully Inserted");
			} else {
				responseJson.put("status", "E");
				responseJson.put("message", "Insertion failed due to some error");
			}
			connection.commit();
		} catch (Exception ex) {
			ex.printStackTrace();
			try {
				if (connection != null) {
					// Rollback comes before the status puts. If rollback itself throws, those puts
					// are skipped and the returned object stays empty.
					connection.rollback();
				}
				responseJson.put("status", "E");
				responseJson.put("message", "Internal Error Occured While Executing.");
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} finally {
			ConnectionHelper.closePreparedStatement(pstmt);
			ConnectionHelper.closeConnection(connection);
		}
		return responseJson;
	}
}
