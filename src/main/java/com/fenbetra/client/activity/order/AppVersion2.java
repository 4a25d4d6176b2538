package com.fenbetra.client.activity.order;

import com.fenbetra.client.BuildConfig;

/** The app's version name, as feedback and driver complaints send it. */
public class AppVersion2 {

    public static String getVersion() {
        return BuildConfig.VERSION_NAME;
    }
}
