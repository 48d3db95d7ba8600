package com.dorvenex.unionbank.wallet.settlement.services.utils;

import com.dorvenex.unionbank.util.ConnectionHelper;
import com.dorvenex.unionbank.wallet.settlement.services.constants.Constants;
import com.dorvenex.unionbank.wallet.settlement.services.constants.TransactionConstants;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

import org.json.JSONObject;

public class CommonUtil {

	public static void main(String[] args) {
		JSONObject result = buildRequestheaderJsonObj(TransactionConstants.WALLET_DATA);
		System.out.println(result);

	}
	
	
	// Builds a JSON object from "key#value" pairs separated by '|'
	public static JSONObject buildRequestheaderJsonObj(String data) {
		JSONObject jsonHeader=new JSONObject();
		// A null input throws inside this block and is caught, so an empty object is returned.
		try {
			String[] Chunk=null;
			String[] headers=data.split("\\|");
			
			for(String e:headers) {
				Chunk= e.split("\\#");
				// Entries like "key#" or "a#b#c" fail this check and are only logged; a repeated
				// key keeps its last value.
				if(Chunk.length==2) {
					jsonHeader.put(Chunk[0], Chunk[1]);
				}else {
					System.out.println("Invalied Config |"+e);
				}
			}
			
		}catch(Exception e) {
			e.printStackTrace();
		}
		return jsonHeader;
	}
	

	/**
	 * The reply in the "key#name" template: each key takes the value the data holds under its name
	 * ("" when the data has none).
	 */
	public static JSONObject buildResponse(String template, JSONObject data) {
		JSONObject names = buildRequestheaderJsonObj(template);
		JSONObject response = new JSONObject();
		for (String key : names.keySet()) {
			response.put(key, data.optString(names.getString(key)));
		}
		return response;
	}

	/**
	 * The transaction the query finds for the reference, in the reply template: the data are the
	 * request's keys and the row's columns under the names the "name#COLUMN" columns give them.
	 * "02" when there is no row, "999" when the database fails.
	 */
	public static JSONObject fetchData(String query, String refno, String columns, String template, JSONObject request) {
		JSONObject response = new JSONObject().put(Constants.respcode, Constants.GEN_RESP_CODE).put(Constants.respdesc, Constants.GEN_ERR);
		try {
			JSONObject row = fetchRow(query, refno);
			if (row == null) {
				response.put(Constants.respcode, Constants.NODATAFOUND_RESP_CODE).put(Constants.respdesc, Constants.NODATAFOUND_RESP_MSG);
			} else {
				JSONObject data = new JSONObject(request.toString());
				JSONObject names = buildRequestheaderJsonObj(columns);
				for (String key : names.keySet()) {
					data.put(key, row.optString(names.getString(key)));
				}
				response = buildResponse(template, data).put(Constants.respcode, Constants.SUS_RESP_CODE).put(Constants.respdesc, Constants.SUS_RESP_MSG);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		System.out.println("refno|" + refno + "|Response Json |" + response);
		return response;
	}

	/**
	 * The transaction's status in the wallet (walecostatus: "00" when the count query finds it by
	 * walletrefno) and, when a query is given, in the bank or at the third party (statusKey: the
	 * code in codeColumn of the row found by exttxnrefno, or "00" for a count above 0). "03" where
	 * it is not there; respcode "03" when it is nowhere, "999" when the database fails.
	 */
	public static JSONObject getStatus(JSONObject request, String walletQuery, String query, String codeColumn, String statusKey) {
		JSONObject response = new JSONObject().put(Constants.respcode, Constants.GEN_RESP_CODE).put(Constants.respdesc, Constants.GEN_ERR);
		try {
			JSONObject status = new JSONObject().put(Constants.walecostatus, status(walletQuery, request.getString("walletrefno"), null));
			if (query != null) {
				status.put(statusKey, status(query, request.getString("exttxnrefno"), codeColumn));
			}
			boolean found = false;
			for (String key : status.keySet()) {
				found |= !Constants.TRANSNOTFOUND_RESP_CODE.equals(status.getString(key));
			}
			response = found ? status.put(Constants.respcode, Constants.SUS_RESP_CODE).put(Constants.respdesc, Constants.SUS_RESP_MSG)
					: status.put(Constants.respcode, Constants.TRANSNOTFOUND_RESP_CODE).put(Constants.respdesc, Constants.TRANSNOTFOUND_RESP_MSG);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		System.out.println("walletrefno|" + request.optString("walletrefno") + "|Response Json |" + response);
		return response;
	}

	private static String status(String query, String refno, String codeColumn) throws SQLException {
		JSONObject row = fetchRow(query, refno);
		if (row != null && codeColumn != null) {
			return row.getString(codeColumn);
		}
		return row != null && Integer.parseInt(row.getString(JSONObject.getNames(row)[0])) > 0 ? Constants.SUS_RESP_CODE
				: Constants.TRANSNOTFOUND_RESP_CODE;
	}

	/** The first row the query finds for the values bound, as column name -> text; null when none. */
	public static JSONObject fetchRow(String query, String... values) throws SQLException {
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			conn = ConnectionHelper.getConnection();
			pstmt = conn.prepareStatement(query);
			for (int i = 0; i < values.length; i++) {
				pstmt.setString(i + 1, values[i]);
			}
			rs = pstmt.executeQuery();
			if (!rs.next()) {
				return null;
			}
			JSONObject row = new JSONObject();
			ResultSetMetaData meta = rs.getMetaData();
			for (int i = 1; i <= meta.getColumnCount(); i++) {
				row.put(meta.getColumnLabel(i), rs.getString(i) == null ? "" : rs.getString(i));
			}
			return row;
		} finally {
			ConnectionHelper.closeResultSet(rs);
			ConnectionHelper.closePreparedStatement(pstmt);
			ConnectionHelper.closeConnection(conn);
		}
	}

}
