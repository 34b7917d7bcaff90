package com.caldador.core.http;

import org.apache.http.NameValuePair;

/**
 * One request parameter; a null value is sent as an empty string.
 */
public class KeyValuePair implements NameValuePair {

	private final String name;
	private final String value;

	public KeyValuePair(String name, String value) {
		this.name = name;
		this.value = value == null ? "" : value;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return name + "=" + value;
	}
}
