/*
 * Runs an agent-assisted cash withdrawal in two requests. agentCashWdlInitiation checks the
 * agent's PIN, gets a reference and token from TokenServices, and AgentCashWdlInitInsert stores a
 * TRANSAC record through CashdepositDetails and returns that reference. agentCashWdlConfirm later
 * validates the reference and token. On success accountToWallet calls WrapperImpl.accountToWallet
 * for the bank leg, then actToWalletTrans credits the wallet through ServiceWrapper, and
 * WrapperImpl reverses the bank leg if the wallet credit fails. Results travel as JSONObjects in
 * which respcode "00" means success.
 */
package com.dorvenex.unionbank.wallet.agent.services.core;

import com.dorvenex.ubn.dao.ExceptionDao;
import com.dorvenex.unionbank.wallet.agent.services.constants.Constants;
import com.dorvenex.unionbank.wallet.customer.services.core.support.CustomerCommonUtil;
import com.dorvenex.unionbank.wallet.agent.services.dao.AgentDao;
import com.dorvenex.unionbank.wallet.customer.services.dao.CommonDao;
import com.dorvenex.unionbank.wallet.agent.services.dao.CashdepositDetails;
import com.dorvenex.wallet.bank.WrapperImpl;
import com.dorvenex.wallet.core.service.ServiceWrapper;

import java.util.Random;

import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing Constants lets actToWalletTrans use GEN_RESP_CODE and ERR_GEN_MSG unqualified.
 */
public class AgentCoreActCashWithdrawal implements Constants {
	private static Logger logger = Logger.getLogger(AgentCoreActCashWithdrawal.class);

	/**
	 * Needs userid and pin, plus the custmobno, sourceaccount, channel and amount keys that
	 * AgentCashWdlInitInsert reads.
	 */
	public JSONObject agentCashWdlInitiation(JSONObject request) {
		JSONObject responseJSON = new JSONObject();

		try {
			String userid = request.getString("userid");

			String pin = request.getString("pin");

			// These defaults are written after userid and pin are read, so a missing key throws
			// first and the caller gets an empty JSON rather than "02".
			responseJSON.put("respcode", "02");
			responseJSON.put("respdesc", "Something Went Wrong.Please Try again.");

			System.out.println(new StringBuilder("userid [").append(userid).append("]  pin [").append("****").append("]")
					.toString());

			// The stored PIN is fetched only to log whether one exists, masked as ****; the
			// decision below rests on isAgentPin.
			String dbpin = AgentDao.getCustomerPin(userid);

			System.out.println(new StringBuilder("userid [").append(userid).append("]  dbpin [")
					.append(dbpin == null ? "null" : "****").append("]").toString());


			if (AgentDao.isAgentPin(userid, pin)) {
				// The token JSON must carry refrenceno and token; the reference becomes the stored
				// record's id and is what the caller gets back.
				JSONObject tokenJson = TokenServices.genarateToken(request);
				responseJSON = AgentCashWdlInitInsert(request, tokenJson);

			}

			else {
				responseJSON.put("respcode", "01");
				responseJSON.put("respdesc", "Invalid pin");
			}

		} catch (Exception e) {
			e.printStackTrace();
			ExceptionDao.trackExceptions(e,
					"com.dorvenex.unionbank.wallet.agent.services.core.AgentCashWithdrwalService.agentCashWdlInitiation");
		}
		return responseJSON;
	}

	/**
	 * Builds one TRANSAC record that debits the customer's source account (type C) and credits the
	 * agent's float account (type W), with zero fee and zero commission shares.
	 */
	public JSONObject AgentCashWdlInitInsert(JSONObject request, JSONObject tokenJson) {
		JSONObject responseJSON = new JSONObject();
		JSONObject jrequest = new JSONObject();
		try {
			String custmobno = CustomerCommonUtil.getMobNo(request.getString("custmobno"));
			String dracc = request.getString("sourceaccount");// customer account
			String cracc = AgentDao.getagentaccount(request.getString("userid"));// agent float account
			String refernceno = tokenJson.getString("refrenceno");
			// Math.abs of a random long gives a non-negative number string, except for
			// Long.MIN_VALUE, for which Math.abs returns the same negative value.
			String payref = String.valueOf(Math.abs(new Random().nextLong()));

			jrequest.put("id", tokenJson.getString("refrenceno"));
			jrequest.put("userid", request.getString("userid"));
			// flowid and txnrefno are millisecond timestamps, so two requests in the same
			// millisecond carry equal values.
			jrequest.put("flowid", new StringBuilder(String.valueOf(System.currentTimeMillis())).toString());
			jrequest.put("channel", request.getString("channel"));
			jrequest.put("requesttype", "TRANSAC");
			jrequest.put("nanotime", new StringBuilder().append(System.nanoTime()).toString());

			jrequest.put("txnrefno", new StringBuilder().append(System.currentTimeMillis()).toString());
			jrequest.put("draccount", dracc);
			jrequest.put("craccount", cracc);
			jrequest.put("dracctype", "C");
			jrequest.put("cracctype", "W");
			jrequest.put("txnamount", request.getString("amount"));
			jrequest.put("feeamt", "0.00");
			jrequest.put("feeaccount", "");
			jrequest.put("curreny", "NAIRA");
			jrequest.put("txntype", "A");
			jrequest.put("servicecode", "AGCASHWTHD");
			jrequest.put("exttxnrefno", payref);
			jrequest.put("crnarration", new StringBuilder("CWR:USA/Cust ").append(dracc).append(" to ").append(cracc)
					.append(" num").toString());
			jrequest.put("drnarration", new StringBuilder("CWR:USA/Cust ").append(dracc).append(" to ").append(cracc)
					.append(" num").toString());
			jrequest.put("feenarration", "fee narration");
			jrequest.put("txnexactcode", "000001");
			jrequest.put("txnnano", new StringBuilder().append(System.nanoTime()).toString());
			jrequest.put("custmobno", custmobno);

			// Every commission share is sent as "0" for this service code.
			String agent = "0";
			String bank = "0";
			String ceva = "0";
			String superagent = "0";
			String vat = "0";
			jrequest.put("bank", bank);
			jrequest.put("ceva", ceva);
			jrequest.put("agent", agent);
			jrequest.put("superagent", superagent);
			jrequest.put("vat", vat);

			System.out.println(new StringBuilder("Userid [").append(request.getString("userid"))
					.append("] TRANSAC request [").append(jrequest).append("]").toString());
			JSONObject resp = CashdepositDetails.inserdepostDet(jrequest);
			System.out.println(new StringBuilder("Userid [").append(request.getString("userid"))
					.append("] TRANSAC response [").append(resp).append("]").toString());

			// A null resp or any code other than "00" goes to the else branch; a non-null resp
			// without respcode makes getString throw, and the caller then gets an empty JSON.
			if ((resp != null) && ("00".equals(resp.getString("respcode")))) {

				String smsmsg = new StringBuilder(
						"Cash withdrawal Required for Authentication.Your Reference  No ").append(refernceno)
								.append(" ").append("and otp ").append(tokenJson.getString("token")).toString();

				responseJSON.put("respcode", "00");
				responseJSON.put("respdesc", "SUCCESS");
				responseJSON.put("refrenceno", refernceno);
			} else {
				// The store's own respdesc is passed through when present, otherwise a generic
				// failure text.
				String respdesc = (resp != null && resp.has("respdesc")) ? resp.getString("respdesc")
						: "Cash Withdrawal Transaction Failed.";

				responseJSON.put("respcode", "02");
				responseJSON.put("respdesc", respdesc);
			}

		} catch (Exception e) {
			e.printStackTrace();

			ExceptionDao.trackExceptions(e,
					"com.dorvenex.unionbank.wallet.agent.services.core.AgentCashWithdrwalService.AgentCashWdlInitInsert");
		}
		return responseJSON;
	}

	/**
	 * Second step; the request must hold what TokenServices.validateToken checks and also the keys
	 * accountToWallet and actToWalletTrans read, including cracc for the wallet credit.
	 */
	public static JSONObject agentCashWdlConfirm(JSONObject request) {
		JSONObject responseJSON = new JSONObject();
		try {
			String userid = request.getString("userid");
			System.out.println(
					new StringBuilder("userid [").append(userid).append("] walet token [").append(request).append("]")
							.toString());

			// If the validation reply lacks respcode, getString throws and an empty JSON is
			// returned.
			JSONObject repsjson = TokenServices.validateToken(request);

			System.out.println(new StringBuilder("userid [").append(userid).append("] walet token response [")
					.append(repsjson).append("]").toString());

			if ("00".equals(repsjson.getString("respcode"))) {

				responseJSON = accountToWallet(request);

			} else {
				responseJSON.put("respcode", "02");
				responseJSON.put("respdesc", "Your reference/otp invalid.Please check and try again");
			}

		} catch (Exception e) {
			e.printStackTrace();

			ExceptionDao.trackExceptions(e,
					"com.dorvenex.unionbank.wallet.agent.services.core.AgentCashWithdrwalService.agentCashWdlConfirm");
		}
		return responseJSON;
	}

	/**
	 * Runs the bank leg, then the wallet leg, reversing the bank leg when the wallet leg fails,
	 * and in the finally block records the outcome through CommonDao.walletfundTrans.
	 */
	public static JSONObject accountToWallet(JSONObject requestJSON) {

		JSONObject wallerTransJson = new JSONObject();
		JSONObject responseJSON = new JSONObject();

		JSONObject bankRespObj = new JSONObject();
		String bankRespCode = null;
		String bnkRespMsg = null;
		String walletRespCode = null;
		String waletRespMsg = null;

		JSONObject bankRevRespObj = new JSONObject();
		String bankRevRespCode = null;
		String bankRevRespMsg = null;
		String payref = null;
		String walletPayRef = null;
		String revpayref = null;
		JSONObject waletJrequest = new JSONObject();
		String channel = null;
		String benmobile = null;
		String userid = null;
		String custact = null;
		String benname = null;
		String txnamount = null;
		String remarks = null;
		// NOEXP means the bank leg succeeded and no exception followed, FUNDFAIL means the bank
		// refused, which skips the audit row, and EXP means an exception was thrown.
		String EXPSTATUS = "NOEXP";
		try {

			logger.info("accountToWallet requestJSON>>>" + requestJSON);
			// These defaults reach the caller if an exception is thrown before any branch below
			// sets the response.
			responseJSON.put("respcode", "01");
			responseJSON.put("respdesc", "Something Went wrong");

			channel = requestJSON.getString("channel");
			benmobile = requestJSON.getString("benmobile");
			userid = requestJSON.getString("userid");
			custact = requestJSON.getString("custact");
			benname = requestJSON.getString("benname");
			txnamount = requestJSON.getString("txnamount");
			remarks = requestJSON.getString("remarks");

			// These keys go into the caller's own request object, so WrapperImpl and
			// actToWalletTrans both see them; actToWalletTrans reads payref and walletPayRef and
			// would throw if they were set after it runs.
			requestJSON.put("TYPEOFTRANS", "DT");

			payref = String.valueOf(Math.abs(new Random().nextLong()));
			// The wallet reference is "ACTTOWAL" plus the nanosecond clock, kept apart from the
			// random bank reference.
			walletPayRef = new StringBuilder("ACTTOWAL").append(System.nanoTime()).toString();

			requestJSON.put("payref", payref);
			requestJSON.put("walletPayRef", walletPayRef);

			// Calling Account Services
			bankRespObj = new WrapperImpl().accountToWallet(requestJSON);
			System.out.println("bankRespObj|" + bankRespObj);
			bankRespCode = bankRespObj.getString("respcode");
			bnkRespMsg = bankRespObj.getString("respdesc");

			// Three outcomes: bank and wallet both succeed, bank succeeds but the wallet fails so
			// the bank leg is reversed, or the bank fails and the bank's code is returned.
			if ("00".equals(bankRespCode)) {

				System.out.println("Request For Wallet ---> " + requestJSON);

				wallerTransJson = actToWalletTrans(requestJSON);

				System.out.println("wallerTransJson --> " + wallerTransJson);

				walletRespCode = wallerTransJson.getString("respcode");
				waletRespMsg = wallerTransJson.getString("respdesc");

				if ("00".equals(walletRespCode)) {

					responseJSON.put("respcode", walletRespCode);
					responseJSON.put("respdesc", waletRespMsg);

				} else {
					// Calling Account Services For Reversal
					System.out.println("Account Wallet Reversal");
					// The reversal reference is "R" plus the bank payref, e.g. 123 gives "R123";
					// it is only written to the audit row as REV_FTID.
					revpayref = new StringBuilder("R").append(payref).toString();

					System.out.println("Reversal Request |" + requestJSON);

					// The reversal gets the same request, still carrying payref and walletPayRef.
					bankRevRespObj = new WrapperImpl().accountToWalletReversal(requestJSON);

					System.out.println("Bank Reversal Response |" + bankRevRespObj);

					// optString with a null default copes with a null reply or missing keys; the
					// caller still gets the wallet's failure code whatever the reversal returned.
					bankRevRespCode = bankRevRespObj != null ? bankRevRespObj.optString("respcode", null) : null;
					bankRevRespMsg = bankRevRespObj != null ? bankRevRespObj.optString("respdesc", null) : null;

					System.out.println(
							"Reversal Response Code |" + bankRevRespCode + "|bankRevRespMsg|" + bankRevRespMsg);

					responseJSON.put("respcode", walletRespCode);
					responseJSON.put("respdesc", waletRespMsg);

				}
			} else {

				responseJSON.put("respcode", bankRespCode);
				responseJSON.put("respdesc", bnkRespMsg);
				
				EXPSTATUS = "FUNDFAIL";
			}
			
			System.out.println("Response Json |" + responseJSON);

		} catch (Exception e) {
			e.printStackTrace();
			EXPSTATUS = "EXP";
		}

		finally {

			try {

				// The row is written for NOEXP and EXP. Values never reached stay null, and
				// org.json's put with a null value removes the key, so with no reversal the
				// REV_FT_RESP_* keys are absent.
				if (!"FUNDFAIL".equals(EXPSTATUS)) {

					// wallerTransJson is reused, so after a wallet call it already holds the
					// wallet service's reply fields, and those go to CommonDao along with the
					// audit keys.
					wallerTransJson.put("USER_ID", userid);
					wallerTransJson.put("CHANNEL", channel);
					wallerTransJson.put("FTID", walletPayRef);
					wallerTransJson.put("AMOUNT", txnamount);
					wallerTransJson.put("FROM_ACCOUNT", custact);
					wallerTransJson.put("TO_ACCOUNT", benmobile);
					wallerTransJson.put("TO_BRCODE", "");
					wallerTransJson.put("FTO_RESP_CODE", walletRespCode);
					wallerTransJson.put("FTO_RESP_DESC", waletRespMsg);
					wallerTransJson.put("FTO_STATUS", EXPSTATUS);
					wallerTransJson.put("FT_RESP_CODE", bankRespCode);
					wallerTransJson.put("FT_RESP_DESC", bnkRespMsg);
					wallerTransJson.put("FTO_REQUEST", new StringBuilder().append(waletJrequest).toString());
					wallerTransJson.put("FTO_RESPONSE", new StringBuilder().append(wallerTransJson).toString());
					wallerTransJson.put("FEE", responseJSON.has("fee") ? responseJSON.getString("fee") : "");
					wallerTransJson.put("CEVACOMM", responseJSON.has("cevafee") ? responseJSON.getString("cevafee") : "");
					wallerTransJson.put("BANKCOMM",
							responseJSON.has("bankfee") ? responseJSON.getString("bankfee") : "");
					wallerTransJson.put("VATAMT", responseJSON.has("vatfee") ? responseJSON.getString("vatfee") : "");

					wallerTransJson.put("FTBATCHID", payref);
					wallerTransJson.put("REV_FTBATCHID", "");
					wallerTransJson.put("REV_FTID", revpayref);
					wallerTransJson.put("REV_FT_RESP_CODE", bankRevRespCode);
					wallerTransJson.put("REV_FT_RESP_DESC", bankRevRespMsg);
					wallerTransJson.put("TRANS_TYPE", "AGCASHWTHDOWN");

					CommonDao.walletfundTrans(wallerTransJson);

				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return responseJSON;
	}

	/**
	 * Credits the wallet account cracc. walletPayRef becomes txnrefno and the bank payref becomes
	 * exttxnrefno, which ties the wallet posting to the bank leg.
	 */
	public static JSONObject actToWalletTrans(JSONObject request) {

		JSONObject agentFundresp = new JSONObject();
		try {

			String dracc = "";
			JSONObject jrequest = new JSONObject();
			// The generic error code stays if a required key is missing or the call throws,
			// because the reply is assigned only when caller returns.
			agentFundresp.put("respcode", GEN_RESP_CODE);
			agentFundresp.put("respdesc", ERR_GEN_MSG);
			String payref = request.getString("walletPayRef");
			String userid = request.getString("userid");
			String transpayref = request.getString("payref");
			String amount = request.getString("txnamount");
			String channel = request.getString("channel");
			String cracc = request.getString("cracc");

			JSONObject jheader = new JSONObject();
			jheader.put("userid", userid);
			jheader.put("flowid", new StringBuilder(String.valueOf(System.currentTimeMillis())).toString());
			jheader.put("channel", channel);
			jheader.put("requesttype", "TRANSAC");
			jheader.put("nanotime", new StringBuilder().append(System.nanoTime()).toString());

			JSONObject jbody = new JSONObject();
			jbody.put("txnrefno", payref);
			jbody.put("craccount", cracc);
			jbody.put("cracctype", "W");
			jbody.put("txnamount", amount);
			jbody.put("curreny", "NAIRA");
			jbody.put("txntype", "A");
			jbody.put("servicecode", "AGCASHWTHDOWN");
			jbody.put("exttxnrefno", transpayref);

			jbody.put("crnarration", new StringBuilder("CDP:USA/Float ").append(dracc).append(" to ").append(cracc)
					.append(" num").toString());
			jbody.put("drnarration", new StringBuilder("CDP:USA/Float ").append(dracc).append(" to ").append(cracc)
					.append(" num").toString());
			jbody.put("feenarration", new StringBuilder("CDP:USA/Float ").append(dracc).append(" to ").append(cracc)
					.append(" num").toString());
			jbody.put("txnexactcode", "000001");
			jbody.put("txnnano", new StringBuilder().append(System.nanoTime()).toString());
			jrequest.put("jheader", jheader);
			jrequest.put("jbody", jbody);
			System.out.println(jrequest);
			System.out.println(new StringBuilder("userid [").append(userid).append("] jrequest [").append(jrequest)
					.append("]").toString());
			// The service reply replaces the defaults as it is, and accountToWallet reads respcode
			// and respdesc from it.
			agentFundresp = new ServiceWrapper().caller(jrequest);
			System.out.println(
					new StringBuilder("userid [").append(userid).append("] response ").append(agentFundresp).toString());

		} catch (Exception e) {
			e.printStackTrace();

			ExceptionDao.trackExceptions(e,
					"com.dorvenex.unionbank.wallet.agent.services.core.AgentTopupService.agentFundWalletTrans");
		}
		return agentFundresp;
	}

}
