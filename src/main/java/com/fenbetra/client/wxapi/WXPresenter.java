package com.fenbetra.client.wxapi;

import android.app.Activity;

import app.http.HttpClient;
import app.http.HttpResponse;

import com.fenbetra.client.activity.minibus.activity.data.WXAuthData;
import com.fenbetra.client.activity.minibus.activity.data.WXUserInfoData;
import com.fenbetra.client.activity.minibus.activity.widget.UpdateCallback;
import com.fenbetra.client.app.AppConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * WeChat sign-in through its web API: the code of an authorization becomes an access token and
 * openid, and those give the user's WeChat name and picture. Each result goes to the callback;
 * a failed call reports nothing.
 */
public class WXPresenter {
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";

    private final Activity activity;

    public WXPresenter(Activity activity) {
        this.activity = activity;
    }

    public void fetchAccessToken(String code, UpdateCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("appid", APP_ID);
        params.put("secret", APP_SECRET);
        params.put("code", code);
        params.put("grant_type", "authorization_code");
        get("/sns/oauth2/access_token", params, WXAuthData.class, callback);
    }

    public void fetchUserInfo(String accessToken, String openId, UpdateCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("access_token", accessToken);
        params.put("openid", openId);
        get("/sns/userinfo", params, WXUserInfoData.class, callback);
    }

    private <T> void get(String path, Map<String, Object> params, Class<T> type, final UpdateCallback callback) {
        HttpClient.getInstance().getAsync(AppConfig.getInstance().getConfig().getWxApiHost() + path, params, type,
                new HttpClient.ResultCallback() {
                    @Override
                    public void onSuccess(int requestId, HttpResponse response) {
                        if (!activity.isFinishing()) {
                            callback.onUpdate((Object) response.getData());
                        }
                    }

                    @Override
                    public void onFailure(int requestId, HttpResponse response) {
                    }
                });
    }
}
