package com.dorvenex.ubn.dao;

import com.dorvenex.unionbank.util.ConnectionHelper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public class MobileNumberValidation {

	private static Logger logger = Logger.getLogger(MobileNumberValidation.class);

	/** The mobile number registered for the user id; empty when there is none. */
	public static String getMobileNo(String userid)
	{
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String mobileNo = "";
		try
		{
			conn = ConnectionHelper.getConnection();
			pstmt = conn.prepareStatement("select MCI.MOBILE_NUMBER from MOB_CUSTOMER_MASTER MCM , MOB_CONTACT_INFO MCI where "
					+ "MCI.CUST_ID=MCM.id and upper(MCM.USER_ID)=upper(?)");
			pstmt.setString(1, userid);
			rs = pstmt.executeQuery();
			if (rs.next() && rs.getString(1) != null)
			{
				mobileNo = rs.getString(1);
			}
		}
		catch (SQLException e)
		{
			logger.error("getMobileNo userid ["+userid+"]", e);
		}
		finally
		{
			ConnectionHelper.closeResultSet(rs);
			ConnectionHelper.closeStatement(pstmt);
			ConnectionHelper.closeConnection(conn);
		}
		return mobileNo;
	}
}
