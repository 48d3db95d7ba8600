/*
 * String constants shared by the settlement code: the JSON key names for status code and text, and
 * code-message pairs to put under them.
 */
package com.dorvenex.unionbank.wallet.settlement.services.constants;

public interface Constants {

	
	//Constants	
	public static final String walecostatus = "walecostatus";
	public static final String tpartystatus = "tpartystatus";
	public static final String bankecostatus = "bankecostatus";

	
	

	/**
	 * The 999 and 888 pairs stand apart from the 99 and 88 codes that the routers write as
	 * literals.
	 */
	public static final String GEN_RESP_CODE = "999";   
	public static final String GEN_ERR = "Something went worng.please try again later"; 
   
	public static final String INVPIN_CODE = "888";   
	public static final String INVPIN_ERRCODE = "Invalid pin"; 
 
	public static final String CUSTOMER = "CUSTOMER";
	public static final String AGENT = "AGENT";


	public static final String respcode = "respcode";
	public static final String respdesc = "respdesc";

	/**
	 * Codes 00 to 03 each pair with the message on the line that follows them.
	 */
	public static final String SUS_RESP_CODE = "00";
	public static final String SUS_RESP_MSG = "SUCCESS";
	public static final String ERR_RESP_CODE = "01";
	public static final String ERR_RESP_MSG = "FAIL";
	public static final String NODATAFOUND_RESP_CODE = "02";
	public static final String NODATAFOUND_RESP_MSG = "Nodata Found";
	public static final String TRANSNOTFOUND_RESP_CODE = "03";
	public static final String TRANSNOTFOUND_RESP_MSG = "Transaction does not exists";
	
}
