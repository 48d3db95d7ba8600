/*
 * Handles two payday loan requests: an eligibility check and a booking. Each one reads the request
 * body under "bankdata" and adds the caller's primary account from getprimaryacc. It then sends
 * the body to the bank through RecursionCommonGetService under a named URL key. The status path
 * compares the requested amount with the bank's maximum and wraps the result with ResponseManager.
 * The booking path reshapes the body with buildChannelRefrenceId and records the exchange with
 * TransactionLog. Exceptions are printed, not thrown, so callers get whatever response had been
 * built when the failure happened.
 */
package com.dorvenex.unionbank.restloans.core.payday.service;

import com.dorvenex.unionbank.restloans.bank.recursionservicecall.RecursionCommonGetService;
import com.dorvenex.unionbank.common.bank.service.util.RequestManager;
import com.dorvenex.unionbank.restloans.core.service.util.ResponseManager;
import com.dorvenex.unionbank.util.ConnectionHelper;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.json.JSONException;
import org.json.JSONObject;

public class PaydayLoanserviceCall {
	public static JSONObject paydayStatuscall(@SuppressWarnings("exports") JSONObject jrequest)  {
		System.out.println("Channel Request-->"+jrequest);
		JSONObject jresponse=new JSONObject();
		try {
		JSONObject bankReqObj =new JSONObject();
		
		bankReqObj=RequestManager.getReqBody(jrequest, "bankdata");
		bankReqObj.put("accountNumber",getprimaryacc(RequestManager.getReqHeaderValue(jrequest, "userid"), RequestManager.getReqHeaderValue(jrequest, "channel")));
		// The bank sees a reference made of the "pdls" prefix followed by the current nanoTime
		// value.
		bankReqObj.put("externalRequestId","pdls"+System.nanoTime());
		bankReqObj.put("channel",RequestManager.getReqHeaderValue(jrequest, "channel"));
		System.out.println("Bank Request ::"+bankReqObj);
		jresponse=RecursionCommonGetService.getpaydayCall(bankReqObj,"PAYDAYLOAN_STATUS_URL");
		System.out.println("Response Json ::"+jresponse);
		if("00". equals(jresponse.getString("respcode")))
		{
			// The bank's maximum arrives under the key "maxLoanAmout". A maximum at least equal to
			// the requested "loanamount" gives the "00" offer with the bank response as body.
			// Otherwise the reply is a "01" refusal with an empty body.
			if (isLoanAvailableBalance(bankReqObj.getString("loanamount"),String.valueOf(jresponse.get("maxLoanAmout"))))
				jresponse=ResponseManager.buildResponseJson("00", "Dear Customer, You can only access a maximum of "+jresponse.get("maxLoanAmout")+" at this time. Do you wish to accept this amount?",jresponse);
			else
				jresponse=ResponseManager.buildResponseJson("01", "Dear Customer, you do not qualify for any loan amount at this time. Please try again some other time.Call 0800000000 for enquiries",null);
			}
		else {
			// A bank code other than "00" is passed on together with the bank's own description.
			jresponse= ResponseManager.buildResponseJson(jresponse.getString("respcode"), jresponse.getString("respdesc"), null);
		}
		}catch(Exception e)
		{
			// On failure jresponse keeps its last value: an empty object if the bank was not yet
			// called, otherwise the unwrapped bank response.
			e.printStackTrace();
		}
		return jresponse;
	}
	
	
	/**
	 * For USSD the first argument is matched against MOB_CONTACT_INFO.MOBILE_NUMBER. For any other
	 * channel, including null, it is matched case-insensitively against
	 * mob_customer_master.USER_ID. Only the first row is read, and with no row or an SQLException
	 * the result is the empty string.
	 */
	public static String getprimaryacc(String mobileNo,String Channel){
		Connection conn = null;
		PreparedStatement pstmt = null;	
		ResultSet rs = null;
		String accountNo = "";
		String Query=null;
		try {
			
			conn = ConnectionHelper.getConnection();
			if("USSD".equals(Channel))
				Query = "SELECT MAD.ACCT_NO FROM MOB_ACCT_DATA MAD ,MOB_CONTACT_INFO MCI WHERE MAD.CUST_ID=MCI.CUST_ID and PRIM_FLAG ='P' and MCI.MOBILE_NUMBER=?";
		else
				Query="SELECT MAD.ACCT_NO FROM MOB_ACCT_DATA MAD ,mob_customer_master MCI WHERE MCI.ID=MAD.CUST_ID and PRIM_FLAG ='P' and UPPER(MCI.USER_ID)=UPPER(?)";
		System.out.println("Userid|" + mobileNo + "| Channel|" + Channel  + "|Query|" + Query);
		pstmt=conn.prepareStatement(Query);
		pstmt.setString(1, mobileNo);
		rs=pstmt.executeQuery();
		if(rs.next())
			accountNo = rs.getString(1);
		System.out.println("Userid|" + mobileNo + "| Channel|" + Channel  + "|accountNo|" + accountNo);
			 
		} catch (SQLException ex) {
			ex.printStackTrace();
		}finally {	
			// These close in reverse order of opening, and they also run when the query fails.
			ConnectionHelper.closeResultSet(rs);
			ConnectionHelper.closeStatement(pstmt);
			ConnectionHelper.closeConnection(conn);
		}
		return accountNo;
	}
	
	public static JSONObject bookpaydayLoan(@SuppressWarnings("exports") JSONObject jrequest){
		System.out.println("Channel Request-->"+jrequest);
		JSONObject jresponse=new JSONObject();
		
		try {
		JSONObject bankReqObj =new JSONObject();
		bankReqObj=RequestManager.getReqBody(jrequest, "bankdata");
		bankReqObj.put("accountNumber",getprimaryacc(RequestManager.getReqHeaderValue(jrequest, "userid"), RequestManager.getReqHeaderValue(jrequest, "channel")));
		bankReqObj.put("reqtype","BOOKPAYDAY_LOAN");
		// The body is serialised before buildChannelRefrenceId mutates bankReqObj. This way the
		// log keeps the original customerInterested and tcAccepted strings, which the next call
		// may turn into booleans.
		String requestData=bankReqObj.toString();
		buildChannelRefrenceId(bankReqObj);
		jresponse=RecursionCommonGetService.getpaydayCall(bankReqObj,"BOOKPAYDAY_LOAN_URL");
		System.out.println("Response Json ::"+jresponse);
		// The booking is logged with the channel's own values and the reference sent to the bank.
		JSONObject loggedRequest=new JSONObject(requestData).put("externalRequestId",bankReqObj.getString("externalRequestId"))
				.put("username",RequestManager.getReqHeaderValue(jrequest, "userid")).put("channel",RequestManager.getReqHeaderValue(jrequest, "channel"));
		// The boolean result of the insert is not checked, so a failed log leaves the returned
		// bank response unchanged.
		TransactionLog.insertpaydayLoandata(loggedRequest,jresponse);
		System.out.println("request-->"+jrequest+"jrespnse-->"+jresponse);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return jresponse;
	}
	
	// Strips thousands separators from both amounts and compares them as numbers, fractions included
	public static boolean isLoanAvailableBalance(String loanAmount,String maxLoanAmount)
	{
		boolean result=false;
		// Commas are removed only when the first comma is past index 0. A value like ",500"
		// therefore stays as it is and fails to parse.
		loanAmount=loanAmount.indexOf(",")>0?loanAmount.replaceAll(",", ""):loanAmount;
		
		
		maxLoanAmount=maxLoanAmount.indexOf(",")>0?maxLoanAmount.replaceAll(",", ""):maxLoanAmount;
		System.out.println("Loan Balance :"+loanAmount);
		// True when maxLoanAmount is at least loanAmount. For example, "1,000" against "2,000"
		// compares 1000 with 2000 and gives true. Non-numeric text throws NumberFormatException.
		if(new BigDecimal(maxLoanAmount).compareTo(new BigDecimal(loanAmount))>=0)
			result=true;
		return result;
	}
	
	public static void main(String[] args) {
		// This prints false, because the maximum of 1000 is below the requested 2000.
		System.out.println(PaydayLoanserviceCall.isLoanAvailableBalance("2000","1000"));
	}
	
	
	/**
	 * Mutates the given object in place. A missing "reqtype" throws JSONException. Any value other
	 * than the two cases leaves the object unchanged apart from the log line.
	 */
	public static void buildChannelRefrenceId(JSONObject jrequest) throws JSONException {
		String reqtype=jrequest.getString("reqtype");
		switch (reqtype) {
		case "PAYDAYLOAN_STATUS":
			jrequest.remove("reqtype");
			jrequest.put("externalRequestId","pdls"+System.nanoTime());
			break;
		 case "BOOKPAYDAY_LOAN":
			 jrequest.remove("reqtype");
			 jrequest.remove("channel");
			 jrequest.remove("userid");
			 // Both flags must be exactly "Y" to become true with respcode "00". Any other value
			 // keeps the flags as sent and sets "01" with a closing message. A missing flag throws
			 // JSONException.
			 if("Y".equals(jrequest.getString("customerInterested")) && "Y".equals(jrequest.getString("tcAccepted"))) {
				 jrequest.put("customerInterested", true);
				 jrequest.put("tcAccepted", true);
				 jrequest.put("respcode", "00");
			 }
			 else
			 {
				 jrequest.put("respcode", "01");
				 jrequest.put("respdesc", "Thank you for Choosing Acme Banking.");
			 }
			 jrequest.put("externalRequestId","bpdl"+System.nanoTime());
			 break;
		default:
			break;
		}
		System.out.println("Request to Bank->"+jrequest);
	}
}
