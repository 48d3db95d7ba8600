/*
 * Customer-wallet implementation of ExternalService that turns each JSON request into a call on a
 * backend service. The two account-opening methods build a wallet request through RequestUtils,
 * send it with ServiceWrapper.caller and map any exception to a fixed error reply. Every other
 * method creates a new service object per call and returns its result unchanged, exceptions
 * included. Nothing is kept between calls apart from the static logger. The agent-only default
 * methods of the interface are not overridden here, so they return null.
 */
package com.dorvenex.wallet.wrapper.impl;

import com.dorvenex.unionbank.wallet.customer.services.constants.Constants;
import com.dorvenex.unionbank.wallet.customer.services.core.support.RequestUtils;
import com.dorvenex.wallet.core.service.ServiceWrapper;
import com.dorvenex.wallet.wrapper.ExternalService;

import org.apache.log4j.Logger;
import org.json.JSONObject;

public class ExternalServiceImpl implements ExternalService, Constants {

	private static Logger log = Logger.getLogger(ExternalServiceImpl.class);

	@Override
	public JSONObject accountOpening(JSONObject jrequest) {
		// Created before the try so that the catch has an object to fill; if RequestUtils throws,
		// the reply is just {"respcode":"99","respdesc":"INTERNAL ERROR"}.
		JSONObject response = new JSONObject();
		JSONObject walletRequest = new JSONObject();
		try {
			log.info("Wallet Account Open Request|" + jrequest);
			walletRequest = RequestUtils.accountOpening(jrequest);
			log.info("Wallet Account Open Request|" + walletRequest);
			response = new ServiceWrapper().caller(walletRequest);
			log.info("Wallet Account Open Response|" + response);
			
		} catch (Exception e) {
			e.printStackTrace();
			response.put("respcode", "99");
			response.put("respdesc", "INTERNAL ERROR");
		}
		
		return response;
	}

	@Override
	public JSONObject selfRegistration(JSONObject jrequest) {
		return new SelfRegistrationServiceImpl().selfRegistration(jrequest);
	}

	@Override
	public JSONObject userauthservice(JSONObject jrequest) {
		return new UserAuthService().userauthservice(jrequest);
	}

	@Override
	public JSONObject Balance(JSONObject jrequest) {
		return new NonTransctionServices().balanceInquiry(jrequest);
	}

	

	@Override
	public JSONObject MiniStatement(JSONObject jrequest) {
		return new NonTransctionServices().ministatement(jrequest);
	}

	@Override
	public JSONObject walletToWallet(JSONObject jrequest) {
		return new FundTransferServiceImpl().walletToWalletTransfer(jrequest);
	}
	@Override
	public JSONObject Fundtransferother(JSONObject jrequest) {
		return new FundTransferServiceImpl().fundtransferotherbank(jrequest);
	}

	@Override
	public JSONObject fundtransferown(JSONObject jrequest) {
		return new FundTransferServiceImpl().fundtransferownbank(jrequest);
	}

	@Override
	public JSONObject paybill(JSONObject jrequest) {
		return new FundTransferServiceImpl().payBill(jrequest);
	}

	@Override
	public JSONObject recharge(JSONObject jrequest) {
		// Airtime recharge goes through the same transfer service as bill payment, by way of its
		// airtime method.
		return new FundTransferServiceImpl().paybillairtime(jrequest);
	}

	@Override
	public JSONObject forgetPassword(JSONObject jrequest) {
		// Returns null rather than an error reply, so a caller that reads fields from it must
		// check for null first.
		return null;
	}

	@Override
	public JSONObject PinChange(JSONObject jrequest) {
		return null;
	}

	@Override
	public JSONObject accountToWallet(JSONObject jrequest) {
		return new FundTransferServiceImpl().accountToWallet(jrequest);
	}

	@Override
	public JSONObject accountOpeningWithIniDep(JSONObject jrequest) {
		JSONObject response = new JSONObject();
		JSONObject walletRequest = new JSONObject();
		try {
			log.info("Wallet Account Open Request|" + jrequest);
			// Same flow and same error reply as accountOpening; only the request builder differs.
			walletRequest = RequestUtils.accountOpeningWithIni(jrequest);
			log.info("Wallet Account Open Request|" + walletRequest);
			response = new ServiceWrapper().caller(walletRequest);
			log.info("Wallet Account Open Response|" + response);

		} catch (Exception e) {
			e.printStackTrace();
			response.put("respcode", "99");
			response.put("respdesc", "INTERNAL ERROR");
		}
		
		return response;
	}

	@Override
	public JSONObject MobileBalance(JSONObject jrequest) {
		return new NonTransctionServices().mobileBalanceInquiry(jrequest);
	}

}
