package com.caldador.mobile.util;

import java.util.regex.Pattern;

public class RegexUtils {

	/** A mainland mobile number: 11 digits, starting with 1 and then 3 to 9. */
	private static final Pattern CELL_PHONE = Pattern.compile("^1[3-9]\\d{9}$");

	/** True when the text (surrounding blanks ignored) is a mobile number. */
	public static boolean isCellPhoneNormal(String phone) {
		return phone != null && CELL_PHONE.matcher(phone.trim()).matches();
	}
}
