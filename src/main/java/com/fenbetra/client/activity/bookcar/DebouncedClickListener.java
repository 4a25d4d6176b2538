/*
 * Forwards a click to onDebouncedClick only when more than CLICK_INTERVAL (1000 ms) has passed
 * since the last forwarded click. Ignored clicks do not reset the timer.
 */
package com.fenbetra.client.activity.bookcar;

import android.view.View;

import java.util.Calendar;

abstract class DebouncedClickListener implements View.OnClickListener {
    public static final int CLICK_INTERVAL = 1000;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long wCurrentTime = Calendar.getInstance().getTimeInMillis();
        if (wCurrentTime - lastClickTime > CLICK_INTERVAL) {
            lastClickTime = wCurrentTime;
            onDebouncedClick(v);
        }
    }

    public abstract void onDebouncedClick(View v);
}
