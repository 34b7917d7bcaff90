/*
 * Turns an HTTP response body into an object of type T with Jackson and hands it to subclass
 * callbacks. The byte-array onSuccess either reports a 204 as a null result or runs parseResponse,
 * which decodes the text, optionally saves it to the request cache, strips a leading byte order
 * mark and maps it. Success reaches onSuccess(int, Header[], T) and then onSuccess(int, T);
 * failures shown here end in onFailure(int, Throwable), with headers and body text dropped.
 */
package com.caldador.mobile.net;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.TextHttpResponseHandler;
import com.renvora.agent.utils.RequestCacheUtils;
import com.caldador.mobile.util.LogUtils;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.protocol.HTTP;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;

public abstract class JacksonJsonHttpResponseHandler<T> extends TextHttpResponseHandler {

	private static final String LOG_TAG = "JacksonJsonHttpResponseHandler";

	private ObjectMapper mObjectMapper;

	private Class<T> mClass;

	private Context mContext;

	/**
	 * When true, parseResponse saves the text under the request URI using mContext, which only the
	 * three-argument constructor sets.
	 */
	private boolean mIsNeedCache = false;

	public JacksonJsonHttpResponseHandler(
            Class<T> clazz) {
		// Response text is decoded as UTF-8.
		super(HTTP.UTF_8);

		mObjectMapper = new ObjectMapper();

		mClass = clazz;
	}

	public JacksonJsonHttpResponseHandler(
            Class<T> clazz, Context context, boolean isNeedCache) {
		super(HTTP.UTF_8);

		mObjectMapper = new ObjectMapper();

		mClass = clazz;

		mContext = context;

		mIsNeedCache = isNeedCache;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		System.out.println(responseString);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		onFailure(statusCode, throwable);
	}
	
	private void onFailure(final int statusCode, final Header[] headers, final RuntimeException runtimeException) {
		Log.w(LOG_TAG, "runtimeException:" + runtimeException.getMessage(), runtimeException);
		postRunnable(new Runnable() {
			@Override
			public void run() {
				onFailure(statusCode, headers, (String) null, runtimeException);
			}
		});
	}

	public void onSuccess(int statusCode, T response) {
	}

	/**
	 * Default forwards to onSuccess(int, T); override this one to see the headers.
	 */
	public void onSuccess(int statusCode, Header[] headers, T t) {
		onSuccess(statusCode, t);
	}

	public void onFailure(int statusCode, Throwable error) {
	}
	
	@Override
	public void onSuccess(final int statusCode, final Header[] headers, final byte[] responseBytes) {
		// The body is logged using the platform default charset, which may differ from the UTF-8
		// used for parsing.
		LogUtils.DEBUG("result:" + (responseBytes == null ? null : new String(responseBytes)));
		// 204 No Content skips parsing and the parse thread, delivering a null T directly on the
		// calling thread.
		if (statusCode == 204)
			onSuccess(statusCode, headers, (T)null);
		else {
			// Parsing runs on a new thread unless synchronous mode is on, and the result is posted
			// back through postRunnable. Parse errors reach the private onFailure, which logs
			// them and posts onFailure(int, Throwable).
			Runnable parser = new Runnable() {
				@Override
				public void run() {
					try {
						final T jsonResponse = parseResponse(responseBytes);
						postRunnable(new Runnable() {
							@Override
							public void run() {
								onSuccess(statusCode, headers, jsonResponse);
							}
						});
					} catch (final JsonParseException e) {
						onFailure(statusCode, headers, new RuntimeException("JsonParseException -----"));
						e.printStackTrace();
					} catch (final JsonMappingException e) {
						onFailure(statusCode, headers, new RuntimeException("JsonMappingException -----"));
						e.printStackTrace();
					} catch (final IOException e) {
						onFailure(statusCode, headers, new RuntimeException("IOException -----"));
						e.printStackTrace();
					}
				}
			};
			if (!getUseSynchronousMode())
				new Thread(parser).start();
			else
				parser.run();
		}
	}

	protected T parseResponse(byte[] responseBody) throws JsonParseException, JsonMappingException, IOException {
		T result = null;

		// A null body yields null, which onSuccess then delivers as the result.
		if (null == responseBody)
			return null;

		String jsonString = getResponseString(responseBody, getCharset());
		Log.w(LOG_TAG, getRequestURI().toString() +"\n"+ jsonString);
		
		// The cache is written before any parsing, so text that later fails to map is still saved.
		if (mIsNeedCache) {//缓存数据
			RequestCacheUtils.saveRequestCacheContent(mContext, getRequestURI().toString(), jsonString);
		}
		
		if (null != jsonString) {
			jsonString = jsonString.trim();

			// A leading U+FEFF byte order mark is dropped so the startsWith checks below see the
			// first real character.
			if (jsonString.startsWith("\uFEFF"))
				jsonString = jsonString.substring(1);

			// Only text starting with { or [ goes to Jackson. Anything else, such as "ok", is
			// returned as the String itself when T accepts a String, and otherwise is a mapping error.
			if (jsonString.startsWith("{") || jsonString.startsWith("[")) 
				result = mObjectMapper.readValue(jsonString, mClass);
		}

		if (null == result && null != jsonString) {
			// A null mClass skips the check and casts the text as it is.
			if (mClass != null && !mClass.isInstance(jsonString))
				throw new JsonMappingException("Response is not JSON for " + mClass.getName());
			result = (T)jsonString;
		}

		return result;
	}
	
}
