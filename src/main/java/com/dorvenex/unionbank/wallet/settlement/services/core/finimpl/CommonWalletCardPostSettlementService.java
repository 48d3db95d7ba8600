/*
 * Sends a card transaction's settlement step to one of three back ends: a wallet post via
 * SettelmentProcessor.doCardPost, a bank post via AgentDirectPostingsDao.cashWithdrwal, or a
 * reversal via SettelmentProcessor.doReversal. Each method reads userid, sets a generic error
 * response, then builds a request of txnrefno (taken from walletpaymetrefno) and servicecode. It
 * calls its back end and returns that reply in place of the default. Any exception is printed and
 * swallowed, so the caller receives whatever response was set before the failure.
 */
package com.dorvenex.unionbank.wallet.settlement.services.core.finimpl;

import com.dorvenex.dao.AgentDirectPostingsDao;
import com.dorvenex.unionbank.util.ConnectionHelper;
import com.dorvenex.unionbank.wallet.settlement.services.constants.Constants;
import com.dorvenex.unionbank.wallet.settlement.services.constants.QueryConstants;
import com.dorvenex.wallet.txn.SettelmentProcessor;

import java.sql.Connection;
import java.sql.PreparedStatement;

import org.apache.log4j.Logger;
import org.json.JSONObject;

public class CommonWalletCardPostSettlementService  implements QueryConstants , Constants {
	
	private static Logger logger = Logger.getLogger(CommonWalletCardPostSettlementService.class);
	
	/**
	 * Posts the transaction to the wallet through SettelmentProcessor.doCardPost.
	 */
	public static JSONObject walletCardPostForAllTrans(JSONObject request){
		Connection conn = null;
		PreparedStatement pstmt = null;
		JSONObject respjson = new JSONObject();
		String userid = null;
		try {
			

			 // This key is read before the defaults are put, so a missing userid returns an empty
			 // object rather than the generic error.
			 userid=request.getString("userid");
			
			respjson.put(respcode, GEN_RESP_CODE);
			respjson.put(respdesc, GEN_ERR);
			
			logger.info("userid ["+userid+"] Request ::"+request);
			
			JSONObject jrequest = new JSONObject();
			
			// If walletpaymetrefno or servicecode is missing, the exception comes after the
			// defaults are set, so the generic error is returned.
			jrequest.put("txnrefno", request.getString("walletpaymetrefno"));
			jrequest.put("servicecode", request.getString("servicecode"));
			System.out.println("jrequest->"+jrequest);
			respjson=SettelmentProcessor.doCardPost(jrequest);
			System.out.println("jresponse->"+respjson);
			logger.info("userid ["+userid+
					"] Response Json |"+respjson);
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			ConnectionHelper.closeStatement(pstmt);
			ConnectionHelper.closeConnection(conn);
		}
		return respjson;
	}
	
	/**
	 * Posts the card transaction's bank leg as a cash withdrawal's, through
	 * AgentDirectPostingsDao.cashWithdrwal by walletpaymetrefno; the bank's reply replaces the
	 * default. A missing userid returns an empty object.
	 */
	public static JSONObject bankCardPostForAllTrans(JSONObject request){
		Connection conn = null;
		PreparedStatement pstmt = null;
		JSONObject respjson = new JSONObject();
		String userid = null;
		try {
			
			
			   userid=request.getString("userid");
			
			respjson.put(respcode, GEN_RESP_CODE);
			respjson.put(respdesc, GEN_ERR);
			
			logger.info("userid ["+userid+"] Request ::"+request);
			
			JSONObject jrequest = new JSONObject();
			
			// walletpaymetrefno is copied into jrequest and read back as txnrefno for the DAO call
			// below. A missing key here returns the generic error.
			jrequest.put("txnrefno", request.getString("walletpaymetrefno"));
			jrequest.put("servicecode", request.getString("servicecode"));
			System.out.println("jrequest->"+jrequest);
			respjson=AgentDirectPostingsDao.cashWithdrwal(jrequest.getString("txnrefno"));
			System.out.println("jresponse->"+respjson);
			logger.info("userid ["+userid+
					"] Response Json |"+respjson);
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			ConnectionHelper.closeStatement(pstmt);
			ConnectionHelper.closeConnection(conn);
		}
		return respjson;
	}
	
	
	/**
	 * Discards the card transaction's wallet post through SettelmentProcessor.doReversal, with the
	 * same request as walletCardPostForAllTrans. A missing userid returns an empty object.
	 */
	public static JSONObject discardPostForAllTrans(JSONObject request){
		Connection conn = null;
		PreparedStatement pstmt = null;
		JSONObject respjson = new JSONObject();
		String userid = null;
		try {
			
			
			 userid=request.getString("userid");

			
			respjson.put(respcode, GEN_RESP_CODE);
			respjson.put(respdesc, GEN_ERR);
			
			
			logger.info("userid ["+userid+"] Request ::"+request);
			
			JSONObject jrequest = new JSONObject();
			
			// The reversal receives the same txnrefno and servicecode request that
			// walletCardPostForAllTrans builds for the post. A missing key here returns the
			// generic error.
			jrequest.put("txnrefno", request.getString("walletpaymetrefno"));
			jrequest.put("servicecode", request.getString("servicecode"));
			System.out.println("jrequest->"+jrequest);
			respjson=SettelmentProcessor.doReversal(jrequest);
			System.out.println("jresponse->"+respjson);
			
			logger.info("userid ["+userid+
					"] Response Json |"+respjson);
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			ConnectionHelper.closeStatement(pstmt);
			ConnectionHelper.closeConnection(conn);
		}
		return respjson;
	}

}
