/*
 * Manual runner for a cash deposit. It fills a TransferRequest with a fixed sender, beneficiary,
 * amount and PIN, passes it to PosServices.cashDeposit and prints the request and the response as
 * JSON. Exceptions inside cashDeposit are printed there, so main's own catch only sees what
 * escapes that method.
 */
package com.dorvenex.unionbank.wallet.agent.posservices.test;

import com.dorvenex.bank.common.beans.TransferRequest;
import com.dorvenex.dto.ResponseDTO;
import com.dorvenex.unionbank.ominiflow.processor.ObjectCreatorImpl;
import com.dorvenex.unionbank.wallet.agent.pos.services.PosServices;
import com.dorvenex.unionbank.wallet.customer.services.dao.PasswordServiceDao;

import java.math.BigDecimal;

public class CashDepositTest {

	public static void main(String[] args) {
		try{
			cashDeposit();
		} catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public static void cashDeposit() {
		ResponseDTO responseDTO= new ResponseDTO();
		TransferRequest obj= new TransferRequest();
		
		try{
			obj.setUserid("2348000000003");
			obj.setMobileNumber("2348000000003");
			obj.setDateTime("12-16-2016");
			obj.setChannel(Long.valueOf("1"));
			obj.setAccountNumber("");
			obj.setBeneficiaryAccount("2348000000004");
			obj.setBeneficiaryName("");
			// Building the BigDecimal from the string "100" keeps the amount exact, without the
			// binary rounding a double could bring.
			obj.setAmount(new BigDecimal("100"));
			// The PIN is sent as the trimmed output of PasswordServiceDao.b64_sha256, not as the
			// raw digits.
			String pin= PasswordServiceDao.b64_sha256("1234").trim();
			obj.setPin(pin);
			
			System.out.println("Welcome to test program");
			
			System.out.println("balance enq request ::"+new ObjectCreatorImpl().getJsonObject(obj));
			
			responseDTO =PosServices.cashDeposit(obj);
			
			
			System.out.println("Final Response Json ::::"+new ObjectCreatorImpl().getJsonObject(responseDTO));
		
				 
			System.out.println("End of test program");
			
			}catch(Exception e){
				
				e.printStackTrace();
		}
	}
}
