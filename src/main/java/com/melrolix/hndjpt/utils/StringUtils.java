package com.melrolix.hndjpt.utils;

/**
 * Null-safe string helpers. Empty means null or ""; blank means null or only whitespace.
 */
public final class StringUtils {

	private StringUtils() {
	}

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isNotEmpty(String s) {
		return !isEmpty(s);
	}

	public static boolean isBlank(String s) {
		// Uses trim(), which drops only characters up to the space, so " \t" counts as blank.
		return s == null || s.trim().length() == 0;
	}

	public static boolean isNotBlank(String s) {
		return !isBlank(s);
	}

	public static String nullToEmpty(String s) {
		return s == null ? "" : s;
	}

	/**
	 * Null stays null.
	 */
	public static String trim(String s) {
		return s == null ? null : s.trim();
	}

	public static String trimToEmpty(String s) {
		return s == null ? "" : s.trim();
	}

	/**
	 * A server value made safe to split and compare: never null, no surrounding blanks.
	 */
	public static String normalize(String s) {
		// Unlike trim(s), null becomes "" here.
		return trimToEmpty(s);
	}

	/**
	 * A text to show or split (a name, a comma list of pictures): never null.
	 */
	public static String formatText(String s) {
		return nullToEmpty(s);
	}

	/**
	 * Same result as nullToEmpty; nothing else is done to the text.
	 */
	public static String join(String s) {
		return nullToEmpty(s);
	}

	public static String toSafeString(String s) {
		return nullToEmpty(s);
	}
}
