/*
 * Looks up the mobile number bound to a user by posting the user id to the anonymity-bind
 * endpoint, then hands either the bound number or the failure response to a PhoneNumberCallback.
 */
package com.fenbetra.client.activity.minibus.activity.index.presenter;

import android.content.Context;

import core.kit.app.mvp.base.BasePresenter;
import app.http.HttpClient;
import app.http.HttpResponse;
import com.fenbetra.client.activity.minibus.activity.data.AnonymityData;
import com.fenbetra.client.base.listener.callback.PhoneNumberCallback;
import com.fenbetra.client.base.api.ApiUrls;

import java.util.HashMap;
import java.util.Map;

public class BindMobilePresenter extends BasePresenter {
    private Context context;

    /**
     * Static, so no presenter instance is needed; the call returns at once and the callback fires
     * later, when the HTTP client delivers the result.
     */
    public static void loadBindMobile(Context context,String userId,final PhoneNumberCallback callback){
        Map<String,Object> params=new HashMap<String, Object>();
        params.put("paramUserId",userId);
        HttpClient.getInstance().postAsync(ApiUrls.anonymityBindUrl,params,AnonymityData.class,true,new HttpClient.ResultCallback(){

            @Override
            public void onFailure(int requestType, HttpResponse response) {
                callback.onFailure(response);
            }

            @Override
            public void onSuccess(int requestType, HttpResponse response) {
                // The data is cast to AnonymityData because that class is the type passed to
                // postAsync. Only its bind-mobile value reaches the callback.
                AnonymityData data=(AnonymityData)response.getData();
                callback.onSuccess(data.getBindMobile());
            }
        });
    }



}
