package com.fenbetra.client.app;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

/**
 * The user's small remembered values (last login mobile, pay type per user) and the clearing of
 * the app's cache files. init(Context) must run first (the application does it in onCreate).
 */
public class CacheCleaner {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    private static SharedPreferences prefs() {
        return context.getSharedPreferences("cache_cleaner", Context.MODE_PRIVATE);
    }

    public static void saveMobile(String mobile) {
        prefs().edit().putString("mobile", mobile).apply();
    }

    public static String getMobile() {
        return prefs().getString("mobile", "");
    }

    public static void savePayType(String user, int payType) {
        prefs().edit().putInt("payType_" + user, payType).apply();
    }

    /** A login of another user than the remembered one drops what was kept for the previous one. */
    public static void clearUserCache(String mobile) {
        if (!getMobile().equals(mobile)) {
            prefs().edit().clear().apply();
        }
        saveMobile(mobile);
    }

    /** Deletes the files of the app's cache directories. */
    public static void clean(Context context) {
        delete(context.getCacheDir());
        delete(context.getExternalCacheDir());
    }

    public static void clearCache(Context context) {
        clean(context);
    }

    private static void delete(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            delete(file);
            file.delete();
        }
    }
}
