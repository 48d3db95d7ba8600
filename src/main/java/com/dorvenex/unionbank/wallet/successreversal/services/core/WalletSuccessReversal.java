/*
 * Reverses a completed wallet transaction, identified by its reference number, by writing a
 * mirrored copy of it under the same reference prefixed with "R". callRevPosting first checks that
 * the original header row exists and that no "R" row does, then hands over to postAccountEntries.
 * postAccountEntries reads the original header and posting legs with prepareRevFinTxn and
 * prepareRevFinTxnPosting, checks the legs balance with isCrEqualsDr, and computes new wallet
 * balances with updatecurbal. Inside one transaction on a single connection it then batch-inserts
 * the reversed legs, inserts the reversed header, updates the balances and commits only when the
 * aggregate step answers "00".
 */
package com.dorvenex.unionbank.wallet.successreversal.services.core;

import com.dorvenex.unionbank.util.ConnectionHelper;
import com.dorvenex.unionbank.product.TxnAggInsert;
import com.dorvenex.wallet.core.service.ErrorConstants;
import com.dorvenex.wallet.support.service.LogTransaction;
import com.dorvenex.wallet.support.service.TransactionsHelper;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WalletSuccessReversal extends TransactionsHelper implements ErrorConstants {
	private static Logger log = Logger.getLogger(WalletSuccessReversal.class);
	/**
	 * Fills WALLET_FIN_TXN: the id comes from a sequence, TXN_DTTM is SYSDATE and TXN_STAMP is
	 * CURRENT_TIMESTAMP, so there are 23 placeholders. postAccountEntries binds them in column
	 * order, starting at TXN_REF_NO.
	 */
	static String TXN_QUERY = "INSERT INTO WALLET_FIN_TXN (TXNID,TXN_REF_NO,USER_ID,CHANNEL,DR_ACCOUNT,CR_ACCOUNT,AMOUNT,CURRENCY,TXN_TYPE,TXN_DTTM,TXN_STAMP,SERVICECODE,FLOW_ID,EXT_TXN_REF_NO,STATUS,TXN_EXACT_CODE,TXN_NANO,TXN_AMT,FEE_AMT,FEE_ACCOUNT,DR_NARRATION,CR_NARRATION,FEE_NARRATION,REVERSAL_FLAG,ORIGINACCOUNT,JREQUEST) VALUES (WALLET_FIN_TXN_SEQ.NEXTVAL,?,?,?,?,?,?,?,?,SYSDATE,CURRENT_TIMESTAMP,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

	/**
	 * Fills WALLET_FIN_TXN_POSTING with a sequence id and a CURRENT_TIMESTAMP stamp, leaving 18
	 * placeholders. These run from TXN_REF_NO through REVERSAL_FLAG and are bound per leg in
	 * postAccountEntries.
	 */
	static String TXN_MULTI_POST_QUERY = "INSERT INTO WALLET_FIN_TXN_POSTING (TXNID,"
			+ "TXN_REF_NO,USER_ID,CHANNEL,ACCOUNT,DRCR_FLAG,acctype,AMOUNT,CURRENCY,"
			+ "TXN_TYPE,TXN_STAMP,SERVICECODE,FLOW_ID,EXT_TXN_REF_NO,STATUS,"
			+ "TXN_EXACT_CODE,TXN_NANO,NARRATION,CUR_BALANCE,REVERSAL_FLAG) "
			+ "VALUES (WAL_FIN_TXN_POST_SEQ.NEXTVAL,?,?,?,?,?,?,?,?,?,CURRENT_TIMESTAMP,?,?,?,?" + ",?,?,?,?,?)";

	/**
	 * <pre>
	 * @function : isTxnrefNoExists
	 * @param : txnrefno
	 * @return : boolean
	 * @description : to check whether the TxnrefNo exists in FinTxn Table or not
	 * </pre>
	 */
	static boolean isTxnrefNoExists(String txnrefno) {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Connection connection = null;
		boolean exists = false;
		String query = "SELECT count(*) as count FROM WALLET_FIN_TXN WHERE TXN_REF_NO=?";
		try {
			connection = ConnectionHelper.getConnection();
			pstmt = connection.prepareStatement(query);
			pstmt.setString(1, txnrefno);
			rs = pstmt.executeQuery();
			if (rs.next()) {
				int count = rs.getInt("count");
				// Only a count of exactly one counts as existing, so 0 or 2 or more rows both give
				// false. A failed query also leaves false.
				if (count == 1) {
					exists = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ConnectionHelper.closePreparedStatement(pstmt);
			ConnectionHelper.closeResultSet(rs);
			ConnectionHelper.closeConnection(connection);
		}
		return exists;
	}

	/**
	 * <pre>
	 * @function : prepareRevFinTxn
	 * @param : txnrefNo
	 * @return : JSONObject
	 * @description : to prepare RevFinTxn For Multiple Postings
	 * </pre>
	 */
	public static JSONObject prepareRevFinTxn(String txnrefno) {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Connection connection = null;
		JSONObject jdata = new JSONObject();
		int count = 0;
		String query = "SELECT * FROM WALLET_FIN_TXN WHERE TXN_REF_NO=?";
		try {
			connection = ConnectionHelper.getConnection();
			pstmt = connection.prepareStatement(query);
			pstmt.setString(1, txnrefno);
			rs = pstmt.executeQuery();
			JSONObject data = new JSONObject();
			// Only the first matching row is read, so count is 0 or 1. When nothing matches,
			// "data" is an empty object.
			if (rs.next()) {
				count++;
				ResultSetMetaData mdata = rs.getMetaData();
				int colcount = mdata.getColumnCount();
				for (int i = 1; i <= colcount; i++) {
					String colname = mdata.getColumnName(i).toLowerCase();
					// Keys are lower-cased column names, which is why callers read fields such as
					// "dr_account" and "txn_ref_no". With org.json, putting a null value leaves
					// the key out, and a later getString on it throws JSONException.
					data.put(colname, rs.getString(colname));
				}
			}
			jdata.put("data", data);
			jdata.put("count", count);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ConnectionHelper.closePreparedStatement(pstmt);
			ConnectionHelper.closeResultSet(rs);
			ConnectionHelper.closeConnection(connection);
		}
		return jdata;
	}

	/**
	 * <pre>
	 * @function : prepareRevFinTxnPosting
	 * @param : txnrefNo
	 * @return : JSONObject
	 * @description : to prepare RevFinTxn For Multiple Postings
	 * </pre>
	 */
	public static JSONObject prepareRevFinTxnPosting(String txnrefno) {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		Connection connection = null;
		JSONObject jdata = new JSONObject();
		int count = 0;
		String query = "SELECT * FROM WALLET_FIN_TXN_POSTING WHERE TXN_REF_NO=?";
		try {
			connection = ConnectionHelper.getConnection();
			pstmt = connection.prepareStatement(query);
			pstmt.setString(1, txnrefno);
			rs = pstmt.executeQuery();
			JSONArray jarray = new JSONArray();
			// Each posting leg becomes one JSON object in "txns", carrying the values the reversal
			// legs need.
			while (rs.next()) {
				count++;
				ResultSetMetaData mdata = rs.getMetaData();
				int colcount = mdata.getColumnCount();
				JSONObject data = new JSONObject();
				for (int i = 1; i <= colcount; i++) {
					String colname = mdata.getColumnName(i).toLowerCase();
					if ("REVERSAL_FLAG".equals(colname)) {
						data.put(colname, getReversalFlag(rs.getString(colname)));
					} else if ("drcr_flag".equals(colname)) {
						// Swaps the leg's side, so the reversal undoes it: "D" becomes "C", and
						// any other value becomes "D".
						data.put(colname, getdrcrflag(rs.getString(colname)));
					} else if ("narration".equals(colname)) {
						// Marks the reversed leg's text; for example, "wallet load" becomes
						// "rev-wallet load".
						data.put(colname, "rev-" + rs.getString(colname));
					} else {
						data.put(colname, rs.getString(colname));
					}
				}
				jarray.put(data);
			}
			jdata.put("txns", jarray);
			jdata.put("count", count);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ConnectionHelper.closePreparedStatement(pstmt);
			ConnectionHelper.closeResultSet(rs);
			ConnectionHelper.closeConnection(connection);
		}
		return jdata;
	}

	/**
	 * <pre>
	 * @function : postAccountEntries
	 * @param : JSONObject jrevrequest
	 * @param : String type
	 * @return : JSONObject
	 * @description : to prepare RevWallet Transaction For Multiple Postings
	 * </pre>
	 */
	public static JSONObject postAccountEntries(JSONObject jrevrequest, String type) {
		JSONObject jrequest, jbody;
		long stime = System.currentTimeMillis();
		JSONObject jresponse = null;
		Connection con = null;
		PreparedStatement pst = null;
		PreparedStatement cpst = null;
		String jlog = "";
		try {
			con = ConnectionHelper.getConnection();
			// Auto-commit is turned off so that the leg inserts, the header insert and the balance
			// updates on con succeed or roll back together. The two prepare calls below read on
			// their own connections, outside this transaction.
			con.setAutoCommit(false);
			jresponse = new JSONObject();
			// This response is returned when balance updates fail and nothing else overwrites it.
			jresponse.put("respcode", "61");
			jresponse.put("respdesc", "reversal exception");
			String txnrefno = jrevrequest.getString("txnrefno");
			JSONObject jftdataall = prepareRevFinTxn(txnrefno);
			JSONObject jpdata = prepareRevFinTxnPosting(txnrefno);
			pst = con.prepareStatement(TXN_MULTI_POST_QUERY);
			cpst = con.prepareStatement(TXN_QUERY);
			System.out.println(jftdataall);
			JSONObject jftdata = jftdataall.getJSONObject("data");
			System.out.println(jftdata);
			jrequest = new JSONObject();
			jbody = new JSONObject();
			// The stored request is used only for LogTransaction. Without it, an empty request
			// object is logged instead.
			if (jftdata.has("jrequest")) {
				jrequest = new JSONObject(jftdata.getString("jrequest"));
				jbody = jrequest.getJSONObject("jbody");
			}
			System.out.println("jftdataall->" + jftdataall);
			jbody.put("reversal", "Y");
			jbody.put("draccount", jftdataall.getJSONObject("data").getString("dr_account"));
			jbody.put("craccount", jftdataall.getJSONObject("data").getString("cr_account"));
			JSONArray txns = jpdata.getJSONArray("txns");
			// 74	Credit and Debit are not equal
			if (!isCrEqualsDr(txns)) {
				try {
					con.rollback();
					ConnectionHelper.closeConnection(con);
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
				jresponse.put("respcode", "74");
				jresponse.put("respdesc", "Credit and Debit are not equal");
				log.debug(jlog + "TUT->" + (System.currentTimeMillis() - stime) + "|jresponse->" + jresponse);
				LogTransaction.call(jrequest, jresponse);
				return jresponse;
			}
			// Besides returning the final balance per tracked account, this writes a "curbal"
			// field into every element of txns. The loop below binds that field as CUR_BALANCE.
			Map<String, BigDecimal> trackbal = updatecurbal(txns, con);
			if (trackbal == null) {
				jresponse.put("respcode", "66");
				jresponse.put("respdesc", "Exception while creating cur-balance");
			}
			for (int i = 0; i < txns.length(); i++) {
				JSONObject txn = txns.getJSONObject(i);
				log.debug(jlog + "|" + i + "|txn->" + txn);
				// The "R" prefix marks the reversal. callRevPosting looks for this prefixed
				// reference to refuse a second reversal.
				pst.setString(1, "R" + txn.getString("txn_ref_no"));
				pst.setString(2, txn.getString("user_id"));
				pst.setString(3, txn.getString("channel"));
				pst.setString(4, txn.getString("account"));
				pst.setString(5, txn.getString("drcr_flag"));
				pst.setString(6, txn.getString("acctype"));
				pst.setString(7, txn.getString("amount"));
				pst.setString(8, txn.getString("currency"));
				pst.setString(9, txn.getString("txn_type"));
				pst.setString(10, txn.getString("servicecode"));
				pst.setString(11, txn.getString("flow_id"));
				pst.setString(12, txn.getString("ext_txn_ref_no"));
				// STATUS "R" and TXN_EXACT_CODE set to today's ddMMyy date mark every reversal
				// row, in both tables.
				pst.setString(13, "R");
				pst.setString(14, getdate());
				pst.setString(15, txn.getString("txn_nano"));
				pst.setString(16, txn.getString("narration"));
				pst.setString(17, txn.getString("curbal"));
				pst.setString(18, "Y");
				pst.addBatch();
			}
			// An empty txns list yields an empty count array, which leads to code 96 without
			// writing a header row.
			int[] batchCounts = pst.executeBatch();
			if (batchCounts.length > 0) {
				System.out.println("jftdata->" + jftdata);
				// Most header fields are copied from the original row. Only the reference, status,
				// exact code, fee account and JREQUEST differ. JREQUEST stores the whole original
				// row as JSON.
				cpst.setString(1, "R" + jftdata.getString("txn_ref_no"));
				cpst.setString(2, jftdata.getString("user_id"));
				cpst.setString(3, jftdata.getString("channel"));
				cpst.setString(4, jftdata.getString("dr_account"));
				cpst.setString(5, jftdata.getString("cr_account"));
				cpst.setString(6, jftdata.getString("amount"));
				cpst.setString(7, jftdata.getString("currency"));
				cpst.setString(8, jftdata.getString("txn_type"));
				cpst.setString(9, jftdata.getString("servicecode"));
				cpst.setString(10, jftdata.getString("flow_id"));
				cpst.setString(11, jftdata.getString("ext_txn_ref_no"));
				cpst.setString(12, "R");
				cpst.setString(13, getdate());
				cpst.setString(14, jftdata.getString("txn_nano"));
				cpst.setString(15, jftdata.getString("txn_amt"));
				cpst.setString(16, jftdata.getString("fee_amt"));
				cpst.setString(17, "-");
				cpst.setString(18, jftdata.getString("dr_narration"));
				cpst.setString(19, jftdata.getString("cr_narration"));
				cpst.setString(20, jftdata.getString("fee_narration"));
				cpst.setString(21, jftdata.getString("reversal_flag"));
				// ORIGINACCOUNT is optional in the source row, so an absent value is written as an
				// empty string.
				cpst.setString(22, jftdata.has("originaccount") ? jftdata.getString("originaccount") : "");
				cpst.setString(23, jftdata.toString());
				int count = cpst.executeUpdate();
				if (count > 0) {
					Iterator<String> it = trackbal.keySet().iterator();
					boolean ischeck = true;
					while (it.hasNext()) {
						String accountno = it.next();
						// Compound assignment always evaluates the right side, so every tracked
						// account is updated even after one update returns false. All of these
						// updates run on con and are undone together by the rollback below.
						ischeck &= TransactionsHelper.updateBal(accountno, trackbal.get(accountno).toString(), "W", con);
						System.out.println(accountno + "-> updated bal->" + ischeck);
					}
					if (ischeck) {
						// The aggregate step receives the original header data. Its response
						// replaces jresponse and decides between commit and rollback.
						jresponse = TxnAggInsert.txnAggregateReversalFinalCall(jftdata);
						if ("00".equals(jresponse.getString("respcode"))) {
							con.commit();
							LogTransaction.call(jrequest, jresponse);
							con.commit();
						} else {
							try {
								con.rollback();
								ConnectionHelper.closeConnection(con);
							} catch (SQLException e1) {
								e1.printStackTrace();
							}
							log.debug(jlog + "TUT->" + (System.currentTimeMillis() - stime) + "|jresponse->" + jresponse);
							LogTransaction.call(jrequest, jresponse);
							return jresponse;
						}
					} else {
						// A balance not updated: nothing of the reversal is kept, and the answer stays a failure.
						con.rollback();
					}
				} else {
					try {
						con.rollback();
						ConnectionHelper.closeConnection(con);
					} catch (SQLException e1) {
						e1.printStackTrace();
					}
					jresponse.put("respcode", "97");
					jresponse.put("respdesc", "Error in detailed Insertion");
					log.debug(jlog + "TUT->" + (System.currentTimeMillis() - stime) + "|jresponse->" + jresponse);
					LogTransaction.call(jrequest, jresponse);
					return jresponse;
				}
			} else {
				try {
					con.rollback();
					ConnectionHelper.closeConnection(con);
				} catch (SQLException e1) {
					e1.printStackTrace();
				}
				jresponse.put("respcode", "96");
				jresponse.put("respdesc", "Error in Insertion");
				log.debug(jlog + "TUT->" + (System.currentTimeMillis() - stime) + "|jresponse->" + jresponse);
				LogTransaction.call(jrequest, jresponse);
				return jresponse;
			}
		} catch (JSONException | SQLException e) {
			try {
				e.printStackTrace();
				con.rollback();
				ConnectionHelper.closeConnection(con);
				jresponse.put("respcode", "11");
				jresponse.put("respdesc", e.getMessage());
				log.debug(jlog + "TUT->" + (System.currentTimeMillis() - stime) + "|jresponse->" + jresponse);
			} catch (JSONException | SQLException e2) {
				e2.printStackTrace();
			}
		} finally {
			// This runs on every path, including the early returns, so statements and the
			// connection are released even after a rollback.
			ConnectionHelper.closePreparedStatement(pst);
			ConnectionHelper.closePreparedStatement(cpst);
			ConnectionHelper.closeConnection(con);
		}
		System.out.println("jresponse->" + jresponse);
		return jresponse;
	}

	/**
	 * <pre>
	 * @function : isCrEqualsDr
	 * @param : JSONArray txns 
	 * @return : bool
	 * @description : to check Credit amount = Debit amount
	 * </pre>
	 */
	public static boolean isCrEqualsDr(JSONArray txns) {
		boolean isvalid = false;
		try {
			System.out.println("txns-->" + txns);
			BigDecimal drtotal = new BigDecimal("0");
			BigDecimal crtotal = new BigDecimal("0");
			StringBuilder cr = new StringBuilder(100);
			StringBuilder dr = new StringBuilder(100);
			// Legs flagged "D" add to the debit total, and every other flag adds to the credit
			// total. For example, D 100.00 against C 99.50 and C 0.50 gives 100.00 on both sides,
			// which is valid.
			for (int i = 0; i < txns.length(); i++) {
				JSONObject json = txns.getJSONObject(i);
				System.out.println("txn|" + (i + 1) + "|->" + json);
				if ("D".equals(json.getString("drcr_flag"))) {
					dr.append(json.getString("amount")).append("|");
					drtotal = drtotal.add(new BigDecimal(json.getString("amount")));
				} else {
					cr.append(json.getString("amount")).append("|");
					crtotal = crtotal.add(new BigDecimal(json.getString("amount")));
				}
			}
			dr.append("|");
			cr.append("|");
			log.info("|cr->" + cr.toString() + "|dr->" + dr.toString() + "|$" + "|cr->" + crtotal.toString() + "|dr->" + drtotal.toString());
			// compareTo ignores scale, so 100.0 and 100.00 count as equal, whereas equals would
			// reject them.
			if (crtotal.compareTo(drtotal) == 0) {
				isvalid = true;
			}
		} catch (JSONException e) {
			// A missing field or a malformed leg leaves isvalid false, so the caller answers 74.
			e.printStackTrace();
		}
		return isvalid;
	}

	/**
	 * <pre>
	 * @function : updatecurbal
	 * @param : JSONArray txns 
	 * @return : MAP<String, BigDecimal> trackbal
	 * @description : to set the running balance on each posting and prepare the map for wallet_acct_data update 
	 * </pre>
	 */
	public static Map<String, BigDecimal> updatecurbal(JSONArray txns, Connection connection) {
		Map<String, BigDecimal> trackbal = null;
		try {
			trackbal = new HashMap<String, BigDecimal>();
			for (int i = 0; i < txns.length(); i++) {
				JSONObject json = txns.getJSONObject(i);
				System.out.println("txn|" + (i + 1) + "|->" + json);
				String accountno = json.getString("account");
				// Only accounts starting with 5, 1 or 6 get a running balance and a later balance
				// update. Other accounts receive curbal "0" and never enter the map.
				if (accountno.startsWith("5") || accountno.startsWith("1") || accountno.startsWith("6")) {
					if (!trackbal.containsKey(accountno)) {
						// The stored balance is read once per account on the caller's connection.
						// Later legs for the same account build on the running value instead. A
						// non-numeric balance throws NumberFormatException, which this method does
						// not catch.
						String bal = TransactionsHelper.getWalletBalance(accountno, "W", connection);
						trackbal.put(accountno, new BigDecimal(bal));
					}
					// Credits add and any other flag subtracts. For example, a balance of 200 with
					// legs C 50 then D 30 gives curbal 250 and then 220, and the map ends at 220.
					if ("C".equals(json.getString("drcr_flag"))) {
						BigDecimal rbal = trackbal.get(accountno).add(new BigDecimal(json.getString("amount")));
						trackbal.put(accountno, rbal);
						txns.getJSONObject(i).put("curbal", rbal.toString());
					} else {
						BigDecimal rbal = trackbal.get(accountno).subtract(new BigDecimal(json.getString("amount")));
						trackbal.put(accountno, rbal);
						txns.getJSONObject(i).put("curbal", rbal.toString());
					}
				} else {
					txns.getJSONObject(i).put("curbal", "0");
				}
			}
			return trackbal;
		} catch (JSONException e) {
			// On a JSON error, the partly filled map is still returned, so legs after the failing
			// one may lack "curbal".
			e.printStackTrace();
		}
		return trackbal;
	}

	/*********************** @function : getReversalFlag @param : String flag @return : String @description : *******************/
	public static String getReversalFlag(String flag) {
		// "N" maps to "Y", and every other value maps to "N". A null flag throws
		// NullPointerException.
		return flag.equals("N") ? "Y" : "N";
	}

	/*********************** @function : getdrcrflag @param : String flag @return : String @description : *******************/
	public static String getdrcrflag(String flag) {
		return flag.equals("D") ? "C" : "D";
	}

	/*********************** @function : getdate @param : @return @description : *******************/
	private static String getdate() {
		// A new formatter is built on each call because SimpleDateFormat is not thread-safe. The
		// result is six digits: day, month and two-digit year.
		SimpleDateFormat sdf = new SimpleDateFormat("ddMMyy");
		return sdf.format(new Date());
	}

	/**
	 * <pre>
	 * @function : updateBal
	 * @param : String accountno 
	 * @param : String balance 
	 * @param : String type 
	 * @return : boolean
	 * @description : to update balance for respective type in table
	 * </pre>
	 */
	public static boolean updateBal(String accountno, String balance, String type) {
		PreparedStatement pstmt = null;
		boolean updated = false;
		String query = null;
		Connection connection = null;
		// Only type "W" produces a query. Any other type returns true at once without touching the
		// database.
		if ("W".equals(type)) {
			log.debug("updating Account[" + accountno + "] Type[" + type + "] Balance[" + balance + "]");
			query = "update WALLET_ACCT_DATA set BALANCE=? WHERE ACCT_NO=?";
		}
		if (query == null) {
			return true;
		}
		try {
			// This method opens its own connection, so its update is not part of the transaction
			// in postAccountEntries. That method calls the four-argument
			// TransactionsHelper.updateBal with its shared connection instead.
			connection = ConnectionHelper.getConnection();
			pstmt = connection.prepareStatement(query);
			pstmt.setString(1, balance);
			pstmt.setString(2, accountno);
			int i = pstmt.executeUpdate();
			// Zero affected rows, meaning the account number is not in WALLET_ACCT_DATA, gives
			// false. So does an exception.
			if (i > 0) {
				updated = true;
				System.out.println("Updated balance[" + accountno + "]->[" + balance + "]");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ConnectionHelper.closePreparedStatement(pstmt);
			ConnectionHelper.closeConnection(connection);
		}
		return updated;
	}

	/**
	 * <pre>
	 * @function : callRevPosting
	 * @param : String txnrefno 
	 * @return : JSONObject
	 * @description : to call the main functionality of reversal for success transaction
	 * </pre>
	 */
	public static JSONObject callRevPosting(String txnrefno) {
		JSONObject jrequest = new JSONObject();
		JSONObject jresponse = new JSONObject();
		try {
			jresponse.put("respcode", "01");
			jresponse.put("respdesc", "Exception in Program.");
			// A reversal proceeds only if the original reference has exactly one header row and
			// its "R" counterpart has none. For reference "ABC", the second check looks for
			// "RABC", which stops the same transaction from being reversed twice.
			if (isTxnrefNoExists(txnrefno)) {
				if (!isTxnrefNoExists("R" + txnrefno)) {
					jrequest.put("txnrefno", txnrefno);
					jresponse = postAccountEntries(jrequest, "ALL");
				} else {
					jresponse.put("respcode", "03");
					jresponse.put("respdesc", "Reversal to txnrefno exists->R" + txnrefno);
				}
			} else {
				jresponse.put("respcode", "02");
				jresponse.put("respdesc", "txnrefno does not exists->" + txnrefno);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jresponse;

	}

	/**
	 * Runs one full reversal against the configured database for a fixed reference and prints the
	 * response.
	 */
	public static void main(String args[]) {
		String txnrefno = "1559070577713";
		System.out.println(callRevPosting(txnrefno));
	}
}
