package com.dorvenex.unionbank.product;

import com.dorvenex.unionbank.util.ConnectionHelper;

import java.sql.Connection;
import java.sql.PreparedStatement;

import org.json.JSONObject;

/** The customers' transaction aggregates (MOB_CUMULATIVE_TXN), counted against their product's limits. */
public class TxnAggInsert {

	/**
	 * The last step of a wallet transaction's reversal: the original's amount (jftdata: user_id,
	 * servicecode, channel, txn_amt) comes off what the user's transactions of its service and
	 * channel add up to, as far as they were counted. 00 done, 99 failed.
	 */
	public static JSONObject txnAggregateReversalFinalCall(JSONObject jftdata) {
		JSONObject jresponse = new JSONObject().put("respcode", "99").put("respdesc", "Aggregate Reversal Failed");
		Connection con = null;
		PreparedStatement pstmt = null;
		try {
			con = ConnectionHelper.getConnection();
			pstmt = con.prepareStatement("INSERT INTO MOB_CUMULATIVE_TXN (USER_ID, TRANS_TYPE, CHANNEL, AMOUNT) SELECT ?, ?, ?, -? FROM DUAL "
					+ "WHERE (SELECT NVL(SUM(AMOUNT),0) FROM MOB_CUMULATIVE_TXN WHERE upper(USER_ID)=upper(?) AND TRANS_TYPE=? AND CHANNEL=?) >= ?");
			String[] values = { jftdata.getString("user_id"), jftdata.getString("servicecode"), jftdata.getString("channel"), jftdata.getString("txn_amt") };
			for (int i = 0; i < 8; i++) {
				pstmt.setString(i + 1, values[i % 4]);
			}
			System.out.println("txnrefno|" + jftdata.optString("txn_ref_no") + "|aggregate reversed|" + pstmt.executeUpdate());
			con.commit();
			jresponse.put("respcode", "00").put("respdesc", "SUCCESS");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ConnectionHelper.closePreparedStatement(pstmt);
			ConnectionHelper.closeConnection(con);
		}
		return jresponse;
	}
}
