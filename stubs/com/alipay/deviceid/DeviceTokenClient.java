/* Stand-in for Alipay's device-token SDK (not served; part of a billing service that can't be had): initToken
 * answers, on the main thread, that no token could be made (result code 1), unless a test has set giveToken. */
package com.alipay.deviceid;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class DeviceTokenClient {
    public interface InitResultListener {
        void onResult(String token, int resultCode);
    }

    /** Off by default; only a test's own code may set it, and then initToken gives a token (result code 0). */
    public static volatile boolean giveToken = false;

    private static final DeviceTokenClient INSTANCE = new DeviceTokenClient();

    public static DeviceTokenClient getInstance(Context context) {
        return INSTANCE;
    }

    public void initToken(String appName, String appKey, final InitResultListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(giveToken ? "stand-in-device-token" : null, giveToken ? 0 : 1);
            }
        });
    }
}
