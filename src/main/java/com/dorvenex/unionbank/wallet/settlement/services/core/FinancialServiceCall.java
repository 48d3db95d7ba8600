/*
 * Dispatches a financial settlement request by its reqtype to the service that posts, funds,
 * reverses or discards it, and returns that service's JSON. For reversal and card types, written
 * as PREFIX_ACTION, the prefix is written into the request as servicecode before the call, so the
 * caller's request object changes. The response starts as 99 INTERNAL ERROR, is replaced on a
 * match or switched to 88 for an unknown type, and a JSONException leaves whatever was last set.
 */
package com.dorvenex.unionbank.wallet.settlement.services.core;

import com.dorvenex.unionbank.wallet.settlement.services.constants.Constants;
import com.dorvenex.unionbank.wallet.settlement.services.core.finimpl.AgentFundSettlementService;
import com.dorvenex.unionbank.wallet.settlement.services.core.finimpl.CashDepWithdrwalSettlementService;
import com.dorvenex.unionbank.wallet.settlement.services.core.finimpl.CommonWalletCardPostSettlementService;
import com.dorvenex.unionbank.wallet.settlement.services.core.finimpl.CommonWalletReversalSettlementService;
import com.dorvenex.unionbank.wallet.settlement.services.core.finimpl.FundTransOtherSettlementService;
import com.dorvenex.unionbank.wallet.settlement.services.core.finimpl.PaybillAirtimeSettlementService;

import org.json.JSONException;
import org.json.JSONObject;

public class FinancialServiceCall {
/**
 * Called by WalletSettlementServiceCaller when transtype is FINANCIAL; the request must carry
 * reqtype.
 */
public static JSONObject route(JSONObject request){
		
		JSONObject response = new JSONObject();
		try{
			
			
			// A missing reqtype is read as "", an unknown service request (88).
			String requestType = request.optString("reqtype");
			 // This 99 reply survives only if a JSONException is thrown before any case assigns
			 // response.
			 response.put(Constants.respcode,"99");
		      response.put(Constants.respdesc,"INTERNAL ERROR");
			
			switch(requestType){
			// Deposit and withdrawal postings share one service method, and the request is passed
			// on unchanged.
			case "AGCASHDEP_BANKPOST":
				response = CashDepWithdrwalSettlementService.coreBankingPostings(request);
				
				break;
				
			case "AGCASHWTHD_BANKPOST":
				response = CashDepWithdrwalSettlementService.coreBankingPostings(request);
				
				break;
			case "AGENTFUND_WALFUND":
				response = AgentFundSettlementService.agentFundWalletSettlement(request);
				
				break;
				
			case "WALAGNOWNBANK_WALREV":	
			case "WALAGNOTBANK_WALREV":	
			case "WALLETOACC_WALREV":	
			case "AGNPAYBILLAIRTIME_WALREV":	
			case "WALPAYBILLAGN_WALREV":	
				// Only the text before the first underscore is kept, e.g. WALPAYBILLAGN_WALREV
				// gives servicecode WALPAYBILLAGN; put replaces any servicecode the caller sent.
				String[] servcode = requestType.split("_");
				String   serviceCode  =servcode[0];
				System.out.println("requestType|"+requestType+"|srviceCode|"+serviceCode);
				request.put("servicecode",serviceCode);
				response = CommonWalletReversalSettlementService.walletReversalForAllTrans(request);
				
				break;
				
				
				
			// Both paybill request types reach the same posting method without a servicecode being
			// added.
			case "AGNPAYBILLAIRTIME_BANKPOST":
			case "WALPAYBILLAGN_BANKPOST":
				response = PaybillAirtimeSettlementService.coreBankingPostings(request);
				
				break;
				
				
			
			case "WALAGNOTBANK_BANKPOST":
				response = FundTransOtherSettlementService.coreBankingPostings(request);
				
				break;
					
		case "AGNCRDCSHWTDOTH_WALPOST": //-- Cash withdrwal
		case "AGNCRDCSHWTDOWN_WALPOST": //-- Cash withdrwal
		case "AGNCRDFTXNOTH_WALPOST"://--FUND Transfer others
		case "AGNCRDFTXNOWN_WALPOST"://--FUND Transfer
				
			 // servcode and serviceCode are declared in the reversal case above and share the
			 // switch scope, so moving that declaration breaks this case and the ones below.
			 servcode = requestType.split("_");
			   serviceCode  =servcode[0];
			System.out.println("requestType|"+requestType+"|srviceCode|"+serviceCode);
			request.put("servicecode",serviceCode);
				
				
				response = CommonWalletCardPostSettlementService.walletCardPostForAllTrans(request);
							
		break;
		
		
		case "AGNCRDCSHWTDOTH_BANKPOST": //-- Cash withdrwal
		case "AGNCRDCSHWTDOWN_BANKPOST": //-- Cash withdrwal
		case "AGNCRDFTXNOTH_BANKPOST"://--FUND Transfer others
		case "AGNCRDFTXNOWN_BANKPOST"://--FUND Transfer
						
		 // Same prefix step as the wallet-post cases, then the bank-side card posting is called.
		 servcode = requestType.split("_");
		 serviceCode  =servcode[0];
		System.out.println("requestType|"+requestType+"|srviceCode|"+serviceCode);
		request.put("servicecode",serviceCode);
			
			
			response = CommonWalletCardPostSettlementService.bankCardPostForAllTrans(request);
						
						break;
						
						
		case "AGNCRDCSHWTDOTH_DISCARD": //-- Cash withdrwal
		case "AGNCRDCSHWTDOWN_DISCARD": //-- Cash withdrwal
		case "AGNCRDFTXNOTH_DISCARD"://--FUND Transfer others
		case "AGNCRDFTXNOWN_DISCARD"://--FUND Transfer
						
		 // Discard requests take the same prefix step before the card discard method.
		 servcode = requestType.split("_");
		 serviceCode  =servcode[0];
		System.out.println("requestType|"+requestType+"|srviceCode|"+serviceCode);
		request.put("servicecode",serviceCode);
			
			
		response = CommonWalletCardPostSettlementService.discardPostForAllTrans(request);
						
						break;						
			default:
				
				// Only the two keys are overwritten, so the preset 99 reply turns into 88.
				response.put(Constants.respcode, "88");
				response.put(Constants.respdesc, "UNKNOWN SERVICE REQUEST");
				
				break;
				
			}
			
			
			
		}catch(JSONException e){
			// The exception is only printed, so the caller can tell it from a normal reply only by
			// the 99 code.
			e.printStackTrace();
		}
		
		return response;
		
	}
}
