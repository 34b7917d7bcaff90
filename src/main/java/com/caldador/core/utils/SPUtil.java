package com.caldador.core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;

import java.io.IOException;
import java.util.List;

/**
 * SharedPreferences wrapper. Plain values are stored as they are; objects and lists are stored as
 * JSON text (Jackson) and read back into the class the caller names.
 * Missing keys read as false, 0 and null.
 */
public class SPUtil {

	private static final String SP_SUFFIX = "_core_sp";

	private static final ObjectMapper MAPPER = new ObjectMapper();
	static {
		// Models gain and lose fields between versions; an old stored value must still load.
		MAPPER.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		MAPPER.configure(SerializationConfig.Feature.FAIL_ON_EMPTY_BEANS, false);
	}

	private final SharedPreferences sp;

	public SPUtil(Context context) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		sp = app.getSharedPreferences(app.getPackageName() + SP_SUFFIX, Context.MODE_PRIVATE);
	}

	public SharedPreferences getSp() {
		return sp;
	}

	public boolean getBoolean(String key) {
		return sp.getBoolean(key, false);
	}

	public void putBoolean(String key, boolean value) {
		sp.edit().putBoolean(key, value).commit();
	}

	public String getString(String key) {
		return sp.getString(key, null);
	}

	public void putString(String key, String value) {
		sp.edit().putString(key, value).commit();
	}

	public int getInt(String key) {
		return sp.getInt(key, 0);
	}

	public void putInt(String key, int value) {
		sp.edit().putInt(key, value).commit();
	}

	/**
	 * Stores obj as JSON; a null obj removes the key. Returns false when obj cannot be written as
	 * JSON (the old value is then kept).
	 */
	public boolean putObject(String key, Object obj) {
		if (obj == null) {
			sp.edit().remove(key).commit();
			return true;
		}
		try {
			sp.edit().putString(key, MAPPER.writeValueAsString(obj)).commit();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Reads back what putObject stored. Returns null when nothing is stored or the text does not
	 * fit the class.
	 */
	public <T> T getObject(String key, Class<T> cls) {
		String json = sp.getString(key, null);
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		try {
			return MAPPER.readValue(json, cls);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Reads a list stored with putObject; sample only supplies the element class.
	 */
	@SuppressWarnings("unchecked")
	public <T> List<T> getObjList(String key, T sample) {
		return readList(key, (Class<T>) sample.getClass());
	}

	public List<String> getStringList(String key) {
		return readList(key, String.class);
	}

	private <T> List<T> readList(String key, Class<T> cls) {
		String json = sp.getString(key, null);
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		try {
			return MAPPER.readValue(json, MAPPER.getTypeFactory().constructCollectionType(List.class, cls));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
