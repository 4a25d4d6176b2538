/* Stand-in for the Tencent Weibo SDK (not served): the SDK's settings (config.properties beside this class) and the
 * sign-in values it keeps in the app's "ANDROID_SDK" preferences ("" when unset). */
package com.tencent.weibo.sdk.android.api.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Util {
    public static Properties getConfig() {
        Properties config = new Properties();
        try (InputStream in = Util.class.getResourceAsStream("config.properties")) {
            config.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("config.properties unreadable", e);
        }
        return config;
    }

    public static String getSharePersistent(Context context, String key) {
        return context.getSharedPreferences("ANDROID_SDK", Context.MODE_PRIVATE).getString(key, "");
    }
}
