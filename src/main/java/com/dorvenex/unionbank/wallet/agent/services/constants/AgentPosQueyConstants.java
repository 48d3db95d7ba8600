/*
 * Holds one Oracle SQL query that takes a mobile number and returns the matching customer's first
 * and last name; its text matches AgentQueyConstants.CUST_INFO_QUERY.
 */
package com.dorvenex.unionbank.wallet.agent.services.constants;

public interface AgentPosQueyConstants {

	
	
	
	
	
	public static final String	 CUST_INFO_QUERY="select nvl(wc.FIRST_NAME,'') as FIRST_NAME ,nvl(wc.LAST_NAME,'') as LAST_NAME   from "
			+ "MOB_CUSTOMER_MASTER wc,MOB_CONTACT_INFO wi where  wi.cust_id=wc.id and  wi.MOBILE_NUMBER=? "
			+"";

}
