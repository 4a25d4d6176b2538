package com.fenbetra.client.base.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.mapapi.model.LatLng;

import com.fenbetra.client.bean.systemdata.Citys;

import org.litepal.crud.DataSupport;

import java.util.List;

import app.util.BaseApplication;

public class AppConstants {
    /**
     * Request codes are grouped by hundreds: 60xx for lists, 61xx for single-record actions, 62xx
     * for sync and refresh, 63xx for status. Keep every code distinct.
     */
    public static final  int requestPageCode = 6001;
    public static final  int requestListCode = 6002;
    public static final  int requestDetailCode = 6101;
    public static final  int requestSaveCode = 6102;
    public static final  int requestDeleteCode = 6103;
    public static final  int requestSyncCode = 6201;
    public static final  int requestRefreshCode = 6202;
    public static final  int requestStatusCode = 6301;

    public static final String locationDatasKey = "sfLocationDatas";
    public static final String linkageKey = "linkage";
    public static final String tagsDatasKey = "tagsDatas";
    public static final String desKey = "des";

    /** Where the maps look before the first location fix: 广州天河. */
    public static final LatLng DEFAULT_LOCATION = new LatLng(23.1374, 113.3284);

    /**
     * Result codes sit outside the 6xxx request range.
     */
    public static final int resultCode = 5001;
    public static final int resultDataCode = 8000;

    public static final String[] stringTable = {"^Kz$0K2xR#fM^Ogw", "7sUIia5M*!y4dKCM",
            "1P98WOPrzRRbINm^"};

    /** Turns the app's debug printing on. */
    public static boolean appFlag = false;

    /** Name of the preferences that remember which guides were shown. */
    public static final String isAppFirstUseKey = "is_app_first_use";

    // The app's settings (push ids, push switch, push city) in the "app_settings" preferences.
    private static SharedPreferences prefs() {
        return BaseApplication.getBaseInstance().getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    public static String getPrefString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static void savePrefString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void savePrefBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        savePrefBoolean(key, value);
    }

    /** The saved city (system data) with this id, or null. */
    public static Citys findCityById(long cityId, Context context) {
        List<Citys> cities = DataSupport.where("city_id = ?", String.valueOf(cityId)).find(Citys.class);
        return cities.isEmpty() ? null : cities.get(0);
    }

    /** The saved city (system data) of this name, such as 广州 or the map's 广州市, or null. */
    public static Citys findCityByName(Context context, String name) {
        List<Citys> cities = DataSupport.where("name = ?", name.replaceAll("市", "")).find(Citys.class);
        return cities.isEmpty() ? null : cities.get(0);
    }

    /** The saved city whose name the text holds (广州 in 广州市, as map searches name cities), or null. */
    public static Citys findCityInText(String text, Context context) {
        for (Citys city : getCities(context)) {
            if (text != null && city.getName() != null && text.contains(city.getName())) {
                return city;
            }
        }
        return null;
    }

    /** The saved cities (system data). */
    public static List<Citys> getCities(Context context) {
        return DataSupport.findAll(Citys.class);
    }
}
