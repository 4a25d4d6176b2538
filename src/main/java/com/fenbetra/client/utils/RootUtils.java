/*
 * Detects a rooted device by looking for an su binary in five system directories, and caches the
 * answer in static state for later calls. It also detects an emulator from the phone's device id
 * or the build model.
 */
package com.fenbetra.client.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.File;

public class RootUtils {
    // 判断手机是否ROOT的等级
    private final static int ROOT_UNKNOWN = -1;
    private final static int ROOT_NO = 0;
    private final static int ROOT_YES = 1;
    /**
     * Starts unknown, and the first isRooted call fixes it to yes or no for the rest of the
     * process.
     */
    private static int rootCheckState = ROOT_UNKNOWN;

    /**
     * 根据su文件检查手机是否ROOT
     *
     * @return
     */
    public static boolean isRooted() {
        if (rootCheckState == ROOT_YES) {
            return true;
        } else if (rootCheckState == ROOT_NO) {
            return false;
        } else {
            String[] paths = {"/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/"};
            // An exception during the scan falls through to caching no.
            try {
                for (String path : paths) {
                    File suFile = new File(path + "su");
                    if (suFile.exists()) {
                        rootCheckState = ROOT_YES;
                        return true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        rootCheckState = ROOT_NO;
        return false;
    }

    /**
     * 判断是否是模拟器
     *
     * @param context
     * @return
     */
    public static boolean isEmulator(Context context) {
        boolean result = false;
        try {
            TelephonyManager tm = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
            String imei = tm.getDeviceId();
            // Flags an emulator on a fixed device id, or on a model of sdk or google_sdk. Any
            // exception, such as a SecurityException from getDeviceId, leaves the result false.
            if (imei != null && imei.equals("000000000000000")) {
                result = true;
            } else if (Build.MODEL.equals("sdk") || Build.MODEL.equals("google_sdk")) {
                result = true;
            }
        } catch (Exception e) {
        }
        return result;
    }
}
