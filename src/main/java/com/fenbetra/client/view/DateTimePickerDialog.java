/*
 * Shows a full-width dialog with date, hour and minute wheels for a pickup time, the minutes in
 * steps of 10. Dates come from BaoCheDateAdapter for dayOffset. On the first date the earliest
 * time is now, rounded up to the next ten minutes, plus leadMinutes; other dates start at 00:00. A
 * shared OnRequestResult rebuilds the hour wheel when the date changes and the minute wheel when
 * the hour changes. initWheels runs during construction from inflateLayout, and again from the
 * longer constructor and setSelectedTime, each time creating fresh adapters and listeners. Confirm
 * hands the wheels to whichever listeners are set and does not dismiss.
 */
package com.fenbetra.client.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenbetra.client.R;
import com.fenbetra.client.adapter.wheel.BaoCheDateAdapter;
import com.fenbetra.client.base.api.DateUtils;

import java.util.Calendar;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

public class DateTimePickerDialog extends Dialog {

	private String tag = DateTimePickerDialog.class.getSimpleName();

	private View rootView;

	private WheelView hourWheel;
	private WheelView minuteWheel;
	private WheelView dateWheel;

	private TextView titleView;

	private BaoCheDateAdapter dateAdapter;
	private Context context;

	private int dayOffset;

	private NumericWheelAdapter hourAdapter;
	private NumericWheelAdapter minuteAdapter;
	private final int minuteStep = 10;

	/**
	 * Stays -1 until initWheels finds dates; afterwards it is the index of the chosen date, which
	 * decides whether the lead and the current time apply.
	 */
	private int selectedDateIndex = -1;

	private DateTimeConfirmListener confirmListener = null;
	private OnTimeSelectedListener timeSelectedListener = null;
	/** Minutes from now to the earliest time offered on the first date. */
	private int leadMinutes = 30;

	public DateTimePickerDialog(Context context, int dayoffset, TextView timeTextView) {
		super(context, R.style.transparentFrameWindowStyle);
		this.context = context;
		this.dayOffset = dayoffset;

		inflateLayout(R.layout.date_time_wheel);
	}

	public DateTimePickerDialog(Context context, int dayoffset, TextView timeTextView, String title, String message,
			int leadMinutes) {
		this(context, dayoffset, timeTextView);
		// leadMinutes can only be set after this(...), which has already built the wheels with the
		// default of 30, so they are built again.
		this.leadMinutes = leadMinutes;
		initWheels();
	}

	/**
	 * Rebuilds the wheels from the current time, as they are when the dialog is made.
	 */
	public void setSelectedTime(String time, int dayOffset) {
		this.dayOffset = dayOffset;
		initWheels();
	}

	public void setOnTimeSelectedListener(OnTimeSelectedListener listener) {
		this.timeSelectedListener = listener;
	}

	/**
	 * Set when the first offered date is at least two days from today; then the first date also
	 * starts at 00:00 and ignores the current time.
	 */
	private boolean isToday = false;

	public void initWheels() {
		hourWheel = (WheelView) rootView.findViewById(R.id.hour);
		minuteWheel = (WheelView) rootView.findViewById(R.id.mins);
		dateWheel = (WheelView) rootView.findViewById(R.id.date);

		titleView = (TextView) rootView.findViewById(R.id.time_title);
		titleView.setText("上车时间");

		dateAdapter = new BaoCheDateAdapter(context, this.dayOffset);
		dateAdapter.setTextSize(18);

		// With no dates it returns before any adapter or button listener is set, so the wheels
		// stay empty and cancel and confirm do nothing.
		if (dateAdapter.getDates() == null || (dateAdapter.getDates() != null && dateAdapter.getDates().length == 0)) {
			return;
		}

		dateWheel.setViewAdapter(dateAdapter);
		selectedDateIndex = 0;
		dateWheel.setCurrentItem(selectedDateIndex);

		int startHour = 0;
		int startMinute = 0;
		if (DateUtils.daysBetween(DateUtils.getCurrentDate(), dateAdapter.getDate(0)) >= 2) {
			isToday = true;
			startHour = 0;
			startMinute = 0;
		} else {
			// get the current time
			Calendar calendar = Calendar.getInstance();
			startHour = calendar.get(Calendar.HOUR_OF_DAY);
			startMinute = calendar.get(Calendar.MINUTE);
			// For the first date the offset includes the lead (30 minutes by default). At 14:35 it is 40+30 = 70,
			// so the hour moves on by 70 / 60 = 1 to 15 and the minutes start at 70 % 60 = 10.
			startHour += computeMinuteOffset(selectedDateIndex, startMinute) / 60;
		}
		setupHourWheel(selectedDateIndex, 0, startHour);
		// At 14:55 the offset is 60+30 = 90, so hours start at 15 and minutes at 90 % 60 = 30.
		setupMinuteWheel(selectedDateIndex, 0, computeMinuteOffset(selectedDateIndex, startMinute) % 60);

		final WheelView.OnRequestResult requestListener = new WheelView.OnRequestResult() {
			@Override
			public void onRequestResult(final int currentItem, int id) {
				// rebuild the dependent wheel after a selection changes
				if (id == dateWheel.getId()) {
					// Only the hours are rebuilt here. For the first date (unless isToday) they
					// start from now plus the rounded lead. Otherwise startMinute stays 0,
					// computeMinuteOffset returns 0 for later dates, and the hours start at 00.
					selectedDateIndex = currentItem;
					int startHour = 0;
					int startMinute = 0;
					if(currentItem == 0 && !isToday){
						Calendar calendar = Calendar.getInstance();
						startHour = calendar.get(Calendar.HOUR_OF_DAY);
						startMinute = calendar.get(Calendar.MINUTE);	
					}
					startHour += computeMinuteOffset(currentItem, startMinute) / 60;

					setupHourWheel(currentItem, 0, startHour);
				} else if (id == hourWheel.getId()) {
					// currentItem is the hour index here. For the first hour the date index
					// decides; for any other hour that non-zero index is passed on, so no lead is
					// added and the minutes start at 00.
					int selectedDateIndex = currentItem == 0 ? DateTimePickerDialog.this.selectedDateIndex : currentItem;
					int startMinute = 0;
					
					// Only the first hour of the first date starts after the current minute; every
					// other hour offers the full range.
					if (selectedDateIndex == 0 && DateTimePickerDialog.this.selectedDateIndex == 0 && !isToday) {
						// get the current time
						Calendar calendar = Calendar.getInstance();
						startMinute = calendar.get(Calendar.MINUTE);
					}
					setupMinuteWheel(currentItem, 0, computeMinuteOffset(selectedDateIndex, startMinute) % 60);
				}
			}
		};
		dateWheel.setOnRequestResult(requestListener);
		hourWheel.setOnRequestResult(requestListener);

		rootView.findViewById(R.id.cancel).setOnClickListener(new DateTimeClickListener());
		rootView.findViewById(R.id.confirm).setOnClickListener(new DateTimeClickListener());
	}

	/**
	 * @return the rootView
	 */
	public View getRootView() {
		return rootView;
	}

	private void inflateLayout(int resource) {
		rootView = getLayoutInflater().inflate(resource, null);
		this.setContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		Window dialogWindow = this.getWindow();
		dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0;
		lp.y = ((Activity) this.context).getWindowManager().getDefaultDisplay().getHeight();
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		onWindowAttributesChanged(lp);
		this.setCanceledOnTouchOutside(true);

		initWheels();
	}

	/**
	 * @param confirmListener
	 *            the confirmListener to set
	 */
	public void setConfirmListener(DateTimeConfirmListener confirmListener) {
		this.confirmListener = confirmListener;
	}

	/**
	 * @return the dayOffset
	 */
	public int getDayOffset() {
		return dayOffset;
	}

	/**
	 * @param dayOffset
	 *            the dayOffset to set
	 */
	public void setDayOffset(int dayOffset) {
		this.dayOffset = dayOffset;
	}

	/**
	 * @param rootView
	 *            the rootView to set
	 */
	public void setRootView(View rootView) {
		this.rootView = rootView;
	}

	class DateTimeClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			int vid = v.getId();
			switch (vid) {
			case R.id.cancel:
				DateTimePickerDialog.this.dismiss();
				break;

			// Both listeners may run; hourChanged and minChanged are always false from here, and
			// dismissing is left to the listeners.
			case R.id.confirm:
				if (confirmListener != null) {
					confirmListener.onConfirm(DateTimePickerDialog.this, dateWheel, hourWheel, minuteWheel);
				}
				if (timeSelectedListener != null) {
					timeSelectedListener.onTimeSelected(DateTimePickerDialog.this, dateWheel, hourWheel, minuteWheel,
							false, false);
				}
				break;
			}
		}
	}

	/**
	 * Hours run from startHour to 23. The wheel wraps only for later dates, so on the first date
	 * it cannot scroll to earlier hours. A start past 23 moves the date wheel to the next date,
	 * whose hours then run from startHour - 24.
	 */
	private void setupHourWheel(int currentDaySelection, int selected, int startHour) {
		if (startHour > 23) {
			// 跨天时将日期转轮切换到下一项
			dateWheel.setCurrentItem(currentDaySelection + 1);
			startHour -= 24;
		}
		hourAdapter = new NumericWheelAdapter(context, startHour, 23, "%02d点");
		hourAdapter.setTextSize(18);
		hourWheel.setViewAdapter(hourAdapter);
		hourWheel.setCurrentItem(selected);
		if (currentDaySelection == 0) {
			hourWheel.setCyclic(false);
		} else {
			hourWheel.setCyclic(true);
		}
	}

	/**
	 * Offers minutes from startMinute to 59, with minuteStep passed as the step, and selects item
	 * selected.
	 */
	private void setupMinuteWheel(int currentDaySelection, int selected, int startMinute) {
		minuteAdapter = new NumericWheelAdapter(context, startMinute, 59, minuteStep, "%02d分");
		minuteAdapter.setTextSize(18);
		minuteWheel.setViewAdapter(minuteAdapter);
		minuteWheel.setCurrentItem(selected);

		// Wrapping stops only when both the passed index and the chosen date are 0. initWheels
		// passes the date index, and the hour listener passes the hour index.
		if (currentDaySelection == 0 && selectedDateIndex == 0) {
			minuteWheel.setCyclic(false);
		} else {
			minuteWheel.setCyclic(true);
		}
	}

	public interface DateTimeConfirmListener {
		public void onConfirm(DateTimePickerDialog dialog, WheelView dateWheel, WheelView hourWheel,
				WheelView minuteWheel);
	}

	public interface OnTimeSelectedListener {
		void onTimeSelected(DateTimePickerDialog dialog, WheelView dateWheel, WheelView hourWheel,
				WheelView minuteWheel, boolean hourChanged, boolean minChanged);
	}

	/**
	 * Rounds a minute up to the next ten: 1–10 gives 10 and 41–50 gives 50, while 51–60 gives 60
	 * and 0 gives 0. Date index 0 adds the lead; with 30, 07 becomes 40.
	 */
	private int computeMinuteOffset(int selectedDateIndex, int currentMinute) {
		int offset = 0;
		if (currentMinute > 50 && currentMinute <= 60) {
			offset = 60;
		} else if (currentMinute > 0 && currentMinute <= 10) {
			offset = 10;
		} else if (currentMinute > 10 && currentMinute <= 20) {
			offset = 20;
		} else if (currentMinute > 20 && currentMinute <= 30) {
			offset = 30;
		} else if (currentMinute > 30 && currentMinute <= 40) {
			offset = 40;
		} else if (currentMinute > 40 && currentMinute <= 50) {
			offset = 50;
		}
		// The lead is added after rounding, so the result can exceed 60 and callers split it with
		// / 60 and % 60. At 23:45 it is 50+30 = 80, which pushes the start to hour 24;
		// setupHourWheel carries that into the next date, with minutes from 20.
		if(selectedDateIndex == 0){
			offset += leadMinutes;
		}
		return offset;
	}

}
