/*
 * Builds receipt lists of an agent's recent wallet transactions by querying Oracle tables through
 * ConnectionHelper and turning each row into a JSONObject added to a JSONArray. A static block
 * loads a bank-code-to-name map when the class is first used, and funtransOther is the only query
 * method that reads it. Each query method takes a request holding "userid" and "transdate", opens
 * its own connection, binds the upper-cased userid as its only parameter and closes the result
 * set, statement and connection in finally. Errors are printed and the array built so far is
 * returned, so callers may get partial or empty results. Every query method except getTransData
 * keeps only the three newest rows.
 */
package com.dorvenex.unionbank.wallet.agent.services.dao;

import com.dorvenex.unionbank.util.ConnectionHelper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

public class AgnTransactionReceiptDao {
	private static Logger			logger					= Logger.getLogger(AgnTransactionReceiptDao.class);
	/**
	 * Filled only by getBankData. A repeated call adds or overwrites entries but never removes
	 * any, so codes dropped from BANKS_DATA stay mapped.
	 */
	private static HashMap<String, String> bankData = new HashMap<String, String>();
	// NIBSS code to bank name, loaded once when the class is initialised
	static {
		// getBankData catches its own exceptions, so a failed load still lets the class
		// initialise. The map then stays empty or partly filled, and every lookup in funtransOther
		// for a missing code returns null.
		getBankData();
	}
	/**
	 * Manual check that prints getTransData output for a sample request. Touching the class first
	 * runs the static block, so a database reachable through ConnectionHelper is needed even
	 * before the call.
	 */
	public static void main(String args[]) {
		try {
			JSONObject request=new JSONObject();
			request.put("userid",  "2340000000001");
			request.put("transdate","01122019");
			System.out.println("Request ::" + request);
			System.out.println(getTransData(request));
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Reads every BANKS_DATA row into bankData with one query. Failures are printed and not
	 * rethrown, and finally releases the resources in reverse order of opening.
	 */
	public static void getBankData() {
		Connection conn						= null;
		PreparedStatement pstmt				= null;
		ResultSet rs						= null;
		try {
			conn			= ConnectionHelper.getConnection();
			String bankDataQuery				= "SELECT NIBSSCODE, BANK_NAME  FROM BANKS_DATA";
			logger.info("Bank Data  ["+bankDataQuery+"]");
			pstmt = conn.prepareStatement(bankDataQuery);
			rs = pstmt.executeQuery();
			while(rs.next()) {
				// A NIBSSCODE that appears on several rows keeps the BANK_NAME of the last row
				// read.
				bankData.put(rs.getString("NIBSSCODE"), rs.getString("BANK_NAME"));
			}
			System.out.println(bankData);
		}catch(SQLException ex) {ex.printStackTrace();
		}catch(Exception e) {e.printStackTrace();
		}finally {
			ConnectionHelper.closeResultSet(rs);
			ConnectionHelper.closeStatement(pstmt);
			ConnectionHelper.closeConnection(conn);
		}		
	} 
	/**
	 * Lists up to three of the user's newest transfers from AGENT_WALLET_FTO_TRANS_TBL that have a
	 * batch id and response code '00'. The originator name, beneficiary name and bank code come
	 * from the JSON stored in FTO_REQUEST, and the bank code is turned into a name through
	 * bankData.
	 */
	public static JSONArray funtransOther(JSONObject request) {
		Connection conn						= null;
		PreparedStatement pstmt				= null;
		ResultSet rs						= null;
		JSONArray ftoArrObj =   new JSONArray();
		// Only extTxnRefNo gets a value here. The chained assignment below is needed because
		// details is never set in this method, and Java would not compile its later use without a
		// definite assignment.
		String channel, transuserid, tranrefno, debitact, debitactname,benbankname, benactname, benact, details, amount, status, trnsdate, totalReq, bankcode, extTxnRefNo = null;
		channel = transuserid = tranrefno = debitact = debitactname = benactname = benact = details = amount =  benbankname = trnsdate = status = totalReq = bankcode = extTxnRefNo = null;
		try {
			// A missing "userid" or "transdate" key makes getString throw a JSONException. The
			// generic catch then returns the still-empty array.
			String userid 					= request.getString("userid").toUpperCase();
			// transdate is only logged and never narrows the query, so every date of the user's
			// history is searched.
			String transdate				= request.getString("transdate");
			conn							= ConnectionHelper.getConnection();
			// rownum<4 limits the result to the three newest rows. The date
			// expression trims the padding Oracle adds to DAY and MONTH, giving "day name, month
			// name dd,yyyy hh:mi:ss AM/PM" with no space between the comma and the year.
			String Query					= "select * from (select  CHANNEL,AWFT.USER_ID,FROM_ACCOUNT,'FROMREQJSON' FROMACTNAME,TO_ACCOUNT,'FROMREQJSON' TOACTNAME, AMOUNT,'PAID' STATUS,FTBATCHID EXTTXNREFNO,FTID INTERNALREFNO,'FROMREQJSON' details,BANK_NAME benbankname,trim(TO_CHAR(TRANS_DATE_TIME,'DAY'))||', '||trim(TO_CHAR(TRANS_DATE_TIME,'MONTH'))||' '||TO_CHAR(TRANS_DATE_TIME,'dd')||','||EXTRACT(YEAR FROM TRANS_DATE_TIME)||' '||TO_CHAR(TRANS_DATE_TIME,'HH12:MI:SS AM') TRANS_DATE_TIME,AWFT.FTO_REQUEST  from AGENT_WALLET_FTO_TRANS_TBL AWFT where FTBATCHID is not null and FTO_RESP_CODE='00' and AWFT.USER_ID=? order by AWFT.TRANS_DATE_TIME desc) where rownum<4";
			logger.info("Transaction Pin Query ["+Query+"]");
			System.out.println("Transaction Pin Query ["+Query+"]");
			logger.info("User Name ["+userid+"] transdate ["+transdate+"]"); 
			pstmt							= conn.prepareStatement(Query);
			// The user id is bound as a parameter rather than joined into the SQL text, so its
			// characters cannot change the statement.
			pstmt.setString(1,userid); 
			rs								= pstmt.executeQuery();
			while(rs.next()) {
				JSONObject fundTransObj =  new JSONObject();
				channel				    = rs.getString("CHANNEL");
				transuserid				= rs.getString("USER_ID");
				debitact				= rs.getString("FROM_ACCOUNT");
				benact					= rs.getString("TO_ACCOUNT");
				amount					= rs.getString("AMOUNT");
				extTxnRefNo             = rs.getString("EXTTXNREFNO");
				tranrefno				= rs.getString("INTERNALREFNO");
				trnsdate				= rs.getString("TRANS_DATE_TIME");
				totalReq				= rs.getString("FTO_REQUEST");
				// These are cleared on each row so that a request JSON lacking a key yields null
				// for that row instead of the value left over from the previous row.
				benbankname = debitactname = benactname = null;
				
				status                  = "PAID";
				
				// If FTO_REQUEST does not parse as JSON, the exception leaves the loop. The catch
				// then returns only the rows added before it.
				JSONObject fepftoReq = new JSONObject(totalReq);
				System.out.println("Fto Request ::" + fepftoReq);
								
				if(fepftoReq.has("destBankCode")) {
					bankcode = fepftoReq.getString("destBankCode");	
					System.out.println("Bank Code ::" + bankcode);
					// An unknown or absent code gives null. org.json's put with a null value
					// removes the key, so that receipt has no benbankname field.
					benbankname				= bankData.get(bankcode);
					System.out.println("Bank Code ::" + bankcode+ " Bank Name ::" + benbankname);
				}
				
				if(fepftoReq.has("OriginatorName")) {
					debitactname = fepftoReq.getString("OriginatorName");
				}
				
				if(fepftoReq.has("beneficiaryAccountName")) {
				benactname = fepftoReq.getString("beneficiaryAccountName");
				}
					
				// For example, a row whose request has destBankCode mapped in bankData and both
				// names present yields all keys except details. details is always null here and so
				// is never written.
				fundTransObj.put("channel",channel);
				fundTransObj.put("userid", transuserid);
				fundTransObj.put("debitact", debitact);
				fundTransObj.put("debitactname", debitactname);
				fundTransObj.put("benact", benact);
				fundTransObj.put("benactname", benactname);
				fundTransObj.put("amount", amount);
				fundTransObj.put("status", status);
				fundTransObj.put("tranrefno", tranrefno);
				fundTransObj.put("details", details);
				fundTransObj.put("benbankname", benbankname);
				fundTransObj.put("trnsdate", trnsdate);
				fundTransObj.put("exttranrefno", extTxnRefNo);
				// The fixed reqtype lets a caller merging several of these arrays tell other-bank
				// transfers apart.
				fundTransObj.put("reqtype", "FUND_TRANS_OTHER");
				ftoArrObj.put(fundTransObj); 
			}
			// An empty result set returns an empty array, not null.
			return ftoArrObj; 
		}catch(SQLException ex) {ex.printStackTrace(); return ftoArrObj;
		}catch(Exception e) {e.printStackTrace(); return ftoArrObj;
		}finally {
			// The finally block runs after every return above, so each call releases its own
			// connection whether it succeeds or fails.
			ConnectionHelper.closeResultSet(rs);
			ConnectionHelper.closeStatement(pstmt);
			ConnectionHelper.closeConnection(conn);
		}	
	}
	/**
	 * Same flow and filters as funtransOther but on AGENT_WALLET_TRANS_TBL. No bank lookup is done
	 * and the beneficiary bank is always "Union Bank".
	 */
	public static JSONArray funtransUnion(JSONObject request) {
		Connection conn						= null;
		PreparedStatement pstmt				= null;
		ResultSet rs						= null;
		JSONArray ftoArrObj =   new JSONArray();
		String channel, transuserid, tranrefno, debitact, debitactname, benactname, benact, details, amount, status, trnsdate, totalReq, extTxnRefNo = null;
		channel = transuserid = tranrefno = debitact = debitactname = benactname = benact = details = amount =  trnsdate = status = totalReq = extTxnRefNo = null;
		try {
			String userid 					= request.getString("userid").toUpperCase();
			String transdate				= request.getString("transdate");
			conn							= ConnectionHelper.getConnection();
			// Uses the same three-newest limit and date format as funtransOther, with successful
			// rows picked by FTBATCHID not null and FTO_RESP_CODE '00'.
			String Query					= "select * from (select  CHANNEL,AWFT.USER_ID,FROM_ACCOUNT,TO_ACCOUNT, AMOUNT,'PAID' STATUS,FTBATCHID EXTTXNREFNO,FTID INTERNALREFNO,'FROMREQJSON' details,trim(TO_CHAR(TRANS_DATE_TIME,'DAY'))||', '||trim(TO_CHAR(TRANS_DATE_TIME,'MONTH'))||' '||TO_CHAR(TRANS_DATE_TIME,'dd')||','||EXTRACT(YEAR FROM TRANS_DATE_TIME)||' '||TO_CHAR(TRANS_DATE_TIME,'HH12:MI:SS AM') TRANS_DATE_TIME,AWFT.FTO_REQUEST  from AGENT_WALLET_TRANS_TBL AWFT where FTBATCHID is not null and FTO_RESP_CODE='00' and AWFT.USER_ID=? order by AWFT.TRANS_DATE_TIME desc) where rownum<4";
			logger.info("Transaction Pin Query ["+Query+"]");
			System.out.println("Transaction Pin Query ["+Query+"]");
			logger.info("User Name ["+userid+"] transdate ["+transdate+"]"); 
			pstmt							= conn.prepareStatement(Query);
			pstmt.setString(1,userid); 
			rs								= pstmt.executeQuery();
			while(rs.next()) {
				JSONObject fundTransObj =  new JSONObject();
				channel				    = rs.getString("CHANNEL");
				transuserid				= rs.getString("USER_ID");
				debitact				= rs.getString("FROM_ACCOUNT");
				benact					= rs.getString("TO_ACCOUNT");
				amount					= rs.getString("AMOUNT");
				extTxnRefNo             = rs.getString("EXTTXNREFNO");
				tranrefno				= rs.getString("INTERNALREFNO");
				trnsdate				= rs.getString("TRANS_DATE_TIME");
				totalReq				= rs.getString("FTO_REQUEST");
				// Reset per row so a name missing from this row's request JSON is not copied from
				// an earlier row.
				debitactname = benactname = null;
				
				status                  = "PAID";
				
				// Unparseable request JSON ends the loop, and the catch returns the rows gathered
				// so far.
				JSONObject fepftoReq = new JSONObject(totalReq);
				System.out.println("Fto Request ::" + fepftoReq);
				
				if(fepftoReq.has("OriginatorName")) {
					debitactname = fepftoReq.getString("OriginatorName");
				}
				
				if(fepftoReq.has("beneficiaryAccountName")) {
				benactname = fepftoReq.getString("beneficiaryAccountName");
				}
					
				fundTransObj.put("channel",channel);
				fundTransObj.put("userid", transuserid);
				fundTransObj.put("debitact", debitact);
				fundTransObj.put("debitactname", debitactname);
				fundTransObj.put("benact", benact);
				fundTransObj.put("benactname", benactname);
				fundTransObj.put("amount", amount);
				fundTransObj.put("status", status);
				fundTransObj.put("tranrefno", tranrefno);
				// details stays null for every row, so the receipt carries no details key.
				fundTransObj.put("details", details);
				fundTransObj.put("benbankname", "Union Bank");
				fundTransObj.put("trnsdate", trnsdate);
				fundTransObj.put("exttranrefno", extTxnRefNo);
				// Same reqtype as agentFund, so the two sources cannot be told apart by this
				// field.
				fundTransObj.put("reqtype", "FUND_TRANS_UNION");
				ftoArrObj.put(fundTransObj); 
			}
			return ftoArrObj; 
		}catch(SQLException ex) {ex.printStackTrace(); return ftoArrObj;
		}catch(Exception e) {e.printStackTrace(); return ftoArrObj;
		}finally {
			ConnectionHelper.closeResultSet(rs);
			ConnectionHelper.closeStatement(pstmt);
			ConnectionHelper.closeConnection(conn);
		}	
	}
	
	/**
	 * Lists the user's three newest WALLET_FIN_TXN rows with service code AGCASHDEP. Account names
	 * are taken from WALLET_ACCT_DATA inside the query, so no request JSON is parsed.
	 */
	public static JSONArray cashDeposit(JSONObject request) {
		Connection conn						= null;
		PreparedStatement pstmt				= null;
		ResultSet rs						= null;
		JSONArray ftoArrObj =   new JSONArray();
		String channel, transuserid, tranrefno, debitact, debitactname, benactname, benact, details, amount, status, trnsdate, totalReq, extTxnRefNo = null;
		channel = transuserid = tranrefno = debitact = debitactname = benactname = benact = details = amount =  trnsdate = status = totalReq = extTxnRefNo = null;
		try {
			String userid 					= request.getString("userid").toUpperCase();
			String transdate				= request.getString("transdate");
			conn							= ConnectionHelper.getConnection();
			// Each name subquery must match at most one WALLET_ACCT_DATA row. No match gives a
			// null name, while several matches make Oracle reject the whole query and the method
			// returns an empty array.
			String Query					= "select * from (select CHANNEL,USER_ID,DR_ACCOUNT FROM_ACCOUNT, (select WAD.ACCT_NAME from  WALLET_ACCT_DATA WAD where WAD.ACCT_NO=DR_ACCOUNT)  DR_NAME, CR_ACCOUNT TO_ACCOUNT, (select WAD.ACCT_NAME from  WALLET_ACCT_DATA WAD where WAD.ACCT_NO=CR_ACCOUNT)  CRNAME, AMOUNT,'PAID' STATUS, TXN_REF_NO,DR_NARRATION,'UNIONBANK' bankname,trim(TO_CHAR(TXN_STAMP,'DAY'))||', '||trim(TO_CHAR(TXN_STAMP,'MONTH'))||' '||TO_CHAR(TXN_STAMP,'dd')||','||EXTRACT(YEAR FROM TXN_STAMP)||' '||TO_CHAR(TXN_STAMP,'HH12:MI:SS AM') TRANS_DATE_TIME , EXT_TXN_REF_NO EXTTXNREFNO,TXN_REF_NO INTERNALREFNO, CR_NARRATION NARRATION from WALLET_FIN_TXN where SERVICECODE='AGCASHDEP' and USER_ID=? order by TXN_STAMP desc) where rownum<4";
			logger.info("Transaction Pin Query ["+Query+"]");
			System.out.println("Transaction Pin Query ["+Query+"]");
			logger.info("User Name ["+userid+"] transdate ["+transdate+"]"); 
			pstmt							= conn.prepareStatement(Query);
			pstmt.setString(1,userid); 
			rs								= pstmt.executeQuery();
			while(rs.next()) {
				JSONObject fundTransObj =  new JSONObject();
				channel				    = rs.getString("CHANNEL");
				transuserid				= rs.getString("USER_ID");
				debitact				= rs.getString("FROM_ACCOUNT");
				benact					= rs.getString("TO_ACCOUNT");
				amount					= rs.getString("AMOUNT");
				extTxnRefNo             = rs.getString("EXTTXNREFNO");
				tranrefno				= rs.getString("INTERNALREFNO");
				trnsdate				= rs.getString("TRANS_DATE_TIME");
				// NARRATION is the alias of CR_NARRATION, so details holds the credit-side
				// narration.
				details                 = rs.getString("NARRATION");
				
				status                  = "PAID";
				
				// A null name from the subquery makes put drop the debitactname or benactname key
				// for that receipt.
				debitactname = rs.getString("DR_NAME");
				benactname = rs.getString("CRNAME");
					
				fundTransObj.put("channel",channel);
				fundTransObj.put("userid", transuserid);
				fundTransObj.put("debitact", debitact);
				fundTransObj.put("debitactname", debitactname);
				fundTransObj.put("benact", benact);
				fundTransObj.put("benactname", benactname);
				fundTransObj.put("amount", amount);
				fundTransObj.put("status", status);
				fundTransObj.put("tranrefno", tranrefno);
				fundTransObj.put("details", details);
				fundTransObj.put("benbankname", "Union Bank");
				fundTransObj.put("trnsdate", trnsdate);
				fundTransObj.put("exttranrefno", extTxnRefNo);
				// reqtype is the service code itself, unlike the fund-transfer methods that use
				// FUND_TRANS_* labels.
				fundTransObj.put("reqtype", "AGCASHDEP");
				ftoArrObj.put(fundTransObj); 
			}
			return ftoArrObj; 
		}catch(SQLException ex) {ex.printStackTrace(); return ftoArrObj;
		}catch(Exception e) {e.printStackTrace(); return ftoArrObj;
		}finally {
			ConnectionHelper.closeResultSet(rs);
			ConnectionHelper.closeStatement(pstmt);
			ConnectionHelper.closeConnection(conn);
		}	
	}
	
	/**
	 * Identical to cashDeposit except that it selects service code AGCASHWTHD. A change to one
	 * query usually has to be mirrored in the other.
	 */
	public static JSONArray cashWithDrawal(JSONObject request) {
		Connection conn						= null;
		PreparedStatement pstmt				= null;
		ResultSet rs						= null;
		JSONArray ftoArrObj =   new JSONArray();
		String channel, transuserid, tranrefno, debitact, debitactname, benactname, benact, details, amount, status, trnsdate, totalReq, extTxnRefNo = null;
		channel = transuserid = tranrefno = debitact = debitactname = benactname = benact = details = amount =  trnsdate = status = totalReq = extTxnRefNo = null;
		try {
			String userid 					= request.getString("userid").toUpperCase();
			String transdate				= request.getString("transdate");
			conn							= ConnectionHelper.getConnection();
			// Same subquery rule as cashDeposit: at most one WALLET_ACCT_DATA row per account
			// number, or the query fails and an empty array is returned.
			String Query					= "select * from (select CHANNEL,USER_ID,DR_ACCOUNT FROM_ACCOUNT, (select WAD.ACCT_NAME from  WALLET_ACCT_DATA WAD where WAD.ACCT_NO=DR_ACCOUNT)  DR_NAME, CR_ACCOUNT TO_ACCOUNT, (select WAD.ACCT_NAME from  WALLET_ACCT_DATA WAD where WAD.ACCT_NO=CR_ACCOUNT)  CRNAME, AMOUNT,'PAID' STATUS, TXN_REF_NO,DR_NARRATION,'UNIONBANK' bankname,trim(TO_CHAR(TXN_STAMP,'DAY'))||', '||trim(TO_CHAR(TXN_STAMP,'MONTH'))||' '||TO_CHAR(TXN_STAMP,'dd')||','||EXTRACT(YEAR FROM TXN_STAMP)||' '||TO_CHAR(TXN_STAMP,'HH12:MI:SS AM') TRANS_DATE_TIME , EXT_TXN_REF_NO EXTTXNREFNO,TXN_REF_NO INTERNALREFNO, CR_NARRATION NARRATION from WALLET_FIN_TXN where SERVICECODE='AGCASHWTHD' and USER_ID=? order by TXN_STAMP desc) where rownum<4";
			logger.info("Transaction Pin Query ["+Query+"]");
			System.out.println("Transaction Pin Query ["+Query+"]");
			logger.info("User Name ["+userid+"] transdate ["+transdate+"]"); 
			pstmt							= conn.prepareStatement(Query);
			pstmt.setString(1,userid); 
			rs								= pstmt.executeQuery();
			while(rs.next()) {
				JSONObject fundTransObj =  new JSONObject();
				channel				    = rs.getString("CHANNEL");
				transuserid				= rs.getString("USER_ID");
				debitact				= rs.getString("FROM_ACCOUNT");
				benact					= rs.getString("TO_ACCOUNT");
				amount					= rs.getString("AMOUNT");
				extTxnRefNo             = rs.getString("EXTTXNREFNO");
				tranrefno				= rs.getString("INTERNALREFNO");
				trnsdate				= rs.getString("TRANS_DATE_TIME");
				details                 = rs.getString("NARRATION");
				status                  = "PAID";
				
				debitactname = rs.getString("DR_NAME");
				benactname = rs.getString("CRNAME");
					
				fundTransObj.put("channel",channel);
				fundTransObj.put("userid", transuserid);
				fundTransObj.put("debitact", debitact);
				fundTransObj.put("debitactname", debitactname);
				fundTransObj.put("benact", benact);
				fundTransObj.put("benactname", benactname);
				fundTransObj.put("amount", amount);
				fundTransObj.put("status", status);
				fundTransObj.put("tranrefno", tranrefno);
				fundTransObj.put("details", details);
				fundTransObj.put("benbankname", "Union Bank");
				fundTransObj.put("trnsdate", trnsdate);
				fundTransObj.put("exttranrefno", extTxnRefNo);
				// The service code doubles as reqtype, matching how cashDeposit labels its
				// receipts.
				fundTransObj.put("reqtype", "AGCASHWTHD");
				ftoArrObj.put(fundTransObj); 
			}
			return ftoArrObj; 
		}catch(SQLException ex) {ex.printStackTrace(); return ftoArrObj;
		}catch(Exception e) {e.printStackTrace(); return ftoArrObj;
		}finally {
			ConnectionHelper.closeResultSet(rs);
			ConnectionHelper.closeStatement(pstmt);
			ConnectionHelper.closeConnection(conn);
		}	
	}
	
	/**
	 * Lists the user's three newest bill payments from AGENT_WALLET_PB_TRANS_TBL. No response-code
	 * filter is applied, so every stored row is a candidate, and each receipt is marked PAID.
	 */
	public static JSONArray paybillData(JSONObject request) {
		Connection conn						= null;
		PreparedStatement pstmt				= null;
		ResultSet rs						= null;
		JSONArray pbArrObj =   new JSONArray();
		// status is the only variable initialised in the declaration. details is then set to an
		// empty string, so every receipt has a details key with value "".
		String channel, transuserid, tranrefno, details, debitact, benact, amount, trnsdate, debitactname, totalReq, status = null;
		details = "";
		try {
			String userid 					= request.getString("userid").toUpperCase();
			String transdate				= request.getString("transdate");
			conn							= ConnectionHelper.getConnection();
			// CUSTNAME resolves the debit account's name the same way the cash methods do. A
			// missing account gives null and drops the debitactname key.
			String Query					= "select * from (SELECT CHANNEL,USER_ID,FROM_ACCOUNT,AMOUNT,trim(TO_CHAR(TRANS_DATE_TIME,'DAY'))||', '||trim(TO_CHAR(TRANS_DATE_TIME,'MONTH'))||' '||TO_CHAR(TRANS_DATE_TIME,'dd')||','||EXTRACT(YEAR FROM TRANS_DATE_TIME)||' '||TO_CHAR(TRANS_DATE_TIME,'HH12:MI:SS AM') TRANS_DATE_TIME,PB_REQUEST , (select WAD.ACCT_NAME from  WALLET_ACCT_DATA WAD where WAD.ACCT_NO=FROM_ACCOUNT)  CUSTNAME  FROM AGENT_WALLET_PB_TRANS_TBL where USER_ID=? order by AGENT_WALLET_PB_TRANS_TBL.TRANS_DATE_TIME desc) where rownum<4 ";
			logger.info("Transaction Pin Query ["+Query+"]");
			System.out.println("Transaction Pin Query ["+Query+"]");
			// Unlike the other methods, transdate is read but not logged here.
			logger.info("User Name ["+userid+"]"); 
			pstmt							= conn.prepareStatement(Query);
			pstmt.setString(1,userid); 
			rs								= pstmt.executeQuery();
			while(rs.next()) {
				JSONObject pbObj =  new JSONObject();
				channel				    = rs.getString("CHANNEL");
				transuserid				= rs.getString("USER_ID");
				debitact                = rs.getString("FROM_ACCOUNT");
				amount					= rs.getString("AMOUNT");
				trnsdate				= rs.getString("TRANS_DATE_TIME");
				debitactname            = rs.getString("CUSTNAME");
				totalReq				= rs.getString("PB_REQUEST");
				status 					= "PAID";
				
				JSONObject fepftoReq = new JSONObject(totalReq);
				System.out.println("PB Request ::" + totalReq);
				
				// getString throws when reqpaymentrefno or paymentcode is absent. That stops the
				// loop, and the catch returns only the earlier receipts.
				tranrefno = 				fepftoReq.getString("reqpaymentrefno");
				// The payment code is reported as the beneficiary account, because bill payments
				// have no credit account column in this query.
				benact = 					fepftoReq.getString("paymentcode");
				
				pbObj.put("channel",	channel);
				pbObj.put("userid", 	transuserid);
				pbObj.put("debitact", 	debitact);
				pbObj.put("debitactname", 	debitactname);
				pbObj.put("benact", 	benact);
				pbObj.put("amount", 	amount);
				pbObj.put("status", 	status);
				pbObj.put("tranrefno",  tranrefno);
				pbObj.put("details", 	details);
				pbObj.put("trnsdate", 	trnsdate);
				// These receipts have no benactname, benbankname or exttranrefno keys, so
				// consumers must not expect the fund-transfer shape.
				pbObj.put("reqtype", 	"PAY_BILL");
				pbArrObj.put(pbObj); 
			}
			return pbArrObj; 
		}catch(SQLException ex) {ex.printStackTrace(); return pbArrObj;
		}catch(Exception e) {e.printStackTrace(); return pbArrObj;
		}finally {
			ConnectionHelper.closeResultSet(rs);
			ConnectionHelper.closeStatement(pstmt);
			ConnectionHelper.closeConnection(conn);
		}	
	} 
	
	/**
	 * Joins AGENT_FUND_TRANSFER_TBL to WALLET_FIN_TXN where the payment reference equals the
	 * external reference, keeping the three newest postings by TXN_DTTM. A reference matched by
	 * several ledger rows yields one receipt per row.
	 */
	public static JSONArray agentFund(JSONObject request) {
		Connection conn						= null;
		PreparedStatement pstmt				= null;
		ResultSet rs						= null;
		JSONArray ftoArrObj =   new JSONArray();
		
		String channel, transuserid, tranrefno, debitact, debitactname, benactname, benact, details, 
		amount, status, trnsdate, totalReq, extTxnRefNo = null;

		// These stay null unless assigned in the loop. debitactname, benactname and details are
		// never assigned, so their keys never appear in the output.
		channel = transuserid = tranrefno = debitact = debitactname = benactname = 
		benact = details = amount =  trnsdate = status = totalReq = extTxnRefNo = null;
		
		try {
			String userid 					= request.getString("userid").toUpperCase();
			String transdate				= request.getString("transdate");
			conn							= ConnectionHelper.getConnection();
			String Query					= "select * from (select AFTT.CHANNEL , AFTT.USERID USER_ID , AFTT.DEBITACCCOUNTNUMBER FROM_ACCOUNT, '-'  DEBITACTNAME ,WFT.CR_ACCOUNT TO_ACCOUNT, (select WAD.ACCT_NAME from  WALLET_ACCT_DATA WAD where WAD.ACCT_NO=CR_ACCOUNT)  CREDITACTNAME , WFT.TXN_AMT AMOUNT, 'PAID' STATUS, WFT.TXN_REF_NO INTERNALREFNO, WFT.EXT_TXN_REF_NO EXTTXNREFNO, WFT.CR_NARRATION , 'UNIONBANK' BANKNAME,trim(TO_CHAR(WFT.TXN_DTTM,'DAY'))||', '||trim(TO_CHAR(WFT.TXN_DTTM,'MONTH'))||' '||TO_CHAR(WFT.TXN_DTTM,'dd')||','||EXTRACT(YEAR FROM WFT.TXN_DTTM)||' '||TO_CHAR(WFT.TXN_DTTM,'HH12:MI:SS AM') TRANS_DATE_TIME from AGENT_FUND_TRANSFER_TBL AFTT , WALLET_FIN_TXN WFT where AFTT.PAYMENTREFERENCE=WFT.EXT_TXN_REF_NO and AFTT.USERID=? order by WFT.TXN_DTTM desc) where rownum<4";
			logger.info("Transaction Pin Query ["+Query+"]");
			System.out.println("Transaction Pin Query ["+Query+"]");
			logger.info("User Name ["+userid+"] transdate ["+transdate+"]"); 
			pstmt							= conn.prepareStatement(Query);
			// The filter is on AFTT.USERID, the transfer table's user column, not on the ledger
			// row's user.
			pstmt.setString(1,userid); 
			rs								= pstmt.executeQuery();
			while(rs.next()) {
				JSONObject fundTransObj =  new JSONObject();
				channel				    = rs.getString("CHANNEL");
				transuserid				= rs.getString("USER_ID");
				debitact				= rs.getString("FROM_ACCOUNT");
				benact					= rs.getString("TO_ACCOUNT");
				amount					= rs.getString("AMOUNT");
				extTxnRefNo             = rs.getString("EXTTXNREFNO");
				tranrefno				= rs.getString("INTERNALREFNO");
				trnsdate				= rs.getString("TRANS_DATE_TIME");
				
				status                  = "PAID";
					
				fundTransObj.put("channel",channel);
				fundTransObj.put("userid", transuserid);
				fundTransObj.put("debitact", debitact);
				fundTransObj.put("debitactname", debitactname);
				fundTransObj.put("benact", benact);
				fundTransObj.put("benactname", benactname);
				fundTransObj.put("amount", amount);
				fundTransObj.put("status", status);
				fundTransObj.put("tranrefno", tranrefno);
				fundTransObj.put("details", details);
				fundTransObj.put("benbankname", "Union Bank");
				fundTransObj.put("trnsdate", trnsdate);
				fundTransObj.put("exttranrefno", extTxnRefNo);
				// Shares the FUND_TRANS_UNION label with funtransUnion, so both sources render as
				// the same receipt type.
				fundTransObj.put("reqtype", "FUND_TRANS_UNION");
				ftoArrObj.put(fundTransObj); 
			}
			return ftoArrObj; 
		}catch(SQLException ex) {ex.printStackTrace(); return ftoArrObj;
		}catch(Exception e) {e.printStackTrace(); return ftoArrObj;
		}finally {
			ConnectionHelper.closeResultSet(rs);
			ConnectionHelper.closeStatement(pstmt);
			ConnectionHelper.closeConnection(conn);
		}	
	}

	/**
	 * Returns every WALLET_FIN_TXN row of the user whose external reference appears exactly once
	 * in the whole table. There is no row limit and no ORDER BY, so the row order is whatever
	 * Oracle returns.
	 */
	public static JSONArray getTransData(JSONObject request) {
		Connection conn						= null;
		PreparedStatement pstmt				= null;
		ResultSet rs						= null;
		JSONArray ftoArrObj =   new JSONArray();
		
		String channel, transuserid, tranrefno, amount, trnsdate, extTxnRefNo, serviceCode = null;

		channel = transuserid = tranrefno = amount = trnsdate = extTxnRefNo = serviceCode = null;
		
		try {
			String userid 					= request.getString("userid").toUpperCase();
			String transdate				= request.getString("transdate");
			conn							= ConnectionHelper.getConnection();
			// The uniqueness count is taken across all users. For example, if reference "A" is on
			// two rows and "B" is on one, only B's row can be returned. Rows with a null
			// EXT_TXN_REF_NO never match IN and are always left out.
			String Query					= "select   USER_ID,TXN_REF_NO, trim(TO_CHAR(WFT.TXN_STAMP,'DAY'))||', '||trim(TO_CHAR(WFT.TXN_STAMP,'MONTH'))||' '||TO_CHAR(WFT.TXN_STAMP,'dd')||','||EXTRACT(YEAR FROM WFT.TXN_STAMP)||' '||TO_CHAR(WFT.TXN_STAMP,'HH12:MI:SS AM') TRANS_DATE_TIME , SERVICECODE, EXT_TXN_REF_NO, TXN_AMT, DR_NARRATION,CHANNEL  from WALLET_FIN_TXN WFT where EXT_TXN_REF_NO in ( SELECT EXT_TXN_REF_NO FROM WALLET_FIN_TXN group by EXT_TXN_REF_NO having count(*)=1 ) and USER_ID=?";
			logger.info("Transaction Pin Query ["+Query+"]");
			System.out.println("Transaction Pin Query ["+Query+"]");
			logger.info("User Name ["+userid+"] transdate ["+transdate+"]"); 
			pstmt							= conn.prepareStatement(Query);
			pstmt.setString(1,userid); 
			rs								= pstmt.executeQuery();
			while(rs.next()) {
				JSONObject fundTransObj =  new JSONObject();
				channel				    = rs.getString("CHANNEL");
				transuserid				= rs.getString("USER_ID");
				amount					= rs.getString("TXN_AMT");
				extTxnRefNo             = rs.getString("EXT_TXN_REF_NO");
				tranrefno				= rs.getString("TXN_REF_NO");
				trnsdate				= rs.getString("TRANS_DATE_TIME");
				// servicecode replaces the reqtype key used elsewhere, so these entries follow a
				// separate, smaller shape.
				serviceCode 			= rs.getString("SERVICECODE");
												
				fundTransObj.put("channel",channel);
				fundTransObj.put("userid", transuserid);
				fundTransObj.put("amount", amount);
				fundTransObj.put("exttranrefno", extTxnRefNo);
				fundTransObj.put("tranrefno", tranrefno);
				fundTransObj.put("trnsdate", trnsdate);
				fundTransObj.put("servicecode", serviceCode);
				ftoArrObj.put(fundTransObj); 
			}
			// The result can be large, because nothing caps the row count as rownum does in the
			// other queries.
			return ftoArrObj; 
		}catch(SQLException ex) {ex.printStackTrace(); return ftoArrObj;
		}catch(Exception e) {e.printStackTrace(); return ftoArrObj;
		}finally {
			ConnectionHelper.closeResultSet(rs);
			ConnectionHelper.closeStatement(pstmt);
			ConnectionHelper.closeConnection(conn);
		}	
	}
	
}
