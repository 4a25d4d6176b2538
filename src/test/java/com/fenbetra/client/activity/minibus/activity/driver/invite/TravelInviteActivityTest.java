package com.fenbetra.client.activity.minibus.activity.driver.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.baidu.mapapi.model.LatLng;
import com.fenbetra.client.AppDriver;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.minibus.activity.data.driver.SFDemandDetailData;
import com.fenbetra.client.activity.minibus.activity.data.driver.SFNearDemandData;
import com.fenbetra.client.activity.minibus.activity.data.driver.SFSupplementData;
import com.fenbetra.client.activity.minibus.activity.driver.DriverTests;
import com.fenbetra.client.activity.minibus.activity.driver.travel.TravelMyActivity;
import com.fenbetra.client.activity.minibus.activity.index.presenter.DemandPresenter;
import com.fenbetra.client.ui.presenter.demand.DemandView;
import com.fenbetra.server.Minibus;
import com.fenbetra.server.StandInServer;
import com.fenbetra.server.Store;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import app.frame.base.listener.MessageListener;

/** The driver home's demands near the driver, and inviting one into a pending trip. */
@RunWith(com.fenbetra.client.AppTestRunner.class)
public class TravelInviteActivityTest {

    /** What the driver home shows of the demands: the markers near the point and the demand tapped. */
    static class Home implements DemandView, MessageListener {
        List<SFNearDemandData> near;
        SFDemandDetailData detail;

        public void showLoading() {
        }

        public void hideLoading() {
        }

        public void showSupplement(SFSupplementData supplement) {
        }

        public void showDemandDetail(SFDemandDetailData demand, LatLng marker) {
            detail = demand;
        }

        public void showNearDemands(List<SFNearDemandData> demands) {
            near = demands;
        }

        public Activity getActivity() {
            return null;
        }

        public void showLoading(String message) {
        }

        public void dismissLoading() {
        }

        public void showToast(String msg) {
        }

        public void onMessage(int tag, Object... args) {
        }
    }

    @Test
    public void aDemandNearTheDriverIsInvitedIntoAPendingTripOfItsDay() {
        Store.User passenger = DriverTests.login("13766660001");
        Store.User driver = DriverTests.loginDriver("13766660002");
        Minibus minibus = StandInServer.get().store().minibus;
        final Minibus.Demand demand = minibus.addDemand(passenger, "科技园南", 22.5380, 113.9530,
                "宝安机场T3", 22.6300, 113.8150, "2030-06-02 09:00:00", 40);
        final Minibus.Trip trip = minibus.addTrip(driver, "2030-06-02 08:30:00", 4, 45,
                "科技园", 22.5405, 113.9546, "宝安机场", 22.6329, 113.8145);

        final Home home = new Home();
        DemandPresenter presenter = new DemandPresenter(home);
        presenter.attachView(home);
        LatLng here = new LatLng(22.5405, 113.9546);
        presenter.loadNearbyDemands(null, here, 1000);
        assertTrue(AppDriver.await(() -> home.near != null));
        assertEquals(demand.id, home.near.get(0).getDemandId());
        presenter.loadDemandDetail("" + demand.id, here);
        assertTrue(AppDriver.await(() -> home.detail != null));

        Intent intent = new Intent(AppDriver.app(), TravelInviteActivity.class).putExtra("SFDemandDetailData", home.detail);
        TravelInviteActivity invite = Robolectric.buildActivity(TravelInviteActivity.class, intent).setup().get();
        final RecyclerView trips = (RecyclerView) invite.findViewById(R.id.recyclerView);
        assertTrue(AppDriver.await(() -> trips.getChildCount() == 1));
        trips.getChildAt(0).findViewById(R.id.tv_client_invite).performClick();

        final TravelMyActivity opened = DriverTests.openStarted(TravelMyActivity.class);
        assertEquals(String.valueOf(trip.id), opened.getIntent().getStringExtra("orderId"));
        final LinearLayout passengers = (LinearLayout) opened.findViewById(R.id.ll_passenger);
        assertTrue(AppDriver.await(() -> passengers.getChildCount() == 2));
        assertEquals(trip.id, demand.orderId);
        assertEquals(1, trip.tickets.size());
        assertEquals(passenger, trip.tickets.get(0).passenger);
    }
}
