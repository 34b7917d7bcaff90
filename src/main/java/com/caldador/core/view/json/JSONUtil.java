/*
 * Tests whether a string parses as a JSON object or as a JSON array by attempting the org.json
 * parse and reporting whether it throws JSONException.
 */
package com.caldador.core.view.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * json辅助类
 *
 */
public class JSONUtil {
	/**
	 * 判断一个字符串是否是一个json对象
	 * @param jsonString
	 * @return
	 */
	public static boolean isJsonObject(String jsonString) {
		boolean flag = true;
		// The parsed value is discarded; only whether parsing succeeds matters.
		try {
			@SuppressWarnings("unused")
			JSONObject jobj = new JSONObject(jsonString);
		} catch (JSONException e) {
			flag = false;
		}
		return flag;
	}
	/**
	 * 判断一个字符串是否是一个json数组
	 * @param jsonString
	 * @return
	 */
	public static boolean isJsonArray(String jsonString) {
		boolean flag = true;
		try {
			@SuppressWarnings("unused")
			JSONArray jarray = new JSONArray(jsonString);
		} catch (JSONException e) {
			flag = false;
		}
		return flag;
	}
}
