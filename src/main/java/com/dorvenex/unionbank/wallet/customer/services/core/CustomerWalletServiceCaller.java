/*
 * Dispatches a JSON request to a wallet service by its reqtype field and returns that service's
 * JSON response unchanged. Known types go either to a service instance created for the call
 * (AccountOpenServiceImpl, ExternalServiceImpl, SelfRegistrationServiceImpl,
 * FundTransferServiceImpl or PayBillService) or to static UpdatePasswordService methods. Only
 * unknown types and JSON errors produce a response built here.
 */
package com.dorvenex.unionbank.wallet.customer.services.core;

import com.dorvenex.unionbank.wallet.customer.services.constants.Constants;
import com.dorvenex.wallet.wrapper.impl.AccountOpenServiceImpl;
import com.dorvenex.wallet.wrapper.impl.ExternalServiceImpl;
import com.dorvenex.wallet.wrapper.impl.FundTransferServiceImpl;
import com.dorvenex.wallet.wrapper.impl.PayBillService;
import com.dorvenex.wallet.wrapper.impl.SelfRegistrationServiceImpl;
import com.dorvenex.wallet.wrapper.impl.UpdatePasswordService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing Constants lets the case labels and key names be written unqualified. The string
 * switch needs its labels to be compile-time constants, which interface fields are.
 */
public class CustomerWalletServiceCaller implements Constants {
	public static JSONObject route(final JSONObject jsonRequest) {

		final JSONObject response = new JSONObject();

		try {

			// This read comes before the fallback values are set. A missing reqtype makes
			// getString throw, and the catch then returns an empty object with no respcode.
			String requestType = jsonRequest.getString("reqtype");
			// The fallback 99 INTERNAL ERROR survives only when a JSONException raised after this
			// point is caught below. Every matched case returns the service's own object instead.
			response.put(respcode, "99");
			response.put(respdesc, "INTERNAL ERROR");
			switch (requestType) {

			case ACTOPENTYPELIST:
				return new AccountOpenServiceImpl().listaccountopentype(jsonRequest);
			case GETCUSTINFO:
				return new AccountOpenServiceImpl().getCustomerInfo(jsonRequest);
			case WALLETACTOPEN:
				return new ExternalServiceImpl().accountOpening(jsonRequest);
			case WALLETACTOPENDEP:
				return new ExternalServiceImpl().accountOpeningWithIniDep(jsonRequest);
			case ISWALLETMOB:
				return new SelfRegistrationServiceImpl().isWalletMobilno(jsonRequest);
			case SELFREGOTPVAL:
				return new SelfRegistrationServiceImpl().walletotpvalidation(jsonRequest);
			case VALIDATETXNPIN:
				return new SelfRegistrationServiceImpl().walletvalidatetxnpin(jsonRequest);
			case WALLETSELFREG:
				return new ExternalServiceImpl().selfRegistration(jsonRequest);
			case USERAUTH:
				return new ExternalServiceImpl().userauthservice(jsonRequest);
			case MOBILEBALENQ:
				return new ExternalServiceImpl().MobileBalance(jsonRequest);
			case BALENQ:
				return new ExternalServiceImpl().Balance(jsonRequest);
			case MINISTMT:
				return new ExternalServiceImpl().MiniStatement(jsonRequest);
			case FETCHWALLETCUSTINFO:
				return new FundTransferServiceImpl().fetchwalleetcustinfo(jsonRequest);
			case WALLETTOWALLET:
				return new ExternalServiceImpl().walletToWallet(jsonRequest);
			case WALLETTOUNIONTRANS:
				return new ExternalServiceImpl().fundtransferown(jsonRequest);
			case WALLETTOOTHERTRANS:
				return new ExternalServiceImpl().Fundtransferother(jsonRequest);
			case CUSPAYBILL:
				return new PayBillService().paybill(jsonRequest);
			case ACTTOWALLETTRANS:
				return new ExternalServiceImpl().accountToWallet(jsonRequest);
			case FORGET_PASSWORD:
				return UpdatePasswordService.forgetPassword(jsonRequest);
			case FORGET_PASS_CONF:
				return UpdatePasswordService.forgetPasswordConfirmation(jsonRequest);
			case DESIRE_PASSWORD:
				return UpdatePasswordService.desirepassword(jsonRequest);
			case CHANGE_PASSWORD:
				return UpdatePasswordService.changepassword(jsonRequest);
			// Unknown request types overwrite the fallback with code 88.
			default:
				response.put(respcode, "88");
				response.put(respdesc, "UNKNOWN SERVICE REQUEST");				
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return response;
	}
}
