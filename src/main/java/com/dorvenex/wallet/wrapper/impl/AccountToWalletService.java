/*
 * Moves funds from a customer bank account into a wallet in two legs. The first leg sends an agent
 * top-up request to ServiceManager. Only when that answers 00 does the second leg post a transfer
 * through ServiceWrapper, crediting the beneficiary's wallet, keyed by mobile number, from a fixed
 * debit account. If the second leg returns null or a non-00 code, the same top-up request is sent
 * for reversal so the first leg is undone.
 */
package com.dorvenex.wallet.wrapper.impl;

import com.dorvenex.unionbank.services.core.ServiceManager;
import com.dorvenex.wallet.core.service.ServiceWrapper;

import java.util.Random;

import org.apache.log4j.Logger;
import org.json.JSONObject;

public class AccountToWalletService {

	private static Logger logger = Logger.getLogger(AccountToWalletService.class);

	/**
	 * Requires userid, amount, custact and walletbenmobno; a missing key throws and the 02 default
	 * set first is returned. Results are 00 when both legs succeed, 01 when the second leg fails
	 * and is reversed, and 02 when the first leg fails.
	 */
	public static JSONObject accountToWallet(JSONObject requestObj) {

		JSONObject responseJSON = new JSONObject();
		JSONObject jrequest = new JSONObject();
		try {
			responseJSON.put("respcode", "02");
			responseJSON.put("respdesc", "Something Went Wrong.Please Try again.");

			String dracc = "XXXXXXXXXXXX";
			String userid = requestObj.getString("userid");
			String amount = requestObj.getString("amount");
			String custact = requestObj.getString("custact");
			String walletbenmobno = requestObj.getString("walletbenmobno");
			// The wallet is addressed by its mobile number, so the beneficiary number is used
			// directly as the credit account.
			String cracc = walletbenmobno;
			logger.info("cracc|" + cracc + "|walletbenmobno" + walletbenmobno);

			JSONObject topupRequest = new JSONObject();
			topupRequest.put("agentaccount", custact); // from acc
			topupRequest.put("amount", amount);
			topupRequest.put("agentbranchCode", "232");
			topupRequest.put("channel", "MOBILE");
			topupRequest.put("username", userid);
			topupRequest.put("reqtype", "AGENTTOPUP");
			// The nanosecond clock value serves as the top-up payment reference, and the reversal
			// later reuses it.
			topupRequest.put("payref", String.valueOf(System.nanoTime()));
			topupRequest.put("crnarration", "CDP:USA/Float " + dracc + " to " + cracc);
			logger.info("userid [" + userid + "] request [" + topupRequest + "]");

			JSONObject resptopup = new ServiceManager().accountToWallet(topupRequest);

			logger.info("userid [" + userid + "] topup response [" + resptopup + "]");

			if ("00".equals(resptopup.getString("respcode"))) {
				String payref = String.valueOf(Math.abs(new Random().nextLong()));

				JSONObject jheader = new JSONObject();
				jheader.put("userid", userid);
				jheader.put("flowid", String.valueOf(System.currentTimeMillis()));
				jheader.put("channel", "MOBILE");
				jheader.put("requesttype", "TRANSAC");
				jheader.put("nanotime", System.nanoTime() + "");
				JSONObject jbody = new JSONObject();
				jbody.put("txnrefno", System.currentTimeMillis() + "");
				jbody.put("draccount", dracc);
				jbody.put("craccount", cracc);
				jbody.put("dracctype", "S");
				jbody.put("cracctype", "W");
				jbody.put("txnamount", amount);
				jbody.put("curreny", "NAIRA");
				jbody.put("txntype", "A");
				jbody.put("servicecode", "AGENTFUND");
				// The external reference is a random number, independent of txnrefno, which comes
				// from the millisecond clock.
				jbody.put("exttxnrefno", payref);
				jbody.put("crnarration", "CDP:USA/Float " + dracc + " to " + cracc + " num");
				jbody.put("drnarration", "CDP:USA/Float " + dracc + " to " + cracc + " num");
				jbody.put("feenarration", "CDP:USA/Float " + dracc + " to " + cracc + " num");
				jbody.put("txnexactcode", "000001");
				jbody.put("txnnano", System.nanoTime() + "");
				jrequest.put("jheader", jheader);
				jrequest.put("jbody", jbody);
				System.out.println(jrequest);
				logger.info("userid [" + userid + "] jrequest [" + jrequest + "]");

				JSONObject resp = new ServiceWrapper().caller(jrequest);
				logger.info("userid [" + userid + "] response " + resp + "");
				if (resp != null && "00".equals(resp.getString("respcode"))) {
					responseJSON.put("respcode", "00");
					responseJSON.put("respdesc", "SUCCESS");
				} else {
					// Reuses the original top-up request so the reversal carries the same account,
					// amount and reference as the first leg.
					new ServiceManager().custAccountToWalletReversal(topupRequest);
					responseJSON.put("respcode", "01");
					responseJSON.put("respdesc", "FAIL");
				}

			} else {
				responseJSON.put("respcode", "02");
				responseJSON.put("respdesc", "Something went worng");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseJSON;
	}

}
