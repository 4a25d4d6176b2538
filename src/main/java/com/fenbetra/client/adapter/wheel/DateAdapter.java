/*
 * Builds a five-entry wheel of date labels and a parallel list of Date values. Entry 0 is the
 * current moment, entry 1 is today, and entries 2 to 4 are the following days. loadDates runs from
 * the constructor, and getDate maps a wheel position back to its Date.
 */
package com.fenbetra.client.adapter.wheel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

/**
 * Wheel adapter listing "now" followed by the next days.
 */
public class DateAdapter extends ArrayWheelAdapter<String> {
// Items
    private String labels[];
    /**
     * Parallel to labels: getDate(i) returns the Date behind label i, and each Date keeps the
     * current time of day.
     */
    private List<Date> dates = new ArrayList<Date>();

    /**
     * Constructor
     * @param context the current context
     */
    public DateAdapter(Context context) {
    	super(context);
        loadDates();
    }
    
    /**
     * Loads dates
     */
    public void loadDates() {
    	Calendar currentCal = Calendar.getInstance(); 
		Calendar nextCal = Calendar.getInstance(); 
		int year = currentCal.get(Calendar.YEAR);
		currentCal.set(Calendar.YEAR, year);
		// nextCal holds next year, for days that run past the end of this year.
		nextCal.set(Calendar.YEAR, year + 1);
		// 365 or 366, the last day number of the current year.
		int totalDays = currentCal.getActualMaximum(Calendar.DAY_OF_YEAR);
		currentCal.set(Calendar.YEAR, year);
		int currentDay = currentCal.get(Calendar.DAY_OF_YEAR);
		labels = new String[5];
		labels[0] = "现在";
		dates.add(currentCal.getTime());
		SimpleDateFormat currentSdf = new SimpleDateFormat("M月d日");
		for (int i = 1; i < labels.length; i++) {
			SimpleDateFormat sdf = new SimpleDateFormat("M月d日 EEEE");
			System.out.println(currentSdf.format(currentCal.getTime()));
			currentCal.set(Calendar.DAY_OF_YEAR, i + 1);
			labels[i] = sdf.format(currentCal.getTime());
			// 第 i 项对应今天之后的第 i-1 天，超出今年时落到下一年
			if (i <= totalDays - currentDay + 1) {
				// With totalDays 365 and currentDay 364, i of 1 and 2 gives days 364 and 365 of
				// this year, while i of 3 and 4 goes to the else branch and gives days 1 and 2 of
				// next year.
				currentCal.set(Calendar.DAY_OF_YEAR, currentDay +i -1);
				// Only entry 1, today, gets the short format with the today marker. Later days
				// show the weekday.
				if(i==1)
				labels[i] = currentSdf.format(currentCal.getTime()) + " 今天    ";
				else{
					labels[i] = sdf.format(currentCal.getTime());
				}
				dates.add(currentCal.getTime());
			} else {
				nextCal.set(Calendar.DAY_OF_YEAR, i - 1 - (totalDays - currentDay));
				labels[i] = sdf.format(nextCal.getTime());
				dates.add(nextCal.getTime());
			}
		}
    	setItems(labels);
    }
    
    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
    	// 创建View
        return super.getItem(index, convertView, parent);
    }
    /**
     * 当前选择的日期
     */
    public Date getDate( int index){
    	System.out.println("选择"+index);
    	return dates.get(index);
    }
   
}
