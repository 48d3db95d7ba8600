/*
 * Books a term deposit. The routed request is flattened to its bankdata fields plus channel and
 * username, and getcustomerID adds the customer code. CreateTermDepositRequest builds the booking,
 * which is sent through the account-opening port, and the mapped gateway response is returned. Any
 * exception gives code 99.
 */
package com.dorvenex.unionbank.ominiflow.service;

import com.dorvenex.unionbank.common.bank.service.util.RequestManager;
import com.dorvenex.unionbank.util.ConnectionHelper;
import com.dorvenex.unionbank.ominiflow.serviceimpl.CreateTermDepositRequest;
import com.dalrevex.gateway.TdBookingCreation;
import com.dalrevex.gateway.TdBookingResponse;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class TermDepositServiceCaller extends OminiPSManager {

	public static JSONObject call(JSONObject jrequest) {
		JSONObject jresponse = new JSONObject();
		try {
			System.out.println("pre-jrequest->" + jrequest);
			// The router's envelope: the booking's fields are in bankdata, the channel and the user in the header.
			jrequest = new JSONObject(RequestManager.getReqBody(jrequest, "bankdata").toString())
					.put("channel", RequestManager.getReqHeaderValue(jrequest, "channel")).put("username", RequestManager.getReqHeaderValue(jrequest, "userid"));
			// This mutates jrequest in place, adding customerid when a row is found.
			getcustomerID(jrequest);
			TdBookingCreation tdBookcreation = CreateTermDepositRequest.buildRequest(jrequest);
			// jrequest is reassigned to the booking's JSON form only for the log line. The gateway
			// call uses tdBookcreation directly.
			jrequest = jmapper(tdBookcreation);
			System.out.println("bank-jrequest->" + jrequest);
			// A null port from getPort throws here, and the catch turns it into 99.
			TdBookingResponse bookingResponse = getPort().bookCreateTD(tdBookcreation);
			jresponse = jmapper(bookingResponse);
			System.out.println("Bank Exact response-->"+ bookingResponse);
		} catch (Exception e) {
			e.printStackTrace();
			// Like bvnlink, this overwrites the codes on whatever jresponse holds when the failure
			// happens.
			jresponse.put("respcode", "99");
			jresponse.put("respdesc", "Service calling Exception");
		}
		return jresponse;
	}
	/**
	 * Finds the customer code for the request's username. For USSD, username is looked up as a
	 * mobile number in mob_contact_info. For MOBILE, it is matched against user_id
	 * case-insensitively.
	 */
	public static void getcustomerID(JSONObject request) {
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String channel = null;
		String customerID = null;
		String Query = null;
		try {
			conn = ConnectionHelper.getConnection();
			try {
				channel = request.getString("channel");
				if ("USSD".equals(request.getString("channel"))) {
					// The scalar subquery must return one row. A mobile number on several contact
					// rows makes the query fail, and the SQLException path returns without setting
					// customerid.
					Query = "select CUSTOMER_CODE from mob_customer_master where ID=(select cust_id  from mob_contact_info where MOBILE_NUMBER=?)";
				}
				if ("MOBILE".equals(request.getString("channel"))) {
					Query = "select CUSTOMER_CODE from mob_customer_master where UPPER(user_id)=UPPER(?)";
				}
				pstmt = conn.prepareStatement(Query);
				// A missing channel or username throws JSONException, which the inner catch
				// prints, leaving the request without customerid.
				pstmt.setString(1, request.getString("username"));
				rs = pstmt.executeQuery();

				if (rs.next()) {
					customerID = rs.getString(1);
				}
				System.out.println("Customer ID-->" + customerID);
				// When no row matched, customerID is null, and JSONObject.put with a null value
				// removes the key, so customerid ends up absent rather than null.
				request.put("customerid", customerID);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} catch (SQLException ex) {
			ex.printStackTrace();
			return;
		} finally {
			ConnectionHelper.closeResultSet(rs);
			ConnectionHelper.closeStatement(pstmt);
			ConnectionHelper.closeConnection(conn);
		}
	}

	/**
	 * Returns today's date as day, abbreviated month name and four-digit year, separated by
	 * hyphens. The month name follows the JVM's default locale.
	 */
	public static String getDate() {
		Date date = new Date();
		SimpleDateFormat formate = new SimpleDateFormat("dd-MMM-yyyy");
		return formate.format(date);
	}
	/**
	 * Prints today's formatted date.
	 */
	public static void main(String[] args) {
		System.out.println(getDate());
	}
}
