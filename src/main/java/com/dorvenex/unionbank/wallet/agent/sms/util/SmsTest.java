/*
 * Manual drivers that call each BuildSmsRequest builder with fixed sample numbers, amounts and the
 * "USSD" channel. main is empty, so a driver runs only when called by name. Where a boolean is
 * taken, it picks the sender variant directly, which mirrors SenderSmsUtil without its isSender
 * check. Every driver catches and prints its own exception.
 */
package com.dorvenex.unionbank.wallet.agent.sms.util;

public class SmsTest {

	public static void main(String[] args) {
	}


	public static void agentPaybill(boolean issender){
		try {
			if(issender){
				// The argument order matches SenderSmsUtil.agentPaybill: customer, agent, amount,
				// channel, biller, sender number, then sender name.
				BuildSmsRequest.agentPaybillWithSenderdata("2340000000001", "2340000000002", "100", "USSD", "1235", "00000000003","jdoe");
			}else{
				BuildSmsRequest.agentPaybill("2340000000001", "2340000000002", "100", "USSD", "1235");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void agentFundOther(boolean issender){
		try {
			if(issender){
				// Beneficiary account comes before the sender number and name, and the beneficiary
				// name comes last.
				BuildSmsRequest.agentFundOtherWithSender("2340000000001", "2340000000002", "100", "USSD", "benactno1234", "00000000003","jdoe","benname");
			}else{
				// "jdoe" here fills the beneficiary-name slot.
				BuildSmsRequest.agentFundOther("2340000000001", "2340000000002", "100", "USSD","jdoe");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void agentFundUnion(boolean issender){
		try{
			if(issender){
			// The union account number and name come before the sender number and sender name.
			BuildSmsRequest.agentFundUnionWithSendername("2340000000001", "2340000000002", "100", "USSD", "11111111", "jdoe", "00000000003","sendername");
			}else{
				BuildSmsRequest.agentFundUnion("2340000000001", "2340000000002", "100", "USSD", "11111111", "jdoe");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void agentCashDep(boolean issender){
		try{
			if(issender){
				// The sender number is the fifth argument and the sender name the sixth.
				BuildSmsRequest.agentCashdepWithSender("2340000000001", "2340000000002", "100", "USSD", "2340000000003", "jdoe");
			}else{
				BuildSmsRequest.agentCashdep("2340000000001", "2340000000002", "100", "USSD");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void accountopen(){
		try{
			BuildSmsRequest.accountopen("2340000000001", "2340000000002", "WAC15382194457841", "USSD", "jdoe", "ACTNO1111");
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public static void agentCashWith(){
		try{
			BuildSmsRequest.agentCashWith("2340000000001", "2340000000002", "100", "USSD");
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public static void agentAirtimeTopup(){
		try{
			BuildSmsRequest.agentAirtimeTopup("2340000000001", "2340000000002", "100", "USSD", "XX2340000000004");
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
