/*
 * Backs the wallet self-registration flow with JDBC queries against the mobile customer tables.
 * isWalletMobilno checks that a mobile number belongs to an unprofiled wallet customer and
 * triggers an OTP. walletotpvalidation checks that OTP's age and status and marks it used.
 * selfRegistration then stores the PIN, user id and password for that customer, and
 * walletvalidatetxnpin separately compares a supplied PIN with the stored one. Each method passes
 * the incoming number through CustomerCommonUtil.getMobNo before binding it, opens its own
 * connection from ConnectionHelper, and reports the outcome as respcode/respdesc fields of a new
 * JSONObject rather than by throwing.
 */
package com.dorvenex.wallet.wrapper.impl;

import com.dorvenex.unionbank.wallet.customer.services.core.support.CustomerCommonUtil;
import com.dorvenex.unionbank.wallet.customer.services.dao.CommonDao;
import com.dorvenex.unionbank.util.ConnectionHelper;
import com.dorvenex.wallet.wrapper.SelfRegistrationService;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;
import org.json.JSONObject;

public class SelfRegistrationServiceImpl implements SelfRegistrationService {
  private static Logger logger = Logger.getLogger(SelfRegistrationServiceImpl.class);
  /**
   * Read once at class load; walletotpvalidation takes the OTP validity window, in minutes, from
   * its otptime key.
   */
  private static ResourceBundle resbun = ResourceBundle.getBundle("configs/Services");

  @Override
  public JSONObject isWalletMobilno(JSONObject reqObj) {
    Connection connection = null;
    PreparedStatement pstmt = null;
    PreparedStatement pstmt2 = null;
    String isWalletMobNoQuery = "select nvl(CUST_TYPE,'') from MOB_CONTACT_INFO where MOBILE_NUMBER=?";
    String walletQuery =
        "select count(*) from MOB_CUSTOMER_MASTER MCM , MOB_CONTACT_INFO MCI where MCM.id = MCI.cust_id and MCI.MOBILE_NUMBER=?  and MCI.CUST_TYPE='W' and MCM.USER_ID is not null";
    JSONObject responseJSON = new JSONObject();
    ResultSet rs = null;
    ResultSet rs2 = null;
    // X marks that no row was found: if the number has no contact row the loop never runs and the
    // 02 branch is taken, while any row present replaces it with whatever CUST_TYPE holds.
    String custType = "X";
    int count = 0;
    try {
      // These defaults are what the caller gets if anything below throws, since the catch leaves
      // the response untouched.
      responseJSON.put("respcode", "01");
      responseJSON.put("respdesc", "FAIL");
      String mobileNo = reqObj.getString("mobileno");
      String changedMobno = CustomerCommonUtil.getMobNo(mobileNo);
      connection = ConnectionHelper.getConnection();
      pstmt = connection.prepareStatement(isWalletMobNoQuery);
      pstmt.setString(1, changedMobno);
      rs = pstmt.executeQuery();
      logger.debug("changedMobno|" + changedMobno + "| isWalletMobNoQuery [" + isWalletMobNoQuery + "]");
      // If several contact rows share the number, the last one read decides the type.
      while (rs.next()) {
        custType = rs.getString(1);
      }
      if ("X".equals(custType)) {
        responseJSON.put("respcode", "02");
        responseJSON.put("respdesc", "Mobile Number Not Register.Please open Wallet Account");
      } else {
        // M and B customers are already profiled, W goes on to a second check, and any other value
        // falls to the 04 reply.
        if (("M".equals(custType)) || ("B".equals(custType))) {
          responseJSON.put("respcode", "03");
          responseJSON.put("respdesc", "Mobile Number has already been profiled");
        } else if ("W".equals(custType)) {
          logger.debug("changedMobno|" + changedMobno + "| walletQuery|" + walletQuery + "|");
          pstmt2 = connection.prepareStatement(walletQuery);
          pstmt2.setString(1, changedMobno);
          rs2 = pstmt2.executeQuery();
          while (rs2.next()) {
            count = rs2.getInt(1);
          }
          System.out.println("count " + count);
          // A W contact whose customer master row already has a USER_ID counts as registered; only
          // a count of zero lets registration continue.
          if (count > 0) {
            responseJSON.put("respcode", "05");
            responseJSON.put("respdesc", "Mobile Number has already been profiled on wallet");
          } else {
            responseJSON.put("respcode", "00");
            responseJSON.put("respdesc", "SUCCESS");
            responseJSON.put("userstatus", CommonDao.userStatus(changedMobno));
            responseJSON.put("username", changedMobno);
            // Only this success path sends an OTP; its result is logged and not copied into the
            // response.
            JSONObject smsResp = CommonDao.otpgenForWalletReg(changedMobno);
            logger.info("changedMobno|" + changedMobno + "| Sms Response [" + smsResp + "]");
          }

        } else {
          responseJSON.put("respcode", "04");
          responseJSON.put("respdesc", "Something Went Worng.Please try again latter.");
        }
      }
      logger.debug("changedMobno|" + changedMobno + "| response Json [" + responseJSON + "]");
    } catch (Exception ex) {
      ex.printStackTrace();
    } finally {
      ConnectionHelper.closeResultSet(rs);
      ConnectionHelper.closePreparedStatement(pstmt);
      ConnectionHelper.closeConnection(connection);
    }
    return responseJSON;
  }

  /**
   * Validates an OTP for a mobile number with three checks in order: age against the otptime
   * window, already-used status S, then whether any row matched; on success it marks the row S so
   * the same OTP cannot pass twice.
   */
  @Override
  public JSONObject walletotpvalidation(JSONObject request) {

    Connection connection = null;
    PreparedStatement pstmt = null;
    PreparedStatement pstmt2 = null;
    String otpvalQuery = null;
    ResultSet rs = null;
    JSONObject responseJson = new JSONObject();
    boolean status = false;
    String timediff = null;
    String otpstatus = null;
    String otp = null;
    String userid = null;
    String mobno = null;


    try {
      connection = ConnectionHelper.getConnection();
      otp = request.has("otp") ? request.getString("otp") : "";
      mobno = request.has("mobno") ? request.getString("mobno") : "";
      String changedmobno = CustomerCommonUtil.getMobNo(mobno);
      userid = changedmobno;
      logger.info("After change Mobileno [" + changedmobno + "]");
      // sysdate minus TRANS_DTTM is a number of days, so multiplying by 24 and 60 and rounding
      // gives the OTP age in whole minutes.
      otpvalQuery =
          "select round((sysdate-TRANS_DTTM)* 24 * 60) AS minutes ,OTP_STATUS    from OTP_DATA_TABL where OTP=?  and USER_ID=? ";
      logger.info("otpValidation Request userid [" + userid + "]");
      pstmt = connection.prepareStatement(otpvalQuery);
      pstmt.setString(1, otp);
      pstmt.setString(2, userid);
      rs = pstmt.executeQuery();
      logger.info("otpvalQuery [" + otpvalQuery + "]");
      logger.info("userid [" + userid + "] otp [****] ");
      // If several rows match OTP and user, the last one's age and status are used; status only
      // records that at least one row matched.
      while (rs.next()) {
        timediff = rs.getString(1);
        otpstatus = rs.getString(2);
        status = true;
      }
      // No matching row leaves timediff null, so the expiry check is skipped and the request ends
      // as 03 below. Example: with otptime 5, an OTP 6 minutes old is rejected as expired, while
      // one 5 minutes old passes this check.
      if (timediff != null) {
        long otpAge = Long.parseLong(timediff);
        long validMinutes = Long.parseLong(resbun.getString("otptime").trim());
        logger.info("otptime [" + otpAge + "] timeimin[" + validMinutes + "]");
        if (otpAge > validMinutes) {
          responseJson.put("respcode", "01");
          responseJson.put("respdesc", "Otp Expired");
          // Returning from inside try still runs the finally block, so the connection is closed on
          // these early exits.
          return responseJson;
        }
      }

      if ("S".equals(otpstatus)) {
        responseJson.put("respcode", "02");
        responseJson.put("respdesc", "Invalid Otp");
        return responseJson;
      }
      if (status) {
        responseJson.put("respcode", "00");
        responseJson.put("respdesc", "Success");
        logger.debug(" Successfully");
        String otpstatusquery = "UPDATE OTP_DATA_TABL SET OTP_STATUS=? WHERE  OTP=? and USER_ID=?";
        logger.info("otpstatus change Query [" + otpstatusquery + "]");
        pstmt2 = connection.prepareStatement(otpstatusquery);
        // S is the status the check above treats as already used.
        pstmt2.setString(1, "S");
        pstmt2.setString(2, otp);
        pstmt2.setString(3, userid);
        int count = pstmt2.executeUpdate();
        // The status change is committed here; count is zero only if no row matched at update
        // time, and the reply stays 00 either way.
        connection.commit();
        if (count == 0) {
          responseJson.put("message", "No Records to Update");
        } else {
          responseJson.put("message", "Successfully Updated");
        }
      } else {
        responseJson.put("respcode", "03");
        responseJson.put("respdesc", "Invalid Otp or User");
        logger.debug("Invalid Otp or User");
      }
      logger.info("responseJson [" + responseJson + "]");
    } catch (Exception ex) {
      ex.printStackTrace();
      // Rolls back any uncommitted status update and overwrites respcode/respdesc with 03 Service
      // Error, even if success fields were already set.
      try {
        if (connection != null)
          connection.rollback();
        responseJson.put("respcode", "03");
        responseJson.put("respdesc", "Service Error");
        logger.error("Error Occured..!" + ex.getLocalizedMessage());
      } catch (SQLException e) {
        e.printStackTrace();
      } catch (Exception e) {
        e.printStackTrace();
      }
    } finally {
      ConnectionHelper.closePreparedStatement(pstmt);
      ConnectionHelper.closePreparedStatement(pstmt2);
      ConnectionHelper.closeConnection(connection);
    }
    return responseJson;
  }

  /**
   * Looks up the stored transaction PIN of the customer linked to the mobile number and compares
   * it with the supplied pin as plain strings.
   */
  @Override
  public JSONObject walletvalidatetxnpin(JSONObject reqObj) {
    Connection conn = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    String txnPin = null;
    JSONObject responseJson = new JSONObject();
    try {
      conn = ConnectionHelper.getConnection();
      String Query =
          "select TXN_PIN from MOB_CUSTOMER_MASTER where id=(SELECT CUST_ID FROM MOB_CONTACT_INFO where MOBILE_NUMBER=? )";
      String mobileNo = reqObj.getString("mobileNo");
      String changedMobno = CustomerCommonUtil.getMobNo(mobileNo);
      String pin = reqObj.getString("pin");
      logger.info("Transaction Pin Query [" + Query + "]");
      logger.info("User Name [" + mobileNo + "]");
      pstmt = conn.prepareStatement(Query);
      pstmt.setString(1, changedMobno);
      rs = pstmt.executeQuery();
      // When no customer matches, txnPin stays null, equals returns false and the reply is 78
      // Invalid Pin.
      if (rs.next()) {
        txnPin = rs.getString(1);
      }
      logger.info("input pin [****]  txnPin [****]");
      // pin is read with getString, so a request without a pin key throws before this point and an
      // empty JSON object is returned, with no respcode or respdesc.
      if (pin.equals(txnPin)) {
        responseJson.put("respcode", "00");
        responseJson.put("respdesc", "SUCCESS");
      } else {
        responseJson.put("respcode", "78");
        responseJson.put("respdesc", "Invalid Pin");
      }
    } catch (SQLException ex) {
      ex.printStackTrace();
    } catch (Exception e) {
    } finally {
      ConnectionHelper.closeResultSet(rs);
      ConnectionHelper.closeStatement(pstmt);
      ConnectionHelper.closeConnection(conn);
    }
    return responseJson;
  }

  /**
   * Completes registration for a mobile number: rejects a user id already present in
   * MOB_CUSTOMER_MASTER, then sets the customer's TXN_PIN, USER_ID and status A and inserts a
   * login row with the password, committing both together.
   */
  public JSONObject selfRegistration(JSONObject request) {
    Connection connection = null;
    PreparedStatement pstmt = null;
    PreparedStatement pstmt2 = null;
    PreparedStatement pstmt3 = null;
    ResultSet rs = null;
    JSONObject responseJSON = new JSONObject();
    int usercount = 0;
    try {
      responseJSON.put("respcode", "01");
      responseJSON.put("respdesc", "FAIL");
      connection = ConnectionHelper.getConnection();
      // A missing mobileno becomes an empty string before normalisation; pin, password and userid
      // are required, and a missing one throws into the catch, leaving the 01 FAIL reply.
      String changemobno = CustomerCommonUtil.getMobNo(request.has("mobileno") ? request.getString("mobileno") : "");
      String encpin = request.getString("pin");
      String password = request.getString("password");
      String userid = request.getString("userid");
      String updateQuery =
          "UPDATE MOB_CUSTOMER_MASTER SET TXN_PIN =?,USER_ID =?,STATUS=?  where id=(SELECT CUST_ID FROM MOB_CONTACT_INFO where MOBILE_NUMBER=? )";
      String userExtQuery = "select count(*) from MOB_CUSTOMER_MASTER where USER_ID=?";
      String loginInsertQuery =
          "insert into wallet_customer_login (USER_ID,TRANS_DATE,USER_PASSWORD,PASSWORD_STATUS,PASSWORD_RETRIES)  values(?,sysdate,?,'0','0')";
      logger.info("userid|" + userid + "|user Status  Query [" + userExtQuery + "]");
      pstmt2 = connection.prepareStatement(userExtQuery);
      pstmt2.setString(1, userid);
      rs = pstmt2.executeQuery();
      while (rs.next()) {
        usercount = rs.getInt(1);
      }
      // Example: if the user id already belongs to any customer, usercount is 1 and the reply is
      // 02 with nothing written.
      if (usercount == 0) {
        logger.info("userid|" + userid + "|updateQuery change Query [" + updateQuery + "]");
        pstmt = connection.prepareStatement(updateQuery);
        pstmt.setString(1, encpin);
        pstmt.setString(2, userid);
        pstmt.setString(3, "A");
        pstmt.setString(4, changemobno);
        int count = pstmt.executeUpdate();
        logger.info("userid|" + userid + "|usrPasword Query " + loginInsertQuery);
        pstmt3 = connection.prepareStatement(loginInsertQuery);
        pstmt3.setString(1, userid);
        pstmt3.setString(2, password);
        // The login row is inserted only when the master update changed a row, so a number with no
        // linked customer gives count 0, count2 0 and the 01 reply.
        int count2 = count > 0 ? pstmt3.executeUpdate() : 0;
        // One commit after both statements keeps the master update and the login insert together;
        // if either throws first, the catch rolls both back.
        connection.commit();
        logger.info("userid|" + userid + "|count|" + count + "|count2|" + count2);
        if (count > 0 && count2 > 0) {
          responseJSON.put("respcode", "00");
          responseJSON.put("respdesc", "SUCCESS");
        } else {
          responseJSON.put("respcode", "01");
          responseJSON.put("respdesc", "Something Went Worng");
        }
      } else {
        responseJSON.put("respcode", "02");
        responseJSON.put("respdesc", "User Allready Registered");
        return responseJSON;
      }
      logger.info("userid|" + userid + "|Final ResponseJson [" + responseJSON + "]");
    } catch (Exception ex) {
      ex.printStackTrace();
      try {
        if (connection != null)
          connection.rollback();
        logger.error("Error Occured..!" + ex.getLocalizedMessage());
      } catch (SQLException e) {
        e.printStackTrace();
      } catch (Exception e) {
        e.printStackTrace();
      }
    } finally {
      ConnectionHelper.closeConnection(connection);
      connection = null;
    }
    return responseJSON;
  }

}
