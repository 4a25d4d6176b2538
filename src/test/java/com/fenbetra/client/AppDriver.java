package com.fenbetra.client;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Plays Android's part for the app under Robolectric: grants the permissions that the start asks
 * for, runs the main looper while the app's requests and timers answer from other threads, and
 * opens the activities and runs the services that the app itself started.
 */
public final class AppDriver {
    /** The permissions the start screen asks for (PermissionActivity.requestMultiplePermissions). */
    public static final String[] START_PERMISSIONS = {"android.permission.ACCESS_FINE_LOCATION",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"};

    private AppDriver() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The user allows what the start asks for. */
    public static void grantStartPermissions() {
        shadowOf(app()).grantPermissions(START_PERMISSIONS);
    }

    /**
     * Lets time pass on the main looper (its clock moves with the real one, in steps of 20 ms)
     * until done holds or 30 s have passed; returns whether it holds.
     */
    public static boolean await(BooleanSupplier done) {
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return false;
    }

    /** Opens the launcher's activity, as tapping the app's icon does. */
    public static Activity launch() {
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return open(launcher);
    }

    /** Creates, starts and shows the activity that the intent names. */
    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits for the app to start an activity and opens it; the activity started last wins. */
    public static Activity openNextStarted() {
        final Intent[] started = new Intent[1];
        await(() -> {
            for (Intent next; (next = shadowOf(app()).getNextStartedActivity()) != null; ) {
                started[0] = next;
            }
            return started[0] != null;
        });
        if (started[0] == null) {
            throw new AssertionError("the app started no activity");
        }
        return open(started[0]);
    }

    /**
     * Runs each service that the app has started so far (an IntentService handles its intent) and
     * returns them.
     */
    public static List<Service> runStartedServices() {
        List<Service> services = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(app()).getNextStartedService()) != null; ) {
            ResolveInfo info = app().getPackageManager().resolveService(intent, 0);
            try {
                Class<?> type = Class.forName(info.serviceInfo.name);
                if (IntentService.class.isAssignableFrom(type)) {
                    services.add(Robolectric.buildIntentService(type.asSubclass(IntentService.class), intent).create().handleIntent().get());
                } else {
                    services.add(Robolectric.buildService(type.asSubclass(Service.class), intent).create().startCommand(0, 1).get());
                }
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        return services;
    }
}
