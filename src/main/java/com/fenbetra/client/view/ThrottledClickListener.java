/*
 * Forwards a click to onThrottledClick only if more than 1000 ms have passed since the last
 * forwarded click on this listener instance; other clicks are dropped.
 */
package com.fenbetra.client.view;

import android.view.View;

import java.util.Calendar;

abstract class ThrottledClickListener implements View.OnClickListener {

    public static final int THROTTLE_INTERVAL_MS = 1000;

    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long s = Calendar.getInstance().getTimeInMillis();

        // Strictly greater, so a click exactly 1000 ms later is dropped; the starting value of 0
        // lets the first click through.
        if (s - lastClickTime > THROTTLE_INTERVAL_MS) {
            lastClickTime = s;
            onThrottledClick(v);
        }
    }

    public abstract void onThrottledClick(View v);

}
