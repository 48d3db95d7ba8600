/*
 * Writes wallet request logs and transaction records to database tables through JDBC, and checks
 * whether a mobile number is already on record. Each method opens its own connection from
 * ConnectionHelper, runs one prepared statement, and closes the statement and connection in a
 * finally block. The only state shared between calls is the static request-ID counter. requestLog
 * stores a whole JSON request under a generated ID. The three transaction inserts copy named
 * string fields from a flat JSON object into fixed column lists and report the outcome as a new
 * JSON object with "status" "S" or "E" and a "message".
 */
package com.dorvenex.unionbank.wallet.customer.services.dao;

import com.dorvenex.unionbank.util.ConnectionHelper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.log4j.Logger;
import org.json.JSONObject;

public class WalletCustDBUtils {
	
	/**
	 * Instance logger used only by the three transaction inserts; requestLog and
	 * validateCustomerExist report failures through printStackTrace instead.
	 */
	Logger logger = Logger.getLogger(WalletCustDBUtils.class);
	
	JSONObject responseJson = null;

	// The millisecond of the last REQUEST_LOG ID this program gave out.
	private static final AtomicLong LAST_REQUEST_ID = new AtomicLong();

	
	/**
	 * Inserts one REQUEST_LOG row holding the whole request as JSON text, and returns true only
	 * when exactly one row was written. Any exception, including a failed connection, gives false.
	 * CREATED_DATE is filled by the database's sysdate, not by the Java clock.
	 */
	public boolean requestLog(JSONObject jrequest)
	{
		Connection connection = null;
    	PreparedStatement pstmt = null;
    	int cnt=0;
    	String qry = "insert into REQUEST_LOG (ID ,REQUEST_TYPE ,REQUEST_DATA ,CREATED_DATE ,CHANNEL) values (?,?,?,sysdate,?)";
    	try {
			connection = ConnectionHelper.getConnection();
			// Because the counter is static and updated atomically, two threads or two instances
			// calling in the same millisecond still get distinct IDs. If the clock moves
			// backwards, IDs keep counting up: with a last ID of REQ1000 and a clock reading 998,
			// the next ID is REQ1001.
			pstmt = connection.prepareStatement(qry);
			// The ID is the current millisecond with a prefix; for example, a millisecond value of
			// 1234 gives "REQ1234". A second call in the same millisecond takes the next one free.
			pstmt.setString(1 , "REQ"+LAST_REQUEST_ID.accumulateAndGet(System.currentTimeMillis(), (last, now) -> Math.max(last + 1, now)));
			// Only a wholly absent "jheader" falls back to empty strings. If "jheader" is present
			// but lacks "requesttype" or "channel", getString throws, the catch returns false and
			// no row is inserted.
			pstmt.setString(2 , (jrequest.has("jheader")?jrequest.getJSONObject("jheader").getString("requesttype") : ""));
			// REQUEST_DATA gets the JSON text of the entire request, jheader included, so the type
			// and channel are stored twice.
			pstmt.setString(3 , jrequest.toString());
			pstmt.setString(4 , (jrequest.has("jheader")?jrequest.getJSONObject("jheader").getString("channel") : ""));
			
		 	// executeUpdate returns the number of rows inserted. Any count other than 1 returns
		 	// false, while the finally block still releases the statement and connection.
		 	cnt = pstmt.executeUpdate();
		 	if(cnt != 1){
		 		return false;
		 	}
			
		} catch (Exception e) {
			e.printStackTrace();
			try {
				ConnectionHelper.closeConnection(connection);
		    	ConnectionHelper.closePreparedStatement(pstmt);
		    	return false;
			} catch (Exception e1) {
				e1.printStackTrace();
				return false;
			}
		}finally{
		    	// Runs on every exit, including the early returns inside the try and the catch, so
		    	// the connection is released whatever the outcome.
		    	ConnectionHelper.closeConnection(connection);
		    	ConnectionHelper.closePreparedStatement(pstmt);
		}
		
		return true;
		
	}
	
	/**
	 * Counts MOB_CONTACT_INFO rows with the given mobile number and returns true only when that
	 * count is 0, meaning the number is not yet on record. A count of 1 or more returns false, and
	 * any exception also returns false, the same result as a number that is already present.
	 */
	public boolean validateCustomerExist(String mobileNumber) {
		Connection connection = null;
    	PreparedStatement pstmt = null;
    	ResultSet rs = null;
    	int cnt=0;
    	String qry = "select count(*) from MOB_CONTACT_INFO where MOBILE_NUMBER=?";
    	try {
			connection = ConnectionHelper.getConnection();
			pstmt = connection.prepareStatement(qry);
			pstmt.setString(1, mobileNumber);
			rs = pstmt.executeQuery();
			
			// count(*) always yields exactly one row, so the loop runs once and cnt holds that
			// row's value.
			while(rs.next()){
				cnt = rs.getInt(1);
			}
			
			if(cnt == 0){
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			ConnectionHelper.closePreparedStatement(pstmt);
			ConnectionHelper.closeConnection(connection);
		}
		return false;
	}
		
		
		/**
		 * Inserts one record into CUST_WALLET_TRANS_TBL built from a flat JSON object. It returns
		 * a new JSON object with "status" "S" when exactly one row was inserted, or "E" with a
		 * message on any other count or on an exception.
		 */
		public JSONObject walletfundTransIns(JSONObject reqjsonobj) {
			Connection connection =null;
			PreparedStatement pstmt = null;
			String fndQry=null;
			int i =0;
			JSONObject responseJson = new JSONObject();
			try {
				connection = ConnectionHelper.getConnection();
				// The key column FTOID takes AGENT_WALLET_TRANS_SEQ.NEXTVAL inside the SQL and so
				// has no placeholder. Each remaining column, FTID through REV_FTBATCHID, has one
				// placeholder in listed order, and the setter indexes below must follow that order
				// exactly or values land in the wrong columns.
				fndQry = "INSERT INTO CUST_WALLET_TRANS_TBL( FTOID,FTID,REV_FTID,FT_RESP_CODE,FT_RESP_DESC,REV_FT_RESP_CODE,REV_FT_RESP_DESC,"
						+ "FTO_REQUEST,FTO_RESPONSE,AMOUNT,FROM_ACCOUNT,TO_ACCOUNT ,TO_BRANCH_CODE,FTO_RESP_CODE,FTO_RESP_DESC,"
						+ "FTO_STATUS,USER_ID,CHANNEL,FEE,AGENTCOMM,CEVACOMM,BANKCOMM,VATAMT,TRANS_DATE_TIME,FTBATCHID,REV_FTBATCHID) "
						+ " values(AGENT_WALLET_TRANS_SEQ.NEXTVAL,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)" ;
			
					logger.info("Fund Trans other  Query ["+fndQry+"]");
					logger.info("Request Object ["+reqjsonobj+"]");
					
					// Each field follows the same rule: a missing key becomes an empty string. An
					// incomplete request therefore still inserts a row with blank columns rather
					// than failing.
					String ftid = reqjsonobj.has("FTID") ? reqjsonobj.getString("FTID") : "" ;
					String revftid = reqjsonobj.has("REV_FTID") ? reqjsonobj.getString("REV_FTID") : "" ;
					String ftRespCode = reqjsonobj.has("FT_RESP_CODE") ? reqjsonobj.getString("FT_RESP_CODE") : "" ;
					String ftrespDesc = reqjsonobj.has("FT_RESP_DESC") ? reqjsonobj.getString("FT_RESP_DESC") : "" ;
					String revftRespCode = reqjsonobj.has("REV_FT_RESP_CODE") ? reqjsonobj.getString("REV_FT_RESP_CODE") : "" ;
					String revFtRespDesc = reqjsonobj.has("REV_FT_RESP_DESC") ? reqjsonobj.getString("REV_FT_RESP_DESC") : "" ;
					String ftoRequest = reqjsonobj.has("FTO_REQUEST") ? reqjsonobj.getString("FTO_REQUEST") : "" ;
					String ftoResponse = reqjsonobj.has("FTO_RESPONSE") ? reqjsonobj.getString("FTO_RESPONSE") : "" ;
					String amount = reqjsonobj.has("AMOUNT") ? reqjsonobj.getString("AMOUNT") : "" ;
					String fromActNo = reqjsonobj.has("FROM_ACCOUNT") ? reqjsonobj.getString("FROM_ACCOUNT") : "" ;
					String toAccount = reqjsonobj.has("TO_ACCOUNT") ? reqjsonobj.getString("TO_ACCOUNT") : "" ;
					// The request key is TO_BRCODE, while the column it fills is TO_BRANCH_CODE.
					String tobrcode = reqjsonobj.has("TO_BRCODE") ? reqjsonobj.getString("TO_BRCODE") : "" ;
					String ftoRespCode = reqjsonobj.has("FTO_RESP_CODE") ? reqjsonobj.getString("FTO_RESP_CODE") : "" ;
					String ftoRespDesc = reqjsonobj.has("FTO_RESP_DESC") ? reqjsonobj.getString("FTO_RESP_DESC") : "" ;
					String ftoStatus = reqjsonobj.has("FTO_STATUS") ? reqjsonobj.getString("FTO_STATUS") : "" ;
					String userId = reqjsonobj.has("USER_ID") ? reqjsonobj.getString("USER_ID") : "" ;
					String channel = reqjsonobj.has("CHANNEL") ? reqjsonobj.getString("CHANNEL") : "" ;
					String fee = reqjsonobj.has("FEE") ? reqjsonobj.getString("FEE") : "" ;
					String agentcomm = reqjsonobj.has("AGENTCOMM") ? reqjsonobj.getString("AGENTCOMM") : "";
					String cevaComm = reqjsonobj.has("CEVACOMM") ? reqjsonobj.getString("CEVACOMM") : "";
					String bankcomm = reqjsonobj.has("BANKCOMM") ? reqjsonobj.getString("BANKCOMM") : "";
					String vatAmt = reqjsonobj.has("VATAMT") ? reqjsonobj.getString("VATAMT") : "";
					String ftbatchid = reqjsonobj.has("FTBATCHID") ? reqjsonobj.getString("FTBATCHID") : "";
					String revftbatchid = reqjsonobj.has("REV_FTBATCHID") ? reqjsonobj.getString("REV_FTBATCHID") : "";
					 										
					
					pstmt = connection.prepareStatement(fndQry);		
					pstmt.setString(1,""+ftid);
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
					// TRANS_DATE_TIME is stamped from the application server's clock at bind time,
					// unlike REQUEST_LOG, which uses the database's sysdate.
					pstmt.setTimestamp(23, new Timestamp(System.currentTimeMillis()));
					pstmt.setString(24, ftbatchid);
					pstmt.setString(25, revftbatchid);
					

					
					i = pstmt.executeUpdate();
					// The commit runs before the row count is checked, so whatever executeUpdate
					// wrote is kept even on the "E" path. An exception from executeUpdate or
					// commit goes straight to the rollback below.
					connection.commit();
					if(i==1)
					{
						responseJson.put("status", "S");
						responseJson.put("message", "Successfully Inserted");
						logger.debug(" Successfully Inserted ");
					}
					else
					{
						responseJson.put("status", "E");
						responseJson.put("message", "Insertion failed due to some error");
						logger.debug("insertion failed due to some error ");
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					try {
						// connection is null when getConnection itself failed; the rollback is
						// then skipped, but the "E" status is still set. If rollback throws, the
						// two puts after it never run and the caller receives an empty JSON object
						// with no "status" key.
						if(connection != null)
							connection.rollback();

						responseJson.put("status", "E");
						responseJson.put("message", "Internal Error Occured While Executing.");
						logger.error("Error Occured..!"+ex.getLocalizedMessage());
					} catch (SQLException e) {
						e.printStackTrace();
					} catch(Exception e) {
						e.printStackTrace();
					}

				} finally {
					// Runs after both the success path and the error path, so responseJson is
					// complete before resources are released and before it is returned.
					ConnectionHelper.closePreparedStatement(pstmt);
					ConnectionHelper.closeConnection(connection);
					pstmt = null;
					connection = null;
				}
				return responseJson;		
			}
		
		
		/**
		 * Follows the same steps, field mapping and status replies as walletfundTransIns, but
		 * writes to CUST_WALLET_FTO_TRANS_TBL and takes FTOID from CUST_WALLET_FTO_TRANS_SEQ. A
		 * change to the column list or setter order in one of these two methods does not carry
		 * into the other.
		 */
		public JSONObject walletfundTransOtherins(JSONObject reqjsonobj) {
			Connection connection =null;
			PreparedStatement pstmt = null;
			String fndQry=null;
			int i =0;
			JSONObject responseJson = new JSONObject();
			try {
				connection = ConnectionHelper.getConnection();
				fndQry = "INSERT INTO CUST_WALLET_FTO_TRANS_TBL( FTOID,FTID,REV_FTID,FT_RESP_CODE,FT_RESP_DESC,REV_FT_RESP_CODE,REV_FT_RESP_DESC,"
						+ "FTO_REQUEST,FTO_RESPONSE,AMOUNT,FROM_ACCOUNT,TO_ACCOUNT ,TO_BRANCH_CODE,FTO_RESP_CODE,FTO_RESP_DESC,"
						+ "FTO_STATUS,USER_ID,CHANNEL,FEE,AGENTCOMM,CEVACOMM,BANKCOMM,VATAMT,TRANS_DATE_TIME,FTBATCHID,REV_FTBATCHID) "
						+ " values(CUST_WALLET_FTO_TRANS_SEQ.NEXTVAL,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)" ;
			
					// The log text matches that of walletfundTransIns, so in the log the two
					// inserts can be told apart only by the table name in the logged query.
					logger.info("Fund Trans other  Query ["+fndQry+"]");
					logger.info("Request Object ["+reqjsonobj+"]");
					
					String ftid = reqjsonobj.has("FTID") ? reqjsonobj.getString("FTID") : "" ;
					String revftid = reqjsonobj.has("REV_FTID") ? reqjsonobj.getString("REV_FTID") : "" ;
					String ftRespCode = reqjsonobj.has("FT_RESP_CODE") ? reqjsonobj.getString("FT_RESP_CODE") : "" ;
					String ftrespDesc = reqjsonobj.has("FT_RESP_DESC") ? reqjsonobj.getString("FT_RESP_DESC") : "" ;
					String revftRespCode = reqjsonobj.has("REV_FT_RESP_CODE") ? reqjsonobj.getString("REV_FT_RESP_CODE") : "" ;
					String revFtRespDesc = reqjsonobj.has("REV_FT_RESP_DESC") ? reqjsonobj.getString("REV_FT_RESP_DESC") : "" ;
					String ftoRequest = reqjsonobj.has("FTO_REQUEST") ? reqjsonobj.getString("FTO_REQUEST") : "" ;
					String ftoResponse = reqjsonobj.has("FTO_RESPONSE") ? reqjsonobj.getString("FTO_RESPONSE") : "" ;
					String amount = reqjsonobj.has("AMOUNT") ? reqjsonobj.getString("AMOUNT") : "" ;
					String fromActNo = reqjsonobj.has("FROM_ACCOUNT") ? reqjsonobj.getString("FROM_ACCOUNT") : "" ;
					String toAccount = reqjsonobj.has("TO_ACCOUNT") ? reqjsonobj.getString("TO_ACCOUNT") : "" ;
					// As in walletfundTransIns, the TO_BRCODE key feeds the TO_BRANCH_CODE column.
					String tobrcode = reqjsonobj.has("TO_BRCODE") ? reqjsonobj.getString("TO_BRCODE") : "" ;
					String ftoRespCode = reqjsonobj.has("FTO_RESP_CODE") ? reqjsonobj.getString("FTO_RESP_CODE") : "" ;
					String ftoRespDesc = reqjsonobj.has("FTO_RESP_DESC") ? reqjsonobj.getString("FTO_RESP_DESC") : "" ;
					String ftoStatus = reqjsonobj.has("FTO_STATUS") ? reqjsonobj.getString("FTO_STATUS") : "" ;
					String userId = reqjsonobj.has("USER_ID") ? reqjsonobj.getString("USER_ID") : "" ;
					String channel = reqjsonobj.has("CHANNEL") ? reqjsonobj.getString("CHANNEL") : "" ;
					String fee = reqjsonobj.has("FEE") ? reqjsonobj.getString("FEE") : "" ;
					String agentcomm = reqjsonobj.has("AGENTCOMM") ? reqjsonobj.getString("AGENTCOMM") : "";
					String cevaComm = reqjsonobj.has("CEVACOMM") ? reqjsonobj.getString("CEVACOMM") : "";
					String bankcomm = reqjsonobj.has("BANKCOMM") ? reqjsonobj.getString("BANKCOMM") : "";
					String vatAmt = reqjsonobj.has("VATAMT") ? reqjsonobj.getString("VATAMT") : "";
					String ftbatchid = reqjsonobj.has("FTBATCHID") ? reqjsonobj.getString("FTBATCHID") : "";
					String revftbatchid = reqjsonobj.has("REV_FTBATCHID") ? reqjsonobj.getString("REV_FTBATCHID") : "";
					 										
					
					pstmt = connection.prepareStatement(fndQry);		
					pstmt.setString(1,""+ftid);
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
					// The timestamp comes from the Java clock at bind time, not from the database.
					pstmt.setTimestamp(23, new Timestamp(System.currentTimeMillis()));
					pstmt.setString(24, ftbatchid);
					pstmt.setString(25, revftbatchid);
					

					
					i = pstmt.executeUpdate();
					// The commit again precedes the count check, so a row written on the "E" path
					// is kept.
					connection.commit();
					if(i==1)
					{
						responseJson.put("status", "S");
						responseJson.put("message", "Successfully Inserted");
						logger.debug(" Successfully Inserted ");
					}
					else
					{
						responseJson.put("status", "E");
						responseJson.put("message", "Insertion failed due to some error");
						logger.debug("insertion failed due to some error ");
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					try {
						// As above, a failed getConnection skips the rollback. A rollback that
						// throws leaves the returned object empty.
						if(connection != null)
							connection.rollback();

						responseJson.put("status", "E");
						responseJson.put("message", "Internal Error Occured While Executing.");
						logger.error("Error Occured..!"+ex.getLocalizedMessage());
					} catch (SQLException e) {
						e.printStackTrace();
					} catch(Exception e) {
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
		 * Inserts one record into CUST_WALLET_PB_TRANS_TBL, keyed by PBID from
		 * CUST_WALLET_PB_TRANS_SEQ, and reports "S" or "E" in the same shape as the two inserts
		 * above. It has no TO_ACCOUNT or branch column. In place of the FTO fields it takes
		 * PB_REQUEST, PB_RESPONSE, PB_RESP_CODE, PB_RESP_DESC and PB_STATUS.
		 */
		public JSONObject paybillsTransIns(JSONObject reqjsonobj) {
			Connection connection =null;
			PreparedStatement pstmt = null;
			String pbQry=null;
			int i =0;
			JSONObject responseJson = new JSONObject();
			try {
				connection = ConnectionHelper.getConnection();
				// FTBATCHID and REV_FTBATCHID sit at placeholder positions 11 and 12 here, and
				// TRANS_DATE_TIME is last at 23, so setter indexes cannot be copied from the other
				// inserts.
				pbQry = "INSERT INTO CUST_WALLET_PB_TRANS_TBL( PBID,FTID,REV_FTID,FT_RESP_CODE,FT_RESP_DESC,REV_FT_RESP_CODE,REV_FT_RESP_DESC,"
						+ "PB_REQUEST,PB_RESPONSE,AMOUNT,FROM_ACCOUNT,FTBATCHID,REV_FTBATCHID,PB_RESP_CODE,PB_RESP_DESC,"
						+ "PB_STATUS,USER_ID,CHANNEL,FEE,AGENTCOMM,CEVACOMM,BANKCOMM,VATAMT,TRANS_DATE_TIME) "
						+ " values(CUST_WALLET_PB_TRANS_SEQ.NEXTVAL,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)" ;
			
					logger.info("Paybills insert  Query ["+pbQry+"]");
					logger.info("Paybills Request Object ["+reqjsonobj+"]");
					
					// Missing keys again become empty strings, so an incomplete bill-payment
					// request still produces a row.
					String ftid = reqjsonobj.has("FTID") ? reqjsonobj.getString("FTID") : "" ;
					String revftid = reqjsonobj.has("REV_FTID") ? reqjsonobj.getString("REV_FTID") : "" ;
					String ftRespCode = reqjsonobj.has("FT_RESP_CODE") ? reqjsonobj.getString("FT_RESP_CODE") : "" ;
					String ftrespDesc = reqjsonobj.has("FT_RESP_DESC") ? reqjsonobj.getString("FT_RESP_DESC") : "" ;
					String revftRespCode = reqjsonobj.has("REV_FT_RESP_CODE") ? reqjsonobj.getString("REV_FT_RESP_CODE") : "" ;
					String revFtRespDesc = reqjsonobj.has("REV_FT_RESP_DESC") ? reqjsonobj.getString("REV_FT_RESP_DESC") : "" ;
					String pbRequest = reqjsonobj.has("PB_REQUEST") ? reqjsonobj.getString("PB_REQUEST") : "" ;
					String pbResponse = reqjsonobj.has("PB_RESPONSE") ? reqjsonobj.getString("PB_RESPONSE") : "" ;
					String amount = reqjsonobj.has("AMOUNT") ? reqjsonobj.getString("AMOUNT") : "" ;
					String fromActNo = reqjsonobj.has("FROM_ACCOUNT") ? reqjsonobj.getString("FROM_ACCOUNT") : "" ;
					String ftbatchid = reqjsonobj.has("FTBATCHID") ? reqjsonobj.getString("FTBATCHID") : "" ;
					String revftbatchid = reqjsonobj.has("REV_FTBATCHID") ? reqjsonobj.getString("REV_FTBATCHID") : "" ;
					String pbRespCode = reqjsonobj.has("PB_RESP_CODE") ? reqjsonobj.getString("PB_RESP_CODE") : "" ;
					String pbRespDesc = reqjsonobj.has("PB_RESP_DESC") ? reqjsonobj.getString("PB_RESP_DESC") : "" ;
					String pbStatus = reqjsonobj.has("PB_STATUS") ? reqjsonobj.getString("PB_STATUS") : "" ;
					String userId = reqjsonobj.has("USER_ID") ? reqjsonobj.getString("USER_ID") : "" ;
					String channel = reqjsonobj.has("CHANNEL") ? reqjsonobj.getString("CHANNEL") : "" ;
					String fee = reqjsonobj.has("FEE") ? reqjsonobj.getString("FEE") : "" ;
					String agentcomm = reqjsonobj.has("AGENTCOMM") ? reqjsonobj.getString("AGENTCOMM") : "";
					String cevaComm = reqjsonobj.has("CEVACOMM") ? reqjsonobj.getString("CEVACOMM") : "";
					String bankcomm = reqjsonobj.has("BANKCOMM") ? reqjsonobj.getString("BANKCOMM") : "";
					String vatAmt = reqjsonobj.has("VATAMT") ? reqjsonobj.getString("VATAMT") : "";
					
					 										
					
					pstmt = connection.prepareStatement(pbQry);
					pstmt.setString(1,""+ftid);
					pstmt.setString(2, revftid);
					pstmt.setString(3, ftRespCode);
					pstmt.setString(4, ftrespDesc);
					pstmt.setString(5, revftRespCode);
					pstmt.setString(6, revFtRespDesc);
					pstmt.setString(7, pbRequest);
					pstmt.setString(8, pbResponse);
					pstmt.setString(9, amount);
					pstmt.setString(10, fromActNo);
					// Positions 11 and 12 carry the batch IDs, matching their place in this
					// method's column list.
					pstmt.setString(11, ftbatchid);
					pstmt.setString(12, revftbatchid);
					pstmt.setString(13, pbRespCode);
					pstmt.setString(14, pbRespDesc);
					pstmt.setString(15, pbStatus);
					pstmt.setString(16, userId);
					pstmt.setString(17, channel);
					pstmt.setString(18, fee);
					pstmt.setString(19, agentcomm);
					pstmt.setString(20, cevaComm);
					pstmt.setString(21, bankcomm);
					pstmt.setString(22, vatAmt);
					// TRANS_DATE_TIME, the last placeholder, is stamped from the Java clock at
					// bind time.
					pstmt.setTimestamp(23, new Timestamp(System.currentTimeMillis()));
					
					
					i = pstmt.executeUpdate();
					// The commit runs before the count check, so a row written on the "E" path is
					// kept.
					connection.commit();
					if(i==1)
					{
						responseJson.put("status", "S");
						responseJson.put("message", "Successfully Inserted");
						logger.debug(" Successfully Inserted ");
					}
					else
					{
						responseJson.put("status", "E");
						responseJson.put("message", "Insertion failed due to some error");
						logger.debug("insertion failed due to some error ");
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					try {
						// A failed getConnection skips the rollback, and a rollback that throws
						// leaves the returned object without "status" or "message".
						if(connection != null)
							connection.rollback();

						responseJson.put("status", "E");
						responseJson.put("message", "Internal Error Occured While Executing.");
						logger.error("Error Occured..!"+ex.getLocalizedMessage());
					} catch (SQLException e) {
						e.printStackTrace();
					} catch(Exception e) {
						e.printStackTrace();
					}

				} finally {
					// Releases the statement and connection on both paths before responseJson is
					// returned.
					ConnectionHelper.closePreparedStatement(pstmt);
					ConnectionHelper.closeConnection(connection);
					pstmt = null;
					connection = null;
				}
				return responseJson;		
			}

}
