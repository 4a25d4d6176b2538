/* Stand-in for Umeng's common SDK (not served): analytics set-up, which does nothing here. */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static void init(Context context, int deviceType, String pushSecret) {
    }
}
