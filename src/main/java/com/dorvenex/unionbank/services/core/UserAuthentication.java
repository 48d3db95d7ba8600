/*
 * Serves the core's own customers from the MOB_* tables and the bank's services. Login checks the
 * hashed password against an active MOB_CUSTOMER_MASTER row, balances ask core.account.url about
 * each of the user's accounts through ServiceManager.post, and bill payment goes to
 * core.billpay.url. Forgot-password stores an OTP and texts it through ServiceManager.sendSMS, and
 * a password change first repeats the login check of isValidLogin. Most answers are built as the
 * failure first and overwritten on success.
 */
package com.dorvenex.unionbank.services.core;

import com.dorvenex.ubn.dao.BioDataDao;
import com.dorvenex.ubn.dao.CampaignNoteDao;
import com.dorvenex.ubn.dao.MobileBankingDao;
import com.dorvenex.unionbank.wallet.customer.services.core.support.CustomerCommonUtil;
import com.dorvenex.unionbank.wallet.customer.services.dao.PasswordServiceDao;

import java.util.List;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The mobile-banking core for its own customers (MOB_CUSTOMER_MASTER, their accounts in
 * MOB_ACCT_DATA): login, balances at the bank, bill payment and the password operations.
 * Passwords are kept as PasswordServiceDao.b64_sha256 of the plain password.
 */
public class UserAuthentication {

	private static Logger log = Logger.getLogger(UserAuthentication.class);

	/** Login with username and plain password: respcode 00 / 01, isValid SUCCESS / INV_CRD. */
	public JSONObject userAuthentication(JSONObject jrequest) {
		// Starts as the failure answer, so a failed login returns 01/INV_CRD unchanged. Only a
		// match adds the user's status, the bio flag (looked up with the username in lower case)
		// and the campaign note.
		JSONObject response = new JSONObject().put("respcode", "01").put("respdesc", "Invalid UserName/Password").put("isValid", "INV_CRD");
		String username = jrequest.optString("username");
		if (isValidLogin(username, jrequest.optString("password"))) {
			response.put("respcode", "00").put("respdesc", "SUCCESS").put("isValid", "SUCCESS")
					.put("userstatus", MobileBankingDao.getUserstatusByuserid(jrequest))
					.put("isbio", BioDataDao.isBio(username.toLowerCase())).put("campaign_note", CampaignNoteDao.getcampNote(username));
		}
		log.info("username|" + username + "|respcode|" + response.getString("respcode"));
		return response;
	}

	/** The balances of the user's accounts at the bank, as one balInfo entry with custAcctInfo[]. */
	public JSONObject balanceEnquiry(JSONObject jrequest) {
		JSONObject response = new JSONObject().put("respcode", "01").put("respdesc", "No Account Found");
		String username = jrequest.optString("username");
		// The column order matters: get(0) to get(4) below read first name, last name, email,
		// mobile and the customer ID.
		List<String> customer = MobileBankingDao.queryRow("select MCM.FIRST_NAME, MCM.LAST_NAME, MCM.EMAILID, MCI.MOBILE_NUMBER, MCM.ID "
				+ "from MOB_CUSTOMER_MASTER MCM, MOB_CONTACT_INFO MCI where MCI.CUST_ID=MCM.ID and upper(MCM.USER_ID)=upper(?)", username);
		if (customer.isEmpty()) {
			return response;
		}
		JSONArray accounts = new JSONArray();
		// Accounts come ordered by PRIM_FLAG and each is asked of the bank separately. One whose
		// reply is not 00 is left out rather than failing the whole enquiry. The single balance is
		// copied into cleared, net and withdrawable.
		for (String acctno : MobileBankingDao.queryColumn("select ACCT_NO from MOB_ACCT_DATA where CUST_ID=? order by PRIM_FLAG", customer.get(4))) {
			JSONObject acct = ServiceManager.post("core.account.url", new JSONObject().put("account", acctno));
			if ("00".equals(acct.optString("respcode"))) {
				accounts.put(new JSONObject().put("accountNo", acctno).put("accountname", acct.optString("name"))
						.put("accountcurrency", acct.optString("currency")).put("clearedBalance", acct.optString("balance"))
						.put("netbalance", acct.optString("balance")).put("availabletowithdraw", acct.optString("balance"))
						.put("accountproduct", acct.optString("product")).put("accountstatus", acct.optString("status")));
			}
		}
		// If no account answered 00, the response stays 01 No Account Found even though the user
		// exists. The first account that did answer gives the headline number, name and currency.
		if (accounts.length() > 0) {
			JSONObject first = accounts.getJSONObject(0);
			response.put("respcode", "00").put("respdesc", "SUCCESS").put("balInfo", new JSONArray().put(new JSONObject()
					.put("username", username).put("firstname", customer.get(0)).put("lastname", customer.get(1))
					.put("customeremail", customer.get(2)).put("mobilenumber", customer.get(3))
					.put("accountnumber", first.getString("accountNo")).put("accountname", first.getString("accountname"))
					.put("accountcurrency", first.getString("accountcurrency")).put("custAcctInfo", accounts)));
		}
		return response;
	}

	/** Bill payment at the biller (paymentcode, custid) for txnamount, paid from the wallets' pool. */
	public static JSONObject paybillsForWallet(JSONObject jrequest) {
		return ServiceManager.post("core.billpay.url", new JSONObject().put("paymentcode", jrequest.getString("paymentcode"))
				.put("customerid", jrequest.optString("custid")).put("amount", jrequest.getString("txnamount"))
				.put("reference", jrequest.getString("reqpaymentrefno")).put("account", jrequest.optString("account")));
	}

	/** Forgot password: an OTP kept for the user's mobile number and sent there by SMS. */
	public static JSONObject sendotpForForgetPassword(JSONObject jrequest) {
		JSONObject response = new JSONObject().put("isValid", false).put("respcode", "99").put("respdesc", "Invalid User");
		String user = jrequest.optString("user");
		// The sub-select takes the customer's lowest account number and is null when the customer
		// has none, hence the "" below.
		List<String> row = MobileBankingDao.queryRow("select MCI.MOBILE_NUMBER, (select min(ACCT_NO) from MOB_ACCT_DATA MAD where MAD.CUST_ID=MCM.ID) "
				+ "from MOB_CUSTOMER_MASTER MCM, MOB_CONTACT_INFO MCI where MCI.CUST_ID=MCM.ID and upper(MCM.USER_ID)=upper(?)", user);
		if (!row.isEmpty()) {
			String mobileno = CustomerCommonUtil.getMobNo(row.get(0));
			String accountno = row.get(1) == null ? "" : row.get(1);
			String otp = CustomerCommonUtil.createRandomNumber(6L);
			// The OTP is stored before the SMS is sent, so it is kept even if sending fails.
			MobileBankingDao.otpgenForRegistration(accountno, mobileno, jrequest.optString("channel"), otp);
			JSONObject smsresp = new ServiceManager().sendSMS(new JSONObject().put("mobileNo", mobileno)
					.put("message", "Dear Customer your forget password otp [" + otp + "]").put("source", jrequest.optString("channel"))
					.put("accountNo", accountno));
			// The answer is SUCCESS once the user is found, whatever the SMS did; smsrespcode 00
			// or 02 tells whether the text went out. isValid is always present because sendSMS
			// puts it.
			response.put("isValid", true).put("respcode", "00").put("respdesc", "SUCCESS").put("mobileno", mobileno)
					.put("smsrespcode", smsresp.getBoolean("isValid") ? "00" : "02")
					.put("smsrespdesc", smsresp.getBoolean("isValid") ? "SUCCESS" : "SMS sending Fail");
		}
		return response;
	}

	/** Change of password: the old one must log in. */
	public static JSONObject updateUserPassword(JSONObject jrequest) {
		// getString throws when userid or oldpassword is absent, before any check is made.
		if (!isValidLogin(jrequest.getString("userid"), jrequest.getString("oldpassword"))) {
			return new JSONObject().put("respcode", "01").put("respdesc", "Invalid UserName/Password");
		}
		return MobileBankingDao.updatePassword(jrequest.getString("userid"), jrequest.getString("newpassword"));
	}

	static boolean isValidLogin(String username, String password) {
		// Valid only when exactly one row matches the user ID as given, the hashed password and
		// MOBILE_STATUS 'A'. A blocked user, or duplicate rows, gives a count other than "1".
		return "1".equals(MobileBankingDao.queryValue("select count(*) from MOB_CUSTOMER_MASTER where USER_ID=? and USERPASSWORD=? and MOBILE_STATUS='A'",
				username, PasswordServiceDao.b64_sha256(password)));
	}

	/** The relationship manager the account was opened under (ACT_OPEN_TBL); "" when it is not known. */
	public static String getAccountRM(String accountNo) {
		// The rows are ordered newest ID first, so the latest opening of the account is listed
		// first.
		String rmCode = MobileBankingDao.queryValue("SELECT RM_CODE FROM ACT_OPEN_TBL WHERE ACCOUNT_NO=? ORDER BY ID DESC", accountNo);
		return rmCode == null ? "" : rmCode;
	}
}
