/*
 * Maps a caller's reversal request onto the processor's key names and hands it to
 * SettelmentProcessor.doReversal in one static call with no shared state. Exceptions are printed
 * rather than rethrown, so failures reach the caller only through the contents of the returned
 * object.
 */
package com.dorvenex.unionbank.wallet.settlement.services.core.finimpl;

import com.dorvenex.unionbank.util.ConnectionHelper;
import com.dorvenex.unionbank.wallet.settlement.services.constants.Constants;
import com.dorvenex.unionbank.wallet.settlement.services.constants.QueryConstants;
import com.dorvenex.wallet.txn.SettelmentProcessor;

import java.sql.Connection;
import java.sql.PreparedStatement;

import org.apache.log4j.Logger;
import org.json.JSONObject;

public class CommonWalletReversalSettlementService  implements QueryConstants , Constants {
	
	private static Logger logger = Logger.getLogger(CommonWalletReversalSettlementService.class);
	
	/**
	 * Reversal through SettelmentProcessor.doReversal, with walletpaymetrefno sent as txnrefno
	 * along with servicecode. The processor's reply reaches the caller unchanged.
	 */
	public static JSONObject walletReversalForAllTrans(JSONObject request){
		Connection conn = null;
		PreparedStatement pstmt = null;
		JSONObject respjson = new JSONObject();
		String userid = null;
		try {
			
			
			   userid=request.getString("userid");
						
			// A missing userid returns an empty object. A missing walletpaymetrefno or servicecode
			// returns this 999 default.
			respjson.put(respcode, GEN_RESP_CODE);
			respjson.put(respdesc, GEN_ERR);
			
			logger.info("userid ["+userid+"] Request ::"+request);
			
			JSONObject jrequest = new JSONObject();
			
			// Only the reference and service code are forwarded; userid and any other request keys
			// are just logged.
			jrequest.put("txnrefno", request.getString("walletpaymetrefno"));
			jrequest.put("servicecode", request.getString("servicecode"));
			System.out.println("jrequest->"+jrequest);
			respjson=SettelmentProcessor.doReversal(jrequest);
			System.out.println("jresponse->"+respjson);
		
			logger.info("userid ["+userid+
					"] Response Json |"+respjson);
		} catch (Exception e) {
			// Exceptions thrown inside doReversal also land here. The trace goes to standard error
			// and respjson is returned as it stood, so a processor failure gives the 999 default.
			e.printStackTrace();
		}finally{
			ConnectionHelper.closeStatement(pstmt);
			ConnectionHelper.closeConnection(conn);
		}
		return respjson;
	}

}
