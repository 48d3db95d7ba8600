/*
 * Holds one account product's attributes as a bean and turns them into JSON. getFinalJson builds a
 * full detail object from the fields. addproductToList and addNewproductToList append a short
 * type-and-code entry to one of two static arrays that every instance shares. The setters must be
 * called before any of these, since each reads the current field values. The arrays are read back
 * through the two static getters.
 */
package com.dorvenex.unionbank.actopennew.services.utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductInfo {

	private String accountType;
	private String accountCode;
	private String initalAmount;
	private String description;
	/**
	 * The capitalised field is written out under the same key, ValidityOfAct.
	 */
	private String ValidityOfAct;
	private JSONArray quarterlyReward;
	private JSONArray monsavAppIntRate;
	/**
	 * Only getFinalJson sets this, and it replaces it with a new object on every call.
	 */
	private JSONObject finalJsonObj;
	private String is_startdate_req;
	private String ageLimit;
	private String tier;
	private String custCat;
	private JSONArray idDocList;
	private JSONArray actCardsList;
	
	/**
	 * Being static, entries from every instance collect in one array for the life of the class,
	 * and nothing here removes them.
	 */
	private static JSONArray productList=new JSONArray();
	private static JSONArray newProductList=new JSONArray();
	
	public String getCustCat() {
		return custCat;
	}
	public void setCustCat(String custCat) {
		this.custCat = custCat;
	}
	public JSONArray getIdDocList() {
		return idDocList;
	}
	public void setIdDocList(JSONArray idDocList) {
		this.idDocList = idDocList;
	}
	public JSONArray getActCardsList() {
		return actCardsList;
	}
	public void setActCardsList(JSONArray actCardsList) {
		this.actCardsList = actCardsList;
	}
	public String getIs_startdate_req() {
		return is_startdate_req;
	}
	public void setIs_startdate_req(String is_startdate_req) {
		this.is_startdate_req = is_startdate_req;
	}
	public String getAccountType() {
		return accountType;
	}
	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}
	public String getAccountCode() {
		return accountCode;
	}
	public void setAccountCode(String accountCode) {
		this.accountCode = accountCode;
	}
	public String getInitalAmount() {
		return initalAmount;
	}
	public void setInitalAmount(String initalAmount) {
		this.initalAmount = initalAmount;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getValidityOfAct() {
		return ValidityOfAct;
	}
	public void setValidityOfAct(String validityOfAct) {
		ValidityOfAct = validityOfAct;
	}
	public JSONArray getQuarterlyReward() {
		return quarterlyReward;
	}
	public void setQuarterlyReward(JSONArray quarterlyReward) {
		this.quarterlyReward = quarterlyReward;
	}
	public JSONArray getMonsavAppIntRate() {
		return monsavAppIntRate;
	}
	public void setMonsavAppIntRate(JSONArray monsavAppIntRate) {
		this.monsavAppIntRate = monsavAppIntRate;
	}
	public String getTier() {
		return tier;
	}
	public void setTier(String tier) {
		this.tier = tier;
	}
	public String getAgeLimit() {
		return ageLimit;
	}
	public void setAgeLimit(String ageLimit) {
		this.ageLimit = ageLimit;
	}
	/**
	 * Two keys differ from their field names: QuarterlyReward and MonSavAppIntrate. org.json's put
	 * drops a key whose value is null, so unset fields are missing from the result rather than
	 * present as null.
	 */
	public JSONObject getFinalJson() {
		finalJsonObj=new JSONObject();
		try {
			finalJsonObj.put("accountType", this.accountType);
			finalJsonObj.put("accountCode", this.accountCode);
			// initalAmount is the key getIntAmountByCode in AccounTypeCaller reads.
			finalJsonObj.put("initalAmount", this.initalAmount);
			finalJsonObj.put("description", this.description);
			finalJsonObj.put("ValidityOfAct", this.ValidityOfAct);
			finalJsonObj.put("QuarterlyReward", this.quarterlyReward);
			finalJsonObj.put("MonSavAppIntrate", this.monsavAppIntRate);
			finalJsonObj.put("is_startdate_req", this.is_startdate_req);
			finalJsonObj.put("ageLimit", this.ageLimit);
			finalJsonObj.put("tier", this.tier);
			finalJsonObj.put("custCat", this.custCat);
			finalJsonObj.put("idDocList", this.idDocList);
			finalJsonObj.put("actCardsList", this.actCardsList);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return finalJsonObj;
	}
	
	
	/**
	 * Duplicates are not checked: calling this twice, or for two products with the same code, adds
	 * two entries.
	 */
	public void addproductToList() {
		try {
			JSONObject entry=new JSONObject();
			// A list entry holds only the type and code; the full details come from getFinalJson.
			entry.put("producttype",this.accountType);
			entry.put("productcode",this.accountCode);
			productList.put(entry);			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	
	
	}
	/**
	 * Returns the shared array itself, so a caller that adds to it changes what every later caller
	 * sees.
	 */
	public static JSONArray getProductList() {
		return productList;
	}
	
	/**
	 * Builds the same entry shape as addproductToList but adds it to the separate new-product
	 * array, so one product can appear in both lists.
	 */
	public void addNewproductToList() {
		try {
			JSONObject entry=new JSONObject();
			entry.put("producttype",this.accountType);
			entry.put("productcode",this.accountCode);
			newProductList.put(entry);			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	
	
	}
	public static JSONArray getNewProductList() {
		return newProductList;
	}
	
	
	
}
