package com.fenbetra.client.activity.minibus.activity.driver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.fenbetra.client.AppDriver;
import com.fenbetra.client.TestSessions;
import com.fenbetra.client.activity.main.home.MainPresenter;
import com.fenbetra.client.base.api.PreferenceKeys;
import com.fenbetra.client.base.listener.callback.PhoneNumberCallback;
import com.fenbetra.client.bean.sf.SFRoleValid;
import com.fenbetra.server.StandInServer;
import com.fenbetra.server.Store;

import java.util.Collections;

import app.util.CacheManager;

/**
 * The driver screens' tests' start: a user logged in through the login screen, made a driver on
 * the stand-in server, with the role check's answer kept as the carpool tab keeps it.
 */
public class DriverTests {

    /** Logs the phone in (TestSessions) on a device that shows a running task, as the tracked screens read. */
    public static Store.User login(String phone) {
        Context context = AppDriver.app();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(context, DriverTests.class);
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        TestSessions.logIn(phone);
        return StandInServer.get().store().user(phone);
    }

    /** Logs the phone in, makes its user a driver with a 4-seat car and runs the role check. */
    public static Store.User loginDriver(String phone) {
        Store.User user = login(phone);
        StandInServer.get().store().minibus.makeDriver(user, "司机" + phone.substring(7), 4);
        final SFRoleValid[] role = new SFRoleValid[1];
        new MainPresenter(null).checkRoleValid(new PhoneNumberCallback() {
            @Override
            public void onResult(Object... args) {
                role[0] = (SFRoleValid) args[0];
            }
        });
        if (!AppDriver.await(() -> role[0] != null)) {
            throw new AssertionError("no role check answer");
        }
        CacheManager.getInstance(AppDriver.app()).put(PreferenceKeys.ChatKeys.isDriver, role[0].getIsDriver());
        CacheManager.getInstance(AppDriver.app()).put(PreferenceKeys.ChatKeys.driverData, role[0].getDriverInfo());
        return user;
    }

    /** The first view of the type in the tree (the stand-ins' and dialogs' views carry no ids). */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Waits for the app to start an activity of the type and opens it (the last one started), its
     * extras read with the app's class loader as a device's ActivityThread sets it (a Parcelable
     * extra is otherwise read as null).
     */
    public static <T extends Activity> T openStarted(final Class<T> type) {
        final Intent[] started = new Intent[1];
        AppDriver.await(() -> {
            for (Intent next; (next = shadowOf(AppDriver.app()).getNextStartedActivity()) != null; ) {
                if (type.getName().equals(next.getComponent().getClassName())) {
                    started[0] = next;
                }
            }
            return started[0] != null;
        });
        if (started[0] == null) {
            throw new AssertionError("the app did not open " + type.getSimpleName());
        }
        started[0].setExtrasClassLoader(AppDriver.app().getClassLoader());
        return type.cast(AppDriver.open(started[0]));
    }
}
