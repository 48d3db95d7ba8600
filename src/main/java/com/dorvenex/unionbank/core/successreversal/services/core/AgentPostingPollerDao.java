/*
 * Records one posting attempt as a row in AGN_POLLER_POSTING and reports whether the insert went
 * through. postingsInsert takes a connection from ConnectionHelper, binds the eight caller values,
 * commits, and returns a status object with "status" "S" or "E" and a "message". The statement and
 * connection are closed in the finally block whatever happens.
 */
package com.dorvenex.unionbank.core.successreversal.services.core;

import com.dorvenex.unionbank.util.ConnectionHelper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.apache.log4j.Logger;
import org.json.JSONObject;

public class AgentPostingPollerDao {
	private static Logger logger = Logger.getLogger(AgentPostingPollerDao.class);
	
	/**
	 * Does not throw: a failure is printed, the connection is rolled back when one was obtained,
	 * and "E" is returned. ID comes from AGN_POLLER_POSTING_SEQ and TRANS_DTTM from sysdate, so
	 * only eight placeholders are bound.
	 */
	public static JSONObject postingsInsert(
			JSONObject reqObj, JSONObject respObj,
			String respCode , String respMsg,
			String txnrefno, String userid, String txnamt, String transtype){
		Connection connection =null;
		PreparedStatement pstmt =null;
		String agnPstQry = null;
		int i =0;
		JSONObject responseJson = new JSONObject();
		try {

			connection = ConnectionHelper.getConnection();
			agnPstQry = "INSERT INTO AGN_POLLER_POSTING(ID, TXN_REF_NO"
						+ ",USER_ID"
						+ ",TXN_AMT"
						+ ",REQ_OBJ"
						+ ",  RESP_OBJ" 
						+ ",RESP_CODE"
						+",RESP_MSG"
						+",TRANS_TYPE"
						+ ",TRANS_DTTM "
						+ ")"
						+ "  values(" 
						+ "AGN_POLLER_POSTING_SEQ.NEXTVAL "
						+",?,?,?,?,?,?,?,?"
						+",sysdate"+") ";
			
			logger.info("Agent Postings Query ["+agnPstQry+"]");
			// Truncate request/response text so it fits the column size
			String reqObjstr = reqObj.toString();
			String respObjstr =respObj.toString();
			// A string of 4001 characters is cut to its first 3999, while one of exactly 4000 is
			// kept whole.
			if(reqObjstr.length() > 4000) {
				reqObjstr = reqObjstr.substring(0, 3999);
			}
			if(respObjstr.length() > 4000) {
				respObjstr = respObjstr.substring(0, 3999);
			}
			pstmt = connection.prepareStatement(agnPstQry);
			
			// Parameter order must match the column list: 1 TXN_REF_NO, 2 USER_ID, 3 TXN_AMT, 4
			// REQ_OBJ, 5 RESP_OBJ, 6 RESP_CODE, 7 RESP_MSG, 8 TRANS_TYPE.
			pstmt.setString(1, txnrefno);
			pstmt.setString(2, userid);
			pstmt.setString(3, txnamt);
			pstmt.setString(4, reqObjstr);
			pstmt.setString(5, respObjstr);
			pstmt.setString(6, respCode);
			pstmt.setString(7, respMsg);	
			pstmt.setString(8, transtype);	
			i = pstmt.executeUpdate();
			connection.commit();
			// A single-row insert reports 1. Any other count is reported as "E", even though the
			// commit has already run.
			if (i == 1) {
				responseJson.put("status", "S");
				responseJson.put("message", "Successfully Inserted");
				logger.debug(" Successfully Inserted ");
			} else {
				responseJson.put("status", "E");
				responseJson.put("message", "Insertion failed due to some error");
				logger.debug("insertion failed due to some error ");
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			try {
				if(connection!=null){
					connection.rollback();
				}
				responseJson.put("status", "E");
				responseJson.put("message", "Internal Error Occured While Executing.");
				logger.error("Error Occured..!"+ex.getLocalizedMessage());
			} catch (SQLException e) {
				e.printStackTrace();
			}catch (Exception e) {
				e.printStackTrace();
			}
		} finally {
			ConnectionHelper.closePreparedStatement(pstmt);
			ConnectionHelper.closeConnection(connection);
		}
		return responseJson;
	}
	
	public static void main(String[] args) {
		
		try {
			System.out.println(postingsInsert(new JSONObject(), new JSONObject(), "respCode", "respMsg", "txnrefno", "userid", "txnamt", "transtype"));
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
}
