package com.fenbetra.client.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.util.BaseApplication;

/**
 * Payment values kept in the "pay_stats" preferences: the fee ratios, the saved user, the last pay
 * type and whether the app was left through its exit. An unset text reads as "".
 */
public class PayStats {

    private static SharedPreferences prefs() {
        return BaseApplication.getBaseInstance().getSharedPreferences("pay_stats", Context.MODE_PRIVATE);
    }

    public static String getTimeRatio() {
        return prefs().getString("timeRatio", "");
    }

    public static String getMileageRatio() {
        return prefs().getString("mileageRatio", "");
    }

    public static String getSavedUser() {
        return prefs().getString("savedUser", "");
    }

    public static void recordPayType(int payType) {
        prefs().edit().putInt("payType", payType).apply();
    }

    public static void setExited(boolean exited) {
        prefs().edit().putBoolean("exited", exited).apply();
    }
}
