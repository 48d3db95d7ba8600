/*
 * Manual runners for a wallet account enquiry. Each one fills a NameEnquirey with account number
 * 1867603500, channel 3 and a user, calls PosServices.walletAccountEnq and prints the response as
 * JSON. main runs only accountEnq.
 */
package com.dorvenex.unionbank.wallet.agent.posservices.test;

import com.dorvenex.bank.common.beans.NameEnquirey;
import com.dorvenex.dto.ResponseDTO;
import com.dorvenex.unionbank.ominiflow.processor.ObjectCreatorImpl;
import com.dorvenex.unionbank.wallet.agent.pos.services.PosServices;

public class EnquiryServiceTest {

	public static void main(String[] args) {
		try{
			accountEnq();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public static void accountEnq() {
		ResponseDTO responseDTO= new ResponseDTO();
		NameEnquirey obj= new NameEnquirey();
		
		// The catch block below is empty, so an Exception thrown by the call prints no trace and
		// the method simply returns.
		try{
			System.out.println("Welcome to test program");
			
			obj.setAccountNumber("1867603500");
			obj.setChannel(Long.valueOf("3"));
			obj.setUserId("2348000000004");
			obj.setMobileNumber("2348000000004");
			
			// Prints the request object, not a response, before the call is made.
			System.out.println("Final Response Json ::::"+new ObjectCreatorImpl().getJsonObject(obj));
			
			responseDTO =PosServices.walletAccountEnq(obj);
					
			System.out.println("Final Response Json ::::"+new ObjectCreatorImpl().getJsonObject(responseDTO));
		
				
			System.out.println("End of program");
			
			}catch(Exception e){
				
		}
	}
	
	/**
	 * Sends the same request as accountEnq, but with a user and mobile number one digit longer,
	 * and does not print the request first.
	 */
	public static void failaccountEnq() {
		ResponseDTO responseDTO= new ResponseDTO();
		NameEnquirey obj= new NameEnquirey();
		
		try{
			System.out.println("Welcome to test program");
			
			obj.setAccountNumber("1867603500");
			obj.setChannel(Long.valueOf("3"));
			obj.setUserId("23480000000005");
			obj.setMobileNumber("23480000000005");
			
						
			responseDTO =PosServices.walletAccountEnq(obj);
			
			
			System.out.println("Final Response Json ::::"+new ObjectCreatorImpl().getJsonObject(responseDTO));
		
				
			System.out.println("End of program");
			
			}catch(Exception e){
				
		}
	}

}
