package com.caldador.mobile.util;

import android.util.Log;

/**
 * Debug and error logging. Messages without a tag are written under {@link #DEFAULT_TAG}.
 */
public class LogUtils {

	public static final String DEFAULT_TAG = "mobile";

	/** The tag of a class: its simple name. */
	public static String getTag(Class<?> clazz) {
		return clazz == null ? DEFAULT_TAG : clazz.getSimpleName();
	}

	/** Same as {@link #debug(String)}; kept for the callers that log requests. */
	public static void DEBUG(String message) {
		debug(DEFAULT_TAG, message);
	}

	public static void debug(String message) {
		debug(DEFAULT_TAG, message);
	}

	public static void debug(String tag, String message) {
		Log.d(tag, String.valueOf(message));
	}

	public static void error(String tag, String message) {
		Log.e(tag, String.valueOf(message));
	}
}
