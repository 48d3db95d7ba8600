/*
 * Oracle SQL texts for agent and wallet customer lookups, keyed mostly by mobile number and for
 * some by user id, which is compared through upper() on both sides so case is ignored. Each ? is a
 * JDBC positional parameter bound in order of appearance. Agent queries add CUST_TYPE='AGENT' and
 * wallet account queries add CUST_TYPE='WALLET', which keeps the two kinds apart in shared tables.
 */
package com.dorvenex.unionbank.wallet.agent.services.constants;

public interface AgentQueyConstants {
	
	
	public static final String CUST_INFO_QUERY = "select nvl(wc.FIRST_NAME,'') as FIRST_NAME ,nvl(wc.LAST_NAME,'') as LAST_NAME   from MOB_CUSTOMER_MASTER wc,MOB_CONTACT_INFO wi where  wi.cust_id=wc.id and  wi.MOBILE_NUMBER=? ";
	
	public static final String AGENT_WALLET_ACC_MOBILE="SELECT WM.ACCOUNT_NO AS ACCOUNT_NO FROM AGENT_CUSTOMER_MASTER WM ,AGENT_CONTACT_INFO WC WHERE WC.CUST_ID=WM.ID AND WC.MOBILE_NUMBER=? AND WC.CUST_TYPE='AGENT'";
	public static final String AGENT_WALLET_ACC_QUERY = "select wa.ACCT_NO as ACCT_NO from WALLET_ACCT_DATA wa,AGENT_CUSTOMER_MASTER acm  WHERE wa.cust_id=acm.id  AND  upper(acm.USER_ID)=upper(?) and wa.CUST_TYPE='AGENT' ";
	
	
	/**
	 * The inner select is compared with =, so it must return at most one CUST_ID; in Oracle, a
	 * second agent row for the same mobile number makes the query fail.
	 */
	public static final String CUST_PINVAL_QUERY = "SELECT PIN FROM AGENT_CUSTOMER_MASTER where ID=(SELECT CUST_ID AS COUNT FROM AGENT_CONTACT_INFO WHERE  MOBILE_NUMBER=? AND CUST_TYPE='AGENT')";
	
	/**
	 * Bind the new PIN first, then the mobile number, in the order they appear in the text.
	 */
	public static final String UPDATE_PIN_QUERY = "update AGENT_CUSTOMER_MASTER set PIN=?  where ID=(SELECT CUST_ID AS COUNT FROM AGENT_CONTACT_INFO WHERE  MOBILE_NUMBER=? AND CUST_TYPE='AGENT')";
	
	public static final String CUST_WALLETACC_QUERY = "select wa.ACCT_NO as ACC_NO from wallet_acct_data wa,MOB_CONTACT_INFO wi where wi.cust_id=wa.cust_id and wi.MOBILE_NUMBER=? and wa.CUST_TYPE='WALLET' ";
	
	public static final String	 CUST_AGENTCOREACT_QUERY="select ACCOUNT_NO from AGENT_CUSTOMER_MASTER  where upper(USER_ID)=upper(?)";
	
	/**
	 * decode yields value only when FEE_TYPE is 'F' and 0 otherwise, and NVL turns a null value
	 * into 0; for example, a row with FEE_TYPE 'P' yields a fee of 0.
	 */
	public static final String CASHDEP_FEE_QUERY= "SELECT   To_Number(NVL(decode(FEE_TYPE,'F',value,0),0)), agent ,ceva ,bank ,superagent,vat FROM  LIMIT_FEE_DETAILS WHERE TXN_CODE='CASHDEP'";
	/**
	 * Bind the user id, then the start and end dates as ddmmyyyy strings; trunc drops the time
	 * part, so both end days are included in the range.
	 */
	public static final String CASHDEP_COMM_QUERY= "select CEVACOM from WALLET_CASH_DEPOSIT_DET  where upper(USERID)=upper(?) and trunc(TXN_DATE) between trunc(to_date(?,'ddmmyyyy')) and trunc(to_date(?,'ddmmyyyy'))";
	
	/**
	 * Agents whose STATUS is 'L' are left out.
	 */
	public static final String  AGENT_NAME_BY_MOBILENO="SELECT FIRST_NAME  FROM AGENT_CUSTOMER_MASTER WM ,AGENT_CONTACT_INFO WC WHERE WC.CUST_ID=WM.ID AND WC.MOBILE_NUMBER=? AND WC.CUST_TYPE='AGENT' and STATUS<>'L' ";
	
	
	public static final String CUST_NAME_INFO_QUERY = "select nvl(wc.FIRST_NAME,'') as FIRST_NAME ,nvl(wc.LAST_NAME,'') as LAST_NAME   from MOB_CUSTOMER_MASTER wc,MOB_CONTACT_INFO wi where  wi.cust_id=wc.id and  wi.MOBILE_NUMBER=? ";
	
	public static final String CUST_WALLETACCBAL_QUERY="select  wa.BALANCE,wi.MOBILE_NUMBER from wallet_acct_data wa,MOB_CONTACT_INFO wi  where wi.cust_id=wa.cust_id and wa.CUST_TYPE='WALLET' and wi.MOBILE_NUMBER=? ";
	
	public static final String AGENT_WALLETACCBAL_QUERY="SELECT  wa.BALANCE,WC.MOBILE_NUMBER FROM wallet_acct_data wa , AGENT_CONTACT_INFO WC WHERE WC.CUST_ID=wa.CUST_ID AND WC.MOBILE_NUMBER=? AND WC.CUST_TYPE='AGENT'";
	
	
}
