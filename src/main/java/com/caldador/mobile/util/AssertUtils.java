package com.caldador.mobile.util;

public class AssertUtils {

	/**
	 * Fails fast on a missing object.
	 *
	 * @throws IllegalArgumentException with the given message when object is null
	 */
	public static void notNull(Object object, String message) {
		if (object == null) {
			throw new IllegalArgumentException(message);
		}
	}
}
