/*
 * Persists cheque-book activity in CHEQUE_BOOK_REQUEST_TBL: one method inserts a new request row,
 * the other marks an account's rows as stopped. Both borrow a connection from ConnectionHelper,
 * run a single statement, commit, and close the statement and connection in finally. Each returns
 * a JSON result that starts as code 01 and becomes 00 only when the statement touches at least one
 * row; an exception is printed and leaves the 01 result.
 */
package com.dorvenex.unionbank.chequebook.service.dao;

import com.dorvenex.unionbank.util.ConnectionHelper;
import com.unionbank.channel.retail.controller.ChequeData;

import java.sql.Connection;
import java.sql.PreparedStatement;

import org.apache.log4j.Logger;
import org.json.JSONObject;

public class ChequeBookRequestDao {

	private static Logger logger = Logger.getLogger(ChequeBookRequestDao.class);

	/**
	 * Writes one request row; the caller supplies both the raw request JSON and the ChequeData
	 * reply, of which only four fields are stored.
	 */
	public static JSONObject chequeBookRequest(String accountNumber, String address, String benName, String bookletno,
			String chequeAction, String chequeNo, String userid, String chequeRange, String endRange,
			String deliveryOption, String branch, String channel, JSONObject request, ChequeData response,String startRange, String respCode, String resMsg) {

		Connection connection = null;
		PreparedStatement pstmt = null;
		String qry = null;
		int i = 0;
		JSONObject responseJson = new JSONObject();
		try {
			responseJson.put("respcode", "01");
			responseJson.put("respdesc", "Something Went wrong");

			connection = ConnectionHelper.getConnection();

            // SNO comes from the table's sequence and TRANS_DATE from the database clock, so only
            // 18 placeholders are bound; indexes 1 to 18 follow the column order listed here, so
            // adding a column means shifting every setString index after it.
            qry = "INSERT INTO CHEQUE_BOOK_REQUEST_TBL (SNO,ACCOUNT_NO,ADDRESS,BEN_NAME,BOOKLET_NO,"
					+ "CHEQUE_ACTION,CHEQUE_NO,USER_ID,CHEQUE_RANGE,END_RANGE,DELIVERY_OPTION,BRANCH,CHANNEL,REQUEST,RESPONSE,START_RANGE,RESPONSE_CODE,RESPONSE_MSG,STOP_STATUS,TRANS_DATE) "
					+ "VALUES(CHEQUE_BOOK_REQUEST_TBL_SEQ.NEXTVAL,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,SYSDATE)";

			logger.info(" userid [" + userid + "]chequeBookRequest  query " + qry);
			pstmt = connection.prepareStatement(qry);
			pstmt.setString(1, accountNumber);
			pstmt.setString(2, address);
			pstmt.setString(3, benName);
			pstmt.setString(4, bookletno);
			pstmt.setString(5, chequeAction);
			pstmt.setString(6, chequeNo);
			pstmt.setString(7, userid);
			pstmt.setString(8, chequeRange);
			pstmt.setString(9, endRange);
			pstmt.setString(10, deliveryOption);
			pstmt.setString(11, branch);
			pstmt.setString(12, channel);
			pstmt.setString(13, request.toString());

            // Only the reply's code, message, service request id and service type id go into the
            // RESPONSE column, as a compact JSON string.
            JSONObject responseSummary = new JSONObject();
            responseSummary.put("responseCode", response.getResponseCode());
            responseSummary.put("resMsg", response.getResponseMessage());
            responseSummary.put("sercieRequestId", response.getSercieRequestId());
            responseSummary.put("serviceTypeId", response.getServiceTypeId());

            pstmt.setString(14, responseSummary.toString());
            pstmt.setString(15,startRange);  
            pstmt.setString(16,respCode);
            pstmt.setString(17,resMsg);
		    // New rows always start with stop status A; stopCheque later changes it.
		    pstmt.setString(18, "A");
			i = pstmt.executeUpdate();
			if (i >= 1) {
				responseJson.put("respcode", "00");
				responseJson.put("respdesc", "SUCCESS");
			}
			// The insert becomes durable only at this commit, after the result has already been
			// set from the row count.
			connection.commit();
			logger.info(" userid [" + userid + "] chequeBookRequest DB inserted  Response " + i);
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			ConnectionHelper.closePreparedStatement(pstmt);
			ConnectionHelper.closeConnection(connection);
		}
		return responseJson;
	}

	/**
	 * Sets stop status and reason on every row with this account number, not on one chosen
	 * request: for an account with three request rows, i is 3 and the result is 00. An account
	 * with no rows gives 0 and keeps code 01.
	 */
	public static JSONObject stopCheque(String accountNumber, String stop_status,String reason,String userid) {
		Connection connection = null;
		PreparedStatement pstmt = null;
		String updateStopQry = null;
		int i = 0;
		JSONObject responseJson = new JSONObject();
		try {
			responseJson.put("respcode", "01");
			responseJson.put("respdesc", "Something Went wrong");

			 connection = ConnectionHelper.getConnection();
			 
			 updateStopQry = "UPDATE CHEQUE_BOOK_REQUEST_TBL SET STOP_STATUS=?,STOP_REASON=? WHERE ACCOUNT_NO=?";

			logger.info(" userid [" + userid + "]stopCheque  query " + updateStopQry);
			pstmt = connection.prepareStatement(updateStopQry);
			pstmt.setString(1, stop_status);
			pstmt.setString(2, reason);
			pstmt.setString(3, accountNumber);
			i = pstmt.executeUpdate();
			if (i >= 1) {
				responseJson.put("respcode", "00");
				responseJson.put("respdesc", "SUCCESS");
			}
			connection.commit();
			logger.info(" userid [" +userid + "] stopCheque DB inserted  Response " + i);
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			ConnectionHelper.closePreparedStatement(pstmt);
			ConnectionHelper.closeConnection(connection);
		}
		return responseJson;
	}

}
