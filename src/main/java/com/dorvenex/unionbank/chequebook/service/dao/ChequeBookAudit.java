/*
 * Records an audit row for a cheque book request and the reply sent back. The user id, channel and
 * request type come from the request's header through RequestManager, and the response code and
 * description come from the reply. Any failure is printed and swallowed, so auditing does not stop
 * the request it records.
 */
package com.dorvenex.unionbank.chequebook.service.dao;

import com.dorvenex.unionbank.common.bank.service.util.RequestManager;
import com.dorvenex.unionbank.util.ConnectionHelper;

import java.sql.Connection;
import java.sql.PreparedStatement;

import org.apache.log4j.Logger;
import org.json.JSONObject;

/**
 * Writes one CHEQUE_BOOK_AUDIT_TBL row for every cheque book request: who asked, what, and the reply.
 */
public class ChequeBookAudit {

	private static Logger logger = Logger.getLogger(ChequeBookAudit.class);

	public static void auditData(JSONObject request, JSONObject response) {
		Connection connection = null;
		PreparedStatement pstmt = null;
		try {
			connection = ConnectionHelper.getConnection();
			pstmt = connection.prepareStatement("INSERT INTO CHEQUE_BOOK_AUDIT_TBL (SNO,USER_ID,CHANNEL,REQ_TYPE,REQUEST,RESPONSE,RESPCODE,RESPDESC,TRANS_DATE) "
					+ "VALUES(CHEQUE_BOOK_AUDIT_TBL_SEQ.NEXTVAL,?,?,?,?,?,?,?,SYSDATE)");
			pstmt.setString(1, RequestManager.getReqHeaderValue(request, "userid"));
			pstmt.setString(2, RequestManager.getReqHeaderValue(request, "channel"));
			pstmt.setString(3, RequestManager.getReqHeaderValue(request, "reqtype"));
			pstmt.setString(4, request.toString());
			// String.valueOf stores the text "null" when there is no response, while the two code
			// columns below get a real SQL null.
			pstmt.setString(5, String.valueOf(response));
			pstmt.setString(6, response == null ? null : response.optString("respcode", null));
			pstmt.setString(7, response == null ? null : response.optString("respdesc", null));
			// i is the inserted row count, logged after the commit.
			int i = pstmt.executeUpdate();
			connection.commit();
			logger.info("chequebook audit inserted " + i);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ConnectionHelper.closePreparedStatement(pstmt);
			ConnectionHelper.closeConnection(connection);
		}
	}
}
