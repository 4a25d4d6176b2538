package com.fenbetra.client.activity.minibus.activity.passenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.fenbetra.client.AppDriver;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.main.fragment.SFIndexFragment;
import com.fenbetra.client.activity.minibus.MinibusTests;
import com.fenbetra.client.activity.minibus.activity.driver.DriverTests;
import com.fenbetra.server.Minibus;
import com.fenbetra.server.StandInServer;
import com.fenbetra.server.Store;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The shortcuts 跨城 (the cross-city demands or trips, and the cities to filter them by), 城内 (the
 * in-city demands, and the city's districts) and 其他 (the drivers' in-city trips), as the flow
 * views send isCrossCity.
 */
@RunWith(com.fenbetra.client.AppTestRunner.class)
public class SFScanListActivityTest {

    @Test
    public void crossCityListsOnlyCrossCityRowsWithTheCitiesAndInCityOnlyInCityRowsWithTheDistricts() {
        Store.User passenger = DriverTests.login("13900039001");
        Minibus minibus = MinibusTests.minibus();
        minibus.addDemand(passenger, "北京路步行街", 23.1265, 113.2707, "世界之窗", 22.54, 113.973,
                MinibusTests.day(1) + " 09:00:00", 90);
        minibus.addDemand(passenger, "北京路步行街", 23.1265, 113.2707, "广州南站", MinibusTests.SOUTH_STATION_LAT,
                MinibusTests.SOUTH_STATION_LNG, MinibusTests.day(1) + " 10:00:00", 30);
        SFIndexFragment tab = MinibusTests.carpoolTab("13900039002");
        Store.User driver = StandInServer.get().store().user("13900039002");
        minibus.makeDriver(driver, "司机9002", 4);
        minibus.addTrip(driver, MinibusTests.day(1) + " 08:00:00", 4, 30, "北京路步行街", 23.1265, 113.2707, "广州南站",
                MinibusTests.SOUTH_STATION_LAT, MinibusTests.SOUTH_STATION_LNG);
        minibus.addTrip(driver, MinibusTests.day(1) + " 09:00:00", 4, 90, "北京路步行街", 23.1265, 113.2707, "深圳北站",
                22.6096, 114.029);

        tab.getView().findViewById(R.id.clientFlowView).findViewById(R.id.tv_cross_city).performClick();
        SFCommunityActivity crossTrips = DriverTests.openStarted(SFCommunityActivity.class);
        RecyclerView crossShifts = (RecyclerView) crossTrips.findViewById(R.id.recyclerView);
        assertTrue(AppDriver.await(() -> crossShifts.getChildCount() == 1));
        assertEquals("深圳北站", MinibusTests.text(crossShifts.getChildAt(0), R.id.tv_endAddr));

        View flow = tab.getView().findViewById(R.id.driverFlowView);
        tab.getView().findViewById(R.id.tv_tabDriver).performClick();
        assertTrue(AppDriver.await(() -> flow.getVisibility() == View.VISIBLE));
        flow.findViewById(R.id.tv_cross_city).performClick();
        SFScanListActivity crossDemands = DriverTests.openStarted(SFScanListActivity.class);
        RecyclerView crossList = (RecyclerView) crossDemands.findViewById(R.id.recyclerView);
        assertTrue(AppDriver.await(() -> crossList.getChildCount() == 1 && crossDemands.cities != null));
        assertEquals("深圳-世界之窗", MinibusTests.text(crossList.getChildAt(0), R.id.tv_endAddr));
        // 全部 and the cities other than the one cached, or than 3 (深圳) when none is
        crossDemands.findViewById(R.id.tv_area).performClick();
        ViewGroup cities = (ViewGroup) shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView().findViewById(R.id.items);
        assertEquals(3, cities.getChildCount());
        assertEquals("广州", MinibusTests.text(cities.getChildAt(1), R.id.tv_name));

        flow.findViewById(R.id.tv_in_city).performClick();
        SFScanListActivity demands = DriverTests.openStarted(SFScanListActivity.class);
        RecyclerView list = (RecyclerView) demands.findViewById(R.id.recyclerView);
        assertTrue(AppDriver.await(() -> list.getChildCount() == 1 && demands.districts != null));
        assertEquals("广州南站", MinibusTests.text(list.getChildAt(0), R.id.tv_endAddr));
        // the districts of the city cached, or of 3 (深圳) when none is
        demands.findViewById(R.id.tv_area).performClick();
        ViewGroup areas = (ViewGroup) shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView().findViewById(R.id.items);
        assertEquals(3, areas.getChildCount());
        assertEquals("南山区", MinibusTests.text(areas.getChildAt(1), R.id.tv_name));

        flow.findViewById(R.id.tv_others).performClick();
        SFCommunityActivity trips = DriverTests.openStarted(SFCommunityActivity.class);
        RecyclerView shifts = (RecyclerView) trips.findViewById(R.id.recyclerView);
        assertTrue(AppDriver.await(() -> shifts.getChildCount() == 1));
        assertEquals("广州南站", MinibusTests.text(shifts.getChildAt(0), R.id.tv_endAddr));
    }
}
