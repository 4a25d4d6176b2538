/*
 * Turns departure timestamps in yyyy-MM-dd HH:mm:ss form into Chinese display text: a countdown in
 * hours and minutes, a day label with weekday and time, or a short day-and-time label.
 * formatDepartureTime builds its text from relativeDayLabel and weekdayName, and setDepartureText
 * puts that text into a TextView. On a parse failure each formatter gives a fallback: a zero
 * countdown, an empty string, or the input unchanged.
 */
package com.fenbetra.client.activity.minibus.utils;

import android.widget.TextView;

import com.fenbetra.client.base.api.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTextUtils {

	/**
	 * 将发车时间设置到TextView中
	 * 
	 * @param date
	 *            格式为:yyyy-MM-dd HH:mm:ss
	 */
	public static void setDepartureText(TextView startDateTextView, String date) {
		startDateTextView.setText(formatDepartureTime(date));
	}

	/**
	 * 将发车时间转化为倒计时格式的字符串
	 */
	public static String countdownText(String date) {
		try {
			long time = DateUtils.parseToMillis(date, "yyyy-MM-dd HH:mm:ss");
			long currentTime = System.currentTimeMillis();
			// A departure time already passed shows zero minutes rather than a negative count.
			if ((currentTime - time) > 0) {
				return "距出发0分钟";
			}
			// Integer division truncates to whole minutes, so 90 seconds left becomes 1.
			time = (time - currentTime) / 1000 / 60;
			// Departures 15 or fewer minutes away come wrapped in an HTML red font tag.
			if (time <= 15) {
				return "<font color=red>距出发" + time + "分</font>";
			}
			String msg = "";
			long h = 0;
			// Only counts strictly above 60 split into hours. For example, 135 becomes 2 and 15,
			// giving "距出发2时15分", while exactly 60 stays "60分".
			if (time > 60) {
				h = time / 60;
				time = time % 60;
			}
			msg += time + "分";
			if (h > 0) {
				msg = h + "时" + msg;
			}
			msg = "距出发" + msg;
			return msg;
		} catch (ParseException e) {
			e.printStackTrace();
			return "距出发0分钟";
		}
	}

	/**
	 * 格式化发车时间,返回形如:今天(周六) 14:30 和明天(周五) 14:20 的格式.
	 * 
	 * @param date
	 *            参数的格式是: "yyyy-MM-dd HH:mm:ss".如2014-06-10 14:30:00
	 */
	public static String formatDepartureTime(String date) {

		try {
			Date d = DateUtils.parseDate(date, "yyyy-MM-dd HH:mm:ss");
			// The date is formatted as M月d日 because relativeDayLabel compares against today in
			// that same pattern.
			String time = relativeDayLabel(DateUtils.formatDate(d, "M月d日"));
			time += "(" + weekdayName(d) + ")";
			time += " " + DateUtils.formatDate(d, "HH:mm");
			return time;
		} catch (ParseException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 将时间格式化为: 今天/明天/M月d日 + 时:分
	 */
	public static String formatDayAndTime(String dateTime) {
		Calendar currentDay = Calendar.getInstance();
		Calendar targetDay = Calendar.getInstance();

		try {
			int currentDate = currentDay.get(Calendar.DAY_OF_MONTH);
			targetDay.setTime(DateUtils.parseDate(dateTime,
					"yyyy-MM-dd HH:mm:ss"));
			int targetDate = targetDay.get(Calendar.DAY_OF_MONTH);

			String date = null;
			// Only the day-of-month numbers are compared. For example, on the 31st a target on the
			// 1st falls to the month-and-day branch.
			if (currentDate == targetDate) {
				date = "今天";
			} else if (targetDate - currentDate == 1) {
				date = "明天";
			} else {
				// Calendar.MONTH counts from zero, hence the +1.
				date = targetDay.get(Calendar.MONTH) + 1 + "月" + targetDate
						+ "日";
			}

			// Hours and minutes are not zero-padded, so 09:05 becomes "9:5".
			String hours = targetDay.get(Calendar.HOUR_OF_DAY) + "";
			String min = targetDay.get(Calendar.MINUTE) + "";

			return date + " " + hours + ":" + min;

		} catch (ParseException e) {
			e.printStackTrace();
			return dateTime;
		}
	}

	/**
	 * 从日期中获取相对日期描述,今天,明天,后天
	 */
	public static String relativeDayLabel(String date) {
		// The label has no year, so a matching month and day in any year counts as a match.
		SimpleDateFormat format = new SimpleDateFormat("M月d日");
		Calendar today = Calendar.getInstance();

		// 判断是否是今天
		if (format.format(today.getTime()).equals(date)) {
			return "今天";
		}

		// 判断是否是明天
		Calendar tomorrow = Calendar.getInstance();
		// roll changes only the day of year and leaves the year as it is, so on the last day of a
		// year it wraps to the start of that same year.
		tomorrow.roll(Calendar.DAY_OF_YEAR, 1);
		if (format.format(tomorrow.getTime()).equals(date)) {
			return "明天";
		}

		// 判断是否是后天
		Calendar afterTomorrow = Calendar.getInstance();
		afterTomorrow.roll(Calendar.DAY_OF_YEAR, 2);
		if (format.format(afterTomorrow.getTime()).equals(date)) {
			return "后天";
		}

		// A date that is none of the three days is returned unchanged.
		return date;
	}

	public static String weekdayName(Date date) {
		String dayOfWeek = "";
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		int day = calendar.get(Calendar.DAY_OF_WEEK);
		switch (day) {
		case Calendar.SUNDAY:
			dayOfWeek = "周日";
			break;
		case Calendar.MONDAY:
			dayOfWeek = "周一";
			break;
		case Calendar.TUESDAY:
			dayOfWeek = "周二";
			break;
		case Calendar.WEDNESDAY:
			dayOfWeek = "周三";
			break;
		case Calendar.THURSDAY:
			dayOfWeek = "周四";
			break;
		case Calendar.FRIDAY:
			dayOfWeek = "周五";
			break;
		case Calendar.SATURDAY:
			dayOfWeek = "周六";
			break;
		}
		return dayOfWeek;
	}

}
