package com.dorvenex.wallet.support.service;

import com.dorvenex.unionbank.util.ConnectionHelper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * The wallet accounts' balances (type "W": WALLET_ACCT_DATA), read and written on the caller's
 * connection, inside its transaction: the caller commits or rolls back.
 */
public class TransactionsHelper {

	/** The account's balance as text; null when the account is not found or cannot be read, "0" for a type kept elsewhere. */
	public static String getWalletBalance(String accountno, String type, Connection con) {
		if (!"W".equals(type)) {
			return "0";
		}
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			pstmt = con.prepareStatement("select BALANCE from WALLET_ACCT_DATA where ACCT_NO=?");
			pstmt.setString(1, accountno);
			rs = pstmt.executeQuery();
			return rs.next() ? rs.getBigDecimal(1).toPlainString() : null;
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		} finally {
			ConnectionHelper.closeResultSet(rs);
			ConnectionHelper.closePreparedStatement(pstmt);
		}
	}

	/** Sets the account's balance; whether a row was updated. Only type "W" writes, any other is true. */
	public static boolean updateBal(String accountno, String balance, String type, Connection con) throws SQLException {
		if (!"W".equals(type)) {
			return true;
		}
		PreparedStatement pstmt = con.prepareStatement("update WALLET_ACCT_DATA set BALANCE=? WHERE ACCT_NO=?");
		try {
			pstmt.setString(1, balance);
			pstmt.setString(2, accountno);
			return pstmt.executeUpdate() > 0;
		} finally {
			ConnectionHelper.closePreparedStatement(pstmt);
		}
	}
}
