/*
 * Routes password operations between the wallet and core banking back ends by customer type. Each
 * of the four static methods seeds an 88 Problem in Service reply, copies the caller's user id
 * into the request's username key and asks CommonDao.getCustomerType what kind of customer it is.
 * Type W then goes to PasswordServiceDao and any other type to a core service. Elapsed time is
 * logged on every path.
 */
package com.dorvenex.wallet.wrapper.impl;

import com.dorvenex.ubn.dao.MobileBankingDao;
import com.dorvenex.unionbank.services.core.UserAuthentication;
import com.dorvenex.unionbank.wallet.customer.services.dao.CommonDao;
import com.dorvenex.unionbank.wallet.customer.services.dao.PasswordServiceDao;
import com.dorvenex.wallet.bank.WrapperImpl;

import org.apache.log4j.Logger;
import org.json.JSONObject;

public class UpdatePasswordService {
  private static Logger logger = Logger.getLogger(UpdatePasswordService.class);

  /**
   * Handles a forgotten password; the id comes from the user key and is lower-cased before lookup
   * and routing.
   */
  public static JSONObject forgetPassword(JSONObject request) {
    long stime = System.currentTimeMillis();
    JSONObject responseJson = null;
    try {
      responseJson = new JSONObject();
      responseJson.put("respcode", "88");
      responseJson.put("respdesc", "Problem in Service");
      String username = request.getString("user").toLowerCase();
      
      // getCustomerType receives the whole request, so username is added first, and the same
      // modified request is then passed to the chosen back end.
      request.put("username", username);
      String custtype = CommonDao.getCustomerType(request);
      System.out.println("username|" + username + "|" + "custtype|" + custtype);
      responseJson.put("custtype", custtype);
      if ("W".equals(custtype)) {
		System.out.println("Wallet Service Call");
		// The delegate's response replaces responseJson, so the custtype field set above is not
		// part of what is returned.
		responseJson = PasswordServiceDao.sendotpForForgetPassword(request);
      } else {
    	  
		System.out.println("Core Service Call");
		responseJson = new WrapperImpl().forgetPassword(request);
	}
    } catch (Exception e) {
      // A missing key or an exception from either call lands here, and the method returns the 88
      // reply, including custtype if it was already set.
      e.printStackTrace();
    }
    logger.info("TURN-UP-TIME:  balnceenq total time [" + (System.currentTimeMillis() - stime) + "]");
    return responseJson;
  }

  public static JSONObject forgetPasswordConfirmation(JSONObject request) {
    long stime = System.currentTimeMillis();
    JSONObject responseJson = null;
    try {
      responseJson = new JSONObject();
      responseJson.put("respcode", "88");
      responseJson.put("respdesc", "Problem in Service");
      // Unlike forgetPassword, the userid value is used exactly as given, without lower-casing.
      String username = request.getString("userid");
      request.put("username", username);
      String custtype = CommonDao.getCustomerType(request);
      logger.info("username|" + username + "|" + "custtype|" + custtype);
      responseJson.put("custtype", custtype);
      if ("W".equals(custtype)) {
		System.out.println("Wallet Service Call");
		responseJson = PasswordServiceDao.forgetPasswordConfirm(request);
		System.out.println("Wallet Response Json|" + responseJson);
      } else {
		System.out.println("Core Service Call");
		responseJson = new WrapperImpl().forgetpasswordconfirm(request);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    logger.info("TURN-UP-TIME:  balnceenq total time [" + (System.currentTimeMillis() - stime) + "]");
    return responseJson;
  }

  public static JSONObject changepassword(JSONObject request) {
    long stime = System.currentTimeMillis();
    JSONObject responseJson = null;
    try {
      responseJson = new JSONObject();
      responseJson.put("respcode", "88");
      responseJson.put("respdesc", "Problem in Service");
      String username = request.getString("userid");
      request.put("username", username);
      String custtype = CommonDao.getCustomerType(request);
      logger.info("username|" + username + "|" + "custtype|" + custtype);
      responseJson.put("custtype", custtype);
      if ("W".equals(custtype)) {
		System.out.println("Wallet Service Call");
		responseJson = PasswordServiceDao.chngeUserPassword(request);
		System.out.println("Wallet Response Json|" + responseJson);
      } else {
		// Non-wallet customers are updated through UserAuthentication rather than WrapperImpl.
		responseJson = UserAuthentication.updateUserPassword(request);
		System.out.println("Core Service Call");
	}
    } catch (Exception e) {
      e.printStackTrace();
    }
    logger.info("TURN-UP-TIME:  balnceenq total time [" + (System.currentTimeMillis() - stime) + "]");
    return responseJson;
  }

  public static JSONObject desirepassword(JSONObject request) {
    long stime = System.currentTimeMillis();
    JSONObject responseJson = null;
    try {
      responseJson = new JSONObject();
      responseJson.put("respcode", "88");
      responseJson.put("respdesc", "Problem in Service");
      // Lower-cased like forgetPassword; non-wallet customers are handled by MobileBankingDao.
      String username = request.getString("userid").toLowerCase();
      request.put("username", username);
      String custtype = CommonDao.getCustomerType(request);
      logger.info("username|" + username + "|" + "custtype|" + custtype);
      responseJson.put("custtype", custtype);
      if ("W".equals(custtype)) {
		System.out.println("Wallet Service Call");
		responseJson = PasswordServiceDao.desireUserPassword(request);
		System.out.println("Wallet Response Json|" + responseJson);
      } else {
		responseJson = MobileBankingDao.desirePassword(request);
		System.out.println("Core Service Call"+responseJson);
	}
    } catch (Exception e) {
      e.printStackTrace();
    }
    logger.info("TURN-UP-TIME:  balnceenq total time [" + (System.currentTimeMillis() - stime) + "]");
    return responseJson;
  }
}
