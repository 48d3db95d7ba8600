/*
 * Runs the PB_CORE_SETTLEMENT update for the transaction's external payment reference and turns
 * the number of affected rows into a success or not-found response. It follows the same steps as
 * FundTransOtherSettlementService and differs only in the query constant.
 */
package com.dorvenex.unionbank.wallet.settlement.services.core.finimpl;

import com.dorvenex.unionbank.util.ConnectionHelper;
import com.dorvenex.unionbank.wallet.settlement.services.constants.Constants;
import com.dorvenex.unionbank.wallet.settlement.services.constants.QueryConstants;

import java.sql.Connection;
import java.sql.PreparedStatement;

import org.apache.log4j.Logger;
import org.json.JSONObject;

public class PaybillAirtimeSettlementService  implements QueryConstants , Constants {
	
	private static Logger logger = Logger.getLogger(PaybillAirtimeSettlementService.class);
	
	public static JSONObject coreBankingPostings(JSONObject request){
		Connection conn = null;
		PreparedStatement pstmt = null;
		JSONObject respjson = new JSONObject();
		String query = "";
		String userid = null , channel = null , extRefno = null , txnrefno = null;
		int count = 0;
		try {
			
			// The connection is opened before any key is read, so a failure here or a missing key
			// returns an empty object without the generic error fields.
			conn = ConnectionHelper.getConnection();
			
			  userid=request.getString("userid");
			  channel=request.getString("channel");
			  extRefno=request.getString("extpaymetrefno");
			  txnrefno=request.getString("walletpaymetrefno");
			
			respjson.put(respcode, GEN_RESP_CODE);
			respjson.put(respdesc, GEN_ERR);
			
			query = PB_CORE_SETTLEMENT;
						
			logger.info("PB_CORE_SETTLEMENT Query "+query);
			logger.info("userid ["+userid+
					"] channel ["+channel+
					"] extRefno ["+extRefno+
					"] txnrefno ["+txnrefno+"]");
						
			pstmt = conn.prepareStatement(query);
			// Binds the external reference, not the wallet reference, as the query's single
			// parameter.
			pstmt.setString(1, extRefno);
			count = pstmt.executeUpdate();
			// For example, an update of 1 row gives SUS_RESP_CODE and 0 rows gives
			// TRANSNOTFOUND_RESP_CODE. A SQL exception leaves the generic error set above.
			if(count > 0){
				respjson.put(respcode, SUS_RESP_CODE);
				respjson.put(respdesc, SUS_RESP_MSG);
			}else{
				respjson.put(respcode, TRANSNOTFOUND_RESP_CODE);
				respjson.put(respdesc, TRANSNOTFOUND_RESP_MSG);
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
