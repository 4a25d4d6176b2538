/*
 * Loads the home screen's menu, member-centre advert, chat token, role check and main adverts, and
 * hands each result to the MenuAdView or to a caller's callback. Each method posts one request
 * through HttpClient.postAsync and handles the answer in its own callback. loadChatToken and
 * loadMainAds also write to CacheManager. loadMainAds uses a date-keyed cache flag so that the
 * non-dynamic adverts load at most once per day.
 */
package com.fenbetra.client.activity.main.home;

import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.activity.main.view.MenuAdView;
import com.fenbetra.client.activity.minibus.activity.data.driver.SFChatTokenData;
import com.fenbetra.client.base.api.DateUtils;
import com.fenbetra.client.base.api.PreferenceKeys;
import com.fenbetra.client.base.listener.callback.PhoneNumberCallback;
import com.fenbetra.client.bean.AdBean;
import com.fenbetra.client.bean.MainAdBean;
import com.fenbetra.client.bean.MyinfoAdImgBean;
import com.fenbetra.client.bean.main.MainMenuData;
import com.fenbetra.client.bean.sf.SFRoleValid;
import com.fenbetra.client.bean.systemdata.Citys;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.utils.DebugLog;
import app.util.CacheManager;
import app.http.HttpClient;
import app.http.HttpResponse;
import core.kit.app.mvp.base.BasePresenter;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页菜单与广告 presenter
 */

public class MainPresenter extends BasePresenter {
    private MenuAdView view;

    public MainPresenter(MenuAdView view) {
        this.view = view;
    }


    /**
     * Posts the app version and platform. Failures are shown only when showError is set, and a
     * null body is silently ignored.
     */
    public void loadUserMenu(final boolean showError) {
        DebugLog.logInfo("getUserMenu");
        Map<String, Object> params = new HashMap<>();
        params.put("version", FenbeTraApplication.getApplicationInstance().getVersionName());
        params.put("platform", "Android");

        HttpClient.getInstance().postAsync(ApiUrls.customInfoUrl, params, MainMenuData.class, true, new HttpClient.ResultCallback() {

            @Override
            public void onFailure(int requestCode, HttpResponse result) {
                if (showError) {
                    getView().showMessage(result.getMessage());
                    view.setStatus(result.getStatusCode());
                }
            }

            @Override
            public void onSuccess(final int requestCode, HttpResponse result) {
                MainMenuData cacheData = (MainMenuData) result.getBody();
                if (cacheData != null) {
                    view.showMainMenu(cacheData);
                }

            }
        });

    }


    public void loadMyinfoAd() {
        Map<String, Object> params = new HashMap<>();
        params.put("type", 1);
        params.put("platform", "Android");
        HttpClient.getInstance().postAsync(ApiUrls.memberCenterAdvertUrl, params, MyinfoAdImgBean.class, new HttpClient.ResultCallback() {

            @Override
            public void onFailure(int requestCode, HttpResponse result) {

            }

            @Override
            public void onSuccess(int requestCode, HttpResponse result) {
                MyinfoAdImgBean adImgBean = (MyinfoAdImgBean) result.getBody();
                // The body goes to the view even when it is null, so showMyinfoAd must accept
                // null. Failures are ignored.
                view.showMyinfoAd(adImgBean);
            }
        });
    }


    //拉取chat token
    public void loadChatToken() {
        HashMap<String, Object> params = new HashMap<>();
        HttpClient.getInstance().postAsync(ApiUrls.rongTokenUrl, (Map<String, Object>) params, SFChatTokenData.class, true, new HttpClient.ResultCallback() {

            @Override
            public void onFailure(int requestCode, HttpResponse result) {

            }

            @Override
            public void onSuccess(int requestCode, HttpResponse result) {
                SFChatTokenData chatToken = (SFChatTokenData) result.getBody();
                // A null body leaves any cached token in place.
                if (chatToken == null) {
                    return;
                }

                //缓存
                CacheManager.getInstance(getView().getActivity()).put(PreferenceKeys.ChatKeys.chatToken, chatToken.getToken() + "");
                CacheManager.getInstance(getView().getActivity()).put(PreferenceKeys.ChatKeys.chatTokenData, chatToken);
            }
        });
    }


    public void checkRoleValid(final PhoneNumberCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        HttpClient.getInstance().postAsync(ApiUrls.roleVertifyUrl, (Map<String, Object>) params, SFRoleValid.class, true, new HttpClient.ResultCallback() {

            @Override
            public void onFailure(int requestCode, HttpResponse result) {
                // The callback receives Boolean false on failure but the SFRoleValid body on
                // success, which may be null, so the receiver has to check the type.
                callback.onResult(false);
            }

            @Override
            public void onSuccess(int requestCode, HttpResponse result) {
                SFRoleValid valid = (SFRoleValid) result.getBody();
                callback.onResult(valid);
            }
        });
    }

    //主页广告
    public void loadMainAds(boolean showDynamic) {
        // Today's formatted date is itself the cache key. A flag stored under it marks that the
        // adverts were already loaded on that day.
        final String today = DateUtils.formatDate(new Date(), "yyyy-MM-dd");
        boolean isLoaded = CacheManager.getInstance(getView().getActivity()).getBoolean(today, false);
        // For example, on a second non-dynamic call on the same day, the flag is true and no
        // request is sent. A dynamic call always sends the request.
        if (isLoaded && !showDynamic) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("platform", "Android");
        Citys city = FenbeTraApplication.getInstance().getCity();
        // Without a selected city, a fixed default city id is sent.
        params.put("cityId", city != null ? city.getCity_id() : 3);
        params.put("type", "1");
        params.put("showType", "1");
        params.put("version", FenbeTraApplication.getApplicationInstance().getVersionName());

        final boolean showAd = showDynamic;
        HttpClient.getInstance().postAsync(ApiUrls.dynamicAdUrl, params, MainAdBean.class, new HttpClient.ResultCallback() {

            @Override
            public void onFailure(int requestCode, HttpResponse result) {

            }

            @Override
            public void onSuccess(int requestCode, HttpResponse result) {

                MainAdBean bean = (MainAdBean) result.getBody();

                if (bean == null) {
                    return;
                }

                List<AdBean> ads = bean.getAd();

                // A null or empty advert list returns before the day flag is set, so a later call
                // on the same day can still retry.
                if (ads == null || ads.isEmpty()) {
                    return;
                }

                // Only the non-dynamic path records today's flag, so dynamic loads never suppress
                // the daily load.
                if (showAd) {
                    view.showAds(ads);
                } else {
                    CacheManager.getInstance(getView().getActivity()).put(today, (Serializable) true);
                    view.showAds(ads);
                }


            }
        });
    }

}
