package com.melrolix.hndjpt.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as text. The forms without a pattern give "yyyy-MM-dd HH:mm:ss"; a null date gives "".
 */
public final class DateUtils {

	private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

	private DateUtils() {
	}

	public static String format(Date date, String pattern) {
		// A new formatter per call because SimpleDateFormat is not thread-safe. Locale.CHINA fixes
		// the output whatever the device locale.
		return date == null ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	public static String format(Date date) {
		return format(date, DEFAULT_PATTERN);
	}

	public static String formatDate(Date date, String pattern) {
		return format(date, pattern);
	}

	/**
	 * The "last updated" label of the pull-to-refresh lists.
	 */
	public static String formatDate(Date date) {
		return format(date, DEFAULT_PATTERN);
	}

	public static String formate(Date date, String pattern) {
		return format(date, pattern);
	}

	public static String formate(Date date) {
		// Unlike format(date), this one-argument form gives only the day, with no time.
		return format(date, "yyyy-MM-dd");
	}

	public static String handleDate(Date date, String pattern) {
		return format(date, pattern);
	}

	/**
	 * Today, as appended to a new message's title.
	 */
	public static String getDateString() {
		return format(new Date(), "yyyy-MM-dd");
	}
}
