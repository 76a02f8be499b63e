/*
 * Null-tolerant wrappers around org.json lookups for server responses. Each accessor catches
 * JSONException, prints it and returns a default: null for objects and arrays, or the
 * four-character string "null" for string values. The msg and data helpers assume a root of the
 * form {msg:{code,text}, data:...}. buildJSON turns an unparsable body into an object of that same
 * shape, so the msg helpers can still read it.
 */
package com.android.js.online.sdk.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONParser {
	
	private static final String TAG = "JSONParser";

	public static JSONObject getJSONObjectFromJSONObject(JSONObject object, String jsonObjectFlag) {
		JSONObject resultJSONObject = null;

		// A null key returns null without touching the object.
		if (jsonObjectFlag != null) {
			try {
				resultJSONObject = object.getJSONObject(jsonObjectFlag);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return resultJSONObject;
	}

	public static JSONArray getJSONArrayFromJSONObject(JSONObject object, String jsonArrayFlag) {
		JSONArray jsonArray = null;
		try {
			jsonArray = object.getJSONArray(jsonArrayFlag);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonArray;
	}

	public static JSONObject getJSONObjectFromJSONArray(JSONArray jsonArray, int i) {
		JSONObject resultJSONObject = null;
		try {
			resultJSONObject = jsonArray.getJSONObject(i);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultJSONObject;
	}

	public static Object getObjectFromJSONObject(JSONObject object, String key) {
		Object valueObject = null;
		try {
			valueObject = object.get(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return valueObject;
	}

	public static JSONArray getJSONArrayFromJSONArray(JSONArray jsonArray, int i) {
		JSONArray resultJsonArray = null;
		try {
			resultJsonArray = jsonArray.getJSONArray(i);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultJsonArray;
	}

	public static String[] getValuesFromJSONObject(JSONObject object, String[] keys) {
		String[] values = new String[keys.length];
		for (int i = 0; i < values.length; i++) {
			// Each slot is pre-filled, so a missing key leaves "null" at that index while later
			// keys are still read; for keys {"a","b"} and object {"b":"1"} the result is
			// {"null","1"}.
			values[i] = "null";
			try {
				values[i] = object.getString(keys[i]);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return values;
	}

	public static String getValueFromJSONObject(JSONObject object, String key) {
		String value = "null";
		try {
			value = object.getString(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;
	}

	public static String[] getValuesFromJSONArray(JSONArray jsonArray, String[] keys, int i) {
		// The element is fetched first; if it is not an object, null is handed on to the key
		// lookup.
		return getValuesFromJSONObject(getJSONObjectFromJSONArray(jsonArray, i), keys);
	}

	public static String getValueFromJSONArray(JSONArray jsonArray, String key, int i) {
		return getValueFromJSONObject(getJSONObjectFromJSONArray(jsonArray, i), key);
	}

	public static String getValueFromJSONArray(JSONArray jsonArray, int i) {
		String value = "null";
		try {
			value = jsonArray.getString(i);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return value;
	}

	public static JSONObject getMsgJSONObject(JSONObject rootJSONObject) {
		return getJSONObjectFromJSONObject(rootJSONObject, "msg");
	}

	public static int getMsgCode(JSONObject rootJSONObject) {
		// The code is read as a string and parsed, so a missing code becomes "null" and
		// Integer.parseInt throws NumberFormatException; the buildJSON fallback yields -111.
		return Integer.parseInt(getValueFromJSONObject(getMsgJSONObject(rootJSONObject), "code"));
	}

	public static String getMsgText(JSONObject rootJSONObject) {
		return getValueFromJSONObject(getMsgJSONObject(rootJSONObject), "text");
	}

	public static JSONObject getDataJSONObject(JSONObject rootJSONObject) {
		return getJSONObjectFromJSONObject(rootJSONObject, "data");
	}

	public static JSONArray getDataJSONArray(JSONObject rootJSONObject) {
		return getJSONArrayFromJSONObject(rootJSONObject, "data");
	}

	/**
	 * 构造jsonObject 对象
	 */

	public static JSONObject buildJSON(String valueStr) {
		JSONObject jsonObject = null;
		try {
			// Any exception from parsing the string, not only JSONException, is caught here.
			jsonObject = new JSONObject(valueStr);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.v(TAG, "\"" + valueStr + "\"构造为jsonObject时候出现异常");
			try {
				// The fallback uses unquoted keys, which org.json accepts, and mirrors the
				// msg/data layout: data is empty, msg.code is -111 and msg.text holds a retry
				// message. The result is null only if this literal itself fails to parse.
				jsonObject = new JSONObject("{data:{},msg:{code:-111,text:\"服务器异常，请稍候重试...\"}}");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
		return jsonObject;
	}
}
