/*
 * Builds, on first use, one JSON lookup of product details keyed by account code, covering each
 * AccountType constant, and calls each product's list-adding methods, whose lists are read back
 * through ProductInfo. getInstance is synchronized, so even concurrent first callers trigger the
 * build once.
 */
package com.dorvenex.unionbank.actopennew.services.utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The account products a new customer may open, built once from AccountType: each product's
 * details by its code, and the lists of products.
 */
public class AccountProductsData {

	private static AccountProductsData instance;

	private final JSONObject productsByCode = new JSONObject();

	private AccountProductsData() {
		for (AccountType type : AccountType.values()) {
			ProductInfo product = new ProductInfo();
			product.setAccountType(type.getAccountType());
			product.setAccountCode(type.getAccountCode());
			product.setInitalAmount(String.valueOf(type.getInitalAmount()));
			product.setDescription(type.getDescription());
			// A later constant with the same account code replaces the earlier entry.
			productsByCode.put(type.getAccountCode(), product.getFinalJson());
			product.addproductToList();
			product.addNewproductToList();
		}
	}

	public static synchronized AccountProductsData getInstance() {
		if (instance == null) {
			instance = new AccountProductsData();
		}
		return instance;
	}

	/**
	 * Returns the shared object itself, so a caller's change is seen by every later caller.
	 */
	public JSONObject getProductsByCode() {
		return productsByCode;
	}

	public JSONArray getProductList() {
		return ProductInfo.getProductList();
	}

	public JSONArray getNewProductList() {
		return ProductInfo.getNewProductList();
	}
}
