package com.dorvenex.unionbank.ominiflow.processor;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.Collection;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Beans to JSON through their getters (keys as org.json names them, e.g. getBvnno -> "bvnno"),
 * and JSON onto beans through the setter of each key's name (case ignored) taking a String, a
 * Long, a double or a BigDecimal.
 */
public class ObjectCreatorImpl implements ObjectCreator {

	private static final List<Class<?>> SETTER_TYPES = Arrays.asList(String.class, Long.class, BigDecimal.class, double.class);

	public void saveObject(Map<String, String> requestData, Object obj) throws Exception {
		saveObject(new JSONObject(requestData), obj);
	}

	public void saveObject(JSONObject requestData, Object obj) throws Exception {
		for (Method method : obj.getClass().getMethods()) {
			Class<?> type = method.getParameterCount() == 1 ? method.getParameterTypes()[0] : null;
			if (method.getName().startsWith("set") && SETTER_TYPES.contains(type)) {
				for (String key : requestData.keySet()) {
					if (method.getName().substring(3).equalsIgnoreCase(key) && !(requestData.isNull(key) && type.isPrimitive())) {
						method.invoke(obj, requestData.isNull(key) ? null : type == String.class ? String.valueOf(requestData.get(key))
								: type == Long.class ? requestData.getLong(key) : type == BigDecimal.class ? requestData.getBigDecimal(key) : requestData.getDouble(key));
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

	/** As saveObject, and a list property (a getter without setter) gets one bean of its element type per item of the key's array. */
	@SuppressWarnings("unchecked")
	public Object saveServiceObject(JSONObject serviceRequestData, Object obj) throws Exception {
		saveObject(serviceRequestData, obj);
		for (Method method : obj.getClass().getMethods()) {
			if (method.getName().startsWith("get") && method.getReturnType() == List.class) {
				for (String key : serviceRequestData.keySet()) {
					JSONArray items = serviceRequestData.optJSONArray(key);
					if (items != null && method.getName().substring(3).equalsIgnoreCase(key)) {
						Class<?> type = (Class<?>) ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0];
						for (int i = 0; i < items.length(); i++) {
							((List<Object>) method.invoke(obj)).add(saveServiceObject(items.getJSONObject(i), type.getDeclaredConstructor().newInstance()));
						}
					}
				}
			}
		}
		return obj;
	}
}
