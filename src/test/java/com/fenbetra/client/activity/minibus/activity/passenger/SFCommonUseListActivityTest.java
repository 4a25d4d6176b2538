package com.fenbetra.client.activity.minibus.activity.passenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbetra.client.AppDriver;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.main.fragment.SFIndexFragment;
import com.fenbetra.client.activity.minibus.MinibusTests;
import com.fenbetra.client.activity.minibus.activity.driver.DriverTests;
import com.fenbetra.client.activity.minibus.activity.driver.travel.TravelCompleteActivity;
import com.fenbetra.server.Minibus;
import com.fenbetra.server.StandInServer;
import com.fenbetra.server.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

/** The driver's repeated trips (常用路线 of the driver's shortcuts): listed, and one changed. */
@RunWith(com.fenbetra.client.AppTestRunner.class)
public class SFCommonUseListActivityTest {

    @Test
    public void aRepeatedTripIsListedAndItsSeatsAreChanged() {
        SFIndexFragment tab = MinibusTests.carpoolTab("13788880001");
        Store.User driver = StandInServer.get().store().user("13788880001");
        Minibus minibus = MinibusTests.minibus();
        minibus.makeDriver(driver, "司机0001", 4);
        final Minibus.Trip shift = minibus.addTrip(driver, MinibusTests.day(1) + " 07:30:00", 4, 45, "天河城",
                MinibusTests.TIANHE_LAT, MinibusTests.TIANHE_LNG, "广州南站", MinibusTests.SOUTH_STATION_LAT,
                MinibusTests.SOUTH_STATION_LNG);
        minibus.repeat(shift, "1");

        final View view = tab.getView();
        view.findViewById(R.id.tv_tabDriver).performClick();
        assertTrue(AppDriver.await(() -> view.findViewById(R.id.driverFlowView).getVisibility() == View.VISIBLE));
        view.findViewById(R.id.tv_usually).performClick();
        SFCommonUseListActivity routes = DriverTests.openStarted(SFCommonUseListActivity.class);
        final RecyclerView list = (RecyclerView) routes.findViewById(R.id.recyclerView);
        assertTrue(AppDriver.await(() -> list.getChildCount() == 1));
        assertEquals("工作日", ((TextView) list.getChildAt(0).findViewById(R.id.tv_countPassenger)).getText().toString());

        list.getChildAt(0).performClick();
        final TravelCompleteActivity edit = DriverTests.openStarted(TravelCompleteActivity.class);
        assertEquals("保存", ((TextView) edit.findViewById(R.id.tv_submit)).getText().toString());
        assertEquals("07:30", ((TextView) edit.findViewById(R.id.tv_startTime)).getText().toString());
        ((CheckBox) edit.findViewById(R.id.cb_agree)).setChecked(true);
        edit.findViewById(R.id.ll_sel_seat_num).performClick();
        DriverTests.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class).performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        edit.findViewById(R.id.tv_submit).performClick();

        assertTrue(AppDriver.await(() -> edit.isFinishing() && shift != minibus.circleShift(String.valueOf(shift.id))));
        assertEquals(2, minibus.circleShift(String.valueOf(shift.id)).seats);
    }
}
