/*
 * Resolves a map point to a city through the server. When a city comes back, two values are stored
 * in the app's CacheManager: the caller's data string as the location city code and the server's
 * city id. The cache is opened with the constructor's context, so the presenter must be built with
 * a context before saveCity runs.
 */
package com.fenbetra.client.activity.minibus.activity.index.presenter;

import android.content.Context;

import core.kit.app.mvp.base.BasePresenter;
import app.http.HttpClient;
import app.http.HttpResponse;
import app.util.CacheManager;
import com.fenbetra.client.activity.minibus.activity.data.CityData;
import com.fenbetra.client.base.api.ApiUrls;
import com.fenbetra.client.base.api.PreferenceKeys;

import java.util.HashMap;
import java.util.Map;

public class CityPresenter  extends BasePresenter {

    private Context context;

    public CityPresenter(Context ctx){
        this.context=ctx;
    }


    /**
     * data is never sent to the server. point is the only request parameter, and data is cached
     * only when the lookup succeeds with a non-null city.
     */
    public  void saveCity(final String data,String point){
        Map<String, Object> params=new HashMap<String, Object>();
        params.put("point", point);
        HttpClient.getInstance().postAsync(ApiUrls.cityByPointUrl,params, CityData.class , true, new HttpClient.ResultCallback() {
            @Override
            public void onSuccess(int requestType, HttpResponse response) {
                CityData cityData=(CityData)response.getData();
                if(cityData!=null) {
                    CacheManager.get(context).put(PreferenceKeys.CityKeys.locationCityCode, data);
                    CacheManager.get(context).put(PreferenceKeys.CityKeys.cityId, cityData.getCityId());
                }
            }
            // On failure nothing is written, so any earlier cached city code and id stay as they
            // were.
            @Override
            public void onFailure(int requestType, HttpResponse response) {

            }
        });
    }
}
