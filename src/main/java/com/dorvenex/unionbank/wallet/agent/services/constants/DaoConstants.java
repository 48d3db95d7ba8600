/*
 * SQL statements and stored-procedure calls for channel keys, device and token data, fraud logging
 * and active-login tracking. The {call ...} strings use JDBC escape syntax for a
 * CallableStatement. Each ? is bound by position, so any change to a text must keep the caller's
 * binding order.
 */
package com.dorvenex.unionbank.wallet.agent.services.constants;

public interface DaoConstants {

	public static final String GET_MASTER_KEY = "select ENC_KEY from MOB_CHANNELENCKEYS where CHANNEL_ID=?";
	
	/**
	 * Rows are sorted newest first by TXN_TIME, so the first row read is the latest request key
	 * for that session on that channel.
	 */
	public static final String RESPONSE_RANDOM_KEY = "SELECT REQ_KEY from MOB_KEYLOG WHERE SESSION_ID=? AND CHANNEL_ID=? order by TXN_TIME desc";
	
	/**
	 * Sets RES_KEY only on the row with the latest TXN_TIME for its own session and channel; bind
	 * the key, then the session id, then the channel id.
	 */
	public static final String WRITE_RESPONSE_KEY = "UPDATE MOB_KEYLOG set RES_KEY=? where TXN_TIME = (select max(K.TXN_TIME) from MOB_KEYLOG K where K.SESSION_ID=MOB_KEYLOG.SESSION_ID and K.CHANNEL_ID=MOB_KEYLOG.CHANNEL_ID) and SESSION_ID=? and CHANNEL_ID=?";
	
	public static final String GET_CUSTOMER_PERSONAL_DATA="SELECT PKEY,PID,STATUS,nvl(PTOKEN,0),PIOSKEY,PIV,SIV from AGENT_MOB_IMEI_DATA where PID=?";
	
	/**
	 * Takes eleven positional parameters, and a CallableStatement must set or register every one
	 * of them.
	 */
	public static final String PRE_APP_LOGIN="{call PRE_APP_LOGIN(?,?,?,?,?,?,?,?,?,?,?)}";


	
	public static final String UPDATE_TOKEN="UPDATE AGENT_MOB_IMEI_DATA SET PTOKEN=? WHERE PID=?";
	
	/**
	 * Works as a compare-and-set: the third parameter must equal the stored SIV or no row changes,
	 * so an update count of zero means no row with that PID held the expected old value.
	 */
	public static final String UPDATE_IV="UPDATE AGENT_MOB_IMEI_DATA SET SIV=? WHERE PID=? and SIV=?";
	
	public static final String NOTICE_FRAUD="INSERT INTO FRAUD_MONITOR(SNO,APPID,FRAUD_DTTM,IP,REQUEST_URL,ERROR_DESC,REQUEST_CHANNEL) VALUES(FRAUD_SEQUENCE.NEXTVAL,?,sysdate,?,?,?,?)";
	
	/**
	 * The same insert as NOTICE_FRAUD, plus MONITORING_STATUS 'S' and a session id as the last
	 * parameter.
	 */
	public static final String NOTICE_TRANS="INSERT INTO FRAUD_MONITOR(SNO,APPID,FRAUD_DTTM,IP,REQUEST_URL,ERROR_DESC,REQUEST_CHANNEL,MONITORING_STATUS,SESSION_ID) VALUES(FRAUD_SEQUENCE.NEXTVAL,?,sysdate,?,?,?,?,'S',?)";
	
	public static final String GET_TOKEN_INFO="SELECT PKEY,PK_STATUS,PTOKEN,PID FROM MOB_CUSTOMER_MASTER where PID=?";
	
	public static final String IMEI_VALIDATION="{call IMEI_VALIDATION(?,?,?)}";
	
	public static final String ACTIVE_LOGIN_CHECK="{call ACTIVE_USER_CHECK(?,?,?,?,?,?,?)}";
	
	
	public static final String UPDATE_TRANS_TIME="UPDATE MOB_USER_ACTIVE_LOGINS set LOGIN_DTTM=sysdate,LAST_OPERATION=? WHERE APPID=?  and LOGIN_STATUS='Y' and SESSION_ID=?";
	
	/**
	 * Ends every active login for the APPID, whereas FORCE_DETACH_DEVICE below limits this to one
	 * session id.
	 */
	public static final String DETACH_DEVICE= "UPDATE MOB_USER_ACTIVE_LOGINS set LOGIN_DTTM=sysdate,LOGIN_STATUS='N',LAST_OPERATION=? WHERE APPID=? and LOGIN_STATUS='Y'";
	
	public static final String FORCE_DETACH_DEVICE= "UPDATE MOB_USER_ACTIVE_LOGINS set LOGIN_DTTM=sysdate,LOGIN_STATUS='N',LAST_OPERATION=? WHERE APPID=? and LOGIN_STATUS='Y' and SESSION_ID=?";
	
	
	
	
	public static final String CLOSE_VIRTUAL_SESSION= "UPDATE MOB_USER_ACTIVE_LOGINS set LOGIN_DTTM=sysdate,LOGIN_STATUS='N',LAST_OPERATION=? WHERE APPID=? and LOGIN_STATUS='Y'";
	
	
	/**
	 * A device counts as locked only with status 'L' and at least three attempts, since the test
	 * is ATTEMPTS_COUNT > 2.
	 */
	public static final String IS_DEVICE_LOCKED = "SELECT COUNT(*) FROM IMEI_LOCKING_UNLOCKING WHERE IMEI=? AND DEVISE_STATUS='L' AND ATTEMPTS_COUNT > 2 ";
	
	public static final String VALIDATE_DEVICE = "{call VALIDATE_DEVICE(?,?,?,?,?,?)}";
	
	
	public static final String VALIDATE_AUTHTOKEN = "SELECT COUNT(*) FROM MOB_CUSTOMER_MASTER MCM INNER JOIN  MOB_SOCIAL_LOGIN MSL ON MCM.PID=MSL.APPID AND MCM.ID=MSL.CUST_ID AND MSL.?_TOKEN=? INNER JOIN AGENT_MOB_IMEI_DATA MID ON MID.CUST_ID=MCM.ID AND MID.IMEI_NO=?";
	
	public static final String BIOID_VALIDATION="SELECT COUNT(*) FROM MOB_CUSTOMER_MASTER MCM,MOB_BIO_DATA MBD,AGENT_MOB_IMEI_DATA MID WHERE MCM.ID=MBD.CUST_ID AND MCM.PID=? AND MBD.BIO_DATA=? AND MCM.ID=MID.CUST_ID AND MID.IMEI_NO=? ";
	
}
