/*
 * Moves money between a customer's wallet and bank accounts, pays bills, and looks up wallet
 * customers, all through JSON in and JSON out. Most money paths first debit one side, then call
 * the other side, and send a reversal if the second leg fails. For own-bank, other-bank and bill
 * payment, the wallet request is logged by WalletCustDBUtils.requestLog, sent through
 * ServiceWrapper.caller, then passed to a WrapperImpl bank call. Each outcome is written as an
 * audit row in a finally block. Several methods share the instance fields responseJSON and
 * jrequest, and their catch blocks rebuild reversals from jrequest.
 */
package com.dorvenex.wallet.wrapper.impl;

import com.dorvenex.unionbank.services.utils.SecurityUtil;
import com.dorvenex.unionbank.wallet.customer.services.constants.Constants;
import com.dorvenex.unionbank.wallet.customer.services.core.support.CustomerCommonUtil;
import com.dorvenex.unionbank.wallet.customer.services.core.support.RequestUtils;
import com.dorvenex.unionbank.wallet.customer.services.dao.CommonDao;
import com.dorvenex.unionbank.wallet.customer.services.dao.WalletCustDBUtils;
import com.dorvenex.wallet.bank.WrapperImpl;
import com.dorvenex.wallet.core.service.ServiceWrapper;
import com.dorvenex.unionbank.util.ConnectionHelper;
import com.dorvenex.wallet.wrapper.FundTransferService;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Random;

import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

public class FundTransferServiceImpl implements FundTransferService, Constants {
	static Logger logger = Logger.getLogger(FundTransferServiceImpl.class);

	/**
	 * Instance state shared across calls: fundtransferownbank, fundtransferotherbank, payBill and
	 * nipNameEnquiry assign or read these fields. walletToWalletTransfer and accountToWallet
	 * declare locals with the same names, which hide them.
	 */
	JSONObject responseJSON = null;
	JSONObject jrequest = null;

	@Override
	public JSONObject walletToWalletTransfer(JSONObject reqobj) {
		JSONObject responseJSON = new JSONObject();
		JSONObject jrequest = new JSONObject();
		JSONObject resp = null;
		try {
			// Default reply kept when anything below throws. For example, a request with no
			// "userid" makes getString throw, and the caller gets "01"/"Something Went Worng".
			responseJSON.put("respcode", "01");
			responseJSON.put("respdesc", "Something Went Worng");
			String userid = reqobj.getString("userid");

			System.out.println("userid|" + userid);

			jrequest = RequestUtils.walletToWalletTransferRequest(reqobj);
			System.out.println("jrequest===========" + jrequest);
			resp = new ServiceWrapper().caller(jrequest);
			System.out.println("===========" + resp);
			if (resp != null && "00".equals(resp.getString("respcode"))) {
				responseJSON.put("respcode", "00");
				responseJSON.put("respdesc", "Transaction Successfully");
			} else {
				responseJSON.put("respcode", "01");
				responseJSON.put("respdesc", "Transaction Failed");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseJSON;
	}

	@Override
	public JSONObject fetchwalleetcustinfo(JSONObject reqobj) {
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		JSONObject respjson = new JSONObject();
		try {
			conn = ConnectionHelper.getConnection();
			String query = "";

			// The raw "custmobno" is normalised by CustomerCommonUtil.getMobNo before it is bound,
			// so the query compares against the normalised form.
			String custMobNo = CustomerCommonUtil.getMobNo(reqobj.getString("custmobno"));
			String userid = reqobj.getString("userid");

			query = "select nvl(wc.FIRST_NAME,'') as FIRST_NAME "
					+ ",nvl(wc.LAST_NAME,'') as LAST_NAME   "
					+ "from MOB_CUSTOMER_MASTER wc,MOB_CONTACT_INFO wi where " + " wi.cust_id=wc.id and  "
					+ "wi.MOBILE_NUMBER=? ";

			logger.info("mobile number|" + custMobNo + "|userid|" + userid + "|User Info Query |" + query);
			pstmt = conn.prepareStatement(query);
			pstmt.setString(1, custMobNo);
			rs = pstmt.executeQuery();
			// Only the first matching row is read. If several contact rows share the number, the
			// others are ignored.
			if (rs.next()) {
				respjson.put("fname", rs.getString("FIRST_NAME"));
				respjson.put("lname", rs.getString("LAST_NAME"));
				respjson.put("respcode", "00");
				respjson.put("respdesc", "SUCCESS");
			} else {
				respjson.put("respcode", "77");
				respjson.put("respdesc", "Invalid Mobile No.Please try again!");
			}
		} catch (Exception e) {
			// After an exception respjson may have no respcode at all, because the defaults are
			// only set in the branches above.
			e.printStackTrace();
		} finally {
			// Closed in reverse order of opening, and also on failure paths.
			ConnectionHelper.closeResultSet(rs);
			ConnectionHelper.closeStatement(pstmt);
			ConnectionHelper.closeConnection(conn);
		}
		return respjson;
	}

	@Override
	public JSONObject fundtransferownbank(JSONObject requestJSON) {
		responseJSON = new JSONObject();
		JSONObject wallerTransJson = new JSONObject();
		JSONObject revfundresp = new JSONObject();
		String bankServRespCode = "";
		String bankServRespMsg = "";
		JSONObject bankRespObj = new JSONObject();
		JSONObject req = new JSONObject();
		
		try {
			responseJSON.put("respcode", "01");
			responseJSON.put("respdesc", "Something Went Worng");
			logger.info("fundtransferownbank requestJSON>>>" + requestJSON);
			String custmobile = requestJSON.getString("mobile");
			String userid = requestJSON.getString("userid");
			String amount = requestJSON.getString("txnamount");
			String benact = requestJSON.getString("benact");
			String benname = requestJSON.getString("benname");
			// The value is unused, but getString throws when "channel" is absent. That makes
			// channel required before any money moves.
			requestJSON.getString("channel");
			String draccount = CommonDao.getcustomeraccount(custmobile);
			// getcustomeraccount signals "no account" with "-". This returns "03" before any
			// service call, and finally still records an audit row with empty bank codes.
			if ("-".equals(draccount)) {
				responseJSON.put("respcode", "03");
				responseJSON.put("respdesc", "Invalid Customer");
				return responseJSON;
			}
			// The same reference goes to the wallet request as exttxnrefno and to the bank request
			// as reqpaymentrefno, so both legs can be matched.
			String paymentRef = CustomerCommonUtil.getPaymentRefNo();
			requestJSON.put("exttxnrefno", paymentRef);
			jrequest = new RequestUtils().walletToOwnBankTransferRequest(requestJSON);
			logger.info("fundtransferownbank jrequest>>>" + jrequest);
			// The request must be logged before the wallet is touched. If logging fails, no money
			// moves and "99" is returned.
			boolean flag = new WalletCustDBUtils().requestLog(jrequest);
			if (flag) {
				// responseJSON is replaced by the wallet service reply. On success the caller
				// receives that object, and its fee, commission and batch fields feed the audit
				// row below.
				responseJSON = new ServiceWrapper().caller(jrequest);
				logger.info("fundtransferownbank responseJSON>>>" + responseJSON);
				String respcode = responseJSON.getString("respcode");
				// A non-"00" wallet reply is returned unchanged and the bank is never called.
				if ("00".equals(respcode)) {
					req.put("fromAcccountNumber", draccount);
					req.put("username", userid);
					req.put("channel", "MOBILE");
					req.put("amount", amount);
					req.put("toacccountNumber", benact);
					req.put("toactname", benname);
					// Fee, commission and VAT are sent to the bank as "0", so the bank leg moves
					// only the bare amount.
					req.put("fee", "0");
					req.put("agentcomm", "0");
					req.put("cevacomm", "0");
					req.put("bankcomm", "0");
					req.put("vat", "0");
					req.put("reqpaymentrefno", paymentRef);
					req.put("branchCode","");
					req.put("crnarration","Transfer :USA/from "+draccount+" to "+benact);
					System.out.println("Fund transfur core union bank request |" + req);
					bankRespObj =new WrapperImpl().fundtransferown(req);
					System.out.println("Fund transfur core Service Response :[" + bankRespObj + "]");
					// A bank reply with no respcode counts as "01", that is, failure. That
					// triggers the reversal below.
					bankServRespCode=bankRespObj.has("respcode")?bankRespObj.getString("respcode"):"01";
					bankServRespMsg=bankRespObj.has("respdesc")?bankRespObj.getString("respdesc"):"01";
					System.out.println("Inter Bank Service Response Code ["+bankServRespCode+"] bankServRespMsg["+bankServRespMsg+"]");
					
					// On bank failure the wallet debit is undone. If the reversal returns "00",
					// the caller sees the bank's own failure code and message. Otherwise the
					// caller sees the reversal's code with "Failed". On bank success responseJSON
					// keeps the wallet's "00".
					if (!"00".equals(bankServRespCode)) {
						JSONObject reversalJrequest = new RequestUtils().walletToOwnBankTransferReversalRequest(jrequest);
						System.out.println("Revaersal calling......");
						revfundresp = new ServiceWrapper().caller(reversalJrequest);
						logger.info("reversal response - " + revfundresp);
						if ("00".equals(revfundresp.getString("respcode"))) {
							responseJSON.put("respcode", bankServRespCode);
							responseJSON.put("respdesc", bankServRespMsg);
							logger.info("Transaction Reversal Done");
						} else {
							responseJSON.put("respcode", revfundresp.getString("respcode"));
							responseJSON.put("respdesc", "Failed");
							logger.info("Transaction Reversal failed");
						}
						logger.info("Reversal Response [" + revfundresp + "]");
					}
					

				}

			} else {
				responseJSON.put("respcode", "99");
				responseJSON.put("respdesc", "Failed load into log");
			}
			logger.info("Final Response Json |" + responseJSON);
		} catch (Exception e) {
			e.printStackTrace();
			// This catches a throw after the wallet debit succeeded but before the bank confirmed.
			// In that case responseJSON still holds "00" and bankServRespCode is not "00", so the
			// debit is reversed here and "01" is returned. After a reversal in the try block,
			// responseJSON no longer holds "00", so no second reversal is sent.
			if ("00".equals(responseJSON.optString("respcode")) && !"00".equals(bankServRespCode)) {
				revfundresp = new ServiceWrapper().caller(new RequestUtils().walletToOwnBankTransferReversalRequest(jrequest));
				responseJSON.put("respcode", "01");
				responseJSON.put("respdesc", "Something Went Worng");
			}
		} finally {
			try {

				// The audit row is built only from has()-guarded reads, so missing keys become
				// defaults instead of throwing. FTID is the current time in milliseconds, not
				// paymentRef, and FROM_ACCOUNT is the mobile number, not the debit account.
				wallerTransJson.put("USER_ID", requestJSON.has("mobile") ? requestJSON.getString("mobile") : "");
				wallerTransJson.put("CHANNEL", requestJSON.has("channel") ? requestJSON.getString("channel") : "");
				wallerTransJson.put("FTID", System.currentTimeMillis() + "");
				wallerTransJson.put("AMOUNT", requestJSON.has("txnamount") ? requestJSON.getString("txnamount") : "0");
				wallerTransJson.put("FROM_ACCOUNT", requestJSON.has("mobile") ? requestJSON.getString("mobile") : "");
				wallerTransJson.put("TO_ACCOUNT", requestJSON.has("benact") ? requestJSON.getString("benact") : "");
				wallerTransJson.put("TO_BRCODE", "");
				wallerTransJson.put("FTO_RESP_CODE", bankServRespCode);
				wallerTransJson.put("FTO_RESP_DESC", bankServRespMsg);
				// FTO_STATUS is written as "S" on every outcome; the real results are in the
				// FTO_RESP and FT_RESP codes.
				wallerTransJson.put("FTO_STATUS", "S");
				wallerTransJson.put("FT_RESP_CODE", responseJSON.has("respcode") ? responseJSON.getString("respcode") : "");
				wallerTransJson.put("FT_RESP_DESC", responseJSON.has("respdesc") ? responseJSON.getString("respdesc") : "");
				wallerTransJson.put("FTO_REQUEST", req.toString());
				wallerTransJson.put("FTO_RESPONSE", bankRespObj.toString());
				// These come from the wallet service reply, so they are empty whenever that call
				// did not run, for example on an invalid customer or a logging failure.
				wallerTransJson.put("FEE", responseJSON.has("fee") ? responseJSON.getString("fee") : "");
				wallerTransJson.put("CEVACOMM", responseJSON.has("cevafee") ? responseJSON.getString("cevafee") : "");
				wallerTransJson.put("BANKCOMM", responseJSON.has("bankfee") ? responseJSON.getString("bankfee") : "");
				wallerTransJson.put("VATAMT", responseJSON.has("vatfee") ? responseJSON.getString("vatfee") : "");
				wallerTransJson.put("FTBATCHID", responseJSON.has("ftbatchid") ? responseJSON.getString("ftbatchid") : "");
				wallerTransJson.put("REV_FTBATCHID", responseJSON.has("revftbatchid") ? responseJSON.getString("revftbatchid") : "");
				// These stay empty unless a reversal call ran, because revfundresp starts as an
				// empty object.
				wallerTransJson.put("REV_FTID", revfundresp.has("txnrefno") ? revfundresp.getString("txnrefno") : "");
				wallerTransJson.put("REV_FT_RESP_CODE", revfundresp.has("respcode") ? revfundresp.getString("respcode") : "");
				wallerTransJson.put("REV_FT_RESP_DESC", revfundresp.has("respdesc") ? revfundresp.getString("respdesc") : "");
				new WalletCustDBUtils().walletfundTransOtherins(wallerTransJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return responseJSON;
	}

	/****
	 * Funds Transfer other bank
	 *****/
	@Override
	public JSONObject fundtransferotherbank(JSONObject requestJSON) {
		responseJSON = new JSONObject();
		JSONObject wallerTransJson = new JSONObject();
		JSONObject revfundresp = new JSONObject();
		
		String bankServRespCode = "";
		String bankServRespMsg = "";
		JSONObject bankRespObj = new JSONObject();
		JSONObject req = new JSONObject();
		
		try {
			responseJSON.put("respcode", "01");
			responseJSON.put("respdesc", "Something Went Worng");
			logger.info("fundtransferownbank requestJSON>>>" + requestJSON);
			String custmobile = requestJSON.getString("mobile");
			String userid = requestJSON.getString("userid");
			String amount = requestJSON.getString("txnamount");
			String benact = requestJSON.getString("benact");
			String benname = requestJSON.getString("benname");
			// Unlike the own-bank path, the channel is passed through to the bank request instead
			// of being fixed to "MOBILE".
			String channel = requestJSON.getString("channel");
			String sourceaccount = CommonDao.getcustomeraccount(custmobile);
			if ("-".equals(sourceaccount)) {
				responseJSON.put("respcode", "03");
				responseJSON.put("respdesc", "Invalid Customer");
				return responseJSON;
			}
			String paymentRef = CustomerCommonUtil.getPaymentRefNo();
			requestJSON.put("exttxnrefno", paymentRef);
			jrequest = new RequestUtils().walletToOtherBankTransferRequest(requestJSON);
			logger.info("fundtransferotherbank jrequest>>>" + jrequest);
			boolean flag = new WalletCustDBUtils().requestLog(jrequest);
			if (flag) {
				responseJSON = new ServiceWrapper().caller(jrequest);
				logger.info("fundtransferownbank responseJSON>>>" + responseJSON);
				String respcode = responseJSON.getString("respcode");
				if ("00".equals(respcode)) {
					req.put("OriginatorAccountNumber", sourceaccount);
					req.put("amt", amount);
					req.put("username", userid);
					req.put("channel", channel);
					// destBankCode and OriginatorName are read only after the wallet debit
					// succeeded. If one is missing, getString throws here while responseJSON is
					// "00" and bankServRespCode is still "". The catch block then reverses the
					// debit and returns "01".
					req.put("destBankCode", requestJSON.getString("destBankCode"));
					req.put("OriginatorName", requestJSON.getString("OriginatorName"));
					req.put("beneficiaryAccountName", benname);
					req.put("BeneficiaryAccountNumber", benact);
					req.put("reqpaymentrefno", paymentRef);
					System.out.println("Fund transfur core other bank request |" + req);
					bankRespObj =new WrapperImpl().Fundtransferother(req);
					System.out.println("Fund transfur core other Service Response :[" + bankRespObj + "]");
					bankServRespCode=bankRespObj.has("respcode")?bankRespObj.getString("respcode"):"01";
					bankServRespMsg=bankRespObj.has("respdesc")?bankRespObj.getString("respdesc"):"01";
					System.out.println("Inter Bank Service Response Code ["+bankServRespCode+"] bankServRespMsg["+bankServRespMsg+"]");
					// Both "00" and "69" from the bank skip the reversal. For either code,
					// responseJSON keeps the wallet's "00" and the caller sees success.
					if(!"00".equals(bankServRespCode) && !"69".equals(bankServRespCode)){
						System.out.println("Revaersal calling......");
						JSONObject reversalJrequest = new RequestUtils().walletToOtherBankTransferReversalsRequest(jrequest);
						System.out.println("Revaersal calling......");
						revfundresp = new ServiceWrapper().caller(reversalJrequest);
						logger.info("reversal response - " + revfundresp);
						if ("00".equals(revfundresp.getString("respcode"))) {
							responseJSON.put("respcode", bankServRespCode);
							responseJSON.put("respdesc", bankServRespMsg);
							logger.info("Transaction Reversal Done");
						} else {
							responseJSON.put("respcode", revfundresp.getString("respcode"));
							responseJSON.put("respdesc", "Failed");
							logger.info("Transaction Reversal failed");
						}
						logger.info("Reversal Response [" + revfundresp + "]");
					}
				}

			} else {
				responseJSON.put("respcode", "99");
				responseJSON.put("respdesc", "Failed load into log");
			}
			logger.info("Final Response Json |" + responseJSON);
		} catch (Exception e) {
			e.printStackTrace();
			// This uses the same rule as the own-bank path, but the reversal request is built with
			// walletToOtherBankTransferReversalsRequest from the shared jrequest field.
			if ("00".equals(responseJSON.optString("respcode")) && !"00".equals(bankServRespCode)) {
				revfundresp = new ServiceWrapper().caller(new RequestUtils().walletToOtherBankTransferReversalsRequest(jrequest));
				responseJSON.put("respcode", "01");
				responseJSON.put("respdesc", "Something Went Worng");
			}
		} finally {
			try {

				// The audit fields match the own-bank row and go to the same
				// walletfundTransOtherins table writer.
				wallerTransJson.put("USER_ID", requestJSON.has("mobile") ? requestJSON.getString("mobile") : "");
				wallerTransJson.put("CHANNEL", requestJSON.has("channel") ? requestJSON.getString("channel") : "");
				wallerTransJson.put("FTID", System.currentTimeMillis() + "");
				wallerTransJson.put("AMOUNT", requestJSON.has("txnamount") ? requestJSON.getString("txnamount") : "0");
				wallerTransJson.put("FROM_ACCOUNT", requestJSON.has("mobile") ? requestJSON.getString("mobile") : "");
				wallerTransJson.put("TO_ACCOUNT", requestJSON.has("benact") ? requestJSON.getString("benact") : "");
				wallerTransJson.put("TO_BRCODE", "");
				wallerTransJson.put("FTO_RESP_CODE", bankServRespCode);
				wallerTransJson.put("FTO_RESP_DESC", bankServRespMsg);
				wallerTransJson.put("FTO_STATUS", "S");
				wallerTransJson.put("FT_RESP_CODE", responseJSON.has("respcode") ? responseJSON.getString("respcode") : "");
				wallerTransJson.put("FT_RESP_DESC", responseJSON.has("respdesc") ? responseJSON.getString("respdesc") : "");
				wallerTransJson.put("FTO_REQUEST", req.toString());
				wallerTransJson.put("FTO_RESPONSE", bankRespObj.toString());
				wallerTransJson.put("FEE", responseJSON.has("fee") ? responseJSON.getString("fee") : "");
				wallerTransJson.put("CEVACOMM", responseJSON.has("cevafee") ? responseJSON.getString("cevafee") : "");
				wallerTransJson.put("BANKCOMM", responseJSON.has("bankfee") ? responseJSON.getString("bankfee") : "");
				wallerTransJson.put("VATAMT", responseJSON.has("vatfee") ? responseJSON.getString("vatfee") : "");
				wallerTransJson.put("FTBATCHID", responseJSON.has("ftbatchid") ? responseJSON.getString("ftbatchid") : "");
				wallerTransJson.put("REV_FTBATCHID", responseJSON.has("revftbatchid") ? responseJSON.getString("revftbatchid") : "");
				wallerTransJson.put("REV_FTID", revfundresp.has("txnrefno") ? revfundresp.getString("txnrefno") : "");
				wallerTransJson.put("REV_FT_RESP_CODE", revfundresp.has("respcode") ? revfundresp.getString("respcode") : "");
				wallerTransJson.put("REV_FT_RESP_DESC", revfundresp.has("respdesc") ? revfundresp.getString("respdesc") : "");
				new WalletCustDBUtils().walletfundTransOtherins(wallerTransJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return responseJSON;
	}

	/***
	 * 
	 * pay bill
	 ***********/
	@Override
	public JSONObject payBill(JSONObject requestJSON) {
		JSONObject revfundresp = new JSONObject();
		JSONObject serviceresp = null;
		responseJSON = new JSONObject();
		JSONObject wallerTransJson = new JSONObject();
		JSONObject req = new JSONObject();
		String bankServRespCode = "";
		String bankServRespMsg = "";
		JSONObject bankRespObj = new JSONObject();
		String paymentRef = "";
		String amtfee = "";
		String amount = "";
		try {
			logger.info("payBill requestJSON>>>" + requestJSON);
			responseJSON.put("respcode", "01");
			responseJSON.put("respdesc", "Something Went Worng");
			String custmobile = requestJSON.getString("mobile");
			// The reference is a fixed "1157" prefix followed by 8 characters from
			// SecurityUtil.generateAlphaNumericRef. It serves as both exttxnrefno and
			// reqpaymentrefno.
			paymentRef = "1157".concat(SecurityUtil.generateAlphaNumericRef(8));
			requestJSON.put("exttxnrefno", paymentRef);
			requestJSON.put("reqpaymentrefno", paymentRef);
			// account and amtfee are written into the request before the "-" check, so they are
			// present even when the customer is rejected. amtfee is just the transaction amount
			// with nothing added.
			String sourceaccount = CommonDao.getcustomeraccount(custmobile);
			requestJSON.put("account", sourceaccount);
			 amount = requestJSON.getString("txnamount");
			 amtfee = amount;
			requestJSON.put("amtfee", amtfee);
			if ("-".equals(sourceaccount)) {
				responseJSON.put("respcode", "03");
				responseJSON.put("respdesc", "Invalid Customer");
				return responseJSON;
			}
			jrequest = new RequestUtils().payBillRequest(requestJSON);
			logger.info("payBill jrequest>>>" + jrequest);
			boolean flag = new WalletCustDBUtils().requestLog(jrequest);
			if (flag) {
				responseJSON = new ServiceWrapper().caller(jrequest);
				String respcode = responseJSON.getString("respcode");
				if ("00".equals(respcode)) {
					// The bill call receives the enriched request itself, including account,
					// amtfee, the payment references and a RequestReference taken from the current
					// time in milliseconds.
					requestJSON.put("RequestReference", System.currentTimeMillis()+"");
					bankRespObj =new WrapperImpl().paybill(requestJSON);
					System.out.println("Fund transfur core other Service Response :[" + bankRespObj + "]");
					bankServRespCode=bankRespObj.has("respcode")?bankRespObj.getString("respcode"):"01";
					bankServRespMsg=bankRespObj.has("respdesc")?bankRespObj.getString("respdesc"):"01";
					System.out.println("Inter Bank Service Response Code ["+bankServRespCode+"] bankServRespMsg["+bankServRespMsg+"]");
					if("00".equals(bankServRespCode)){
						System.out.println("Success from quickteller service...");
						
					}else{
						
						System.out.println("Error while transacting..:"+bankServRespMsg);
						// The caller always gets the bill service's failure code and message,
						// whether or not the reversal succeeds. The reversal result shows only in
						// logs and in the REV_FT fields of the audit row.
						responseJSON.put("respcode", bankServRespCode);
						responseJSON.put("respdesc", bankServRespMsg);
						JSONObject reversalJrequest = new RequestUtils().payBillReversalsRequest(jrequest);
						System.out.println("Revaersal calling......");
						revfundresp = new ServiceWrapper().caller(reversalJrequest);
						logger.info("reversal response - " + revfundresp);
						if ("00".equals(revfundresp.getString("respcode"))) {
							logger.info("Transaction Reversal Done");
						} else {
							
							logger.info("Transaction Reversal failed");
						}
						logger.info("Reversal Response [" + revfundresp + "]");
						
						
					}
					
				
				}

			} else {
				responseJSON.put("respcode", "99");
				responseJSON.put("respdesc", "Failed load into log");
			}
		} catch (Exception e) {
			e.printStackTrace();
			// This covers a throw after a successful wallet debit whose bill payment was not
			// confirmed. It sends a payBillReversalsRequest built from the shared jrequest and
			// returns "01".
			if ("00".equals(responseJSON.optString("respcode")) && !"00".equals(bankServRespCode)) {
				revfundresp = new ServiceWrapper().caller(new RequestUtils().payBillReversalsRequest(jrequest));
				responseJSON.put("respcode", "01");
				responseJSON.put("respdesc", "Something Went Worng");
			}
		} finally {
			try {
				wallerTransJson.put("USER_ID", requestJSON.has("mobile") ? requestJSON.getString("mobile") : "");
				wallerTransJson.put("CHANNEL", requestJSON.has("channel") ? requestJSON.getString("channel") : "");
				wallerTransJson.put("FTID", System.currentTimeMillis() + "");
				wallerTransJson.put("AMOUNT", requestJSON.has("txnamount") ? requestJSON.getString("txnamount") : "0");
				wallerTransJson.put("FROM_ACCOUNT", requestJSON.has("mobile") ? requestJSON.getString("mobile") : "");
				wallerTransJson.put("TO_ACCOUNT", requestJSON.has("craccount") ? requestJSON.getString("craccount") : "");
				wallerTransJson.put("FT_RESP_CODE", responseJSON.has("respcode") ? responseJSON.getString("respcode") : "");
				wallerTransJson.put("FT_RESP_DESC", responseJSON.has("respdesc") ? responseJSON.getString("respdesc") : "");
				wallerTransJson.put("TO_BRCODE", "");
				wallerTransJson.put("PB_STATUS", "PAYBILL");
				// req is not filled anywhere in this method, so PB_REQUEST holds the text of an
				// empty JSON object.
				wallerTransJson.put("PB_REQUEST", req.toString());
				wallerTransJson.put("PB_RESPONSE", bankRespObj.toString());
				// PB_RESP_CODE and PB_RESP_DESC repeat FT_RESP_CODE and FT_RESP_DESC, because both
				// read the final responseJSON.
				wallerTransJson.put("PB_RESP_CODE", responseJSON.has("respcode") ? responseJSON.getString("respcode") : "");
				wallerTransJson.put("PB_RESP_DESC", responseJSON.has("respdesc") ? responseJSON.getString("respdesc") : "");
				wallerTransJson.put("FEE", responseJSON.has("fee") ? responseJSON.getString("fee") : "");
				wallerTransJson.put("CEVACOMM", responseJSON.has("cevafee") ? responseJSON.getString("cevafee") : "");
				wallerTransJson.put("BANKCOMM", responseJSON.has("bankfee") ? responseJSON.getString("bankfee") : "");
				wallerTransJson.put("VATAMT", responseJSON.has("vatfee") ? responseJSON.getString("vatfee") : "");
				wallerTransJson.put("FTBATCHID", responseJSON.has("ftbatchid") ? responseJSON.getString("ftbatchid") : "");
				wallerTransJson.put("REV_FTBATCHID", responseJSON.has("revftbatchid") ? responseJSON.getString("revftbatchid") : "");
				wallerTransJson.put("REV_FTID", revfundresp.has("txnrefno") ? revfundresp.getString("txnrefno") : "");
				wallerTransJson.put("REV_FT_RESP_CODE", revfundresp.has("respcode") ? revfundresp.getString("respcode") : "");
				wallerTransJson.put("REV_FT_RESP_DESC", revfundresp.has("respdesc") ? revfundresp.getString("respdesc") : "");
				new WalletCustDBUtils().paybillsTransIns(wallerTransJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return responseJSON;
	}

	@Override
	public JSONObject accountToWallet(JSONObject requestJSON) {
		JSONObject wallerTransJson = new JSONObject();
		JSONObject responseJSON = new JSONObject();
		JSONObject bankRespObj = new JSONObject();
		String bankRespCode = null, bnkRespMsg = null, walletRespCode = null, waletRespMsg = null;
		JSONObject bankRevRespObj = new JSONObject();
		String bankRevRespCode = null, bankRevRespMsg = null,payref=null,walletPayRef=null;
		JSONObject waletJrequest = new JSONObject();
		String channel = null, benmobile = null, userid = null, custact = null, benname = null, txnamount = null,
				remarks = null;
		try {
			logger.info("accountToWallet requestJSON>>>" + requestJSON);
			responseJSON.put("respcode", "01");
			responseJSON.put("respdesc", "Something Went Worng");
			channel = requestJSON.getString("channel");
			benmobile = requestJSON.getString("benmobile");
			userid = requestJSON.getString("userid");
			custact = requestJSON.getString("custact");
			benname = requestJSON.getString("benname");
			txnamount = requestJSON.getString("txnamount");
			remarks = requestJSON.getString("remarks");
			// TYPEOFTRANS, payref and walletPayRef are added to requestJSON before the bank call.
			// The bank leg, the wallet request and the reversal all read this same enriched
			// object.
			requestJSON.put("TYPEOFTRANS", "DT");
			// payref is the absolute value of a random long in decimal form. It is reused as both
			// FTID and REV_FTID in the audit row.
			payref = String.valueOf(Math.abs(new Random().nextLong()));
			walletPayRef="ACTTOWAL"+System.nanoTime();
			requestJSON.put("payref",payref);
			requestJSON.put("walletPayRef", walletPayRef);
			
			bankRespObj =new WrapperImpl().accountToWallet(requestJSON);
			
			System.out.println("bankRespObj|" + bankRespObj);
			bankRespCode = bankRespObj.getString("respcode");
			bnkRespMsg = bankRespObj.getString("respdesc");
			if ("00".equals(bankRespCode)) {
				waletJrequest = new RequestUtils().accountToWalletRequest(requestJSON);
				System.out.println("Request For Wallet ---> " + waletJrequest);
				// From here on wallerTransJson is the wallet service reply, so the audit fields in
				// finally are written on top of that object.
				wallerTransJson = new ServiceWrapper().caller(waletJrequest);
				System.out.println("wallerTransJson --> " + wallerTransJson);
				walletRespCode = wallerTransJson.getString("respcode");
				waletRespMsg = wallerTransJson.getString("respdesc");
				if ("00".equals(walletRespCode)) {
					responseJSON.put("respcode", walletRespCode);
					responseJSON.put("respdesc", waletRespMsg);
				} else {
					
					//Reversal if amount is deducted successfully from  bank
					System.out.println("Account Wallet Reversal");
					System.out.println("Reversal Request |"+requestJSON);
					bankRevRespObj=new WrapperImpl().accountToWalletReversal(requestJSON);
					System.out.println("Bank Reversal Response |"+bankRevRespObj);
					// A null reversal reply, or one without respcode or respdesc, leaves these as
					// null. The caller still gets the wallet's failure code and message either
					// way.
					bankRevRespCode = bankRevRespObj != null ? bankRevRespObj.optString("respcode", null) : null;
					bankRevRespMsg = bankRevRespObj != null ? bankRevRespObj.optString("respdesc", null) : null;
					System.out.println("Reversal Response Code |"+bankRevRespCode+"|bankRevRespMsg|"+bankRevRespMsg);
					responseJSON.put("respcode", walletRespCode);
					responseJSON.put("respdesc", waletRespMsg);
				
				}
			} else {
				// A bank debit failure is returned as the bank's own code and message, and the
				// wallet is never called.
				responseJSON.put("respcode", bankRespCode);
				responseJSON.put("respdesc", bnkRespMsg);
			}
			System.out.println("Response Json |" + responseJSON);
		} catch (Exception e) {
			e.printStackTrace();
			// Reverses only if the bank debit succeeded, the wallet credit did not return "00",
			// and no reversal code was recorded yet. This stops a second reversal after one
			// already returned a code.
			if ("00".equals(bankRespCode) && !"00".equals(walletRespCode) && bankRevRespCode == null) {
				bankRevRespObj = new WrapperImpl().accountToWalletReversal(requestJSON);
				bankRevRespCode = bankRevRespObj.optString("respcode", null);
			}
		} finally {
			try {
				// Values not reached before a failure stay null. For example, if the bank call
				// throws, FT_RESP_CODE, FTO_RESP_CODE and the REV_FT fields are all null.
				wallerTransJson.put("USER_ID", userid);
				wallerTransJson.put("CHANNEL",channel);
				wallerTransJson.put("FTID", payref);
				wallerTransJson.put("AMOUNT", txnamount);
				wallerTransJson.put("FROM_ACCOUNT", custact);
				wallerTransJson.put("TO_ACCOUNT",benmobile);
				wallerTransJson.put("TO_BRCODE", "");
				wallerTransJson.put("FTO_RESP_CODE", walletRespCode);
				wallerTransJson.put("FTO_RESP_DESC", waletRespMsg);
				wallerTransJson.put("FTO_STATUS", "");
				wallerTransJson.put("FT_RESP_CODE", bankRespCode);
				wallerTransJson.put("FT_RESP_DESC", bnkRespMsg);
				wallerTransJson.put("FTO_REQUEST",  waletJrequest + "");
				wallerTransJson.put("FTO_RESPONSE", wallerTransJson+ "");
				wallerTransJson.put("FEE", responseJSON.has("fee") ? responseJSON.getString("fee") : "");
				wallerTransJson.put("CEVACOMM",responseJSON.has("cevafee") ? responseJSON.getString("cevafee") : "");
				wallerTransJson.put("BANKCOMM",responseJSON.has("bankfee") ? responseJSON.getString("bankfee") : "");
				wallerTransJson.put("VATAMT",responseJSON.has("vatfee") ? responseJSON.getString("vatfee") : "");
				wallerTransJson.put("FTBATCHID",responseJSON.has("ftbatchid") ? responseJSON.getString("ftbatchid") : "");
				wallerTransJson.put("REV_FTBATCHID",responseJSON.has("revftbatchid") ? responseJSON.getString("revftbatchid") : "");
				wallerTransJson.put("REV_FTID",payref);
				wallerTransJson.put("REV_FT_RESP_CODE",bankRevRespCode);
				wallerTransJson.put("REV_FT_RESP_DESC",bankRevRespMsg);
				new WalletCustDBUtils().walletfundTransOtherins(wallerTransJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return responseJSON;
	}

	@Override
	public JSONObject paybillairtime(JSONObject requestJSON) {
		// Returns null whatever the request; no response object is built.
		return null;
	}

	@Override
	public JSONObject nipNameEnquiry(JSONObject requestJSON) {
		// Returns a fresh empty JSONObject with no respcode. The jrequest it logs is the instance
		// field, which holds whatever a previous transfer or bill call left there, or null if none
		// ran.
		responseJSON = new JSONObject();
		try {
			logger.info("nipNameEnquiry requestJSON>>>" + requestJSON);
			logger.info("nipNameEnquiry jrequest>>>" + jrequest);

		} catch (Exception e) {
		}
		return responseJSON;
	}

	
	@Override
	public JSONObject ussdairtime(JSONObject requestJSON) {
		// Returns null whatever the request; no response object is built.
		return null;
	}

}
