package com.fenbetra.client.activity.minibus.activity.passenger.puser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenbetra.client.AppDriver;
import com.fenbetra.client.AppTestRunner;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.main.RideBooking;
import com.fenbetra.client.activity.main.fragment.SFIndexFragment;
import com.fenbetra.client.activity.minibus.MinibusTests;
import com.fenbetra.server.Minibus;
import com.fenbetra.server.StandInServer;
import com.fenbetra.server.Store;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class SFHistoryActivityTest {

    @Test
    public void theHistoryListsThePassengersTicketsAndDemands() throws Exception {
        Minibus.Trip trip = MinibusTests.trip("13900038001", MinibusTests.day(3), 26);
        SFIndexFragment tab = MinibusTests.carpoolTab("13900038002");
        Store.User passenger = StandInServer.get().store().user("13900038002");
        MinibusTests.minibus().addTicket(trip, passenger, 1, 2);
        MinibusTests.minibus().addDemand(passenger, "天河城", MinibusTests.TIANHE_LAT, MinibusTests.TIANHE_LNG,
                "广州塔", 23.112, 113.331, MinibusTests.day(3) + " 18:00:00", 15);

        tab.getView().findViewById(R.id.iv_userCenter).performClick();
        SFUserPassengerActivity centre = (SFUserPassengerActivity) AppDriver.open(RideBooking.nextStarted());
        centre.findViewById(R.id.rv_his).performClick();
        SFHistoryActivity history = (SFHistoryActivity) AppDriver.open(RideBooking.nextStarted());
        ViewPager pager = (ViewPager) history.findViewById(R.id.viewpager);
        RecyclerView tickets = (RecyclerView) pager.getChildAt(0).findViewById(R.id.recyclerView);
        assertTrue(AppDriver.await(() -> tickets.getChildCount() == 1));
        assertEquals("待支付", MinibusTests.text(tickets.getChildAt(0), R.id.tv_pay_state));
        assertEquals("26.0", MinibusTests.text(tickets.getChildAt(0), R.id.tv_ticketmoney));

        history.findViewById(R.id.tv_tab2).performClick();
        assertTrue(AppDriver.await(() -> pager.getChildCount() == 2));
        View demands = pager.getChildAt(1);
        RecyclerView demandList = (RecyclerView) demands.findViewById(R.id.recyclerView);
        assertTrue(AppDriver.await(() -> demandList.getChildCount() == 1));
        assertEquals("待接单", MinibusTests.text(demandList.getChildAt(0), R.id.tv_cxxq_state));
        assertEquals("广州塔", MinibusTests.text(demandList.getChildAt(0), R.id.tv_end_position));
    }
}
