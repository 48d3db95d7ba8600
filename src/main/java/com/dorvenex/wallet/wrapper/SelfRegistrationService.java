/*
 * Contract for self-registration checks of transaction PIN, OTP and wallet mobile number.
 */
package com.dorvenex.wallet.wrapper;

import org.json.JSONObject;

public interface SelfRegistrationService {

	JSONObject walletvalidatetxnpin(JSONObject jrequest);

	JSONObject walletotpvalidation(JSONObject jrequest);

	JSONObject isWalletMobilno(JSONObject jrequest);

}
