package com.dorvenex.ubn.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import org.apache.log4j.Logger;
import org.json.JSONObject;

import com.dorvenex.unionbank.util.ConnectionHelper;

/** Debit-card requests: their dates and their record (DEBIT_CARD_REQ_TBL). */
public class DebitCardDao {

	private static Logger logger = Logger.getLogger(DebitCardDao.class);

	/** Years a debit card requested today is valid for. */
	private static final int CARD_VALIDITY_YEARS = 3;

	/** Now, as the bank's services take a date and time. */
	public static XMLGregorianCalendar dateToXMLGregorianCalendar() {
		try {
			return DatatypeFactory.newInstance().newXMLGregorianCalendar(new GregorianCalendar());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/** The card's STARTDATE (today) or ENDDATE (today, CARD_VALIDITY_YEARS on) in the pattern. */
	public static String convertDate(String pattern, String which) {
		Calendar date = Calendar.getInstance();
		if ("ENDDATE".equals(which)) {
			date.add(Calendar.YEAR, CARD_VALIDITY_YEARS);
		}
		return new SimpleDateFormat(pattern).format(date.getTime());
	}

	/** Records one debit-card request with the request and the bank's answer. */
	public static void saveDebitCardRequestData(String accountNo, String custId, String custName, String phoneNumber, String channel, String emailAddress,
			String pickupBranch, String cardType, String cardSubType, String respCode, String respDesc, JSONObject cardReq, JSONObject cardResp) {
		Connection conn = null;
		PreparedStatement pstmt = null;
		try {
			conn = ConnectionHelper.getConnection();
			pstmt = conn.prepareStatement("INSERT INTO DEBIT_CARD_REQ_TBL (ID,ACCOUNT_NO,CUST_ID,CUST_NAME,PHONE_NUMBER,CHANNEL,EMAIL,PICKUP_BRANCH,"
					+ "CARD_TYPE,CARD_SUB_TYPE,RESPCODE,RESPDESC,REQUEST,RESPONSE,TRANS_DTTM) VALUES (DEBIT_CARD_REQ_SEQ.NEXTVAL,?,?,?,?,?,?,?,?,?,?,?,?,?,sysdate)");
			String[] values = { accountNo, custId, custName, phoneNumber, channel, emailAddress, pickupBranch, cardType, cardSubType, respCode, respDesc,
					String.valueOf(cardReq), String.valueOf(cardResp) };
			for (int i = 0; i < values.length; i++) {
				pstmt.setString(i + 1, values[i]);
			}
			pstmt.executeUpdate();
			conn.commit();
		} catch (Exception e) {
			logger.error("saveDebitCardRequestData accountNo [" + accountNo + "]", e);
		} finally {
			ConnectionHelper.closePreparedStatement(pstmt);
			ConnectionHelper.closeConnection(conn);
		}
	}
}
