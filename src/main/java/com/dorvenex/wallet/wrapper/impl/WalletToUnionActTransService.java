/*
 * Moves money from a customer's wallet to a bank account by debiting the wallet, posting the
 * transfer to the core banking side, and reversing the wallet debit when the core leg fails.
 * fundtransferown drives the whole flow, and the two static helpers build header/body requests for
 * ServiceImpl.walletTransaction. fundtransferown writes a fresh payment reference into the
 * caller's request as reqpaymentrefno, and both helpers read it from there, so it must be set
 * before either helper runs. Once the flow ends without an exception, a transfer record and an
 * audit-trail entry are written through CommonDao.
 */
package com.dorvenex.wallet.wrapper.impl;

import com.dorvenex.unionbank.wallet.customer.services.constants.Constants;
import com.dorvenex.unionbank.wallet.customer.services.core.support.CustomerCommonUtil;
import com.dorvenex.unionbank.wallet.customer.services.dao.CommonDao;
import com.dorvenex.wallet.bank.WrapperImpl;
import com.dorvenex.wallet.core.service.ServiceImpl;

import java.math.BigDecimal;

import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

public class WalletToUnionActTransService implements Constants {
	/**
	 * One logger shared by all three static methods.
	 */
	private static Logger log = Logger.getLogger(WalletToUnionActTransService.class);

	/**
	 * Builds and sends the wallet debit. The request must carry userid, reqpaymentrefno,
	 * custmobno, amount and channel as strings; a missing key makes getString throw, and the
	 * preset generic error response is returned instead.
	 */
	public static JSONObject fundTransWalletTrans(JSONObject request) {
		JSONObject fundtransothrresp = new JSONObject();
		try {

			// Preset so that any exception before the service call returns a generic error code
			// rather than an empty object.
			fundtransothrresp.put("respcode", GEN_RESP_CODE);
			fundtransothrresp.put("respdesc", ERR_GEN_MSG);

			String username = request.getString("userid");
			String paymentRef = request.getString("reqpaymentrefno");
			String sourceaccountno = request.getString("custmobno");
			String amt = request.getString("amount");
			String channel = request.getString("channel");

			JSONObject jrequest = new JSONObject();

			JSONObject jheader = new JSONObject();

			jheader.put("userid", username);
			// flowid comes from wall-clock milliseconds, while nanotime and txnnano come from
			// System.nanoTime, which has no fixed origin.
			jheader.put("flowid", System.currentTimeMillis() + "");
			jheader.put("channel", channel);
			jheader.put("requesttype", "TRANSAC");
			jheader.put("nanotime", System.nanoTime() + "");

			JSONObject jbody = new JSONObject();
			// The same payment reference is sent as both txnrefno and exttxnrefno; the reversal
			// later relies on this value as its origin reference.
			jbody.put("txnrefno", paymentRef);
			jbody.put("draccount", sourceaccountno);
			// The debit account is the customer's mobile number, typed "W" for wallet.
			jbody.put("dracctype", "W");
			jbody.put("txnamount", amt + "");
			jbody.put("curreny", "NAIRA");
			jbody.put("txntype", "A");
			jbody.put("servicecode", "WALAGNOWNBANK");
			jbody.put("exttxnrefno", paymentRef);
			jbody.put("crnarration", "cr narration");
			jbody.put("drnarration", "dr narration");
			jbody.put("feenarration", "fee narration");
			jbody.put("txnexactcode", "000001");
			jbody.put("txnnano", System.nanoTime() + "");
			jrequest.put("jheader", jheader);
			jrequest.put("jbody", jbody);


			System.out.println(jrequest);
			// Puts the same header and body objects under the same keys again, which leaves the
			// request unchanged.
			jrequest.put("jheader", jheader);
			jrequest.put("jbody", jbody);

			log.info("username|" + username + "| wallet fund trans other Request " + jrequest);
			log.info("username|" + username + "| fundtrans other Request [" + request + "]");
			// Replaces the preset response with whatever the wallet service returns; if the call
			// throws, the preset generic error stays.
			fundtransothrresp = new ServiceImpl().walletTransaction(jrequest);
			log.info("username|" + username + "| Wallet Fund trans other response - " + fundtransothrresp);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return fundtransothrresp;

	}

	/**
	 * Builds the reversal of the debit from the same request keys. For reference "P123" it sends
	 * txnrefno "RP123", with exttxnrefno and origintxnrefno both "P123" and reversal "Y", so the
	 * reversal has its own reference but points back to the debit.
	 */
	public static JSONObject fundTransRevWalletTrans(JSONObject request) {
		JSONObject fundtransothrrevresp = new JSONObject();

		try {

			fundtransothrrevresp.put("respcode", GEN_RESP_CODE);
			fundtransothrrevresp.put("respdesc", ERR_GEN_MSG);

			String username = request.getString("userid");
			String paymentRef = request.getString("reqpaymentrefno");
			String sourceaccountno = request.getString("custmobno");
			String amt = request.getString("amount");
			String channel = request.getString("channel");

			JSONObject revjrequest = new JSONObject();

			JSONObject revjheader = new JSONObject();

			revjheader.put("userid", username);
			revjheader.put("flowid", System.currentTimeMillis() + "");
			revjheader.put("channel", channel);
			revjheader.put("requesttype", "TRANSAC");
			revjheader.put("nanotime", System.nanoTime() + "");

			JSONObject revjbody = new JSONObject();
			revjbody.put("txnrefno", "R" + paymentRef);
			revjbody.put("draccount", sourceaccountno);
			revjbody.put("dracctype", "W");
			revjbody.put("txnamount", amt);
			revjbody.put("curreny", "NAIRA");
			revjbody.put("txntype", "A");
			revjbody.put("servicecode", "WALAGNOWNBANK");
			revjbody.put("exttxnrefno", paymentRef);
			revjbody.put("crnarration", "cr narration");
			revjbody.put("drnarration", "dr narration");
			revjbody.put("feenarration", "fee narration");
			revjbody.put("txnexactcode", "000001");
			revjbody.put("txnnano", System.nanoTime() + "");
			revjbody.put("reversal", "Y");
			revjbody.put("origintxnrefno", paymentRef);
			revjrequest.put("jheader", revjheader);
			revjrequest.put("jbody", revjbody);

			log.info("Wallet fundtrans Request [" + request + "]");
			fundtransothrrevresp = new ServiceImpl().walletTransaction(revjrequest);
			log.info("Fund trans response - " + fundtransothrrevresp);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return fundtransothrrevresp;

	}

	/**
	 * Takes custmobno, userid, amount, benact, benname and channel. It looks up the debit account,
	 * debits the wallet, posts to core, reverses on core failure, then records and audits the
	 * outcome. The returned JSON holds respcode/respdesc for every path that reaches the end.
	 */
	public static JSONObject fundtransferown(JSONObject reqobj) {
		JSONObject responseJson = new JSONObject();
		JSONObject interbankServResp = new JSONObject();

		try {
			log.info("======================= Fundtransfer start ==========================================");

			responseJson = new JSONObject();
			log.info("fundtransfurOther Request [" + reqobj + "]");

			String destBankCode = "";

			String revpaymentReference = "";

			String transbatchid = "";
			String revbatchid = "";

			String revRespCode = "";
			String revRespMsg = "";
			String fundrespcode = "";
			String fundrespmg = "";

			String custrespcode = "00";
			String custrespmsg = "SUCCESS";

			String custmobile = reqobj.getString("custmobno");
			String userid = reqobj.getString("userid");

			String amount = reqobj.getString("amount");

			String benact = reqobj.getString("benact");
			String benname = reqobj.getString("benname");
			String channel = reqobj.getString("channel");

			// The DAO returns "-" when the mobile number has no account; the method then returns
			// code 03 before any money moves and writes no record or audit.
			String draccount = CommonDao.getcustomeraccount(custmobile);

			if ("-".equals(draccount)) {
				responseJson.put("respcode", "03");
				responseJson.put("respdesc", "Invalid Customer");

				return responseJson;
			}

			// These stay "0" when the wallet response has no feeinfo, so the core request and the
			// record still carry zero fees and commissions.
			String agentcomm = "0";
			String cevacomm = "0";
			String bankcomm = "0";
			String vatamt = "0";
			String fee = "0";

			JSONObject fundresp = new JSONObject();
			String paymentRef = CustomerCommonUtil.getPaymentRefNo();
			// Mutates the caller's object; fundTransWalletTrans and fundTransRevWalletTrans both
			// read the reference from this key.
			reqobj.put("reqpaymentrefno", paymentRef);

			log.info("paymentRef [" + paymentRef + "]");

			log.info("Wallet fundtrans Request [" + reqobj + "]");
			fundresp = fundTransWalletTrans(reqobj);
			log.info("Fund trans response - " + fundresp);

			// Wallet fund transfer response
			String frespCode = fundresp.has("respcode") ? fundresp.getString("respcode") : "";
			
			// A missing respcode counts as failure. In that case the wallet response is returned
			// as it stands, no core call or reversal happens, and the record carries the wallet's
			// code in FT_RESP_CODE.
			if (!"00".equals(frespCode)) {
				 responseJson = fundresp;
				 custrespcode = frespCode;
				 custrespmsg = fundresp.optString("respdesc");
			} else {

				JSONObject req = new JSONObject();
				if (fundresp.has("feeinfo")) {
					JSONObject feeinfo = fundresp.getJSONObject("feeinfo");
					fee = feeinfo.optString("fee", "0");
					// The agent commission is the sum of three parts, for example agent 10,
					// superagent 5 and subagent 2.5 give "17.5". A non-numeric value throws
					// NumberFormatException, which the outer catch handles. The method then
					// returns the empty response created at the start and writes no record.
					agentcomm = new BigDecimal(feeinfo.optString("agent", "0"))
							.add(new BigDecimal(feeinfo.optString("superagent", "0")))
							.add(new BigDecimal(feeinfo.optString("subagent", "0"))).toString();
					cevacomm = feeinfo.optString("ceva", "0");
					bankcomm = feeinfo.optString("bank", "0");
					vatamt = feeinfo.optString("vat", "0");

					// These keys are written again below no matter what, so only vatamt here is
					// extra; the core request also gets the VAT under "vat".
					req.put("fee", fee);
					req.put("agentcomm", agentcomm);
					req.put("cevacomm", cevacomm);
					req.put("bankcomm", bankcomm);
					req.put("vatamt", vatamt);
				}

				req.put("fromAcccountNumber", draccount);
				req.put("username", userid);
				// The core request always says MOBILE; the caller's channel only picks the success
				// message and fills the record and audit.
				req.put("channel", "MOBILE");
				req.put("amount", amount);
				req.put("toacccountNumber", benact);
				req.put("toactname", benname);
				req.put("fee", fee);
				req.put("agentcomm", agentcomm);
				req.put("cevacomm", cevacomm);
				req.put("bankcomm", bankcomm);
				req.put("vat", vatamt);
				req.put("reqpaymentrefno", paymentRef);
				req.put("branchCode", "");
				req.put("crnarration", "Transfer :USA/from " + draccount + " to " + benact);

				System.out.println("Fund transfur core union bank request |" + req);
				interbankServResp = new WrapperImpl().fundtransferown(req);
				System.out.println("Fund transfur core Service Response :[" + interbankServResp + "]");

				// A core response without respcode is treated as failure code "01", which triggers
				// the reversal below.
				String interBankRespCode = interbankServResp.has("respcode") ? interbankServResp.getString("respcode")
						: "01";
				System.out.println("Inter Bank Service Response Code [" + interBankRespCode + "]");

				if ("00".equals(interBankRespCode)) {
					String successMsg = "SUCCESS";
					// USSD gets the short text, and every other channel gets the longer security
					// notice.
					if ("USSD".equals(channel)) {
						successMsg = "SUCCESS";
					} else {
						successMsg = "SUCCESS. Union Bank will never call to ask you for your card details, PIN, password or any sensitive personal information.";
					}
					fundrespcode = "00";
					fundrespmg = "SUCCESS";

					responseJson.put("respcode", "00");
					responseJson.put("respdesc", successMsg);

					responseJson.put("responseCode", "00");
					responseJson.put("responseMessage", successMsg);
					responseJson.put("nipresp", interbankServResp);

				} else {
					String respMsg = interbankServResp.has("respdesc") ? interbankServResp.getString("respdesc")
							: "Something went worng.please try again later";
					fundrespcode = interBankRespCode;
					fundrespmg = interbankServResp.has("respdesc") ? interbankServResp.getString("respdesc")
							: "Something went worng.please try again later";
					// On core failure the response is rebuilt from scratch, so nothing from the
					// wallet step leaks into it.
					responseJson = new JSONObject();

					responseJson.put("respcode", interBankRespCode);
					responseJson.put("respdesc", respMsg);
					responseJson.put("responseCode", interBankRespCode);
					responseJson.put("responseMessage", "FAIL");

				}

				log.info("Response Code [" + interBankRespCode + "]");

				// Any core code other than "00" undoes the wallet debit, using the same reqobj and
				// therefore the same payment reference.
				if (!"00".equals(interBankRespCode)) {
					System.out.println("Revaersal calling......");
					String paymentReference = paymentRef;

					String transactionId = paymentRef;
					String respCode = "";
					String respMsg = "";

					log.info("Wallet fundtrans other reversal  Request [" + reqobj + "]");
					JSONObject revfundresp = fundTransRevWalletTrans(reqobj);
					log.info("Fund trans other reversal response - " + fundresp);

					// If the reversal response lacks respcode or respdesc, getString throws. The
					// method then returns the failure response built above, and no record or audit
					// is written.
					if ("00".equals(revfundresp.getString("respcode"))) {
						// The customer sees "01 Transaction Failed" because the wallet was
						// refunded, while the reversal's own code is kept in revresponseCode.
						respCode = "01";
						respMsg = "Transaction Failed";
						revRespCode = "00";
						revRespMsg = "SUCCESS";

						responseJson.put("respcode", respCode);
						responseJson.put("respdesc", respMsg);

						responseJson.put("BatchId", "");
						responseJson.put("CbaBatchNo", "");
						responseJson.put("responseCode", respCode);
						responseJson.put("responseMessage", respMsg);

						responseJson.put("revresponseCode", revfundresp.getString("respcode"));
						responseJson.put("revresponseMessage", revfundresp.getString("respdesc"));

						responseJson.put("transactionId", transactionId);
						responseJson.put("paymentReference", paymentReference);
						responseJson.put("amount", amount);

						log.info("Transaction Reversal Done");

					} else {

						respCode = revfundresp.getString("respcode");
						respMsg = revfundresp.getString("respdesc");
						revRespCode = revfundresp.getString("respcode");
						revRespMsg = revfundresp.getString("respdesc");

						// When the reversal also fails, the customer response carries the
						// reversal's code and text, not the core failure.
						responseJson = new JSONObject();
						responseJson.put("respcode", respCode);
						responseJson.put("respdesc", respMsg);
						responseJson.put("responseCode", respCode);
						responseJson.put("responseMessage", respMsg);
						responseJson.put("amount", amount);

					}
					log.info("Reversal Response [" + revfundresp + "]");

				}

			}

			// Reached after a wallet failure, a core success, or a core failure followed by either
			// reversal outcome. FTO_STATUS is "S" only when core returned "00". FT_RESP_CODE stays
			// "00" unless the wallet debit failed.
			JSONObject fundotherReq = new JSONObject();
			fundotherReq.put("FTID", paymentRef);
			// REV_FTID, TO_BRCODE and both batch IDs are written as empty strings, because nothing
			// above assigns them.
			fundotherReq.put("REV_FTID", revpaymentReference);

			fundotherReq.put("FT_RESP_CODE", custrespcode);
			fundotherReq.put("FT_RESP_DESC", custrespmsg);
			fundotherReq.put("REV_FT_RESP_CODE", revRespCode);
			fundotherReq.put("REV_FT_RESP_DESC", revRespMsg);

			fundotherReq.put("FTO_REQUEST", reqobj.toString());
			// When the wallet debit failed, no core call was made, so this stores "{}".
			fundotherReq.put("FTO_RESPONSE", interbankServResp.toString());

			fundotherReq.put("AMOUNT", amount);
			fundotherReq.put("FROM_ACCOUNT", draccount);
			fundotherReq.put("TO_ACCOUNT", benact);
			fundotherReq.put("TO_BRCODE", destBankCode);
			fundotherReq.put("FTO_RESP_CODE", fundrespcode);
			fundotherReq.put("FTO_RESP_DESC", fundrespmg);
			fundotherReq.put("FTO_STATUS", "00".equals(fundrespcode) ? "S" : "F");
			fundotherReq.put("USER_ID", userid);
			fundotherReq.put("CHANNEL", channel);
			fundotherReq.put("FEE", fee);
			fundotherReq.put("AGENTCOMM", agentcomm);
			fundotherReq.put("CEVACOMM", cevacomm);
			fundotherReq.put("BANKCOMM", bankcomm);
			fundotherReq.put("VATAMT", vatamt);
			fundotherReq.put("FTBATCHID", transbatchid);
			fundotherReq.put("REV_FTBATCHID", revbatchid);

			JSONObject fundinsertRespObj = CommonDao.walletfundTrans(fundotherReq);

			log.info("Fund Transfer other Insert Response [" + fundinsertRespObj + "]+");

			log.info("Response - " + responseJson.toString());
			// The audit entry reads optional keys from the request and falls back to "" for any
			// that are absent.
			JSONObject json = new JSONObject();
			json.put("userid", reqobj.has("username") ? reqobj.getString("username") : "");
			json.put("transCode", "CUST_WALLETTOACT_TRNS");
			json.put("channel", reqobj.has("channel") ? reqobj.getString("channel") : "");
			json.put("message", "Fund Transfer for other bank");
			json.put("ip", reqobj.has("ip") ? reqobj.getString("ip") : "");
			json.put("det1", reqobj.has("det1") ? reqobj.getString("det1") : "");
			json.put("det2", reqobj.has("det2") ? reqobj.getString("det2") : "");
			json.put("det3", reqobj.has("det3") ? reqobj.getString("det3") : "");
			JSONObject auditresp = CommonDao.auditTrailInsert(json);
			log.info("Audit responseJson [" + auditresp + "]");
			log.info("======================= Fundtransfer  end ==========================================");
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseJson;
	}
}
