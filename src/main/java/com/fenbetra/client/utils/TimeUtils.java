package com.fenbetra.client.utils;

import com.fenbetra.client.base.api.DateUtils;

import java.util.Date;

/**
 * Order times, in the server's format (DateUtils.SERVER_FORMAT) or shown to the user
 * (DateUtils.DISPLAY_FORMAT).
 */
public class TimeUtils {

    public static Date parse(String time) {
        return DateUtils.parse(time);
    }

    /** Milliseconds of a server time; 0 when the text is no time. */
    public static long toMillis(String time) {
        Date date = parse(time);
        return date == null ? 0 : date.getTime();
    }

    public static Date dateAfterMinutes(int minutes) {
        return DateUtils.addMinutes(minutes);
    }

    public static Date getTimeAfter(int minutes) {
        return DateUtils.addMinutes(minutes);
    }

    public static String formatAfterMinutes(int minutes) {
        return formatForServer(DateUtils.addMinutes(minutes));
    }

    public static String timeAfterMinutes(int minutes) {
        return formatForServer(DateUtils.addMinutes(minutes));
    }

    public static String formatForServer(Date date) {
        return DateUtils.formatDate(date);
    }

    public static String formatOrderTime(Date date) {
        return DateUtils.formatDate(date);
    }

    public static String formatForDisplay(Date date) {
        return DateUtils.formatDisplayTime(date);
    }

    public static String formatDisplayTime(Date date) {
        return DateUtils.formatDisplayTime(date);
    }

    /** A server time moved by some minutes, in the server's format; text that is no time stays. */
    public static String addMinutes(String time, int minutes) {
        Date date = parse(time);
        return date == null ? time : formatForServer(new Date(date.getTime() + minutes * 60000L));
    }

    public static String offsetTime(String time, int minutes) {
        return addMinutes(time, minutes);
    }
}
