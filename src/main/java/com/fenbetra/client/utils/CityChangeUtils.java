package com.fenbetra.client.utils;

import android.app.Activity;

/** Loads a city's system data (car types and their fares) when a screen lacks it. */
public class CityChangeUtils {

	public static void requestCityData(Activity activity, int cityId) {
		SysDataLoader.loadCityData(activity, cityId, true);
	}
}
