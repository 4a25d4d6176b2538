/*
 * Logs in to Tencent Weibo and posts a status with a picture. authorize() treats a non-empty
 * persisted "ACCESS_TOKEN" as logged in and returns true; otherwise it registers the app key and
 * secret read from the SDK config with an AuthCallback, starts the SDK login and returns false.
 * share() builds an account from the persisted token and open id, then uploads the ShareData image
 * with its text.
 */
package com.fenbetra.client.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.fenbetra.client.bean.data.ShareData;
import com.tencent.weibo.sdk.android.api.WeiboAPI;
import com.tencent.weibo.sdk.android.api.util.Util;
import com.tencent.weibo.sdk.android.component.sso.AuthHelper;
import com.tencent.weibo.sdk.android.model.AccountModel;
import com.tencent.weibo.sdk.android.network.HttpCallback;

public class TencentWeibo {

	Context context;

	public TencentWeibo(Context context) {
		this.context = context;
	}

	public boolean authorize() {
		// Only emptiness is checked here; the stored token's expiry is not looked at before
		// returning true.
		if (Util.getSharePersistent(context, "ACCESS_TOKEN").equals("")) {
			// 注册腾讯微博应用的key和secret
			AuthHelper.register(context,
					Long.valueOf(Util.getConfig().getProperty("APP_KEY")),
					Util.getConfig().getProperty("APP_KEY_SEC"),
					new AuthCallback(this));
			// 开启授权
			AuthHelper.auth(context, "");
			return false;
		}

		return true;
	}

	/**
	 * Reads the token and open id again on each call, so a share after a later login uses the
	 * newest stored values.
	 */
	private AccountModel buildAccountModel() {
		AccountModel account = new AccountModel(Util.getSharePersistent(
				context, "ACCESS_TOKEN"));

		account.setOpenID(Util.getSharePersistent(context, "OPEN_ID"));
		return account;
	}

	public void share(ShareData data, HttpCallback callback) {
		WeiboAPI weiboAPI = new WeiboAPI(buildAccountModel());
		// data.getImg() is decoded as a drawable resource id from this context's resources.
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
				data.getImg());

		// The posted text is the content, then the literal "地址是:", then the URL.
		weiboAPI.addPic(context, data.getContent() + "地址是:" + data.getUrl(),
				"json", 0.0, 0.0, bitmap, 0, 0, callback, null, 4);

	}
}
