package com.fenbetra.client.activity.minibus.activity.passenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.fenbetra.client.AppDriver;
import com.fenbetra.client.AppTestRunner;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.main.RideBooking;
import com.fenbetra.client.activity.main.fragment.SFIndexFragment;
import com.fenbetra.client.activity.minibus.MinibusTests;
import com.fenbetra.client.activity.minibus.activity.passenger.ticket.TripListActivity;
import com.fenbetra.server.Minibus;
import com.fenbetra.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class PayDetailActivityTest {

    @Test
    public void anUnpaidTicketOpenedFromMyTripsCancelsItsPaymentAndFreesTheSeat() throws Exception {
        Minibus.Trip trip = MinibusTests.trip("13900036001", MinibusTests.day(1), 18);
        SFIndexFragment tab = MinibusTests.carpoolTab("13900036002");
        Minibus.Ticket ticket = MinibusTests.minibus().addTicket(trip, StandInServer.get().store().user("13900036002"), 1, 2);

        tab.getView().findViewById(R.id.tv_ticket).performClick();
        TripListActivity trips = (TripListActivity) AppDriver.open(RideBooking.nextStarted());
        RecyclerView list = (RecyclerView) trips.findViewById(R.id.recyclerView);
        assertTrue(AppDriver.await(() -> list.getChildCount() == 1));
        assertEquals("待支付", MinibusTests.text(list.getChildAt(0), R.id.tv_status));
        list.getChildAt(0).performClick();

        PayDetailActivity pay = (PayDetailActivity) AppDriver.open(RideBooking.nextStarted());
        assertEquals("需支付 ￥18.0元", MinibusTests.text(pay.getWindow().getDecorView(), R.id.tv_pay_money));
        pay.findViewById(R.id.tv_cancel_pay).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertTrue(AppDriver.await(pay::isFinishing));
        assertEquals(4, ticket.statusPay);
        assertTrue(trip.tickets.isEmpty());
    }
}
