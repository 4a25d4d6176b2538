/* Stand-in for Baidu push (not served): a push service, so stopping it does nothing. */
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {
    public static void stopWork(Context context) {
    }
}
