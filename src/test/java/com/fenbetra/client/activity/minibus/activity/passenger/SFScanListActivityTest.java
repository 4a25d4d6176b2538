package com.fenbetra.client.activity.minibus.activity.passenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import java.util.ArrayList;
import java.util.List;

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
        assertTrue(AppDriver.await(() -> ends(crossShifts).contains("深圳北站")));
        assertFalse(ends(crossShifts).contains("广州南站"));

        View flow = tab.getView().findViewById(R.id.driverFlowView);
        tab.getView().findViewById(R.id.tv_tabDriver).performClick();
        assertTrue(AppDriver.await(() -> flow.getVisibility() == View.VISIBLE));
        flow.findViewById(R.id.tv_cross_city).performClick();
        SFScanListActivity crossDemands = DriverTests.openStarted(SFScanListActivity.class);
        RecyclerView crossList = (RecyclerView) crossDemands.findViewById(R.id.recyclerView);
        assertTrue(AppDriver.await(() -> ends(crossList).contains("深圳-世界之窗") && crossDemands.cities != null));
        assertFalse(ends(crossList).contains("广州南站"));
        // 全部 and the cities other than the one cached, or than 3 (深圳) when none is
        crossDemands.findViewById(R.id.tv_area).performClick();
        ViewGroup cities = (ViewGroup) shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView().findViewById(R.id.items);
        assertEquals(3, cities.getChildCount());
        assertEquals("广州", MinibusTests.text(cities.getChildAt(1), R.id.tv_name));

        flow.findViewById(R.id.tv_in_city).performClick();
        SFScanListActivity demands = DriverTests.openStarted(SFScanListActivity.class);
        RecyclerView list = (RecyclerView) demands.findViewById(R.id.recyclerView);
        assertTrue(AppDriver.await(() -> ends(list).contains("广州南站") && demands.districts != null));
        assertFalse(ends(list).contains("深圳-世界之窗"));
        // the districts of the city cached, or of 3 (深圳) when none is
        demands.findViewById(R.id.tv_area).performClick();
        ViewGroup areas = (ViewGroup) shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView().findViewById(R.id.items);
        assertEquals(3, areas.getChildCount());
        assertEquals("南山区", MinibusTests.text(areas.getChildAt(1), R.id.tv_name));

        flow.findViewById(R.id.tv_others).performClick();
        SFCommunityActivity trips = DriverTests.openStarted(SFCommunityActivity.class);
        RecyclerView shifts = (RecyclerView) trips.findViewById(R.id.recyclerView);
        assertTrue(AppDriver.await(() -> ends(shifts).contains("广州南站")));
        assertFalse(ends(shifts).contains("深圳北站"));
    }

    /** The ends of the rows that the list shows (other tests' rows among them). */
    private static List<String> ends(RecyclerView list) {
        List<String> ends = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            ends.add(MinibusTests.text(list.getChildAt(i), R.id.tv_endAddr));
        }
        return ends;
    }
}
