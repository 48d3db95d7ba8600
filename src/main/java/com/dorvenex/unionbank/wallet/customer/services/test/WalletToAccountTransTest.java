/*
 * Command-line harness for transfers out of a wallet and for bill payment. Three static methods
 * each build one JSON request with fixed numbers and amount 100, print it, send it through
 * CustomerWalletServiceCaller.route and print the reply, swallowing any exception. main runs only
 * paybill.
 */
package com.dorvenex.unionbank.wallet.customer.services.test;

import com.dorvenex.unionbank.wallet.customer.services.constants.Constants;
import com.dorvenex.unionbank.wallet.customer.services.core.CustomerWalletServiceCaller;
import com.dorvenex.unionbank.wallet.customer.services.dao.PasswordServiceDao;

import org.json.JSONObject;

public class WalletToAccountTransTest implements Constants{
	//====================== Main Method ========================

		public static void main(String args[]) {
			// walletToUnionTrans and walletToOtherTrans run only if this call is changed.
			paybill();
		}
	//=============== Wallet to Union Transfer ========================//
	public static void walletToUnionTrans(){
		JSONObject request = new JSONObject();
		try {
			String userid="2340000000004";
			String custmobno="2340000000001";
			String benname="xxxxx";
			String benact="0000000001";
			String amount="100";
			String pin="1234";
			String remarks="Test";
			// Replaces the object created at the top of the method before any key is put into it.
			request = new JSONObject();
			request.put("reqtype", "WALLETTOUNIONTRANS");
			request.put("channel", "MOBILE");
			// The key mobile holds custmobno, a different number from userid.
			request.put("mobile", custmobno);
			request.put("userid", userid);
			request.put("benact", benact);
			request.put("benname", benname);
			request.put("txnamount", amount);
			// The PIN is never sent as typed. Every method here passes it through
			// PasswordServiceDao.b64_sha256 first.
			request.put("pin", PasswordServiceDao.b64_sha256(pin));
			request.put("remarks", remarks);
			// banktype UNION needs only benact and benname; walletToOtherTrans switches to OTHER
			// and adds a destination bank code and an originator name.
			request.put("banktype", "UNION");
			System.out.println("Request :" + request);
			System.out.println("response -" + (CustomerWalletServiceCaller.route(request)));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * Pays a bill from the wallet: CUSPAYBILL sends no beneficiary fields and identifies the bill
	 * by paymentcode and custid instead.
	 */
	public static void paybill(){
		JSONObject request = new JSONObject();
		try {
			String userid="2340000000004";
			String custmobno="2340000000001";
			String amount="100";
			String pin="1234";
			String remarks="Test";
			request = new JSONObject();
			request.put("reqtype", "CUSPAYBILL");
			request.put("channel", "MOBILE");
			request.put("mobile", custmobno);
			request.put("userid", userid);
			request.put("txnamount", amount);
			request.put("pin", PasswordServiceDao.b64_sha256(pin));
			request.put("remarks", remarks);
			request.put("paymentcode", "10903");
			request.put("custid", "2340000000005");
			System.out.println("Request :" + request);
			System.out.println("response -" + (CustomerWalletServiceCaller.route(request)));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	public static void walletToOtherTrans(){
		JSONObject request = new JSONObject();
		try {
			String userid="2340000000004";
			String custmobno="2340000000001";
			String benname="JANE ROE SAMPLE";
			String benact="0000000002";
			String amount="100";
			String pin="1234";
			String remarks="Test";
			request = new JSONObject();
			request.put("reqtype", "WALLETTOOTHERTRANS");
			request.put("channel", "MOBILE");
			request.put("mobile", custmobno);
			request.put("userid", userid);
			request.put("benact", benact);
			request.put("benname", benname);
			request.put("txnamount", amount);
			request.put("pin", PasswordServiceDao.b64_sha256(pin));
			request.put("remarks", remarks);
			request.put("banktype", "OTHER");
			// destBankCode and OriginatorName are the only fields this request adds over
			// walletToUnionTrans, and their keys use mixed case, unlike the lowercase keys around
			// them.
			request.put("destBankCode", "999058");
			request.put("OriginatorName", "TESTER");
			System.out.println("Request :" + request);
			System.out.println("response -" + (CustomerWalletServiceCaller.route(request)));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
