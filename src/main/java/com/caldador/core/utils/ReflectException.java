package com.caldador.core.utils;

/**
 * Thrown when JSON cannot be copied into a model: the class cannot be built, or a value does not
 * fit its field. The request threads report it as a parse error.
 */
public class ReflectException extends Exception {

	private static final long serialVersionUID = 1L;

	public ReflectException(String message) {
		super(message);
	}

	public ReflectException(String message, Throwable cause) {
		super(message, cause);
	}
}
