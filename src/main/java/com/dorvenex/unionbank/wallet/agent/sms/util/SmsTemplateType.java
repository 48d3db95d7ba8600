/*
 * Holds the SMS text for each transaction kind as a template with ##KEY## placeholders.
 * SmsUtil.buildSmsTemplate fills them from "KEY-VALUE|" pairs using literal, case-sensitive
 * replace. Any placeholder whose key is not supplied stays in the sent text exactly as written. So
 * the keys a caller passes must match the spelling used in the chosen template.
 */
package com.dorvenex.unionbank.wallet.agent.sms.util;

public enum SmsTemplateType {

	/**
	 * SmsUtil's test fills this template with NAME and BAL, giving "Hi JDOE , your credit balnce
	 * is 1000.".
	 */
	DUMMY("Hi ##NAME## , your credit balnce is ##BAL##."),
	CUSTACTOPEN("Dear ##NAME##, welcome to Acme Savings Your account number is ##ACTNO##. Dial *826# to bank on the go!"),
	/**
	 * Customer alerts use MOBNO for the account, while the AGN templates below use AGMOBNO for the
	 * agent and MOBNO for the customer.
	 */
	CUSTCASHDEP("CreditAlert! Acct: ##MOBNO##   Amt:  NGN##AMT## Date: ##TRANSDATE## Desc:##CHANNEL##/cash deposit by ##AGNAME##  Balance: ##BALANCE##  Dial *826# to bank on the go."),
	CUSTCASHWITH("DebitAlert! Acct: ##MOBNO##  Amt: NGN##AMT## Date: ##TRANSDATE## Desc:##CHANNEL##/ cash withdrawal by ##AGNAME## Balance: ##BALANCE## Dial *826# to bank on the go. "),
	AGNCUSTCASHWITH("CreditAlert! Acct: ##AGMOBNO##  Amt: NGN##AMT## Date: ##TRANSDATE## Desc:##CHANNEL##/ cash withdrawal for ##MOBNO##/##CUSTNAME## Balance: ##BALANCE## Dial *826# to bank on the go. "),
	AGNCASHDEP("DebitAlert! Acct: ##AGMOBNO## Amt: NGN##AMT## Date: ##TRANSDATE## Desc:##CHANNEL##/cash deposit to ##MOBNO##/##CUSTNAME##  Balance: ##BALANCE## Dial *826# to bank on the go."),
	AGNAIRTIMETOPUP("DebitAlert! Acct: ##AGMOBNO##  Amt: NGNN##AMT## Date: ##TRANSDATE##  Desc:##CHANNEL##/QT PYMT/Airtime Recharge on ##PAYMOBNO##  Balance: ##BALANCE##,  Dial *826# to bank on the go."),
	AGNPAYBILL("DebitAlert! Acct: ##AGMOBNO##  Amt: NGNN##AMT##  Date: ##TRANSDATE## Desc:##CHANNEL##/QT PYMT/Bill Payment on ##BILLERID##   Balance: ##BALANCE##,  Dial *826# to bank on the go."),
	AGNFUNDOTHR("DebitAlert! Acct: ##AGMOBNO##  Amt: NGN##AMT##  Date: ##TRANSDATE## Desc:##CHANNEL##/Transfer to  ##BENACTNAME##  Balance: ##BALANCE##,  Dial *826# to bank on the go."),
	AGNFUNDUNION("DebitAlert! Acct: ##AGMOBNO## Amt: NGN##AMT##  Date: ##TRANSDATE## Desc:##CHANNEL##/Transfer to   ##UNIONACTNAME##  Balance:  ##BALANCE##, Dial *826# to bank on the go."),
	/**
	 * The SENDER variants of the fund templates add a SENDERNAME key after the beneficiary or
	 * union account name.
	 */
	AGNSENDERFUNDOTHR("DebitAlert! Acct: ##AGMOBNO##  Amt: NGN##AMT##  Date: ##TRANSDATE## Desc:##CHANNEL##/Transfer to  ##BENACTNAME##  IFO ##SENDERNAME## Balance: ##BALANCE##,  Dial *826# to bank on the go."),
	AGNSENDERFUNDUNION("DebitAlert! Acct: ##AGMOBNO## Amt: NGN##AMT##  Date: ##TRANSDATE## Desc:##CHANNEL##/Transfer to   ##UNIONACTNAME## IFO ##SENDERNAME## Balance:  ##BALANCE##, Dial *826# to bank on the go."),
	/**
	 * This template needs NAMEOFBEN, AGNAME, AGENTNAME and AGENTPHONENUMBER. The two templates
	 * after it use AGMOBNO for the agent number instead.
	 */
	SENDERCASHDEP("Dear Customer, your Deposit of N##AMT## to ##NAMEOFBEN## at ##AGNAME## ##AGENTNAME## ##AGENTPHONENUMBER##  was successful. Thank you for banking with us."),
	/**
	 * The amount here is prefixed "N" and labelled "Amt:", unlike the NGN alert templates.
	 */
	SENDERPB("Dear Customer, your Payment of Amt: N##AMT## to ##BILLERID## at ##AGNAME## ##AGMOBNO## was successful. Thank you for banking with us."),
	SENDERFUNDTRANS("Dear Customer, your transfer of N##AMT## to ##NAMEOFBEN## at ##AGNAME## ##AGMOBNO## was successful. Thank you for banking with us. "),
	AGNACTOPEN("An wallet account has been opened for customer  ##NAME##");

	/**
	 * Set once by the constructor and never changed.
	 */
	private String smsTemplate;

	private SmsTemplateType(String smsTemplate) {
		this.smsTemplate = smsTemplate;
	}

	/**
	 * Returns the raw text with every ##KEY## placeholder still in place.
	 */
	public String getSmsTemplate() {
		return this.smsTemplate;
	}

}
