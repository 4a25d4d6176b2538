/*
 * Application base that starts the Baidu map SDK and then calls onAppInit, an empty hook for
 * subclasses. getProcessName finds the current process's name by matching its pid.
 */
package com.fenbetra.client.base.api;

import android.app.ActivityManager;
import android.content.Context;

import com.baidu.mapapi.SDKInitializer;

/**
 *
 * 基础应用类
 *
 */
@Deprecated
public class BaseApplication extends android.support.multidex.MultiDexApplication{


    public static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                return process.processName;
            }
        }
        // Null when no listed process has this pid.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SDKInitializer.initialize(this);
        // Runs after SDK initialization, so subclass setup may use maps.
        onAppInit();
    }


    public void onAppInit(){}
}
