/*
 * Looks up one mobile-app customer's profile from the mobileno value, which may match either the
 * user id, ignoring case, or the mobile number. A count query decides whether any record exists, a
 * second query picks a customer code, and a third reads that customer's details into the response.
 * All three queries share one connection.
 */
package com.dorvenex.unionbank.wallet.customer.services.dao;

import com.dorvenex.unionbank.util.ConnectionHelper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;
import org.json.JSONObject;

public class WalletCustActOpeningDao {
	static Logger logger = Logger.getLogger(WalletCustActOpeningDao.class);
	
	/**
	 * respcode starts at 78 "Service Error", becomes 01 when the count is zero, 00 after the
	 * detail lookup, and 02 on any exception. COUNT(*) without grouping always returns one row, so
	 * the first rs.next() is always true.
	 */
	public JSONObject mobileCustomerDetails(JSONObject request)
	{
		Connection connection = null;
		JSONObject responseJson=new JSONObject();
		String customerCodeQuery="";

		String countQuery = "";
		String detQry = "";
		PreparedStatement Pstmt = null;
		ResultSet rs =null;
		PreparedStatement Pstmt1 = null;
		ResultSet rs1 =null;
		String customerid="";
		boolean check=false;

		try
		{
			System.out.println("\request rezched....."+request.toString());
			connection = ConnectionHelper.getConnection();
			responseJson.put("respcode","78");
			responseJson.put("respdesc","Service Error");
			

			countQuery="select COUNT(*) from MOB_CUSTOMER_MASTER MCM , MOB_CONTACT_INFO MCI  where MCI.CUST_ID=MCM.id  and " +
					"( upper(MCM.USER_ID)=upper(?) or MOBILE_NUMBER=? ) and APP_TYPE='MOBILE'";

			Pstmt = connection.prepareStatement(countQuery);
			Pstmt.setString(1,request.getString("mobileno"));
			Pstmt.setString(2,request.getString("mobileno"));
			rs=Pstmt.executeQuery();
			
			if(rs.next())
			{
				if(rs.getInt(1)==0)
				{
					responseJson.put("respcode","01");
					responseJson.put("respdesc","No Record Available");
					check=false;
				}
				else
				{
					check=true;
				}
			}

			if(check)
			{
				customerCodeQuery="select MCM.CUSTOMER_CODE from MOB_CUSTOMER_MASTER MCM , MOB_CONTACT_INFO MCI  where MCI.CUST_ID=MCM.id  and " +
						"( upper(MCM.USER_ID)=upper(?) or MOBILE_NUMBER=? ) and APP_TYPE='MOBILE'";

				Pstmt1 = connection.prepareStatement(customerCodeQuery);
				Pstmt1.setString(1,request.getString("mobileno"));
				Pstmt1.setString(2,request.getString("mobileno"));
				rs1=Pstmt1.executeQuery();

				// Only the first code returned is used; with no ORDER BY, which of several
				// matching customers that is depends on the database.
				if (rs1.next()) 
				{
					customerid=rs1.getString(1);
				}
				// Closing here is needed because Pstmt1 and rs1 are reassigned next, and the
				// finally block only sees the last objects assigned.
				Pstmt1.close();
				rs1.close();

				// DECODE maps status A to Active and L to Blocked and gives SQL null for any other
				// value. The product code and description columns are selected but not read.
				detQry="SELECT CM.CUSTOMER_CODE,CM.FIRST_NAME,NVL(CM.MIDDLE_NAME,' '),NVL(CM.LAST_NAME,' '),CI.MOBILE_NUMBER,to_char(CM.DOB,'dd/mm/yyyy'), CM.EMAILID,CM.GENDER,to_char(CM.DATE_CREATED,'DD-MM-YYYY HH24:MI:SS'),DECODE(CM.STATUS,'A','Active','L','Blocked'),CM.M_PRD_CODE,CM.M_PRD_DESC FROM MOB_CUSTOMER_MASTER CM,MOB_CONTACT_INFO CI WHERE CM.ID=CI.CUST_ID AND CM.CUSTOMER_CODE=?" ;
						
				System.out.println(detQry);
				System.out.println(customerid);
				Pstmt1 = connection.prepareStatement(detQry);
				Pstmt1.setString(1,customerid);
				rs1=Pstmt1.executeQuery();
				if (rs1.next()) 
				{
					responseJson.put("customerid",rs1.getString(1));
					responseJson.put("fname",rs1.getString(2)); 
					responseJson.put("mname",rs1.getString(3)); 
					responseJson.put("lname",rs1.getString(4)); 
					responseJson.put("mobileno",rs1.getString(5)); 
					responseJson.put("dob",rs1.getString(6)); 
					responseJson.put("emailid",rs1.getString(7)); 
					responseJson.put("gender",rs1.getString(8)); 
					responseJson.put("createdate",rs1.getString(9)); 
					responseJson.put("status",rs1.getString(10));
				}
				Pstmt1.close();
				rs1.close();

				// Success is reported even when the detail query finds no row; in that case the
				// response holds no customer fields.
				responseJson.put("respcode","00");
				responseJson.put("respdesc","SUCCESS");
			}
		}
		catch(Exception e1)
		{
			e1.printStackTrace();
			try
			{
				if(connection != null)
				{
					connection.rollback();
				}
				responseJson.put("respcode","02");
				responseJson.put("respdesc","Internal Error Occured While Executing.");
			}
			catch(SQLException e)
			{
				e.printStackTrace();

			}
			catch(Exception e)
			{
				e.printStackTrace();

			}
		}
		finally
		{

			ConnectionHelper.closeConnection(connection);
			ConnectionHelper.closePreparedStatement(Pstmt);
			ConnectionHelper.closeResultSet(rs);
			ConnectionHelper.closePreparedStatement(Pstmt1);
			ConnectionHelper.closeResultSet(rs1);
		}
		return responseJson;
	}
}
