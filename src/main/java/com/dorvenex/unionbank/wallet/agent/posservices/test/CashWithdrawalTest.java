/*
 * Manual runner for the two PosServices cash withdrawal calls. cashWithdrawalInit sends the
 * sender, beneficiary, amount and PIN. cashWithdrawalConfirm sends a transaction reference and an
 * OTP along with the same parties and amount. main runs only the confirm step, using a txnRef and
 * OTP fixed in the code rather than values taken from an init response.
 */
package com.dorvenex.unionbank.wallet.agent.posservices.test;

import com.dorvenex.bank.common.beans.CashWithdrawalConfirm;
import com.dorvenex.bank.common.beans.CashWithdrawalInit;
import com.dorvenex.dto.ResponseDTO;
import com.dorvenex.unionbank.ominiflow.processor.ObjectCreatorImpl;
import com.dorvenex.unionbank.wallet.agent.pos.services.PosServices;
import com.dorvenex.unionbank.wallet.customer.services.dao.PasswordServiceDao;

public class CashWithdrawalTest {

	public static void main(String[] args) {
		try{
			cashWithdrawalConfirm();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * The init request takes the channel and amount as strings, while the confirm request takes a
	 * Long channel and a double amount.
	 */
	public static void cashWithdrawalInit() {
		ResponseDTO responseDTO= new ResponseDTO();
		CashWithdrawalInit obj= new CashWithdrawalInit();
		
		try{
			obj.setUserid("2348000000003");
			obj.setMobileNumber("2348000000003");
			obj.setChannel("1");
			obj.setBeneficiaryAccount("2348000000004");
			obj.setAmount("100");
			// Uses the same PIN handling as the deposit runner: the trimmed output of b64_sha256.
			String pin= PasswordServiceDao.b64_sha256("1234").trim();
			obj.setPin(pin);
			
			System.out.println("Welcome to test program");
			
			System.out.println("cash withdrawal request ::"+new ObjectCreatorImpl().getJsonObject(obj));
			
			responseDTO =PosServices.cashWithdrawalInit(obj);
			System.out.println("cash withdrawal Final Response Json ::::"+new ObjectCreatorImpl().getJsonObject(responseDTO));
				 
			System.out.println("End of test program");
			
			}catch(Exception e){
				
				e.printStackTrace();
		}
	}
	
	/**
	 * The confirm request carries no PIN; it sends txnRef and otp instead, with the amount as the
	 * double 100d.
	 */
	public static void cashWithdrawalConfirm() {
		ResponseDTO responseDTO= new ResponseDTO();
		CashWithdrawalConfirm obj= new CashWithdrawalConfirm();
		
		try{
			obj.setUserid("2348000000003");
			obj.setMobileNumber("2348000000003");
			obj.setChannel(Long.valueOf("1"));
			obj.setBeneficiaryAccount("2348000000004");
			obj.setAmount(100d);
			obj.setTxnRef("13404564");
			obj.setOtp("843115");
			System.out.println("Welcome to test program");
			
			System.out.println("cash withdrawal request ::"+new ObjectCreatorImpl().getJsonObject(obj));
			
			responseDTO =PosServices.cashWithdrawalConfirm(obj);
			System.out.println("cash withdrawal Final Response Json ::::"+new ObjectCreatorImpl().getJsonObject(responseDTO));
				 
			System.out.println("End of test program");
			
			}catch(Exception e){
				
				e.printStackTrace();
		}
	}
}
