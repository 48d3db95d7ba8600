/*
 * Implements ExternalService by handing a request to a backend call and returning that call's
 * JSONObject reply unchanged. The class keeps no state: each call creates its own ServiceManager
 * or UserAuthentication where needed, or uses static methods on ServiceCaller, UserAuthentication
 * and MobileBankingDao. Methods wrapped in try/catch turn an exception into a printed stack trace
 * and an empty reply, while the unwrapped ones let exceptions reach the caller.
 */
package com.dorvenex.wallet.bank;

import com.dorvenex.ubn.dao.MobileBankingDao;
import com.dorvenex.unionbank.services.core.ServiceCaller;
import com.dorvenex.unionbank.services.core.ServiceManager;
import com.dorvenex.unionbank.services.core.UserAuthentication;
import com.dorvenex.unionbank.wallet.customer.services.constants.Constants;
import com.dorvenex.wallet.wrapper.ExternalService;

import org.json.JSONObject;

/**
 * Delegates ExternalService operations to ServiceManager, UserAuthentication, ServiceCaller or
 * MobileBankingDao. Not every operation here reaches a backend: several return null.
 */
public class WrapperImpl implements ExternalService,Constants {

	@Override
	public JSONObject accountOpening(JSONObject jrequest) {
		
		return null;
	}

	@Override
	public JSONObject selfRegistration(JSONObject jrequest) {
		
		return null;
	}

	@Override
	public JSONObject Balance(JSONObject jrequest) {
		return null;
	}

	@Override
	public JSONObject MiniStatement(JSONObject jrequest) {
		return null;
	}

	@Override
	public JSONObject walletToWallet(JSONObject jrequest) {
		return null;
	}

	@Override
	public JSONObject Fundtransferother(JSONObject jrequest) {
		// Starts as an empty object so a thrown exception yields {} rather than null; a null
		// returned by walletNip itself still passes through.
		JSONObject respJson=new JSONObject();
		try{
		respJson=new ServiceManager().walletNip(jrequest);
		}catch(Exception e){
			e.printStackTrace();;
		}
		return respJson;
	}

	@Override
	public JSONObject fundtransferown(JSONObject jrequest) {
		JSONObject interServResp = new JSONObject();
		try{
			System.out.println("fundtransferown ----->"+" Request |"+jrequest);
			// Request and response are logged around the call; an exception skips the response
			// line.
			interServResp = new ServiceManager().walletToUnionBank(jrequest);
			System.out.println("fundtransferown ----->"+" Response |"+interServResp);
		}catch(Exception e){
			e.printStackTrace();	
		}
		return interServResp;
}
	
	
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
	public JSONObject agentFund(JSONObject jrequest) {
		JSONObject agentFundResp = new JSONObject();
		try{
		System.out.println("Service Request:"+jrequest);
			// Unlike the transfer methods, this passes the request unchanged to the static
			// ServiceCaller.route instead of a ServiceManager method.
			agentFundResp = ServiceCaller.route(jrequest);
		System.out.println("Response From Service "+agentFundResp);
		}catch(Exception e){
		e.printStackTrace();	
		}
			return agentFundResp;
	}

	@Override
	public JSONObject cashDeposit(JSONObject jrequest) {
		// A null here, as in every method that returns null directly, differs from the empty
		// object the delegating methods return on failure, so callers must check for both.
		return null;
	}

	@Override
	public JSONObject cashWithdrawal(JSONObject jrequest) {
		return null;
	}

	@Override
	public JSONObject TokenService(JSONObject jrequest) {
		return null;
	}
	@Override
	public JSONObject LimitFee(JSONObject jrequest) {
		return null;
	}
	@Override
	public JSONObject Commission(JSONObject jrequest) {
		return null;
	}

	@Override
	public JSONObject agentownwalletpull(JSONObject jrequest) {
		return null;
	}

	@Override
	public JSONObject agentownwalletpush(JSONObject jrequest) {
		return null;
	}

	@Override
	public JSONObject paybill(JSONObject jrequest) {
		JSONObject respJson=new JSONObject();
		try{
			// log a copy of the request without the pin
			JSONObject logRequest = jrequest == null ? null : new JSONObject(jrequest.toString());
			if (logRequest != null) logRequest.remove("pin");
			System.out.println("My Request >>>>>>"+logRequest);
			respJson=UserAuthentication.paybillsForWallet(jrequest);
		}catch(Exception e){
			e.printStackTrace();
		}
		return respJson;
	}

	@Override
	public JSONObject recharge(JSONObject jrequest) {
		
		return null;
	}

	@Override
	public JSONObject forgetPassword(JSONObject jrequest) {
		// No try/catch here, in forgetpasswordconfirm, userauthservice or MobileBalance, so
		// exceptions from these calls propagate to the caller.
		return UserAuthentication.sendotpForForgetPassword(jrequest);
	}
	public JSONObject forgetpasswordconfirm(JSONObject jrequest) {
		// Unlike forgetPassword, this goes straight to the data layer through MobileBankingDao.
		return MobileBankingDao.updateForgetPassword(jrequest);		
	}
	@Override
	public JSONObject PinChange(JSONObject jrequest) {
		
		return null;
	}
	@Override
	public JSONObject accountToWallet(JSONObject jrequest) {
		JSONObject respJson=new JSONObject();
		try{
		respJson=new ServiceManager().custAccountToWallet(jrequest);
		}catch(Exception e){
			e.printStackTrace();;
		}
		return respJson;
	}
	public JSONObject accountToWalletReversal(JSONObject jrequest) {
		JSONObject respJson=new JSONObject();
		try{
		// Same shape as accountToWallet, calling the reversal method on a fresh ServiceManager.
		respJson=new ServiceManager().custAccountToWalletReversal(jrequest);
		}catch(Exception e){
			e.printStackTrace();;
		}
		return respJson;
	}

	@Override
	public JSONObject userauthservice(JSONObject jrequest) {
		UserAuthentication auth = new UserAuthentication();
		
		return auth.userAuthentication(jrequest);
	}

	@Override
	public JSONObject accountOpeningWithIniDep(JSONObject jrequest) {
		
		return null;
	}

	@Override
	public JSONObject MobileBalance(JSONObject jrequest) {
		UserAuthentication auth = new UserAuthentication();
		return auth.balanceEnquiry(jrequest);
	}

}
