package com.fenbetra.client.share;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.bean.data.ShareData;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.StatusesAPI;

/**
 * Handles Weibo login and posting. Token fields are kept in the "share" preferences under the
 * three keys below.
 */
public class SinaWeibo {

	public static final String REDIRECT_URL = "http://www.carservice.example";

	public static final String SCOPE = "email,direct_messages_read,direct_messages_write,"
			+ "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
			+ "follow_app_official_microblog," + "invitation_write";

	// AccessToken信息的key
	private static final String KEY_UID = "sina_weibo_uid";
	private static final String KEY_ACCESS_TOKEN = "sina_weibo_access_token";
	private static final String KEY_EXPIRES_IN = "sina_weibo_expires_in";

	private Oauth2AccessToken accessToken;

	public SsoHandler ssoHandler;

	private WeiboAuth weiboAuth;

	private Context context;

	/**
	 * The SSO path in authorize() casts this context to Activity. With any other Context the cast
	 * throws, and the catch there falls back to weiboAuth.
	 */
	public SinaWeibo(Context contxt) {
		weiboAuth = new WeiboAuth(contxt, "YOUR_WEIBO_APP_KEY",
				REDIRECT_URL, SCOPE);
		this.context = contxt;
	}

	public boolean authorize() {

		accessToken = loadAccessToken(context);
		// If the stored token passes isSessionValid(), this returns true without starting login. Otherwise
		// login starts and this returns false; the new token arrives later through
		// SinaAuthListener.
		if (!accessToken.isSessionValid()) {
			try {
				ssoHandler = new SsoHandler((Activity) context, weiboAuth);
				ssoHandler.authorize(new SinaAuthListener());
			} catch (Exception e) {
				weiboAuth.anthorize(
						// 根据业务需求传入自定义Listener，或者null对象
						new SinaAuthListener());
			}
			return false;
		}

		return true;
	}

	/**
	 * 保存用户的AccessToken，即AccessToken、uid以及expires_in&nbsp等等。
	 * 
	 * @param accessToken
	 *            AccessToken本身
	 */
	private void saveAccessToken(Oauth2AccessToken accessToken) {
		// With a null context or token nothing is written, and old entries stay.
		if (context != null && accessToken != null) {
			SharedPreferences shp = FenbeTraApplication.getInstance()
					.getSharedPreferences("share",
							Context.MODE_APPEND);

			SharedPreferences.Editor editor = shp.edit();
			editor.putString(KEY_UID, accessToken.getUid());
			editor.putString(KEY_ACCESS_TOKEN, accessToken.getToken());
			editor.putLong(KEY_EXPIRES_IN, accessToken.getExpiresTime());
			editor.commit();
		}
	}

	/**
	 * 读出本地保存的的用户AccessToken，即AccessToken、uid以及expires_in。
	 * 
	 * @param context
	 *            Context上下文环境
	 * @return 返回AccessToken本身
	 */
	public static Oauth2AccessToken loadAccessToken(Context context) {
		// For a non-null context this never returns null. Missing entries load as empty strings
		// and 0, so callers test isSessionValid() rather than null.
		Oauth2AccessToken accessToken = null;
		if (context == null) {
			return null;
		} else {
			accessToken = new Oauth2AccessToken();

			SharedPreferences shp = FenbeTraApplication.getInstance()
					.getSharedPreferences("share",
							Context.MODE_APPEND);

			accessToken.setUid(shp.getString(KEY_UID, ""));
			accessToken.setToken(shp.getString(KEY_ACCESS_TOKEN, ""));
			accessToken.setExpiresTime(shp.getLong(KEY_EXPIRES_IN, 0));
		}
		return accessToken;
	}

	/**
	 * clear() wipes every key in the "share" preferences, not only the three Weibo keys.
	 */
	public static void clearAccessToken(Context context) {
		if (context != null) {

			SharedPreferences shp = FenbeTraApplication.getInstance()
					.getSharedPreferences("share",
							Context.MODE_APPEND);
			SharedPreferences.Editor editor = shp.edit();
			editor.clear();
			editor.commit();

		}
	}

	/**
	 * 微博认证授权回调类。
	 * */
	class SinaAuthListener implements WeiboAuthListener {
		// 授权异常
		@Override
		public void onWeiboException(WeiboException e) {
			Toast.makeText(context,
					"Auth exception : " + e.getMessage(), Toast.LENGTH_SHORT)
					.show();
		}

		// 授权完成
		@Override
		public void onComplete(Bundle values) {
			// The field is replaced even when the new token fails isSessionValid(), so a later share() uses it
			// as is.
			accessToken = Oauth2AccessToken.parseAccessToken(values);
			String mess = "";
			if (accessToken.isSessionValid()) {
				saveAccessToken(accessToken);
				mess = "成功";
				Toast.makeText(context, mess, Toast.LENGTH_SHORT).show();
			} else {
				mess = "失败";
				// Only the failure message carries the returned code.
				String code = values.getString("code");
				if (!TextUtils.isEmpty(code)) {
					mess = mess + "\nObtained the code: " + code;
				}

				Toast.makeText(context, mess, Toast.LENGTH_SHORT).show();
			}
		}

		// 取消授权
		@Override
		public void onCancel() {
			Toast.makeText(context, "取消", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Uses the token set by authorize() or the listener; if neither has run, StatusesAPI is built with null.
	 * data.getImg() is a drawable resource id.
	 */
	public void share(ShareData data, RequestListener listener) {
		StatusesAPI weiboAPI = new StatusesAPI(accessToken);
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
				data.getImg());

		weiboAPI.upload(data.getContent(), bitmap, null, null, listener);

	}

}
