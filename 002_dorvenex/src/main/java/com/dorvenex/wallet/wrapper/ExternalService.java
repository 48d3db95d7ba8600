package com.dorvenex.wallet.wrapper;

import org.json.JSONObject;

public interface ExternalService {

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

}
