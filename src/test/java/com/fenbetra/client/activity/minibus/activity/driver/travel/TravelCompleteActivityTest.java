package com.fenbetra.client.activity.minibus.activity.driver.travel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.fenbetra.client.AppDriver;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.minibus.activity.data.driver.SFLocationData;
import com.fenbetra.client.activity.minibus.activity.driver.DriverTests;
import com.fenbetra.server.Minibus;
import com.fenbetra.server.StandInServer;
import com.fenbetra.server.Store;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Publishing a trip: its stops, seats, a price per section and a remark tag, from the carpool tab's driver side. */
@RunWith(com.fenbetra.client.AppTestRunner.class)
public class TravelCompleteActivityTest {

    static SFLocationData place(String name, double lat, double lng) {
        SFLocationData place = new SFLocationData();
        place.setName(name);
        place.setAddress(name);
        place.setLatLng(new LatLng(lat, lng));
        return place;
    }

    /** The screen as the carpool tab opens it for a route with one way point. */
    static TravelCompleteActivity openForRoute() {
        List<SFLocationData> points = new ArrayList<>();
        points.add(place("深圳湾公园", 22.5226, 113.9445));
        Intent intent = new Intent(AppDriver.app(), TravelCompleteActivity.class)
                .putExtra("time", "2030-06-01 08:00:00")
                .putExtra("start_location", place("科技园", 22.5405, 113.9546))
                .putExtra("end_location", place("宝安机场", 22.6329, 113.8145))
                .putExtra("points_location", (Serializable) points);
        return Robolectric.buildActivity(TravelCompleteActivity.class, intent).setup().get();
    }

    /** Hands the caller what the screen it started for a result returned. */
    static Activity answer(Activity caller, Activity opened) {
        shadowOf(caller).receiveResult(opened.getIntent(), shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
        return caller;
    }

    @Test
    public void aTripWithTwoSectionsReachesTheServerAndShowsInPendingTrips() {
        Store.User driver = DriverTests.loginDriver("13755550001");
        TravelCompleteActivity complete = openForRoute();
        complete.cbAgree.setChecked(true);
        complete.llSelSeatNum.performClick();
        ListView seats = DriverTests.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        seats.performItemClick(null, 2, 2);
        assertEquals("3人", complete.tvSelSeatNum.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();

        complete.llSetSectionPrice.performClick();
        final TravelSectionPriceActivity prices = DriverTests.openStarted(TravelSectionPriceActivity.class);
        ((EditText) prices.llSetSectionPrice.getChildAt(0).findViewById(R.id.et_section_price)).setText("15");
        ((EditText) prices.llSetSectionPrice.getChildAt(1).findViewById(R.id.et_section_price)).setText("30");
        prices.tvSubmit.performClick();
        final TravelRemarkActivity remark = DriverTests.openStarted(TravelRemarkActivity.class);
        assertTrue(AppDriver.await(() -> remark.flTravelRemarkImpression.getChildCount() > 0));
        ((CheckBox) remark.flTravelRemarkImpression.getChildAt(0).findViewById(R.id.cb_impression)).setChecked(true);
        remark.etRemark.setText("准时出发，不等人");
        remark.tvSubmit.performClick();
        answer(complete, answer(prices, remark));
        assertEquals(2, complete.llSetSectionPriceDetail.getChildCount());
        shadowOf(Looper.getMainLooper()).idle();

        complete.tvSubmit.performClick();
        assertTrue(AppDriver.await(complete::isFinishing));
        List<Minibus.Trip> trips = StandInServer.get().store().minibus.tripsOf(driver);
        assertEquals(1, trips.size());
        Minibus.Trip trip = trips.get(0);
        assertEquals("深圳湾公园", trip.stops.get(1).name);
        assertEquals(15.0, trip.stops.get(1).price, 0.001);
        assertEquals(30.0, trip.stops.get(2).price, 0.001);
        assertEquals(3, trip.seats);
        assertEquals("1", trip.tags);
        assertEquals("2030-06-01 08:00:00", trip.jieSongTime);
        final TravelMyActivity opened = DriverTests.openStarted(TravelMyActivity.class);
        assertEquals(String.valueOf(trip.id), opened.orderId);
        assertTrue(AppDriver.await(() -> opened.orderDetail != null));

        TravelStayGoActivity pending = Robolectric.buildActivity(TravelStayGoActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) pending.findViewById(R.id.recyclerView);
        assertTrue(AppDriver.await(() -> list.getChildCount() == 1));
        assertEquals("途经点：深圳湾公园", ((TextView) list.getChildAt(0).findViewById(R.id.tv_demand_channelAddr)).getText().toString());
    }

    @Test
    public void aSectionWithoutAPriceIsRefused() {
        DriverTests.loginDriver("13755550002");
        TravelCompleteActivity complete = openForRoute();
        complete.llSetSectionPrice.performClick();
        TravelSectionPriceActivity prices = DriverTests.openStarted(TravelSectionPriceActivity.class);
        ((EditText) prices.llSetSectionPrice.getChildAt(0).findViewById(R.id.et_section_price)).setText("15");

        prices.tvSubmit.performClick();

        assertTrue(AppDriver.await(() -> "请输入票价".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(prices.isFinishing());
    }
}
