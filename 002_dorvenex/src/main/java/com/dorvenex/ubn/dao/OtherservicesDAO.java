package com.dorvenex.ubn.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.log4j.Logger;
import org.json.JSONObject;

import com.dorvenex.unionbank.util.ConnectionHelper;

/** The audit trail and the other records the services share. */
public class OtherservicesDAO {

	private static Logger logger = Logger.getLogger(OtherservicesDAO.class);

	// 004:
	/**
	 * One AUDIT_DATA row (userid, transCode, channel, message, ip, det1-det3; a missing key is
	 * stored empty), described by the transCode's menu in CEVA_MENU_LIST. Status "S" or "E".
	 */
	public static JSONObject auditTrailInsert(JSONObject requestJSON) {
		Connection connection = null;
		PreparedStatement descPstmt = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		JSONObject responseJson = new JSONObject().put("status", "E").put("message", "Insertion failed due to some error");
		try {
			connection = ConnectionHelper.getConnection();
			String transCode = requestJSON.optString("transCode");
			descPstmt = connection.prepareStatement("SELECT (select MENU_NAME||'>>' from CEVA_MENU_LIST WHERE MENU_ID=LLL.PARENT_MENU_ID)||NVL(MENU_NAME,'NO_DATA'||?) FROM CEVA_MENU_LIST LLL WHERE MENU_ACTION=?");
			descPstmt.setString(1, transCode);
			descPstmt.setString(2, transCode);
			rs = descPstmt.executeQuery();
			String transCodeDesc = rs.next() ? rs.getString(1).trim() : null;
			pstmt = connection.prepareStatement("INSERT INTO AUDIT_DATA (ID,TRANSCODE,TRANSCODE_DESC,TXNDATE,NET_ID,CHANNEL,MESSAGE,IP,DETAIL_1,DETAIL_2,DETAIL_3) "
					+ "VALUES (TO_CHAR(SYSTIMESTAMP,'DDISSSSSFF'),?,?,sysdate,?,?,?,?,?,?,?)");
			pstmt.setString(1, transCode);
			pstmt.setString(2, transCodeDesc);
			String[] keys = { "userid", "channel", "message", "ip", "det1", "det2", "det3" };
			for (int i = 0; i < keys.length; i++) {
				pstmt.setString(i + 3, requestJSON.optString(keys[i]));
			}
			if (pstmt.executeUpdate() == 1) {
				connection.commit();
				responseJson.put("status", "S").put("message", "Successfully Inserted");
			}
		} catch (Exception e) {
			logger.error("auditTrailInsert [" + requestJSON + "]", e);
		} finally {
			ConnectionHelper.closeResultSet(rs);
			ConnectionHelper.closePreparedStatement(descPstmt);
			ConnectionHelper.closePreparedStatement(pstmt);
			ConnectionHelper.closeConnection(connection);
		}
		return responseJson;
	}
}
