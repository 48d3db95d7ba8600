/*
 * Contract for listing account-opening types and fetching customer details as JSON.
 */
package com.dorvenex.wallet.wrapper;

import org.json.JSONObject;

public interface AccountOpenService {

	JSONObject listaccountopentype(JSONObject jrequest);

	JSONObject getCustomerInfo(JSONObject jrequest);

}
