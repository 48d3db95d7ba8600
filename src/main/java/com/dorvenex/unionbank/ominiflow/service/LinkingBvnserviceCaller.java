/*
 * Links a customer's BVN in two steps. call checks the PIN for the MOBILE channel, looks up the
 * customer by account number and the BVN holders through the enquiry port, and compares their
 * dates of birth; on a MOBILE match it stores a reference and OTP and texts the OTP. bvnlink later
 * takes that reference and OTP, checks them against the stored row, marks the row used and sends
 * the BVN update through the account-opening port. The helpers read and update link_bvn_otpdata
 * through ConnectionHelper and close the result set, statement and connection in finally.
 */
package com.dorvenex.unionbank.ominiflow.service;

import com.dorvenex.unionbank.util.ConnectionHelper;
import com.dorvenex.unionbank.ominiflow.serviceimpl.UpdateBVNRecord;
import com.dorvenex.unionbank.ominiflow.services.test.LinkbvnBvnTrackData;
import com.dorvenex.unionbank.common.bank.service.util.RequestManager;
import com.dorvenex.unionbank.ominiflow.services.test.ResponseBuilder;
import com.dorvenex.unionbank.ominiflow.services.test.commonServices;
import com.dorvenex.unionbank.services.core.ServiceManager;
import com.dalrevex.gateway.UpdateBVNRequest;
import com.dalrevex.gateway.UpdateBVNResponse;
import com.unionbank.service.ClientDetails;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LinkingBvnserviceCaller extends OminiPSManager {

	public static JSONObject call(JSONObject jrequest) {
		JSONObject jresponse = new JSONObject();
		String CustomerName = null;
		String custDOB = null;
		String dobofbvn = null;
		String bvnphone = null;
		String refid = null;
		String otp = null;
		String customerid = null;

		try {
			// This preset response is what any exception caught at the end returns, since later
			// steps only overwrite it on the paths they reach.
			jresponse.put("respcode", "99");
			jresponse.put("respdesc", "Service calling Exception");
			String inputpin = commonServices.hashPin(
					RequestManager.getReqBodyValue(jrequest, "extradata", "pin"));
			System.out.println("Pin-->" + "****");
			// The PIN is checked only for MOBILE. getCustomerPin returns "" when no row matches,
			// so an unknown user always fails with 02.
			if ("MOBILE".equals(RequestManager.getReqHeaderValue(jrequest, "channel"))) {
				if (!inputpin
						.equals(getCustomerPin(RequestManager.getReqHeaderValue(jrequest, "userid")))) {
					jresponse.put("respcode", "02");
					jresponse.put("respdesc", "Invalid Pin.Please try again!");
					return jresponse;
				}
			}
			
			// If the port call fails or returns null details, the next line throws and the caught
			// exception leaves code 99.
			ClientDetails cinfo = getbvnPort().getCustomerDetailsWithAcctNumber(
					RequestManager.getReqBodyValue(jrequest, "bankdata", "accountno"));

			if (cinfo.getCustid() != null) {
				custDOB = cinfo.getDateOfBirth();
				CustomerName = cinfo.getCustomerName();
				customerid = cinfo.getCustid();
				System.out
						.println("Customer Info by Account -->|" + CustomerName + "|" + custDOB + "|"+ customerid);

				List<ClientDetails> lclientDetails = getbvnPort().getCustomerDetailswithBvn(
						RequestManager.getReqBodyValue(jrequest, "bankdata", "bvn"));
				if (lclientDetails != null && lclientDetails.size() > 0) {
				// Every holder overwrites dobofbvn and bvnphone, so with several BVN records only
				// the last one's date of birth and phone are used.
				for (ClientDetails clientDetails : lclientDetails) {

					System.out.println("getBranchName-->" + clientDetails.getBranchName());
					System.out.println("getDOB-->" + clientDetails.getDateOfBirth());
					System.out.println("customerName-->" + clientDetails.getCustomerName());
					System.out.println("PhoneNumber-->" + clientDetails.getCustPhone());
					dobofbvn = clientDetails.getDateOfBirth();
					bvnphone = clientDetails.getCustPhone();
				}
				
				
					// Both values are generated for every channel, but only the MOBILE branch
					// stores and sends them.
					refid = commonServices.createRandomNumber(8);
					otp = commonServices.createRandomNumber(6);
					// This is plain string equality, so the same date written in two formats
					// counts as a mismatch (04). A null account date of birth throws and gives 99.
					if (custDOB.equals(dobofbvn)) {
						// USSD returns 00 with the reference but stores nothing and sends no SMS.
						// A channel that is neither USSD nor MOBILE falls out of both branches and
						// returns the preset 99.
						if ("USSD".equals(RequestManager.getReqHeaderValue(jrequest, "channel"))) {
							jresponse.put("respcode", "00");
							jresponse.put("respdesc", "Your Detials are Matched.Please proceed with Next Step!");
							jresponse.put("refID", refid);

							return jresponse;
						} else if ("MOBILE".equals(RequestManager.getReqHeaderValue(jrequest, "channel"))) {
							jresponse.put("respcode", "00");
							jresponse.put("respdesc", "Your Detials are Matched.Please proceed with Next Step!");

							// The reference is stored before the SMS is sent, and bvnlink later
							// expects this reference as bankdata.refnum.
							LinkbvnBvnTrackData.insertBVNdata(jrequest, refid, otp, customerid);

							jresponse.put("refID", refid);
							new ServiceManager().sendSMS(new JSONObject().put("mobileNo", ServiceManager.getMobileNo(bvnphone))
									.put("message", "Your OTP to link your BVN is " + otp).put("accountNo", ""));

							return jresponse;
						}
					} else {
						jresponse.put("respcode", "04");
						jresponse.put("respdesc", "Your Details are not Matched with BVN");
					}
				} else {
					jresponse.put("respcode", "03");
					jresponse.put("respdesc", "Customer Details Not found with BVN");
				}
			} else {
				// Here the codes are put on the request object itself, and that is what is
				// returned, so the caller gets the original request fields plus respcode 01.
				jrequest.put("respcode", "01");
				jrequest.put("respdesc", "Customer ID getting Null from service");
				return jrequest;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return jresponse;
	}

	/**
	 * Step two of the link. Example: refnum "A" with otp "123" passes only if getotpInfo finds an
	 * open row with exactly those values. The row is then marked used and the update result is
	 * returned.
	 */
	public static JSONObject bvnlink(JSONObject jrequest) {
		JSONObject jresponse = new JSONObject();
		String refid = null;
		String otp = null;
		JSONObject otpInfo = new JSONObject();
		try
		{
			System.out.println("pre-jrequest->" + jrequest);

			// For an unknown or already used reference, getotpInfo returns only respcode 01. The
			// getString("refnum") below then throws JSONException, so the caller gets 99 rather
			// than 01.
			otpInfo = getotpInfo(RequestManager.getReqBodyValue(jrequest, "bankdata", "refnum"));

			refid = RequestManager.getReqBodyValue(jrequest, "bankdata","refnum");
			otp = RequestManager.getReqBodyValue(jrequest, "bankdata","otp");
			if (refid.equals(otpInfo.getString("refnum"))&& otp.equals(otpInfo.getString("otp")))
			{
			// The row is set to status S before the update call. getotpInfo only matches status O,
			// so the same reference cannot pass this check twice, even if the update later fails.
			updateOtpstatus(otpInfo.getString("refnum"));
			}
			 else {
				 // A mismatch returns the request object itself with respcode 01, the same way
				 // call handles a null customer id.
				 jrequest.put("respcode", "01");
				 jrequest.put("respdesc", "Your Otp Does not Match.Please try again Valid OTP");
				 return jrequest;
				}
			if (otpInfo != null && "00".equals(otpInfo.getString("respcode")))
			{

			// The request is built from the stored row (account, BVN, customer id). It is turned
			// into JSON, logged, and then copied into UpdateBVNRequest by omapper.
			jrequest = jmapper(UpdateBVNRecord.buildRequest(otpInfo));
			System.out.println("bank-jrequest->" + jrequest);
			UpdateBVNRequest updateBVNRequest = new UpdateBVNRequest();
			omapper(jrequest, updateBVNRequest);
			UpdateBVNResponse updateBVNResponse = getPort().updateBVNRecord(updateBVNRequest);
			jresponse = jmapper(updateBVNResponse);

			ResponseBuilder.finalresponse(otpInfo, jresponse);

			}
			 

		} catch (Exception e) {
			e.printStackTrace();
			// Codes are put on whatever jresponse holds at that point, so a failure after jmapper
			// overwrites the mapped codes with 99.
			jresponse.put("respcode", "99");
			jresponse.put("respdesc", "Service calling Exception");
		}
		return jresponse;
	}
	/**
	 * Returns the stored TXN_PIN for a user id matched case-insensitively. It returns "" when no
	 * row matches or SQL fails, and null if the column is null.
	 */
	public static String getCustomerPin(String username) {

		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		String pin = "";
		try {
			conn = ConnectionHelper.getConnection();
			String Query = "select TXN_PIN from MOB_CUSTOMER_MASTER where UPPER(USER_ID)=UPPER(?)";
			pstmt = conn.prepareStatement(Query);
			pstmt.setString(1, username);
			rs = pstmt.executeQuery();
			if (rs.next())
				pin = rs.getString(1);
			return pin;
		} catch (SQLException ex) {
			ex.printStackTrace();
			return pin;
		} finally {
			ConnectionHelper.closeResultSet(rs);
			ConnectionHelper.closeStatement(pstmt);
			ConnectionHelper.closeConnection(conn);
		}
	}
	
	/**
	 * Looks up an open (status O) row by reference number. A found row gives refnum, otp,
	 * acoountno, bvnno, custid and 00. No row gives only 01. An SQLException gives an empty
	 * object, because resp is created before the connection.
	 */
	public static JSONObject getotpInfo(String refnum) {
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		JSONObject resp = null;
		try {
			resp = new JSONObject();
			conn = ConnectionHelper.getConnection();
			String Query = "select REFNUM,OTP,ACCOUNT_NO,BVN,CUSTOMER_ID from link_bvn_otpdata where REFNUM=? and STATUS='O'";
			pstmt = conn.prepareStatement(Query);
			pstmt.setString(1, refnum);

			rs = pstmt.executeQuery();

			if (rs.next()) {
				try {
					resp.put("refnum", rs.getString(1));
					resp.put("otp", rs.getString(2));
					// The key is spelled acoountno, and any reader of this object must use that
					// exact spelling.
					resp.put("acoountno", rs.getString(3));
					resp.put("bvnno", rs.getString(4));
					resp.put("custid", rs.getString(5));
					resp.put("respcode", "00");
					resp.put("respdesc", "success");
				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else {
				try {
					resp.put("respcode", "01");
					resp.put("respdesc", "Fail");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		} catch (SQLException ex) {
			ex.printStackTrace();
			return resp;
		} finally {
			ConnectionHelper.closeResultSet(rs);
			ConnectionHelper.closeStatement(pstmt);
			ConnectionHelper.closeConnection(conn);
		}
		return resp;
	}

	/**
	 * Sets the row's status to S and returns true when at least one row changed. It returns false
	 * when no row matched or on an SQL error.
	 */
	public static Boolean updateOtpstatus(String refnum) {
		Connection conn = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		Boolean status = false;
		int count = 0;
		try {
			conn = ConnectionHelper.getConnection();
			String Query = "UPDATE  link_bvn_otpdata SET status=? WHERE refnum=?";
			pstmt = conn.prepareStatement(Query);
			pstmt.setString(1, "S");
			pstmt.setString(2, refnum);
			count = pstmt.executeUpdate();
			// The commit is explicit, so the update persists even on a connection that is not in
			// auto-commit mode. It runs before the count check, so it also runs when zero rows
			// matched.
			conn.commit();

			if (count > 0) {

				status = true;
			}

		} catch (SQLException ex) {
			ex.printStackTrace();
			return status;
		} finally {
			ConnectionHelper.closeResultSet(rs);
			ConnectionHelper.closeStatement(pstmt);
			ConnectionHelper.closeConnection(conn);
		}
		return status;
	}

	/**
	 * Prints the lookup result for one fixed reference number.
	 */
	public static void main(String[] args) {
		System.out.println(getotpInfo("58198378"));

	}
}
