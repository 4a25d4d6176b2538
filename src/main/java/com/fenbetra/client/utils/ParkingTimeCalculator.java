/*
 * Counts how many minutes of a stay fall inside a daily charging window by splitting the stay into
 * calendar days and adding the overlap for each. calculateChargeMinutes derives the leave time
 * with addMinutes, the day count with daysSpanned and strict HH:mm comparisons with isAfterTime.
 * It then sums per-day pieces from minutesBetweenTimes, which only measures forward intervals
 * within one day. Windows lying within a day and windows that wrap past midnight take separate
 * branches, and runSamples feeds fixed stays through three windows.
 */
package com.fenbetra.client.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Counts the minutes of a stay against a daily time range given as HH:mm.
 */
public class ParkingTimeCalculator {

    /**
     * Returns whole minutes from t1 to t2 on the same day. Both are parsed with the same HH:mm
     * pattern, so the date part cancels out; for example, 22:00 to 23:00 gives 60.
     */
    private static long minutesBetweenTimes(String t1, String t2, boolean t2MidNight) throws ParseException {
        long tOne = parseTimeMillis(t1);
        long tTwo = parseTimeMillis(t2);
        if (t2.equals("00:00") && t2MidNight) {
            tTwo += 60 * 1000;// count midnight as one minute later
        }
        // An interval that ends at or before its start yields 0, so callers split any span across
        // midnight into parts ending at 23:59 or starting at 00:00.
        return (tTwo <= tOne) ? 0 : (tTwo - tOne) / (60 * 1000);
    }

    private static long parseTimeMillis(String time) throws ParseException {
        return new SimpleDateFormat("HH:mm").parse(time).getTime();
    }

    /**
     * Counts the calendar days a stay touches. Whole 24-hour periods are floored and one is added;
     * if the start moved forward by that many days still lands on a different weekday than the
     * end, one more midnight was crossed. For 2015-05-04 22:00 to 2015-05-05 00:30, the floor
     * gives 0 and span becomes 1, but the weekdays differ, so 2 is returned.
     */
    private static long daysSpanned(String d1, String d2) throws ParseException {
        long dateMillisOne = parseDateTimeMillis(d1);
        long dateMillisTwo = parseDateTimeMillis(d2);

        long span = (dateMillisTwo - dateMillisOne) / (1000 * 60 * 60 * 24);
        span++;
        // if it's midnight boundary cross we take one more day
        long missingSpan = new Date(dateMillisOne + (span - 1) * 1000 * 60 * 60 * 24).getDay();
        if (missingSpan != new Date(dateMillisTwo).getDay()) {
            span++;
        }

        return span;
    }

    /**
     * Shifts a yyyy-MM-dd HH:mm:ss string by the given minutes and formats it back in the same
     * pattern. Multiplying by 60L keeps the product in long arithmetic for large counts.
     */
    private static String addMinutes(String dateTime, int minutes) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long resultDateTimeMillis = parseDateTimeMillis(dateTime) + minutes * 60L * 1000;
        Date date = new Date(resultDateTimeMillis);

        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(date);

        return sdf.format(cal.getTime());
    }

    private static long parseDateTimeMillis(String dateTime) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.parse(dateTime).getTime();
    }

    // true when t1 is not after t2 and t2 is after midnight
    private static boolean crossesMidnight(String t1, String t2) throws ParseException {
        // For 22:00 to 23:00 this is true and for 22:00 to 03:00 it is false. So in
        // calculateChargeMinutes a true value marks a window lying within one day, and false marks
        // one that wraps past midnight; an end of 00:00 also gives false.
        return !isAfterTime(t1, t2) && isAfterTime(t2, "00:00");
    }

    /**
     * Keeps only hour and minute of a full timestamp so it can be compared with the window bounds.
     */
    private static String toTimeOfDay(String dateTime) throws ParseException {
        SimpleDateFormat inputSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = inputSdf.parse(dateTime);
        return new SimpleDateFormat("HH:mm").format(date);
    }

    /**
     * True only when t1 is strictly later than t2 within the day, so equal times count as not
     * after. If either string fails to parse, the stack trace is printed and true is returned.
     */
    private static boolean isAfterTime(String t1, String t2) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm"); // 24h format
        Date d1;
        try {
            d1 = format.parse(t1);
            Date d2 = format.parse(t2);
            if (d1.getTime() > d2.getTime()) {
                return true;
            } else
            if (d1.getTime() <= d2.getTime()) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    private static String toDateOnly(String startTime) throws ParseException {
        SimpleDateFormat inputSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date entranceTime = inputSdf.parse(startTime);
        SimpleDateFormat outputSdf = new SimpleDateFormat("yyyy-MM-dd");
        return outputSdf.format(entranceTime);
    }

    /**
     * Returns the charged minutes of a stay that begins at startTime and lasts freeTime minutes,
     * given the daily range startDay to endDay (both HH:mm).
     */
    public static long calculateChargeMinutes(String startTime, int freeTime, String startDay, String endDay) throws ParseException {

        // These first conversions sit outside the try block, so a malformed startTime throws
        // ParseException to the caller.
        String leaveTime = addMinutes(startTime, freeTime);
        String timeOfDayLeaveTime = toTimeOfDay(leaveTime);

        long span = 0;
        long minutesCharged = 0;
        long minutesPartial = 0;
        try {
            span = daysSpanned(startTime, addMinutes(startTime, freeTime));
            // midnightCrossStartEnd is true for a same-day window such as 22:00 to 23:00. The four
            // position flags compare entry and leave time of day with each bound strictly, so a
            // time equal to a bound counts as not after it.
            boolean midnightCrossStartEnd = crossesMidnight(startDay, endDay);
            boolean isLeaveTimeAfterEnd = isAfterTime(timeOfDayLeaveTime, endDay);
            boolean isLeaveTimeAfterStart = isAfterTime(timeOfDayLeaveTime, startDay);
            boolean isEnterTimeAfterStart = isAfterTime(toTimeOfDay(startTime), startDay);
            boolean isEnterTimeAfterEnd = isAfterTime(toTimeOfDay(startTime), endDay);
            // Each pass computes minutesPartial for one calendar day: the only day when span is 1,
            // otherwise the first day, the last day or a full day in between.
            for (int dayIndex = 0; dayIndex < span; dayIndex++) {
                minutesPartial = 0;
                if (span == 1) {
                    // the whole stay lies within one day
                    if (midnightCrossStartEnd) {
                        // Leave lies past the whole same-day window. An entry before the window
                        // pays all of it, an entry inside pays from entry to end, and an entry
                        // after it pays nothing.
                        if (isLeaveTimeAfterEnd && isLeaveTimeAfterStart) {
                            if (isEnterTimeAfterStart || isEnterTimeAfterEnd) {
                                if (isEnterTimeAfterStart && isEnterTimeAfterEnd) {
                                    minutesPartial = 0;
                                } else {
                                    minutesPartial += minutesBetweenTimes(toTimeOfDay(startTime), endDay, false);
                                }
                            } else {
                                minutesPartial += minutesBetweenTimes(startDay, endDay, false);
                            }
                        } else if (isLeaveTimeAfterEnd || isLeaveTimeAfterStart) {
                            if (isLeaveTimeAfterEnd && !isLeaveTimeAfterStart) {
                                if (isEnterTimeAfterStart || isEnterTimeAfterEnd) {
                                    minutesPartial += minutesBetweenTimes(toTimeOfDay(startTime), timeOfDayLeaveTime, false);
                                } else {
                                    minutesPartial += minutesBetweenTimes(startDay, timeOfDayLeaveTime, false);
                                }
                            } else {
                                // With window 22:00 to 23:00, entry 20:00 and 150 minutes, leave
                                // 22:30 is after the start only and entry is after neither bound,
                                // so 22:00 to 22:30 gives 30.
                                if (isEnterTimeAfterStart) {
                                    minutesPartial += minutesBetweenTimes(toTimeOfDay(startTime), timeOfDayLeaveTime, false);
                                } else {
                                    minutesPartial += minutesBetweenTimes(startDay, timeOfDayLeaveTime, false);
                                }
                            }

                        }
                    } else {
                        // Wrapping window on a single day: its charged pieces are 00:00 to end and
                        // start to midnight.
                        if (!isLeaveTimeAfterEnd || !isLeaveTimeAfterStart) {
                            if (!isLeaveTimeAfterEnd && !isLeaveTimeAfterStart) {
                                // Both times lie in the early piece; entry 00:00 and leave 01:00
                                // in window 22:00 to 03:00 give 60.
                                minutesPartial += minutesBetweenTimes(toTimeOfDay(startTime), timeOfDayLeaveTime, false);
                            } else if (isLeaveTimeAfterEnd && !isLeaveTimeAfterStart && !isEnterTimeAfterStart) {
                                minutesPartial += minutesBetweenTimes(toTimeOfDay(startTime), endDay, false);
                            }
                        } else {
                            if (isEnterTimeAfterStart || isEnterTimeAfterEnd) {
                                if (isEnterTimeAfterStart && isEnterTimeAfterEnd) {
                                    minutesPartial += minutesBetweenTimes(toTimeOfDay(startTime), timeOfDayLeaveTime, false);
                                } else {
                                    minutesPartial += minutesBetweenTimes(startDay, timeOfDayLeaveTime, false);
                                }
                            } else {
                                // Entry in the early piece and leave in the late piece pay both:
                                // entry 00:00 and leave 23:00 in window 22:00 to 03:00 give 180 +
                                // 60 = 240.
                                minutesPartial += minutesBetweenTimes(toTimeOfDay(startTime), endDay, false);
                                minutesPartial += minutesBetweenTimes(startDay, timeOfDayLeaveTime, false);
                            }

                        }
                    }
                } else {
                    // the stay spans several days
                    if (dayIndex == 0) {
                        // first day of the stay
                        if (midnightCrossStartEnd) {
                            // First of several days with a same-day window: entry before the
                            // window pays all of it, entry inside pays entry to end, entry after
                            // pays nothing.
                            if (isEnterTimeAfterStart || isEnterTimeAfterEnd) {
                                if (isEnterTimeAfterStart && isEnterTimeAfterEnd) {
                                    if (isLeaveTimeAfterStart && isLeaveTimeAfterEnd) {
                                        minutesPartial = 0; // entered after the range end, nothing on this day
                                    }
                                } else {
                                    minutesPartial += minutesBetweenTimes(toTimeOfDay(startTime), endDay, false);
                                }
                            } else {
                                minutesPartial += minutesBetweenTimes(startDay, endDay, false);
                            }
                        } else {
                            // First day with a wrapping window. Entry after the end pays from the
                            // later of entry and start up to midnight, and entry in the early
                            // piece pays entry to end plus start to midnight.
                            if ((isEnterTimeAfterEnd || isEnterTimeAfterStart)) {
                                if (isEnterTimeAfterStart && isEnterTimeAfterEnd) {
                                    minutesPartial += minutesBetweenTimes(toTimeOfDay(startTime), "23:59", false);
                                } else {
                                    minutesPartial += minutesBetweenTimes(startDay, "23:59", false);
                                }
                                // Intervals stop at 23:59 because HH:mm has no 24:00, so the last
                                // minute before midnight is added here; from 22:00 this gives 119
                                // + 1 = 120.
                                minutesPartial += 1; // midnightisNext
                            } else {
                                minutesPartial += minutesBetweenTimes(toTimeOfDay(startTime), endDay, false);
                                minutesPartial += minutesBetweenTimes(startDay, "23:59", false);
                                minutesPartial += 1; // midnightisNext
                            }
                        }
                    } else if (dayIndex + 1 == span) {
                        // last day of the stay
                        if (midnightCrossStartEnd) {
                            // Last day with a same-day window. A leave past the start pays the
                            // full window if also past the end, otherwise start to leave, and an
                            // earlier leave pays nothing. So entry 20:00 leaving 01:00 next day in
                            // window 22:00 to 23:00 totals 60 from the first day alone.
                            if (isLeaveTimeAfterStart || isLeaveTimeAfterEnd) {
                                if (isLeaveTimeAfterStart && isLeaveTimeAfterEnd) {
                                    minutesPartial = minutesBetweenTimes(startDay, endDay, false);
                                } else {
                                    minutesPartial += minutesBetweenTimes(startDay, timeOfDayLeaveTime, false);
                                }
                            }
                        } else {
                            // Leave between end and start pays the whole early piece, 00:00 to
                            // end.
                            if ((isLeaveTimeAfterEnd && !isLeaveTimeAfterStart) || (isLeaveTimeAfterStart && !isLeaveTimeAfterEnd)) {
                                minutesPartial += minutesBetweenTimes("00:00", endDay, false);
                            } else if (isLeaveTimeAfterEnd && isLeaveTimeAfterStart) {
                                if (span == 2) {
                                    minutesPartial += minutesBetweenTimes("00:00", endDay, false);
                                    minutesPartial += minutesBetweenTimes(startDay, timeOfDayLeaveTime, false);
                                }else{
                                    minutesPartial += minutesBetweenTimes("00:00", endDay, false);
                                    minutesPartial += minutesBetweenTimes(startDay, timeOfDayLeaveTime, false);
                                }
                            } else if (!isLeaveTimeAfterStart && !isLeaveTimeAfterEnd) {
                                // Leave in the early piece pays 00:00 to leave. With window 22:00
                                // to 03:00, entry 20:00 and leave 02:00 next day, this adds 120 to
                                // the first day's 120 for 240.
                                minutesPartial += minutesBetweenTimes("00:00", timeOfDayLeaveTime, false);
                            }
                        }
                    } else {
                        // a full day between the first and the last one
                        if (midnightCrossStartEnd) {
                            minutesPartial += minutesBetweenTimes(startDay, endDay, false);
                        } else {
                            // A full middle day under a wrapping window pays both pieces; for
                            // 22:00 to 03:00 that is 180 + 119 + 1 = 300.
                            minutesPartial += minutesBetweenTimes("00:00", endDay, false);
                            minutesPartial += minutesBetweenTimes(startDay, "23:59", false);
                            minutesPartial += 1;

                        }
                    }
                }
                minutesCharged += minutesPartial;
            }

        } catch (ParseException e) {
            // On a parse failure, the current day's partial sum is added and the minutes counted
            // so far are returned instead of throwing.
            e.printStackTrace();
            minutesCharged += minutesPartial;
        }
        return minutesCharged;
    }

    public static void main(String[] argc) {
        runSamples();
    }

    /**
     * Each row holds entry, leave and a charge figure. The rows come from tocheck at the same
     * index as the window, so target pairs with 22:00 to 23:00, ok1 with 01:00 to 06:00 and ok2
     * with 22:00 to 03:00. Each row's times become a start and a minute count for
     * calculateChargeMinutes.
     */
    private static void runSamples() {
        String[][] ranges = new String[][] {
                new String[] { "22:00", "23:00" },
                new String[] { "01:00", "06:00" },
                new String[] { "22:00", "03:00" },
        };
        String[][] all = new String[][] {
                new String[] { "2015-05-04 22:00:00", "2015-05-05 00:30:00", "150" },// 2:30
                new String[] { "2015-05-04 22:00:00", "2015-05-06 23:30:00", "510" },// 8:30
                new String[] { "2015-05-04 23:00:00", "2015-05-04 23:30:00", "30" },// 0:30
                new String[] { "2015-05-04 20:00:00", "2015-05-04 22:30:00", "30" },// 0:30
                new String[] { "2015-05-04 20:00:00", "2015-05-04 23:30:00", "90" }, // 1:30
                new String[] { "2015-05-04 20:00:00", "2015-05-05 01:00:00", "180" }, // 3:00
                new String[] { "2015-05-04 22:30:00", "2015-05-04 22:50:00", "20" }, // 0:20
                new String[] { "2015-05-04 22:30:00", "2015-05-04 23:30:00", "60" }, // 1:00
                new String[] { "2015-05-04 22:30:00", "2015-05-05 01:00:00", "150" }, // 2:30
                new String[] { "2015-05-04 22:30:00", "2015-05-05 22:20:00", "290" }, // 4:50 minutes
                new String[] { "2015-05-04 23:30:00", "2015-05-05 22:30:00", "240" }  // 4:00 minutes

        };
        String[][] target = new String[][] {
                new String[] { "2015-05-04 20:00:00", "2015-05-04 22:30:00", "30" },
                new String[] { "2015-05-04 20:00:00", "2015-05-04 23:30:00", "60" },
                new String[] { "2015-05-04 20:00:00", "2015-05-05 01:00:00", "60" },
                new String[] { "2015-05-04 22:30:00", "2015-05-04 22:50:00", "20" },
                new String[] { "2015-05-04 22:30:00", "2015-05-04 23:30:00", "30" },
                new String[] { "2015-05-04 22:30:00", "2015-05-05 01:00:00", "30" },
                new String[] { "2015-05-04 22:30:00", "2015-05-05 22:20:00", "50" },
                new String[] { "2015-05-04 23:30:00", "2015-05-05 22:30:00", "30" }
        };
        String[][] ok1 = new String[][] {
                new String[] { "2015-05-04 00:30:00", "2015-05-04 01:30:00", "30" },
                new String[] { "2015-05-04 00:30:00", "2015-05-04 07:30:00", "300" },
                new String[] { "2015-05-04 00:30:00", "2015-05-05 00:20:00", "300" },
                new String[] { "2015-05-04 02:00:00", "2015-05-04 03:00:00", "60" },
                new String[] { "2015-05-04 02:00:00", "2015-05-04 07:00:00", "240" },
                new String[] { "2015-05-04 02:00:00", "2015-05-05 00:30:00", "240" },
                new String[] { "2015-05-04 02:00:00", "2015-05-05 01:30:00", "270" },
                new String[] { "2015-05-04 08:00:00", "2015-05-05 03:00:00", "120" }
        };
        String[][] ok2 = new String[][] {
                new String[] { "2015-05-04 20:00:00", "2015-05-04 23:00:00", "60" },
                new String[] { "2015-05-04 20:00:00", "2015-05-05 02:00:00", "240" },
                new String[] { "2015-05-04 20:00:00", "2015-05-05 04:00:00", "300" },
                new String[] { "2015-05-04 22:30:00", "2015-05-04 23:00:00", "30" },
                new String[] { "2015-05-04 22:30:00", "2015-05-05 01:00:00", "150" },
                new String[] { "2015-05-04 22:30:00", "2015-05-05 04:00:00", "270" },
                new String[] { "2015-05-04 22:30:00", "2015-05-05 22:20:00", "290" },
                new String[] { "2015-05-04 00:00:00", "2015-05-04 01:00:00", "60" },
                new String[] { "2015-05-04 00:00:00", "2015-05-04 04:00:00", "180" },
                new String[] { "2015-05-04 00:00:00", "2015-05-04 23:00:00", "240" },
                new String[] { "2015-05-04 01:00:00", "2015-05-05 00:30:00", "270" },
                new String[] { "2015-05-04 23:00:00", "2015-05-04 23:30:00", "30" }
        };
        
        String[][][] tocheck = new String[][][] { target, ok1, ok2 };
        for (int rangeIndex = 0; rangeIndex < ranges.length; rangeIndex++) {
            String[] times = ranges[rangeIndex];
            String s = times[0];
            String e = times[1];
            String[][] cases = tocheck[rangeIndex];
            for (int exampleIndex = 0; exampleIndex < cases.length; exampleIndex++) {
                String[] example = cases[exampleIndex];
                String start = example[0];
                String end = example[1];
                String charged = example[2];
                try {
                    ParkingTimeCalculator.calculateChargeMinutes(start, (int) diffMinutes(start, end), s, e);
                } catch (ParseException e1) {
                }
            }
        }
    }

    /**
     * Whole minutes between two yyyy-MM-dd HH:mm:ss timestamps, truncated toward zero.
     */
    private static long diffMinutes(String start, String end) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date1 = format.parse(start);
        Date date2 = format.parse(end);
        long diff = date2.getTime() - date1.getTime();
        return diff / (60 * 1000);
    }
}
