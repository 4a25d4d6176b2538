package com.fenbetra.client.utils;

import android.app.Activity;

import com.fenbetra.client.bean.systemdata.Citys;

/** The older main screen's start-up load of the saved city's system data, through SysDataLoader. */
public class DataInitUtils {
	public static void init(Activity activity, boolean silent) {
		Citys city = CommonUtils.getCurrentCity();
		if (city != null) {
			SysDataLoader.loadCityData(activity, city.getCity_id(), silent);
		}
	}
}
