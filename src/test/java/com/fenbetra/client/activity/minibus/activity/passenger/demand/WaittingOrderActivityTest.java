package com.fenbetra.client.activity.minibus.activity.passenger.demand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.fenbetra.client.AppDriver;
import com.fenbetra.client.AppTestRunner;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.main.RideBooking;
import com.fenbetra.client.activity.main.fragment.SFIndexFragment;
import com.fenbetra.client.activity.minibus.MinibusTests;
import com.fenbetra.client.activity.minibus.activity.driver.DriverTests;
import com.fenbetra.client.activity.minibus.activity.passenger.ticket.TripListActivity;
import com.fenbetra.server.Minibus;
import com.fenbetra.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class WaittingOrderActivityTest {

    @Test
    public void aWaitingDemandShowsTheDriversAndPassengersGoingItsWayAndWhoLookedAndRaisesItsPrice() throws Exception {
        Minibus.Trip trip = MinibusTests.trip("13900037001", MinibusTests.day(5), 30);
        MinibusTests.trip("13900037002", MinibusTests.day(6), 30);
        MinibusTests.minibus().addDemand(DriverTests.login("13900037004"), "广州图书馆", 23.1205, 113.331, "广州南站",
                MinibusTests.SOUTH_STATION_LAT, MinibusTests.SOUTH_STATION_LNG, MinibusTests.day(5) + " 10:00:00", 25);
        SFIndexFragment tab = MinibusTests.carpoolTab("13900037003");
        Minibus.Demand demand = MinibusTests.minibus().addDemand(StandInServer.get().store().user("13900037003"),
                "天河城", MinibusTests.TIANHE_LAT, MinibusTests.TIANHE_LNG, "广州南站", MinibusTests.SOUTH_STATION_LAT,
                MinibusTests.SOUTH_STATION_LNG, MinibusTests.day(5) + " 09:30:00", 30);
        MinibusTests.minibus().visit(demand, trip.driver);

        tab.getView().findViewById(R.id.tv_ticket).performClick();
        TripListActivity trips = (TripListActivity) AppDriver.open(RideBooking.nextStarted());
        RecyclerView list = (RecyclerView) trips.findViewById(R.id.recyclerView);
        assertTrue(AppDriver.await(() -> list.getChildCount() == 1));
        assertEquals("待接单", MinibusTests.text(list.getChildAt(0), R.id.tv_status));
        list.getChildAt(0).performClick();

        WaittingOrderActivity waiting = (WaittingOrderActivity) AppDriver.open(RideBooking.nextStarted());
        assertTrue(AppDriver.await(() -> "有1位车主可选".equals(MinibusTests.text(waiting.getWindow().getDecorView(), R.id.tv_tab1))));
        waiting.findViewById(R.id.tv_tab2).performClick();
        RecyclerView persons = (RecyclerView) waiting.fragments.get(1).getView().findViewById(R.id.recyclerView);
        assertTrue(AppDriver.await(() -> persons.getChildCount() == 1));
        assertEquals("广州图书馆", MinibusTests.text(persons.getChildAt(0), R.id.tv_startAddr));
        waiting.findViewById(R.id.tv_tab3).performClick();
        assertTrue(AppDriver.await(() -> "发现1人看过".equals(MinibusTests.text(waiting.getWindow().getDecorView(), R.id.tv_tab3))));
        RecyclerView visitors = (RecyclerView) waiting.fragments.get(2).getView().findViewById(R.id.recyclerView);
        assertTrue(AppDriver.await(() -> visitors.getChildCount() == 1));
        assertTrue(MinibusTests.text(visitors.getChildAt(0), R.id.tv_demand_name).startsWith("司机7001"));
        waiting.findViewById(R.id.tv_updatePrice).performClick();
        assertTrue(AppDriver.await(() -> ShadowDialog.getLatestDialog() instanceof com.fenbetra.client.activity.minibus.activity.widget.PriceDialog));
        Dialog price = ShadowDialog.getLatestDialog();
        ((EditText) price.findViewById(R.id.et_price)).setText("45");
        price.findViewById(R.id.btn_confirm).performClick();
        assertTrue(AppDriver.await(() -> demand.price == 45));
        assertTrue(AppDriver.await(() -> "出价：￥45.0人/趟".equals(MinibusTests.text(waiting.getWindow().getDecorView(), R.id.tv_price))));
    }
}
