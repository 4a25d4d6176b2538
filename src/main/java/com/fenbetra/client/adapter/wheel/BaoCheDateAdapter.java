/*
 * Feeds a wheel picker with day labels and keeps a parallel list of Date values, so getDate(index)
 * returns the day behind the label at that index. Labels come either from a start and end range,
 * each day formatted as month, day and weekday, or from loadDates, which reads the application's
 * product server schemes and can strike through days that have no car type. Each build replaces
 * the label array and hands it to setItems. The product-id constructor stores the system data
 * before calling loadDates, which depends on that field.
 */
package com.fenbetra.client.adapter.wheel;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.bean.systemdata.CarType;
import com.fenbetra.client.bean.systemdata.MainSystemData;
import com.fenbetra.client.bean.systemdata.ProductServerBean;
import com.fenbetra.client.base.api.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

//包车 日期适配器
public class BaoCheDateAdapter extends ArrayWheelAdapter<CharSequence> {
	/**
	 * Label array handed to setItems; every build replaces it with a new array.
	 */
	private CharSequence[] dateLabels;
	/**
	 * Set only by the product-id constructor; when it is null, loadDates takes the 30-day
	 * fallback.
	 */
	private MainSystemData systemData;
	public BaoCheDateAdapter(Context context) {
		super(context);
		// Field initializers run before this body, so dates already exists when setDateRange fills
		// it.
		setDateRange("", "");
	}
	
	/**
	 * Dates and labels are filled in the same loop, so date i and label i describe the same day.
	 */
	public Date getDate(int index) {
		return dates.get(index);
	}

	/** The date labels shown, one per date; null before any range is set. */
	public CharSequence[] getDates() {
		return dateLabels;
	}
	
	private List<Date> dates = new ArrayList<Date>();
	
	/**
	 * Builds labels from the product server schemes whose product id equals the application status
	 * plus one. Null system data, a null scheme list or an empty scheme list falls back to 30 days.
	 */
	public void loadDates(Context context) {
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd EEEE");
		SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");
		if (this.systemData != null && this.systemData.getProductServerScheme() != null) {
			if (this.systemData.getProductServerScheme() != null) {
				if (this.systemData.getProductServerScheme().size() > 0) {
					int indexofStart = 0;//查找的 开始时间
					int countDays = 0;//开放的 日期时间个数
					ProductServerBean earliestScheme = null;
					for (ProductServerBean bean : this.systemData.getProductServerScheme()) {
						// Only schemes whose product id equals the application status plus one
						// count; status 0, for example, selects product 1.
						if (bean.getProductId() == FenbeTraApplication.getApplicationInstance().getStatus()+1) {
							if (earliestScheme == null) {
								earliestScheme = bean;
							}else {
								// Start dates in yyyy-MM-dd form lose their dashes and become
								// yyyyMMdd integers, whose numeric order matches calendar order,
								// so the smaller value is the earlier scheme.
								int intVal1 = Integer.parseInt(earliestScheme.getStartDate().replace("-", ""));
								int intVal2 = Integer.parseInt(bean.getStartDate().replace("-", ""));
								if (intVal1 > intVal2) {
									earliestScheme = bean;
								}
							}
							
							// Days are summed over every matching scheme: two schemes of 3 and 4
							// days give 7 labels, all counted from the earliest start date.
							countDays += bean.getCountDay();
						}
					}
					// With no matching scheme the length is 0, so the loop below never touches the
					// null earliestScheme.
					dateLabels = new CharSequence[countDays];
					try {
						int cntIndex = 0;
						for (int i = indexofStart; i < dateLabels.length; i++) {
							// The calendar is reset to the earliest start on each pass, so day i
							// is that start plus i days rather than an accumulated offset.
							calendar.setTime(format2.parse(earliestScheme.getStartDate()));
							calendar.add(Calendar.DATE, i);
							
							Date tradeDate = calendar.getTime();
							String bieming = format2.format(tradeDate);
							
							// Formatting and reparsing with the date-only pattern drops the time
							// of day, so dates holds midnight values.
							Date date1 = format2.parse(bieming);
							
							dates.add(date1);
							
							//判断开放日期的时间段是否可用
							boolean isInServer = false;
							// Availability is read from the earliest scheme only, so every label
							// in the range gets the same treatment: plain when its car type JSON
							// parses to a non-empty list, struck through otherwise.
							if (earliestScheme.getCarType() != null && !TextUtils.isEmpty(earliestScheme.getCarType())) {
								List<CarType> carTypes = new Gson().fromJson(earliestScheme.getCarType(), new TypeToken<List<CarType>>(){}.getType());
								if (carTypes != null && carTypes.size() > 0) {
									isInServer = true;
								}
							}
							String datestr = format1.format(tradeDate);
							
							if (isInServer == false) {
								SpannableString spannableString = new SpannableString(datestr);
				                StrikethroughSpan strike = new StrikethroughSpan();
				                spannableString.setSpan(strike, 0, datestr.length(),
				                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				                
				                dateLabels[cntIndex++] = spannableString;
							}else {
								dateLabels[cntIndex++] = datestr;
							}
						}
					} catch (ParseException e) {
						// After a parse failure the remaining labels stay null, and setItems below
						// still receives the array.
						e.printStackTrace();
					}
				}else {//默认 30天
					// Fallback of 30 days starting tomorrow at the current hour with minutes and
					// seconds zeroed; these labels are never struck through.
					dateLabels = new String[30];
					try {
						Calendar calendar2 = Calendar.getInstance();
						calendar2.add(Calendar.DATE, 1);
						calendar2.set(Calendar.MINUTE, 0);
						calendar2.set(Calendar.SECOND, 0);
						for (int i = 0; i < dateLabels.length; i++) {
							calendar.setTime(calendar2.getTime());
							calendar.add(Calendar.DATE, i);
							
							Date tradeDate = calendar.getTime();
							String bieming = format2.format(tradeDate);
							Date date1 = format2.parse(bieming);
							dates.add(date1);
							
							String datestr = format1.format(tradeDate);
							dateLabels[i] = datestr;
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
			}
		}else {//默认 30天
			dateLabels = new String[30];
			try {
				Calendar calendar2 = Calendar.getInstance();
				calendar2.add(Calendar.DATE, 1);
				calendar2.set(Calendar.MINUTE, 0);
				calendar2.set(Calendar.SECOND, 0);
				for (int i = 0; i < dateLabels.length; i++) {
					calendar.setTime(calendar2.getTime());
					calendar.add(Calendar.DATE, i);
					
					Date tradeDate = calendar.getTime();
					String bieming = format2.format(tradeDate);
					Date date1 = format2.parse(bieming);
					dates.add(date1);
					
					String datestr = format1.format(tradeDate);
					dateLabels[i] = datestr;
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		
		// Reached on every path, including both fallbacks.
		setItems(dateLabels);
	}
	
	public BaoCheDateAdapter(Context context, String startDay, String endDay) {
		super(context);
		setDateRange(startDay, endDay);
	}
	
	public BaoCheDateAdapter(Context context, Date startDay, Date endDay) {
		super(context);
		setDateRange(startDay, endDay);
	}
	
	/**
	 * System data must be stored before loadDates, because that field decides between the schemes
	 * and the 30-day fallback.
	 */
	public BaoCheDateAdapter(Context context, int productId) {
		super(context);
		//设置数据
		this.systemData = FenbeTraApplication.getApplicationInstance().getSystemData();
		this.context = context;
		loadDates(this.context);
	}
	
	@Override
	public View getItem(int index, View cachedView, ViewGroup parent) {
		return super.getItem(index, cachedView, parent);
	}
	
	public void setDateRange(String startDay, String endDay) {
		setDateRange(DateUtils.parseDate(startDay), DateUtils.parseDate(endDay));
	}
	
	
	public void setDateRange(Date start, Date end) {
		// Length is the day count between the ends plus one, so equal start and end give a single
		// label.
		dateLabels = new String[DateUtils.daysBetween(start, end) + 1];
		
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(start);
		
		for (int i = 0; i < dateLabels.length; i++) {
			SimpleDateFormat format1 = new SimpleDateFormat("M月d日 EEEE");
			
			// Unlike loadDates, these dates keep the time of day of start.
			dates.add(calendar.getTime());
			dateLabels[i] = format1.format(calendar.getTime());
			
			// Steps by 24 hours rather than by one calendar day.
			calendar.add(Calendar.HOUR_OF_DAY, 24);
		}
		setItems(dateLabels);
	}
}
