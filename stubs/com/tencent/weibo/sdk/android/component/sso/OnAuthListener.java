/* Stand-in for the Tencent Weibo SDK (not served): told when a sign-in fails (or is cancelled). */
package com.tencent.weibo.sdk.android.component.sso;

public interface OnAuthListener {
    void onAuthFail(int result, String error);
}
