/*
 * Builds requests on channel 3 with fixed account, user id and mobile values, passes each to a
 * PosServices call and prints the response as JSON. Each method makes its own bean and
 * ResponseDTO, so the methods share no state. A thrown exception is caught with nothing printed,
 * so a failed run shows only by the missing response and "End of program" lines.
 */
package com.dorvenex.unionbank.wallet.agent.posservices.test;

import com.dorvenex.bank.common.beans.BalanceEnquirey;
import com.dorvenex.bank.common.beans.MiniStatement;
import com.dorvenex.dto.ResponseDTO;
import com.dorvenex.unionbank.ominiflow.processor.ObjectCreatorImpl;
import com.dorvenex.unionbank.wallet.agent.pos.services.PosServices;

public class MiniStatementTest {

	
	/**
	 * Only failMinistatementTest runs; ministatementTest is never called.
	 */
	public static void main(String[] args) {
		
		failMinistatementTest();
	}

	public static void ministatementTest() {
		ResponseDTO responseDTO= new ResponseDTO();
		MiniStatement obj= new MiniStatement();
		
		try{
			System.out.println("Welcome to test program");
			
			// The account number is set twice, and the later value wins.
			obj.setAccountNumber("");
			obj.setChannel(Long.valueOf("3"));
			obj.setAccountNumber("1867603500");
			obj.setUserId("2348000000004");
			obj.setMobileNumber("2348000000004");
			
			// Printing before the call means the request JSON still appears when miniStatement
			// throws.
			System.out.println("statement request Json ::::"+new ObjectCreatorImpl().getJsonObject(obj));
			
			responseDTO =PosServices.miniStatement(obj);
			
			
			System.out.println("Final Response Json ::::"+new ObjectCreatorImpl().getJsonObject(responseDTO));
		
				
			System.out.println("End of program");
			
			}catch(Exception e){
				
		}
	}
	/**
	 * Despite its name, this builds a BalanceEnquirey and calls balanceEnquirey, not
	 * miniStatement.
	 */
	public static void failMinistatementTest() {
		ResponseDTO responseDTO= new ResponseDTO();
		BalanceEnquirey obj= new BalanceEnquirey();
		
		try{
			System.out.println("Welcome to test program");
			
			obj.setAccountNumber("");
			obj.setChannel(Long.valueOf("3"));
			obj.setAccountNumber("1634096912");
			// This user id matches failbalanceEnqTest in BalanceEnqTest, but this request also
			// carries account 1634096912 instead of an empty account number.
			obj.setUserId("2348000000002");
			obj.setMobileNumber("2348000000002");
			
						
			responseDTO =PosServices.balanceEnquirey(obj);
			
			
			System.out.println("Final Response Json ::::"+new ObjectCreatorImpl().getJsonObject(responseDTO));
		
				
			System.out.println("End of program");
			
			}catch(Exception e){
				
		}
	}


}
