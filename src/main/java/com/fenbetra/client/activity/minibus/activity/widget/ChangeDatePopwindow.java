/*
 * Builds a full-screen date and time picker from three wheels whose item lists are derived from
 * the current clock. refreshDates, refreshHours and refreshMinutes refill the shared lists and
 * reset the matching selected field to the first entry. They must run in that order, since hours
 * depend on selectedDate and minutes on selectedDate and selectedHour. Wheel listeners copy wheel
 * text into the selected fields, rebuild later wheels when today is involved, and resize labels.
 * onClick parses the labels back into numbers, infers the year and hands a timestamp to the
 * listener.
 */
package com.fenbetra.client.activity.minibus.activity.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenbetra.client.R;
import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import com.fenbetra.client.activity.minibus.activity.widget.wheel.adapter.AbstractWheelAdapter;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Full-screen popup with three wheels (day, hour, minute) covering today (while a slot is left) and the next 29 days. On
 * confirm it reports a "yyyy-MM-dd HH:mm:00" string to the listener.
 */
public class ChangeDatePopwindow extends PopupWindow implements View.OnClickListener {

	private Context context;

	private WheelView dateWheel, hourWheel, minuteWheel;

	private TextView sureButton, cancelButton;

	/**
	 * The adapters keep these very list instances, so the refresh methods clear and refill them in
	 * place instead of replacing them.
	 */
	private ArrayList<String> dates = new ArrayList<String>();

	private ArrayList<String> hours = new ArrayList<String>();

	private ArrayList<String> minutes = new ArrayList<String>();

	/** 滚轮选择器适配器 */
	private WheelDateAdapter dateAdapter, hourAdapter, minuteAdapter;

	/** 点选中时的字号 */
	private int selectedTextSize = 16;

	/** 默认的字号 */
	private int normalTextSize = 12;
	
	/**
	 * Stays null until setOnDateSelectedListener is called; confirming without a listener only
	 * dismisses the popup.
	 */
	private DateSelectListener dateListener;
	
	/** 选择日期 */
	private String selectedDate;
	
	/** 选择小时 */
	private String selectedHour;
	
	/** 选择分钟 */
	private String selectedMinute;

	public ChangeDatePopwindow(Context context) {
		super(context);
		this.context = context;

		View view = null;
		view = View.inflate(context, R.layout.sf_dialog_myinfo_change_date, null);

		dateWheel = (WheelView) view.findViewById(R.id.wv_birth_date);
		hourWheel = (WheelView) view.findViewById(R.id.wv_birth_hours);
		minuteWheel = (WheelView) view.findViewById(R.id.wv_birth_minute);
		sureButton = (TextView) view.findViewById(R.id.btn_myinfo_sure);
		cancelButton = (TextView) view.findViewById(R.id.btn_myinfo_cancel);

		this.setContentView(view);
		// 宽度占满屏幕
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setBackgroundDrawable(new ColorDrawable(0xb0000000));

		sureButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		// refreshHours reads the selectedDate that refreshDates sets, and refreshMinutes reads the
		// selectedHour that refreshHours sets, so these three calls cannot be reordered.
		refreshDates();
		dateAdapter = new WheelDateAdapter(context, dates, 0, selectedTextSize, normalTextSize);
		dateWheel.setVisibleItems(5);
		dateWheel.setViewAdapter(dateAdapter);
		dateWheel.setCurrentItem(0);

		refreshHours();
		hourAdapter = new WheelDateAdapter(context, hours, 0, selectedTextSize, normalTextSize);
		hourWheel.setVisibleItems(5);
		hourWheel.setViewAdapter(hourAdapter);
		hourWheel.setCurrentItem(0);

		refreshMinutes();
		minuteAdapter = new WheelDateAdapter(context, minutes, 0, selectedTextSize, normalTextSize);
		minuteWheel.setVisibleItems(5);
		minuteWheel.setViewAdapter(minuteAdapter);
		minuteWheel.setCurrentItem(0);

		dateWheel.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				String currentText = (String) dateAdapter.getItemText(wheel.getCurrentItem());
				selectedDate = currentText;
				highlightSelectedItem(currentText, dateAdapter);
				
				// 选中今天或小时列表不完整时重建小时和分钟
				if (selectedDate.equals(formatDate(0)) || hours.size() != 24) {
					refreshHours();
					selectedHour = hours.get(0);
					hourAdapter = new WheelDateAdapter(context, hours, 0, selectedTextSize, normalTextSize);
					hourWheel.setVisibleItems(5);
					hourWheel.setViewAdapter(hourAdapter);
					hourWheel.setCurrentItem(0);
					
					// Minutes are rebuilt after hours because refreshMinutes compares against the
					// selectedHour just reset to the first hour.
					refreshMinutes();
					selectedMinute = minutes.get(0);
					minuteAdapter = new WheelDateAdapter(context, minutes, 0, selectedTextSize, normalTextSize);
					minuteWheel.setVisibleItems(5);
					minuteWheel.setViewAdapter(minuteAdapter);
					minuteWheel.setCurrentItem(0);
				}
			}
		});
		
		dateWheel.addScrollingListener(new OnWheelScrollListener() {
			
			@Override
			public void onScrollingFinished(WheelView wheel) {
				// Reapplies the text sizes once scrolling stops, using the wheel's current item.
				String currentText = (String) dateAdapter.getItemText(wheel.getCurrentItem());
				highlightSelectedItem(currentText, dateAdapter);
			}
			
			@Override
			public void onScrollingStarted(WheelView wheel) {
				
			}
		});
		
		hourWheel.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				String currentText = (String) hourAdapter.getItemText(wheel.getCurrentItem());
				selectedHour = currentText;
				highlightSelectedItem(currentText, hourAdapter);
				Calendar calendar = Calendar.getInstance();
				// Today with the current hour always rebuilds, trimming the early minutes. Any
				// other hour rebuilds only when the list has fewer than 12 slots, which brings
				// back the full 0分 to 55分 unless refreshMinutes trims again.
				if (selectedDate.equals(formatDate(0)) && selectedHour.equals(calendar.get(Calendar.HOUR_OF_DAY) + "点")) {
					refreshMinutes();
					minuteAdapter = new WheelDateAdapter(context, minutes, 0, selectedTextSize, normalTextSize);
					minuteWheel.setVisibleItems(5);
					minuteWheel.setViewAdapter(minuteAdapter);
					minuteWheel.setCurrentItem(0);
				} else if (minutes.size() < 12){
					refreshMinutes();
					minuteAdapter = new WheelDateAdapter(context, minutes, 0, selectedTextSize, normalTextSize);
					minuteWheel.setVisibleItems(5);
					minuteWheel.setViewAdapter(minuteAdapter);
					minuteWheel.setCurrentItem(0);
				}
			}
		});
		
		hourWheel.addScrollingListener(new OnWheelScrollListener() {
			
			@Override
			public void onScrollingFinished(WheelView wheel) {
				String currentText = (String) hourAdapter.getItemText(wheel.getCurrentItem());
				highlightSelectedItem(currentText, hourAdapter);
			}
			
			@Override
			public void onScrollingStarted(WheelView wheel) {
				
			}
		});
		
		minuteWheel.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Minute changes only record the choice, since no other wheel depends on them.
				String currentText = (String) minuteAdapter.getItemText(wheel.getCurrentItem());
				highlightSelectedItem(currentText, minuteAdapter);
				selectedMinute = currentText;
			}
		});
		
		minuteWheel.addScrollingListener(new OnWheelScrollListener() {
			
			@Override
			public void onScrollingFinished(WheelView wheel) {
				String currentText = (String) minuteAdapter.getItemText(wheel.getCurrentItem());
				highlightSelectedItem(currentText, minuteAdapter);
			}
			
			@Override
			public void onScrollingStarted(WheelView wheel) {
				
			}
		});

	}

	@Override
	public void onClick(View v) {
		// Cancel, and any other view routed here, skip the result and go straight to dismiss.
		if (v == sureButton) {
			if (dateListener != null) {
				/**
				 * 格式：yyyy-MM-dd HH:mm:ss
				 */
				String resultStr = "";
				Calendar calendar = Calendar.getInstance();
				int year = calendar.get(Calendar.YEAR);
				// Date labels look like 3月5日(周二): the month is the digits before 月, and the day is
				// the digits between 月 and 日.
				int month = Integer.parseInt(selectedDate.substring(0, selectedDate.indexOf("月")));
				resultStr = month < 10 ? "-0" + month : "-" + month;		// 月份
				// Labels carry no year, so it is inferred. Within the 30-day list, a month earlier
				// than the current one must fall in next year: picking 1月3日 in December gives year
				// plus one.
				if (month < calendar.get(Calendar.MONTH) + 1) {
					year++;
				}
				resultStr = year + resultStr;
				
				int day = Integer.parseInt(selectedDate.substring(selectedDate.indexOf("月") + 1, selectedDate.indexOf("日")));
				resultStr = day < 10 ? resultStr + "-0" + day : resultStr + "-" + day;
				
				// Hour and minute labels end in 点 and 分, so stripping the suffix leaves the
				// number, padded below 10: 9点 and 5分 become 09:05.
				int hour = Integer.parseInt(selectedHour.replace("点", ""));
				resultStr = hour < 10 ? resultStr + " 0" + hour : resultStr + " " + hour;
				
				int minute = Integer.parseInt(selectedMinute.replace("分", ""));
				resultStr = minute < 10 ? resultStr + ":0" + minute : resultStr + ":" + minute;
				resultStr = resultStr + ":00";
				dateListener.onDateSelected(resultStr);
			}
		}
		dismiss();
	}

	/**
	 * Rebuilds the 5-minute slots from 0分 to 55分, trimming only when today is selected with the
	 * current hour, or with the next hour once past minute 50.
	 */
	public void refreshMinutes() {
		minutes.clear();
		Calendar calendar = Calendar.getInstance();
		int i = 0;
		// The first slot must be at least 10 minutes ahead. At 14:37 with 14点 picked,
		// (37+10)%60=47 and (47+4)/5=10, so the list starts at 50分. After minute 50 the offset
		// spills into the next hour: at 14:52 with 15点 picked, 62%60=2 and (2+4)/5=1, so it starts
		// at 5分.
		if (!TextUtils.isEmpty(selectedDate) && selectedDate.equals(formatDate(0)) && (selectedHour.equals(calendar.get(Calendar.HOUR_OF_DAY) + "点")
				|| (calendar.get(Calendar.MINUTE) > 50 && selectedHour.equals(calendar.get(Calendar.HOUR_OF_DAY) + 1 + "点")))) {
			i = (calendar.get(Calendar.MINUTE) + 10) % 60;
			i = (i + 4) / 5;
		}
		// From minute 46 to 49 the first slot would be 60: at 14:47, 57 plus 4 gives 61, and 61/5
		// is 12. The index then resets to 0 for a full list, which also keeps minutes.get(0) from
		// failing on an empty list.
		if (i > 11) {
			i = 0;
		}
		for (; i < 12; i++) { // 分钟
			minutes.add(i * 5 + "分");
		}
		// 默认选中第一项
		selectedMinute = minutes.get(0);
	}

	/**
	 * For today, the list starts at the current hour, or at the next hour once minute plus 10
	 * exceeds 55: at 14:46 it starts at 15点. refreshDates drops today from 23:46 on, which keeps
	 * this list from ending up empty at i = 24.
	 */
	public void refreshHours() {
		hours.clear();
		int i = 0;
		if (!TextUtils.isEmpty(selectedDate) && selectedDate.equals(formatDate(0))) {	// 当前的时间
			Calendar calendar = Calendar.getInstance();
            i = calendar.get(Calendar.HOUR_OF_DAY);
            if (calendar.get(Calendar.MINUTE) + 10 > 55) {
            	i++;
            }
		}
		for (; i < 24; i++) { // 小时
			hours.add(i + "点");
		}
		// 默认选中第一项
		selectedHour = hours.get(0);
	}

	/**
	 * 得到本月的天数
	 */
	public int getMaxDayOfMonth() {
		// roll changes only the date field without carrying into the month, so rolling day 1 back
		// by one wraps to the month's last day, for example 31 in March.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.DATE, 1);// 把日期设置为当月第一天
		calendar.roll(Calendar.DATE, -1);// 日期回滚一天，也就是最后一天
		return calendar.get(Calendar.DATE);
	}

	public void refreshDates() {
		dates.clear();
		int start = 0;
		Calendar now = Calendar.getInstance();
		// From 23:46 on no slot is left today, so the list starts tomorrow.
		if (now.get(Calendar.HOUR_OF_DAY) == 23 && now.get(Calendar.MINUTE) + 10 > 55) {
			start = 1;
		}
		// Covers day offsets from start up to 29, giving 30 labels, or 29 when today is skipped.
		for (int i = start; i < 30; i++) { // 日期
			dates.add(formatDate(i));
		}
		// 默认选中第一项
		selectedDate = dates.get(0);
	}

	/**
	 * 格式化日期 M月d日(周X)
	 * 
	 * @param i 距今天的天数
	 */
	public String formatDate(int i) {
		// The weekday is today's DAY_OF_WEEK (1 is Sunday) minus one, plus the offset, taken mod 7
		// in weekdayName. On a Friday (6) with i = 3, 5 plus 3 is 8, and 8 % 7 = 1 gives 周一.
		Calendar calendar = Calendar.getInstance();
		Calendar target = (Calendar) calendar.clone();
		target.add(Calendar.DATE, i);
		int month = target.get(Calendar.MONTH) + 1;
		int day = target.get(Calendar.DAY_OF_MONTH);
		
		return month + "月" + day + "日" + "(" + weekdayName(calendar.get(Calendar.DAY_OF_WEEK) - 1 + i) + ")";
	}

	String weekdayName(int dayOfWeek) {
		String weekDay = "";
		// Callers here pass only non-negative values, so the remainder is 0 to 6, with 0 meaning
		// Sunday.
		switch (dayOfWeek % 7) {
		case 0:
			weekDay = "日";
			break;

		case 1:
			weekDay = "一";
			break;

		case 2:
			weekDay = "二";
			break;

		case 3:
			weekDay = "三";
			break;

		case 4:
			weekDay = "四";
			break;

		case 5:
			weekDay = "五";
			break;

		case 6:
			weekDay = "六";
			break;
		}
		return "周" + weekDay;
	}
	
	public void setOnDateSelectedListener(DateSelectListener listener) {
		this.dateListener = listener;
	}
	
	/**
	 * Receives the timestamp assembled in onClick after the confirm button is pressed.
	 */
	public interface DateSelectListener {
		public void onDateSelected(String selectedTime);
	}

	/**
	 * 滚轮选择器的适配器
	 */
	private class WheelDateAdapter extends AbstractWheelAdapter {

		/**
		 * Holds the same list the popup refreshes, so a clear and refill of that list changes what
		 * this adapter reports.
		 */
		ArrayList<String> items;

		protected WheelDateAdapter(Context context, ArrayList<String> items, int current, int selectSize, int normalSize) {
			super(context, R.layout.sf_item_birth_year, 0, current, selectSize, normalSize);
			this.items = items;
			setItemTextResource(R.id.tempValue);
		}

		@Override
		protected CharSequence getItemText(int index) {
			// Concatenating "" turns a null entry into the text "null" instead of returning null.
			return items.get(index) + "";
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			return super.getItem(index, cachedView, parent);
		}

		@Override
		public int getItemsCount() {
			return items.size();
		}
	}

	/**
	 * Matches by label text rather than position, so every item view whose text equals the
	 * selection gets the larger size. Each view from getItemViews is cast to TextView, so item
	 * views must be TextViews.
	 */
	public void highlightSelectedItem(String selectedItem, WheelDateAdapter adapter) {
		ArrayList<View> arrayList = adapter.getItemViews();
		int size = arrayList.size();
		for (int i = 0; i < size; i++) {
			TextView currentText = (TextView) arrayList.get(i);
			if (selectedItem.equals(currentText.getText().toString())) {
				currentText.setTextSize(selectedTextSize);
			} else {
				currentText.setTextSize(normalTextSize);
			}
		}
	}

}
