package com.dorvenex.unionbank.services.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

/** The bank's service addresses (configs/bankservices.properties) as a map of key to value. */
public class PropertyReader {

	public static Map<String, String> read() {
		ResourceBundle bundle = ResourceBundle.getBundle("configs/bankservices");
		Map<String, String> map = new HashMap<String, String>();
		for (String key : bundle.keySet()) {
			map.put(key, bundle.getString(key).trim());
		}
		return map;
	}
}
