/*
 * Reverses a wallet transaction by passing its reference and service code to
 * SettelmentProcessor.doReversal and returning that result as it stands.
 */
package com.dorvenex.unionbank.wallet.agent.services.core;

import com.dorvenex.unionbank.util.ConnectionHelper;
import com.dorvenex.wallet.txn.SettelmentProcessor;

import java.sql.Connection;
import java.sql.PreparedStatement;

import org.apache.log4j.Logger;
import org.json.JSONObject;

public class CommonWalletReversalService {
	private static Logger logger = Logger.getLogger(CommonWalletReversalService.class);

	/**
	 * Returns the generic "02" response only when an exception occurs before doReversal returns.
	 * Otherwise the processor's response, even a null one, is passed back unchanged. Exceptions
	 * are printed and not rethrown.
	 */
	public static JSONObject walletReversalForAllTrans(String userid, String walletpaymetrefno, String servicecode) {
		Connection conn = null;
		PreparedStatement pstmt = null;
		JSONObject respjson = new JSONObject();
		try {

			respjson.put("respcode", "02");
			respjson.put("respdesc", "Something Went Wrong.Please Try again.");
			logger.info("userid [" + userid + "] walletpaymetrefno [" + walletpaymetrefno + "] servicecode ["
					+ servicecode + "]");
			JSONObject jrequest = new JSONObject();
			jrequest.put("txnrefno", walletpaymetrefno);
			jrequest.put("servicecode", servicecode);

			System.out.println("jrequest->" + jrequest);

			respjson = SettelmentProcessor.doReversal(jrequest);

			System.out.println("jresponse->" + respjson);

			logger.info("userid [" + userid + "] Response Json |" + respjson);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ConnectionHelper.closeStatement(pstmt);
			ConnectionHelper.closeConnection(conn);
		}
		return respjson;
	}
}
