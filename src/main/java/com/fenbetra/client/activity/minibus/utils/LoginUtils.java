package com.fenbetra.client.activity.minibus.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.fenbetra.client.activity.login.RegAndLog;
import com.fenbetra.client.activity.main.config.MainPopConfig;
import com.fenbetra.client.base.api.PreferenceKeys;
import com.fenbetra.client.base.api.PushManager;
import com.fenbetra.client.bean.data.UserData;

import app.util.CacheManager;

/**
 * The login state that the login presenters keep in the cache (PreferenceKeys.LoginKeys).
 */
public class LoginUtils {

    public static boolean isLogin(Context context) {
        return CacheManager.getInstance(context).getBoolean(PreferenceKeys.LoginKeys.isLogin, false);
    }

    public static boolean isLoggedIn(Context context) {
        return isLogin(context);
    }

    /**
     * True when a user is logged in; otherwise false, after opening the login screen when
     * toLogin is set.
     */
    public static boolean checkLogin(Context context, boolean toLogin) {
        if (isLogin(context)) {
            return true;
        }
        if (toLogin) {
            Intent intent = new Intent(context, RegAndLog.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
        return false;
    }

    /** Clears the cached login and stops push; the caller has cleared its own user data. */
    public static void onLogout(Context context) {
        CacheManager cache = CacheManager.getInstance(context);
        cache.put(PreferenceKeys.LoginKeys.isLogin, false);
        cache.put(PreferenceKeys.LoginKeys.loginPhone, "");
        cache.put(PreferenceKeys.LoginKeys.userId, "");
        cache.put(PreferenceKeys.LoginKeys.userData, "");
        cache.put(PreferenceKeys.LoginKeys.loginData, "");
        cache.put(PreferenceKeys.MainKeys.accessToken, "");
        cache.put(PreferenceKeys.PushKeys.isSendServer, false);
        if (PushManager.getInstance().isPushConnected(context)) {
            PushManager.getInstance().stopPush(context);
        }
    }

    /** Logs the user out and tells the main screen. */
    public static void logout(Activity activity) {
        UserData.clearLoinInfo(activity);
        onLogout(activity);
        activity.sendBroadcast(new Intent(MainPopConfig.ActionNames.OUT_LOGIN));
    }
}
