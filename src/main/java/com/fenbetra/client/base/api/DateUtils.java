package com.fenbetra.client.base.api;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    public static String formatDate(Date date, String format){
        // A new SimpleDateFormat is made on each call because instances are not thread-safe. The
        // default locale and time zone apply.
        SimpleDateFormat format1 = new SimpleDateFormat(format);
        return format1.format(date);
    }

    public static String formatMillis(long millis, String format) throws ParseException {
        Date date = normalizeDate(millis, format);
        return formatDate(date, format);
    }

    public  static String convertDateString(String dateStr,String format) throws ParseException {
        // The input must be in yyyy-MM-dd HH:mm:ss, whatever the output format is.
        Date date = parseDate(dateStr, "yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat format1 = new SimpleDateFormat(format);
        String ret = format1.format(date);
        return ret;
    }

    public static Date parseDate(String dateStr, String format) throws ParseException {
        SimpleDateFormat format1 = new SimpleDateFormat(format);
        Date date = format1.parse(dateStr);
        return date;
    }

    public static long parseToMillis(String date, String format) throws ParseException {
        Date dateVal = parseDate(date,format);
        if(dateVal == null)
            return 0;
        return toMillis(dateVal);
    }

    /**
     * The round trip drops precision finer than the format. With "yyyy-MM-dd", 15:30 on a day
     * becomes 00:00 that day in the default time zone.
     */
    public static Date normalizeDate(long millis, String format) throws ParseException {
        String retVal = formatDate(new Date(millis),format);
        return parseDate(retVal,format);
    }

    public static long toMillis(Date date){
        return date.getTime();
    }
}
