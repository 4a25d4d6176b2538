/* Stand-in for the Tencent Weibo SDK (not served; a sign-in service): sign-in answers the registered listener, on
 * the main thread, that it was cancelled. */
package com.tencent.weibo.sdk.android.component.sso;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AuthHelper {
    private static OnAuthListener listener;

    public static void register(Context context, long appKey, String appSecret, OnAuthListener authListener) {
        listener = authListener;
    }

    public static void auth(Context context, String extra) {
        final OnAuthListener current = listener;
        if (current != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    current.onAuthFail(-1, "cancelled");
                }
            });
        }
    }
}
