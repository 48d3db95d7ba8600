/*
 * Answers two fee lookups from one query helper. fees reads every row of a fee type in LEAVES
 * order, and each public method reshapes the result: getListOfChequeBook renames the list to
 * chequebooks, and getStopChequeBookFee keeps only the first row's fee and currency. When no rows
 * come back, or the query fails, both return respcode 01 with no fee data.
 */
package com.dorvenex.unionbank.chequebook.util;

import com.dorvenex.unionbank.common.bank.service.util.RequestManager;
import com.dorvenex.unionbank.util.ConnectionHelper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The cheque book types the bank offers with their fees, and the fee for stopping a cheque, from
 * CHEQUE_BOOK_FEE_TBL (FEE_TYPE 'BOOK' rows are the types, the 'STOP' row the stop fee).
 */
public class GetTypeOfChequeBook {

	private static Logger logger = Logger.getLogger(GetTypeOfChequeBook.class);

	public static JSONObject getListOfChequeBook(JSONObject request) {
		JSONObject responseJson = fees("BOOK");
		// remove returns null when fees found no rows, so the 01 reply goes out unchanged.
		Object books = responseJson.remove("fees");
		if (books != null) {
			responseJson.put("chequebooks", books);
		}
		logger.info(" userid [" + RequestManager.getReqHeaderValue(request, "userid") + "] cheque book types " + responseJson);
		return responseJson;
	}

	public static JSONObject getStopChequeBookFee(JSONObject request) {
		JSONObject responseJson = fees("STOP");
		// Only the first STOP row counts; if there are several, the one first in LEAVES order is
		// used.
		JSONArray stop = (JSONArray) responseJson.remove("fees");
		if (stop != null) {
			responseJson.put("fee", stop.getJSONObject(0).get("fee")).put("currency", stop.getJSONObject(0).get("currency"));
		}
		logger.info(" userid [" + RequestManager.getReqHeaderValue(request, "userid") + "] stop cheque fee " + responseJson);
		return responseJson;
	}

	/** The rows of the fee type as "fees", or 01 when there are none. */
	private static JSONObject fees(String feeType) {
		Connection connection = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		JSONObject responseJson = new JSONObject();
		// Starts as 01 so that an empty result or an exception falls through to it; only a
		// non-empty list turns it to 00.
		responseJson.put("respcode", "01");
		responseJson.put("respdesc", "Cheque book fees not available");
		try {
			connection = ConnectionHelper.getConnection();
			pstmt = connection.prepareStatement("SELECT TYPE_CODE,TYPE_DESC,LEAVES,FEE,CURRENCY FROM CHEQUE_BOOK_FEE_TBL WHERE FEE_TYPE=? ORDER BY LEAVES");
			pstmt.setString(1, feeType);
			rs = pstmt.executeQuery();
			JSONArray fees = new JSONArray();
			while (rs.next()) {
				fees.put(new JSONObject().put("typecode", rs.getString(1)).put("typedesc", rs.getString(2))
						.put("leaves", rs.getString(3)).put("fee", rs.getString(4)).put("currency", rs.getString(5)));
			}
			if (fees.length() > 0) {
				responseJson.put("respcode", "00");
				responseJson.put("respdesc", "SUCCESS");
				responseJson.put("fees", fees);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ConnectionHelper.closeResultSet(rs);
			ConnectionHelper.closePreparedStatement(pstmt);
			ConnectionHelper.closeConnection(connection);
		}
		return responseJson;
	}
}
