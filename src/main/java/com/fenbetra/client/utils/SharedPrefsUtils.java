package com.fenbetra.client.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** Values of a named preferences file; the multi-process ones are read afresh by every process. */
public class SharedPrefsUtils {

    private static SharedPreferences prefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static SharedPreferences multiProcessPrefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_MULTI_PROCESS);
    }

    public static String getString(Context context, String name, String key, String defValue) {
        return prefs(context, name).getString(key, defValue);
    }

    public static int getInt(Context context, String name, String key, int defValue) {
        return prefs(context, name).getInt(key, defValue);
    }

    public static long getLong(Context context, String name, String key, long defValue) {
        return prefs(context, name).getLong(key, defValue);
    }

    public static boolean getBoolean(Context context, String name, String key, boolean defValue) {
        return prefs(context, name).getBoolean(key, defValue);
    }

    public static boolean getMultiProcessBoolean(Context context, String name, String key, boolean defValue) {
        return multiProcessPrefs(context, name).getBoolean(key, defValue);
    }

    public static void setMultiProcessBoolean(Context context, String name, String key, boolean value) {
        multiProcessPrefs(context, name).edit().putBoolean(key, value).apply();
    }
}
