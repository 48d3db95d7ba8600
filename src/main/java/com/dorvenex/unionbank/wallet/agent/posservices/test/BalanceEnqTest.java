/*
 * Manual runners that build a BalanceEnquirey for a fixed mobile number on channel 3, send it
 * through PosServices.balanceEnquirey and print the response in the JSON form made by
 * ObjectCreatorImpl. main runs only failbalanceEnqTest. Both methods catch every Exception and
 * print its stack trace, so a failing call ends the run without an error reaching main.
 */
package com.dorvenex.unionbank.wallet.agent.posservices.test;

import com.dorvenex.bank.common.beans.BalanceEnquirey;
import com.dorvenex.dto.ResponseDTO;
import com.dorvenex.unionbank.ominiflow.processor.ObjectCreatorImpl;
import com.dorvenex.unionbank.wallet.agent.pos.services.PosServices;

public class BalanceEnqTest {

	public static void main(String[] args) {
		failbalanceEnqTest();
	}

	public static void balanceEnqTest() {
		ResponseDTO responseDTO= new ResponseDTO();
		BalanceEnquirey obj= new BalanceEnquirey();
		
		try{
			System.out.println("Welcome to test program");
			
			obj.setAccountNumber("");
			obj.setChannel(Long.valueOf("3"));
			obj.setAccountNumber("");
			obj.setUserId("2348000000001");
			obj.setMobileNumber("2348000000001");
			
			// Prints the request as JSON before the call, so the sent fields can be compared with
			// the response.
			System.out.println("balance enq request ::"+new ObjectCreatorImpl().getJsonObject(obj));
			
			responseDTO =PosServices.balanceEnquirey(obj);
			
			
			System.out.println("Final Response Json ::::"+new ObjectCreatorImpl().getJsonObject(responseDTO));
		
				
			
		
			
			
			System.out.println("End of program");
			
			}catch(Exception e){
				e.printStackTrace();
		}
	}
	/**
	 * Follows the same steps as balanceEnqTest with a different user and mobile number, and does
	 * not print the request.
	 */
	public static void failbalanceEnqTest() {
		ResponseDTO responseDTO= new ResponseDTO();
		BalanceEnquirey obj= new BalanceEnquirey();
		
		try{
			System.out.println("Welcome to test program");
			
			obj.setAccountNumber("");
			obj.setChannel(Long.valueOf("3"));
			obj.setAccountNumber("");
			obj.setUserId("2348000000002");
			obj.setMobileNumber("2348000000002");
			
						
			responseDTO =PosServices.balanceEnquirey(obj);
			
			
			System.out.println("Final Response Json ::::"+new ObjectCreatorImpl().getJsonObject(responseDTO));
		
				
			System.out.println("End of program");
			
			}catch(Exception e){
				e.printStackTrace();
		}
	}


}
