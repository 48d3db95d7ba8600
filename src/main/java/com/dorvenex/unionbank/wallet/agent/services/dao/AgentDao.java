package com.dorvenex.unionbank.wallet.agent.services.dao;

import com.dorvenex.ubn.dao.MobileBankingDao;
import com.dorvenex.unionbank.wallet.agent.services.constants.AgentQueyConstants;
import com.dorvenex.unionbank.wallet.customer.services.core.support.CustomerCommonUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * The agents in the bank's database (AGENT_CUSTOMER_MASTER, AGENT_CONTACT_INFO): the PIN, the
 * agent's wallet and core accounts, and the customers' wallets the agent serves. An agent's user
 * id is its mobile number.
 */
public class AgentDao implements AgentQueyConstants {

	/** The agent's PIN as stored (b64 sha256), null when there is no such agent. */
	public static String getCustomerPin(String userid) {
		return MobileBankingDao.queryValue(CUST_PINVAL_QUERY, CustomerCommonUtil.getMobNo(userid));
	}

	/** Whether the PIN sent (b64 sha256) is the agent's stored one, compared in constant time. */
	public static boolean isAgentPin(String userid, String pin) {
		String dbpin = getCustomerPin(userid);
		return dbpin != null && MessageDigest.isEqual(pin.getBytes(StandardCharsets.UTF_8), dbpin.getBytes(StandardCharsets.UTF_8));
	}

	/** The customer's wallet account for the mobile number, "" when it has none. */
	public static String getcustomeraccount(String mobile) {
		return valueOrEmpty(MobileBankingDao.queryValue(CUST_WALLETACC_QUERY, mobile));
	}

	/** The agent's wallet account, "" when it has none. */
	public static String getagentaccount(String userid) {
		return valueOrEmpty(MobileBankingDao.queryValue(AGENT_WALLET_ACC_QUERY, userid));
	}

	/** The agent's account at the bank, "" when it has none. */
	public static String getagentcoreaccount(String userid) {
		return valueOrEmpty(MobileBankingDao.queryValue(CUST_AGENTCOREACT_QUERY, userid));
	}

	private static String valueOrEmpty(String value) {
		return value == null ? "" : value;
	}
}
