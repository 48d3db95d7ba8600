/*
 * Field layout strings, one per transaction kind, each a run of name#name pairs ended by |; most
 * pair a name with itself, but WALLET_DATA pairs corerefno with externalrefno.
 */
package com.dorvenex.unionbank.wallet.settlement.services.constants;

public interface TransactionConstants  {

	
	
	//Common Services
	
	public static final String WALLET_DATA =  "userid#userid|channel#channel|account#account|amount#amount|transdate#transdate|corerefno#externalrefno|respcode#respcode|respdesc#respdesc|";
	public static final String AGENTFUND_DATA =  "userid#userid|channel#channel|account#account|amount#amount|transdate#transdate|corerefno#corerefno|refno#walletrefno|narration#narration|respcode#respcode|respdesc#respdesc|";
	public static final String AGENTUNION_DATA =  "userid#userid|channel#channel|account#account|amount#amount|transdate#transdate|corerefno#corerefno|refno#walletrefno|respcode#respcode|respdesc#respdesc|";
	public static final String AGENTOTHER_DATA =  "userid#userid|channel#channel|account#account|amount#amount|transdate#transdate|corerefno#corerefno|refno#walletrefno|respcode#respcode|respdesc#respdesc|";
	/**
	 * No account pair here, matching the PB fetch query, which selects no TO_ACCOUNT.
	 */
	public static final String AGENTPBAIRTIME_DATA =  "userid#userid|channel#channel|amount#amount|transdate#transdate|corerefno#corerefno|refno#walletrefno|respcode#respcode|respdesc#respdesc|";
	
	/**
	 * The card layout uses its own field names and carries no respcode or respdesc pair.
	 */
	public static final String CARDTRANS_DATA =  "userid#userid|txnamount#txnamount|txnfee#txnfee|txnrefno#txnrefno|exttxnrefno#exttxnrefno|terminalno#terminalno|cardinfo#cardinfo|bankrespcode#bankrespcode|servicecode#servicecode|accountno#accountno|";
	
}
