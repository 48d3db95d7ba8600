/*
 * Shared string constants: the request type codes that CustomerWalletServiceCaller switches on,
 * the JSON key names respcode and respdesc, and response codes and messages. Classes use them
 * unqualified, either by implementing the interface or through static import, as WalletUtil does
 * with SUS_RESP_CODE and SUS_RESP_MSG.
 */
package com.dorvenex.unionbank.wallet.customer.services.constants;

public interface Constants {

    /**
     * Each request type value equals its own name, and the router compares the request's reqtype
     * field with these exactly, case included. A value changed here must therefore also change in
     * every client that sends it.
     */
    String ACTOPENTYPELIST = "ACTOPENTYPELIST";
    String GETCUSTINFO = "GETCUSTINFO";
    String WALLETACTOPEN = "WALLETACTOPEN";
    String WALLETACTOPENDEP = "WALLETACTOPENDEP";
    String ISWALLETMOB = "ISWALLETMOB";
    String SELFREGOTPVAL = "SELFREGOTPVAL";
    String VALIDATETXNPIN = "VALIDATETXNPIN";
    String WALLETSELFREG = "WALLETSELFREG";
    String USERAUTH = "USERAUTH";
    String MOBILEBALENQ = "MOBILEBALENQ";
    String BALENQ = "BALENQ";
    String MINISTMT = "MINISTMT";
    String FETCHWALLETCUSTINFO = "FETCHWALLETCUSTINFO";
    String WALLETTOWALLET = "WALLETTOWALLET";
    String WALLETTOUNIONTRANS = "WALLETTOUNIONTRANS";
    String WALLETTOOTHERTRANS = "WALLETTOOTHERTRANS";
    String CUSPAYBILL = "CUSPAYBILL";
    String ACTTOWALLETTRANS = "ACTTOWALLETTRANS";
    String FORGET_PASSWORD = "FORGET_PASSWORD";
    String FORGET_PASS_CONF = "FORGET_PASS_CONF";
    String CHANGE_PASSWORD = "CHANGE_PASSWORD";
    String DESIRE_PASSWORD = "DESIRE_PASSWORD";

    /**
     * These two lower-case names are JSON key names, not values; callers write
     * response.put(respcode, ...).
     */
    String respcode = "respcode";
    String respdesc = "respdesc";
    String SUS_RESP_CODE = "00";
    String SUS_RESP_MSG = "SUCCESS";
    /**
     * ERR_RESP_CODE and SMT_RESP_CODE share the value 01, so a caller comparing a response code
     * cannot tell the two apart.
     */
    String ERR_RESP_CODE = "01";
    String ERR_RESP_MSG = "FAIL";
    String SMT_RESP_CODE = "01";
    String GEN_RESP_CODE = "999";
    String ERR_USEREXT_MSG = "user already exists.please try with new user.";
    String ERR_GEN_MSG = "Something went worng.please try again later.";
    String AUTH_MSG = "Authorization Successful";
    //SELFREG_MSG
    String REG_MSG = "Allready Registred with mobilenumber";
    String INV_MOB_MSG = "Invalid Mobile Number.please contact branch.";
    //end SELFREG_MSG
    //PIN_MSG
    String INV_PIN_MSG = "Invalid pin";
    //end PIN_MSG
    //REGOTP_MSG
    String REG_MSG_ERR = "Allready Registred.";
    String INV_CRD = "Invalid Login credentials";
    String INV_MOB = "Invalid Mobile Number";
    String OTP_EXP = "Otp Expired";
    String INV_OTP = "Invalid Otp";
    String INV_OTP_USER = "Invalid Otp or User";
    String GEN_ERR = "Something went worng.please try again later";
    //end REGOTP_MSG
    String INVPIN_CODE = "888";
    String INVPIN_ERRCODE = "Invalid pin";
    String INVCUST_CODE = "03";
    String INVCUST_ERRMSG = "Invalid Customer";
}
