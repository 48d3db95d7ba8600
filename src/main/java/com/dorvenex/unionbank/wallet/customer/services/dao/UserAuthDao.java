/*
 * Verifies a wallet login by hashing the supplied password with PasswordServiceDao.b64_sha256 and
 * counting the WALLET_CUSTOMER_LOGIN rows that match both the user id and the hash.
 */
package com.dorvenex.unionbank.wallet.customer.services.dao;

import com.dorvenex.unionbank.util.ConnectionHelper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.log4j.Logger;
import org.json.JSONObject;

public class UserAuthDao {

	static Logger logger = Logger.getLogger(UserAuthDao.class);
	/**
	 * Returns SUCCESS only when the count is exactly 1. Zero or several matches give INV_CRD, and
	 * any exception, including a missing username or password key, gives FAIL. The finally block
	 * still closes the resources after the early return.
	 */
	public static String walletUserAuth(JSONObject reqObj){
		Connection connection = null;
		
		PreparedStatement pstmt =null;
		String 	authQuery="select count(*) from WALLET_CUSTOMER_LOGIN where USER_ID=?  and USER_PASSWORD=? ";
		ResultSet rs =null;
		int count=0;
		String auth= "FAIL";
		try
		{
			String username=reqObj.getString("username");
			String password=PasswordServiceDao.b64_sha256(reqObj.getString("password"));
			connection = ConnectionHelper.getConnection();
			pstmt = connection.prepareStatement(authQuery);
			pstmt.setString(1,username);
			pstmt.setString(2,password);
			rs=pstmt.executeQuery();

			logger.debug("username|"+username+"| getCustTypeQuery ["+authQuery+"]");
			while(rs.next())
			{
				count=rs.getInt(1);
			}
			logger.debug("username|"+username+"|count|"+count);
			if(count==1){
				auth = "SUCCESS";
				return auth;
			}
			auth = "INV_CRD";	
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}

		finally
		{			
			ConnectionHelper.closeResultSet(rs);
			ConnectionHelper.closePreparedStatement(pstmt);
			ConnectionHelper.closeConnection(connection);
		}
		return auth;
	}
	
}
