/*
 * Obtains an access token by posting the app key and secret. On success it caches the token under
 * the main token key, sets it on the shared HttpClient with an empty cookie, and notifies the
 * listener.
 */
package com.fenbetra.client.ui.presenter.tokenfetch;

import android.content.Context;

import app.http.HttpClient;
import app.http.HttpResponse;
import core.kit.app.mvp.base.BasePresenter;
import app.util.CacheManager;

import com.fenbetra.client.activity.minibus.activity.data.driver.TokenData;
import com.fenbetra.client.base.api.ApiUrls;
import com.fenbetra.client.base.api.PreferenceKeys;
import com.fenbetra.client.ui.presenter.token.TokenListener;

import java.util.HashMap;
import java.util.Map;

public class TokenFetcher extends BasePresenter{

    private TokenListener listener;

    private static final String APP_KEY = "YOUR_APP_KEY";
    private static final String APP_SECRET = "YOUR_APP_SECRET";

    public TokenFetcher(TokenListener listener) {
        this.listener = listener;
    }

    public void fetchToken(final Context context) {
        Map<String, Object> params = new HashMap<>();
        params.put("key", APP_KEY);
        params.put("secret", APP_SECRET);
        params.put("tokenVersion", 0);
        HttpClient.getInstance().postAsync(ApiUrls.accessUrl,params, TokenData.class,false,new HttpClient.ResultCallback(){
            @Override
            public void onFailure(int errorCode, HttpResponse response) {
                // The listener is called without a null check, so the constructor must receive a
                // non-null listener.
                listener.onTokenFailed();
            }

            @Override
            public void onSuccess(int status, HttpResponse response) {
                TokenData td = (TokenData)response.getData();
                // Only status 1 counts as success; any other status calls neither listener method,
                // so the caller gets no signal.
                if(td.getStatus()==1){
                    // The token is stored before setSession and onTokenReady, so the listener can
                    // read it from the cache.
                    CacheManager.getInstance(context).put(PreferenceKeys.MainKeys.mainToken,td.getToken());
                    HttpClient.getInstance().setSession("",td.getToken());
                    listener.onTokenReady();
                }
            }
        });
    }
}
