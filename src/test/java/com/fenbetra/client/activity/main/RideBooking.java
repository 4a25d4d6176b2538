package com.fenbetra.client.activity.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fenbetra.client.AppDriver;
import com.fenbetra.client.R;
import com.fenbetra.client.TestSessions;
import com.fenbetra.client.base.api.AppConstants;
import com.fenbetra.client.utils.CommonUtil2;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The booking tests' steps: the main screen of a logged-in user, and a picker that a booking
 * screen opens for a result (a place, a flight, a station), answered as its user would and
 * handed back to the screen that asked.
 */
public final class RideBooking {
    private RideBooking() {
    }

    /**
     * Logs the phone's user in, lets the start's services save the system data (the cities), and
     * returns the main screen once its ride tab has located the user (its start) and the city found
     * there has been chosen.
     */
    public static MainActivity mainScreen(String phone) {
        TestSessions.logIn(phone);
        AppDriver.runStartedServices();
        assertTrue(AppDriver.await(() -> !AppConstants.getCities(AppDriver.app()).isEmpty()));
        MainActivity main = (MainActivity) AppDriver.openNextStarted();
        assertTrue(AppDriver.await(() -> CommonUtil2.getSavedCitys() != null));
        int[] rounds = {0};
        AppDriver.await(() -> ++rounds[0] > 50);
        TextView start = (TextView) main.findViewById(R.id.addressView).findViewById(R.id.tv_startAddr);
        assertTrue(start.getText().length() > 0);
        return main;
    }

    /** Taps the view and opens the picker that the host started for a result. */
    public static Activity openPicker(Activity host, View tapped) {
        tapped.performClick();
        return openPicker(host);
    }

    /** Opens the picker that the host started for a result. */
    public static Activity openPicker(Activity host) {
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        assertTrue("no picker was started", AppDriver.await(() -> (started[0] = shadowOf(host).peekNextStartedActivityForResult()) != null));
        while (shadowOf(AppDriver.app()).getNextStartedActivity() != null) {
            // the picker is opened here; nextStarted waits for what the app starts after it
        }
        return AppDriver.open(started[0].intent);
    }

    /** Hands the picker's result back to the host that started it. */
    public static void returnResult(Activity host, Activity picker) {
        assertTrue(AppDriver.await(picker::isFinishing));
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        shadowOf(host).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Types the keyword in a place or station picker and taps the first place it lists. */
    public static void pickFirst(Activity picker, String keyword) {
        if (keyword != null) {
            EditText input = (EditText) picker.findViewById(R.id.et_keyword);
            input.setText(keyword);
            shadowOf(picker).setCurrentFocus(input);
        }
        RecyclerView list = (RecyclerView) picker.findViewById(R.id.recyclerView);
        assertTrue(AppDriver.await(() -> list.getChildCount() > 0));
        list.getChildAt(0).performClick();
    }

    /** Picks the place that the keyword finds for the view of the host's form. */
    public static void pickPlace(Activity host, View tapped, String keyword) {
        Activity picker = openPicker(host, tapped);
        pickFirst(picker, keyword);
        returnResult(host, picker);
    }

    /** Taps the tab of the main screen's strip that shows the ride type of the index. */
    public static void chooseTab(MainActivity main, int index) {
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.lv_tabs);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (Integer.valueOf(index).equals(tabs.getChildAt(i).getTag())) {
                tabs.getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no tab " + index);
    }

    /** The dialog showing that holds the view (a picker's confirm button), once one shows. */
    public static View dialogView(int viewId) {
        View[] found = new View[1];
        assertTrue(AppDriver.await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            found[0] = dialog != null && dialog.isShowing() ? dialog.findViewById(viewId) : null;
            return found[0] != null;
        }));
        return found[0];
    }

    /** The next activity the app started, once it has started one. */
    public static Intent nextStarted() {
        Intent[] started = new Intent[1];
        assertTrue(AppDriver.await(() -> (started[0] = shadowOf(AppDriver.app()).getNextStartedActivity()) != null));
        return started[0];
    }
}
