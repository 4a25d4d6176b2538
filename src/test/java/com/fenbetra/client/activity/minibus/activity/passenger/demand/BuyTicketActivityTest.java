package com.fenbetra.client.activity.minibus.activity.passenger.demand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.fenbetra.client.AppDriver;
import com.fenbetra.client.AppTestRunner;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.main.RideBooking;
import com.fenbetra.client.activity.main.fragment.SFIndexFragment;
import com.fenbetra.client.activity.minibus.MinibusTests;
import com.fenbetra.client.activity.minibus.activity.passenger.PayDetailActivity;
import com.fenbetra.client.activity.minibus.activity.passenger.ticket.TripListActivity;
import com.fenbetra.server.Minibus;
import com.fenbetra.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

@RunWith(AppTestRunner.class)
public class BuyTicketActivityTest {

    @Test
    public void aTicketBoughtFromAShiftNearbyStaysUnpaidAfterWeChatAndIsListedInMyTrips() throws Exception {
        Minibus.Trip trip = MinibusTests.trip("13900032001", MinibusTests.day(1), 28);
        SFIndexFragment tab = MinibusTests.carpoolTab("13900032002");
        MapView map = (MapView) tab.getView().findViewById(R.id.mapView);
        assertTrue(AppDriver.await(() -> MinibusTests.marker(map, String.valueOf(trip.id)) != null));
        Marker marker = MinibusTests.marker(map, String.valueOf(trip.id));
        MinibusTests.tap(map, marker);
        View shift = tab.getView().findViewById(R.id.shift_view);
        assertTrue(AppDriver.await(() -> shift.getVisibility() == View.VISIBLE));
        shift.findViewById(R.id.tv_buyTicket).performClick();

        BuyTicketActivity buy = (BuyTicketActivity) AppDriver.open(RideBooking.nextStarted());
        TextView submit = (TextView) buy.findViewById(R.id.tv_submit);
        assertTrue(AppDriver.await(() -> "票价28.0元，确认购票".equals(submit.getText().toString())));
        ((CheckBox) buy.findViewById(R.id.cb_agree)).setChecked(true);
        submit.performClick();

        PayDetailActivity pay = (PayDetailActivity) AppDriver.open(RideBooking.nextStarted());
        List<Minibus.Ticket> tickets = MinibusTests.minibus().ticketsOf(StandInServer.get().store().user("13900032002"));
        assertEquals(1, tickets.size());
        assertTrue(trip.tickets.contains(tickets.get(0)));
        assertEquals("需支付 ￥28.0元", MinibusTests.text(pay.getWindow().getDecorView(), R.id.tv_pay_money));
        CheckBox wechat = (CheckBox) pay.findViewById(R.id.cb_wechat);
        assertTrue(AppDriver.await(wechat::isChecked));
        pay.findViewById(R.id.tv_confim_pay).performClick();
        assertTrue(AppDriver.await(() -> tickets.get(0).prepayId != null));
        assertEquals(0, tickets.get(0).statusPay);

        TextView unpaid = (TextView) tab.getView().findViewById(R.id.tv_unPayCount);
        assertTrue(AppDriver.await(() -> "1".equals(unpaid.getText().toString())));
        tab.getView().findViewById(R.id.tv_ticket).performClick();
        TripListActivity trips = (TripListActivity) AppDriver.open(RideBooking.nextStarted());
        RecyclerView list = (RecyclerView) trips.findViewById(R.id.recyclerView);
        assertTrue(AppDriver.await(() -> list.getChildCount() == 1));
        assertEquals("待支付", MinibusTests.text(list.getChildAt(0), R.id.tv_status));
        assertEquals("天河城 → 广州南站", MinibusTests.text(list.getChildAt(0), R.id.tv_shift));
    }
}
