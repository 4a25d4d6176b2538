/*
 * Handles login and session setup for the main screen, and loads the system data that the rest of
 * the app reads. Each request goes through HttpClient.postAsync, and its callback writes results
 * into the CacheManager preferences, the FenbeTraApplication singleton and the HttpClient session,
 * then reports back through the MainView, a PhoneNumberCallback or a Handler. Login success always
 * runs saveLoginState, and failures run clearLoginState or the fuller clearLoginCache. The static
 * loaders share three task fields and one lock. A single taskCallback releases those fields when
 * any save task finishes.
 */
package com.fenbetra.client.activity.main.home;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.chat.IMAccountManager;
import com.fenbetra.client.activity.main.view.MainView;
import com.fenbetra.client.activity.minibus.utils.JsonUtils;
import com.fenbetra.client.app.AppConfig;
import com.fenbetra.client.app.CacheCleaner;
import com.fenbetra.client.base.api.PreferenceKeys;
import com.fenbetra.client.base.api.PushManager;
import com.fenbetra.client.base.listener.callback.PhoneNumberCallback;
import com.fenbetra.client.bean.EstimateResultFeeBean;
import com.fenbetra.client.bean.GisConfigBean;
import com.fenbetra.client.bean.LoginVerifyCodeResultBean;
import com.fenbetra.client.bean.UpdateTimeBean;
import com.fenbetra.client.bean.UpdateTimeDataBean;
import com.fenbetra.client.bean.data.LoginData;
import com.fenbetra.client.bean.data.UserData;
import com.fenbetra.client.activity.minibus.activity.data.driver.TokenData;
import com.fenbetra.client.bean.systemdata.MainSystemData;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.base.api.AppConstants;
import com.fenbetra.client.service.WelcomeInitService;
import com.fenbetra.client.utils.CommonUtil2;
import com.fenbetra.client.utils.LoadingDialogUtils;
import com.fenbetra.client.utils.SaveProductSchemeAndNotifyTask;
import com.fenbetra.client.utils.SaveProductSchemeTask;
import com.fenbetra.client.utils.SaveSysDataTask;
import app.util.CacheManager;
import app.http.HttpClient;
import app.http.HttpResponse;
import core.kit.app.mvp.base.BasePresenter;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 登录 presenter
 */

public class LoginPresenter extends BasePresenter {
    /**
     * Each of the three static task fields holds the save task most recently started by one of the
     * three static loaders. They are written under lock, and all three are set back to null
     * together by taskCallback.
     */
    private static SaveSysDataTask systemDataTask;
    private static SaveProductSchemeTask mainSystemDataTask;
    private static SaveProductSchemeAndNotifyTask updateTask;
    private Context context;
    private MainView view;
    /**
     * This is a zero-length array used only as a monitor. It guards the assignment and start of
     * the static task fields inside the response callbacks, which the static synchronized methods
     * do not cover.
     */
    private static byte[] lock = new byte[0];

    public LoginPresenter(MainView view) {
        this.view = view;
        init();
    }

    /**
     * Fetches the map configuration with no parameters. It stores the result on the application
     * only when the status is 1, and it ignores failures.
     */
    public void loadGisConfig() {
        Map<String, Object> params = new HashMap<>();
        HttpClient.getInstance().postAsync(ApiUrls.sysparamInitUrl, params, GisConfigBean.class, new HttpClient.ResultCallback() {
            @Override
            public void onSuccess(int requestCode, HttpResponse result) {
                GisConfigBean bean = (GisConfigBean) result.getBody();
                // Building a string with "" + status compares the same way whether getStatus
                // returns a number or text: a status of 1 becomes "1". A null body or any other
                // status leaves the application's existing config untouched.
                if (bean == null || !"1".equals("" + bean.getStatus())) {
                    return;
                }
                FenbeTraApplication.getInstance().setGisConfig(bean);
            }

            @Override
            public void onFailure(int requestCode, HttpResponse result) {
            }
        });
    }


    /**
     * Shows a blocking loading dialog and posts the given params. The dialog is dismissed in both
     * callback paths, so every call ends with it closed.
     */
    public void login(final Context context, Map<String, Object> params, final PhoneNumberCallback callback) {
        LoadingDialogUtils.show(context, context.getString(R.string.loading));
        HttpClient.getInstance().postAsync(ApiUrls.registerLoginUrl, params, LoginData.class, new HttpClient.ResultCallback() {
            @Override
            public void onSuccess(int requestCode, HttpResponse result) {
                LoadingDialogUtils.dismiss();
                LoginData loginData = (LoginData) result.getBody();
                // Only status 1 counts as success. The caller's callback runs first, then the
                // login state is saved, then the server's access token is cached, and finally the
                // menu is refreshed.
                if (loginData != null && loginData.getStatus() == 1) {
                    callback.onResult(loginData);
                    saveLoginState(context, loginData);
                    CacheManager.getInstance(context).put(PreferenceKeys.MainKeys.accessToken, loginData.getAcessToken());
                    view.refreshMenu();
                } else {
                    // The server's own message is shown when a body exists, and otherwise the
                    // transport message is shown. Stored login state is left as it is on this
                    // path.
                    getView().showMessage(loginData != null ? loginData.getMsg() : result.getMessage());
                    view.hideLoading();

                }
            }

            @Override
            public void onFailure(int requestCode, HttpResponse result) {
                // A transport failure marks the user as logged out and stops push before the error
                // is shown. The callback is not invoked here.
                clearLoginState(context);
                LoadingDialogUtils.dismiss();
                getView().showMessage(result.getMessage());
                view.hideLoading();

            }
        });
    }


    /**
     * Clears only the isLogin flag and stops push if it is connected. The other stored login keys
     * stay, unlike in clearLoginCache.
     */
    private void clearLoginState(Context context) {
        CacheManager.getInstance(context).put(PreferenceKeys.LoginKeys.isLogin, (Serializable) false);
        if (PushManager.getInstance().isPushConnected(context)) {
            PushManager.getInstance().stopPush(context);
        }
    }


    /**
     * Requests the main app token with fixed credential parameters, tokenVersion "0" and terminal
     * "1". Any failure or a status other than 1 is reported as an expired login.
     */
    public void fetchToken(final Context context) {
        Map<String, Object> params = new HashMap<>();
        params.put("key", "YOUR_API_KEY");
        params.put("secret", "YOUR_API_SECRET");
        params.put("tokenVersion", "0");
        params.put("terminal", "1");

        HttpClient.getInstance().postAsync(ApiUrls.minibusAccessUrl, params, TokenData.class, new HttpClient.ResultCallback() {
            @Override
            public void onSuccess(int requestCode, HttpResponse result) {
                TokenData tokenData = (TokenData) result.getBody();
                if (tokenData != null && tokenData.getStatus() == 1) {
                    //保存
                    FenbeTraApplication.getInstance().setMainToken(tokenData.getToken());
                    // The first session argument is left empty because no JSESSIONID cookie exists
                    // yet. Elsewhere in this class the first argument carries "JSESSIONID=..." and
                    // the second carries the main token.
                    HttpClient.getInstance().setSession("", tokenData.getToken());
                    WelcomeInitService.start(context, "", "");
                    view.showLoading();
                } else {
                    view.onLoginExpired();
                }
            }

            @Override
            public void onFailure(int requestCode, HttpResponse result) {
                view.onLoginExpired();
            }
        });

    }

    /**
     * Sends a verification code request. If the server returns a session id, that session is
     * adopted so that the later login request runs under it.
     */
    public void requestVerifyCode(final Context context, Map<String, Object> params, final PhoneNumberCallback callback) {
        getView().showLoading("正在获取...");
        HttpClient.getInstance().postAsync(ApiUrls.sendVerifyCodeUrl, params, LoginVerifyCodeResultBean.class, new HttpClient.ResultCallback() {
            @Override
            public void onSuccess(int requestCode, HttpResponse result) {
                getView().dismissLoading();

                LoginVerifyCodeResultBean verifyCodeResultBean = (LoginVerifyCodeResultBean) result.getBody();
                // A missing body shows the transport message and returns without calling the
                // callback.
                if (verifyCodeResultBean == null) {
                    getView().showMessage(result.getMessage());
                    return;
                }
                String storedToken = CacheManager.getInstance(context).getString(PreferenceKeys.MainKeys.mainToken);
                // Only status 1 replaces the session. The new cookie is paired with the main token
                // already stored in the cache, and it is also cached as the access token.
                if ("1".equals("" + verifyCodeResultBean.getStatus())) {
                    String serverToken = "JSESSIONID=" + verifyCodeResultBean.getSessionId();
                    CacheManager.getInstance(getView().getActivity()).put(PreferenceKeys.MainKeys.accessToken, serverToken);
                    HttpClient.getInstance().setSession(serverToken, storedToken);
                }

                // The callback receives the bean for every non-null body, including error
                // statuses, so the caller must check getStatus itself.
                callback.onResult(verifyCodeResultBean);


            }

            @Override
            public void onFailure(int requestCode, HttpResponse result) {
                getView().dismissLoading();

                getView().showMessage(result.getMessage());

            }
        });


    }

    /**
     * 预估价
     *
     * @param context
     * @param requestType
     * @param params
     * @param handler
     */
    public static void estimateFee(Context context, String requestType, Map params, final Handler handler) {
        // Posts an estimate request and answers through the Handler. Status 1 sends what=508 with
        // the bean in obj, while any other status or a transport failure sends an empty what=509.
        HttpClient.getInstance().postAsync(ApiUrls.baocheEstimatePriceUrl, params, EstimateResultFeeBean.class, new HttpClient.ResultCallback() {
            @Override
            public void onSuccess(int requestCode, HttpResponse result) {
                EstimateResultFeeBean estimateResultFeeBean = (EstimateResultFeeBean) result.getBody();
                // A null body sends no message at all, so a handler that waits for 508 or 509 gets
                // no reply in that case.
                if (estimateResultFeeBean != null) {
                    if (estimateResultFeeBean.getStatus() == 1) {
                        Message message = new Message();
                        message.what = 508;
                        message.obj = estimateResultFeeBean;
                        handler.sendMessage(message);
                    } else {
                        handler.sendEmptyMessage(509);
                    }
                }
            }


            @Override
            public void onFailure(int requestCode, HttpResponse result) {
                handler.sendEmptyMessage(509);
            }
        });
    }


    /** The view may be null: NetErrorBroadCastRecever logs the user in again without a screen. */
    public void loginWithPhone(final Context context, final PhoneNumberCallback callback) {
        // Rebuilds the auto-login request from the stored login info, using its username as the
        // mobile number and its saved access token, together with device, network and version
        // details.
        Map params = new HashMap<>();
        params.put("mobile", UserData.getLoinInfo(context).getUsername());
        params.put("acessToken", UserData.getLoinInfo(context).getAcessToken());
        params.put("imei", FenbeTraApplication.getDeviceId2());
        params.put("uuid", FenbeTraApplication.createUuid());
        params.put("platform", "Android");
        String phoneModle = android.os.Build.MODEL;
        String phoneVersion = android.os.Build.VERSION.RELEASE;//系统版本

        params.put("phoneModel", phoneModle);// 手机类型
        params.put("phoneVersion", phoneVersion);// 手机系统版本号
        params.put("softVersion", FenbeTraApplication.getApplicationInstance().getVersionName());
        params.put("useNet", FenbeTraApplication.getApplicationInstance().getOperatorType() + "");
        params.put("lanIp", CommonUtil2.getIpAddress(context));
        params.put("wanIp", "");
        params.put("cid", AppConfig.getCid());
        params.put("noCookie", true);

        HttpClient.getInstance().postAsync(ApiUrls.autoLoginUrl, params, LoginData.class, new HttpClient.ResultCallback() {
            @Override
            public void onSuccess(int requestCode, HttpResponse result) {
                LoginData res = (LoginData) result.getBody();

                // The callback is optional here, and success requires both a body and status 1. It
                // also needs res.getCustom() to be non-null, because that object is read
                // repeatedly.
                if (res != null && res.getStatus() == 1) {
                    if (callback != null)
                        callback.onResult(res);

                    // saveLoginState serialises res before the edits below, so the loginData JSON
                    // it caches lacks the restored token and the islogin flag.
                    // UserData.saveLoinInfo further down stores the edited copy.
                    saveLoginState(context, res);


                    // The response token is replaced with the one already stored, so the saved
                    // login info keeps the token that was sent in this request.
                    res.setAcessToken(UserData.getLoinInfo(context).getAcessToken());
                    res.setUsername(res.getCustom().getMobile());
                    UserData.SaveInfo(context, res.getCustom());
                    FenbeTraApplication.getInstance().setCityName(res.getCustom().getMobile());
                    FenbeTraApplication.getInstance().setAccessToken(res.getJSESSIONID());
                    CacheCleaner.clearUserCache(res.getCustom().getMobile());

                    res.setIslogin(true);

                    // For example, a response with lastLoginFromType 1 and customType 2 is saved
                    // with lastLoginFromType 2. Every other combination is stored as received.
                    if (res.getLastLoginFromType() == 1 && res.getCustomType() == 2) {
                        res.setLastLoginFromType(2);
                    }
                    //记录用户id
                    FenbeTraApplication.getInstance().setUserName(res.getCustom().getId() + "");
                    UserData.saveLoinInfo(context, res);
                    AppConstants.savePrefBoolean("meta_push", true);

                    // The session cookie is built from the response's JSESSIONID. It is cached as
                    // the access token and paired with the cached main token in HttpClient, the
                    // same way as in requestVerifyCode.
                    String serverToken = "JSESSIONID=" + res.getJSESSIONID();
                    String mainToken = CacheManager.getInstance(context).getString(PreferenceKeys.MainKeys.mainToken);
                    CacheManager.getInstance(context).put(PreferenceKeys.MainKeys.accessToken, serverToken);
                    HttpClient.getInstance().setSession(serverToken, mainToken);

                    if (view != null)
                        view.refreshMenu();
                    //注册im
                    IMAccountManager.registerByPhone(context, res.getCustom().getId() + "");

                } else {
                    if (callback != null)
                        callback.onResult(false);
                    // Every rejected auto-login reports false, marks the user as logged out and
                    // stops push.
                    clearLoginState(context);

                    if (view != null)
                        view.hideLoading();

                    // Only the in-memory login info object is flagged here. Whether that change is
                    // persisted depends on UserData.
                    UserData.getLoinInfo(context).setIslogin(false);

                    //清除登录信息
                    if (res != null && (res.getStatus() == 0 || res.getStatus() == -2)) {
                        UserData.clearLoinInfo(context);
                        FenbeTraApplication.getInstance().setAccessToken("");

                        clearLoginCache(context);

                    }
                }
            }

            // A transport failure only hides loading. The stored login state and the callback are
            // left untouched.
            @Override
            public void onFailure(int requestCode, HttpResponse result) {
                if (view != null)
                    view.hideLoading();
            }
        });

    }

    /**
     * Empties every login key written by saveLoginState, plus the cached access token and the push
     * isSendServer flag, which marks the user as fully signed out.
     */
    private void clearLoginCache(Context context) {


        CacheManager.getInstance(context).put(PreferenceKeys.LoginKeys.isLogin, (Serializable) false);
        CacheManager.getInstance(context).put(PreferenceKeys.LoginKeys.loginPhone, "");
        CacheManager.getInstance(context).put(PreferenceKeys.LoginKeys.userId, "");
        CacheManager.getInstance(context).put(PreferenceKeys.LoginKeys.userData, "");
        CacheManager.getInstance(context).put(PreferenceKeys.LoginKeys.loginData, "");
        CacheManager.getInstance(context).put(PreferenceKeys.MainKeys.accessToken, "");
        CacheManager.getInstance(context).put(PreferenceKeys.PushKeys.isSendServer, (Serializable) false);


    }


    /**
     * Compares the server's service-time stamp with the stored one and records the outcome on the
     * application as "1" when they match and "2" when they differ.
     */
    public void checkUpdateTime(final Context context) {
        HashMap<String, Object> params = new HashMap<>();
        HttpClient.getInstance().postAsync(ApiUrls.updateCityServiceTimeUrl, (Map<String, Object>) params, UpdateTimeBean.class, new HttpClient.ResultCallback() {

            @Override
            public void onSuccess(int requestCode, HttpResponse result) {
                UpdateTimeBean timeBean = (UpdateTimeBean) result.getBody();
                UpdateTimeDataBean localTimeBean = UserData.getUpdateTime(context);
                if (timeBean != null && timeBean.getStatus() == 1) {
                    // A null or empty local stamp counts as changed, as with a first run: for
                    // example, local "" gives "2", and local equal to server gives "1".
                    if (localTimeBean.getUpdateTime() == null || localTimeBean.getUpdateTime().equals("")) {
                        FenbeTraApplication.getInstance().setPhoneNumber("2");
                    } else {
                        if (timeBean.getData().getUpdateTime().equals(localTimeBean.getUpdateTime())) {
                            FenbeTraApplication.getInstance().setPhoneNumber("1");
                        } else {
                            FenbeTraApplication.getInstance().setPhoneNumber("2");
                        }
                    }
                    // The server data is always saved after the comparison, so the next call
                    // compares against the latest stamp.
                    UserData.saveUpdateTime(context, timeBean.getData());
                }
            }

            @Override
            public void onFailure(int requestCode, HttpResponse result) {

            }
        });
    }


    /**
     * Loads data for one city. The class lock only covers building and posting the request.
     */
    public static synchronized void loadSystemData(final Context context, final long cityId, final boolean showError) {
        Map params = new HashMap<>();
        params.put("cityId", cityId + "");
        params.put("version", "");
        params.put("noCookie", true);


        HttpClient.getInstance().postAsync(ApiUrls.cityDataUrl, params, MainSystemData.class, new HttpClient.ResultCallback() {
            @Override
            public void onSuccess(int requestCode, HttpResponse result) {
                MainSystemData sf = (MainSystemData) result.getBody();
                if (sf != null && sf.getStatus() == 1) {
                    FenbeTraApplication app = FenbeTraApplication.getApplicationInstance();
                    // The per-city response never decides showMinibus. The value already held on
                    // the application is copied onto the new data before that data replaces it.
                    // loadMainSystemData is where the value is updated.
                    if (app.getSystemData() != null) {
                        sf.setShowMinibus(app.getSystemData().getShowMinibus());
                    }
                    app.setSystemData(sf);
                    if (sf != null && sf.getShowMinibus() != null) {
                        CacheManager.getInstance(context).put(PreferenceKeys.MainKeys.showMiniBus, sf.getShowMinibus());
                    }

                    // Any task started earlier is not cancelled here. The field is simply
                    // reassigned to the newest task.
                    synchronized (lock) {
                        updateTask = new SaveProductSchemeAndNotifyTask();
                        updateTask.execute(sf, cityId, context, taskCallback);
                    }
                }
            }

            @Override
            public void onFailure(int requestCode, HttpResponse result) {
            }
        });
    }


    /**
     * Loads the data for all cities. This response sets the message count, the pay options, the
     * showMinibus value and the gift title.
     */
    public static synchronized void loadMainSystemData(final Context context, final long cityId, final Handler handler, final boolean showError) {
        Map params = new HashMap<>();
        params.put("version", "");
        params.put("noCookie", true);

        HttpClient.getInstance().postAsync(ApiUrls.allCitiesDataUrl, params, MainSystemData.class, new HttpClient.ResultCallback() {
            @Override
            public void onSuccess(int requestCode, HttpResponse result) {
                MainSystemData sf = (MainSystemData) result.getBody();
                if (sf != null && sf.getStatus() == 1) {
                    FenbeTraApplication app = FenbeTraApplication.getApplicationInstance();
                    // Integer.parseInt throws NumberFormatException inside this callback if the
                    // field is null or not numeric, and the remaining steps are then skipped.
                    app.setMessageCount(Integer.parseInt(sf.getAwaitSijiJiedanTime()));
                    app.setPays(sf.getPays());
                    // When system data already exists, only its showMinibus value is updated, so
                    // per-city fields loaded earlier survive. On a first load, the whole response
                    // becomes the system data.
                    if (app.getSystemData() != null) {
                        app.getSystemData().setShowMinibus(sf.getShowMinibus());
                    } else {
                        app.setSystemData(sf);
                    }
                    if (sf != null && sf.getShowMinibus() != null) {
                        CacheManager.getInstance(context).put(PreferenceKeys.MainKeys.showMiniBus, sf.getShowMinibus());
                    }
                    CacheManager.getInstance(context).put(PreferenceKeys.MainKeys.zengSongTitle, sf.getZengsongTitle());

                    // Only this task also receives the caller's Handler.
                    synchronized (lock) {
                        systemDataTask = new SaveSysDataTask();
                        systemDataTask.execute(sf, cityId, context, handler, taskCallback);
                    }

                }
            }

            @Override
            public void onFailure(int requestCode, HttpResponse result) {
            }
        });

    }


    /**
     * One shared callback serves all three save tasks. The success and failure paths behave the
     * same.
     */
    private static SaveSysDataTask.SaveSysDataCallback taskCallback = new SaveSysDataTask.SaveSysDataCallback() {
        @Override
        public void onFailure() {
            clearTasks();
        }

        @Override
        public void onSuccess() {
            clearTasks();
        }

        // Every task field is cleared whichever task finished, and the cityChanged counter is
        // reset to 0. This is done without taking lock.
        private void clearTasks() {
            systemDataTask = null;
            mainSystemDataTask = null;
            updateTask = null;
            CommonUtil2.cityChanged = 0;
        }
    };


    /**
     * Loads the city mapping data. It changes no application state directly and only hands the
     * response to a SaveProductSchemeTask.
     */
    public static synchronized void loadSystemDataQueue(final Context context, final long cityId, final boolean showError) {
        Map params = new HashMap<>();
        params.put("version", "");
        params.put("noCookie", true);

        HttpClient.getInstance().postAsync(ApiUrls.cityMappingDataUrl, params, MainSystemData.class, new HttpClient.ResultCallback() {
            @Override
            public void onSuccess(int requestCode, HttpResponse result) {
                MainSystemData sf = (MainSystemData) result.getBody();
                if (sf != null && sf.getStatus() == 1) {
                    FenbeTraApplication app = FenbeTraApplication.getApplicationInstance();

                    synchronized (lock) {
                        mainSystemDataTask = new SaveProductSchemeTask();
                        mainSystemDataTask.execute(sf, cityId, context, taskCallback);
                    }

                }
            }

            @Override
            public void onFailure(int requestCode, HttpResponse result) {

            }
        });

    }


    /**
     * Callers must pass data whose getCustom() is non-null. This is the counterpart of
     * clearLoginCache and writes the same login keys.
     */
    private void saveLoginState(Context context, LoginData loginData) {
        CacheManager.getInstance(context).put(PreferenceKeys.LoginKeys.isLogin, (Serializable) true);
        CacheManager.getInstance(context).put(PreferenceKeys.LoginKeys.loginPhone, loginData.getCustom().getMobile());
        CacheManager.getInstance(context).put(PreferenceKeys.LoginKeys.userId, "" + loginData.getCustom().getId());
        CacheManager.getInstance(context).put(PreferenceKeys.LoginKeys.userData, loginData.getCustom());
        // The whole response is stored as JSON alongside the separate phone, id and user object
        // entries.
        CacheManager.getInstance(context).put(PreferenceKeys.LoginKeys.loginData, JsonUtils.toJson(loginData));
        //注册推送
        if (!PushManager.getInstance().isPushConnected(context)) {
            PushManager.getInstance().initPush(context);
        }
        //刷新代付款列表
        Intent intent = new Intent("action_sf_index_refresh_unpay_tickets");
        context.sendBroadcast(intent);
    }
}
