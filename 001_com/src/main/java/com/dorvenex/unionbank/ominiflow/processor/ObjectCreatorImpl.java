package com.dorvenex.unionbank.ominiflow.processor;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Beans to JSON through their getters (keys as org.json names them, e.g. getBvnno -> "bvnno"),
 * and JSON onto beans through the String setter of each key's name (case ignored).
 */
public class ObjectCreatorImpl implements ObjectCreator {

	public void saveObject(Map<String, String> requestData, Object obj) throws Exception {
		saveObject(new JSONObject(requestData), obj);
	}

	public void saveObject(JSONObject requestData, Object obj) throws Exception {
		for (Method method : obj.getClass().getMethods()) {
			if (method.getName().startsWith("set") && method.getParameterCount() == 1 && method.getParameterTypes()[0] == String.class) {
				for (String key : requestData.keySet()) {
					if (method.getName().substring(3).equalsIgnoreCase(key)) {
						method.invoke(obj, requestData.isNull(key) ? null : String.valueOf(requestData.get(key)));
					}
				}
			}
		}
	}

	public JSONObject getJsonObject(Object object) {
		return object == null ? new JSONObject() : new JSONObject(object);
	}

	public JSONArray getJsonArray(Object canonicalDataList) {
		return canonicalDataList instanceof Collection ? new JSONArray((Collection<?>) canonicalDataList) : new JSONArray(canonicalDataList);
	}

	public Object saveServiceObject(JSONObject serviceRequestData, Object suoerObj) throws Exception {
		saveObject(serviceRequestData, suoerObj);
		return suoerObj;
	}
}
