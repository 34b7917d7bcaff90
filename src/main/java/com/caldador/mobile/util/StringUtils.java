package com.caldador.mobile.util;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class StringUtils {

	/** Index letter for anything that does not start with a letter. */
	private static final String OTHER = "#";

	/**
	 * GB2312 level-1 characters are ordered by pinyin. Each entry is the area-position code
	 * ((high byte - 160) * 100 + (low byte - 160)) of the first character of LETTERS[i]; the last
	 * entry closes the range. Pinyin has no initials I, U or V.
	 */
	private static final int[] LETTER_STARTS = { 1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787,
			3106, 3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590 };
	private static final char[] LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ".toCharArray();

	/** Same rule as {@link RegexUtils#isCellPhoneNormal(String)}. */
	public static boolean isMobile(String mobile) {
		return RegexUtils.isCellPhoneNormal(mobile);
	}

	/**
	 * The value under key of a JSON object text, as a string. Returns "" when the text is not a
	 * JSON object or has no such key.
	 */
	public static String getJsonString(String json, String key) {
		if (json == null || key == null) {
			return "";
		}
		try {
			return new JSONObject(json.trim()).optString(key, "");
		} catch (JSONException e) {
			return "";
		}
	}

	/**
	 * Upper-case index letter of a sort key that is already spelled in Latin letters (such as a
	 * contact's sort key): its first letter, or "#" when it does not start with A-Z.
	 */
	public static String getAlpha(String sortKey) {
		if (sortKey == null || sortKey.trim().length() == 0) {
			return OTHER;
		}
		char c = Character.toUpperCase(sortKey.trim().charAt(0));
		return c >= 'A' && c <= 'Z' ? String.valueOf(c) : OTHER;
	}

	/**
	 * Upper-case index letter of a name: a leading Latin letter as is, a leading common Chinese
	 * character (GB2312 level 1) by the initial of its pinyin, anything else "#". Never empty.
	 */
	public static String getChineseFirstLetter(String name) {
		if (name == null || name.trim().length() == 0) {
			return OTHER;
		}
		char c = name.trim().charAt(0);
		if (c < 0x80) {
			return getAlpha(String.valueOf(c));
		}
		byte[] bytes;
		try {
			bytes = String.valueOf(c).getBytes("GB2312");
		} catch (UnsupportedEncodingException e) {
			return OTHER;
		}
		if (bytes.length != 2) {
			return OTHER;
		}
		int code = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
		for (int i = 0; i < LETTERS.length; i++) {
			if (code >= LETTER_STARTS[i] && code < LETTER_STARTS[i + 1]) {
				return String.valueOf(LETTERS[i]).toUpperCase(Locale.US);
			}
		}
		return OTHER;
	}
}
