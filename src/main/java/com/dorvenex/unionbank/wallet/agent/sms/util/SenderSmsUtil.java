/*
 * Picks, for each agent transaction kind, between the sender-aware and plain SMS builders in
 * BuildSmsRequest. The choice rests on isSender. Each public method catches and prints any
 * exception, so callers never see a failed build.
 */
package com.dorvenex.unionbank.wallet.agent.sms.util;

public class SenderSmsUtil {
	
	public static void agentCashDep(String custmobileno, String agentNo,
			String amount, String channel, String senderMobNo,
			String senderName) {
		try {
			// A sender name with no number still takes the plain branch and drops the name. For
			// example, senderMobNo "" with senderName "jdoe" calls agentCashdep.
			if(isSender(senderName,senderMobNo)){
				BuildSmsRequest.agentCashdepWithSender(custmobileno, agentNo, amount, channel,senderMobNo,senderName);
			}else{
				BuildSmsRequest.agentCashdep(custmobileno, agentNo, amount, channel);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	public static void agentFundOther(String custmobileno, String agentNo,
			String amount, String channel, String benactno,
			String senderMobNo, String senderName,String benName) {
		try {
			if(isSender(senderName,senderMobNo)){
				BuildSmsRequest.agentFundOtherWithSender(custmobileno, agentNo, amount, channel,benactno,senderMobNo,senderName,benName);
			}else{
				// The plain branch drops benactno and both sender fields, but still passes
				// benName.
				BuildSmsRequest.agentFundOther(custmobileno, agentNo, amount, channel,benName);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	public static void agentFundUnion(String custmobileno, String agentNo,
			String amount, String channel, String unionactno,
			String unionActname,String senderMobNo, String senderName) {
		try {
			if(isSender(senderName,senderMobNo)){
				BuildSmsRequest.agentFundUnionWithSendername(custmobileno, agentNo, amount, channel,unionactno,unionActname,senderMobNo,senderName);
			}else{
				// The plain branch keeps the union account number and name and drops only the
				// sender fields.
				BuildSmsRequest.agentFundUnion(custmobileno, agentNo, amount, channel,unionactno,unionActname);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	public static void agentPaybill(String custmobileno, String agentNo,
			String amount, String channel, String billerNo,
			String senderMobNo, String senderName) {
		try {
			if(isSender(senderName,senderMobNo)){
				BuildSmsRequest.agentPaybillWithSenderdata(custmobileno, agentNo, amount, channel,billerNo,senderMobNo,senderName);
			}else{
				BuildSmsRequest.agentPaybill(custmobileno, agentNo, amount, channel,billerNo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	// Only the sender's mobile number decides whether sender data is present
	public static boolean isSender(String senderName,String senderNo){
		// status starts true and flips only for null or zero length, so a blank string such as " "
		// counts as a sender.
		boolean status = true;
		if(senderNo==null||senderNo.length()==0){
			status = false;
		}
		return status;	
	}
	
	public static void main(String[] args) {
		try {
			String senderName = null;
			String senderNo = null;
			// With both values null this prints false.
			System.out.println("Sender Satus ::"+isSender(senderName,senderNo));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
