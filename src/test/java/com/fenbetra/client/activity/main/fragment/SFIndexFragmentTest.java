package com.fenbetra.client.activity.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.fenbetra.client.AppDriver;
import com.fenbetra.client.AppTestRunner;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.main.RideBooking;
import com.fenbetra.client.activity.minibus.MinibusTests;
import com.fenbetra.server.Minibus;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class SFIndexFragmentTest {

    @Test
    public void shiftsBetweenTwoTypedPlacesOnTheDayShowOnTheMapAndOpenTheirDetail() throws Exception {
        Minibus.Trip tomorrow = MinibusTests.trip("13900031001", MinibusTests.day(1), 30);
        Minibus.Trip later = MinibusTests.trip("13900031002", MinibusTests.day(2), 25);
        SFIndexFragment tab = MinibusTests.carpoolTab("13900031003");

        View view = tab.getView();
        RideBooking.pickPlace(tab.getActivity(), view.findViewById(R.id.tv_endAddr), "广州南站");
        MinibusTests.pickDay(1);
        MapView map = (MapView) view.findViewById(R.id.mapView);
        // The route's shifts of every day, asked for when the place was picked, may come after the day is picked.
        assertTrue(AppDriver.await(() -> MinibusTests.marker(map, String.valueOf(tomorrow.id)) != null
                && MinibusTests.marker(map, String.valueOf(later.id)) == null));

        Marker marker = MinibusTests.marker(map, String.valueOf(tomorrow.id));
        MinibusTests.tap(map, marker);
        View shift = view.findViewById(R.id.shift_view);
        assertTrue(AppDriver.await(() -> shift.getVisibility() == View.VISIBLE));
        assertEquals("司机1001", MinibusTests.text(shift, R.id.tv_name));
        assertEquals("￥30.0人/趟", MinibusTests.text(shift, R.id.tv_price));
    }

    @Test
    public void locatingAgainAfterADayWasPickedShowsTheShiftsOfEveryDay() throws Exception {
        Minibus.Trip tomorrow = MinibusTests.trip("13900031004", MinibusTests.day(1), 30);
        Minibus.Trip later = MinibusTests.trip("13900031005", MinibusTests.day(2), 25);
        SFIndexFragment tab = MinibusTests.carpoolTab("13900031006");
        View view = tab.getView();
        RideBooking.pickPlace(tab.getActivity(), view.findViewById(R.id.tv_endAddr), "广州南站");
        MinibusTests.pickDay(1);
        MapView map = (MapView) view.findViewById(R.id.mapView);
        assertTrue(AppDriver.await(() -> MinibusTests.marker(map, String.valueOf(tomorrow.id)) != null));

        view.findViewById(R.id.addressView).findViewById(R.id.iv_location).performClick();

        assertTrue(AppDriver.await(() -> MinibusTests.marker(map, String.valueOf(later.id)) != null));
        assertEquals("", MinibusTests.text(view.findViewById(R.id.addressView), R.id.tv_time));
    }
}
