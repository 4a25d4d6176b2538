package com.fenbetra.client.utils;

import com.fenbetra.client.base.api.DateUtils;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

/** How much of a trip falls into a fee's night window (New_FeeDetail picks the night tariff when any does). */
public class BillingTimeCalculator {

	/**
	 * Minutes of the trip that starts at pickupTime (server format) and lasts minutes (a trip of no
	 * length counts its start) that lie between nightStart and nightEnd ("HH:mm", the window may
	 * pass midnight).
	 */
	public static long nightMinutes(String pickupTime, int minutes, String nightStart, String nightEnd)
			throws ParseException {
		Date pickup = DateUtils.parse(pickupTime);
		if (pickup == null) {
			throw new ParseException(pickupTime, 0);
		}
		int start = minuteOfDay(nightStart), end = minuteOfDay(nightEnd);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(pickup);
		int first = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
		long night = 0;
		for (int m = 0; m < Math.max(minutes, 1); m++) {
			int t = (first + m) % (24 * 60);
			if (start <= end ? t >= start && t < end : t >= start || t < end) {
				night++;
			}
		}
		return night;
	}

	private static int minuteOfDay(String time) throws ParseException {
		String[] parts = time == null ? new String[0] : time.trim().split(":");
		try {
			return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
		} catch (RuntimeException e) {
			throw new ParseException(String.valueOf(time), 0);
		}
	}
}
