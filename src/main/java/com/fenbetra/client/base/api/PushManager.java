/*
 * Wraps JPush calls behind a lazily created single instance that holds no state, so each method
 * passes the context straight to JPushInterface. initPush initializes the SDK and then resumes
 * push, in that order.
 */
package com.fenbetra.client.base.api;

import android.content.Context;

import app.util.AppLog;
import cn.jpush.android.api.JPushInterface;

public class PushManager {

    private static PushManager instance;

    public static PushManager getInstance(){
        if(instance == null)
            instance = new PushManager();
        return instance;
    }

    public boolean isPushConnected(Context context){
        // Also logs the state on every call.
        boolean isConnected = JPushInterface.getConnectionState(context);
        AppLog.info("PushSDKManager","极光推送连接状态："+ isConnected);
        return isConnected;
    }

    public void resumePush(Context context){
        JPushInterface.resumePush(context);
    }

    /**
     * 开启调试模式
     */
    public void initPush(Context context){
        JPushInterface.setDebugMode(true);
        JPushInterface.init(context);
        resumePush(context);
    }

    public void stopPush(Context context){
        JPushInterface.stopPush(context        );
    }


    public void fetchRegistrationId(Context context){
        JPushInterface.getRegistrationID(context);
    }
}
