package com.caldador.core.view.util;

import com.caldador.core.utils.ReflectException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Copies JSON into model objects by reflection.
 * <ul>
 * <li>Each non-static, non-final field of the class and its superclasses takes the JSON value of
 * the same name; when no key has the exact name, a key differing only in case is used.</li>
 * <li>Keys without a field, fields without a key, and JSON null leave the field as it is.</li>
 * <li>Strings, numbers and booleans are converted to the field's type ("12" into an int, 12 into
 * a String, "1"/"true" into a boolean); an empty string leaves a number field as it is.</li>
 * <li>A String field given a JSON object or array keeps its JSON text.</li>
 * <li>A JSON object goes into a model field by a recursive copy; a JSON array goes into a
 * List field, each element converted to the list's declared element type.</li>
 * </ul>
 */
public class ReflectUtil {

	/** Returned by convert when the field should keep its current value. */
	private static final Object SKIP = new Object();

	public static <T> T copy(Class<T> cls, JSONObject json) throws ReflectException {
		if (json == null) {
			throw new ReflectException("no JSON to copy into " + cls.getName());
		}
		T obj = newInstance(cls);
		Map<String, String> lowerKeys = null;
		for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				int mod = field.getModifiers();
				if (Modifier.isStatic(mod) || Modifier.isFinal(mod) || field.isSynthetic()) {
					continue;
				}
				String key = field.getName();
				if (!json.has(key)) {
					if (lowerKeys == null) {
						lowerKeys = lowerCaseKeys(json);
					}
					key = lowerKeys.get(key.toLowerCase(Locale.US));
					if (key == null) {
						continue;
					}
				}
				Object value = convert(field.getGenericType(), json.opt(key), field.getName());
				if (value == SKIP) {
					continue;
				}
				try {
					field.setAccessible(true);
					field.set(obj, value);
				} catch (IllegalAccessException e) {
					throw new ReflectException("cannot set " + c.getName() + "." + field.getName(), e);
				} catch (IllegalArgumentException e) {
					throw new ReflectException("cannot set " + c.getName() + "." + field.getName(), e);
				}
			}
		}
		return obj;
	}

	private static <T> T newInstance(Class<T> cls) throws ReflectException {
		try {
			Constructor<T> constructor = cls.getDeclaredConstructor();
			constructor.setAccessible(true);
			return constructor.newInstance();
		} catch (Exception e) {
			throw new ReflectException("cannot create " + cls.getName()
					+ " (it needs a constructor without arguments)", e);
		}
	}

	private static Map<String, String> lowerCaseKeys(JSONObject json) {
		Map<String, String> map = new HashMap<String, String>();
		Iterator<String> keys = json.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			map.put(key.toLowerCase(Locale.US), key);
		}
		return map;
	}

	private static Object convert(Type type, Object value, String name) throws ReflectException {
		if (value == null || value == JSONObject.NULL) {
			return SKIP;
		}
		Class<?> raw = rawClass(type);
		try {
			if (raw == String.class) {
				return value.toString();
			}
			if (raw == Object.class || raw.isInstance(value)) {
				return value;
			}
			if (raw == int.class || raw == Integer.class) {
				Number n = toNumber(value);
				return n == null ? SKIP : (Object) n.intValue();
			}
			if (raw == long.class || raw == Long.class) {
				Number n = toNumber(value);
				return n == null ? SKIP : (Object) n.longValue();
			}
			if (raw == double.class || raw == Double.class) {
				Number n = toNumber(value);
				return n == null ? SKIP : (Object) n.doubleValue();
			}
			if (raw == float.class || raw == Float.class) {
				Number n = toNumber(value);
				return n == null ? SKIP : (Object) n.floatValue();
			}
			if (raw == short.class || raw == Short.class) {
				Number n = toNumber(value);
				return n == null ? SKIP : (Object) n.shortValue();
			}
			if (raw == boolean.class || raw == Boolean.class) {
				return toBoolean(value, name);
			}
			if (List.class.isAssignableFrom(raw) || raw == Collection.class) {
				if (!(value instanceof JSONArray)) {
					// Servers send "" or {} for an empty list.
					return SKIP;
				}
				return toList(elementType(type), (JSONArray) value, name);
			}
			if (value instanceof JSONObject && !raw.isPrimitive() && !raw.isArray() && !raw.isInterface()) {
				return copy(raw, (JSONObject) value);
			}
		} catch (NumberFormatException e) {
			throw new ReflectException("field " + name + ": \"" + value + "\" is not a number", e);
		}
		if (value instanceof String && ((String) value).length() == 0) {
			return SKIP;
		}
		throw new ReflectException("field " + name + ": cannot put " + value.getClass().getSimpleName()
				+ " into " + raw.getName());
	}

	private static List<Object> toList(Type elementType, JSONArray array, String name)
			throws ReflectException {
		List<Object> list = new ArrayList<Object>(array.length());
		for (int i = 0; i < array.length(); i++) {
			Object element;
			try {
				element = array.get(i);
			} catch (JSONException e) {
				throw new ReflectException("field " + name + ": bad array element " + i, e);
			}
			Object converted = convert(elementType, element, name + "[" + i + "]");
			list.add(converted == SKIP ? null : converted);
		}
		return list;
	}

	/** Null for an empty string; NumberFormatException for text that is not a number. */
	private static Number toNumber(Object value) {
		if (value instanceof Number) {
			return (Number) value;
		}
		if (value instanceof Boolean) {
			return ((Boolean) value) ? 1 : 0;
		}
		String s = value.toString().trim();
		if (s.length() == 0) {
			return null;
		}
		return new BigDecimal(s);
	}

	private static Object toBoolean(Object value, String name) throws ReflectException {
		if (value instanceof Boolean) {
			return value;
		}
		if (value instanceof Number) {
			return ((Number) value).doubleValue() != 0;
		}
		String s = value.toString().trim();
		if (s.length() == 0) {
			return SKIP;
		}
		if (s.equalsIgnoreCase("true") || s.equals("1")) {
			return true;
		}
		if (s.equalsIgnoreCase("false") || s.equals("0")) {
			return false;
		}
		throw new ReflectException("field " + name + ": \"" + s + "\" is not a boolean");
	}

	private static Class<?> rawClass(Type type) {
		if (type instanceof Class) {
			return (Class<?>) type;
		}
		if (type instanceof ParameterizedType) {
			return rawClass(((ParameterizedType) type).getRawType());
		}
		// A type variable or wildcard: nothing more is known than Object.
		return Object.class;
	}

	private static Type elementType(Type listType) {
		if (listType instanceof ParameterizedType) {
			Type[] args = ((ParameterizedType) listType).getActualTypeArguments();
			if (args.length == 1) {
				return args[0];
			}
		}
		return Object.class;
	}
}
