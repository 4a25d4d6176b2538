package com.fenbetra.client.utils;

import android.content.Context;
import android.os.Handler;

import com.baidu.location.LocationClient;
import com.fenbetra.client.bean.systemdata.Citys;

/**
 * The older screens' helpers for the current city, input checks, the network and the location:
 * CommonUtil2's and LocationUtil's, under the names these screens call. A location requested here
 * reports to the handler as 201 with its AddressBean, or as 204 when it failed.
 */
public class AppUtils {

	/** The city saved when the user last chose or was located in one; null before that. */
	public static Citys getCurrentCity() {
		return CommonUtil2.getSavedCitys();
	}

	public static boolean isEmpty(String str) {
		return CommonUtil2.isBlank(str);
	}

	public static boolean isNetworkAvailable(Context context) {
		return CommonUtil2.isNetworkAvailable(context);
	}

	public static boolean isPhoneNumber(String phone) {
		return CommonUtil2.isValidMobile(phone);
	}

	public static void requestLocation(Context context, Handler handler) {
		LocationUtil.startLocation(context, handler, 201);
	}

	public static LocationClient getLocationClient() {
		return LocationUtil.getLocationClient();
	}

	public static void stopLocationClient() {
		LocationUtil.stopLocation();
	}
}
