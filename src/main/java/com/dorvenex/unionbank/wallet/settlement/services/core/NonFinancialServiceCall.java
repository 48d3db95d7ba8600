/*
 * Routes a non-financial settlement request by reqtype to a DAO: FETCH_DATA types call that DAO's
 * fetchData and GET_STATUS types its getStatus. Several request types share one DAO: cash deposit
 * with withdrawal, own-bank with wallet-to-account, both paybill kinds, and all four card kinds.
 * The reply starts as 99, is replaced by the DAO's JSON on a match, becomes 88 for an unknown
 * type, and is returned even after a printed JSONException.
 */
package com.dorvenex.unionbank.wallet.settlement.services.core;

import com.dorvenex.unionbank.wallet.settlement.services.constants.Constants;
import com.dorvenex.unionbank.wallet.settlement.services.dao.AgentCardUnsettledDao;
import com.dorvenex.unionbank.wallet.settlement.services.dao.AgentCashDepositWithdrawalUnsettledDao;
import com.dorvenex.unionbank.wallet.settlement.services.dao.AgentFundUnsettledDao;
import com.dorvenex.unionbank.wallet.settlement.services.dao.AgentOtherTransUnsettledDao;
import com.dorvenex.unionbank.wallet.settlement.services.dao.AgentPBAirtimeTransUnsettledDao;
import com.dorvenex.unionbank.wallet.settlement.services.dao.AgentUnionTransUnsettledDao;

import org.json.JSONException;
import org.json.JSONObject;

public class NonFinancialServiceCall {
/**
 * Called by WalletSettlementServiceCaller for transtype NONFINANCIAL; the request reaches the DAO
 * unchanged, with no servicecode added as the financial router does for card types.
 */
public static JSONObject route(JSONObject request){
		
		JSONObject response = new JSONObject();
		try{
			
			// A missing reqtype is read as "", an unknown service request (88).
			String requestType = request.optString("reqtype");
			
			 response.put(Constants.respcode,"99");
		      response.put(Constants.respdesc,"INTERNAL ERROR");
			
			switch(requestType){
			// Deposit and withdrawal each have their own case but call the same DAO method with
			// the same request.
			case "AGCASHDEP_FETCH_DATA":
				response = AgentCashDepositWithdrawalUnsettledDao.fetchData(request);
				
				break;
		
			case "AGCASHWTHD_FETCH_DATA":
				response = AgentCashDepositWithdrawalUnsettledDao.fetchData(request);
				
				break;	
			case "AGCASHDEP_GET_STATUS":
				response = AgentCashDepositWithdrawalUnsettledDao.getStatus(request);
				
				break;
			case "AGCASHWTHD_GET_STATUS":
				response = AgentCashDepositWithdrawalUnsettledDao.getStatus(request);
				
				break;
			case "AGENTFUND_FETCH_DATA":
				response = AgentFundUnsettledDao.fetchData(request);
				
				break;
				
			case "AGENTFUND_GET_STATUS":
				response = AgentFundUnsettledDao.getStatus(request);
				
				break;
				
			case "WALAGNOWNBANK_FETCH_DATA":
			case "WALLETOACC_FETCH_DATA":
				response = AgentUnionTransUnsettledDao.fetchData(request);
				
				break;
			case "WALAGNOWNBANK_GET_STATUS":
			case "WALLETOACC_GET_STATUS":
				response = AgentUnionTransUnsettledDao.getStatus(request);
				
				break;
			
			case "AGNPAYBILLAIRTIME_FETCH_DATA":
			case "WALPAYBILLAGN_FETCH_DATA":
				response = AgentPBAirtimeTransUnsettledDao.fetchData(request);
				
				break;
				
			case "AGNPAYBILLAIRTIME_GET_STATUS":
			case "WALPAYBILLAGN_GET_STATUS":
				response = AgentPBAirtimeTransUnsettledDao.getStatus(request);
				
				break;
				
						
			// Other-bank transfers use their own DAO, apart from the own-bank and
			// wallet-to-account pair above.
			case "WALAGNOTBANK_FETCH_DATA":
				response = AgentOtherTransUnsettledDao.fetchData(request);
				
				break;
				
			case "WALAGNOTBANK_GET_STATUS":
				response = AgentOtherTransUnsettledDao.getStatus(request);
				
				break;
				
				
					// All four card request types share one DAO fetch.
					case "AGNCRDCSHWTDOTH_FETCH_DATA": //-- Cash withdrwal
					case "AGNCRDCSHWTDOWN_FETCH_DATA": //-- Cash withdrwal
					case "AGNCRDFTXNOTH_FETCH_DATA"://--FUND Transfer others
					case "AGNCRDFTXNOWN_FETCH_DATA"://--FUND Transfer
						
					response =AgentCardUnsettledDao.fetchData(request);
									
				
				break;
				case "AGNCRDCSHWTDOTH_GET_STATUS": //-- Cash withdrwal
				case "AGNCRDCSHWTDOWN_GET_STATUS": //-- Cash withdrwal
				case "AGNCRDFTXNOTH_GET_STATUS"://--FUND Transfer others
				case "AGNCRDFTXNOWN_GET_STATUS"://--FUND Transfer
					
					response =AgentCardUnsettledDao.getStatus(request);
									
					
				break;
				
			default :
				
				// Only the two status keys change, turning the preset 99 reply into 88.
				response.put(Constants.respcode,"88");
				response.put(Constants.respdesc, "UNKNOWN SERVICE REQUEST");
				
				break;
				
			}
			
			
		}catch(JSONException ex){
			// The exception is printed and the preset 99 reply is returned.
			ex.printStackTrace();
		}
	
		
		
	
	return response;
	
}
}
