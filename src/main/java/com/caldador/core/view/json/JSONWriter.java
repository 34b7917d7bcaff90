package com.caldador.core.view.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.Writer;

/**
 * Writes one JSON text to a Writer step by step: object()/key()/value()/endObject() and
 * array()/value()/endArray(), nested as needed. Calls out of order throw JSONException.
 * <p>
 * mode: 'i' nothing written yet, 'o' inside an object awaiting a key, 'k' awaiting the value of a
 * key, 'a' inside an array, 'd' the text is complete.
 */
public class JSONWriter {

	protected char mode;
	protected Writer writer;

	/** Whether the current object or array already holds an entry (so a comma comes next). */
	private boolean comma;
	/** The mode to return to when each open object or array closes. */
	private final StringBuilder stack = new StringBuilder();

	public JSONWriter(Writer w) {
		this.mode = 'i';
		this.writer = w;
	}

	public JSONWriter object() throws JSONException {
		return open('o', '{');
	}

	public JSONWriter endObject() throws JSONException {
		return close('o', '}');
	}

	public JSONWriter array() throws JSONException {
		return open('a', '[');
	}

	public JSONWriter endArray() throws JSONException {
		return close('a', ']');
	}

	public JSONWriter key(String name) throws JSONException {
		if (name == null) {
			throw new JSONException("Null key.");
		}
		if (mode != 'o') {
			throw new JSONException("Misplaced key.");
		}
		write((comma ? "," : "") + JSONObject.quote(name) + ":");
		comma = false;
		mode = 'k';
		return this;
	}

	/**
	 * Writes a value in an array or after a key: null, a Boolean, a Number, a JSONString (its own
	 * text), a JSONObject or JSONArray, or anything else as a quoted string of its toString().
	 */
	public JSONWriter value(Object value) throws JSONException {
		if (mode != 'a' && mode != 'k') {
			throw new JSONException("Value out of sequence.");
		}
		String text;
		if (value == null || value == JSONObject.NULL) {
			text = "null";
		} else if (value instanceof Number) {
			text = JSONObject.numberToString((Number) value);
		} else if (value instanceof Boolean || value instanceof JSONObject || value instanceof JSONArray) {
			text = value.toString();
		} else if (value instanceof JSONString) {
			text = ((JSONString) value).toJSONString();
		} else {
			text = JSONObject.quote(value.toString());
		}
		write((comma && mode == 'a' ? "," : "") + text);
		if (mode == 'k') {
			mode = 'o';
		}
		comma = true;
		return this;
	}

	private JSONWriter open(char newMode, char bracket) throws JSONException {
		if (mode != 'i' && mode != 'a' && mode != 'k') {
			throw new JSONException("Misplaced " + (newMode == 'o' ? "object." : "array."));
		}
		write((comma && mode == 'a' ? "," : "") + bracket);
		// After this closes: the text is done (top level), the enclosing object awaits its next
		// key, or the enclosing array takes its next value.
		stack.append(mode == 'i' ? 'd' : mode == 'k' ? 'o' : 'a');
		mode = newMode;
		comma = false;
		return this;
	}

	private JSONWriter close(char expected, char bracket) throws JSONException {
		if (mode != expected) {
			throw new JSONException(expected == 'o' ? "Misplaced endObject." : "Misplaced endArray.");
		}
		write(String.valueOf(bracket));
		int last = stack.length() - 1;
		mode = stack.charAt(last);
		stack.setLength(last);
		comma = true;
		return this;
	}

	private void write(String text) throws JSONException {
		try {
			writer.write(text);
		} catch (IOException e) {
			throw new JSONException(e.toString());
		}
	}
}
