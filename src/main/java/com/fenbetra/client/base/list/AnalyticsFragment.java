/*
 * Reports page visibility to the Umeng analytics agent: it starts a page on resume and ends it on
 * pause, always under this base class's name rather than the subclass's name.
 */
package com.fenbetra.client.base.list;

import app.base.ContentViewFragment;

import com.umeng.analytics.MobclickAgent;

public abstract class AnalyticsFragment extends ContentViewFragment {

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(AnalyticsFragment.class.getName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(AnalyticsFragment.class.getName());
    }
}
