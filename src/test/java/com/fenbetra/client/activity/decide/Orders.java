package com.fenbetra.client.activity.decide;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fenbetra.client.AppDriver;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.main.MainActivity;
import com.fenbetra.client.activity.main.RideBooking;
import com.fenbetra.client.activity.main.fragment.TakeCarFragment;
import com.fenbetra.client.bean.SubmitOrderBean;
import com.fenbetra.client.view.CountDownView;
import com.fenbetra.server.Dispatcher;
import com.fenbetra.server.Rides;
import com.fenbetra.server.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The orders tests' steps: a ride booked through the main screen, and the server's dispatcher. */
public final class Orders {
    private Orders() {
    }

    /** Logs the phone's user in, books a ride now from the located start to 广州塔, returns the waiting screen's intent. */
    public static Intent bookRide(String phone) {
        MainActivity main = RideBooking.mainScreen(phone);
        TakeCarFragment ride = main.takeCarFragment;
        RideBooking.pickPlace(main, ride.getView().findViewById(R.id.tv_endAddr), "广州塔");
        android.view.View price = ride.getView().findViewById(R.id.tv_price);
        AppDriver.await(() -> ((android.widget.TextView) price).getText().length() > 0);
        ride.getView().findViewById(R.id.tv_submit).performClick();
        Intent waiting = started(AutoSendOrderActivity.class);
        booked.add(orderId(waiting));
        return waiting;
    }

    /** The intent of the next activity of the type that the app starts (others started before it are passed over). */
    public static Intent started(Class<?> type) {
        Intent[] found = new Intent[1];
        AppDriver.await(() -> {
            for (Intent next; found[0] == null && (next = shadowOf(AppDriver.app()).getNextStartedActivity()) != null; ) {
                found[0] = type.getName().equals(next.getComponent().getClassName()) ? next : null;
            }
            return found[0] != null;
        });
        if (found[0] == null) {
            throw new AssertionError("the app started no " + type.getSimpleName());
        }
        return found[0];
    }

    private static final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    /** Creates, starts and shows the activity the intent names; closeAll destroys it. */
    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            opened.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The user leaves the activity (opened by open) and comes back to it once what happens meanwhile has run. */
    public static void leaveAndReturn(Activity activity, Runnable meanwhile) {
        for (ActivityController<? extends Activity> controller : opened) {
            if (controller.get() == activity) {
                controller.pause();
                meanwhile.run();
                controller.resume();
            }
        }
    }

    /** The orders the test booked. */
    private static final List<Long> booked = new ArrayList<>();

    /**
     * Destroys the activities open opened and stops the countdown their destroy leaves running, so
     * that nothing of them runs on in later tests; the trips of the test's orders end, their
     * drivers free again.
     */
    public static void closeAll() {
        for (ActivityController<? extends Activity> controller : opened) {
            View countDown = controller.get().findViewById(R.id.wait_userdecide);
            if (countDown instanceof CountDownView) {
                ((CountDownView) countDown).stop();
            }
            controller.pause().stop().destroy();
        }
        opened.clear();
        for (long id : booked) {
            if (order(id).state == Rides.Order.ASSIGNED) {
                dispatcher().finishTrip(id);
            }
        }
        booked.clear();
    }

    /** Opens the waiting screen the booking started. */
    public static AutoSendOrderActivity openWaiting(Intent waiting) {
        return (AutoSendOrderActivity) open(waiting);
    }

    public static long orderId(Intent waiting) {
        return ((SubmitOrderBean) waiting.getSerializableExtra("order")).getId();
    }

    public static Rides.Order order(long id) {
        return StandInServer.get().store().rides.order(id);
    }

    /** Whether the order page is shown and no view of its frame is drawn over it (drawn later: higher, or as high and after it). */
    public static boolean detailUncovered(Activity screen) {
        View main = screen.findViewById(R.id.order_detail_main);
        android.view.ViewGroup frame = (android.view.ViewGroup) main.getParent();
        for (int i = 0; i < frame.getChildCount(); i++) {
            View other = frame.getChildAt(i);
            if (other != main && other.getVisibility() == View.VISIBLE && (other.getZ() > main.getZ()
                    || other.getZ() == main.getZ() && i > frame.indexOfChild(main))) {
                return false;
            }
        }
        return main.isShown();
    }

    public static Dispatcher dispatcher() {
        return StandInServer.get().store().dispatcher;
    }
}
