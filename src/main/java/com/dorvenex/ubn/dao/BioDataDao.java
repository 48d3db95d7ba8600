package com.dorvenex.ubn.dao;

/** The users who signed up for biometric login (MOB_BIO_DATA, STATUS 'A'). */
public class BioDataDao {

	/** "Y" when the user has biometric login, else "N". */
	public static String isBio(String username) {
		return "A".equals(MobileBankingDao.queryValue("select STATUS from MOB_BIO_DATA where upper(USER_ID)=upper(?)", username)) ? "Y" : "N";
	}
}
