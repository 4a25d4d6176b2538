package com.fenbetra.client.utils;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.fenbetra.client.bean.SubmitOrderBean;
import com.fenbetra.client.bean.systemdata.Citys;

/**
 * The older screens' names for the helpers of CommonUtil2 (network, input checks, the saved city,
 * the location client), plus the checks only they make.
 */
public class CommonUtils {
    /** The ring of a dispatch screen, stopped when the screen goes. */
    public static MediaPlayer mediaPlayer;

    public static boolean isNetworkAvailable(Context context) {
        return CommonUtil2.isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return CommonUtil2.isNetworkAvailable(context);
    }

    public static boolean isEmpty(String text) {
        return CommonUtil2.isBlank(text);
    }

    public static boolean isStringEmpty(String text) {
        return CommonUtil2.isBlank(text);
    }

    public static String safeString(String text) {
        return CommonUtil2.nullToEmpty(text);
    }

    public static String toText(String text) {
        return CommonUtil2.nullToEmpty(text);
    }

    public static boolean isMobileNumber(String number) {
        return CommonUtil2.isValidMobile(number);
    }

    public static boolean isMobileValid(String number) {
        return CommonUtil2.isValidMobile(number);
    }

    public static boolean isPhoneNumber(String number) {
        return CommonUtil2.isValidPhone(number);
    }

    public static boolean isPhoneValid(String number) {
        return CommonUtil2.isValidPhone(number);
    }

    public static boolean isPasswordValid(String password) {
        return CommonUtil2.isValidPassword(password);
    }

    public static void hideKeyboard(Activity activity) {
        CommonUtil2.hideKeyboard(activity);
    }

    /** Whether the input method is taking input (the soft keyboard is up). */
    public static boolean isKeyboardShown(Context context) {
        return ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).isActive();
    }

    public static String getLanIp(Context context) {
        return CommonUtil2.getIpAddress(context);
    }

    public static Citys getCurrentCity() {
        return CommonUtil2.getSavedCitys();
    }

    public static Citys getSavedCity() {
        return CommonUtil2.getSavedCitys();
    }

    public static void addActivity(Activity activity) {
        ActivityStack.getInstance().pushActivity(activity);
    }

    public static void showBindCardDialog(Activity activity) {
        CommonUtil2.showBindXyDialog(activity);
    }

    /** An order can be priced once it has a car type and a pickup time; otherwise a toast says so. */
    public static boolean isOrderValid(Activity activity, SubmitOrderBean order) {
        if (order.getCarTypeId() == 0 || TextUtils.isEmpty(order.getShangCheTime())) {
            Toast.makeText(activity, "请选择车型和上车时间", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    public static boolean checkOrder(Activity activity, SubmitOrderBean order) {
        return isOrderValid(activity, order);
    }

    public static LocationClient getLocationClient() {
        return LocationUtil.getLocationClient();
    }

    public static void stopLocation() {
        LocationUtil.stopLocation();
    }
}
