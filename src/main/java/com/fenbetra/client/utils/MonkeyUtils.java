package com.fenbetra.client.utils;

import android.app.ActivityManager;

/**
 * Whether the UI is being driven by the monkey test tool rather than a person.
 */
public class MonkeyUtils {

    public static boolean isUserAMonkey() {
        return ActivityManager.isUserAMonkey();
    }
}
