/*
 * Formats and parses dates with SimpleDateFormat patterns given by the caller. Each call builds a
 * new formatter, so no formatter state is shared between calls. formatMillis and parseToMillis
 * chain these steps with conversion to and from milliseconds.
 */
package com.fenbetra.client.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

	public static String formatDate(Date date, String pattern) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
		return simpleDateFormat.format(date);
	}

	public static String formatMillis(long millis, String pattern) throws ParseException {
		Date date = millisToDate(millis, pattern);
		return formatDate(date, pattern);
	}

	public static Date parseDate(String date, String pattern) throws ParseException {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
		return simpleDateFormat.parse(date);
	}

	public static long parseToMillis(String dateString, String pattern) throws ParseException {
		Date date = parseDate(dateString, pattern);
		if (date == null) {
			return 0;
		}
		return toMillis(date);
	}

	/**
	 * Formats the instant with the pattern and parses it back, so only the fields the pattern
	 * holds survive. With "yyyy-MM-dd", any time on a day comes back as that day's midnight in the
	 * default time zone.
	 */
	public static Date millisToDate(long millis, String pattern) throws ParseException {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
		String output = formatDate(new Date(millis), pattern);
		return simpleDateFormat.parse(output); // round-trip through the pattern to drop fields it does not contain
	}

	public static long toMillis(Date date) {
		return date.getTime();
	}

}
