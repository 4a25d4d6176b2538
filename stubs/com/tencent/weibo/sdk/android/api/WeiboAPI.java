/* Stand-in for the Tencent Weibo SDK (not served; a share service): posting a picture answers the callback, on the
 * main thread, with null: nothing was posted, as no sign-in ever succeeds here. */
package com.tencent.weibo.sdk.android.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.tencent.weibo.sdk.android.model.AccountModel;
import com.tencent.weibo.sdk.android.network.HttpCallback;

public class WeiboAPI {
    public WeiboAPI(AccountModel account) {
    }

    public void addPic(Context context, String content, String format, double longitude, double latitude, Bitmap pic,
                       int syncflag, int compatibleflag, final HttpCallback callback, Class<?> resultClass,
                       int resultType) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(null);
                }
            });
        }
    }
}
