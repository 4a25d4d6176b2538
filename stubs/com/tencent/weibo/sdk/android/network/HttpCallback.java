/* Stand-in for the Tencent Weibo SDK (not served): told the result of a Weibo call, null when nothing was done. */
package com.tencent.weibo.sdk.android.network;

public interface HttpCallback {
    void onResult(Object result);
}
