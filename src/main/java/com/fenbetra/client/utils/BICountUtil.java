package com.fenbetra.client.utils;

import android.content.Context;

import com.fenbetra.client.bean.BICityHotBean;
import com.fenbetra.client.bean.BIDataBean;
import com.fenbetra.client.bean.SelectAddressBean;
import com.fenbetra.client.config.ApiUrls;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import app.http.HttpClient;
import app.http.HttpResponse;
import app.util.JsonUtil;

/**
 * The app's usage counting: page and button events go to the analytics SDK (the label is not
 * sent), banner, hot city, address and share records are posted to the BI addresses of ApiUrls.
 * A failed post is dropped.
 */
public class BICountUtil {

    public static void logPageExplain(Context context, String eventId, String label) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        logPageExplain(context, eventId, label);
    }

    public static void trackEvent(Context context, String eventId, String label) {
        logPageExplain(context, eventId, label);
    }

    public static void logShareEvent(Context context, String eventId, String label) {
        logPageExplain(context, eventId, label);
    }

    private static void post(String url, Object record) {
        HttpClient.getInstance().postAsync(url, JsonUtil.jsonStringToMap(new Gson().toJson(record)), null,
                new HttpClient.ResultCallback() {
                    @Override
                    public void onSuccess(int requestId, HttpResponse response) {
                    }

                    @Override
                    public void onFailure(int requestId, HttpResponse response) {
                    }
                });
    }

    public static void reportBIData(Context context, BIDataBean data) {
        post(ApiUrls.userBehaviorUrl, data);
    }

    public static void uploadBIData(Context context, BIDataBean data) {
        post(ApiUrls.userBehaviorUrl, data);
    }

    public static void logBannerEvent(Context context, BIDataBean data) {
        post(ApiUrls.userClickLinkUrl, data);
    }

    public static void reportHotCity(Context context, BICityHotBean hotCity) {
        post(ApiUrls.cityHotClickUrl, hotCity);
    }

    public static void reportAddressSelect(Context context, int position, SelectAddressBean address) {
        post(ApiUrls.addressUrl, address);
    }

    public static void reportShare(Context context, String link) {
        post(ApiUrls.userShareUrl, java.util.Collections.singletonMap("link", link));
    }
}
