/* Stand-in for the Sina Weibo SDK (not served; a share service): posting a status with a picture answers, on the
 * main thread, that nothing was posted, as no sign-in ever succeeds here. */
package com.sina.weibo.sdk.openapi;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

public class StatusesAPI {
    public StatusesAPI(Oauth2AccessToken token) {
    }

    public void upload(String content, Bitmap bitmap, String lat, String lon, final RequestListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onWeiboException(new WeiboException("not signed in: share cancelled"));
                }
            }
        });
    }
}
