package com.dorvenex.wallet.wrapper;

import org.json.JSONObject;

/**
 * Each operation takes a request JSONObject and returns a response JSONObject. Some
 * implementations return null or a fixed reply, so callers should check the result.
 */
public interface ExternalService {



	
	public JSONObject agentownwalletpull(JSONObject jrequest);
	
	public JSONObject agentownwalletpush(JSONObject jrequest);
	
	public JSONObject accountOpening(JSONObject jrequest);
	
	public JSONObject agentFund(JSONObject jrequest);
	
	public JSONObject cashDeposit(JSONObject jrequest);
	
	public JSONObject cashWithdrawal(JSONObject jrequest);
	
	public JSONObject Fundtransferother(JSONObject jrequest);

	public JSONObject fundtransferown(JSONObject jrequest);
	
	public JSONObject paybill(JSONObject jrequest);
	
	public JSONObject PinChange(JSONObject jrequest);
	
	public JSONObject Balance(JSONObject jrequest);
	
	public JSONObject MiniStatement(JSONObject jrequest);
	
	public JSONObject TokenService(JSONObject jrequest);
	
	public JSONObject LimitFee(JSONObject jrequest);
	
	public JSONObject Commission(JSONObject jrequest);
	

}
