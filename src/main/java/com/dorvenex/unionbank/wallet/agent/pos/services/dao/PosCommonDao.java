package com.dorvenex.unionbank.wallet.agent.pos.services.dao;

import com.dorvenex.unionbank.util.ConnectionHelper;
import com.dorvenex.unionbank.wallet.agent.services.constants.AgentPosQueyConstants;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Objects;

import org.apache.log4j.Logger;
import org.json.JSONObject;

public class PosCommonDao implements AgentPosQueyConstants {

	private static Logger logger = Logger.getLogger(PosCommonDao.class);

	/**
	 * Fetches the customer name registered for the given mobile number.
	 *
	 */
	public static JSONObject fetchUserInfo(String custMobNo) {
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		JSONObject respjson = new JSONObject();
		String query = "";
		try {
			conn = ConnectionHelper.getConnection();
			// The mobile number is bound as a parameter, never joined into the SQL text. Names
			// come from MOB_CUSTOMER_MASTER, joined to contact info on cust_id.
			query = CUST_INFO_QUERY;
			logger.info("User Info Query " + query);
			logger.info("mobile number [" + custMobNo + "]");
			pstmt = conn.prepareStatement(query);
			pstmt.setString(1, custMobNo);
			rs = pstmt.executeQuery();
			// Only the first matching row is used, so if a number is linked to several customers
			// the row order decides the name. No row gives "77".
			if (rs.next()) {
				// nvl's '' is null on Oracle: an empty name column is left out, not written as "null"
				respjson.put("name", Objects.toString(rs.getString("FIRST_NAME"), "") + " " + Objects.toString(rs.getString("LAST_NAME"), ""));
				respjson.put("respcode", "00");
				respjson.put("respdesc", "SUCCESS");
			} else {
				respjson.put("respcode", "77");
				respjson.put("respdesc", "Invalid Mobile No.Please try again!");
			}

		} catch (Exception e) {
			// After any exception the returned object has no respcode, and its callers
			// turn that into "99".
			e.printStackTrace();
		} finally {
			// Runs on success and failure, closing in reverse order of opening.
			ConnectionHelper.closeResultSet(rs);
			ConnectionHelper.closeStatement(pstmt);
			ConnectionHelper.closeConnection(conn);
		}
		return respjson;
	}

}
