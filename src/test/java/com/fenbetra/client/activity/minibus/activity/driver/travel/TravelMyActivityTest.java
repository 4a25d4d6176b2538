package com.fenbetra.client.activity.minibus.activity.driver.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenbetra.client.AppDriver;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.minibus.activity.data.VisitData;
import com.fenbetra.client.activity.minibus.activity.driver.DriverTests;
import com.fenbetra.server.Minibus;
import com.fenbetra.server.StandInServer;
import com.fenbetra.server.Store;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Pending trips and a trip's detail: starting and finishing it. */
@RunWith(com.fenbetra.client.AppTestRunner.class)
public class TravelMyActivityTest {
    static Minibus minibus() {
        return StandInServer.get().store().minibus;
    }

    static String minutesFromNow(int minutes) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + minutes * 60000L));
    }

    /** Opens the trip from the pending trips, as the driver does. */
    static TravelMyActivity openFromPendingTrips(Minibus.Trip trip) {
        final TravelStayGoActivity pending = Robolectric.buildActivity(TravelStayGoActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) pending.findViewById(R.id.recyclerView);
        assertTrue(AppDriver.await(() -> list.getChildCount() > 0));
        TextView start = (TextView) list.getChildAt(0).findViewById(R.id.tv_demand_startAddr);
        assertEquals(trip.stops.get(0).name, start.getText().toString());
        list.getChildAt(0).findViewById(R.id.ll_demand_detail).performClick();
        final TravelMyActivity detail = DriverTests.openStarted(TravelMyActivity.class);
        assertTrue(AppDriver.await(() -> detail.orderDetail != null));
        return detail;
    }

    @Test
    public void aPendingTripIsStartedAndThenFinished() {
        Store.User driver = DriverTests.loginDriver("13711110001");
        final Minibus.Trip trip = minibus().addTrip(driver, minutesFromNow(-1), 4, 45,
                "科技园", 22.5405, 113.9546, "宝安机场", 22.6329, 113.8145);
        final TravelMyActivity detail = openFromPendingTrips(trip);

        detail.tvBegin.performClick();
        assertTrue(AppDriver.await(() -> trip.status == Minibus.STARTED && !detail.tvBegin.isEnabled()));
        assertTrue(detail.tvFinish.isEnabled());

        detail.tvFinish.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertTrue(AppDriver.await(detail::isFinishing));
        assertEquals(Minibus.FINISHED, trip.status);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
    }

    @Test
    public void aTripIsNotStartedBeforeItsDepartureTime() {
        Store.User driver = DriverTests.loginDriver("13711110002");
        Minibus.Trip trip = minibus().addTrip(driver, minutesFromNow(60), 4, 45,
                "科技园", 22.5405, 113.9546, "宝安机场", 22.6329, 113.8145);
        TravelMyActivity detail = openFromPendingTrips(trip);

        detail.tvBegin.performClick();
        assertTrue(AppDriver.await(() -> "还未到出发时间！".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(Minibus.WAITING, trip.status);
    }

    @Test
    public void aTicketIsRefundedOnlyWithAReason() {
        Store.User passenger = DriverTests.login("13711110003");
        Store.User driver = DriverTests.loginDriver("13711110004");
        final Minibus.Trip trip = minibus().addTrip(driver, minutesFromNow(60), 4, 45,
                "科技园", 22.5405, 113.9546, "宝安机场", 22.6329, 113.8145);
        minibus().addTicket(trip, passenger, 1, 2);
        final TravelMyActivity detail = openFromPendingTrips(trip);
        assertEquals(2, detail.llPassenger.getChildCount());

        detail.llPassenger.getChildAt(1).findViewById(R.id.iv_returnBack).performClick();
        Dialog reasons = ShadowDialog.getLatestDialog();
        reasons.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请填写原因", ShadowToast.getTextOfLatestToast());
        assertEquals(1, trip.tickets.size());

        reasons.findViewById(R.id.tv_problem1).performClick();
        reasons.findViewById(R.id.tv_confirm).performClick();
        assertTrue(AppDriver.await(() -> trip.tickets.isEmpty() && detail.llPassenger.getChildCount() == 1));
    }

    @Test
    public void theVisitorsShownAgainOnAReloadAreNotDoubled() {
        Store.User driver = DriverTests.loginDriver("13711110005");
        Minibus.Trip trip = minibus().addTrip(driver, minutesFromNow(60), 4, 45,
                "科技园", 22.5405, 113.9546, "宝安机场", 22.6329, 113.8145);
        TravelMyActivity detail = openFromPendingTrips(trip);
        VisitData.UserListBean visitor = new VisitData.UserListBean();
        visitor.setUserNick("张三");
        visitor.setVisitedDate(minutesFromNow(-5));
        VisitData visits = new VisitData();
        visits.setUserList(Collections.singletonList(visitor));

        detail.showVisits(visits);
        detail.showVisits(visits);

        assertEquals(1, detail.llVisitedNum.getChildCount());
    }

    @Test
    public void noFellowTravellerAnswerLeavesTheListEmpty() {
        Store.User driver = DriverTests.loginDriver("13711110006");
        Minibus.Trip trip = minibus().addTrip(driver, minutesFromNow(60), 4, 45,
                "科技园", 22.5405, 113.9546, "宝安机场", 22.6329, 113.8145);
        TravelMyActivity detail = openFromPendingTrips(trip);

        detail.showSamePersons(null);

        assertEquals(0, detail.llFellowTraveller.getChildCount());
    }

    @Test
    public void theRemarkItemOrStartBeforeTheTripHasLoadedAsksForItAgain() {
        DriverTests.loginDriver("13711110007");
        TravelMyActivity detail = Robolectric.buildActivity(TravelMyActivity.class,
                new Intent(AppDriver.app(), TravelMyActivity.class).putExtra("orderId", "0")).setup().get();
        assertTrue(AppDriver.await(() -> "行程不存在".equals(ShadowToast.getTextOfLatestToast())));
        int toasts = ShadowToast.shownToastCount();

        detail.findViewById(R.id.nav_right_text_button).performClick();
        ((ViewGroup) detail.popupWindow.getContentView().findViewById(R.id.items)).getChildAt(0).performClick();

        assertTrue(AppDriver.await(() -> ShadowToast.shownToastCount() == toasts + 2
                && "行程不存在".equals(ShadowToast.getTextOfLatestToast())));

        detail.tvBegin.performClick();
        assertTrue(AppDriver.await(() -> ShadowToast.shownToastCount() == toasts + 4));
    }
}
