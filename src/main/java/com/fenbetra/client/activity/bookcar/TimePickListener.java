package com.fenbetra.client.activity.bookcar;

import com.fenbetra.client.utils.TimeUtils;
import com.fenbetra.client.view.DateTimePickDialog;

import java.util.Date;

/** The time picked on BookCarQuickActivity becomes its order's pick-up time. */
class TimePickListener implements DateTimePickDialog.OnDateSelectedListener {
	private final BookCarQuickActivity activity;

	TimePickListener(BookCarQuickActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSelected(Date date) {
		activity.selectedTime = date;
		activity.pickupTime = date;
		activity.order.setShangCheTime(TimeUtils.formatOrderTime(date));
		activity.timeButton.setText(TimeUtils.formatDisplayTime(date));
	}
}
