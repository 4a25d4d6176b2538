/*
 * Inline form of the date-time picker: a LinearLayout holding date, 12-hour hour, 上午/下午 and
 * quarter-hour minute wheels, set from the current clock when built. Every constructor runs
 * initView(), which inflates the layout and adds it as the only child. applySelectedTime() reads
 * the wheels on demand and converts the 12-hour choice back to a 24-hour Date, so there are no
 * listeners or popup.
 */
package com.fenbetra.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.fenbetra.client.R;
import com.fenbetra.client.adapter.wheel.DateAdapter;

import java.util.Calendar;
import java.util.Date;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

public class DateTimePickView extends LinearLayout {

	private WheelView hourWheel, minsWheel, ampmWheel, dateWheel;
	private DateAdapter dateAdapter;

	private View contentView;
	private Context context;

	public DateTimePickView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	public DateTimePickView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public DateTimePickView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	private void initView() {
		contentView = LayoutInflater.from(context).inflate(
				R.layout.date_time_view, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		contentView.setLayoutParams(params);

		Calendar calendar = Calendar.getInstance();

		hourWheel = (WheelView) contentView.findViewById(R.id.hour);
		minsWheel = (WheelView) contentView.findViewById(R.id.mins);
		ampmWheel = (WheelView) contentView.findViewById(R.id.ampm);
		dateWheel = (WheelView) contentView.findViewById(R.id.date);

		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(
				context, new String[] { "上午", "下午" });
		adapter.setTextSize(16);
		ampmWheel.setViewAdapter(adapter);
		dateAdapter = new DateAdapter(context);
		dateAdapter.setTextSize(10);
		dateWheel.setViewAdapter(new DateAdapter(context));

		// Item index i shows hour i + 1, so index 0 is "01" and index 11 is "12".
		NumericWheelAdapter hourAdapter = new NumericWheelAdapter(context, 1, 12,
				"%02d");
		hourAdapter.setTextSize(16);
		hourWheel.setViewAdapter(hourAdapter);

		NumericWheelAdapter minuteAdapter = new NumericWheelAdapter(context, 0, 59, 15,
				"%02d");
		minuteAdapter.setTextSize(16);
		minsWheel.setViewAdapter(minuteAdapter);
		minsWheel.setCyclic(true);

		// Calendar.HOUR runs 0 to 11, with 0 meaning 12. At 15:00 HOUR is 3, (3 + 11) % 12 = 2,
		// which shows "03"; at noon HOUR is 0, giving 11, which shows "12".
		hourWheel.setCurrentItem((calendar.get(Calendar.HOUR) + 11) % 12);
		// Calendar.AM_PM is 0 for AM and 1 for PM, matching the order 上午, 下午 in the array.
		ampmWheel.setCurrentItem(calendar.get(Calendar.AM_PM));
		minsWheel.setCurrentItem(calendar.get(Calendar.MINUTE));

		addView(contentView);
	}

	/**
	 * Puts the chosen hour and minute, with seconds at zero, on the Date that dateAdapter returns
	 * for the selected day.
	 */
	public Date applySelectedTime() {

		Date date = dateAdapter.getDate(dateWheel
				.getCurrentItem());
		// Hour index plus 1, with 12 wrapped to 0, plus 12 for 下午. "01" 下午 gives 1+12 = 13, "11" 上午
		// gives 11 and "12" 上午 gives 0.
		date.setHours((hourWheel.getCurrentItem() + 1) % 12 + ampmWheel.getCurrentItem() * 12);
		// Minute index 1 becomes 15 and index 3 becomes 45.
		date.setMinutes(minsWheel.getCurrentItem() * 15);
		date.setSeconds(0);
		return date;
	}
}
