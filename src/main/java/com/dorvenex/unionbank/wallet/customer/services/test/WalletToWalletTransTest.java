/*
 * Command-line harness for wallet-to-wallet operations. fetchwalleetcustinfo looks up a wallet
 * customer and walletToWallet moves money to another mobile number. Each builds one JSON request,
 * prints it, routes it through CustomerWalletServiceCaller.route and prints the reply, swallowing
 * any exception. main runs only the lookup.
 */
package com.dorvenex.unionbank.wallet.customer.services.test;

import com.dorvenex.unionbank.wallet.customer.services.constants.Constants;
import com.dorvenex.unionbank.wallet.customer.services.core.CustomerWalletServiceCaller;
import com.dorvenex.unionbank.wallet.customer.services.dao.PasswordServiceDao;

import org.json.JSONObject;

public class WalletToWalletTransTest implements Constants{
	//====================== Main Method ========================

		public static void main(String args[]) {
			fetchwalleetcustinfo();
		}

		//=============== Fetch Wallet Cust Info ========================//
		public static void fetchwalleetcustinfo(){
			JSONObject request = new JSONObject();
			try {
				String userid="2340000000004";
				String custmobno="2340000000004";
				request.put("reqtype", "FETCHWALLETCUSTINFO");
				request.put("channel", "MOBILE");
				// custmobno is the same number as userid here, so the lookup targets the
				// requesting user's own wallet.
				request.put("custmobno", custmobno);
				request.put("userid", userid);
				System.out.println("Request :" + request);
				System.out.println("response -" + (CustomerWalletServiceCaller.route(request)));
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	//=============== Wallet TO wallet Transfer ========================//
	public static void walletToWallet(){
		JSONObject request = new JSONObject();
		try {
			String userid="2340000000004";
			String benmobno="2340000000001";
			String benname="xxxxx";
			String amount="1000";
			String pin="1234";
			String remarks="Test";
			request.put("reqtype", "WALLETTOWALLET");
			request.put("channel", "MOBILE");
			request.put("userid", userid);
			request.put("benmobno", benmobno);
			request.put("benname", benname);
			// This request sends the sum under amount, not the txnamount key used by the account
			// transfers, and hashes the PIN with b64_sha256 before sending.
			request.put("amount", amount);
			request.put("pin", PasswordServiceDao.b64_sha256(pin));
			request.put("remarks", remarks);
			System.out.println("Request :" + request);
			System.out.println("response -" + (CustomerWalletServiceCaller.route(request)));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
