/*
 * Hand-run driver that builds sample requests and prints the responses. The two product methods go
 * through AccountOpenNewServiceCall.route with PRD_LIST and PRD_DATA_BY_CODE. The account-opening
 * test calls AccountOpenServiceManager directly and so skips the reqtype dispatch. Every exception
 * is only printed.
 */
package com.dorvenex.unionbank.actopennew.core.service.test;

import com.dorvenex.unionbank.actopennew.core.bankservice.call.AccountOpenServiceManager;
import com.dorvenex.unionbank.actopennew.core.service.call.AccountOpenNewServiceCall;

import java.net.URLDecoder;

import org.json.JSONObject;

public class AccountPrdouctTest {

	public static void main(String[] args) {
		
		// Only the account-opening test runs; getProducts and getProductsByCode must be called
		// here by hand to exercise the product lookups.
		accountOpenTest();

	}
	
	public static void  getProducts() {
			
		try {		JSONObject reqObj=null;
			 
					reqObj=new JSONObject();
					reqObj.put("reqtype", "PRD_LIST");
					reqObj.put("userid", "testuser");
					reqObj.put("channel", "MOBILE");
					// NEW makes AccounTypeCaller.getProducts return the new-product list; any
					// other value returns the full list.
					reqObj.put("type", "NEW");
					
					System.out.println("Request ::"+reqObj);
					JSONObject respJson =AccountOpenNewServiceCall.route(reqObj);
					System.out.println("Response Json :::"+respJson);
			} catch (Exception e) {

					e.printStackTrace();
				}

		}
	
	public static void  getProductsByCode() {
			
		try {		JSONObject reqObj=null;
			 
				reqObj=new JSONObject();
				
				reqObj.put("reqtype", "PRD_DATA_BY_CODE");
				// Decoding the plain "testuser" leaves it unchanged, but the charset argument
				// makes this call declare a checked exception, which the catch below absorbs.
				reqObj.put("userid", URLDecoder.decode("testuser", "UTF-8"));
				reqObj.put("channel", "MOBILE");
				reqObj.put("prdcode", "SA_038");
				
					System.out.println("Request ::"+reqObj);
					JSONObject respJson =AccountOpenNewServiceCall.route(reqObj);
					System.out.println("Response Json :::"+respJson);
			} catch (Exception e) {

					e.printStackTrace();
				}

		}
	
	

	public static void  accountOpenTest() {
			
		try {		  JSONObject request=null;
					// The literal uses single quotes, which the org.json parser accepts, and every
					// value is a string. The amounts agree: totalamount 2530.37 is initialamount
					// 2500 plus fee 30.37.
					String json="{'rmCode':'0000000','fname':'TESTFIRST+','gender':'M','reqtime':'1571320163399','fee':'30.37','ip':'172.27.5.18','channel':'MOBILE','dateOfBirth':'01-Jan-80','initiatorID':'22000000000','otp':'838093','mname':'TESTMIDDLE','branch':'436','cevarefno':'ACPAY1571309903937','lname':'TESTLAST','mobno':'08000000000','productCode':'SA_006','totalamount':'2530.37','reqtype':'ACC_OPEN_NEW','pndstatus':'T','initialamount':'2500','bvn':'22000000000','devicedet':'203.0.113.10%7C000000000000000%7C2.2.006v%7COPPO+A37fw%7C5.1.1%7C00%3A00%3A00%3A00%3A00%3A00'}";
					request=new JSONObject(json);
					AccountOpenServiceManager manager=new AccountOpenServiceManager();
					System.out.println("Response Json :::"+manager.accountOpeningNewCust(request));
			} catch (Exception e) {

					e.printStackTrace();
				}

		}

}
