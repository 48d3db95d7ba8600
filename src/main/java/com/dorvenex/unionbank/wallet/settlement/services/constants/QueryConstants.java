/*
 * SQL text for the settlement lookups and updates, where each statement has exactly one ?
 * placeholder, bound to a transaction reference, batch id, payment reference or mobile number.
 * Count queries report whether a reference exists, while the fetch queries return its columns with
 * dates turned into text.
 */
package com.dorvenex.unionbank.wallet.settlement.services.constants;

public interface QueryConstants  {

	
	
	//Common Services	
	
	public static final String NIP_CORE_SETTLEMENT = "update AGENT_WALLET_FTO_TRANS_TBL set FTO_RESP_CODE='00' where FTBATCHID=?";
	public static final String PB_CORE_SETTLEMENT = "update AGENT_WALLET_PB_TRANS_TBL  set PB_RESP_CODE='00' where FTBATCHID=?";
	
	
	
	/**
	 * Counts only POS-channel wallet rows, while the core count keeps only bank codes 00, 91 and
	 * 09, the same filter as the POS card fetch.
	 */
	public static final String CARDTXN_WAL_FETCHDATA = "select count(*)  from WALLET_FIN_TXN where TXN_REF_NO=? and channel='POS'";
	public static final String CARDTXN_CORE_FETCHDATA = "select count(*) from TBL_TRANLOG_ALL where INTERNALID=? and BANKRESPONSECODE in('00','91','09')";
	/**
	 * The count is aliased COUNT so it can be read by column name.
	 */
	public static final String AGENT_WAL_COUNT = "select count(*) COUNT from WALLET_FIN_TXN where TXN_REF_NO=? ";
	/**
	 * Dates come back as text in DD/MM/YYYY HH24:MI:SS, on the 24-hour clock.
	 */
	public static final String AGENT_WAL_FETCHDATA = "select TXN_REF_NO, USER_ID, CHANNEL, CR_ACCOUNT, AMOUNT,to_char(TXN_DTTM,'DD/MM/YYYY HH24:MI:SS') TXN_DTTM, SERVICECODE, EXT_TXN_REF_NO, DR_NARRATION  from WALLET_FIN_TXN where TXN_REF_NO=? ";
	public static final String AGENTFUND_CORE_FETCHDATA = "select DEBITACCCOUNTNUMBER, DEBITAMOUNT, DEBITBRANCHCODE, DEBITCREDITINDICATOR, CREDITNARRATION, DEBITCREDITINDICATOR,to_char(TRANS_DATE,'DD/MM/YYYY HH24:MI:SS')  TXN_DTTM, RESPONSECODE, RESPONSEMESSAGE, USERID, CHANNEL, PAYMENTREFERENCE from AGENT_FUND_TRANSFER_TBL   where  PAYMENTREFERENCE=? and TRANS_TYPE='AGENTTOPUP' ";
	

	
	//CORE
	public static final String AGENTUNIONTRANS_CORE_FETCHDATA = "select FTID, to_char(TRANS_DATE_TIME,'DD/MM/YYYY HH24:MI:SS') TXN_DTTM , TO_ACCOUNT, FTO_RESP_CODE, FTO_RESP_DESC, USER_ID, CHANNEL, FTBATCHID,AMOUNT  from AGENT_WALLET_TRANS_TBL where FTBATCHID=?";
	/**
	 * Same columns as the query above but on the FTO table; the PB query below has no TO_ACCOUNT
	 * and reads the PB_ response columns.
	 */
	public static final String AGENTOTHERTRANS_CORE_FETCHDATA = "select FTID, to_char(TRANS_DATE_TIME,'DD/MM/YYYY HH24:MI:SS') TXN_DTTM , TO_ACCOUNT, FTO_RESP_CODE, FTO_RESP_DESC, USER_ID, CHANNEL, FTBATCHID,AMOUNT  from AGENT_WALLET_FTO_TRANS_TBL where FTBATCHID=?";
	public static final String AGENTPBTRANS_CORE_FETCHDATA = "select FTID, to_char(TRANS_DATE_TIME,'DD/MM/YYYY HH24:MI:SS') TXN_DTTM ,  PB_RESP_CODE, PB_RESP_DESC,USER_ID, CHANNEL, FTBATCHID,AMOUNT  from AGENT_WALLET_PB_TRANS_TBL where FTBATCHID=?";
	public static final String AGENTPOSCARDTRANS_CORE_FETCHDATA = "select AMOUNT,FEE,INTERNALID,BANKRRN,APPROVEDBY,TERMINALNUMBER,PAN,BANKRESPONSECODE,TXNCODE from TBL_TRANLOG_ALL where INTERNALID=? and BANKRESPONSECODE in('00','91','09')";
	
	
	
	/**
	 * The inner select must yield at most one customer id for the = comparison, and a number with
	 * no matching contact yields no account row.
	 */
	public static final String AGENTPOSCARDTRANS_ACTNO ="select ACCT_NO from wallet_acct_data where CUST_ID=(select cust_id from AGENT_CONTACT_INFO where MOBILE_NUMBER=?)";
	
}
