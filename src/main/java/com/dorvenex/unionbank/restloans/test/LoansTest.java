/*
 * Manual driver that sends sample loan requests and prints what comes back. Each static method
 * builds a JSONObject and passes it to one of three calls: RecursionCommonGetService.getCall with
 * a key name, RecursionCommonPostService.postCall with a key name and "01", or
 * LoansServiceCall.route. The method then prints the response. main runs only loanRequestView, so
 * any other scenario must be called from main to be exercised. Every method catches Exception and
 * prints its stack trace, so a failed call never reaches main.
 */
package com.dorvenex.unionbank.restloans.test;

import com.dorvenex.unionbank.restloans.bank.recursionservicecall.RecursionCommonGetService;
import com.dorvenex.unionbank.restloans.bank.recursionservicecall.RecursionCommonPostService;
import com.dorvenex.unionbank.restloans.core.service.call.LoansServiceCall;

import org.json.JSONObject;

public class LoansTest {

	/**
	 * Only one scenario runs per launch; swap this call to try another.
	 */
	public static void main(String[] args) {
		loanRequestView();

	}
	
	/**
	 * Template for the GET lookups down to loanHomeType: an empty request plus a key name goes to
	 * getCall, and the method differs from its siblings only in the key string passed.
	 */
	public static void loanEducationLevel() {
		try {
			// Left empty on purpose, so the lookup carries no parameters and all selection rests
			// on the key string.
			JSONObject jrequest=new JSONObject();
		        
		       JSONObject respJson=RecursionCommonGetService.getCall(jrequest, "LOAN_EDUCATION_LEVEL_URL");	    
			    
		        System.out.println("Response Json ::"+respJson);
			}catch(Exception e) {
				e.printStackTrace();
			}
		}
		
		public static void employmentStatus() {
			try {
				JSONObject jrequest=new JSONObject();
			        
			       JSONObject respJson=RecursionCommonGetService.getCall(jrequest, "LOAN_EMP_TYPES_URL");	    
				    
			        System.out.println("Response Json ::"+respJson);
				}catch(Exception e) {
					e.printStackTrace();
				}
			}
		
		public static void empDetails() {
			try {
				JSONObject jrequest=new JSONObject();
			        
			       JSONObject respJson=RecursionCommonGetService.getCall(jrequest, "LOAN_EMP_DET_URL");	    
				    
			        System.out.println("Response Json ::"+respJson);
				}catch(Exception e) {
					e.printStackTrace();
				}
			}
		
		public static void loanEmpType() {
			try {
				JSONObject jrequest=new JSONObject();
			        
			       JSONObject respJson=RecursionCommonGetService.getCall(jrequest, "LOAN_EMP_TYPE_URL");	    
				    
			        System.out.println("Response Json ::"+respJson);
				}catch(Exception e) {
					e.printStackTrace();
				}
			}
		
		public static void loanEmpYears() {
			try {
				JSONObject jrequest=new JSONObject();
			        
			       JSONObject respJson=RecursionCommonGetService.getCall(jrequest, "LOAN_EMP_YEARS_URL");	    
				    
			        System.out.println("Response Json ::"+respJson);
				}catch(Exception e) {
					e.printStackTrace();
				}
			}
		
		public static void loanEmpRentOwned() {
			try {
				JSONObject jrequest=new JSONObject();
			        
			       JSONObject respJson=RecursionCommonGetService.getCall(jrequest, "LOAN_EMP_YEARS_URL");	    
				    
			        System.out.println("Response Json ::"+respJson);
				}catch(Exception e) {
					e.printStackTrace();
				}
			}
		
		public static void loanHomeType() {
			try {
				JSONObject jrequest=new JSONObject();
			        
			       JSONObject respJson=RecursionCommonGetService.getCall(jrequest, "LOAN_EMP_HOME_TYPE_URL");	    
				    
			        System.out.println("Response Json ::"+respJson);
				}catch(Exception e) {
					e.printStackTrace();
				}
			}
	
	
	/**
	 * Unlike the GET lookups, this goes through LoansServiceCall.route, and the operation is named
	 * inside the request by the reqtype field rather than by a key argument.
	 */
	public static void paydayLoanStatus() {
		try {
			JSONObject jrequest=new JSONObject();
			jrequest.put("accountNumber", "0039672424");
			jrequest.put("channel", "USSD");
			jrequest.put("reqtype", "PAYDAYLOAN_STATUS");
			// The request is printed before routing, so the exact payload shows in the output even
			// when route throws and only a stack trace follows.
			System.out.println("Jrequest ::"+jrequest);
			System.out.println(LoansServiceCall.route(jrequest));
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds a booking request for route with reqtype BOOKPAYDAY_LOAN. The amount and the Y flags
	 * are put as strings, not numbers, so the JSON holds "1000" rather than 1000.
	 */
	public static void bookpaydayloan() {
		try {
			JSONObject jrequest=new JSONObject();
			jrequest.put("accountNumber", "0005534521");
			jrequest.put("loanAmount", "1000");
			jrequest.put("channel", "USSD");
			jrequest.put("reqtype", "BOOKPAYDAY_LOAN");
			jrequest.put("customerInterested", "Y");
			jrequest.put("tcAccepted", "Y");
			// A fixed literal, so every run sends the same externalRequestId, unlike
			// applicationNumber in loanRequest, which changes per run.
			jrequest.put("externalRequestId", "pdls452935640310226");
			jrequest.put("userid", "SAMPLEUSER");
			System.out.println("Loan Request ::"+jrequest);
			System.out.println(LoansServiceCall.route(jrequest));
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds a nested application: accountDetails, employmentDetails, loanRequestDetails,
	 * otherAccountDetails, otherBusinessDetails and socialDetails are JSONObjects placed as values
	 * under the top-level request, next to flat fields such as accountNumber and loanType.
	 */
	public static void loanRequest() {
		try {
	        JSONObject jrequest=new JSONObject();
	        
	        JSONObject actDetObj=new JSONObject();
	        actDetObj.put("dob", "21-April-1980");
	        actDetObj.put("email", "test@mail.example");
	        actDetObj.put("phoneNumber", "08000000001");
	        actDetObj.put("salaryDueDay", "28th");
	        actDetObj.put("totalBankAccount", "3");
	        // The child object is fully filled before it is put here; later puts on actDetObj
	        // would still show in jrequest, since the same object is stored.
	        jrequest.put("accountDetails", actDetObj);
	        jrequest.put("accountNumber", "0050570277");
	        jrequest.put("accountType", "CASA");
	        // Millisecond clock as a decimal string, so each run gets a fresh application number,
	        // e.g. a reading of 42 becomes "42".
	        jrequest.put("applicationNumber", System.currentTimeMillis()+"");
	        
	        JSONObject empDetObj=new JSONObject();
	        empDetObj.put("designation", "TEST");
	        empDetObj.put("employer", "JVMW");
	        empDetObj.put("employmentType", "P");
	        empDetObj.put("jobDescription", "TOWEM");
	        // Numeric amounts throughout this request are strings, e.g. "12000000" here and
	        // "1200000" for amountRequested.
	        empDetObj.put("netAnnualIncome", "12000000");
	        empDetObj.put("yearsSpent", "GT10");
	        jrequest.put("employmentDetails", empDetObj);
	        jrequest.put("employmentStatus", "EMPLOYED");
	        
	        JSONObject loanReqDet=new JSONObject();
	        loanReqDet.put("amountRequested", "1200000");
	        loanReqDet.put("tenure", "12");
	        jrequest.put("loanRequestDetails", loanReqDet);
	        jrequest.put("loanType", "PAYRoll");
	        
	        JSONObject otherActDet=new JSONObject();
	        otherActDet.put("educationLevel", "PQ");
	        otherActDet.put("gender", "MALE");
	        otherActDet.put("homeType", "Ow");
	        otherActDet.put("maritalStatus", "MARRIED");
	        otherActDet.put("numDependents", "3");
	        otherActDet.put("personalReference", "Test");
	        otherActDet.put("phoneNumber", "080000000002");
	        otherActDet.put("refereeAddress", "SAMPLE STREET");
	        otherActDet.put("refereePhoneNumber", "070000000");
	        otherActDet.put("residenceDuration", "3");
	        jrequest.put("otherAccountDetails", otherActDet);
	        
	        JSONObject otherBusDet=new JSONObject();
	        otherBusDet.put("address", "EXAMPLE AVENUE");
	        otherBusDet.put("customerType", "REGULAR");
	        otherBusDet.put("industryOfCustomer", "RetailLoanProcess");
	        otherBusDet.put("ownerOfPremises", "YES");
	        otherBusDet.put("services", "YES");
	        otherBusDet.put("yearsInProfession", "12");
	        jrequest.put("otherBusinessDetails", otherBusDet);
	        
	        JSONObject soscialDet=new JSONObject();
	        soscialDet.put("favouriteNewsMedia", "Aaw");
	        soscialDet.put("favouriteSocialMedia", "facebook");
	        soscialDet.put("favouriteSport", "Arsenal");
	        soscialDet.put("team", "Jangle");
	        jrequest.put("socialDetails", soscialDet);
	        jrequest.put("username", "demouser");
	        jrequest.put("interestRate", "0");
	        
	        System.out.println("Request ::"+jrequest);
	        
	        // POSTs the whole nested request under the LOAN_REQUEST_URL key with the extra "01"
	        // argument; loanRequestView passes the same "01".
	        JSONObject respJson=RecursionCommonPostService.postCall(jrequest,"LOAN_REQUEST_URL","01");
	        
	        
	       System.out.println("Response Json ::"+respJson);
	        
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The scenario main runs: it posts an empty JSON body to the LOAN_VIEW_REQUST_URL key, so the
	 * printed request is {}.
	 */
	public static void loanRequestView() {
		try {
	        JSONObject jrequest=new JSONObject();
	        
	        
	        System.out.println("Request ::"+jrequest);
	        
	        // The key string is passed exactly as spelled; postCall receives it unchanged.
	        JSONObject respJson=RecursionCommonPostService.postCall(jrequest,"LOAN_VIEW_REQUST_URL","01");
	        
	        
	       System.out.println("Response Json ::"+respJson);
	        
		}catch(Exception e) {
			e.printStackTrace();
		}
	}

}
