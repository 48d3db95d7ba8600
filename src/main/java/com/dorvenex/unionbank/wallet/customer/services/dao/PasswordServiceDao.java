/*
 * Runs the password flows of wallet customers against the database and reports each outcome as
 * JSON with respcode and respdesc. A forgotten password starts in sendotpForForgetPassword. It
 * checks the user with isValidUser, reads the account and mobile number with getUserDet, records
 * an OTP through MobileBankingDao, texts it and writes an audit row. forgetPasswordConfirm then
 * validates that OTP before updateUserPassword stores the new hash. desireUserPassword puts the
 * same update behind the stored PIN, and chngeUserPassword puts it behind the old password checked
 * by UserAuthDao. Stored and compared passwords both go through b64_sha256, so its output format
 * must stay identical for both.
 */
package com.dorvenex.unionbank.wallet.customer.services.dao;

import com.dorvenex.ubn.dao.MobileBankingDao;
import com.dorvenex.unionbank.services.core.ServiceManager;
import com.dorvenex.unionbank.wallet.customer.services.core.support.CustomerCommonUtil;
import com.dorvenex.wallet.wrapper.impl.SelfRegistrationServiceImpl;
import com.dorvenex.unionbank.util.ConnectionHelper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.digest.DigestUtils;
import org.json.JSONObject;

public class PasswordServiceDao {


	/**
	 * Returns true when at least one MOB_CUSTOMER_MASTER row has this USER_ID. The selected column
	 * is never read, so only the presence of a row counts, and any exception, such as a failed
	 * connection, yields false.
	 */
	public static boolean isValidUser(String username){
		Connection connection = null;
		
		PreparedStatement pstmt =null;
		String getCustTypeQuery="select nvl(CUST_TYPE,'') from MOB_CUSTOMER_MASTER where USER_ID=?";
		ResultSet rs =null;
		boolean status=false;
		try
		{
			connection = ConnectionHelper.getConnection();
			pstmt = connection.prepareStatement(getCustTypeQuery);
			pstmt.setString(1,username);
			rs=pstmt.executeQuery();

			System.out.println("username|"+username+"| getCustTypeQuery ["+getCustTypeQuery+"]");
			while(rs.next())
			{
				status=true;
			}
			System.out.println("Userid|"+username+"| Status|"+status);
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
		return status;
	}
	/**
	 * A missing user or channel key makes getString throw; the catch turns that into respcode 88
	 * "Problem in Service" and no audit row is written. A user found by isValidUser but with no
	 * matching wallet row in getUserDet gets 88, while an unknown user gets 99; both are described
	 * as "Invalid User".
	 */
	public static JSONObject sendotpForForgetPassword(JSONObject request)
	{
		JSONObject responseJson = new JSONObject();

		try
		{
			System.out.println("sendotpForForgetPassword Request ["+request+"]");
			String user=request.getString("user");
			String channel=request.getString("channel");
			boolean userExists=isValidUser(user);
			// isValid is set before any later check, so it appears in every response that gets
			// past the key reads, including the 88 and 99 cases.
			responseJson.put("isValid", userExists);

			if(userExists)
			{
				JSONObject respObj=getUserDet(user);
				String rc=respObj.getString("respcode");
				if("00".equals(rc))
				{
					responseJson.put("respcode", "00");
					responseJson.put("respdesc", "SUCCESS");

					// The same OTP value goes to otpgenForRegistration and into the SMS text, so
					// the stored OTP matches the one the customer receives.
					String otp=CustomerCommonUtil.createRandomNumber(6L);
					String accountno =respObj.getString("actno");
					String phoneno =respObj.getString("mobno");
					// The OTP record, the SMS and the mobileno response field all use the number
					// returned by getMobNo; the raw stored number is only logged.
					String changedmobno=CustomerCommonUtil.getMobNo(phoneno);
					System.out.println("After change Mobileno ["+changedmobno+"]");
					responseJson.put("mobileno", changedmobno);
					MobileBankingDao.otpgenForRegistration(accountno,changedmobno, channel,otp);
					JSONObject smsRequest = new JSONObject();
					smsRequest.put("mobileNo",changedmobno);
					smsRequest.put("message","Dear Customer your forget password otp ["+otp+"]");
					smsRequest.put("source",channel);
					smsRequest.put("accountNo",accountno);
					System.out.println("smsRequest mobileNo ["+changedmobno+"] accountNo ["+accountno+"]");
					JSONObject smsresp = new ServiceManager().sendSMS(smsRequest);
					System.out.println("smsresp ["+smsresp+"]");
					// getBoolean throws if the SMS response lacks isValid, and the catch then
					// overwrites respcode with 88 even though mobileno is already in the response.
					// A plain SMS failure keeps respcode 00 and reports only smsrespcode 02.
					if(smsresp.getBoolean("isValid"))
					{
						responseJson.put("smsrespcode", "00");
						responseJson.put("smsrespdesc", "SUCCESS");
					}
					else{
						responseJson.put("smsrespcode", "02");
						responseJson.put("smsrespdesc", "SMS sending Fail");
					}
					System.out.println("accountno ["+accountno+"] phoneno ["+phoneno+"]");
				}
				else{
					responseJson.put("respcode", "88");
					responseJson.put("respdesc", "Invalid User");
				}
			}
			else{
				responseJson.put("respcode", "99");
				responseJson.put("respdesc", "Invalid User");
			}

			System.out.println("responseJson -"+responseJson.toString());
			System.out.println("The authentication response ["+(userExists)+"]");
			// The audit row is written for existing and unknown users alike; absent optional keys
			// are recorded as empty strings.
			JSONObject json = new JSONObject();
			json.put("userid",request.has("user") ? request.getString("user"): "");
			json.put("transCode","USER_EXT");
			json.put("channel",request.has("channel") ? request.getString("channel"): "");
			json.put("message","Is USer  Exist : "+(userExists));
			json.put("ip",request.has("ip") ? request.getString("ip"): "");
			json.put("det1",request.has("det1") ? request.getString("det1"): "");
			json.put("det2",request.has("det2") ? request.getString("det2"): "");
			json.put("det3",request.has("det3") ? request.getString("det3"): "");
			JSONObject auditresp = CommonDao.auditTrailInsert(json);
			System.out.println("Audit responseJson ["+auditresp+"]");
			System.out.println("======================= sendotpForForgetPassword end ==========================================");
		}
		catch(Exception e)
		{
			e.printStackTrace();
			responseJson.put("respcode", "88");
			responseJson.put("respdesc", "Problem in Service");
		}
		return responseJson;
	}
	/**
	 * respcode starts at 01. It becomes 00 only when the join finds a type W customer with a
	 * WALLET account and contact info. If several rows match, the last one read supplies userid,
	 * actno and mobno. An exception leaves 01 with no details.
	 */
	public static JSONObject getUserDet(String userid)
	{

		Connection connection = null;
		PreparedStatement pstmt =null;
		ResultSet rs =null;
		JSONObject respJson = new JSONObject();

		String actno=null,mobno=null;

		try {

			respJson.put("respcode", "01");
			connection = ConnectionHelper.getConnection();
			String userDetQuery="select 	MCM.USER_ID ,wa.ACCT_NO as ACC_NO , wi.MOBILE_NUMBER "
					+ "from wallet_acct_data wa , MOB_CUSTOMER_MASTER  MCM , MOB_CONTACT_INFO wi where MCM.id=wa.cust_id "
					+ "and  wa.CUST_TYPE='WALLET' and MCM.USER_ID= ?  and wi.cust_id=wa.cust_id "
					+ " and MCM.USER_ID is not null and MCM.CUST_TYPE='W'";

			System.out.println("user Status  Query ["+userDetQuery+"]");

			pstmt = connection.prepareStatement(userDetQuery);
			pstmt.setString(1,userid);
			rs=pstmt.executeQuery();
			while(rs.next())
			{
				respJson.put("respcode", "00");
				userid = rs.getString(1);
				actno = rs.getString(2);
				mobno = rs.getString(3);

				respJson.put("userid", userid);
				respJson.put("actno", actno);
				respJson.put("mobno", mobno);
			}

			System.out.println("userid |"+userid+"|Response Json |"+respJson);
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		finally
		{
			ConnectionHelper.closeResultSet(rs);
			ConnectionHelper.closePreparedStatement(pstmt);
			ConnectionHelper.closeConnection(connection);
		}
		return respJson;
	}
	/**
	 * When the validator's respcode is not 00, its own response is returned untouched; otherwise
	 * the result of updateUserPassword is returned. An exception yields the preset 02 FAIL. The
	 * request must carry the validator's keys plus userid and newpassword.
	 */
	public static JSONObject forgetPasswordConfirm(JSONObject request)
	{
		JSONObject responseJson = new JSONObject();
		try{
			responseJson.put("respcode", "02");
			responseJson.put("respdesc", "FAIL");
			System.out.println("REQUEST1 userid ["+(request.has("userid") ? request.getString("userid") : "")+"]");
				JSONObject otpresp = new SelfRegistrationServiceImpl().walletotpvalidation(request);
				String respcode = otpresp.getString("respcode");
				if(!"00".equals(respcode)){ return otpresp; }
				responseJson=updateUserPassword(request);
		}
		catch(Exception e){
			e.printStackTrace();
		}
		
		return responseJson;
	}
	/**
	 * Stores b64_sha256 of newpassword for userid. It returns 00 when at least one row changed and
	 * 02 when no login row matched. If anything throws, the connection is rolled back and the
	 * result stays 01 FAIL.
	 */
	public static JSONObject updateUserPassword(JSONObject request)
	{
		Connection connection = null;
		PreparedStatement pstmt =null;

		JSONObject responseJSON = new JSONObject();
		int usercount=0;

		try
		{
			responseJSON.put("respcode", "01");
			responseJSON.put("respdesc", "FAIL");
			connection = ConnectionHelper.getConnection();

			String userid=request.getString("userid");
			String newpassword=request.getString("newpassword");
			String encPassword=b64_sha256(newpassword);

			String usrPaswordQry="UPDATE WALLET_CUSTOMER_LOGIN SET USER_PASSWORD=? ,TRANS_DATE=SYSDATE WHERE USER_ID=? ";
			System.out.println("userid|"+userid+"|user Status  Query ["+usrPaswordQry+"]");
			pstmt = connection.prepareStatement(usrPaswordQry);
			pstmt.setString(1,encPassword);
			pstmt.setString(2,userid);
			usercount=pstmt.executeUpdate();
			if(usercount>0)
			{
				responseJSON.put("respcode", "00");
				responseJSON.put("respdesc", "SUCCESS");

			}
			else{
				responseJSON.put("respcode", "02");
				responseJSON.put("respdesc", "Something Went Worng");

			}
			// The commit runs for both the 00 and the 02 outcome; with zero rows updated there is
			// nothing to persist.
			connection.commit();
		}
		catch(Exception ex){
			ex.printStackTrace();
			try
			{
				if(connection != null)
				{
					connection.rollback();

				}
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

			ConnectionHelper.closePreparedStatement(pstmt);
			ConnectionHelper.closeConnection(connection);
		}
		return responseJSON;
	}
	/**
	 * The old password is checked through UserAuthDao.walletUserAuth, which hashes it the same way
	 * as the update. Its FAIL and INV_CRD results both map to 01 "Invalid UserName/Password" and
	 * leave the stored password untouched.
	 */
	public static JSONObject chngeUserPassword(JSONObject request)
	{
		Connection connection = null;
		PreparedStatement pstmt =null;

		JSONObject responseJSON = new JSONObject();
		int usercount=0;
		String auth="FAIL";

		try
		{
			responseJSON.put("respcode", "01");
			responseJSON.put("respdesc", "FAIL");
			connection = ConnectionHelper.getConnection();

			String userid=request.getString("userid");
			String newpassword=request.getString("newpassword");
			String oldpassword=request.getString("oldpassword");
			// a missing channel fails the request
			request.getString("channel");

			JSONObject authReq = new JSONObject();
			authReq.put("username", userid);
			authReq.put("password", oldpassword);
			auth=UserAuthDao.walletUserAuth(authReq);
			// walletUserAuth returns SUCCESS, INV_CRD or FAIL and never null, so the startsWith
			// call cannot throw here.
			if("SUCCESS".equals(auth)||auth.startsWith("SUCCESS"))
			{
				String encPassword=b64_sha256(newpassword);

				String usrPaswordQry="UPDATE WALLET_CUSTOMER_LOGIN SET USER_PASSWORD=? ,TRANS_DATE=SYSDATE WHERE USER_ID=? ";
				System.out.println("userid|"+userid+"|user Status  Query ["+usrPaswordQry+"]");
				pstmt = connection.prepareStatement(usrPaswordQry);
				pstmt.setString(1,encPassword);
				pstmt.setString(2,userid);
				usercount=pstmt.executeUpdate();
				if(usercount>0)
				{
					responseJSON.put("respcode", "00");
					responseJSON.put("respdesc", "SUCCESS");

				}
				else{
					responseJSON.put("respcode", "02");
					responseJSON.put("respdesc", "Something Went Worng");

				}
				connection.commit();
			}else{
				responseJSON.put("respcode", "01");
				responseJSON.put("respdesc", "Invalid UserName/Password");
			}

			

		}
		catch(Exception ex){
			ex.printStackTrace();
			try
			{
				if(connection != null)
				{
					connection.rollback();

				}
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

			ConnectionHelper.closePreparedStatement(pstmt);
			ConnectionHelper.closeConnection(connection);
		}
		return responseJSON;
	}
	/**
	 * The PIN from CommonDao.getPin must equal the request's pin exactly; an absent pin key is
	 * compared as an empty string, and a mismatch returns 78 "Invalid Pin". If getPin returns
	 * null, the equals call throws and the response stays at the preset 01 FAIL.
	 */
	public static JSONObject desireUserPassword(JSONObject request)
	{
		Connection connection = null;
		PreparedStatement pstmt =null;
		JSONObject responseJSON = new JSONObject();
		
		String dbpin=null,pin=null;

		try
		{
			responseJSON.put("respcode", "01");
			responseJSON.put("respdesc", "FAIL");
			connection = ConnectionHelper.getConnection();
			
			String username=request.getString("userid");
			dbpin=CommonDao.getPin(username);
			
			pin=(request.has("pin")) ? request.getString("pin") : "";
			if(!dbpin.equals(pin))
			{
				responseJSON=new JSONObject();
				responseJSON.put("respcode", "78");
				responseJSON.put("respdesc", "Invalid Pin");
				return responseJSON;
			}
			// The update runs on its own connection, opened by updateUserPassword, so the
			// connection held here is only rolled back or closed and never written through.
			responseJSON=updateUserPassword(request);
			System.out.println("responseJson ["+responseJSON+"]");
			String respcode=responseJSON.getString("respcode");
			if("00".equals(respcode)){
			// UPDATE_STATUS from MobileBankingDao.updateStatus is added only after a 00 password
			// update.
			responseJSON.put("UPDATE_STATUS", MobileBankingDao.updateStatus(username));
			}
			System.out.println("responseJson ["+responseJSON+"]");

		}
		catch(Exception ex){
			ex.printStackTrace();
			try
			{
				if(connection != null)
				{
					connection.rollback();

				}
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

			ConnectionHelper.closePreparedStatement(pstmt);
			ConnectionHelper.closeConnection(connection);
		}
		return responseJSON;
	}
	
	// Base64 of the SHA-256 digest, with the last character dropped
	public static String b64_sha256(String inputString) {
		String outputString = "";
		if (inputString != null) {
			outputString = Base64
					.encodeBase64String(DigestUtils
							.sha256(inputString)).trim();
		} else {
			System.out.println("Input String Missing for b64_sha256");
		}
		// A 32-byte SHA-256 digest encodes to 44 Base64 characters, and the last one is the single
		// '=' pad, so the stored value is 43 characters long. For null input outputString is still
		// empty here, and substring(0, -1) throws StringIndexOutOfBoundsException.
		outputString = outputString.substring(0, outputString.length() - 1);
		return outputString;
	}
	
	/**
	 * Runs updateUserPassword on a fixed sample request and prints the result; that method reads
	 * only the userid and newpassword keys.
	 */
	public static void main(String[] args) {
		try{
			String str="{'mobno':'2340000000001',"
					+ "'reqtype':'FORGET_PASS_CONF','actno':'0000000001','channel':'MOBILE',"
					+ "'otp':'358812','newpassword':'newpass1','userid':'2340000000001','username':'2340000000001'}";
			System.out.println("Request |"+str);
			JSONObject req=new JSONObject(str);
			
			JSONObject respObj=updateUserPassword(req);
			System.out.println("Response Object |"+respObj);
			
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
}
