/*
 * Answers product lookups from product data loaded once into static fields when the class is first
 * used. route sends PRD_LIST and PRD_DATA_BY_CODE requests to getProducts and
 * getAccTypeDetailsByCode. getIntAmountByCode and getCustCategory each read one attribute of one
 * product by its code. Every method catches its own exceptions and returns a fallback value
 * instead of throwing.
 */
package com.dorvenex.unionbank.actopennew.services.utils;

import org.apache.log4j.Logger;
import org.json.JSONObject;

public class AccounTypeCaller {
	
	private static AccountProductsData accountPrdData=null;
	private static JSONObject productsByCode=null;
	private static Logger logger = Logger.getLogger(AccounTypeCaller.class);
	static {
		// Both static fields are filled here before any static method can run, so every lookup
		// reads the same shared product data.
		accountPrdData=AccountProductsData.getInstance();
		productsByCode=accountPrdData.getProductsByCode();
		
	}

	public static void main(String[] args) {
		
		try {
			JSONObject reqObj=new JSONObject();
			reqObj.put("prdcode", "SA_007");
			reqObj.put("type","EXT");
			// The second put replaces SA_007 with SA_003, and getProducts ignores prdcode anyway;
			// type EXT selects the full product list.
			reqObj.put("prdcode", "SA_003");
			System.out.println(getProducts(reqObj));
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}
		
		public static JSONObject getAccTypeDetailsByCode(JSONObject reqObj) {
			JSONObject responseJson=new JSONObject();
			
			try {
				String prdCode=reqObj.getString("prdcode");
				logger.info("prdCode ["+prdCode+"]");
				// An unknown code still answers 00 SUCCESS, with PRD_DET set to an empty string. A
				// request without prdcode throws at getString and returns an empty object with no
				// respcode.
				responseJson.put("respcode","00");
				responseJson.put("respdesc","SUCCESS");
				responseJson.put("PRD_DET", productsByCode.has(prdCode)?productsByCode.get(prdCode):"");
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return responseJson;
			
		}
		
		public static JSONObject getProducts(JSONObject reqobj) {
				JSONObject responseJson=new JSONObject();
			try {
				 
				 String type=reqobj.getString("type");
				 responseJson.put("respcode","00");
				 responseJson.put("respdesc","SUCCESS");
				 // Only the exact value NEW picks the new-product list. A missing type throws at
				 // getString and leaves the response empty.
				 if("NEW".equals(type)) {
					 responseJson.put("productlist", accountPrdData.getNewProductList());
				 }else{
					 responseJson.put("productlist", accountPrdData.getProductList());
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return responseJson;
		}
		
		
		public static String getIntAmountByCode(String prdCode) {
			String prdAmount="0";
			try {
				logger.info("prdCode ["+prdCode+"]");
				// For an unknown code prdObj is null, so the has call below throws
				// NullPointerException and prdAmount stays "0". A value that is not a JSONObject
				// ends the same way through the failed cast.
				JSONObject prdObj=productsByCode.has(prdCode)?(JSONObject)productsByCode.get(prdCode):null;
				logger.info("prdCode ["+prdCode+"] Product details ["+prdObj+"]");
				System.out.println("prdCode ["+prdCode+"] Product details ["+prdObj+"]");
				// The key is spelled initalAmount, the same key ProductInfo.getFinalJson writes,
				// and the amount is returned as a string without being parsed.
				prdAmount=prdObj.has("initalAmount")?prdObj.getString("initalAmount"):"0";
				logger.info("prdCode ["+prdCode+"] product amount ["+prdAmount+"]");
				System.out.println("prdCode ["+prdCode+"] product amount ["+prdAmount+"]");
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return prdAmount;
		}
		
		public static String getCustCategory(String prdCode) {
			String custCat="";
			try {
				logger.info("prdCode ["+prdCode+"]");
				// Null handling matches getIntAmountByCode: for an unknown code the caught
				// exception leaves custCat as "".
				JSONObject prdObj=productsByCode.has(prdCode)?(JSONObject)productsByCode.get(prdCode):null;
				logger.info("prdCode ["+prdCode+"] Product details ["+prdObj+"]");
				System.out.println("prdCode ["+prdCode+"] Product details ["+prdObj+"]");
				custCat=prdObj.has("custCat")?prdObj.getString("custCat"):"";
				logger.info("prdCode ["+prdCode+"] custCat ["+custCat+"]");
				System.out.println("prdCode ["+prdCode+"] custCat ["+custCat+"]");
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			return custCat;
		}	
}
