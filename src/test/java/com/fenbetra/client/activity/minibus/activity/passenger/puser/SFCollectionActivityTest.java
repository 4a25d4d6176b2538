package com.fenbetra.client.activity.minibus.activity.passenger.puser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.fenbetra.client.AppDriver;
import com.fenbetra.client.AppTestRunner;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.main.RideBooking;
import com.fenbetra.client.activity.main.fragment.SFIndexFragment;
import com.fenbetra.client.activity.minibus.MinibusTests;
import com.fenbetra.server.Minibus;
import com.fenbetra.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class SFCollectionActivityTest {

    @Test
    public void aFavouriteDriverIsListedInThePassengerCentreWithTheTripsOnSale() throws Exception {
        Minibus.Trip trip = MinibusTests.trip("13900035001", MinibusTests.day(1), 22);
        SFIndexFragment tab = MinibusTests.carpoolTab("13900035002");
        MinibusTests.minibus().addFavouriteDriver(StandInServer.get().store().user("13900035002"), trip.driver);

        tab.getView().findViewById(R.id.iv_userCenter).performClick();
        SFUserPassengerActivity centre = (SFUserPassengerActivity) AppDriver.open(RideBooking.nextStarted());
        centre.findViewById(R.id.rv_ontheway).performClick();
        SFCollectionActivity favourites = (SFCollectionActivity) AppDriver.open(RideBooking.nextStarted());
        RecyclerView list = (RecyclerView) favourites.findViewById(R.id.recyclerView);
        assertTrue(AppDriver.await(() -> list.getChildCount() == 1));
        assertEquals("司机5001", MinibusTests.text(list.getChildAt(0), R.id.tv_siji_name));
        assertEquals("粤B" + trip.driver.id, MinibusTests.text(list.getChildAt(0), R.id.tv_car_number));

        list.getChildAt(0).findViewById(R.id.ll_trip).performClick();
        SFCollectionSiJiListActivity shifts = (SFCollectionSiJiListActivity) AppDriver.open(RideBooking.nextStarted());
        RecyclerView shiftList = (RecyclerView) shifts.findViewById(R.id.recyclerView);
        assertTrue(AppDriver.await(() -> shiftList.getChildCount() == 1));
        assertEquals("22.0", MinibusTests.text(shiftList.getChildAt(0), R.id.tv_ticketmoney));
        assertEquals("4张", MinibusTests.text(shiftList.getChildAt(0), R.id.tv_ticket));
    }
}
