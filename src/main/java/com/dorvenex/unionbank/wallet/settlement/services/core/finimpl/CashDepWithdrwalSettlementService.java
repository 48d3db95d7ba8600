/*
 * Routes an agent cash posting to the bank by request type, keyed by the wallet payment reference,
 * and returns the DAO's reply. A withdrawal request goes to AgentDirectPostingsDao.cashWithdrwal
 * and any other request goes to cashDeposit. A database connection is opened on entry and closed
 * in the finally block.
 */
package com.dorvenex.unionbank.wallet.settlement.services.core.finimpl;

import com.dorvenex.dao.AgentDirectPostingsDao;
import com.dorvenex.unionbank.util.ConnectionHelper;
import com.dorvenex.unionbank.wallet.settlement.services.constants.Constants;
import com.dorvenex.unionbank.wallet.settlement.services.constants.QueryConstants;

import java.sql.Connection;
import java.sql.PreparedStatement;

import org.apache.log4j.Logger;
import org.json.JSONObject;

public class CashDepWithdrwalSettlementService  implements QueryConstants , Constants {
	
	private static Logger logger = Logger.getLogger(CashDepWithdrwalSettlementService.class);
	
	public static JSONObject coreBankingPostings(JSONObject request){
		Connection conn = null;
		PreparedStatement pstmt = null;
		JSONObject respjson = new JSONObject();
		String userid = null , channel = null , extRefno = null , txnrefno = null;
		try {
			
			conn = ConnectionHelper.getConnection();
			
			 // These keys are read before the default error fields are put, so a missing userid,
			 // channel or reference returns an empty object.
			 userid=request.getString("userid");
			 channel=request.getString("channel");
			 extRefno=request.getString("extpaymetrefno");
			 txnrefno=request.getString("walletpaymetrefno");
			
			respjson.put(respcode, GEN_RESP_CODE);
			respjson.put(respdesc, GEN_ERR);
			
			logger.info("userid ["+userid+
					"] channel ["+channel+
					"] extRefno["+extRefno+"] "+
					" txnrefno ["+txnrefno+"] request |"+request);
			// Only the exact value AGCASHWTHD_BANKPOST selects a withdrawal. For example, any
			// other reqtype posts a deposit, while a missing reqtype throws and leaves the generic
			// error in place.
			if(("AGCASHWTHD_BANKPOST").equals(request.getString("reqtype"))) {
				respjson =AgentDirectPostingsDao.cashWithdrwal(txnrefno);
				
			}else {
				respjson = AgentDirectPostingsDao.cashDeposit(txnrefno);
				
			}
			logger.info("userid ["+userid+
					"] channel ["+channel+
					"] extRefno["+extRefno+
					"] txnrefno ["+txnrefno+"]"+
					" Response Json |"+respjson);
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			ConnectionHelper.closeStatement(pstmt);
			ConnectionHelper.closeConnection(conn);
		}
		return respjson;
	}

}
