package com.dorvenex.ubn.dao;

import com.dorvenex.unionbank.util.ConnectionHelper;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.log4j.Logger;
import org.json.JSONObject;

public class CumulativeDao {

	private static Logger logger = Logger.getLogger(CumulativeDao.class);

	/**
	 * Adds the amount (req: userid, trans_type, amount, channel) to what the customer's
	 * transactions of the type on the channel add up to, and holds the sum against the cumulative
	 * limit of the customer's product: 00 within it, 01 over it, 02 when the product has no limit
	 * for the type and channel, 99 when the check fails.
	 */
	public static JSONObject cumulativeValidation(JSONObject req)
	{
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		JSONObject respJson = new JSONObject();
		respJson.put("respcode", "99");
		respJson.put("respdesc", "CUMULATIVE CHECK FAILED");
		try
		{
			conn = ConnectionHelper.getConnection();
			String query = "select L.CUM_LIMIT, (select NVL(SUM(T.AMOUNT),0) from MOB_CUMULATIVE_TXN T where upper(T.USER_ID)=upper(MCM.USER_ID) "
					+ "and T.TRANS_TYPE=L.TRANS_TYPE and T.CHANNEL=L.CHANNEL) from PRODUCT_TXN_LIMIT L, MOB_CUSTOMER_MASTER MCM "
					+ "where L.PRD_CODE=MCM.M_PRD_CODE and upper(MCM.USER_ID)=upper(?) and L.TRANS_TYPE=? and L.CHANNEL=?";
			logger.info("cumulativeValidation req ["+req+"]");
			pstmt = conn.prepareStatement(query);
			pstmt.setString(1, req.getString("userid"));
			pstmt.setString(2, req.getString("trans_type"));
			pstmt.setString(3, req.getString("channel"));
			rs = pstmt.executeQuery();
			if (! rs.next())
			{
				respJson.put("respcode", "02");
				respJson.put("respdesc", "NO LIMIT FOR THE SERVICE");
			}
			else if (rs.getBigDecimal(2).add(new BigDecimal(req.getString("amount"))).compareTo(rs.getBigDecimal(1)) > 0)
			{
				respJson.put("respcode", "01");
				respJson.put("respdesc", "CUMULATIVE LIMIT EXCEEDED");
			}
			else
			{
				respJson.put("respcode", "00");
				respJson.put("respdesc", "SUCCESS");
			}
		}
		catch (Exception e)
		{
			logger.error("cumulativeValidation req ["+req+"]", e);
		}
		finally
		{
			ConnectionHelper.closeResultSet(rs);
			ConnectionHelper.closeStatement(pstmt);
			ConnectionHelper.closeConnection(conn);
		}
		return respJson;
	}
}
