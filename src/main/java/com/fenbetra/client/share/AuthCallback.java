package com.fenbetra.client.share;

import android.widget.Toast;

import com.tencent.weibo.sdk.android.component.sso.OnAuthListener;

/**
 * Tencent Weibo sign-in callback of TencentWeibo: a failed or cancelled sign-in is shown in a
 * toast, and the stored token stays as it was.
 */
public class AuthCallback implements OnAuthListener {

	private final TencentWeibo weibo;

	public AuthCallback(TencentWeibo weibo) {
		this.weibo = weibo;
	}

	@Override
	public void onAuthFail(int result, String error) {
		Toast.makeText(weibo.context, "授权失败", Toast.LENGTH_SHORT).show();
	}
}
