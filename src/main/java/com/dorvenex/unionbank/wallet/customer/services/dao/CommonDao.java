/*
 * Reads and writes wallet customer data through JDBC: it looks up status, PIN, customer type and
 * wallet account, records OTPs and fund transfers, and writes audit rows. Every method is static
 * and gets its own connection from ConnectionHelper, then closes its statement, result set and
 * connection in a finally block, so no call shares a transaction with another. Lookups return a
 * fixed sentinel when no row matches or a caught exception occurs. Inserts report their outcome in
 * a JSON object instead of throwing. otpgenForWalletReg calls auditTrailInsert, which commits on
 * its own connection while the OTP connection is still open.
 */
package com.dorvenex.unionbank.wallet.customer.services.dao;

import com.dorvenex.unionbank.services.core.ServiceManager;
import com.dorvenex.unionbank.wallet.customer.services.core.support.CustomerCommonUtil;
import com.dorvenex.unionbank.util.ConnectionHelper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

import org.apache.log4j.Logger;
import org.json.JSONObject;

/**
 * Holds no instance state; the shared logger is its only field.
 */
public class CommonDao {
	
	/**
	 * Shared by all methods. The OTP, account-lookup and main paths also print to standard output
	 * or stack traces.
	 */
	private static Logger logger=Logger.getLogger(CommonDao.class);
	
	
	/**
	 * Returns the STATUS of the customer whose contact row has the given mobile number. Returns
	 * "M" when no row matches or any exception is caught.
	 */
	public static String userStatus(String mobileno) {
		Connection connection = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		
		// Default returned when the query finds nothing or fails.
		String status = "M";
		try {

			connection = ConnectionHelper.getConnection();
			// The inner select is a scalar subquery. If one mobile number maps to several CUST_ID
			// rows, the database raises an error, the catch block runs, and "M" is returned.
			String userStatusQuery = "select STATUS from MOB_CUSTOMER_MASTER where id=(SELECT CUST_ID FROM MOB_CONTACT_INFO where MOBILE_NUMBER=? )";
			logger.info("user Status  Query [" + userStatusQuery + "]");

			pstmt = connection.prepareStatement(userStatusQuery);
			pstmt.setString(1, mobileno);
			rs = pstmt.executeQuery();

			// Keeps the last row's value if several rows come back; with the id equality, at most
			// one is expected.
			while (rs.next()) {

				status = rs.getString(1);
			}
			logger.info("User ["+mobileno+"] Status ["+status+"]");

			// The finally block still closes resources after this return.
			return status;
		} catch (Exception e) {
			e.printStackTrace();
			return status;
		} finally {
			ConnectionHelper.closeResultSet(rs);
			ConnectionHelper.closePreparedStatement(pstmt);
			ConnectionHelper.closeConnection(connection);
		}

	}


	/**
	 * Stores a new OTP for a wallet self-registration and sends it by SMS only after the insert
	 * has committed one row. Returns respcode "00" on success and "01" with a description
	 * otherwise.
	 */
	public static JSONObject otpgenForWalletReg(String phoneno) {

		Connection connection = null;
		PreparedStatement pstmt = null;

		String otpQry = null;
		int i = 0;
		JSONObject responseJson = new JSONObject();

		try {
			connection = ConnectionHelper.getConnection();
			// Generated before the null check, so a random value is drawn even when phoneno is
			// null and no row is written.
			String otp = CustomerCommonUtil.createRandomNumber(6L);

			String channel = "MOBILE";
			String servicetype = "WALLET_SELF_REG";

			// A null phone skips the insert and the SMS and goes straight to the audit step with
			// "Invalid Mobile Number". An empty string is not rejected here.
			if (phoneno != null) {
				otpQry = "INSERT INTO OTP_DATA_TABL( REF_NO,USER_ID,MOBILE_NO,OTP,CHANNEL,TRANS_DTTM,OTP_STATUS , TRANS_TYPE) "
						+ " values(ACT_OTP_SEQ.NEXTVAL,?,?,?,?,sysdate,?,?)";

				logger.info("otpQry [" + otpQry + "]");

				pstmt = connection.prepareStatement(otpQry);

				// The phone number fills both USER_ID and MOBILE_NO. Parameter positions follow
				// the column list after REF_NO, which comes from the sequence.
				pstmt.setString(1, phoneno);
				pstmt.setString(2, phoneno);
				pstmt.setString(3, otp);
				pstmt.setString(4, channel);
				// OTP_STATUS is written as "O" for every newly generated OTP.
				pstmt.setString(5, "O");
				pstmt.setString(6, servicetype);
				i = pstmt.executeUpdate();

				// Committed before the SMS is sent, so the stored OTP stays in the table even if
				// sendSMS fails. A sendSMS exception then lands in the catch block and overwrites
				// the response with "01"/"Fail".
				connection.commit();

				if (i == 1) {
					responseJson.put("respcode", "00");
					responseJson.put("respdesc", "Success");
					logger.debug(" Successfully Inserted ");
					JSONObject smsRequest = new JSONObject();
					smsRequest.put("mobileNo", phoneno);
					smsRequest.put("message", "Dear Customer your registration otp " + otp);
					smsRequest.put("source", channel);
					// accountNo is sent empty because registration has no account yet.
					smsRequest.put("accountNo", "");

					// the request carries the OTP, so only the recipient is logged
					logger.info("smsRequest for mobile [" + phoneno + "]");

					// Sent only when exactly one row was inserted.
					new ServiceManager().sendSMS(smsRequest);

				} else {
					responseJson.put("respcode", "01");
					responseJson.put("respdesc", "Fail");
					logger.debug("insertion failed due to some error ");
				}

			} else {
				responseJson.put("respcode", "01");
				responseJson.put("respdesc", "Invalid Mobile Number");

			}

			// The audit step runs for success, failure and null phone, but an exception earlier in
			// the try skips it. In that case the returned JSON carries respcode "01".
			logger.info("responseJson [" + responseJson + "]");
			/* Audittrail Block Start **/
			JSONObject json = new JSONObject();
			// The audit user is the phone number, which may be null when the null-phone branch was
			// taken.
			json.put("userid", phoneno);
			json.put("transCode", "WALLET_SMS_AUTH");
			json.put("channel", "MOBILE");
			// The full response JSON is embedded in the audit message, so the audit row records
			// both the respcode and the description.
			json.put("message", "Registration otp genaration Response [" + responseJson.toString() + "]");
			json.put("ip", "");
			json.put("det1", "");
			json.put("det2", "");
			json.put("det3", "");
			// Opens a second connection and commits separately. Its outcome is only logged and
			// never changes responseJson.
			JSONObject auditresp = auditTrailInsert(json);
			logger.info("Audit responseJson [" + auditresp + "]");
			/* Audittrail Block Ends **/

		} catch (Exception e) {
			e.printStackTrace();
			// These keys overwrite anything set before the exception, so a caller always sees "01"
			// here.
			responseJson.put("respcode", "01");
			responseJson.put("respdesc", "Fail");

		} finally {

			ConnectionHelper.closePreparedStatement(pstmt);
			ConnectionHelper.closeConnection(connection);
			pstmt = null;
			connection = null;

		}
		return responseJson;
	}

	
	/**
	 * Writes one AUDIT_DATA row built from the request's userid, transCode, channel, message, ip
	 * and det1 to det3 keys. Each missing key becomes an empty string. Returns status "S" or "E"
	 * with a message, never throwing.
	 */
	public static JSONObject auditTrailInsert(JSONObject requestJSON) {

		Connection connection = null;
		PreparedStatement pstmt = null;

		String auditQry = null;
		int i = 0;
		JSONObject responseJson = new JSONObject();

		String transCodedesccQuery = null;
		PreparedStatement transdescPstmt = null;
		ResultSet transrs = null;
		String trascodedesc = null;

		try {
			connection = ConnectionHelper.getConnection();

			logger.info("Request Json [" + requestJSON + "]");

			String makerid = requestJSON.has("userid") ? requestJSON.getString("userid") : "";
			String transCode = requestJSON.has("transCode") ? requestJSON.getString("transCode") : "";
			String channel = requestJSON.has("channel") ? requestJSON.getString("channel") : "";
			String message = requestJSON.has("message") ? requestJSON.getString("message") : "";
			String ip = requestJSON.has("ip") ? requestJSON.getString("ip") : "";
			String det1 = requestJSON.has("det1") ? requestJSON.getString("det1") : "";
			String det2 = requestJSON.has("det2") ? requestJSON.getString("det2") : "";
			String det3 = requestJSON.has("det3") ? requestJSON.getString("det3") : "";

			// Builds a readable description for the trans code from the menu table. The parent
			// menu name plus ">>" is prefixed to the matching menu's name. For example, parent
			// "Wallet" and menu "SMS Auth" give "Wallet>>SMS Auth". When MENU_NAME is null,
			// "NO_DATA" followed by the code is used instead.
			transCodedesccQuery = "SELECT (select MENU_NAME||'>>' from CEVA_MENU_LIST WHERE MENU_ID=LLL.PARENT_MENU_ID)||NVL(MENU_NAME,'NO_DATA'||?) FROM  CEVA_MENU_LIST LLL  WHERE MENU_ACTION=?";
			logger.info("TransCodedescc Query [" + transCodedesccQuery + "]");

			transdescPstmt = connection.prepareStatement(transCodedesccQuery);
			// The code is bound twice: once for the NO_DATA fallback text and once to match
			// MENU_ACTION.
			transdescPstmt.setString(1, transCode);
			transdescPstmt.setString(2, transCode);

			transrs = transdescPstmt.executeQuery();

			// Only the first matching menu row is used. If none matches, trascodedesc stays null
			// and is inserted as null.
			if (transrs.next()) {

				trascodedesc = transrs.getString(1).trim();

			}
			// The ID is text formatted from SYSTIMESTAMP, not a sequence value, so its uniqueness
			// depends on the timestamp string.
			auditQry = "INSERT INTO AUDIT_DATA" + "(ID,TRANSCODE,TRANSCODE_DESC,TXNDATE,NET_ID,CHANNEL,MESSAGE,IP,DETAIL_1,DETAIL_2,DETAIL_3) "
					+ " VALUES (TO_CHAR(SYSTIMESTAMP,'DDISSSSSFF'),?,?,sysdate,?,?,?,?,?,?,?)";

			logger.info("Audit Data Query [" + auditQry + "]");

			pstmt = connection.prepareStatement(auditQry);

			pstmt.setString(1, transCode);
			pstmt.setString(2, trascodedesc);
			pstmt.setString(3, makerid);
			pstmt.setString(4, channel);
			pstmt.setString(5, message);
			pstmt.setString(6, ip);
			pstmt.setString(7, det1);
			pstmt.setString(8, det2);
			pstmt.setString(9, det3);
			i = pstmt.executeUpdate();

			// Commits the audit row on this method's own connection, independently of any caller's
			// transaction.
			connection.commit();

			if (i == 1) {
				responseJson.put("status", "S");
				responseJson.put("message", "Successfully Inserted");
				logger.debug("Action Identification Interceptor -> Successfully Inserted " + ip);
			} else {
				responseJson.put("status", "E");
				responseJson.put("message", "Insertion failed due to some error");
				logger.debug("Action Identification Interceptor -> insertion failed due to some error " + ip);
			}

		} catch (Exception ex) {

			// The rollback sits in its own try so a failure while rolling back cannot escape. The
			// response is already marked "E" before the rollback is attempted.
			try {
				responseJson.put("status", "E");
				responseJson.put("message", "Internal Error Occured While Executing.");
				if (connection != null) {
					connection.rollback();
				}

			} catch (SQLException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

			ex.printStackTrace();
			logger.error("Error Occured..!" + ex.getLocalizedMessage());

		} finally {
			ConnectionHelper.closePreparedStatement(pstmt);
			ConnectionHelper.closePreparedStatement(transdescPstmt);
			ConnectionHelper.closeResultSet(transrs);
			ConnectionHelper.closeConnection(connection);
			pstmt = null;
			transrs = null;
			transdescPstmt = null;
			connection = null;

			trascodedesc = null;
			auditQry = null;

		}

		return responseJson;
	}
	
	/**
	 * Returns TXN_PIN for the user, with user IDs compared case-insensitively through upper on
	 * both sides. Returns "-" when no row matches or a SQLException occurs; other exceptions are
	 * not caught here.
	 */
	public static String getPin(String userid) {
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		String pin = "-";
		try {

			conn = ConnectionHelper.getConnection();

			String Query = "select TXN_PIN from MOB_CUSTOMER_MASTER where upper(USER_ID)=upper(?)";
			logger.info("Transaction Pin Query [" + Query + "]");
			logger.info("User Name [" + userid + "]");
			pstmt = conn.prepareStatement(Query);
			pstmt.setString(1, userid);

			rs = pstmt.executeQuery();

			// Takes only the first row if the case-insensitive match finds several.
			if (rs.next()) {

				pin = rs.getString("TXN_PIN");

			}

		} catch (SQLException ex) {
			ex.printStackTrace();

		} finally {
			ConnectionHelper.closeResultSet(rs);
			ConnectionHelper.closeStatement(pstmt);
			ConnectionHelper.closeConnection(conn);
		}
		return pin;
	}
	
	/**
	 * Inserts one agent wallet transaction row from a JSON request whose keys mostly match the
	 * column names, then commits. Returns status "S" when one row was inserted and "E" otherwise
	 * or on error.
	 */
	public static JSONObject walletfundTrans(JSONObject reqjsonobj) {

		Connection connection = null;
		PreparedStatement pstmt = null;

		String fndQry = null;
		int i = 0;
		JSONObject responseJson = new JSONObject();

		try {
			connection = ConnectionHelper.getConnection();
			// FTOID comes from the sequence, and the 25 placeholders map in order to the remaining
			// 25 columns.
			fndQry = "INSERT INTO AGENT_WALLET_TRANS_TBL( FTOID,FTID,REV_FTID,FT_RESP_CODE,FT_RESP_DESC,REV_FT_RESP_CODE,REV_FT_RESP_DESC,"
					+ "FTO_REQUEST,FTO_RESPONSE,AMOUNT,FROM_ACCOUNT,TO_ACCOUNT ,TO_BRANCH_CODE,FTO_RESP_CODE,FTO_RESP_DESC,FTO_STATUS,"
					+ "USER_ID,CHANNEL,FEE,AGENTCOMM,CEVACOMM,BANKCOMM,VATAMT,TRANS_DATE_TIME,FTBATCHID,REV_FTBATCHID) "
					+ " values(AGENT_WALLET_TRANS_SEQ.NEXTVAL,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

			logger.info("Fund Trans other  Query [" + fndQry + "]");

			logger.info("Request Object [" + reqjsonobj + "]");

			String ftid = reqjsonobj.has("FTID") ? reqjsonobj.getString("FTID") : "";
			
			String revftid = reqjsonobj.has("REV_FTID") ? reqjsonobj.getString("REV_FTID") : "";
			
			String ftRespCode = reqjsonobj.has("FT_RESP_CODE") ? reqjsonobj.getString("FT_RESP_CODE") : "";
			
			String ftrespDesc = reqjsonobj.has("FT_RESP_DESC") ? reqjsonobj.getString("FT_RESP_DESC") : "";

			String revftRespCode = reqjsonobj.has("REV_FT_RESP_CODE") ? reqjsonobj.getString("REV_FT_RESP_CODE") : "";
		
			String revFtRespDesc = reqjsonobj.has("REV_FT_RESP_DESC") ? reqjsonobj.getString("REV_FT_RESP_DESC") : "";
			
			String ftoRequest = reqjsonobj.has("FTO_REQUEST") ? reqjsonobj.getString("FTO_REQUEST") : "";
			
			String ftoResponse = reqjsonobj.has("FTO_RESPONSE") ? reqjsonobj.getString("FTO_RESPONSE") : "";
		
			// AMOUNT, FEE, commissions and VAT are read and bound as strings, so any numeric
			// conversion happens in the database.
			String amount = reqjsonobj.has("AMOUNT") ? reqjsonobj.getString("AMOUNT") : "";
			
			String fromActNo = reqjsonobj.has("FROM_ACCOUNT") ? reqjsonobj.getString("FROM_ACCOUNT") : "";
			
			String toAccount = reqjsonobj.has("TO_ACCOUNT") ? reqjsonobj.getString("TO_ACCOUNT") : "";
			
			// The request key is TO_BRCODE, but it fills the TO_BRANCH_CODE column at position 12.
			String tobrcode = reqjsonobj.has("TO_BRCODE") ? reqjsonobj.getString("TO_BRCODE") : "";
	
			String ftoRespCode = reqjsonobj.has("FTO_RESP_CODE") ? reqjsonobj.getString("FTO_RESP_CODE") : "";
			
			String ftoRespDesc = reqjsonobj.has("FTO_RESP_DESC") ? reqjsonobj.getString("FTO_RESP_DESC") : "";
			
			String ftoStatus = reqjsonobj.has("FTO_STATUS") ? reqjsonobj.getString("FTO_STATUS") : "";
	
			String userId = reqjsonobj.has("USER_ID") ? reqjsonobj.getString("USER_ID") : "";
	
			String channel = reqjsonobj.has("CHANNEL") ? reqjsonobj.getString("CHANNEL") : "";
			
			String fee = reqjsonobj.has("FEE") ? reqjsonobj.getString("FEE") : "";
		
			String agentcomm = reqjsonobj.has("AGENTCOMM") ? reqjsonobj.getString("AGENTCOMM") : "";
	
			String cevaComm = reqjsonobj.has("CEVACOMM") ? reqjsonobj.getString("CEVACOMM") : "";
	
			String bankcomm = reqjsonobj.has("BANKCOMM") ? reqjsonobj.getString("BANKCOMM") : "";

			String vatAmt = reqjsonobj.has("VATAMT") ? reqjsonobj.getString("VATAMT") : "";
	
			String ftbatchid = reqjsonobj.has("FTBATCHID") ? reqjsonobj.getString("FTBATCHID") : "";


			String revftbatchid = reqjsonobj.has("REV_FTBATCHID") ? reqjsonobj.getString("REV_FTBATCHID") : "";

			pstmt = connection.prepareStatement(fndQry);

			pstmt.setString(1, ftid);
			pstmt.setString(2, revftid);
			pstmt.setString(3, ftRespCode);
			pstmt.setString(4, ftrespDesc);
			pstmt.setString(5, revftRespCode);
			pstmt.setString(6, revFtRespDesc);
			pstmt.setString(7, ftoRequest);
			pstmt.setString(8, ftoResponse);
			pstmt.setString(9, amount);
			pstmt.setString(10, fromActNo);
			pstmt.setString(11, toAccount);
			pstmt.setString(12, tobrcode);
			pstmt.setString(13, ftoRespCode);
			pstmt.setString(14, ftoRespDesc);
			pstmt.setString(15, ftoStatus);
			pstmt.setString(16, userId);
			pstmt.setString(17, channel);
			pstmt.setString(18, fee);
			pstmt.setString(19, agentcomm);
			pstmt.setString(20, cevaComm);
			pstmt.setString(21, bankcomm);
			pstmt.setString(22, vatAmt);
			// TRANS_DATE_TIME uses the application server's clock, unlike the sysdate used by the
			// OTP and audit inserts.
			pstmt.setTimestamp(23, new Timestamp(System.currentTimeMillis()));
			pstmt.setString(24, ftbatchid);
			pstmt.setString(25, revftbatchid);
			i = pstmt.executeUpdate();

			connection.commit();
			
			if (i == 1) {
				responseJson.put("status", "S");
				responseJson.put("message", "Successfully Inserted");
				logger.debug(" Successfully Inserted ");
			} else {

				responseJson.put("status", "E");
				responseJson.put("message", "Insertion failed due to some error");
				logger.debug("insertion failed due to some error ");

			}

		} catch (Exception ex) {
			// A JSON or SQL error before the commit rolls back the connection and returns "E" with
			// a generic message.
			ex.printStackTrace();

			try {
				if (connection != null) {
					connection.rollback();
				}
				responseJson.put("status", "E");
				responseJson.put("message", "Internal Error Occured While Executing.");

				logger.error("Error Occured..!" + ex.getLocalizedMessage());

			} catch (SQLException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

		} finally {
			ConnectionHelper.closePreparedStatement(pstmt);
			ConnectionHelper.closeConnection(connection);
			pstmt = null;
			connection = null;
		}

		return responseJson;
	}

	/**
	 * Returns CUST_TYPE for the request's "username" key by exact USER_ID match. Returns "X" when
	 * no row matches or an exception is caught, including a missing "username" key.
	 */
	public static String getCustomerType(JSONObject reqObj) {
		Connection connection = null;
		PreparedStatement pstmt = null;
		String getCustTypeQuery = "select nvl(CUST_TYPE,'') from MOB_CUSTOMER_MASTER where USER_ID=?";
		ResultSet rs = null;
		String custType = "X";

		try {
			// Read inside the try, so a missing key ends in the catch block and the "X" default.
			String username = reqObj.getString("username");

			connection = ConnectionHelper.getConnection();
			pstmt = connection.prepareStatement(getCustTypeQuery);
			pstmt.setString(1, username);

			rs = pstmt.executeQuery();
			logger.debug("username|"+username+"| getCustTypeQuery [" + getCustTypeQuery + "]");

			// If several rows match, the last one read wins.
			while (rs.next()) {
				custType = rs.getString(1);
			}
			return custType;
		} catch (Exception ex) {
			ex.printStackTrace();
		}  finally {
			ConnectionHelper.closeResultSet(rs);
			ConnectionHelper.closePreparedStatement(pstmt);
			ConnectionHelper.closeConnection(connection);
		}
		return custType;

	}
	
	
	/**
	 * Returns the account number of the WALLET-type account linked by cust_id to the given mobile
	 * number. Returns "-" when nothing matches or an exception is caught.
	 */
	public static String getcustomeraccount(String mobile) {
		Connection connection = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String qry = "select wa.ACCT_NO as ACC_NO from wallet_acct_data wa,MOB_CONTACT_INFO wi where wi.cust_id=wa.cust_id and "
				+ "wi.MOBILE_NUMBER=? and wa.CUST_TYPE='WALLET' ";
		String accno = "-";
		try {
			connection = ConnectionHelper.getConnection();
			pstmt = connection.prepareStatement(qry);
			pstmt.setString(1, mobile);
			rs = pstmt.executeQuery();
			System.out.println("getcustomeraccount query [" + qry + "]");
			System.out.println("mobile [" + mobile + "]");
			// Uses only the first row when the customer has more than one wallet account.
			if (rs.next()) {
				accno = rs.getString(1);
			}
			System.out.println("Account no: "+accno);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ConnectionHelper.closeResultSet(rs);
			ConnectionHelper.closePreparedStatement(pstmt);
			ConnectionHelper.closeConnection(connection);
		}
		return accno;
	}

	/**
	 * Same lookup as getcustomeraccount, but it joins through the customer master's id and matches
	 * USER_ID exactly instead of matching a mobile number.
	 */
	public static String getcustomeraccountByUserid(String userId) {
		Connection connection = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String qry = "select wa.ACCT_NO as ACC_NO  from wallet_acct_data wa,MOB_CUSTOMER_MASTER  MCM "
				+ "where MCM.id=wa.cust_id and  wa.CUST_TYPE='WALLET' and MCM.USER_ID=?";
		String accno = "-";
		try {
			connection = ConnectionHelper.getConnection();
			pstmt = connection.prepareStatement(qry);
			pstmt.setString(1, userId);
			rs = pstmt.executeQuery();
			System.out.println("getcustomeraccount query [" + qry + "]");
			System.out.println("userId [" + userId + "]");
			// First row only; "-" remains when no row matches.
			if (rs.next()) {
				accno = rs.getString(1);
			}
			System.out.println("Account no: "+accno);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ConnectionHelper.closeResultSet(rs);
			ConnectionHelper.closePreparedStatement(pstmt);
			ConnectionHelper.closeConnection(connection);
		}
		return accno;
	}
	
	/**
	 * Runs the user-id account lookup for a sample user and prints the result. ConnectionHelper
	 * must be able to supply a connection outside the server for this to do more than print "-".
	 */
	public static void main(String[] args) {
		try {
			System.out.println(getcustomeraccountByUserid("sampleuser01"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
}
