/*
 * Forwards an agent fund refund to SettelmentProcessor.doAgentRefund. The caller's JSON fields are
 * renamed into the processor's request, and the core account is looked up by external reference.
 * The processor's reply is returned; a generic error code and description are set first, so a
 * missing field yields that default.
 */
package com.dorvenex.unionbank.wallet.settlement.services.core.finimpl;

import com.dorvenex.unionbank.wallet.settlement.services.constants.Constants;
import com.dorvenex.unionbank.wallet.settlement.services.dao.AgentFundUnsettledDao;
import com.dorvenex.wallet.txn.SettelmentProcessor;

import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

public class AgentFundSettlementService implements Constants {
	
	private static Logger logger = Logger.getLogger(AgentFundSettlementService.class);
	
	
	public static JSONObject agentFundWalletSettlement(JSONObject request) {
		JSONObject jresponse = new JSONObject();
		String userid = null;
		String channel = null;
		String txnamt = null;
		String extpaymetrefno = null;
		String coreaccount = null;
		String walletRefNo = null;
		
		try {
			
			jresponse.put(respcode, GEN_RESP_CODE);
			jresponse.put(respdesc, GEN_ERR);
			                
			userid=request.getString("userid");
			channel=request.getString("channel");
			txnamt=request.getString("txnamt");
			extpaymetrefno=request.getString("extpaymetrefno");
			// The core account is fetched before walletpaymetrefno is read, so a request missing
			// only that key still runs this lookup before failing.
			coreaccount=AgentFundUnsettledDao.getAccount(extpaymetrefno);
			walletRefNo = request.getString("walletpaymetrefno");
			JSONObject jrequest = new JSONObject();
			
			jrequest.put("userid", userid);
			jrequest.put("channel", channel);
			jrequest.put("txnamount", txnamt);
			jrequest.put("exttxnrefno", extpaymetrefno);
			jrequest.put("coreacctno", coreaccount);
			jrequest.put("txnrefno", walletRefNo);
			System.out.println("jrequest->"+jrequest);
			// The processor's reply replaces the default entirely. Only JSONException is caught,
			// so other exceptions from the lookup or the processor reach the caller.
			jresponse=SettelmentProcessor.doAgentRefund(jrequest);
			System.out.println("jresponse->"+jresponse);
			
			
			
		}catch(JSONException e) {
			e.printStackTrace();
			
		}
		return jresponse;
		
	}
	
	

}
