package com.fenbetra.client.utils;

import android.app.Activity;
import android.content.Intent;

import com.fenbetra.client.MainActivity;
import com.fenbetra.client.auth.AjaxCheckCallBack;
import com.fenbetra.client.bean.SystemDataBean;
import com.fenbetra.client.bean.systemdata.CityCarTypes;
import com.fenbetra.client.bean.systemdata.Fees;
import com.fenbetra.client.config.ApiUrls;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

/**
 * Loads a city's car types and their fares (the system data's CityCarTypes and Fees) into the
 * system_db that the driver screens read, then has them show the driver again (RefreshDriverInfo).
 */
public class CityChangeUtils {

	public static void requestCityData(final Activity activity, int cityId) {
		AjaxParams params = new AjaxParams();
		params.put("cityId", String.valueOf(cityId));
		new FinalHttp().post(ApiUrls.cityDataUrl, params, new AjaxCheckCallBack<SystemDataBean>(activity) {
			@Override
			public void onSuccessData(SystemDataBean data) {
				FinalDb systemDb = FinalDb.create(activity, "system_db");
				systemDb.deleteAll(Fees.class);
				systemDb.deleteAll(CityCarTypes.class);
				for (Fees fee : new Gson().<List<Fees>>fromJson(data.getFees(), new TypeToken<List<Fees>>() {}.getType())) {
					systemDb.save(fee);
				}
				for (CityCarTypes carType : new Gson().<List<CityCarTypes>>fromJson(data.getCityCarTypes(),
						new TypeToken<List<CityCarTypes>>() {}.getType())) {
					systemDb.save(carType);
				}
				activity.sendBroadcast(new Intent(MainActivity.ACTION_REFRESH_DRIVER_INFO));
			}
		});
	}
}
