/*
 * Converts between Date, epoch milliseconds and text, using SimpleDateFormat patterns passed by
 * the caller or the three defined here. The first group of methods throws ParseException on bad
 * text. The later string helpers go through parse, which returns null instead of throwing, so
 * formatDate(String, String) can hand unparseable text back unchanged. Each call makes a new
 * SimpleDateFormat with the default locale and time zone.
 */
package com.fenbetra.client.base.api;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    public static String formatDate(Date date, String format){
        SimpleDateFormat format1 = new SimpleDateFormat(format);
        return format1.format(date);
    }

    public static String formatMillis(long millis, String format) throws ParseException {
        Date date = normalizeDate(millis, format);
        return formatDate(date, format);
    }

    public  static String convertDateString(String dateStr,String format) throws ParseException {
        // The input must be in the server pattern, whatever format is asked for; format applies
        // only to the output.
        Date date = parseDate(dateStr, "yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat format1 = new SimpleDateFormat(format);
        return format1.format(date);
    }

    public static Date parseDate(String dateStr, String format) throws ParseException {
        SimpleDateFormat format1 = new SimpleDateFormat(format);
        return format1.parse(dateStr);
    }

    public static long parseToMillis(String date, String format) throws ParseException {
        Date dateVal = parseDate(date,format);
        if(dateVal == null)
            return 0;
        return toMillis(dateVal);
    }

    /**
     * Truncates millis to the precision of the pattern by formatting and then reparsing. With
     * yyyy-MM-dd, a moment at 15:30 comes back as midnight of that day in the default time zone.
     */
    public static Date normalizeDate(long millis, String format) throws ParseException {
        String retVal = formatDate(new Date(millis),format);
        return parseDate(retVal,format);
    }

    public static long toMillis(Date date){
        return date.getTime();
    }

    /** The server's time format, as order times are sent and received. */
    public static final String SERVER_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final String DAY_FORMAT = "yyyy-MM-dd";
    /**
     * Single-digit months and days get no leading zero, while hours and minutes always show two
     * digits.
     */
    public static final String DISPLAY_FORMAT = "M月d日 HH:mm";

    public static String formatDate(Date date) {
        return formatDate(date, SERVER_FORMAT);
    }

    public static String format(Date date) {
        return formatDate(date, SERVER_FORMAT);
    }

    public static String formatOrderTime(Date date) {
        return formatDate(date, SERVER_FORMAT);
    }

    public static String formatRequestTime(Date date) {
        return formatDate(date, SERVER_FORMAT);
    }

    public static String formatDisplayTime(Date date) {
        return formatDate(date, DISPLAY_FORMAT);
    }

    public static String formatDate(Calendar calendar) {
        return formatDate(calendar.getTime(), DAY_FORMAT);
    }

    /** Rewrites a server time (or day) in another format; text that is no time stays as it is. */
    public static String formatDate(String time, String format) {
        Date date = parse(time);
        return date == null ? time : formatDate(date, format);
    }

    public static String formatTime(String time, String format) {
        return formatDate(time, format);
    }

    public static String formatTime(String time) {
        // Drops seconds, so a server time ending in 08:30:00 comes back ending in 08:30.
        return formatDate(time, "yyyy-MM-dd HH:mm");
    }

    public static String format(String time) {
        return formatTime(time);
    }

    /** A server time ("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm") or a day; null when it is neither. */
    public static Date parse(String time) {
        if (time == null) {
            return null;
        }
        // Order matters, with the longest pattern first. SimpleDateFormat.parse(String) may stop
        // before the end of the text, so if the day pattern were tried first it would accept a
        // full server time and drop its clock part.
        for (String format : new String[]{SERVER_FORMAT, "yyyy-MM-dd HH:mm", DAY_FORMAT}) {
            try {
                // The text is trimmed so surrounding spaces don't block a match, and the first
                // pattern that parses wins.
                return parseDate(time.trim(), format);
            } catch (ParseException e) {
                // try the next format
            }
        }
        return null;
    }

    public static Date parseDate(String time) {
        return parse(time);
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    public static long getCurrentTime() {
        return now();
    }

    /** The time a booking for "now" is made for: a quarter of an hour ahead. */
    public static long getDelayedTime() {
        return addMinutes(15).getTime();
    }

    public static Date getCurrentDate() {
        return new Date();
    }

    public static String getToday() {
        return formatDate(new Date(), DAY_FORMAT);
    }

    public static String getTodayString() {
        return getToday();
    }

    public static Date addMinutes(int minutes) {
        // The long factor keeps the multiplication out of int overflow. 15 minutes adds 900000 ms,
        // and negative minutes give a time in the past.
        return new Date(now() + minutes * 60000L);
    }

    public static Date getDateAfter(int minutes) {
        return addMinutes(minutes);
    }

    public static Date getFutureDate(int minutes) {
        return addMinutes(minutes);
    }

    public static Date getDateAfterDays(int days) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add rolls over into the next month or year as needed and keeps the current
        // clock time.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    /** Calendar days from the day of start to the day of end. */
    public static int daysBetween(Date start, Date end) {
        // Both ends are moved to local midnight first, so only the calendar day counts. Rounding
        // covers days of 23 or 25 hours around daylight-saving changes, whose difference is not an
        // exact multiple of 86400000. An end before the start gives a negative count.
        return (int) Math.round((startOfDay(end) - startOfDay(start)) / 86400000.0);
    }

    private static long startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** Monday to Friday. */
    public static boolean isWorkday(Calendar calendar) {
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        // Only the weekday of the calendar is checked; holidays are not considered.
        return day != Calendar.SATURDAY && day != Calendar.SUNDAY;
    }
}
