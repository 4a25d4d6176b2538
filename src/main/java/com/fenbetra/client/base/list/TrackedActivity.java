/*
 * Marks each visible period of an activity with Umeng analytics calls. onResume looks up the class
 * name of the top activity, starts a page under that name and resumes the session. onPause ends
 * that same page and then pauses the session.
 */
package com.fenbetra.client.base.list;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import app.base.NetActivity;

import com.umeng.analytics.MobclickAgent;

public class TrackedActivity extends NetActivity {

    private String mPageName;

    private String getCurrentPageName() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ComponentName runningActivity = activityManager.getRunningTasks(1).get(0).topActivity;
        return runningActivity.getClassName();
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every resume, so onPause ends exactly the page that the latest onResume
        // started.
        mPageName = getCurrentPageName();
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);

    }

}
