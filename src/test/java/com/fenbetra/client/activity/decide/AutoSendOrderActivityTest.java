package com.fenbetra.client.activity.decide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.fenbetra.client.AppDriver;
import com.fenbetra.client.AppTestRunner;
import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.more.Dialogs;
import com.fenbetra.server.Rides;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(AppTestRunner.class)
public class AutoSendOrderActivityTest {

    @After
    public void closeScreens() {
        Orders.closeAll();
    }

    @Test
    public void theWaitingScreenShowsTheDriverTheServerGivesTheOrderAndTheFinishedTripsDriver() {
        Intent waiting = Orders.bookRide("13800008001");
        AutoSendOrderActivity screen = Orders.openWaiting(waiting);
        Rides.Driver driver = Orders.dispatcher().assign(Orders.orderId(waiting));

        TextView name = (TextView) screen.findViewById(R.id.order_detail_driver_name);
        assertTrue(AppDriver.await(() -> driver.name.equals(name.getText().toString())));

        // The user comes back to the screen once the trip finished: the order's driver block shows the driver.
        Orders.leaveAndReturn(screen, () -> Orders.dispatcher().finishTrip(Orders.orderId(waiting)));
        TextView title = (TextView) screen.findViewById(R.id.button_middle);
        assertTrue(AppDriver.await(() -> "待付款".equals(title.getText().toString())));
        TextView driverName = (TextView) screen.findViewById(R.id.layout_driver_info).findViewById(R.id.order_detail_driver_name);
        assertTrue(driverName.isShown());
        assertTrue(Orders.detailUncovered(screen));
        assertEquals(driver.name, driverName.getText().toString());
    }

    @Test
    public void withNoDriverTheNoDriverScreenCancelsTheOrder() {
        Intent waiting = Orders.bookRide("13800008002");
        Orders.openWaiting(waiting);
        long id = Orders.orderId(waiting);
        Orders.dispatcher().giveUp(id);

        NoDriverAcceptActivity noDriver = (NoDriverAcceptActivity) Orders.open(Orders.started(NoDriverAcceptActivity.class));
        assertEquals(id, noDriver.getIntent().getLongExtra("orderId", 0));
        noDriver.findViewById(R.id.no_driver_accept_cancel).performClick();
        assertTrue(AppDriver.await(() -> Orders.order(id).state == Rides.Order.CANCELLED));
        assertTrue(AppDriver.await(noDriver::isFinishing));
    }

    @Test
    public void cancellingFromTheWaitingScreenCancelsTheOrderOnTheServer() {
        Intent waiting = Orders.bookRide("13800008003");
        AutoSendOrderActivity screen = Orders.openWaiting(waiting);
        long id = Orders.orderId(waiting);
        // The screen has the server's wait prompt, which its cancel dialog shows.
        assertTrue(AppDriver.await(() -> ReflectionHelpers.getField(screen, "autoSendData") != null));

        screen.findViewById(R.id.button_right).performClick();
        Dialog more = ShadowDialog.getLatestDialog();
        more.findViewById(R.id.title_right_menu_id_first).performClick();
        Dialog cancel = ShadowDialog.getLatestDialog();
        TextView notice = (TextView) cancel.findViewById(R.id.text_cancel_use_car_notice);
        assertEquals("附近的司机正在赶来接单，请再等一等", notice.getText().toString());
        cancel.findViewById(R.id.cancelpop_cancel).performClick();

        assertTrue(AppDriver.await(() -> Orders.order(id).state == Rides.Order.CANCELLED));
        assertTrue(AppDriver.await(screen::isFinishing));
    }

    @Test
    public void cancellingWithoutNetworkKeepsTheScreenAndSaysTheCancelFailed() {
        Intent waiting = Orders.bookRide("13800008007");
        AutoSendOrderActivity screen = Orders.openWaiting(waiting);
        long id = Orders.orderId(waiting);
        assertTrue(AppDriver.await(() -> ReflectionHelpers.getField(screen, "autoSendData") != null));

        screen.findViewById(R.id.button_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.title_right_menu_id_first).performClick();
        Dialog cancel = ShadowDialog.getLatestDialog();
        shadowOf(screen.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        cancel.findViewById(R.id.cancelpop_cancel).performClick();

        assertTrue(AppDriver.await(() -> Dialogs.button("取消订单失败") != null));
        assertFalse(screen.isFinishing());
        assertEquals(Rides.Order.WAITING, Orders.order(id).state);
    }

    @Test
    public void theWaitingScreenWaitsTheSystemDataTimeNotTheCouponCount() {
        Intent waiting = Orders.bookRide("13800008008");
        // The account page keeps the user's coupon count (3) in the same field as the wait.
        FenbeTraApplication.getApplicationInstance().setMessageCount(3);

        AutoSendOrderActivity screen = Orders.openWaiting(waiting);

        // The stand-in's system data waits 60 s for a driver.
        assertEquals("60", ReflectionHelpers.getField(screen, "waitSeconds"));
    }
}
