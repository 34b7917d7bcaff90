/*
 * Sends GET and POST requests through one static AsyncHttpClient shared by every caller, logging
 * the method and URL first. Each overload passes the URL, optional parameters and the response
 * handler to the client, which calls the handler back; the overloads differ in how parameters
 * arrive: as RequestParams, a Map, or parallel key and value arrays. The timeouts set in the
 * static block therefore hold for every request, and so do changes made through getClient.
 */
package com.caldador.mobile.net;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.caldador.mobile.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class HttpUtils {
	private static AsyncHttpClient client = new AsyncHttpClient();

	static {
        // All three timeouts are 10000 ms, that is 10 seconds.
        client.setTimeout(10000);
        client.setResponseTimeout(10000);
        client.setConnectTimeout(10000);
	}

	public static void get(String urlString, TextHttpResponseHandler res) {
		LogUtils.DEBUG("get:" + urlString);
		client.get(urlString, res);
	}

	public static void get(String urlString, RequestParams params, TextHttpResponseHandler res) {
		LogUtils.DEBUG("get:" + urlString);
		client.get(urlString, params, res);
	}

	public static void get(String urlString, BinaryHttpResponseHandler res) {
		LogUtils.DEBUG("get:" + urlString);
		client.get(urlString, res);
	}

	public static void get(String urlString, JacksonJsonHttpResponseHandler<?> res) {
		LogUtils.DEBUG("get:" + urlString);
		client.get(urlString, res);
	}

	public static void get(String urlString, RequestParams params, JacksonJsonHttpResponseHandler<?> res) {
		LogUtils.DEBUG("get:" + urlString);
		client.get(urlString, params, res);
	}

	public static void post(String urlString, RequestParams params, TextHttpResponseHandler res) {
		LogUtils.DEBUG("post:" + urlString);
		client.post(urlString, params, res);
	}

	
	public static void get(String urlString, Map<String, String> map, TextHttpResponseHandler res) {
		LogUtils.DEBUG("get:" + urlString);
		// A null map sends the request with no query parameters.
		if(map!=null){
			RequestParams params = new RequestParams(map);
			client.get(urlString, params, res);
		}else{
			client.get(urlString, res);
		}
	}
	public static void get(String urlString, Map<String, String> map, JsonHttpResponseHandler res) {
		LogUtils.DEBUG("get:" + urlString);
		if(map!=null){
			RequestParams params = new RequestParams(map);
			client.get(urlString, params, res);
		}else{
			client.get(urlString, res);
		}
	}
	public static void post(String urlString, Map<String, String> map, TextHttpResponseHandler res) {
		LogUtils.DEBUG("post:" + urlString);
		if(map!=null){
			RequestParams params = new RequestParams(map);
			client.post(urlString, params, res);
		}else{
			client.post(urlString, res);
		}
	}

	/**
	 * keys[i] is paired with values[i]; keys {"a","b"} and values {"1","2"} give parameters a=1
	 * and b=2, and a repeated key keeps its last value. Null arrays send no parameters. Arrays of
	 * different lengths make the method return without sending, so res never gets a callback.
	 */
	public static void get(String urlString, String[] keys, String[] values, JacksonJsonHttpResponseHandler<?> res) {
		LogUtils.DEBUG("get:" + urlString);
		Map<String, String> map =new HashMap<String, String>();
		if(keys!=null && values!=null){
			if(keys.length!=values.length)
				return;
			for (int i = 0; i < values.length; i++) {
				map.put(keys[i], values[i]);
			}
		}
		RequestParams params = new RequestParams(map);
		client.get(urlString, params, res);
	}
	
	public static void get(String urlString, String[] keys, String[] values, TextHttpResponseHandler res) {
		LogUtils.DEBUG("get:" + urlString);
		Map<String, String> map =new HashMap<String, String>();
		if(keys!=null && values!=null){
			if(keys.length!=values.length)
				return;
			for (int i = 0; i < values.length; i++) {
				map.put(keys[i], values[i]);
			}
		}
		RequestParams params = new RequestParams(map);
		client.get(urlString, params, res);
	}

	/**
	 * Same pairing rules as the array GET overloads, sent with POST.
	 */
	public static void post(String urlString, String[] keys, String[] values, TextHttpResponseHandler res) {
		LogUtils.DEBUG("post:" + urlString);
		Map<String, String> map =new HashMap<String, String>();
		if(keys!=null && values!=null){
			if(keys.length!=values.length)
				return;
			for (int i = 0; i < values.length; i++) {
				map.put(keys[i], values[i]);
			}
		}
		RequestParams params = new RequestParams(map);
		client.post(urlString, params, res);
	}
	/**
	 * Returns the shared client itself, so settings changed on it apply to every later request.
	 */
	public static AsyncHttpClient getClient(){
		return client;
	}
}
