package com.fenbetra.client.activity.minibus.activity.driver.duser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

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

/** The driver centre, from the carpool tab's driver side: what the driver earned, and the trips done. */
@RunWith(com.fenbetra.client.AppTestRunner.class)
public class SFUserActivityTest {

    @Test
    public void theDriverCentreShowsThePaidFaresOfFinishedTripsAndListsThem() {
        Store.User passenger = DriverTests.login("13777770001");
        SFIndexFragment tab = MinibusTests.carpoolTab("13777770002");
        Store.User driver = StandInServer.get().store().user("13777770002");
        Minibus minibus = MinibusTests.minibus();
        minibus.makeDriver(driver, "司机0002", 4);
        Minibus.Trip done = minibus.addTrip(driver, "2024-06-01 08:00:00", 4, 45, "天河城", MinibusTests.TIANHE_LAT,
                MinibusTests.TIANHE_LNG, "广州南站", MinibusTests.SOUTH_STATION_LAT, MinibusTests.SOUTH_STATION_LNG);
        minibus.markPaid(minibus.addTicket(done, passenger, 1, 2).id);
        minibus.addTicket(done, passenger, 1, 2);
        done.status = Minibus.FINISHED;

        View view = tab.getView();
        view.findViewById(R.id.tv_tabDriver).performClick();
        assertTrue(AppDriver.await(() -> view.findViewById(R.id.driverFlowView).getVisibility() == View.VISIBLE));
        view.findViewById(R.id.iv_userCenter).performClick();
        final SFUserActivity centre = DriverTests.openStarted(SFUserActivity.class);
        assertTrue(AppDriver.await(() -> centre.tvTotalRMB.getText().length() > 0));
        assertEquals("￥45.0", centre.tvTotalRMB.getText().toString());
        assertEquals("司机0002", centre.tvName.getText().toString());

        centre.rvHistory.performClick();
        SFHistoryListActivity history = DriverTests.openStarted(SFHistoryListActivity.class);
        final RecyclerView trips = (RecyclerView) history.findViewById(R.id.recyclerView);
        assertTrue(AppDriver.await(() -> trips.getChildCount() == 1));
        assertEquals("2位乘客\n已结束", ((TextView) trips.getChildAt(0).findViewById(R.id.tv_countPassenger)).getText().toString());
    }
}
