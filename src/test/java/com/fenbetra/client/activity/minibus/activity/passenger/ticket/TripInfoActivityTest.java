package com.fenbetra.client.activity.minibus.activity.passenger.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.fenbetra.client.AppDriver;
import com.fenbetra.client.AppTestRunner;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.main.RideBooking;
import com.fenbetra.client.activity.main.fragment.SFIndexFragment;
import com.fenbetra.client.activity.minibus.MinibusTests;
import com.fenbetra.server.Minibus;
import com.fenbetra.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class TripInfoActivityTest {

    @Test
    public void aPaidTicketOpenedFromMyTripsIsRefundedAndItsSeatFreed() throws Exception {
        Minibus.Trip trip = MinibusTests.trip("13900034001", MinibusTests.day(1), 40);
        SFIndexFragment tab = MinibusTests.carpoolTab("13900034002");
        Minibus.Ticket ticket = MinibusTests.minibus().addTicket(trip, StandInServer.get().store().user("13900034002"), 1, 2);
        MinibusTests.minibus().markPaid(ticket.id);

        tab.getView().findViewById(R.id.tv_ticket).performClick();
        TripListActivity trips = (TripListActivity) AppDriver.open(RideBooking.nextStarted());
        RecyclerView list = (RecyclerView) trips.findViewById(R.id.recyclerView);
        assertTrue(AppDriver.await(() -> list.getChildCount() == 1));
        assertEquals("待出发", MinibusTests.text(list.getChildAt(0), R.id.tv_status));
        list.getChildAt(0).performClick();

        TripInfoActivity info = (TripInfoActivity) AppDriver.open(RideBooking.nextStarted());
        assertTrue(AppDriver.await(() -> "票价：￥40.0".equals(MinibusTests.text(info.getWindow().getDecorView(), R.id.tv_price))));
        info.findViewById(R.id.tv_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertTrue(AppDriver.await(info::isFinishing));
        assertEquals("退票成功", ShadowToast.getTextOfLatestToast());
        assertEquals(9, ticket.statusPay);
        assertFalse(trip.tickets.contains(ticket));
    }
}
