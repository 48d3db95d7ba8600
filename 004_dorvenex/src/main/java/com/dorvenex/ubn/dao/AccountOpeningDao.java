package com.dorvenex.ubn.dao;

import com.dorvenex.unionbank.util.ConnectionHelper;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.log4j.Logger;

public class AccountOpeningDao {

	private static Logger logger = Logger.getLogger(AccountOpeningDao.class);

	/**
	 * True when the amount is within the most one transaction of the type may carry on the
	 * channel under the product the user's account was opened on; false over it, when the product
	 * has no limit for the type and channel, or when the check fails.
	 */
	public static boolean limitCheck(String username, String channel, String amount, String reqtype)
	{
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		boolean allowed = false;
		try
		{
			conn = ConnectionHelper.getConnection();
			pstmt = conn.prepareStatement("select L.TXN_LIMIT from PRODUCT_TXN_LIMIT L, MOB_CUSTOMER_MASTER MCM where "
					+ "L.PRD_CODE=MCM.M_PRD_CODE and upper(MCM.USER_ID)=upper(?) and L.TRANS_TYPE=? and L.CHANNEL=?");
			pstmt.setString(1, username);
			pstmt.setString(2, reqtype);
			pstmt.setString(3, channel);
			rs = pstmt.executeQuery();
			allowed = rs.next() && new BigDecimal(amount).compareTo(rs.getBigDecimal(1)) <= 0;
		}
		catch (Exception e)
		{
			logger.error("limitCheck username ["+username+"] reqtype ["+reqtype+"]", e);
		}
		finally
		{
			ConnectionHelper.closeResultSet(rs);
			ConnectionHelper.closeStatement(pstmt);
			ConnectionHelper.closeConnection(conn);
		}
		return allowed;
	}
}
