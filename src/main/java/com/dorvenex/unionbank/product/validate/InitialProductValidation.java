/*
 * Gates services for users whose product code is the initial product. isServiceAllow looks that
 * code up through isInitialProduct and, only for such users, hands over to isTransLimitAllow.
 * isTransLimitAllow folds request types onto shared names, then runs a cumulative check followed
 * by a per-transaction limit check on listed types. isServiceAllowForIntPrd separately refuses
 * listed types outright, except bill payments to the payer's own number. Answers are JSON with
 * respcode/respdesc, and refusals also carry responseCode/responseMessage as 7007.
 */
package com.dorvenex.unionbank.product.validate;

import com.dorvenex.ubn.dao.AccountOpeningDao;
import com.dorvenex.ubn.dao.CumulativeDao;
import com.dorvenex.ubn.dao.MobileNumberValidation;
import com.dorvenex.unionbank.util.ConnectionHelper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.json.JSONObject;

public class InitialProductValidation {

	private static Logger logger = Logger.getLogger(InitialProductValidation.class);
	
	public static final String UBN_ERR_NO = "You have reached your transaction limit. Click the 'Activate' button below to increase your limit so you can make transfers, buy airtime, pay bills and so much more.";
	/**
	 * Request types that need limit checks. Lookups use case-sensitive equals. isTransLimitAllow
	 * folds types before the lookup, so there only the folded names can match;
	 * isServiceAllowForIntPrd looks up the type as given.
	 */
	private static ArrayList disallowed_services = new ArrayList();
	static
	{
		disallowed_services.add("FUND_TRANS"); 
		disallowed_services.add("FUND_TRNS_OTHR");
		disallowed_services.add("GEN_TOKEN"); 
		disallowed_services.add("NAIRABET_PAYMENT"); 
		disallowed_services.add("NAIRABET");
		disallowed_services.add("PRS_ONHOLD_PMT"); 
		disallowed_services.add("PAY_BILL"); 
		disallowed_services.add("FUND_TRNS_OTCR");
		disallowed_services.add("CUSTFUNDTRANSF"); 
	}
	
	/**
	 * Returns true only when the first joined row for the user, matched case-insensitively on the
	 * mobile app type, has product code INIPRD. A user with no row counts as not initial.
	 */
	public static boolean isInitialProduct(String userid)
	{
		Connection conn = null; 
		PreparedStatement pstmt = null ;
		ResultSet rs = null ;
		boolean initialProduct = false;

		try
		{
			conn = ConnectionHelper.getConnection();
			String query = "";
			query	=	"select M_PRD_CODE  from MOB_CUSTOMER_MASTER MCM , MOB_CONTACT_INFO MCI where "
					+ "MCI.CUST_ID=MCM.id and upper(MCM.USER_ID)=upper(?)  and APP_TYPE='MOBILE'";
									
			logger.info("Init product Query "+query);
			logger.info("userid ["+userid+"]");
			pstmt = conn.prepareStatement(query);
			pstmt.setString(1, userid);
			rs = pstmt.executeQuery();
			// The query has no ORDER BY, so which row comes first is not fixed when a user has
			// several rows.
			if (rs.next())
			{
				if ("INIPRD".equals(rs.getString(1)))
				{
					initialProduct = true;
				}
			}
		}
		catch (SQLException e)
		{
			e.printStackTrace();
			// a product that cannot be read is held to the initial product's limits
			initialProduct = true;
		}
		finally
		{
			// Runs on both success and failure, closing in reverse order of opening.
			ConnectionHelper.closeResultSet(rs);
			ConnectionHelper.closeStatement(pstmt);
			ConnectionHelper.closeConnection(conn);
		}

		return initialProduct;
	}

	/**
	 * Starts from success and only changes it for listed types. For example, BET9JA becomes
	 * PAY_BILL, is listed, and goes to the cumulative check. A type such as BALANCE is not listed
	 * and returns 00 without any check.
	 */
	public static JSONObject isTransLimitAllow(String reqtype ,String username, String amt, String channel)
	{
		JSONObject valRespJson = new JSONObject();
		JSONObject cumrespJson = null;
		try
		{
			valRespJson.put("respcode", "00");
			valRespJson.put("respdesc", "SUCCESS");
			if ("BORO_POWER".equals(reqtype) || "PAYU".equals(reqtype) || "BET9JA".equals(reqtype) || "QR_CODE".equals(reqtype) || "DUBAIVISA".equals(reqtype) || "AIRTIME_LENDING".equals(reqtype) || "UBN_SUNU_KAMPE".equals(reqtype))
			{
				reqtype = "PAY_BILL";
			}
			if ("FUND_TRNS_OTHR".equals(reqtype))
			{
				reqtype = "FUND_TRNS_OTCR";
			}
			if ("FUND_TRANS".equals(reqtype))
			{
				reqtype = "CUSTFUNDTRANSF";
			}
			if ("NAIRABET_PAYMENT".equals(reqtype))
			{
				reqtype = "NAIRABET";			}
			// Each mapping above targets a different name, so the order of the folds does not
			// change the result.
			if (disallowed_services.contains(reqtype))
			{
				logger.info("isTransLimitAllow username ["+username+"] reqtype ["+reqtype+"]");
				JSONObject cumReq = new JSONObject();
				cumReq.put("userid", username);
				cumReq.put("trans_type", reqtype);
				cumReq.put("amount", amt);
				cumReq.put("channel", channel);
				// The per-transaction check is reached only after the cumulative check returns 00.
				// A null response throws here and falls into the refusal path.
				cumrespJson = CumulativeDao.cumulativeValidation(cumReq);
				if (! "00".equals(cumrespJson.getString("respcode")))
				{
					// Reuses the cumulative response so its extra fields stay, with both code
					// pairs overwritten.
					valRespJson = cumrespJson;
					valRespJson.put("respcode", "7007");
					valRespJson.put("respdesc", UBN_ERR_NO);
					valRespJson.put("responseCode", "7007");
					valRespJson.put("responseMessage", UBN_ERR_NO);
				}
				else
				{
					boolean status = AccountOpeningDao.limitCheck(username, channel, amt, reqtype);
					System.out.println(status);
					if (! status)
					{
						valRespJson.put("respcode", "7007");
						valRespJson.put("respdesc", UBN_ERR_NO);
						valRespJson.put("responseCode", "7007");
						valRespJson.put("responseMessage", UBN_ERR_NO);
					}
					else
					{
						// Marker added only when both checks pass.
						valRespJson.put("EXP_STAT", "NO_EXP"); 
					}
				}
			}
			else
			{
				valRespJson.put("respcode", "00");
				valRespJson.put("respdesc", "SUCCESS");
			}
		}
		catch(Exception e)
		{
			// Any exception, JSON errors included, replaces the partial response with a fresh
			// refusal.
			logger.error("isTransLimitAllow username ["+username+"] reqtype ["+reqtype+"]", e);
			valRespJson = new JSONObject();
			try
			{
				valRespJson.put("respcode", "7007");
				valRespJson.put("respdesc", UBN_ERR_NO);
				valRespJson.put("responseCode", "7007");
				valRespJson.put("responseMessage", UBN_ERR_NO);
			}
			catch(Exception ex){}
		}
		return valRespJson;
	}
	
	/**
	 * Users not on the initial product get 00 with no limit checks. Database errors inside
	 * isInitialProduct count as initial, so such users go through the checks.
	 */
	public static JSONObject isServiceAllow(String reqtype ,String username, String amt, String channel)
	{
		JSONObject respJson = new JSONObject();
		try
		{
			respJson.put("respcode", "00");
			respJson.put("respdesc", "SUCCESS");
			logger.info("isServiceAllow username ["+username+"] reqtype ["+reqtype+"]");
			boolean isInitPrd = isInitialProduct(username);
			logger.info("isInitPrd statuc ["+isInitPrd+"]");
			if (isInitPrd)
			{
				respJson = isTransLimitAllow(reqtype, username, amt, channel);
			}
		}
		catch(Exception e){}
		return respJson;
	}
	
	public static JSONObject isServiceAllowForIntPrd(String reqType, JSONObject reqObj)
	{
		JSONObject response = new JSONObject();
		try
		{
			// No folding happens here, so FUND_TRNS_OTHR is refused, while BET9JA is not listed
			// and passes without the mobile check.
			if (disallowed_services.contains(reqType) && !"PAY_BILL".equals(reqType))
			{
				response.put("respcode", "7007");
				response.put("respdesc", UBN_ERR_NO);
				response.put("responseCode", "7007");
				response.put("responseMessage", UBN_ERR_NO);
			}
			else
			{
				response.put("respcode", "00");
				response.put("respdesc", "SUCCESS");
				if ("PAY_BILL".equals(reqType))
				{
					// getString throws when a key is absent. The catch below then returns the
					// response as it stands at that point.
					String ownMob   = reqObj.getString("mobile");
					String otherMob = reqObj.getString("custid");
					logger.info("PAY_BILL | ownMob ["+ownMob+"] otherMob ["+otherMob+"]");
					if (! isSelfRecharge(ownMob, otherMob))
					{
						response.put("respcode", "7007");
						response.put("respdesc", UBN_ERR_NO);
						response.put("responseCode", "7007");
						response.put("responseMessage", UBN_ERR_NO);
					}
					else
					{
						// Only on the mobile channel is the payer's number compared with the one
						// stored for the user id.
						if ("MOBILE".equals(reqObj.getString("channel")))
						{
							String userid = reqObj.getString("userid");
							String dbMobileNo = MobileNumberValidation.getMobileNo(userid);
							if (!dbMobileNo.equals(ownMob))
							{
								response.put("respcode", "7007");
								response.put("respdesc", "Invalid Customer Mobile Number");
								response.put("responseCode", "7007");
								response.put("responseMessage", "Invalid Customer Mobile Number");
							}
						}
					}
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return response;
	}
	
	/**
	 * Requires a non-blank ownMob and exact equality; trimming applies only to the blank test, so
	 * " 2340" and "2340" do not match.
	 */
	public static boolean isSelfRecharge(String ownMob, String otherMob)
	{
		boolean selfRecharge = false;
		if (ownMob!= null && ownMob.trim().length()>0 && ownMob.equals(otherMob) )
		{
			selfRecharge = true;
		}
		
		return selfRecharge;
	}
	
	public static void main(String[] args) 
	{
		try
		{
			String userid = "demo_user01";
			userid = "demo_user01";
			String channel = "MOBILE";
			String ownMob = "2340000000001";
			String otherMob = "2340000000001";
			String amount = "200";
			// Builds a sample request with the keys isServiceAllowForIntPrd reads.
			JSONObject request = new JSONObject();
			request.put("userid", userid);
			request.put("reqtype", "FUND_TRNS_OTCR");
			request.put("channel", "MOBILE");
			request.put("amount", amount);
			request.put("mobile", ownMob);
			request.put("custid", otherMob);
		}
		catch(Exception e){}
	}

}
