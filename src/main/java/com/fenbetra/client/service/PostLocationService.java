/*
 * Sends one GPS record per intent. The IntentService worker thread reads type, orderId, gpsLng and
 * gpsLat from the intent's bundle and posts them to the GPS record endpoint through HttpClient's
 * asynchronous call. Intents are handled one at a time on that worker.
 */
package com.fenbetra.client.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import app.http.HttpClient;
import app.http.HttpResponse;

import com.fenbetra.client.R;
import com.fenbetra.client.bean.LocationPostBean;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.utils.CommonUtil2;
import com.fenbetra.client.utils.LoadingDialogUtils;

import java.util.HashMap;
import java.util.Map;

public class PostLocationService extends IntentService
{
    private final String TAG = "PostLocationService";
    
    public PostLocationService()
    {
        // "name" is the name given to the worker thread.
        super("name");
    }
    
    @Override
    protected void onHandleIntent(Intent intent)
    {
        // The extras must carry a Bundle under the key bundle; missing keys inside it read as 0 or
        // null.
        Bundle bundle = intent.getBundleExtra("bundle");
        int type = bundle.getInt("type");
        long orderId = bundle.getLong("orderId");
        String gpsLng = bundle.getString("gpsLng");
        String gpsLat = bundle.getString("gpsLat");
        postLocation(type, orderId, gpsLng, gpsLat);
        Log.e(TAG, "PostLocationServiceonHandleIntent");
    }
    
    @Override
    public void onStart(Intent intent, int startId)
    {
        super.onStart(intent, startId);
        Log.e(TAG, "PostLocationServiceonStart");
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        Log.e(TAG, "PostLocationServiceonDestroy");
    }
    
    private void postLocation(int type, long orderId, String gpsLng, String gpsLat)
    {
        Log.e(TAG, "PostLocationServicepost location success");
        // Without a network the record is dropped after a toast, with no retry.
        if (!CommonUtil2.isNetworkAvailable(this))
        {
            Toast.makeText(this, R.string.net_unknown_error, Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // Numbers are sent as strings; the coordinates pass through as given, null included.
        params.put("type", type + "");
        params.put("orderId", orderId + "");
        params.put("gpsLng", gpsLng);
        params.put("gpsLat", gpsLat);
        HttpClient.getInstance().postAsync(ApiUrls.gpsRecordUrl, params, LocationPostBean.class, new HttpClient.ResultCallback()
        {
            @Override
            public void onSuccess(int reqId, HttpResponse data)
            {
                // Both outcomes dismiss the shared loading dialog; on success the server message
                // is logged only when status is "1".
                LoadingDialogUtils.dismiss();
                LocationPostBean bean = (LocationPostBean) data.getData();
                
                if (bean.getStatus().equals("1"))
                {
                    Log.i(TAG, bean.getMsg());
                }
            }
            
            @Override
            public void onFailure(int reqId, HttpResponse data)
            {
                LoadingDialogUtils.dismiss();
                
            }
        });
    }
}
