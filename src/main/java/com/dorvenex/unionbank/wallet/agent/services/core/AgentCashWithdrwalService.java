/*
 * Runs a two-step agent cash withdrawal from a customer's wallet to the agent's wallet. Initiation
 * checks the agent PIN, gets a token, stores the pending transfer under the token's reference, and
 * texts the customer that reference and the OTP. Confirmation validates the reference and OTP,
 * reloads the stored transfer by that reference and posts it through the core transaction service.
 * On success it records the transaction as unsettled and sends an SMS. Every public method catches
 * its own exceptions, tracks them through ExceptionDao, and answers with a JSON respcode and
 * respdesc.
 */
package com.dorvenex.unionbank.wallet.agent.services.core;

import com.dorvenex.ubn.dao.ExceptionDao;
import com.dorvenex.unionbank.services.core.ServiceManager;
import com.dorvenex.unionbank.wallet.agent.services.constants.Constants;
import com.dorvenex.unionbank.wallet.customer.services.core.support.CustomerCommonUtil;
import com.dorvenex.unionbank.wallet.agent.services.dao.AgentDao;
import com.dorvenex.unionbank.wallet.agent.services.dao.CashdepositDetails;
import com.dorvenex.unionbank.wallet.agent.services.dao.SettlementUnSettlementDAO;
import com.dorvenex.unionbank.wallet.agent.sms.util.BuildSmsRequest;
import com.dorvenex.wallet.core.service.ServiceWrapper;
import com.dorvenex.wallet.txn.SettelmentProcessor;

import java.util.Random;

import org.json.JSONObject;

/**
 * Implements Constants so that the walwithdrwal prefix used in txnrefno resolves without
 * qualification.
 */
public class AgentCashWithdrwalService implements Constants {

	/**
	 * Agent-facing first step: only a correct agent PIN leads to token generation and the
	 * pending-transfer insert. The PIN read into dbpin serves only the log line.
	 */
	public JSONObject agentCashWdlInitiation(JSONObject request) {
		JSONObject responseJSON = new JSONObject();
		try {
			String userid = request.getString("userid");
			String pin = request.getString("pin");
			// Preset so that an exception anywhere in the try, including a missing userid or pin
			// key, still returns "02" with the generic message.
			responseJSON.put("respcode", "02");
			responseJSON.put("respdesc", "Something Went Wrong.Please Try again.");
			System.out.println("userid [" + userid + "]  pin [****]");
			String dbpin = AgentDao.getCustomerPin(userid);	
			System.out.println("userid [" + userid + "]  dbpin [" + (dbpin != null ? "****" : null) + "]");
			if (AgentDao.isAgentPin(userid, pin)) {
				JSONObject tokenJson = TokenServices.genarateToken(request);
				// Replaces the preset response wholesale, so the caller sees exactly what the
				// insert step returned.
				responseJSON = AgentCashWdlInitInsert(request, tokenJson);
			}else {
				responseJSON.put("respcode", "01");
				responseJSON.put("respdesc", "Invalid pin");
			}
		} catch (Exception e) {
			e.printStackTrace();
			ExceptionDao.trackExceptions(e,"com.dorvenex.unionbank.wallet.agent.services.core.AgentCashWithdrwalService.agentCashWdlInitiation");
		}
		return responseJSON;
	}
	
	
	/**
	 * Wraps the normalized customer mobile into a jheader and jbody envelope with requesttype
	 * WALTOKEN and servicecode CDGTOKEN. The flowid comes from the millisecond clock and the reqid
	 * from the nanosecond clock. On any exception it returns an empty JSONObject.
	 */
	public JSONObject generateTokenCall(JSONObject request) {
		JSONObject jrequest = new JSONObject();
		JSONObject tokenJson = new JSONObject();
		try {
			String mobile = CustomerCommonUtil.getMobNo(request.getString("custmobno"));

			JSONObject jheader = new JSONObject();
			jheader.put("userid", request.getString("userid"));
			jheader.put("flowid", String.valueOf(System.currentTimeMillis()));
			jheader.put("channel", request.getString("channel"));
			jheader.put("requesttype", "WALTOKEN");
			jheader.put("reqid", String.valueOf(System.nanoTime()));
			
			JSONObject jbody= new JSONObject();
			jbody.put("servicecode", "CDGTOKEN");
			jbody.put("custmob", mobile);
			
			jrequest.put("jheader", jheader);
			jrequest.put("jbody", jbody);

			tokenJson = TokenServices.genarateToken(jrequest);
			
			System.out.println("Userid ["+request.getString("userid")+"] WALTOKEN repsjson ["+tokenJson+"]");
		} catch (Exception e) {
			e.printStackTrace();
			ExceptionDao.trackExceptions(e, "com.dorvenex.unionbank.wallet.agent.services.core.AgentCashWithdrwalService.generateTokenCall");
		}
		return tokenJson;
	}

	
	/**
	 * Builds the pending transfer: the customer wallet is debited and the agent wallet credited,
	 * both type "W", with a zero fee and all share fields set to "0". tokenJson must carry
	 * "refrenceno" and "token". Otherwise getString throws and the method returns an empty
	 * JSONObject with no respcode.
	 */
	public JSONObject AgentCashWdlInitInsert(JSONObject request,JSONObject tokenJson) {
		JSONObject responseJSON = new JSONObject();
		JSONObject tokenReps = new JSONObject();
		JSONObject jrequest = new JSONObject();
		try {
			String custmobno = CustomerCommonUtil.getMobNo(request.getString("custmobno"));
			
			String dracc = AgentDao.getcustomeraccount(custmobno);
			String cracc = AgentDao.getagentaccount(request.getString("userid"));
			// Decimal string of the absolute value of a random long, kept as exttxnrefno and
			// copied unchanged into the confirmation request.
			String payref = String.valueOf(Math.abs((new Random()).nextLong()));
			
			
			// The token reference becomes the record id. agentCashWdlConfirmCoreCall later reloads
			// the record by this reference.
			jrequest.put("id", tokenJson.getString("refrenceno"));
			jrequest.put("userid", request.getString("userid"));
			jrequest.put("flowid", String.valueOf(System.currentTimeMillis()));
			jrequest.put("channel", request.getString("channel"));
			jrequest.put("requesttype", "TRANSAC");
			jrequest.put("nanotime", String.valueOf(System.nanoTime()));
			// The txnrefno is the prefix plus the nanosecond clock. The same value is later used
			// for the unsettlement record and for any reversal.
			jrequest.put("txnrefno", walwithdrwal + String.valueOf(System.nanoTime()));
			
			jrequest.put("draccount", dracc);
			jrequest.put("craccount", cracc);
			jrequest.put("dracctype", "W");
			jrequest.put("cracctype", "W");
			jrequest.put("txnamount", request.getString("amount"));
			
			jrequest.put("feeamt", "0.00");
			jrequest.put("feeaccount", "");
			jrequest.put("curreny", "NAIRA");
			jrequest.put("txntype", "A");
			jrequest.put("servicecode", "AGCASHWTHD");
			
			jrequest.put("exttxnrefno", payref);
			jrequest.put("crnarration", "CWR:USA/Cust " + dracc + " to " + cracc + " num");
			jrequest.put("drnarration", "CWR:USA/Cust " + dracc + " to " + cracc + " num");
			
			jrequest.put("feenarration", "fee narration");
			jrequest.put("txnexactcode", "000001");
			jrequest.put("txnnano", String.valueOf(System.nanoTime()));
			jrequest.put("custmobno", custmobno); 
			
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

			System.out.println("Userid ["+request.getString("userid")+"] TRANSAC request ["+jrequest+"]");
			// The stored record supplies every transfer field at confirmation, apart from channel
			// and custmobno.
			JSONObject resp = CashdepositDetails.inserdepostDet(jrequest);
			System.out.println("Userid ["+request.getString("userid")+"] TRANSAC response ["+resp+"]");
			// The OTP SMS goes out only after a "00" insert, so a failed insert never hands the
			// customer a usable reference.
			if (resp != null && "00".equals(resp.getString("respcode"))) {
				String smsBody = "Cash withdrawal Required for Authentication.Your Reference  No "+tokenJson.getString("refrenceno")+" "
						+ "and otp "+tokenJson.getString("token");
				new ServiceManager().sendSMS(new JSONObject().put("mobileNo", custmobno).put("message", smsBody)
						.put("source", request.getString("channel")).put("accountNo", dracc));
				responseJSON.put("respcode", "00");
				responseJSON.put("respdesc", "SUCCESS");
				responseJSON.put("refrenceno", tokenJson.getString("refrenceno"));
			} else {
				// Falls back to a fixed message when the insert gave no response or no respdesc.
				String respdesc = (resp != null && resp.has("respdesc")) ? resp.getString("respdesc") : "Cash Withdrawal Transaction Failed.";
				responseJSON.put("respcode", "02");
				responseJSON.put("respdesc", respdesc);
			}

		} catch (Exception e) {
			e.printStackTrace();
			ExceptionDao.trackExceptions(e,"com.dorvenex.unionbank.wallet.agent.services.core.AgentCashWithdrwalService.AgentCashWdlInitInsert");
		}
		return responseJSON;
	}
	
	/**
	 * Customer-facing second step: only a "00" from validateToken reaches the core call. If the
	 * validation reply lacks respcode, getString throws and the caller gets an empty JSONObject.
	 */
	public static JSONObject agentCashWdlConfirm(JSONObject request) {
		JSONObject responseJSON = new JSONObject();
		try {
			String userid = request.getString("userid");
			System.out.println("userid ["+userid+"] walet token ["+request+"]");
			JSONObject repsjson = TokenServices.validateToken(request);
			System.out.println("userid ["+userid+"] walet token response ["+repsjson+"]");
			if("00".equals(repsjson.getString("respcode"))) {
				responseJSON = agentCashWdlConfirmCoreCall(request);
			}else {
				responseJSON.put("respcode", "02");
				responseJSON.put("respdesc", "Your reference/otp invalid.Please check and try again");
			}
		} catch (Exception e) {
			e.printStackTrace();
			ExceptionDao.trackExceptions(e,"com.dorvenex.unionbank.wallet.agent.services.core.AgentCashWithdrwalService.agentCashWdlConfirm");
		}
		return responseJSON;
	}
	
	
	/**
	 * Reads the reference from the key "refernceno" and takes channel and custmobno from the
	 * confirming request. All transfer fields come from the record stored at initiation.
	 */
	public static JSONObject agentCashWdlConfirmCoreCall(JSONObject request) {
		JSONObject responseJSON = new JSONObject();
		JSONObject jrequest = new JSONObject();
		JSONObject resp = null;
		try {
			
			String refrenceno = request.getString("refernceno");
			String userid = request.getString("userid");
			String channel = request.getString("channel");
			String custmobno = request.getString("custmobno");
			
			// Rebinds request to the stored record, so every later request read, including the
			// catch block's txnrefno, uses stored values rather than the caller's.
			request = CashdepositDetails.getcustdepositdet(refrenceno);
			// The amount is taken from the stored record, so the confirming party cannot change
			// it. It is reused in the success SMS.
			String amount = request.getString("txnamount");
			
			System.out.println("dsa AUTH CASH WITHDRAWAL: "+request);
			
			System.out.println("userid [" + userid + "] dsa AUTH CASH WITHDRAWAL: "+request);
			
			JSONObject jheader = new JSONObject();
			jheader.put("userid", request.getString("userid"));
			jheader.put("flowid", request.getString("flowid"));
			jheader.put("channel", channel);
			jheader.put("requesttype", request.getString("requesttype"));
			jheader.put("nanotime", request.getString("nanotime"));
			
			JSONObject jbody= new JSONObject();
			jbody.put("txnrefno", request.getString("txnrefno"));
			jbody.put("draccount", request.getString("draccount"));
			jbody.put("craccount", request.getString("craccount"));
			jbody.put("dracctype", request.getString("dracctype"));
			jbody.put("cracctype", request.getString("cracctype"));
			jbody.put("txnamount", amount);
			jbody.put("curreny", request.getString("curreny"));
			jbody.put("txntype", request.getString("txntype"));
			jbody.put("servicecode", request.getString("servicecode"));
			
			jbody.put("exttxnrefno", request.getString("exttxnrefno"));
			jbody.put("crnarration", request.getString("crnarration"));
			jbody.put("drnarration", request.getString("drnarration"));
			jbody.put("feenarration", request.getString("feenarration"));
			jbody.put("txnexactcode", request.getString("txnexactcode"));
			jbody.put("txnnano", request.getString("txnnano"));
			
			JSONObject extinfo = new JSONObject();
			extinfo.put("custmobno", custmobno);
			jbody.put("extrainfo", extinfo);
			
			jrequest.put("jheader", jheader);
			jrequest.put("jbody", jbody);
			
			System.out.println(jrequest);
			
			System.out.println("userid ["+userid+"]  request ["+jrequest+"]");
			// Only this call posts the transfer. Its result decides success and whether the catch
			// block reverses.
			resp = new ServiceWrapper().caller(jrequest);
			System.out.println("userid ["+userid+"] response "+resp);
			if (resp != null && "00".equals(resp.getString("respcode"))) {
				// Runs only after the core accepted the transfer. If this step or the SMS throws,
				// the catch block sees resp "00" and reverses.
				SettlementUnSettlementDAO.persistUnSettlemtByRefNo(request.getString("txnrefno"));
				BuildSmsRequest.agentCashWith(custmobno, userid, amount,channel);
				responseJSON.put("respcode", "00");
				responseJSON.put("respdesc", "Your Withdrawal is SUCCESSFUL.Have a Nice Day. Acme Trust ");
			} else {
				// The failure code here is "01", unlike "02" at initiation.
				String respdesc = (resp != null && resp.has("respdesc")) ? resp.getString("respdesc") : "Cash Withdrawal Transaction Failed.";
				responseJSON.put("respcode", "01");
				responseJSON.put("respdesc", respdesc);
			}

		} catch (Exception e) {
			e.printStackTrace();
			ExceptionDao.trackExceptions(e,"com.dorvenex.unionbank.wallet.agent.services.core.AgentCashWithdrwalService.agentCashWdlConfirmCoreCall");
			// Reversal only when the core had already answered "00". For example, if the core
			// returns "00" and persistUnSettlemtByRefNo throws, doReversal gets the stored
			// txnrefno with servicecode AGCASHWTHD and the caller gets "01". An exception before
			// the core call leaves resp null, so nothing is reversed.
			if (resp != null && "00".equals(resp.optString("respcode"))) {
				SettelmentProcessor.doReversal(new JSONObject().put("txnrefno", request.optString("txnrefno")).put("servicecode", "AGCASHWTHD"));
			}
			// Every exception path in the confirm core call ends with the same "01" failure,
			// whether or not a reversal was attempted.
			responseJSON.put("respcode", "01");
			responseJSON.put("respdesc", "Cash Withdrawal Transaction Failed.");
		}
		return responseJSON;
	}
	
}
