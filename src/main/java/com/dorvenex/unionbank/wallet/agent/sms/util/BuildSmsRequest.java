/*
 * Builds the agent's transaction SMSs and hands each one to SmsUtil. Every public method builds a
 * "KEY-value|" input string for its template and calls send once per recipient. Names and balances
 * are queried at the moment each message is built. The agent's number always goes in as username.
 * The cash-deposit and bill-payment sender variants reuse their plain method and then add the
 * sender's message. The two transfer sender variants send their own agent template instead.
 */
package com.dorvenex.unionbank.wallet.agent.sms.util;

import com.dorvenex.ubn.dao.MobileBankingDao;
import com.dorvenex.unionbank.wallet.agent.services.constants.AgentQueyConstants;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * The agent's SMS: each transaction's template (SmsTemplateType) filled with its values, the
 * agent's and customer's names and their wallet balances after it, sent through SmsUtil to the
 * customer, the agent and, when there is one, the sender.
 */
public class BuildSmsRequest implements AgentQueyConstants {

	public static void accountopen(String custMob, String agentUserid, String actOpenId, String channel, String fname, String accountNo) {
		// The customer's message carries the name and the new account number, while the agent's
		// carries only the name. Both use actOpenId as transreqtype rather than a fixed code.
		send(custMob, agentUserid, channel, SmsTemplateType.CUSTACTOPEN, "NAME-" + fname + "|ACTNO-" + accountNo + "|", actOpenId);
		send(agentUserid, agentUserid, channel, SmsTemplateType.AGNACTOPEN, "NAME-" + fname + "|", actOpenId);
	}

	public static void agentCashWith(String custMob, String agentNo, String amount, String channel) {
		// The customer's message names the agent and shows the customer's balance. The agent's
		// message names the customer and shows the agent's balance, so one withdrawal runs two
		// name and two balance queries.
		send(custMob, agentNo, channel, SmsTemplateType.CUSTCASHWITH, "MOBNO-" + custMob + common(amount, channel) + "AGNAME-" + agentName(agentNo)
				+ "|BALANCE-" + custBalance(custMob) + "|", "AGCASHWTHD");
		send(agentNo, agentNo, channel, SmsTemplateType.AGNCUSTCASHWITH, "AGMOBNO-" + agentNo + common(amount, channel) + "MOBNO-" + custMob
				+ "|CUSTNAME-" + custName(custMob) + "|BALANCE-" + agentBalance(agentNo) + "|", "AGCASHWTHD");
	}

	public static void agentCashdep(String custMob, String agentNo, String amount, String channel) {
		send(custMob, agentNo, channel, SmsTemplateType.CUSTCASHDEP, "MOBNO-" + custMob + common(amount, channel) + "AGNAME-" + agentName(agentNo)
				+ "|BALANCE-" + custBalance(custMob) + "|", "AGCASHDEP");
		send(agentNo, agentNo, channel, SmsTemplateType.AGNCASHDEP, "AGMOBNO-" + agentNo + common(amount, channel) + "MOBNO-" + custMob
				+ "|CUSTNAME-" + custName(custMob) + "|BALANCE-" + agentBalance(agentNo) + "|", "AGCASHDEP");
	}

	public static void agentCashdepWithSender(String custMob, String agentNo, String amount, String channel, String senderMobNo, String senderName) {
		// Reusing agentCashdep means three SMSs go out: to the customer, to the agent and then to
		// the sender.
		agentCashdep(custMob, agentNo, amount, channel);
		send(senderMobNo, agentNo, channel, SmsTemplateType.SENDERCASHDEP, "AMT-" + amount + "|NAMEOFBEN-" + custName(custMob) + "|AGNAME-"
				+ agentName(agentNo) + "|AGENTNAME-|AGENTPHONENUMBER-" + agentNo + "|", "AGCASHDEP");
	}

	/**
	 * Only the agent is told. The beneficiary's name is the caller's benName and is not looked up.
	 */
	public static void agentFundOther(String custMob, String agentNo, String amount, String channel, String benName) {
		send(agentNo, agentNo, channel, SmsTemplateType.AGNFUNDOTHR, "AGMOBNO-" + agentNo + common(amount, channel) + "BENACTNAME-" + benName
				+ "|BALANCE-" + agentBalance(agentNo) + "|", "WALAGNOTBANK");
	}

	public static void agentFundOtherWithSender(String custMob, String agentNo, String amount, String channel, String benActNo, String senderMobNo,
			String senderName, String benName) {
		// The agent's template here names the sender, so this does not call agentFundOther.
		send(agentNo, agentNo, channel, SmsTemplateType.AGNSENDERFUNDOTHR, "AGMOBNO-" + agentNo + common(amount, channel) + "BENACTNAME-" + benName
				+ "|SENDERNAME-" + senderName + "|BALANCE-" + agentBalance(agentNo) + "|", "WALAGNOTBANK");
		send(senderMobNo, agentNo, channel, SmsTemplateType.SENDERFUNDTRANS, "AMT-" + amount + "|NAMEOFBEN-" + benName + "|AGNAME-"
				+ agentName(agentNo) + "|AGMOBNO-" + agentNo + "|", "WALAGNOTBANK");
	}

	public static void agentFundUnion(String custMob, String agentNo, String amount, String channel, String unionActNo, String unionActName) {
		send(agentNo, agentNo, channel, SmsTemplateType.AGNFUNDUNION, "AGMOBNO-" + agentNo + common(amount, channel) + "UNIONACTNAME-" + unionActName
				+ "|BALANCE-" + agentBalance(agentNo) + "|", "WALAGNOWNBANK");
	}

	public static void agentFundUnionWithSendername(String custMob, String agentNo, String amount, String channel, String unionActNo,
			String unionActName, String senderMobNo, String senderName) {
		send(agentNo, agentNo, channel, SmsTemplateType.AGNSENDERFUNDUNION, "AGMOBNO-" + agentNo + common(amount, channel) + "UNIONACTNAME-"
				+ unionActName + "|SENDERNAME-" + senderName + "|BALANCE-" + agentBalance(agentNo) + "|", "WALAGNOWNBANK");
		// The sender gets the same SENDERFUNDTRANS template as an other-bank transfer, with the
		// own-bank account name as NAMEOFBEN. Only transreqtype WALAGNOWNBANK tells the two apart.
		send(senderMobNo, agentNo, channel, SmsTemplateType.SENDERFUNDTRANS, "AMT-" + amount + "|NAMEOFBEN-" + unionActName + "|AGNAME-"
				+ agentName(agentNo) + "|AGMOBNO-" + agentNo + "|", "WALAGNOWNBANK");
	}

	public static void agentPaybill(String custMob, String agentNo, String amount, String channel, String billerNo) {
		send(agentNo, agentNo, channel, SmsTemplateType.AGNPAYBILL, "AGMOBNO-" + agentNo + common(amount, channel) + "BILLERID-" + billerNo
				+ "|BALANCE-" + agentBalance(agentNo) + "|", "WALPAYBILLAGN");
	}

	public static void agentPaybillWithSenderdata(String custMob, String agentNo, String amount, String channel, String billerNo, String senderMobNo,
			String senderName) {
		// Two messages go out: agentPaybill's to the agent, then this one to the sender.
		agentPaybill(custMob, agentNo, amount, channel, billerNo);
		send(senderMobNo, agentNo, channel, SmsTemplateType.SENDERPB, "AMT-" + amount + "|BILLERID-" + billerNo + "|AGNAME-" + agentName(agentNo)
				+ "|AGMOBNO-" + agentNo + "|", "WALPAYBILLAGN");
	}

	public static void agentAirtimeTopup(String custMob, String agentNo, String amount, String channel, String payMobNo) {
		send(agentNo, agentNo, channel, SmsTemplateType.AGNAIRTIMETOPUP, "AGMOBNO-" + agentNo + common(amount, channel) + "PAYMOBNO-" + payMobNo
				+ "|BALANCE-" + agentBalance(agentNo) + "|", "AGNPAYBILLAIRTIME");
	}

	/** The amount, the date and the channel, as the templates name them. */
	private static String common(String amount, String channel) {
		// A new SimpleDateFormat per call avoids sharing that class across threads. The time is
		// the server's clock in its default zone. The leading and trailing pipes let callers join
		// directly: "MOBNO-x" + this gives "MOBNO-x|AMT-…|CHANNEL-y|" before the next key.
		return "|AMT-" + amount + "|TRANSDATE-" + new SimpleDateFormat("dd-MMM-yyyy HH:mm").format(new Date()) + "|CHANNEL-" + channel + "|";
	}

	private static String agentName(String agentNo) {
		// No matching agent gives null, which becomes "" so the template gets "AGNAME-|".
		String name = MobileBankingDao.queryValue(AGENT_NAME_BY_MOBILENO, agentNo);
		return name == null ? "" : name;
	}

	private static String custName(String custMob) {
		// A non-empty row must hold at least two columns, joined by a space and trimmed, so
		// "FIRST" and "" give "FIRST". No row gives "".
		List<String> name = MobileBankingDao.queryRow(CUST_NAME_INFO_QUERY, custMob);
		return name.isEmpty() ? "" : (name.get(0) + " " + name.get(1)).trim();
	}

	private static String custBalance(String custMob) {
		String balance = MobileBankingDao.queryValue(CUST_WALLETACCBAL_QUERY, custMob);
		// The balance is prefixed with "NGN" and no space, so "1500.00" becomes "NGN1500.00". No
		// wallet gives an empty BALANCE.
		return balance == null ? "" : "NGN" + balance;
	}

	private static String agentBalance(String agentNo) {
		String balance = MobileBankingDao.queryValue(AGENT_WALLETACCBAL_QUERY, agentNo);
		// Same rule as custBalance, for the agent's wallet.
		return balance == null ? "" : "NGN" + balance;
	}

	private static void send(String mobileNo, String username, String channel, SmsTemplateType template, String inputdata, String transreqtype) {
		SmsUtil.processSMSReq(new JSONObject().put("mobileNo", mobileNo).put("source", channel).put("username", username)
				.put("template", template.getSmsTemplate()).put("inputdata", inputdata).put("transreqtype", transreqtype).put("wallettype", "AGENT"));
	}
}
