package com.fenbetra.client.activity.bookcar;

import java.util.Calendar;

import com.fenbetra.client.R;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

/**
 * Unlocks New_Order_RightNow's bookable times. On the date wheel "现在" (0) locks the hour and
 * minute wheels at the current time (time mode 0); today (1) offers the times from the earliest
 * bookable one (mode 1); a later day offers the whole day (mode 2). In mode 1 the earliest hour
 * starts at the earliest minute, and every later hour at 0.
 */
class WheelChangeListener implements OnWheelChangedListener {
	private final New_Order_RightNow activity;
	private final NumericWheelAdapter hourAdapter;
	private final NumericWheelAdapter minuteAdapter;

	WheelChangeListener(New_Order_RightNow activity, NumericWheelAdapter hourAdapter,
			NumericWheelAdapter minuteAdapter) {
		this.activity = activity;
		this.hourAdapter = hourAdapter;
		this.minuteAdapter = minuteAdapter;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel.getId() == activity.dateWheelId) {
			if (newValue == 0) {
				wholeDay(0, R.color.gray_color3, false);
				activity.hourWheel.setCurrentItem(activity.calendar.get(Calendar.HOUR_OF_DAY));
				activity.minuteWheel.setCurrentItem(activity.calendar.get(Calendar.MINUTE));
			} else if (newValue == 1) {
				activity.timeMode = 1;
				activity.baseHour = activity.hourStart;
				activity.baseMinute = activity.minuteStart;
				activity.hourWheel.setViewAdapter(new NumericWheelAdapter(activity,
						activity.isNextDay ? activity.hourStart - 1 : activity.hourStart, 23, "%02d点"));
				activity.minuteWheel.setViewAdapter(new NumericWheelAdapter(activity, activity.minuteStart, 59, "%02d分"));
				activity.hourWheel.setCurrentItem(0);
				activity.minuteWheel.setCurrentItem(0);
				activity.hourWheel.setEnabled(!activity.isNextDay);
				activity.minuteWheel.setEnabled(true);
			} else {
				wholeDay(2, R.color.black, true);
			}
		} else if (wheel.getId() == activity.hourWheelId && activity.timeMode == 1) {
			activity.baseMinute = newValue == 0 ? activity.minuteStart : 0;
			activity.minuteWheel.setViewAdapter(new NumericWheelAdapter(activity, activity.baseMinute, 59, "%02d分"));
			activity.minuteWheel.setCurrentItem(0);
		}
	}

	private void wholeDay(int timeMode, int color, boolean enabled) {
		activity.timeMode = timeMode;
		activity.baseHour = 0;
		activity.baseMinute = 0;
		hourAdapter.setTextColor(activity.getResources().getColor(color));
		minuteAdapter.setTextColor(activity.getResources().getColor(color));
		activity.hourWheel.setViewAdapter(hourAdapter);
		activity.minuteWheel.setViewAdapter(minuteAdapter);
		activity.hourWheel.setEnabled(enabled);
		activity.minuteWheel.setEnabled(enabled);
	}
}
