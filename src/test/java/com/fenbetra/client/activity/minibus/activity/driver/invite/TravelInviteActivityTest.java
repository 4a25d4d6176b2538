package com.fenbetra.client.activity.minibus.activity.driver.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.mapapi.map.MapView;
import com.fenbetra.client.AppDriver;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.main.fragment.SFIndexFragment;
import com.fenbetra.client.activity.minibus.MinibusTests;
import com.fenbetra.client.activity.minibus.activity.driver.DriverTests;
import com.fenbetra.client.activity.minibus.activity.driver.travel.TravelMyActivity;
import com.fenbetra.server.Minibus;
import com.fenbetra.server.StandInServer;
import com.fenbetra.server.Store;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The carpool tab's driver side: the demands near the driver on the map, and inviting one into a trip. */
@RunWith(com.fenbetra.client.AppTestRunner.class)
public class TravelInviteActivityTest {

    @Test
    public void aDemandNearTheDriverShowsOnTheMapAndIsInvitedIntoAPendingTripOfItsDay() {
        Store.User passenger = DriverTests.login("13766660001");
        Minibus minibus = MinibusTests.minibus();
        final Minibus.Demand demand = minibus.addDemand(passenger, "天河城东门", 23.1380, 113.3290, "广州南站",
                MinibusTests.SOUTH_STATION_LAT, MinibusTests.SOUTH_STATION_LNG, MinibusTests.day(1) + " 09:00:00", 40);
        SFIndexFragment tab = MinibusTests.carpoolTab("13766660002");
        Store.User driver = StandInServer.get().store().user("13766660002");
        minibus.makeDriver(driver, "司机0002", 4);
        final Minibus.Trip trip = minibus.addTrip(driver, MinibusTests.day(1) + " 08:30:00", 4, 45, "天河城",
                MinibusTests.TIANHE_LAT, MinibusTests.TIANHE_LNG, "广州南站", MinibusTests.SOUTH_STATION_LAT,
                MinibusTests.SOUTH_STATION_LNG);

        View view = tab.getView();
        view.findViewById(R.id.tv_tabDriver).performClick();
        final MapView map = (MapView) view.findViewById(R.id.mapView);
        assertTrue(AppDriver.await(() -> MinibusTests.marker(map, String.valueOf(demand.id)) != null));
        MinibusTests.tap(map, MinibusTests.marker(map, String.valueOf(demand.id)));
        final View client = view.findViewById(R.id.client_demand_view);
        assertTrue(AppDriver.await(() -> client.getVisibility() == View.VISIBLE));
        assertEquals("天河城东门", MinibusTests.text(view, R.id.tv_start));
        client.findViewById(R.id.tv_client_invite).performClick();

        TravelInviteActivity invite = DriverTests.openStarted(TravelInviteActivity.class);
        final RecyclerView trips = (RecyclerView) invite.findViewById(R.id.recyclerView);
        assertTrue(AppDriver.await(() -> trips.getChildCount() == 1));
        trips.getChildAt(0).findViewById(R.id.tv_client_invite).performClick();

        TravelMyActivity opened = DriverTests.openStarted(TravelMyActivity.class);
        final LinearLayout passengers = (LinearLayout) opened.findViewById(R.id.ll_passenger);
        assertTrue(AppDriver.await(() -> passengers.getChildCount() == 2));
        assertEquals(String.valueOf(trip.id), opened.getIntent().getStringExtra("orderId"));
        assertEquals(trip.id, demand.orderId);
        assertEquals(passenger, trip.tickets.get(0).passenger);
    }
}
