/*
 * Reads order and billing flags from shared preferences through SharedPrefsUtils, using the
 * "start_order" and "calculate_mileage" stores. Each getter returns its default (false, 0, 0L or
 * "") when the key is absent.
 */
package com.fenbetra.client.utils;

import android.content.Context;

public class OrderPrefs {

    /**
     * 是否暂停计费
     * @param context 上下文
     * @return 是否暂停
     */
    public static boolean isPaused(Context context) {
        return SharedPrefsUtils
                .getBoolean(context, "calculate_mileage", "is_pause", false);
    }

    public static int getOrderType(Context context) {
        return SharedPrefsUtils.getInt(context, "start_order", "type", 0);

    }

    public static boolean isOrderTypeEleven(Context context) {
        // True only when the stored type is exactly 11; an absent type reads as 0 and gives false.
        return getOrderType(context) == 11;
    }

    public static long getOrderId(Context context) {
        return SharedPrefsUtils.getLong(context, "start_order", "order_id", 0L);

    }

    public static String getOrderCode(Context context) {
        return SharedPrefsUtils.getString(context, "start_order", "order_code", "");

    }

    /**
     * 判断是否自动暂停
     * @param context 上下文
     * @return true表示开启自动暂停计费,false表示没有开启自动暂停
     */
    public static boolean isAutoPauseEnabled(Context context) {
        return SharedPrefsUtils
                .getBoolean(context, "calculate_mileage", "is_auto_pause", false);
    }
}
