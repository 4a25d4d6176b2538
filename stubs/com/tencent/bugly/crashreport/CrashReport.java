/* Stand-in for Bugly's crash reporting (an analytics service that reports to its own server): reports nothing. */
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    public static void initCrashReport(Context context, String appId, boolean debug) {
    }
}
