/*
 * Records the outcome of a face-validation call as one row in ACT_OPEN_FACEVAL_DATA_TBL and
 * reports whether the insert worked. saveFaceValData takes the reference and channel from the
 * request, the code and message from the response, and the whole bank reply as text, then binds
 * them with the caller's transaction reference. main only runs it once with sample values.
 */
package com.dorvenex.ubn.actopennew.actdoc.services.dao;

import com.dorvenex.unionbank.util.ConnectionHelper;

import java.sql.Connection;
import java.sql.PreparedStatement;

import org.apache.log4j.Logger;
import org.json.JSONObject;

public class FaceValidationDao {

	private static Logger logger = Logger.getLogger(FaceValidationDao.class);

	public static void main(String[] args) {

		try {

			JSONObject request = new JSONObject();
			request.put("cevarefnumber", "123456");
			request.put("channel", "MOBILE");

			JSONObject bankResp = new JSONObject();
			bankResp.put("faceval", "MATCH");
			JSONObject response = new JSONObject();
			response.put("respcode", "respcode");
			response.put("respdesc", "respdesc");

			JSONObject respJson = saveFaceValData(request, bankResp, response, "12345678");

			System.out.println(
					new StringBuilder().append("Response Json :: ").append(respJson).toString());

		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	/**
	 * Returns respcode "00" only when exactly one row was inserted. Any other count gives "01"
	 * with "Fail". When any step throws, the exception is printed rather than passed on, so the
	 * reply stays "01" with "Something Went wrong".
	 */
	public static JSONObject saveFaceValData(JSONObject request, JSONObject bankResp, JSONObject response,
			String transactionRef) {

		Connection connection = null;
		PreparedStatement pstmt = null;
		String faceValQry = null;
		int rowsInserted = 0;
		JSONObject responseJson = new JSONObject();
		String cevaRefno = "";
		String channel = "";
		String respCode = "01";
		String respMsg = "Service Error";

		try {
			responseJson.put("respcode", "01");
			responseJson.put("respdesc", "Something Went wrong");

			// getString throws when cevarefnumber is absent, so such a request inserts nothing and
			// keeps the default reply.
			cevaRefno = request.getString("cevarefnumber");
			channel = request.has("channel") ? request.getString("channel") : "MOBILE";
			respCode = response.has("respcode") ? response.getString("respcode") : "999";
			respMsg = response.has("respdesc") ? response.getString("respdesc") : "Genaral Error";

			connection = ConnectionHelper.getConnection();

			// ID comes from ACT_OPEN_FACEVAL_SEQ and TRANS_DTTM from the database clock; the six
			// placeholders are bound below in column order.
			faceValQry = "INSERT into ACT_OPEN_FACEVAL_DATA_TBL" + "(ID,CEVA_REF_NO,"
					+ "FACEVALREFNO,CHANNEL,FACEVAL_RESPONSE," + "FACEVAL_RESPCODE,FACEVAL_RESPMSG,TRANS_DTTM ) "
					+ " VALUES(ACT_OPEN_FACEVAL_SEQ.NEXTVAL,?,?,?,?,?,?,sysdate)";

			logger.info(new StringBuilder().append("ACT_OPEN_FACEVAL_DATA_TBL Query [").append(faceValQry).append("]")
					.toString());

			pstmt = connection.prepareStatement(faceValQry);

			pstmt.setString(1, cevaRefno);
			pstmt.setString(2, transactionRef);
			pstmt.setString(3, channel);
			// A null bank reply is stored as an empty string rather than failing the insert.
			pstmt.setString(4, bankResp == null ? "" : bankResp.toString());
			pstmt.setString(5, respCode);
			pstmt.setString(6, respMsg);

			rowsInserted = pstmt.executeUpdate();
			connection.commit();

			if (rowsInserted == 1) {

				responseJson.put("respcode", "00");
				responseJson.put("respdesc", "Success");
				logger.debug(" Successfully Inserted ");
			} else {

				responseJson.put("respcode", "01");
				responseJson.put("respdesc", "Fail");
				logger.debug("insertion failed due to some error ");
			}

			logger.info(new StringBuilder().append("responseJson [").append(responseJson).append("]").toString());

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ConnectionHelper.closePreparedStatement(pstmt);
			ConnectionHelper.closeConnection(connection);
		}

		return responseJson;
	}

}
