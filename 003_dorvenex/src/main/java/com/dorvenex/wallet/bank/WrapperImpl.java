package com.dorvenex.wallet.bank;

import com.dorvenex.unionbank.services.core.ServiceCaller;
import com.dorvenex.unionbank.services.core.ServiceManager;
import com.dorvenex.unionbank.services.core.UserAuthentication;
import com.dorvenex.unionbank.wallet.agent.services.constants.Constants;
import com.dorvenex.wallet.wrapper.ExternalService;

import org.json.JSONObject;

/**
 * Not every operation here reaches a backend: several return null and some return a fixed reply
 * without reading the request.
 */
public class WrapperImpl implements ExternalService, Constants{

	@Override
	public JSONObject accountOpening(JSONObject jrequest) {
		JSONObject agentFundResp = null;
			return agentFundResp;
	}

	@Override
	public JSONObject agentFund(JSONObject jrequest) {
		JSONObject agentFundResp = new JSONObject();
		// If route throws, the empty object is returned. If route itself returns null, null is
		// passed on.
		try{
		System.out.println("Service Request:"+jrequest);
			agentFundResp = ServiceCaller.route(jrequest);
		System.out.println("Response From Service "+agentFundResp);
		}catch(Exception e){
		e.printStackTrace();	
		}
			return agentFundResp;
	}

	@Override
	public JSONObject cashDeposit(JSONObject jrequest) {
		JSONObject agentFundResp = null;
			return agentFundResp;
	}

	@Override
	public JSONObject cashWithdrawal(JSONObject jrequest) {
		JSONObject agentFundResp = null;
			return agentFundResp;
	}
	@Override
	public JSONObject fundtransferown(JSONObject jrequest) {
		// If walletToUnionBank throws, the caller gets this empty object instead of an exception.
		JSONObject interServResp = new JSONObject();
		try{
			System.out.println("fundtransferown ----->"+" Request |"+jrequest);
			interServResp = new ServiceManager().walletToUnionBank(jrequest);
			System.out.println("fundtransferown ----->"+" Response |"+interServResp);
		}catch(Exception e){
			e.printStackTrace();	
		}
		return interServResp;
}
	
	
	/**
	 * This is not declared on ExternalService, so callers need a WrapperImpl reference to reach
	 * it.
	 */
	public JSONObject agentCashDepositUnion(JSONObject jrequest) {
		JSONObject interServResp = new JSONObject();
		try{
	System.out.println("fundtransferown ----->"+" Request |"+jrequest);
		interServResp= new ServiceManager().cashDepositUnionBank(jrequest);
	System.out.println("fundtransferown ----->"+" Response |"+interServResp);
		}catch(Exception e){
	e.printStackTrace();	
		}
		return interServResp;
}
	
	
	@Override
	public JSONObject Fundtransferother(JSONObject jrequest) {
		// The request is never read; this always answers respcode "01", respdesc "FAIL".
		JSONObject ftoServResp = new JSONObject();
		try{
			
			ftoServResp.put("respcode", "01");
			ftoServResp.put("respdesc", "FAIL");
			
		}catch(Exception e){
			e.printStackTrace();
		}

		return ftoServResp;

	}

	@Override
	public JSONObject paybill(JSONObject jrequest) {
		// Any exception from paybillsForWallet leaves this empty object as the reply.
		JSONObject paybillServResp = new JSONObject();
		try{
			paybillServResp= UserAuthentication.paybillsForWallet(jrequest);
			
		}catch(Exception e){
			
			e.printStackTrace();
		}

		return paybillServResp;
	}

	@Override
	public JSONObject PinChange(JSONObject jrequest) {
		JSONObject agentFundResp = null;
			return agentFundResp;
	}
	
	@Override
	public JSONObject Balance(JSONObject jrequest) {
		JSONObject agentFundResp = null;
			return agentFundResp;
	}
	@Override
	public JSONObject MiniStatement(JSONObject jrequest) {
		JSONObject agentFundResp = null;
			return agentFundResp;
	}
	@Override
	public JSONObject TokenService(JSONObject jrequest) {
		JSONObject agentFundResp = null;
			return agentFundResp;
	}
	@Override
	public JSONObject LimitFee(JSONObject jrequest) {
		JSONObject agentFundResp = null;
			return agentFundResp;
	}
	@Override
	public JSONObject Commission(JSONObject jrequest) {
		JSONObject agentFundResp = null;
			return agentFundResp;
	}


	
	@Override
	public JSONObject agentownwalletpull(JSONObject jrequest) {
		JSONObject agentFundResp = null;
			return agentFundResp;
	}

	@Override
	public JSONObject agentownwalletpush(JSONObject jrequest) {
		JSONObject agentFundResp = null;
			return agentFundResp;
	}
	
	
	
      /**
       * The request is never read; the reply is always respcode "00", respdesc "SUCCESS". It is
       * not part of ExternalService.
       */
      public JSONObject accountToWallet(JSONObject jrequest) {
		
    	  JSONObject paybillServResp = new JSONObject();
    	  
    		try{
    			paybillServResp.put("respcode", "00");
    			paybillServResp.put("respdesc", "SUCCESS");
    			
    		}catch(Exception e){
    			e.printStackTrace();

    		}
    		return paybillServResp;
	  }
      
      /**
       * Like accountToWallet, this always replies "00"/"SUCCESS" and is only reachable through
       * WrapperImpl.
       */
      public JSONObject accountToWalletReversal(JSONObject jrequest) {
  		
    	  JSONObject paybillServResp = new JSONObject();
    		
    		try{
    			paybillServResp.put("respcode", "00");
    			paybillServResp.put("respdesc", "SUCCESS");
    			
    		}catch(Exception e){
    			e.printStackTrace();

    		}
    		return paybillServResp;
  	  }

}
