package com.renvora.agent.account;

import com.renvora.stubserver.StubServer;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/** What the server stand-in keeps that no answer shows: the codes it texted and device records. */
final class Inbox {
	private Inbox() {
	}

	private static Object field(Object owner, Class<?> cls, String name) {
		try {
			Field f = cls.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Object store() {
		return field(null, StubServer.class, "store");
	}

	/** The verification code the server texted to the phone (what the person reads off the SMS). */
	@SuppressWarnings("unchecked")
	static String code(String mobile) {
		Object s = store();
		return ((Map<String, String>) field(s, s.getClass(), "codes")).get(mobile);
	}

	/** The login device records the server keeps. */
	@SuppressWarnings("unchecked")
	static List<Map<String, String>> deviceLog() {
		Object s = store();
		return (List<Map<String, String>>) field(s, s.getClass(), "deviceLog");
	}
}
