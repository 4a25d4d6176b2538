package com.fenbetra.client.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.fenbetra.client.FenbeTraApplication;

/**
 * The names the screens use for the system-data loading of SysDataStateTracker: a city's data
 * (silently, or reporting to a handler), the retry dialog after a failed load, the city's service
 * types, the theme car info, the account switch and the downgrade picture.
 */
public class SysDataLoader {

    public static void load() {
        load(FenbeTraApplication.getInstance());
    }

    public static void load(Context context) {
        SysDataStateTracker.loadDownGradeImage(context);
    }

    public static void load(Context context, long cityId, Handler handler, boolean silent) {
        SysDataStateTracker.loadSystemDataWithHandler(context, cityId, handler, silent);
    }

    public static void loadCityData(Context context, long cityId, Handler handler, boolean silent) {
        SysDataStateTracker.loadSystemDataWithHandler(context, cityId, handler, silent);
    }

    public static void loadSysData(Context context, long cityId, Handler handler, boolean silent) {
        SysDataStateTracker.loadSystemDataWithHandler(context, cityId, handler, silent);
    }

    public static void loadCityData(Context context, long cityId, boolean silent) {
        SysDataStateTracker.loadSystemDataForCity(context, cityId, silent);
    }

    public static void fetchCityData(Context context, long cityId, boolean silent) {
        SysDataStateTracker.loadSystemDataForCity(context, cityId, silent);
    }

    public static void queryCityData(Context context, long cityId, boolean silent) {
        SysDataStateTracker.loadSystemDataForCity(context, cityId, silent);
    }

    public static void loadCitySysData(Context context, long cityId, boolean silent) {
        SysDataStateTracker.loadSystemDataForCity(context, cityId, silent);
    }

    public static boolean isCityLoaded(long cityId) {
        return SysDataStateTracker.hasProductData(cityId);
    }

    public static boolean isCityDataReady(long cityId) {
        return SysDataStateTracker.hasProductData(cityId);
    }

    public static boolean hasCityData(long cityId) {
        return SysDataStateTracker.hasProductData(cityId);
    }

    /** After a failed load: asks the user to retry, and the handler gets the outcome. */
    public static void loadSysData(Context context, Handler handler) {
        SysDataStateTracker.showRetryDialog(context, handler);
    }

    public static void reloadSysData(Context context, Handler handler) {
        SysDataStateTracker.showRetryDialog(context, handler);
    }

    public static void loadCityData(Context context, Handler handler) {
        SysDataStateTracker.showRetryDialog(context, handler);
    }

    public static void handleLoadFailed(Context context, Handler handler) {
        SysDataStateTracker.showRetryDialog(context, handler);
    }

    public static void postMessage(Context context, Handler handler, Message message) {
        SysDataStateTracker.loadCityServiceTypes(context, handler, message);
    }

    public static void postSysData(Context context, Handler handler, Message message) {
        SysDataStateTracker.loadCityServiceTypes(context, handler, message);
    }

    public static void loadThemeCarInfo(Context context, int themeCarId, Handler handler) {
        SysDataStateTracker.loadThemeCarInfo(context, themeCarId, handler);
    }

    public static void loadData(Activity activity, int cityId, boolean finish, Class<?> next) {
        SysDataStateTracker.changeAccount(activity, cityId, finish, next);
    }

    public static void loadAndOpen(Activity activity, int cityId, boolean finish, Class<?> next) {
        SysDataStateTracker.changeAccount(activity, cityId, finish, next);
    }
}
