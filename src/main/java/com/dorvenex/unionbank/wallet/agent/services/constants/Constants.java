/*
 * Shared constants for the agent wallet services: operation codes 101 to 106, customer-type names,
 * the map keys respcode and respdesc, and response codes with their user messages. Fields in an
 * interface are implicitly public, static and final, so CUSTOMER and AGENT are constants like the
 * rest.
 */
package com.dorvenex.unionbank.wallet.agent.services.constants;

public interface Constants {

	
	public static final String walagnotbank="101" ;			// wallet agent other bank name enquirey
	public static final String walagnpbtrns="102" ;			// wallet agent person to bennifit transfer
	public static final String walagnownbank="103" ;		// wallet agent own bank transfer
	public static final String walagnfund="104" ;			// wallet fund the agent user
	public static final String walwithdrwal="105" ;			// wallet operation withdrawal
	public static final String waldeposit="106" ;			// wallet operation deposit

	String CUSTOMER = "CUSTOMER";
	String AGENT = "AGENT";
	
	
	/**
	 * Key names for a response code and its description; the code values themselves follow below.
	 */
	public static final String respcode="respcode";
	public static final String respdesc="respdesc";
	/**
	 * Success is "00", while the code "01" is shared by ERR_RESP_CODE, SMT_RESP_CODE and
	 * AGENTFUND_ERRCODE, so a caller cannot tell these failures apart by code alone.
	 */
	public static final String SUS_RESP_CODE="00";
	public static final String SUS_RESP_MSG="SUCCESS";
	public static final String ERR_RESP_CODE="01";
	public static final String ERR_RESP_MSG="FAIL";
	public static final String SMT_RESP_CODE="01";
	public static final String GEN_RESP_CODE="999";
	public static final String ERR_USEREXT_MSG="user already exists.please try with new user.";
	public static final String ERR_GEN_MSG="Something went worng.please try again later.";
	public static final String AUTH_MSG="Authorization Successful";
	public static final String REG_MSG="Allready Registred with mobilenumber" ;
	public static final String INV_MOB_MSG="Invalid Mobile Number.please contact branch.";
	public static final String INV_PIN_MSG="Invalid pin";
	public static final String REG_MSG_ERR="Allready Registred.";
	public static final String INV_CRD="Invalid Login credentials";
	public static final String INV_MOB="Invalid Mobile Number";
	public static final String OTP_EXP="Otp Expired";
	public static final String INV_OTP="Invalid Otp";
	public static final String INV_OTP_USER="Invalid Otp or User";
	public static final String GEN_ERR="Something went worng.please try again later";
	public static final String AGENTFUND_RESPCODE="00";
	public static final String AGENTFUND_SUCCESS="Agent Fund Success";
	public static final String AGENTFUND_ERRCODE="01"; 
	public static final String AGENTFUND_FAILMSG="Agent Fund Failed";
	public static final String AGENTFUND_ERRCODE2="02";
	/**
	 * The invalid-PIN code 888 pairs with the message held in INVPIN_ERRCODE.
	 */
	public static final String INVPIN_CODE="888";
	public static final String INVPIN_ERRCODE="Invalid pin";
}
