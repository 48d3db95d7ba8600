/*
 * Runs the wallet ledger's requests: money transfers and reversals, balance and statement
 * enquiries, wallet opening, and limit and fee checks, each on its own JDBC connection from
 * ConnectionHelper. A transfer resolves both accounts through account(), checks duplicates, funds
 * and fee, then writes the balances, one WALLET_FIN_TXN row and its WALLET_FIN_TXN_POSTING rows,
 * and commits them together. The String[] of TXN_QUERY binds is shared by posting() and
 * feePostings(), which read it by index. Each public method answers a respcode/respdesc object
 * built by answer(), starting from a failure code that stays when an exception is caught.
 */
package com.dorvenex.wallet.core.service;

import com.dorvenex.unionbank.util.ConnectionHelper;
import com.dorvenex.unionbank.wallet.customer.services.core.support.CustomerCommonUtil;
import com.dorvenex.wallet.support.service.TransactionsHelper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The wallet core's ledger: the balances in WALLET_ACCT_DATA, each transaction in WALLET_FIN_TXN
 * with its debit and credit rows in WALLET_FIN_TXN_POSTING. An account is named by its number, by
 * the customer's mobile number or by the customer's user id; the pool (CUST_TYPE 'POOL') is the
 * bank's side of money coming into and going out of the wallets.
 */
public class ServiceImpl {

	private static Logger log = Logger.getLogger(ServiceImpl.class);

	/** Service codes that pay into a wallet from the pool when no debit account is named. */
	private static final List<String> TOPUP_CODES = Arrays.asList("CUSAC2WAL", "INICSHDEPPAYSTK", "CUSWALACOPENWITHDEP", "AGENTFUND");

	/**
	 * The one name is bound three times: as an account number, in mobile-number form (only WALLET
	 * accounts match that way), and as a user id compared case-insensitively; account() keeps only
	 * the first matching row.
	 */
	private static final String ACCOUNT_QUERY = "select ACCT_NO, BALANCE, CUST_TYPE from WALLET_ACCT_DATA where ACCT_NO=? or "
			+ "(CUST_TYPE='WALLET' and CUST_ID in (select CUST_ID from MOB_CONTACT_INFO where MOBILE_NUMBER=? "
			+ "union select ID from MOB_CUSTOMER_MASTER where upper(USER_ID)=upper(?)))";
	private static final String POOL_QUERY = "select ACCT_NO, BALANCE, CUST_TYPE from WALLET_ACCT_DATA where CUST_TYPE='POOL'";
	/**
	 * The statement has 21 placeholders, bound in order from the values array in
	 * walletTransaction; FEE_AMT starts at 0 and FEE_ACCOUNT at '-', and both are set afterwards
	 * only when a fee is charged.
	 */
	private static final String TXN_QUERY = "INSERT INTO WALLET_FIN_TXN (TXNID,TXN_REF_NO,USER_ID,CHANNEL,DR_ACCOUNT,CR_ACCOUNT,AMOUNT,CURRENCY,TXN_TYPE,TXN_DTTM,TXN_STAMP,SERVICECODE,FLOW_ID,EXT_TXN_REF_NO,STATUS,TXN_EXACT_CODE,TXN_NANO,TXN_AMT,FEE_AMT,FEE_ACCOUNT,DR_NARRATION,CR_NARRATION,FEE_NARRATION,REVERSAL_FLAG,ORIGINACCOUNT,JREQUEST) "
			+ "VALUES (WALLET_FIN_TXN_SEQ.NEXTVAL,?,?,?,?,?,?,?,?,SYSDATE,CURRENT_TIMESTAMP,?,?,?,?,?,?,?,0,'-',?,?,?,?,?,?)";
	/**
	 * The statement has 17 placeholders; its TXNID comes from a separate sequence, so postings
	 * share only TXN_REF_NO with their WALLET_FIN_TXN row.
	 */
	private static final String POST_QUERY = "INSERT INTO WALLET_FIN_TXN_POSTING (TXNID,TXN_REF_NO,USER_ID,CHANNEL,ACCOUNT,DRCR_FLAG,ACCTYPE,AMOUNT,CURRENCY,TXN_TYPE,TXN_STAMP,SERVICECODE,FLOW_ID,EXT_TXN_REF_NO,STATUS,TXN_EXACT_CODE,TXN_NANO,NARRATION,CUR_BALANCE,REVERSAL_FLAG) "
			+ "VALUES (WAL_FIN_TXN_POST_SEQ.NEXTVAL,?,?,?,?,?,'W',?,?,?,CURRENT_TIMESTAMP,?,?,?,?,?,?,?,?,?)";

	/**
	 * TRANSAC: moves jbody.txnamount from the debit to the credit account. The debit account is
	 * jbody.draccount, else the pool for a top-up, else the user's wallet; the credit account is
	 * jbody.craccount, else the pool (an account type "S" also means the pool). A reversal
	 * (reversal "Y") moves the amount of origintxnrefno, and its fee, back between its accounts. The fee
	 * (jbody.feeamt, else the service code's in LIMIT_FEE_DETAILS) goes from the debit account to
	 * the pool; the reply's feeinfo has it with its split. Each leg, the fee's too, is a posting row.
	 */
	public JSONObject walletTransaction(JSONObject jrequest) {
		// This reply is returned as it stands when any exception is caught below.
		JSONObject response = answer("99", "Transaction Failed");
		Connection con = null;
		JSONObject feeinfo = null;
		try {
			JSONObject jheader = jrequest.getJSONObject("jheader");
			JSONObject jbody = jrequest.getJSONObject("jbody");
			String userid = jheader.optString("userid");
			String servicecode = jbody.getString("servicecode");
			String txnrefno = jbody.getString("txnrefno");
			boolean reversal = "Y".equals(jbody.optString("reversal"));
			// With no draccount in jbody, a top-up code gets null (the pool) and any other code
			// gets the user's own wallet; an empty string sent as draccount is kept as given.
			String draccount = jbody.optString("draccount", TOPUP_CODES.contains(servicecode) ? null : userid);
			String craccount = jbody.optString("craccount", null);
			// An account type of "S" overrides any account number sent, so that side always
			// resolves to the pool.
			draccount = "S".equals(jbody.optString("dracctype")) ? null : draccount;
			craccount = "S".equals(jbody.optString("cracctype")) ? null : craccount;
			BigDecimal amount = null;
			BigDecimal refund = BigDecimal.ZERO;
			// Within this class loader, every transfer runs its lookups, balance checks and
			// balance writes one call at a time, so two calls cannot both read a balance before
			// either writes it.
			synchronized (ServiceImpl.class) {
				con = ConnectionHelper.getConnection();
				if (reversal) {
					// A reversal takes its accounts from the original row, swapped: the original
					// credit account is debited and the original debit account credited; the
					// original fee comes back as refund.
					PreparedStatement pstmt = con.prepareStatement("select DR_ACCOUNT, CR_ACCOUNT, TXN_AMT, FEE_AMT from WALLET_FIN_TXN where TXN_REF_NO=?");
					pstmt.setString(1, jbody.getString("origintxnrefno"));
					ResultSet rs = pstmt.executeQuery();
					if (rs.next()) {
						craccount = rs.getString(1);
						draccount = rs.getString(2);
						amount = rs.getBigDecimal(3);
						refund = rs.getBigDecimal(4);
					}
					ConnectionHelper.closeResultSet(rs);
					ConnectionHelper.closePreparedStatement(pstmt);
					// Nothing has been written yet, so returning here needs no rollback; the
					// finally block still closes the connection.
					if (amount == null) {
						return answer("25", "Original Transaction Not Found");
					}
				} else {
					// A txnamount that is not a decimal number throws here and ends in the 99
					// reply.
					amount = new BigDecimal(jbody.getString("txnamount"));
				}
				JSONObject dr = account(con, draccount);
				JSONObject cr = account(con, craccount);
				// Example: the table fee is "50.00" and jbody.feeamt is "30", so fee is 30 and the
				// reply's feeinfo shows "30.00"; with no table row and no feeamt the fee is 0.
				// Reversals never charge a new fee.
				feeinfo = reversal ? null : feeinfo(con, servicecode);
				BigDecimal fee = new BigDecimal(reversal ? "0" : jbody.optString("feeamt", feeinfo == null ? "0" : feeinfo.getString("fee")));
				if (feeinfo != null) {
					feeinfo.put("fee", money(fee));
				}
				log.info("txnrefno|" + txnrefno + "|servicecode|" + servicecode + "|dr|" + dr + "|cr|" + cr + "|amount|" + amount);
				// The duplicate check runs before any write, so a reference can be posted only
				// once, including a reversal's own reference.
				if (countTxn(con, txnrefno) > 0) {
					return answer("94", "Duplicate Transaction");
				}
				if (dr == null || cr == null) {
					return answer("14", "Invalid Account");
				}
				// A zero or negative amount, or the same account on both sides, is refused.
				if (amount.signum() <= 0 || dr.getString("accno").equals(cr.getString("accno"))) {
					return answer("13", "Invalid Transaction");
				}
				// Only non-pool debits are checked, against amount plus fee: a balance of 100.00
				// with amount 90 and fee 15 needs 105, so the reply is 51. A reversal's refund is
				// not checked here because it comes out of the pool.
				if (!"POOL".equals(dr.getString("type")) && new BigDecimal(dr.getString("balance")).compareTo(amount.add(fee)) < 0) {
					return answer("51", "Insufficient Funds");
				}
				String status = reversal ? "R" : "S";
				String narration = jbody.optString("narration", "");
				// With no narration, the default is the service code and reference, such as
				// "AGENTFUND T123".
				narration = narration.isEmpty() ? servicecode + " " + txnrefno : narration;
				// Each call returns the account's new balance, which the posting rows store as
				// CUR_BALANCE.
				String drbal = updateBalance(con, dr.getString("accno"), amount.negate());
				String crbal = updateBalance(con, cr.getString("accno"), amount);
				PreparedStatement pstmt = con.prepareStatement(TXN_QUERY);
				// The order of this array matches TXN_QUERY's placeholders, and posting() and
				// feePostings() read it by index (5 amount, 15 to 17 narrations, 18 reversal
				// flag), so reordering it breaks the postings.
				String[] values = { txnrefno, userid, jheader.optString("channel"), dr.getString("accno"), cr.getString("accno"),
						money(amount), jbody.optString("curreny", "NAIRA"), jbody.optString("txntype"), servicecode,
						jheader.optString("flowid"), jbody.optString("exttxnrefno"), status, jbody.optString("txnexactcode"),
						jbody.optString("txnnano", String.valueOf(System.nanoTime())), money(amount), jbody.optString("drnarration", narration),
						jbody.optString("crnarration", narration), jbody.optString("feenarration", narration), reversal ? "Y" : "N",
						dr.getString("accno"), jrequest.toString() };
				for (int i = 0; i < values.length; i++) {
					pstmt.setString(i + 1, values[i]);
				}
				pstmt.executeUpdate();
				ConnectionHelper.closePreparedStatement(pstmt);
				posting(con, values, dr.getString("accno"), "D", drbal);
				posting(con, values, cr.getString("accno"), "C", crbal);
				// getBigDecimal gives null for an empty FEE_AMT, hence the null test; outside a
				// reversal the refund is zero and this is skipped. The original fee goes from the
				// pool back to the original payer.
				if (refund != null && refund.signum() > 0) {
					feePostings(con, values, refund, account(con, null).getString("accno"), cr.getString("accno"));
				}
				// The fee leaves the debit account in its own pair of postings, and the
				// transaction row is then updated from its 0 and '-' placeholders to the fee and
				// the pool account.
				if (fee.signum() > 0) {
					String pool = account(con, null).getString("accno");
					feePostings(con, values, fee, dr.getString("accno"), pool);
					execute(con, "update WALLET_FIN_TXN set FEE_AMT=?, FEE_ACCOUNT=? where TXN_REF_NO=?", fee.toPlainString(), pool, txnrefno);
				}
				// Balances, the transaction row and all postings become visible together here.
				con.commit();
			}
			response = answer("00", "SUCCESS");
			response.put("txnrefno", txnrefno);
			response.put("exttxnrefno", jbody.optString("exttxnrefno"));
			// feeinfo is present only when LIMIT_FEE_DETAILS has a row for the service code.
			if (feeinfo != null) {
				response.put("feeinfo", feeinfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				if (con != null) {
					// Undoes any balance update and row written before the failure; the reply
					// stays 99.
					con.rollback();
				}
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
		} finally {
			ConnectionHelper.closeConnection(con);
		}
		return response;
	}

	/** WALBAL: the user's wallet accounts (a customer's, an agent's) with their balances, under jbody.balances. */
	public JSONObject walletBalance(JSONObject jrequest) {
		// The reply stays 14 when neither query half finds a row.
		JSONObject response = answer("14", "Invalid Account");
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			String userid = jrequest.getJSONObject("jheader").getString("userid");
			con = ConnectionHelper.getConnection();
			pstmt = con.prepareStatement("select wc.FIRST_NAME, wc.LAST_NAME, wc.EMAILID, wa.ACCT_NAME, wa.ACCT_NO, wa.BALANCE, wi.MOBILE_NUMBER "
					+ "from WALLET_ACCT_DATA wa, MOB_CUSTOMER_MASTER wc, MOB_CONTACT_INFO wi where wa.CUST_ID=wc.ID and wi.CUST_ID=wc.ID "
					+ "and wa.CUST_TYPE='WALLET' and (upper(wc.USER_ID)=upper(?) or wi.MOBILE_NUMBER=?) union all "
					+ "select ac.FIRST_NAME, ac.LAST_NAME, ac.EMAILID, wa.ACCT_NAME, wa.ACCT_NO, wa.BALANCE, ai.MOBILE_NUMBER "
					+ "from WALLET_ACCT_DATA wa, AGENT_CUSTOMER_MASTER ac, AGENT_CONTACT_INFO ai where wa.CUST_ID=ac.ID and ai.CUST_ID=ac.ID "
					+ "and wa.CUST_TYPE='AGENT' and ai.CUST_TYPE='AGENT' and (upper(ac.USER_ID)=upper(?) or ai.MOBILE_NUMBER=?)");
			// The union has two halves with the same two parameters: i=0 binds 1 and 2, i=2 binds
			// 3 and 4, each as user id then mobile-number form.
			for (int i = 0; i < 4; i += 2) {
				pstmt.setString(i + 1, userid);
				pstmt.setString(i + 2, CustomerCommonUtil.getMobNo(userid));
			}
			rs = pstmt.executeQuery();
			JSONArray balances = new JSONArray();
			while (rs.next()) {
				balances.put(new JSONObject().put("fname", rs.getString(1)).put("lname", rs.getString(2)).put("emailid", rs.getString(3))
						.put("accname", rs.getString(4)).put("accno", rs.getString(5)).put("balance", money(rs.getBigDecimal(6)))
						.put("MOBILE_NUMBER", rs.getString(7)));
			}
			// An empty list keeps the 14 reply.
			if (balances.length() > 0) {
				response = answer("00", "SUCCESS").put("jbody", new JSONObject().put("balances", balances));
			}
		} catch (Exception e) {
			e.printStackTrace();
			response = answer("99", "Balance Enquiry Failed");
		} finally {
			ConnectionHelper.closeResultSet(rs);
			ConnectionHelper.closePreparedStatement(pstmt);
			ConnectionHelper.closeConnection(con);
		}
		return response;
	}

	/** STMT: the last five postings on the user's wallet (all of them for FULLSTMT), newest first, under jbody.statement. */
	public JSONObject ministatement(JSONObject jrequest) {
		JSONObject response = answer("14", "Invalid Account");
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			con = ConnectionHelper.getConnection();
			// The user id goes through account(), so it can also match as an account or mobile
			// number; no match leaves the 14 reply.
			JSONObject acct = account(con, jrequest.getJSONObject("jheader").getString("userid"));
			if (acct != null) {
				// TXNID comes from the posting sequence, so descending order is newest first;
				// FULLSTMT drops the row limit, and optQuery gives null when servicecode is
				// absent.
				pstmt = con.prepareStatement("select TXN_REF_NO, DRCR_FLAG, AMOUNT, to_char(TXN_STAMP,'YYYY-MM-DD HH24:MI:SS'), NARRATION, CUR_BALANCE "
						+ "from WALLET_FIN_TXN_POSTING where ACCOUNT=? order by TXNID desc"
						+ ("FULLSTMT".equals(jrequest.optQuery("/jbody/servicecode")) ? "" : " fetch first 5 rows only"));
				pstmt.setString(1, acct.getString("accno"));
				rs = pstmt.executeQuery();
				JSONArray statement = new JSONArray();
				while (rs.next()) {
					// The balance is CUR_BALANCE as stored, the account's balance right after that
					// posting.
					statement.put(new JSONObject().put("txnrefno", rs.getString(1)).put("drcr", rs.getString(2))
							.put("amount", money(rs.getBigDecimal(3))).put("txnstamp", rs.getString(4))
							.put("narration", rs.getString(5)).put("balance", rs.getString(6)));
				}
				response = answer("00", "SUCCESS").put("jbody",
						new JSONObject().put("accountno", acct.getString("accno")).put("balance", acct.getString("balance")).put("statement", statement));
			}
		} catch (Exception e) {
			e.printStackTrace();
			response = answer("99", "Statement Failed");
		} finally {
			ConnectionHelper.closeResultSet(rs);
			ConnectionHelper.closePreparedStatement(pstmt);
			ConnectionHelper.closeConnection(con);
		}
		return response;
	}

	/**
	 * WACOPEN: a wallet account for the mobile number. A new number gets a new wallet customer
	 * (type W); a mobile-banking customer's number keeps its customer, who becomes type B. A
	 * number with a wallet already is refused. CUSWALACOPENWITHDEP pays jbody.inidepamt into the
	 * new wallet from the pool.
	 */
	public JSONObject accountOpening(JSONObject jrequest) {
		JSONObject response = answer("99", "Account Opening Failed");
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			JSONObject jheader = jrequest.getJSONObject("jheader");
			JSONObject jbody = jrequest.getJSONObject("jbody");
			// The number is put in the same mobile form that account() binds, so later lookups by
			// mobile number find this customer.
			String mobileno = CustomerCommonUtil.getMobNo(jbody.getString("mobileno"));
			String accname = (jbody.optString("fname") + " " + jbody.optString("lname")).trim();
			con = ConnectionHelper.getConnection();
			pstmt = con.prepareStatement("select MCI.CUST_ID, (select count(*) from WALLET_ACCT_DATA WA where WA.CUST_ID=MCI.CUST_ID and WA.CUST_TYPE='WALLET') "
					+ "from MOB_CONTACT_INFO MCI where MCI.MOBILE_NUMBER=?");
			pstmt.setString(1, mobileno);
			rs = pstmt.executeQuery();
			// A custid of 0 means no contact row has this number; only the first row is used.
			long custid = rs.next() ? rs.getLong(1) : 0;
			if (custid != 0 && rs.getInt(2) > 0) {
				// The finally block closes the result set and statement left open by this return.
				return answer("05", "Mobile Number has already been profiled on wallet");
			}
			ConnectionHelper.closeResultSet(rs);
			ConnectionHelper.closePreparedStatement(pstmt);
			// A new customer's sequence id is also its CUSTOMER_CODE; a dob that does not match
			// DD/MM/YYYY throws and rolls the inserts back.
			if (custid == 0) {
				rs = con.prepareStatement("select MOB_CUSTOMER_SEQ.NEXTVAL from DUAL").executeQuery();
				rs.next();
				custid = rs.getLong(1);
				execute(con, "insert into MOB_CUSTOMER_MASTER (ID,CUST_TYPE,FIRST_NAME,MIDDLE_NAME,LAST_NAME,CUSTOMER_CODE,DOB,EMAILID,GENDER,DATE_CREATED,APP_TYPE) "
						+ "values (?,'W',?,?,?,?,TO_DATE(?,'DD/MM/YYYY'),?,?,SYSDATE,'MOBILE')", String.valueOf(custid), jbody.optString("fname"),
						jbody.optString("mname"), jbody.optString("lname"), String.valueOf(custid), jbody.optString("dob"), jbody.optString("email"),
						jbody.optString("gender"));
				execute(con, "insert into MOB_CONTACT_INFO (CUST_ID,MOBILE_NUMBER,CUST_TYPE) values (?,?,'W')", String.valueOf(custid), mobileno);
			} else {
				// Only a customer of type M becomes B; a customer of any other type keeps its
				// type.
				execute(con, "update MOB_CUSTOMER_MASTER set CUST_TYPE='B' where ID=? and CUST_TYPE='M'", String.valueOf(custid));
				execute(con, "update MOB_CONTACT_INFO set CUST_TYPE='B' where CUST_ID=? and CUST_TYPE='M'", String.valueOf(custid));
			}
			// The new wallet starts with a zero balance under the next WALLET_ACCT_SEQ number.
			rs = con.prepareStatement("select WALLET_ACCT_SEQ.NEXTVAL from DUAL").executeQuery();
			rs.next();
			String accountno = rs.getString(1);
			execute(con, "insert into WALLET_ACCT_DATA (ACCT_NO,CUST_ID,CUST_TYPE,ACCT_NAME,BALANCE) values (?,?,'WALLET',?,0)", accountno,
					String.valueOf(custid), accname);
			// The wallet is committed before the deposit, which runs on its own connection, so a
			// failed deposit leaves the wallet open.
			con.commit();
			response = answer("00", "SUCCESS").put("accountno", accountno).put("customerid", String.valueOf(custid))
					.put("acopenid", jbody.optString("acopenid"));
			String inidepamt = jbody.optString("inidepamt", "0");
			// An absent or empty inidepamt counts as 0, and no deposit is made.
			if (new BigDecimal(inidepamt.isEmpty() ? "0" : inidepamt).signum() > 0) {
				// No draccount is sent, so with a top-up code such as CUSWALACOPENWITHDEP the pool
				// is debited; with another code the debit falls back to jheader.userid. The
				// reference is acopenid, else the account number.
				JSONObject deposit = new JSONObject().put("jheader", jheader).put("jbody", new JSONObject().put("txnrefno", jbody.optString("acopenid", accountno))
						.put("craccount", accountno).put("txnamount", inidepamt).put("servicecode", jbody.getString("servicecode")).put("txntype", "C")
						.put("exttxnrefno", jbody.optString("acopenid", accountno))
						.put("narration", "Initial deposit " + accountno));
				JSONObject depresp = walletTransaction(deposit);
				// The deposit's outcome is reported in its own fields; the top-level respcode
				// stays 00.
				response.put("inideprespcode", depresp.getString("respcode")).put("inideprespdesc", depresp.getString("respdesc"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				if (con != null) {
					con.rollback();
				}
			} catch (SQLException e1) {
				e1.printStackTrace();
			}
		} finally {
			ConnectionHelper.closeResultSet(rs);
			ConnectionHelper.closePreparedStatement(pstmt);
			ConnectionHelper.closeConnection(con);
		}
		return response;
	}

	/**
	 * LIMFEE: LIMITCHECK answers 61 when jbody.txnamount is over the service code's limit per
	 * transaction (MAX_AMOUNT in LIMIT_FEE_DETAILS); FEECHECK answers its fee and split (feeinfo).
	 */
	public JSONObject limitFee(JSONObject jrequest) {
		JSONObject response = answer("99", "Limit/Fee Check Failed");
		Connection con = null;
		try {
			JSONObject jbody = jrequest.getJSONObject("jbody");
			con = ConnectionHelper.getConnection();
			JSONObject feeinfo = feeinfo(con, jbody.getString("servicecode"));
			if ("LIMITCHECK".equals(jbody.optString("txntype"))) {
				// Example: with a limit of 50000, 50000.01 gives 61 and exactly 50000 gives 00; a
				// code with no row or no MAX_AMOUNT always passes.
				boolean over = feeinfo != null && feeinfo.has("limit") && new BigDecimal(jbody.getString("txnamount")).compareTo(feeinfo.getBigDecimal("limit")) > 0;
				response = over ? answer("61", "Transaction Limit Exceeded") : answer("00", "SUCCESS");
			} else {
				// With no fee row, FEECHECK answers a fee of "0.00" and no split.
				response = answer("00", "SUCCESS").put("feeinfo", feeinfo == null ? new JSONObject().put("fee", "0.00") : feeinfo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ConnectionHelper.closeConnection(con);
		}
		return response;
	}

	/** The service code's fee (flat, FEE_TYPE 'F') and its split, and its limit; null when it has none. */
	private static JSONObject feeinfo(Connection con, String servicecode) throws SQLException {
		// decode keeps VALUE only for flat fees (FEE_TYPE 'F'); any other fee type reads as 0. The
		// split columns are rounded to two decimals, subagent is always "0.00", and limit is kept
		// unrounded and left out when MAX_AMOUNT is null.
		PreparedStatement pstmt = con.prepareStatement("select decode(FEE_TYPE,'F',VALUE,0), AGENT, CEVA, BANK, SUPERAGENT, VAT, MAX_AMOUNT "
				+ "from LIMIT_FEE_DETAILS where TXN_CODE=?");
		pstmt.setString(1, servicecode);
		ResultSet rs = pstmt.executeQuery();
		JSONObject feeinfo = null;
		if (rs.next()) {
			feeinfo = new JSONObject().put("fee", money(rs.getBigDecimal(1))).put("agent", money(rs.getBigDecimal(2))).put("ceva", money(rs.getBigDecimal(3)))
					.put("bank", money(rs.getBigDecimal(4))).put("superagent", money(rs.getBigDecimal(5))).put("subagent", "0.00")
					.put("vat", money(rs.getBigDecimal(6))).putOpt("limit", rs.getBigDecimal(7));
		}
		ConnectionHelper.closeResultSet(rs);
		ConnectionHelper.closePreparedStatement(pstmt);
		return feeinfo;
	}

	/** The account {accno, balance, type} named by number, mobile number or user id; null names the pool. */
	private static JSONObject account(Connection con, String name) throws SQLException {
		// A null name selects the pool query, which binds no parameters.
		PreparedStatement pstmt = con.prepareStatement(name == null ? POOL_QUERY : ACCOUNT_QUERY);
		if (name != null) {
			pstmt.setString(1, name);
			pstmt.setString(2, CustomerCommonUtil.getMobNo(name));
			pstmt.setString(3, name);
		}
		ResultSet rs = pstmt.executeQuery();
		// Only the first row is read, and its balance is rounded to two decimals.
		JSONObject acct = rs.next() ? new JSONObject().put("accno", rs.getString(1)).put("balance", money(rs.getBigDecimal(2)))
				.put("type", rs.getString(3)) : null;
		ConnectionHelper.closeResultSet(rs);
		ConnectionHelper.closePreparedStatement(pstmt);
		return acct;
	}

	private static int countTxn(Connection con, String txnrefno) throws SQLException {
		// count(*) always yields one row, so the rs.next() below needs no test.
		PreparedStatement pstmt = con.prepareStatement("select count(*) from WALLET_FIN_TXN where TXN_REF_NO=?");
		pstmt.setString(1, txnrefno);
		ResultSet rs = pstmt.executeQuery();
		rs.next();
		int count = rs.getInt(1);
		ConnectionHelper.closeResultSet(rs);
		ConnectionHelper.closePreparedStatement(pstmt);
		return count;
	}

	/** Adds amount to the account's balance; the new balance. */
	private static String updateBalance(Connection con, String accno, BigDecimal amount) throws SQLException {
		// Reads the balance on the same connection, so it sees this transaction's earlier writes:
		// 100.00 plus -30 gives "70.00". An unknown account makes getWalletBalance return null,
		// and new BigDecimal then throws, which rolls the transaction back.
		String balance = money(new BigDecimal(TransactionsHelper.getWalletBalance(accno, "W", con)).add(amount));
		TransactionsHelper.updateBal(accno, balance, "W", con);
		return balance;
	}

	/** One posting row of the transaction (values as bound to TXN_QUERY). */
	private static void posting(Connection con, String[] values, String accno, String drcr, String balance) throws SQLException {
		// The debit row takes the debit narration (15), the credit row the credit narration (16);
		// index 5 is the amount, so feePostings can change it.
		execute(con, POST_QUERY, values[0], values[1], values[2], accno, drcr, values[5], values[6], values[7], values[8], values[9], values[10], values[11], values[12], values[13],
				"D".equals(drcr) ? values[15] : values[16], balance, values[18]);
	}

	/** The fee moved from one account to another, with its debit and credit posting rows (narration the fee's). */
	private static void feePostings(Connection con, String[] values, BigDecimal fee, String from, String to) throws SQLException {
		// The clone leaves the main legs' values unchanged; the amount becomes the fee, and both
		// narration slots take the fee narration, so posting() picks it on either side.
		String[] feeValues = values.clone();
		feeValues[5] = money(fee);
		feeValues[15] = feeValues[16] = values[17];
		// The fee changes balances here on its own: an account at 70.00 paying a fee of 15 goes to
		// 55.00.
		posting(con, feeValues, from, "D", updateBalance(con, from, fee.negate()));
		posting(con, feeValues, to, "C", updateBalance(con, to, fee));
	}

	/**
	 * Every parameter is bound as a string, leaving the database to convert numbers.
	 */
	private static void execute(Connection con, String sql, String... values) throws SQLException {
		PreparedStatement pstmt = con.prepareStatement(sql);
		for (int i = 0; i < values.length; i++) {
			pstmt.setString(i + 1, values[i]);
		}
		pstmt.executeUpdate();
		ConnectionHelper.closePreparedStatement(pstmt);
	}

	/** An amount as text with two decimals. */
	private static String money(BigDecimal amount) {
		// Rounds half up to two places and never uses exponent form: 12.345 gives "12.35" and 5
		// gives "5.00".
		return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	/**
	 * Package-private so ServiceWrapper can build its unknown-request reply with the same keys.
	 */
	static JSONObject answer(String respcode, String respdesc) {
		return new JSONObject().put("respcode", respcode).put("respdesc", respdesc);
	}
}
