/*
 * Reports install information once per start: onStartCommand posts the channel, device id and LAN
 * address to the first-run endpoint. On success or failure alike, the response callback then stops
 * the service through stopService. Clients that bind get a LocalBinder that returns this service
 * instance.
 */
package com.fenbetra.client.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import app.http.HttpClient;
import app.http.HttpResponse;

import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.bean.BaseBean;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.utils.CommonUtil2;

import java.util.HashMap;
import java.util.Map;

/**
 * 上传统计信息的服务
 */
public class StatisticsService extends Service
{
    private static final String TAG = "StatisticsService";
    /**
     * Action used in the stop intent built by stopSelfService.
     */
    public static final String ACTION = "com.fenbetra.client.service.StatisticsServiceAction";
    /**
     * One binder per service instance, returned to every client that binds.
     */
    private IBinder binder = new LocalBinder();
    
    public class LocalBinder extends Binder
    {
        StatisticsService getService()
        {
            return StatisticsService.this;
        }
    }
    
    @Override
    public IBinder onBind(Intent intent)
    {
        return binder;
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        Log.i(TAG, "onStartCommand");
        reportStatistics();
        // START_STICKY asks the system to recreate the service after a kill, which posts the
        // report again.
        return Service.START_STICKY;
    }
    
    @Override
    public void onCreate()
    {
        Log.i(TAG, "onCreate");
        super.onCreate();
    }
    
    @Override
    public void onStart(Intent intent, int startId)
    {
        Log.i(TAG, "onStart");
        super.onStart(intent, startId);
    }
    
    @Override
    public void onDestroy()
    {
        Log.i(TAG, "onDestroy");
        super.onDestroy();
    }
    
    // 上传一些信息到服务器，完成后停止服务
    private void reportStatistics()
    {
        Map<String, Object> params = new HashMap<>();
        // Concatenating with "" turns a null channel into the text "null".
        params.put("storeId", FenbeTraApplication.getApplicationInstance().getUmengChannel() + "");
        params.put("imei", FenbeTraApplication.getDeviceId2());
        params.put("lanIp", CommonUtil2.getIpAddress(this));
        // wanIp is always sent empty and serviceType is fixed at "1".
        params.put("wanIp", "");
        params.put("serviceType", "1");
        HttpClient.getInstance().postAsync(ApiUrls.firstRunUrl, params, BaseBean.class, new HttpClient.ResultCallback()
        {
            @Override
            public void onSuccess(int reqId, HttpResponse data)
            {
                stopSelfService();
            }
            
            @Override
            public void onFailure(int reqId, HttpResponse data)
            {
                stopSelfService();
            }
            
            // Stops the service through an intent carrying ACTION limited to this app's package,
            // so success and failure end the same way.
            public void stopSelfService()
            {
                Intent intent = new Intent();
                intent.setAction(StatisticsService.ACTION);
                intent.setPackage(StatisticsService.this.getPackageName());
                StatisticsService.this.stopService(intent);
            }
        });
    }
}
