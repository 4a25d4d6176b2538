/*
 * Reports the device's push registration to the backend and records the result in the cache.
 * registerPush binds a registration id together with the device IMEI and fixed type codes.
 * unregisterPush posts an id to a separate update endpoint. Both callbacks write the same
 * isSendServer flag: true only when the response data has status 200, false on failure or on any
 * other status. The flag therefore reflects whichever call finished last.
 */
package com.fenbetra.client.ui.presenter.push;

import android.content.Context;

import app.http.HttpClient;
import app.http.HttpResponse;
import app.util.AppLog;
import app.util.CacheManager;

import com.fenbetra.client.activity.minibus.activity.data.BaseResultData;
import com.fenbetra.client.base.api.ApiUrls;
import com.fenbetra.client.base.api.AppInfoUtils;
import com.fenbetra.client.base.api.PreferenceKeys;

import java.util.HashMap;
import java.util.Map;

public class PushRegistrar {

    private static final String TAG = "a";

    public void registerPush(final Context context, String registerId) {
        Map<String,Object> action=new HashMap<>();
        action.put("isConnected", "1");
        action.put("registrationId", registerId);
        action.put("pushType", "2");
        action.put("appType", "1");
        action.put("imei",AppInfoUtils.getImei(context));
        HttpClient.getInstance().postAsync(ApiUrls.bindPushInfoUrl, action, BaseResultData.class,
                new HttpClient.ResultCallback() {
                    @Override
                    public void onFailure(int errorCode, HttpResponse response) {
                        // A transport failure marks the registration as not delivered.
                        CacheManager.getInstance(context).put(PreferenceKeys.PushKeys.isSendServer,false);
                    }
                    @Override
                    public void onSuccess(int status, HttpResponse response) {
                        AppLog.debug(TAG, "发送registerId至服务器:" + response.getMessage());
                        BaseResultData resultData=(BaseResultData)response.getData();
                        // A null result or a null status counts as failure, and the null check
                        // runs before the comparison so a null Integer is never unboxed.
                        if(resultData!=null&&resultData.getStatus()!=null&&resultData.getStatus()==200){
                            CacheManager.getInstance(context).put(PreferenceKeys.PushKeys.isSendServer,true);
                        }else{
                            CacheManager.getInstance(context).put(PreferenceKeys.PushKeys.isSendServer,false);
                        }
                    }
                }
        );
    }

    /**
     * Unlike registerPush, this method sends the key registerId and a customAppType field, yet it
     * overwrites the same isSendServer flag.
     */
    public void unregisterPush(final Context context, String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("registerId", id);
        params.put("customAppType", "1");
        HttpClient.getInstance().postAsync(ApiUrls.jpushUpdateUrl, params, BaseResultData.class,
                new HttpClient.ResultCallback() {
                    @Override
                    public void onFailure(int errorCode, HttpResponse response) {
                        CacheManager.getInstance(context).put(PreferenceKeys.PushKeys.isSendServer,false);
                    }
                    @Override
                    public void onSuccess(int status, HttpResponse response) {
                        AppLog.debug(TAG, "发送registerId至服务器:" + response.getMessage());
                        BaseResultData resultData=(BaseResultData)response.getData();
                        if(resultData!=null&&resultData.getStatus()!=null&&resultData.getStatus()==200){
                            CacheManager.getInstance(context).put(PreferenceKeys.PushKeys.isSendServer,true);
                        }else{
                            CacheManager.getInstance(context).put(PreferenceKeys.PushKeys.isSendServer,false);
                        }
                    }
                }
        );
    }
}
