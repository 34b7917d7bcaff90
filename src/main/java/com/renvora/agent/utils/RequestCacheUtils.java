package com.renvora.agent.utils;

import android.content.Context;
import android.util.Log;

import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Keeps the last response text of each request URL, so a screen can show its previous content
 * before the network answers. Each URL's text is a file named by the URL's MD5 in the app's
 * cache directory, under {@value #DIR}.
 */
public class RequestCacheUtils {

	private static final String TAG = "RequestCacheUtils";
	private static final String DIR = "request_cache";

	private RequestCacheUtils() {
	}

	private static File getCacheFile(Context context, String url) {
		return new File(new File(context.getCacheDir(), DIR), MD5.encode(url));
	}

	/** Stores the response text for the URL, replacing what was stored before. */
	public static void saveRequestCacheContent(Context context, String url, String content) {
		if (context == null || url == null || content == null) {
			return;
		}
		File file = getCacheFile(context, url);
		file.getParentFile().mkdirs();
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(content.getBytes("UTF-8"));
		} catch (IOException e) {
			Log.w(TAG, "cache not written for " + url, e);
		} finally {
			close(out);
		}
	}

	/** The stored response text for the URL, or null when none is stored. */
	public static String getRequestCacheContentString(Context context, String url) {
		if (context == null || url == null) {
			return null;
		}
		File file = getCacheFile(context, url);
		if (!file.isFile()) {
			return null;
		}
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			byte[] data = new byte[(int) file.length()];
			int read = 0;
			while (read < data.length) {
				int n = in.read(data, read, data.length - read);
				if (n < 0) {
					break;
				}
				read += n;
			}
			return new String(data, 0, read, "UTF-8");
		} catch (IOException e) {
			Log.w(TAG, "cache not read for " + url, e);
			return null;
		} finally {
			close(in);
		}
	}

	/**
	 * The stored response for the URL read as the given type: a String as is, a JSONObject by
	 * org.json, anything else by Jackson as the response handlers read it. Null when nothing is
	 * stored or the text doesn't read as that type.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T getRequestCacheContentEntity(Context context, String url, Class<T> clazz) {
		String content = getRequestCacheContentString(context, url);
		if (content == null) {
			return null;
		}
		content = content.trim();
		if (content.startsWith("\uFEFF")) {
			content = content.substring(1);
		}
		try {
			if (clazz == String.class) {
				return (T) content;
			}
			if (clazz == JSONObject.class) {
				return (T) new JSONObject(content);
			}
			if (!content.startsWith("{") && !content.startsWith("[")) {
				return null;
			}
			return new ObjectMapper().readValue(content, clazz);
		} catch (Exception e) {
			Log.w(TAG, "cache for " + url + " is not a " + clazz.getSimpleName(), e);
			return null;
		}
	}

	/**
	 * Called when the app exits: deletes everything in the app's cache directory except the
	 * stored responses, which the next start shows first.
	 */
	public static void cleanOtherCache(Context context) {
		File[] files = context.getCacheDir().listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (!DIR.equals(file.getName())) {
				delete(file);
			}
		}
	}

	private static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException ignored) {
			}
		}
	}
}
