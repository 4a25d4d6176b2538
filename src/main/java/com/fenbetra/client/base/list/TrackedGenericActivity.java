package com.fenbetra.client.base.list;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import app.base.PagedListActivity;

import com.umeng.analytics.MobclickAgent;

public abstract class TrackedGenericActivity<T> extends PagedListActivity<T> {


    /**
     * Returns the class name of the top activity in the first running task. It throws if the task
     * list is empty.
     */
    private String getCurrentPageName() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ComponentName runningActivity = activityManager.getRunningTasks(1).get(0).topActivity;
        return runningActivity.getClassName();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page end is recorded before the session pause, the reverse of onResume.
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getCurrentPageName());
        MobclickAgent.onResume(this);

    }
}
