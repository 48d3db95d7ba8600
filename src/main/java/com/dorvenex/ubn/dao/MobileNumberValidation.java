package com.dorvenex.ubn.dao;

public class MobileNumberValidation {

	/** The mobile number registered for the user id; empty when there is none. */
	public static String getMobileNo(String userid)
	{
		String mobileNo = MobileBankingDao.queryValue("select MCI.MOBILE_NUMBER from MOB_CUSTOMER_MASTER MCM , MOB_CONTACT_INFO MCI where "
				+ "MCI.CUST_ID=MCM.id and upper(MCM.USER_ID)=upper(?)", userid);
		return mobileNo == null ? "" : mobileNo;
	}
}
