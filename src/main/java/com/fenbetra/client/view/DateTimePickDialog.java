/*
 * Shows a bottom-anchored popup with three wheels (date, 24-hour hour and quarter-hour minute) and
 * turns the choice into a Date. initView() inflates the layout, fills the wheels and wires only
 * the cancel button. The confirm button gets its handler only in setOnDateSelectedListener(), so
 * that method must be called for confirm to do anything. On confirm, the listener gets the
 * adapter's date for the chosen day with the picked hour and minute and zero seconds, and the
 * popup closes.
 */
package com.fenbetra.client.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.fenbetra.client.R;
import com.fenbetra.client.adapter.wheel.DateAdapter;

import java.util.Calendar;
import java.util.Date;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

public class DateTimePickDialog {

	public interface OnDateSelectedListener {
		public void onDateSelected(Date date);
	}

	WheelView hourWheel, minsWheel, dateWheel;
	PopupWindow popupWindow;
	DateAdapter dateAdapter;
	OnDateSelectedListener listener;

	private View contentView;
	private Context context;

	public DateTimePickDialog(Context context) {
		this.context = context;
		initView();
	}

	private void initView() {

		contentView = LayoutInflater.from(context).inflate(
				R.layout.date_time_wheel, null);
		popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		Calendar calendar = Calendar.getInstance();

		hourWheel = (WheelView) contentView.findViewById(R.id.hour);
		minsWheel = (WheelView) contentView.findViewById(R.id.mins);
		dateWheel = (WheelView) contentView.findViewById(R.id.date);

		dateAdapter = new DateAdapter(context);
		dateAdapter.setTextSize(18);
		dateWheel.setViewAdapter(dateAdapter);

		// The hour wheel lists 0 to 23, so its item index is the hour itself.
		NumericWheelAdapter hourAdapter = new NumericWheelAdapter(context, 0, 23,
				"%02d");
		hourAdapter.setTextSize(18);
		hourWheel.setViewAdapter(hourAdapter);

		// Minute wheel items step by 15; confirm multiplies the index by 15 to get minutes back.
		NumericWheelAdapter minuteAdapter = new NumericWheelAdapter(context, 0, 59, 15,
				"%02d");
		minuteAdapter.setTextSize(18);
		minsWheel.setViewAdapter(minuteAdapter);
		minsWheel.setCyclic(true);
		hourWheel.setCyclic(true);

		hourWheel.setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY));
		minsWheel.setCurrentItem(calendar.get(Calendar.MINUTE));

		contentView.findViewById(R.id.cancel).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						dismiss();
					}
				});
	}

	public void onDateChanged(Date date) {

	}

	/**
	 * Each call replaces the confirm handler. The listener field is checked again at click time,
	 * so passing null leaves confirm only dismissing.
	 */
	public void setOnDateSelectedListener(OnDateSelectedListener listener) {
		this.listener = listener;
		contentView.findViewById(R.id.confirm).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if (DateTimePickDialog.this.listener != null) {
							// The date wheel index is mapped back to a day by the same dateAdapter
							// that the wheel displays.
							Date date = dateAdapter.getDate(dateWheel
									.getCurrentItem());
							date.setHours(hourWheel.getCurrentItem());
							// Index 2 gives 2 * 15 = 30 minutes; index 3 gives 45.
							date.setMinutes(minsWheel.getCurrentItem() * 15);
							date.setSeconds(0);
							DateTimePickDialog.this.listener
									.onDateSelected(date);
						}
						dismiss();
					}
				});
	}

	public void show() {

		popupWindow.setFocusable(true);
		// A PopupWindow handles outside touches and the back key only when it has a background, so
		// an empty drawable is set here.
		BitmapDrawable bitmapDrawable = new BitmapDrawable();
		popupWindow.setBackgroundDrawable(bitmapDrawable);
		popupWindow.showAtLocation(contentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		popupWindow.update();
	}

	public void dismiss() {
		popupWindow.dismiss();
	}
}
