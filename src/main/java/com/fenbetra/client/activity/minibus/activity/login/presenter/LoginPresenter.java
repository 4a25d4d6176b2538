/*
 * Drives the login screen: it requests an SMS verification code with an encrypted reqParam, logs
 * in with phone plus code, and silently re-logs in from the cached phone and access token.
 * Successful logins go through saveLoginInfo, which caches the user record and starts push, while
 * a failed login or auto-login request goes through clearLoginInfo, which resets those keys and
 * stops push. Spinners and toasts go through getView(), and screen-specific results go through the
 * loginView field. sendVerifyCode and autoLogin also hand a JSESSIONID session cookie to the
 * shared HttpClient.
 */
package com.fenbetra.client.activity.minibus.activity.login.presenter;

import android.content.Context;

import app.http.HttpClient;
import app.http.HttpResponse;
import app.util.CacheManager;
import core.kit.app.mvp.base.BasePresenter;

import com.fenbetra.client.base.listener.callback.PhoneNumberCallback;
import com.fenbetra.client.activity.minibus.activity.data.VerifyCodeData;
import com.fenbetra.client.activity.minibus.utils.CryptoUtils;
import com.fenbetra.client.activity.minibus.utils.EncodingUtils;
import com.fenbetra.client.activity.minibus.utils.JsonUtils;
import com.fenbetra.client.base.api.ApiUrls;
import com.fenbetra.client.base.api.AppConstants;
import com.fenbetra.client.base.api.AppInfoUtils;
import com.fenbetra.client.base.api.PreferenceKeys;
import com.fenbetra.client.base.api.PushManager;
import com.fenbetra.client.bean.MsgForLoginBean;
import com.fenbetra.client.bean.data.LoginData;
import com.fenbetra.client.ui.presenter.login.LoginView;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class LoginPresenter extends BasePresenter {
    /**
     * Used for every cache read and write, device and version lookups, and push start and stop.
     */
    private Context context;
    /**
     * Set only by the two-argument constructor; sendVerifyCode, login and requestMsgForLogin
     * report to it from their callbacks, so they need that constructor.
     */
    private LoginView loginView;

    /**
     * Leaves loginView null, which suits autoLogin, the one public method whose callbacks never
     * touch loginView.
     */
    public LoginPresenter(Context context) {
        this.context = context;
    }

    /**
     * Resets every key that saveLoginInfo writes, plus the access token and the push flag, then
     * stops push. Checking isPushConnected first avoids stopping a push service that is not
     * running.
     */
    private void clearLoginInfo() {
        CacheManager.getInstance(context).put(PreferenceKeys.LoginKeys.isLogin, false);
        CacheManager.getInstance(context).put(PreferenceKeys.LoginKeys.loginPhone, "");
        CacheManager.getInstance(context).put(PreferenceKeys.LoginKeys.userId, "");
        CacheManager.getInstance(context).put(PreferenceKeys.LoginKeys.userData, "");
        CacheManager.getInstance(context).put(PreferenceKeys.LoginKeys.loginData, "");
        CacheManager.getInstance(context).put(PreferenceKeys.MainKeys.accessToken, "");
        CacheManager.getInstance(context).put(PreferenceKeys.PushKeys.isSendServer, false);
        if (PushManager.getInstance().isPushConnected(context)) {
            PushManager.getInstance().stopPush(context);
        }
    }

    // reqParam
    private String buildReqParam(String phone) {
        // Math.random() is below 1, so code is 0, 1 or 2 and the key is one of the table's first
        // three entries; for example a draw of 0.74 gives 2.22, which truncates to code 2.
        String[] encodedStrings = AppConstants.stringTable;
        String encodedString = "";
        int code = (int) (Math.random() * 3.0);
        String requestId = UUID.randomUUID().toString();
        // Stripping the hyphens turns the 36-character UUID into 32 hex characters.
        requestId = requestId.replace("-", "");
        String secret = encodedStrings[code];
        String version = "android" + AppInfoUtils.getVersionName(context);
        // Fields are joined as label then value with no separators, in the order requestid, phone,
        // secret, version, device, ts, the last being the current time in milliseconds.
        String data = "requestid" + requestId + "phone" + phone
                + "secret" + secret + "version" + version
                + "device" + AppInfoUtils.getDeviceId(context)
                + "ts" + System.currentTimeMillis();
        // The plain text is Base64-encoded from its default-charset bytes, and that Base64 text,
        // as UTF-8, is what gets encrypted with the chosen key.
        String sec1 = EncodingUtils.encodeBase64String(data.getBytes());
        try {
            // The key index digit is appended after the encrypted text, so code 2 yields a value
            // ending in 2.
            encodedString = new String(CryptoUtils.encrypt(sec1.getBytes("utf-8"), secret.getBytes("utf-8")))
                    + code;
        } catch (Exception e) {

        }
        // If encryption throws, the exception is swallowed and the empty string is returned and
        // sent as reqParam.
        return encodedString;
    }


    public void sendVerifyCode(String phone) {
        getView().showLoading("正在获取...");
        Map<String, Object> params = new HashMap<>();
        params.put("reqParam", buildReqParam(phone));
        HttpClient.getInstance().request(ApiUrls.sendVerifyCodeUrl,
                params, VerifyCodeData.class, false,
                new HttpClient.ResultCallback() {
                    @Override
                    public void onFailure(int requestCode, HttpResponse response) {
                        getView().dismissLoading();
                        getView().showToast(response.getMessage());
                    }

                    @Override
                    public void onSuccess(int requestCode, HttpResponse response) {
                        getView().dismissLoading();
                        VerifyCodeData data = (VerifyCodeData) response.getData();
                        loginView.showVerifyCode(data);

                        // The session id from this reply becomes a JSESSIONID cookie on the shared
                        // HttpClient, paired with the cached main token; the later login call goes
                        // through that same client instance.
                        String token = CacheManager.getInstance(context).getString(PreferenceKeys.MainKeys.mainToken);
                        String cookie = "JSESSIONID=" + data.getSessionId();
                        HttpClient.getInstance().setCookie(cookie, token);
                    }
                });
    }

    public LoginPresenter(Context context, LoginView loginView) {
        this.context = context;
        this.loginView = loginView;
    }

    /**
     * Sends phone, code, app version and device id; only status 1 in the reply counts as success.
     */
    public void login(String mobile, String checkCode) {
        getView().showLoading("正在登录...");
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("checkCode", checkCode);

        params.put("softVersion", AppInfoUtils.getVersionName(context));
        params.put("imei", AppInfoUtils.getDeviceId(context));
        HttpClient.getInstance().request(ApiUrls.loginUrl,
                params, LoginData.class, false,
                new HttpClient.ResultCallback() {
                    @Override
                    public void onFailure(int requestCode, HttpResponse response) {
                        // A failed request wipes any cached login and stops push, so the app is
                        // left logged out.
                        clearLoginInfo();
                        getView().dismissLoading();
                        getView().showToast(response.getMessage());
                        loginView.showError();
                    }

                    @Override
                    public void onSuccess(int requestCode, HttpResponse response) {
                        getView().dismissLoading();
                        LoginData data = (LoginData) response.getData();
                        // Any other status shows the server's message and calls showError but,
                        // unlike a failed request, leaves the cache untouched.
                        if (data.getStatus() == 1) {
                            saveLoginInfo(data);
                            // The access token is stored here rather than in saveLoginInfo;
                            // autoLogin later sends it back as acessToken.
                            CacheManager.getInstance(context).put(PreferenceKeys.MainKeys.accessToken, data.getAcessToken());
                            loginView.showLoginSuccess(data);
                        } else {
                            getView().showToast(data.getMsg());
                            loginView.showError();
                        }
                    }
                });
    }

    /**
     * Silent re-login from the cached phone and access token, with no spinner or toasts. The
     * callback runs only on status 1; another status does nothing at all, while a failed request
     * clears the login cache.
     */
    public void autoLogin(final PhoneNumberCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", CacheManager.getInstance(context).getString(PreferenceKeys.LoginKeys.loginPhone));
        params.put("imei", AppInfoUtils.getDeviceId(context));
        params.put("softVersion", AppInfoUtils.getVersionName(context));
        params.put("acessToken", CacheManager.getInstance(context).getString(PreferenceKeys.MainKeys.accessToken));
        HttpClient.getInstance().request(ApiUrls.autoLoginUrl,
                params, LoginData.class, new HttpClient.ResultCallback() {
                    @Override
                    public void onFailure(int requestCode, HttpResponse response) {
                        clearLoginInfo();
                    }

                    @Override
                    public void onSuccess(int requestCode, HttpResponse response) {
                        LoginData data = (LoginData) response.getData();
                        if (data.getStatus() == 1) {
                            saveLoginInfo(data);
                            // Unlike sendVerifyCode, the session id here comes from the login data
                            // itself, and the access token is not re-stored, so the cached one
                            // stays.
                            String cookie = "JSESSIONID=" + data.getJSESSIONID();
                            HttpClient.getInstance().setCookie(cookie,
                                    CacheManager.getInstance(context).getString(PreferenceKeys.MainKeys.mainToken));
                            callback.onResult(response);
                        }
                    }
                });
    }

    /**
     * Marks the user as logged in and caches the phone, the id as a string, the user record and
     * the whole reply as JSON, then starts push unless it is already connected, mirroring
     * clearLoginInfo.
     */
    private void saveLoginInfo(LoginData data) {
        CacheManager.getInstance(context).put(PreferenceKeys.LoginKeys.isLogin, true);
        CacheManager.getInstance(context).put(PreferenceKeys.LoginKeys.loginPhone, data.getCustom().getMobile());
        CacheManager.getInstance(context).put(PreferenceKeys.LoginKeys.userId, "" + data.getCustom().getId());
        CacheManager.getInstance(context).put(PreferenceKeys.LoginKeys.userData, data.getCustom());
        CacheManager.getInstance(context).put(PreferenceKeys.LoginKeys.loginData, JsonUtils.toJson(data));
        if (!PushManager.getInstance().isPushConnected(context)) {
            PushManager.getInstance().initPush(context);
        }
    }

    /**
     * Fetches login message data for the number and passes it to loginView; unlike the other
     * requests it shows no spinner, and a failure only calls showError.
     */
    public void requestMsgForLogin(String mobile) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        HttpClient.getInstance().request("", params, MsgForLoginBean.class, true,
                new HttpClient.ResultCallback() {
                    @Override
                    public void onFailure(int requestCode, HttpResponse response) {
                        loginView.showError();
                    }

                    @Override
                    public void onSuccess(int requestCode, HttpResponse response) {
                        MsgForLoginBean data = (MsgForLoginBean) response.getData();
                        loginView.showMessageLogin(data);
                    }
                });
    }
}
