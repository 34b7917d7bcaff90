package com.caldador.core.model;

import com.caldador.core.view.model.BaseModel;

import org.json.JSONObject;

/**
 * The standard response envelope. HttpAdapter wraps every server body as
 * {"result":&lt;body&gt;,"token":"","code":1,"codeDesc":""} and ReflectUtil copies that into a
 * StdModel, so result holds the body as JSON text. A StdModel may also be copied straight from a
 * server object (GetStdObjThread does that), whose own keys then fill code, msg and data.
 * <p>
 * The envelope's code is always 1, whatever happened, so the status getters look into the body
 * first: when the body is a JSON object carrying "code", "msg" or "codeDesc", those are the
 * server's answer (the app's servers send code 0 for success). Only when the body has no such key
 * do the getters return the envelope's own values.
 */
public class StdModel extends BaseModel {

	private static final long serialVersionUID = 1L;

	private String result;
	private String data;
	private String token;
	private int code;
	private String codeDesc;
	private String msg;

	/**
	 * The payload as JSON text: the wrapped body, or the "data" of a response that used that key.
	 */
	public String getResult() {
		return result != null ? result : data;
	}

	/** Same payload as getResult(), for the callers that name it data. */
	public String getData() {
		return data != null ? data : result;
	}

	public String getToken() {
		return token;
	}

	/** The body's "code" when it has one (a number or a numeric string), else the envelope's. */
	public int getCode() {
		JSONObject body = body();
		if (body != null && body.has("code")) {
			Object c = body.opt("code");
			if (c instanceof Number) {
				return ((Number) c).intValue();
			}
			try {
				return Integer.parseInt(String.valueOf(c).trim());
			} catch (NumberFormatException e) {
				// Not a number: the envelope's code stands.
			}
		}
		return code;
	}

	/** The body's "codeDesc" when it has one, else the envelope's. */
	public String getCodeDesc() {
		JSONObject body = body();
		if (body != null && body.has("codeDesc") && !body.isNull("codeDesc")) {
			return body.optString("codeDesc");
		}
		return codeDesc;
	}

	/**
	 * The server's message: the body's "msg", else this model's own msg, else getCodeDesc(). May
	 * be null or empty.
	 */
	public String getMsg() {
		JSONObject body = body();
		if (body != null && body.has("msg") && !body.isNull("msg")) {
			return body.optString("msg");
		}
		if (msg != null && msg.length() > 0) {
			return msg;
		}
		return getCodeDesc();
	}

	/** The payload parsed as a JSON object, or null when it is absent or not an object. */
	private JSONObject body() {
		String payload = getResult();
		if (payload == null || !payload.trim().startsWith("{")) {
			return null;
		}
		try {
			return new JSONObject(payload);
		} catch (Exception e) {
			return null;
		}
	}
}
