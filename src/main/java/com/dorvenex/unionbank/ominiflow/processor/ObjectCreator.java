/*
 * Declares conversions between request data and objects: filling an object from a string map or
 * JSON object, and rendering an object as a JSON object or JSON array.
 */
package com.dorvenex.unionbank.ominiflow.processor;

import java.io.IOException;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public interface ObjectCreator {
	void saveObject(Map<String, String> requestData, Object obj) throws Exception;
	void saveObject(JSONObject requestData, Object obj) throws Exception;

	JSONObject getJsonObject(Object object) throws IOException;

	JSONArray getJsonArray(Object canonicalDataList) throws IOException;

	/**
	 * Unlike the two saveObject overloads, this variant returns an Object.
	 */
	Object saveServiceObject(JSONObject serviceRequestData, Object obj) throws Exception;
}
