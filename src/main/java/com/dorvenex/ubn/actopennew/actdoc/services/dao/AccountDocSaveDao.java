/*
 * Inserts one row for each uploaded document into the table the document poller reads. The row
 * takes its id from ACT_OPEN_DOC_SEQ and its time from the database clock. Errors are logged with
 * the reference and document type and then swallowed, so the caller cannot tell whether the row
 * was stored.
 */
package com.dorvenex.ubn.actopennew.actdoc.services.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;

import org.apache.log4j.Logger;

import com.dorvenex.unionbank.util.ConnectionHelper;

public class AccountDocSaveDao {

	private static Logger logger = Logger.getLogger(AccountDocSaveDao.class);

	/**
	 * Records one document uploaded for an account opening (ACT_OPEN_DOC_TBL), STATUS 'N': a
	 * document saved (DOC_RESPCODE "00") waits there for the poller to send it to the bank.
	 */
	public static void saveDocInfo(String cevaRefno, String docid, String docorder, String doctype, String format, String path, String requestJson,
			String responseJson, String remarks, String docRespCode, String docRespMsg, String encodedBvn, String bvn, String channel) {
		Connection connection = null;
		PreparedStatement pstmt = null;
		try {
			connection = ConnectionHelper.getConnection();
			pstmt = connection.prepareStatement("INSERT INTO ACT_OPEN_DOC_TBL (ID,CEVA_REF_NO,DOC_ID,DOC_ORDER,DOC_TYPE,DOC_FORMAT,DOC_PATH,REQUEST,RESPONSE,"
					+ "REMARKS,DOC_RESPCODE,DOC_RESPMSG,ENCODED_BVN,BVN,CHANNEL,STATUS,TRANS_DTTM) VALUES (ACT_OPEN_DOC_SEQ.NEXTVAL,?,?,?,?,?,?,?,?,?,?,?,?,?,?,'N',sysdate)");
			// The array order must match the fourteen ? placeholders in the column list, cevaRefno
			// first and channel last; the loop binds values[i] to parameter i + 1 because JDBC
			// counts parameters from 1.
			String[] values = { cevaRefno, docid, docorder, doctype, format, path, requestJson, responseJson, remarks, docRespCode, docRespMsg, encodedBvn, bvn,
					channel };
			for (int i = 0; i < values.length; i++) {
				pstmt.setString(i + 1, values[i]);
			}
			pstmt.executeUpdate();
			connection.commit();
		} catch (Exception e) {
			logger.error("saveDocInfo cevaRefno [" + cevaRefno + "] doctype [" + doctype + "]", e);
		} finally {
			ConnectionHelper.closePreparedStatement(pstmt);
			ConnectionHelper.closeConnection(connection);
		}
	}
}
