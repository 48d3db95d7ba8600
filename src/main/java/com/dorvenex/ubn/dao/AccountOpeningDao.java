package com.dorvenex.ubn.dao;

import com.dorvenex.unionbank.util.ConnectionHelper;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.apache.log4j.Logger;
import org.json.JSONObject;

import com.dalrevex.gateway.AccountOpeningWithIDRequest;
import com.dalrevex.gateway.CreateCustomerRequest;
import com.dalrevex.gateway.CreateCustomerResponse;

public class AccountOpeningDao {

	private static Logger logger = Logger.getLogger(AccountOpeningDao.class);

	/**
	 * True when the amount is within the most one transaction of the type may carry on the
	 * channel under the product the user's account was opened on; false over it, when the product
	 * has no limit for the type and channel, or when the check fails.
	 */
	public static boolean limitCheck(String username, String channel, String amount, String reqtype)
	{
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		boolean allowed = false;
		try
		{
			conn = ConnectionHelper.getConnection();
			pstmt = conn.prepareStatement("select L.TXN_LIMIT from PRODUCT_TXN_LIMIT L, MOB_CUSTOMER_MASTER MCM where "
					+ "L.PRD_CODE=MCM.M_PRD_CODE and upper(MCM.USER_ID)=upper(?) and L.TRANS_TYPE=? and L.CHANNEL=?");
			pstmt.setString(1, username);
			pstmt.setString(2, reqtype);
			pstmt.setString(3, channel);
			rs = pstmt.executeQuery();
			allowed = rs.next() && new BigDecimal(amount).compareTo(rs.getBigDecimal(1)) <= 0;
		}
		catch (Exception e)
		{
			logger.error("limitCheck username ["+username+"] reqtype ["+reqtype+"]", e);
		}
		finally
		{
			ConnectionHelper.closeResultSet(rs);
			ConnectionHelper.closeStatement(pstmt);
			ConnectionHelper.closeConnection(conn);
		}
		return allowed;
	}

	/** The relationship manager's code of the branch (BRANCH_RM_TBL); null when the branch has none. */
	public static String getRmCode(String branch)
	{
		return MobileBankingDao.queryValue("select RM_CODE from BRANCH_RM_TBL where BRANCH_CODE=?", branch);
	}

	/** Records one new-customer account opening (ACT_OPEN_TBL): what was asked of the bank and what it answered. */
	public static void acctOpeningInsert(CreateCustomerRequest cust, AccountOpeningWithIDRequest acct, CreateCustomerResponse custResp, String channel,
			String respcode, String respMsg, boolean txnagrstatus, String username, String acctno, String cevarefno)
	{
		Connection conn = null;
		PreparedStatement pstmt = null;
		try
		{
			conn = ConnectionHelper.getConnection();
			pstmt = conn.prepareStatement("insert into ACT_OPEN_TBL (ID,CEVA_REF_NO,USERNAME,CHANNEL,CUST_ID,ACCOUNT_NO,FIRST_NAME,MIDDLE_NAME,LAST_NAME,"
					+ "DOB,GENDER,MOBILE_NO,PRODUCT_CODE,ACCT_CATEGORY,RM_CODE,PND,TXN_AGREEMENT,CUST_REQUEST,ACCT_REQUEST,CUST_RESPCODE,CUST_RESPMSG,"
					+ "RESPCODE,RESPMSG,TRANS_DTTM) values (ACT_OPEN_SEQ.NEXTVAL,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,sysdate)");
			String[] values = { cevarefno, username, channel, custResp == null ? null : custResp.getCustomerID(), acctno, cust.getFirstName(),
					cust.getMiddleName(), cust.getLastName(), cust.getDateOfBirth(), cust.getGender(), cust.getTelephone(), cust.getProductCode(),
					cust.getAcctCategory(), cust.getRmCode(), acct.isPnd() ? "Y" : "N", txnagrstatus ? "Y" : "N", new JSONObject(cust).toString(),
					new JSONObject(acct).toString(), custResp == null ? null : custResp.getResponseCode(),
					custResp == null ? null : custResp.getResponseMessage(), respcode, respMsg };
			for (int i = 0; i < values.length; i++)
			{
				pstmt.setString(i + 1, values[i]);
			}
			pstmt.executeUpdate();
			conn.commit();
		}
		catch (Exception e)
		{
			logger.error("acctOpeningInsert cevarefno ["+cevarefno+"] acctno ["+acctno+"]", e);
		}
		finally
		{
			ConnectionHelper.closePreparedStatement(pstmt);
			ConnectionHelper.closeConnection(conn);
		}
	}
}
