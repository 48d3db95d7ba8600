/*
 * Moves money between an agent's two wallets: agentownwalletpull debits the agent's customer
 * wallet and credits the agent wallet, and agentownwalletpush does the reverse. Both methods
 * follow the same steps. Each resolves the mobile number from the user id, looks up both wallet
 * accounts by that number, rejects the request when no customer account is found, checks the PIN,
 * and then sends one TRANSAC request through ServiceWrapper. They return "00" on success, "01" for
 * a bad PIN or a failed transfer, and "02" for a missing customer account or a JSON error.
 */
package com.dorvenex.unionbank.wallet.agent.services.core;

import com.dorvenex.ubn.dao.ExceptionDao;
import com.dorvenex.unionbank.wallet.customer.services.core.support.CustomerCommonUtil;
import com.dorvenex.unionbank.wallet.agent.services.dao.AgentDao;
import com.dorvenex.wallet.core.service.ServiceWrapper;

import org.json.JSONException;
import org.json.JSONObject;

public class AgentWalletOwnTransctionsService {
	/**
	 * Pull is a wallet transfer from agentCustacc to agentAcc under service code AGOWNCASHPULL.
	 * responseJSON starts as "02" and stays so if a JSONException is thrown, for example when
	 * request lacks userid, pin, channel or amount. Only JSONException is caught, so any other
	 * exception reaches the caller.
	 */
	public static JSONObject agentownwalletpull(JSONObject request) {
		JSONObject jrequest = new JSONObject();
		JSONObject responseJSON = new JSONObject();
		try {
			responseJSON.put("respcode", "02");
			responseJSON.put("respdesc", "Something Went Wrong.Please Try again.");

			String userid = request.getString("userid");
			String pin = request.getString("pin");
			String channel = request.getString("channel");
			String amount = request.getString("amount");
			// A new payment reference is taken on each call and becomes the txnrefno of the
			// transfer; no outside reference is linked, so exttxnrefno is "-".
			String paymentRef = CustomerCommonUtil.getPaymentRefNo();

			// Both accounts are looked up by mobile number, while the PIN below is checked by
			// userid.
			String agentmobno = CustomerCommonUtil.getMobNo(userid);
			String agentCustacc = AgentDao.getcustomeraccount(agentmobno);
			String agentAcc = AgentDao.getagentaccount(agentmobno);

			System.out.println("userid [" + userid + "] agentCustacc [" + agentCustacc + "] agentAcc [" + agentAcc
					+ "]");

			System.out.println("userid [" + userid + "]  pin [****]");
			String dbpin = AgentDao.getCustomerPin(userid);
			System.out.println("userid [" + userid + "]  dbpin [****]");

			// An empty customer account stops the flow before the PIN check, so no transfer is
			// attempted. A null value here would throw a NullPointerException, which this method
			// does not catch.
			if (agentCustacc.length() == 0) {
				responseJSON.put("respcode", "02");
				responseJSON.put("respdesc", "Agent Customer Account Does Not Exists");
			} else {

				if (AgentDao.isAgentPin(userid, pin)) {

					JSONObject jheader = new JSONObject();
					jheader.put("userid", userid); // user id
					jheader.put("flowid", "" + System.currentTimeMillis()); // unique
																			// request
																			// id
					jheader.put("channel", channel);
					jheader.put("requesttype", "TRANSAC");

					jheader.put("nanotime", "" + System.nanoTime());

					JSONObject jbody = new JSONObject();
					jbody.put("txnrefno", paymentRef);

					// The customer wallet is the debit side and the agent wallet the credit side,
					// and both are typed "W".
					jbody.put("draccount", agentCustacc);
					jbody.put("craccount", agentAcc);
					jbody.put("dracctype", "W");
					jbody.put("cracctype", "W");
					jbody.put("txnamount", amount);
					jbody.put("curreny", "NAIRA");
					jbody.put("txntype", "ATXN");
					jbody.put("servicecode", "AGOWNCASHPULL");
					jbody.put("exttxnrefno", "-");

					jbody.put("crnarration", "cash pull from own cust account");
					jbody.put("drnarration", "cash pull from own cust account");
					jbody.put("feenarration", "cash pull from own cust account");
					jbody.put("txnexactcode", "000001");
					jbody.put("txnnano", "" + System.nanoTime());

					jrequest.put("jheader", jheader);
					jrequest.put("jbody", jbody);
					System.out.println(jrequest);

					System.out.println("userid [" + request.getString("userid") + "] Request [" + jrequest + "]");

					JSONObject resp = new ServiceWrapper().caller(jrequest);

					System.out.println("userid [" + request.getString("userid") + "] response " + resp);

					if ((null != resp) && ("00".equals(resp.getString("respcode")))) {

						responseJSON.put("respcode", "00");
						responseJSON.put("respdesc", "Your Deposit is SUCCESSFUL.Have a Nice Day. Union Bank");

					} else {

						// On failure, the service's own respdesc is passed back when present, and
						// a null response or one without respdesc gets a fixed message; the code
						// in this branch is always "01".
						String respdesc = (null != resp && resp.has("respdesc")) ? resp.getString("respdesc")
								: "Cash Deposit Transaction Failed.";

						responseJSON.put("respcode", "01");
						responseJSON.put("respdesc", respdesc);

					}

				} else {
					responseJSON.put("respcode", "01");
					responseJSON.put("respdesc", "Invalid pin");

				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
			ExceptionDao.trackExceptions(e,
					"com.dorvenex.unionbank.wallet.agent.services.core.AgentWalletOwnTransctionsService.agentownwalletpull");
		}

		return responseJSON;
	}

	/**
	 * Push follows the same steps as agentownwalletpull, with the debit and credit accounts
	 * swapped and service code AGOWNCASHPUSH. Its response codes and exception handling match the
	 * pull method.
	 */
	public static JSONObject agentownwalletpush(JSONObject request) {
		JSONObject jrequest = new JSONObject();
		JSONObject responseJSON = new JSONObject();
		try {
			responseJSON.put("respcode", "02");
			responseJSON.put("respdesc", "Something Went Wrong.Please Try again.");

			String userid = request.getString("userid");
			String pin = request.getString("pin");
			String channel = request.getString("channel");
			String amount = request.getString("amount");
			String paymentRef = CustomerCommonUtil.getPaymentRefNo();

			String agentmobno = CustomerCommonUtil.getMobNo(userid);
			String agentCustacc = AgentDao.getcustomeraccount(agentmobno);
			String agentAcc = AgentDao.getagentaccount(agentmobno);

			System.out.println("userid [" + userid + "] agentCustacc [" + agentCustacc + "] agentAcc [" + agentAcc
					+ "]");

			System.out.println("userid [" + userid + "]  pin [****]");
			String dbpin = AgentDao.getCustomerPin(userid);
			System.out.println("userid [" + userid + "]  dbpin [****]");

			if (agentCustacc.length() == 0) {
				responseJSON.put("respcode", "02");
				responseJSON.put("respdesc", "Agent Customer Account Does Not Exists");
			} else {

				if (AgentDao.isAgentPin(userid, pin)) {

					JSONObject jheader = new JSONObject();
					jheader.put("userid", userid); // user id
					jheader.put("flowid", "" + System.currentTimeMillis()); // unique
																			// request
																			// id
					jheader.put("channel", channel);
					jheader.put("requesttype", "TRANSAC");

					jheader.put("nanotime", "" + System.nanoTime());

					JSONObject jbody = new JSONObject();
					jbody.put("txnrefno", paymentRef);

					// This is swapped from the pull method: the agent wallet is debited and the
					// agent's customer wallet credited.
					jbody.put("draccount", agentAcc);
					jbody.put("craccount", agentCustacc);
					jbody.put("dracctype", "W");
					jbody.put("cracctype", "W");
					jbody.put("txnamount", amount);
					jbody.put("curreny", "NAIRA");
					jbody.put("txntype", "ATXN");
					jbody.put("servicecode", "AGOWNCASHPUSH");
					jbody.put("exttxnrefno", "-");

					jbody.put("crnarration", "cash push to own cust account");
					jbody.put("drnarration", "cash push to own cust account");
					jbody.put("feenarration", "cash push to own cust account");
					jbody.put("txnexactcode", "000001");
					jbody.put("txnnano", "" + System.nanoTime());

					jrequest.put("jheader", jheader);
					jrequest.put("jbody", jbody);
					System.out.println(jrequest);

					System.out.println("userid [" + request.getString("userid") + "] Request [" + jrequest + "]");

					JSONObject resp = new ServiceWrapper().caller(jrequest);

					System.out.println("userid [" + request.getString("userid") + "] response " + resp);

					if ((null != resp) && ("00".equals(resp.getString("respcode")))) {

						responseJSON.put("respcode", "00");
						responseJSON.put("respdesc", "Your Deposit is SUCCESSFUL.Have a Nice Day. Union Bank");

					} else {

						// This uses the same fallback as the pull method: the remote respdesc if
						// present, otherwise a fixed message, with code "01".
						String respdesc = (null != resp && resp.has("respdesc")) ? resp.getString("respdesc")
								: "Cash Deposit Transaction Failed.";

						responseJSON.put("respcode", "01");
						responseJSON.put("respdesc", respdesc);

					}

				} else {
					responseJSON.put("respcode", "01");
					responseJSON.put("respdesc", "Invalid pin");

				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
			ExceptionDao.trackExceptions(e,
					"com.dorvenex.unionbank.wallet.agent.services.core.AgentWalletOwnTransctionsService.agentownwalletpush");
		}

		return responseJSON;
	}
}
