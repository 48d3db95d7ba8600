/*
 * Tops up an agent's wallet from the agent's bank account in two legs. agenttopup records the
 * request, checks the PIN and the agent limit, and then asks the bank wrapper to debit the agent's
 * core account. agentFundWalletTrans then credits the agent's wallet through the wallet service.
 * Both legs share the request object: agenttopup writes into it the references and accounts that
 * agentFundWalletTrans reads, so agenttopup must run first. Each successful leg writes a
 * settlement entry, a debit and then a credit, under the same two references. A failed or
 * interrupted wallet leg is answered with an AGENTFUNDREV reversal of the bank debit.
 */
package com.dorvenex.unionbank.wallet.agent.services.core;

import com.dorvenex.ubn.dao.ExceptionDao;
import com.dorvenex.unionbank.wallet.agent.services.constants.Constants;
import com.dorvenex.unionbank.wallet.agent.services.dao.AgentDao;
import com.dorvenex.unionbank.wallet.agent.services.dao.AgentFundTransIniDao;
import com.dorvenex.unionbank.wallet.agent.services.dao.SettlementUnSettlementDAO;
import com.dorvenex.wallet.bank.WrapperImpl;
import com.dorvenex.wallet.core.service.ServiceWrapper;

import java.security.SecureRandom;

import org.apache.log4j.Logger;
import org.json.JSONObject;

public class AgentTopupService implements Constants {
	private static Logger logger = Logger.getLogger(AgentTopupService.class);
	/**
	 * Supplies the random digits of the bank-side reference transpayref built in agenttopup.
	 */
	private static final SecureRandom REF_RANDOM = new SecureRandom();

	/**
	 * Starts with GEN_RESP_CODE and ERR_GEN_MSG and keeps them unless a later step overwrites
	 * them. A limit check that does not answer "00" makes the method return the limit service's
	 * own response object instead of responseJSON.
	 */
	public static JSONObject agenttopup(JSONObject request) {
		JSONObject responseJSON = new JSONObject();
		JSONObject agenttopupresp = new JSONObject();
		JSONObject agenttopupRevResp = new JSONObject();
		JSONObject fundReversal = null; // the top-up's debit at the bank while its wallet leg is not done
		try {

			responseJSON.put("respcode", GEN_RESP_CODE);
			responseJSON.put("respdesc", ERR_GEN_MSG);

			// transpayref keys the bank leg and payref keys the wallet leg. Both are copied into
			// request so that agentFundWalletTrans and the catch block can read them back.
			String transpayref = "AW".concat(String.valueOf(Math.abs(REF_RANDOM.nextLong())));// agent
																								// wallet
																								// transaction
																								// reference
																								// no
			String payref = walagnfund.concat(String.valueOf(System.nanoTime())); // wallet
																				// reference
																				// no
			request.put("walrefno", payref);
			request.put("transpayref", transpayref);

			// getString throws if any of these four keys is missing, which lands in the catch
			// block while fundReversal is still null, so nothing is reversed.
			String userid = request.getString("userid");
			String pin = request.getString("pin");
			String amount = request.getString("amount");
			String channel = request.getString("channel");

			// Agent Fund Request Initiate...
			AgentFundTransIniDao.fundtransIniData(userid, userid, amount, request, "AGENTTOPUP", channel,
					transpayref);

			System.out.println("userid [" + userid + "]  pin [****]");
			System.out.println("userid [" + userid + "]  dbpin [****]");

			// The initiation record above is written before this PIN check, so a request with a
			// rejected PIN still leaves a record.
			if (AgentDao.isAgentPin(userid, pin)) {
				// Agent limit check before funding
				JSONObject limitObj = new JSONObject();
				limitObj.put("reqtype", "AGENTLMTCHECK");
				limitObj.put("channel", channel);
				limitObj.put("userid", userid);
				limitObj.put("amount", amount);
				limitObj.put("servicecode", "AGENTFUND");

				System.out.println("userid|" + userid + "|Limit Request|" + limitObj);

				// The limit check runs before any money moves, so a rejected limit needs no
				// reversal.
				JSONObject limitRespObj = AgentWalletServiceCaller.route(limitObj);

				String limitRespCode = limitRespObj.getString("respcode");

				System.out.println("userid|" + userid + "|limitRespCode|" + limitRespCode + "|Limit Response Object |"
						+ limitRespObj);

				if (!"00".equals(limitRespCode)) {
					return limitRespObj;
				}

				String dracc = "";
				String cracc = AgentDao.getagentaccount(userid);
				request.put("cracc", cracc);

				// agentcoreAct is the bank account the AGENTFUND call debits, while cracc is the
				// wallet account that agentFundWalletTrans credits later.
				String agentcoreAct = AgentDao.getagentcoreaccount(userid);
				request.put("agentaccount", agentcoreAct);

				// The same object is sent again for the reversal with only reqtype changed, so the
				// reversal carries the same account, amount and payref as the debit.
				JSONObject fundRequest = new JSONObject();
				fundRequest.put("agentaccount", agentcoreAct);
				fundRequest.put("amount", amount);
				fundRequest.put("agentbranchCode", "232");
				fundRequest.put("channel", channel);
				fundRequest.put("username", userid);
				fundRequest.put("reqtype", "AGENTFUND");
				fundRequest.put("crnarration", "CDP:USA/Float " + dracc + " to " + cracc);
				fundRequest.put("payref", transpayref);

				System.out.println("userid [" + userid + "] request [" + fundRequest + "]");

				agenttopupresp = new WrapperImpl().agentFund(fundRequest);
				// The bank's answer is stored against transpayref whatever its response code.
				AgentFundTransIniDao.fundtransRespData(transpayref, agenttopupresp);
				System.out.println("userid [" + userid + "] topup response [" + agenttopupresp + "]");

				if ("00".equals(agenttopupresp.getString("respcode"))) {
					// From here until the wallet leg answers, an exception reaches the catch block
					// with fundReversal set, and the catch block then reverses the debit. Such an
					// exception could come from the settlement write or from reading the wallet
					// response.
					fundReversal = fundRequest;

					System.out.println("settlement -----");

					SettlementUnSettlementDAO.persistSettlemtEnteries(userid, transpayref, payref, "AGENTFUND",
							amount, channel, "-", false, 'D', amount, "0");

					// Agent Mobile Wallet Topup in wallet trans
					agenttopupresp = agentFundWalletTrans(request);

					// agentFundWalletTrans catches its own exceptions, so a wallet failure arrives
					// here as a null response or a response without "00", not as an exception.
					if (null != agenttopupresp && "00".equals(agenttopupresp.getString("respcode"))) {
						// Clearing fundReversal after a successful wallet credit keeps a later
						// exception from reversing a completed top-up.
						fundReversal = null;

						responseJSON.put("respcode", AGENTFUND_RESPCODE);
						responseJSON.put("respdesc", AGENTFUND_SUCCESS);

					} else {

						responseJSON.put("respcode", AGENTFUND_ERRCODE);
						responseJSON.put("respdesc", AGENTFUND_FAILMSG);

						/* Agent Fund Reversal */
						fundReversal = null;
						// fundReversal was cleared just before this, so if the reversal call
						// itself throws, the catch block does not send a second AGENTFUNDREV.
						fundRequest.put("reqtype", "AGENTFUNDREV");

						agenttopupRevResp = new WrapperImpl().agentFund(fundRequest);
						// settlement - Agent Fund Credit
						if ("00".equals(agenttopupRevResp.getString("respcode"))) {

							// The credit entry offsets the debit entry written after the bank
							// debit, and it is written only when the reversal answers "00". The
							// reversal response is logged in every case.
							SettlementUnSettlementDAO.persistSettlemtEnteries(userid, transpayref, payref,
									"AGENTFUND", amount, channel, "-", true, 'C', amount, "0");

						}
						logger.info("USERID|" + userid + "|Agenttopup respnse|" + agenttopupRevResp);

					}

				} else {

					// The bank debit did not succeed, so no settlement entry is written and no
					// reversal is needed.
					responseJSON.put("respcode", AGENTFUND_ERRCODE2);
					responseJSON.put("respdesc", AGENTFUND_FAILMSG);

				}

			} else {

				responseJSON.put("respcode", INVPIN_CODE);
				responseJSON.put("respdesc", INV_PIN_MSG);

			}

		} catch (Exception e) {
			e.printStackTrace();
			ExceptionDao.trackExceptions(e,
					"com.dorvenex.unionbank.wallet.agent.services.core.AgentTopupService.agenttopup");
			// optString keeps a missing key from throwing again inside the catch block; the
			// references were put into request before any debit was made.
			if (null != fundReversal) {
				/* Agent Fund Reversal of the debit whose wallet leg was not done */
				fundReversal.put("reqtype", "AGENTFUNDREV");
				agenttopupRevResp = new WrapperImpl().agentFund(fundReversal);
				if (null != agenttopupRevResp && "00".equals(agenttopupRevResp.optString("respcode"))) {
					SettlementUnSettlementDAO.persistSettlemtEnteries(request.optString("userid"), request.optString("transpayref"),
							request.optString("walrefno"), "AGENTFUND", request.optString("amount"), request.optString("channel"), "-", true,
							'C', request.optString("amount"), "0");
				}
			}
		}

		return responseJSON;
	}

	/**
	 * Builds a TRANSAC request that credits wallet account cracc with amount and sends it through
	 * ServiceWrapper. When the answer is "00", it writes the credit settlement entry. It expects
	 * request to carry transpayref, cracc, agentaccount and walrefno, which agenttopup adds. A
	 * missing key throws a JSONException, which is caught below, and the generic response is then
	 * returned.
	 */
	public static JSONObject agentFundWalletTrans(JSONObject request) {
		JSONObject agentFundresp = new JSONObject();
		try {

			String dracc = "";
			JSONObject jrequest = new JSONObject();
			agentFundresp.put("respcode", GEN_RESP_CODE);
			agentFundresp.put("respdesc", ERR_GEN_MSG);

			String userid = request.getString("userid");
			String transpayref = request.getString("transpayref");
			String cracc = request.getString("cracc");
			String amount = request.getString("amount");
			String channel = request.getString("channel");
			String agentaccount = request.getString("agentaccount");
			String payref = request.getString("walrefno");

			JSONObject jheader = new JSONObject();
			jheader.put("userid", userid); // user id
			jheader.put("flowid", String.valueOf(System.currentTimeMillis())); // unique
																				// request
																				// id
			jheader.put("channel", channel);
			jheader.put("requesttype", "TRANSAC");
			jheader.put("nanotime", "" + System.nanoTime());

			JSONObject jbody = new JSONObject();
			// txnrefno is the wallet-side reference, and exttxnrefno ties the wallet entry back to
			// the bank-side transpayref.
			jbody.put("txnrefno", payref);
			jbody.put("craccount", cracc);
			jbody.put("cracctype", "W");
			jbody.put("txnamount", amount);
			jbody.put("curreny", "NAIRA");
			jbody.put("txntype", "A");
			jbody.put("servicecode", "AGENTFUND");
			jbody.put("exttxnrefno", transpayref);
			jbody.put("crnarration", "CDP:USA/Float " + dracc + " to " + cracc + " num");
			jbody.put("drnarration", "CDP:USA/Float " + dracc + " to " + cracc + " num");
			jbody.put("feenarration", "CDP:USA/Float " + dracc + " to " + cracc + " num");
			jbody.put("txnexactcode", "000001");
			jbody.put("txnnano", System.nanoTime() + "");

			JSONObject extinfo = new JSONObject();
			// The agent's core bank account travels in extrainfo beside the wallet account being
			// credited.
			extinfo.put("coreacctno", agentaccount);

			jbody.put("extrainfo", extinfo);

			jrequest.put("jheader", jheader);
			jrequest.put("jbody", jbody);
			System.out.println(jrequest);

			System.out.println("userid [" + userid + "] jrequest [" + jrequest + "]");

			// If this call throws, agentFundresp keeps the generic code and no settlement entry is
			// written; if it returns null, the null goes back to the caller.
			agentFundresp = new ServiceWrapper().caller(jrequest);

			System.out.println("userid [" + userid + "] response " + agentFundresp);

			// settlement - Agent Fund Credit
			if (null != agentFundresp && "00".equals(agentFundresp.getString("respcode"))) {

				System.out.println("settlement -----");

				// This credit entry uses the same transpayref and payref as the debit entry that
				// agenttopup wrote for the bank leg.
				SettlementUnSettlementDAO.persistSettlemtEnteries(userid, transpayref, payref, "AGENTFUND",
						amount, channel, "-", true, 'C', amount, "0");
			}

		} catch (Exception e) {
			e.printStackTrace();
			ExceptionDao.trackExceptions(e,
					"com.dorvenex.unionbank.wallet.agent.services.core.AgentTopupService.agentFundWalletTrans");
		}
		return agentFundresp;
	}
}
