/*
 * Declares wallet operations as calls that each take one JSON request object and return one JSON
 * response object, with agent operations given default bodies so that an implementor need not
 * supply them.
 */
package com.dorvenex.wallet.wrapper;

import org.json.JSONObject;

public interface ExternalService {

	/**
	 * Every concrete implementor must supply each abstract method here; this contract fixes no
	 * request or response fields.
	 */
	JSONObject accountOpening(JSONObject jrequest);
	JSONObject accountOpeningWithIniDep(JSONObject jrequest);

	JSONObject selfRegistration(JSONObject jrequest);

	JSONObject userauthservice(JSONObject jrequest);

	JSONObject MobileBalance(JSONObject jrequest);
	JSONObject Balance(JSONObject jrequest);
	JSONObject MiniStatement(JSONObject jrequest);

	JSONObject walletToWallet(JSONObject jrequest);
	JSONObject Fundtransferother(JSONObject jrequest);
	JSONObject fundtransferown(JSONObject jrequest);
	JSONObject paybill(JSONObject jrequest);
	JSONObject recharge(JSONObject jrequest);
	JSONObject forgetPassword(JSONObject jrequest);
	JSONObject PinChange(JSONObject jrequest);
	JSONObject accountToWallet(JSONObject jrequest);

	// The agent wallet's operations (part 003); the customer wallet's ExternalServiceImpl has none of them.
	public default JSONObject agentownwalletpull(JSONObject jrequest) { return null; }
	
	/**
	 * Returns null unless overridden, so a caller must check for null before reading the response.
	 */
	public default JSONObject agentownwalletpush(JSONObject jrequest) { return null; }
	
	public default JSONObject agentFund(JSONObject jrequest) { return null; }
	
	public default JSONObject cashDeposit(JSONObject jrequest) { return null; }
	
	public default JSONObject cashWithdrawal(JSONObject jrequest) { return null; }
	
	public default JSONObject TokenService(JSONObject jrequest) { return null; }
	
	public default JSONObject LimitFee(JSONObject jrequest) { return null; }
	
	/**
	 * Like every default above, a call on an implementor that does not override it yields null
	 * rather than an exception.
	 */
	public default JSONObject Commission(JSONObject jrequest) { return null; }

}
