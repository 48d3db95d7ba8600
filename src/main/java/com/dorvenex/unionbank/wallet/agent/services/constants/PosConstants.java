/*
 * Fixed values for POS responses: the currency NGN, a date pattern for bill payment, success code
 * 00, and failure codes 99 and 90 with their messages.
 */
package com.dorvenex.unionbank.wallet.agent.services.constants;

public interface PosConstants {
	
	String CURRENCY = "NGN";

		
	String BILLPAYMENT_DATE_FRMT = "yyyy-MM-dd HH:mm:ss.SS";
		
	String SUCESS_SMALL = "Success";
	
	String SUCCESS_RESP_CODE="00";
	String GEN_ERR_RESP_MSG="Something went wrong";
	String GEN_ERR_RESP_CODE="99";
	
	String GENERIC_FAILURE_ERRCODE = "90";
	String GENERIC_FAILURE_MESS = "Sorry, an internal system error occurred while processing your request.Please try again later";
	
}
