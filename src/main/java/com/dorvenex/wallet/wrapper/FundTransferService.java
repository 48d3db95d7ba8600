/*
 * Contract for wallet money-movement operations: customer lookup, wallet, own-bank, other-bank and
 * account-to-wallet transfers, name enquiry, bill payment and airtime, each taking and returning a
 * JSONObject.
 */
package com.dorvenex.wallet.wrapper;

import org.json.JSONObject;

public interface FundTransferService {

	JSONObject fetchwalleetcustinfo(JSONObject jrequest);

	JSONObject walletToWalletTransfer(JSONObject jrequest);

	JSONObject fundtransferownbank(JSONObject jrequest);

	JSONObject fundtransferotherbank(JSONObject jrequest);

	JSONObject accountToWallet(JSONObject jrequest);

	JSONObject nipNameEnquiry(JSONObject jrequest);

	JSONObject payBill(JSONObject jrequest);

	JSONObject ussdairtime(JSONObject requestJSON);

	JSONObject paybillairtime(JSONObject requestJSON);

}
