/*
 * Authenticates a login request by customer type: wallet customers are checked against the wallet
 * store, their response is filled with status, biometric and campaign data, and the attempt is
 * audited, while other customer types are passed to the core banking wrapper.
 */
package com.dorvenex.wallet.wrapper.impl;

import com.dorvenex.ubn.dao.BioDataDao;
import com.dorvenex.ubn.dao.CampaignNoteDao;
import com.dorvenex.ubn.dao.MobileBankingDao;
import com.dorvenex.unionbank.wallet.customer.services.dao.CommonDao;
import com.dorvenex.unionbank.wallet.customer.services.dao.UserAuthDao;
import com.dorvenex.wallet.bank.WrapperImpl;

import org.apache.log4j.Logger;
import org.json.JSONObject;

public class UserAuthService {
  Logger log = Logger.getLogger(UserAuthService.class);

  /**
   * Seeds an 88 reply with isValid false; if anything throws, the response built up to that point
   * is returned.
   */
  public JSONObject userauthservice(JSONObject request) {
    long stime = System.currentTimeMillis();
    JSONObject responseJson = null;
    String auth = "";
    try {
      log.info("======================= userAuthentication start ==========================================");
      responseJson = new JSONObject();
      responseJson.put("respcode", "88");
      responseJson.put("respdesc", "Problem in Service");
      responseJson.put("isValid", false);
      String username = (request.has("username") ? request.getString("username") : "").toLowerCase();
      // The request is passed unchanged, so the type lookup reads its own username key, not the
      // lower-cased copy, which feeds only the bio and campaign lookups.
      String custtype = CommonDao.getCustomerType(request);
      log.info("username|" + username + "|" + "custtype|" + custtype);
      responseJson.put("custtype", custtype);
      if ("W".equals(custtype)) {
        auth = UserAuthDao.walletUserAuth(request);
        // Any result that starts with SUCCESS passes, including exactly SUCCESS.
        if ("SUCCESS".equals(auth) || auth.startsWith("SUCCESS")) {
          responseJson.put("respcode", "00");
          responseJson.put("respdesc", "SUCCESS");

          // set userstatus
          String userstatus = MobileBankingDao.getUserstatusByuserid(request);
          responseJson.put("userstatus", userstatus);
          // set isbio
          String isbio = BioDataDao.isBio(username);
          responseJson.put("isbio", isbio);

          // set the note
          String campaignNote = CampaignNoteDao.getcampNote(username);
          responseJson.put("campaign_note", campaignNote);
        } else {
          responseJson.put("respcode", "01");
          responseJson.put("respdesc", "Invalid UserName/Password");
        }
        // isValid is overwritten with the raw auth string, not a boolean, on both success and
        // failure.
        responseJson.put("isValid", auth);
        // An audit record is written after every wallet attempt, successful or not, under
        // transCode WALLET_USER_AUTH; optional fields default to empty strings.
        JSONObject json = new JSONObject();
        json.put("userid", (request.has("username") ? request.getString("username") : ""));
        json.put("transCode", "WALLET_USER_AUTH");
        json.put("channel", (request.has("channel") ? request.getString("channel") : ""));
        // This read has no has() guard, so a request without username throws here and the audit
        // insert is skipped.
        json.put("message", "User [" + request.getString("username") + "] Authentication Status [" + auth + "]");
        json.put("ip", (request.has("ip") ? request.getString("ip") : ""));
        json.put("det1", (request.has("det1") ? request.getString("det1") : ""));
        json.put("det2", (request.has("det2") ? request.getString("det2") : ""));
        json.put("det3", (request.has("det3") ? request.getString("det3") : ""));
        JSONObject auditresp = CommonDao.auditTrailInsert(json);
        log.info("Audit responseJson [" + auditresp + "]");
      } else {
        // The wrapper's response replaces the seeded one, so custtype is not included for
        // non-wallet users.
        responseJson = new WrapperImpl().userauthservice(request);
      }
      log.info("username|" + username + "|" + "custtype|" + custtype + "|userauth responseJson" + responseJson);
      log.info("======================= userAuthentication end ==========================================");
    } catch (Exception e) {
      e.printStackTrace();
    }
    log.info("TURN-UP-TIME:  userAuthentication total time [" + (System.currentTimeMillis() - stime) + "]");
    return responseJson;
  }

}
