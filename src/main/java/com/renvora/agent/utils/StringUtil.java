package com.renvora.agent.utils;

/**
 * Small text checks for what screens show and what forms accept.
 */
public class StringUtil {

    private StringUtil() {
    }

    /**
     * The text to show for a value that may be missing: "" for null or the literal "null" a
     * response can carry, else the value unchanged.
     */
    public static String parseEmpty(String str) {
        if (str == null || "null".equalsIgnoreCase(str.trim())) {
            return "";
        }
        return str;
    }

    /**
     * True for null, empty or blank-only input.
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.toString().trim().length() == 0;
    }

    /**
     * True when the text contains at least one digit (used to refuse names with numbers).
     */
    public static boolean hasDigit(CharSequence str) {
        if (str == null) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (Character.isDigit(str.charAt(i))) {
                return true;
            }
        }
        return false;
    }
}
