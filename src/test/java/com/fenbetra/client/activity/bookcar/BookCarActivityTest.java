package com.fenbetra.client.activity.bookcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.fenbetra.client.AppDriver;
import com.fenbetra.client.AppTestRunner;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.bookcar.airport.AirportBookingForm;
import com.fenbetra.client.activity.bookcar.util.SelectCarTypeView;
import com.fenbetra.client.activity.main.MainActivity;
import com.fenbetra.client.activity.main.RideBooking;
import com.fenbetra.client.bean.systemdata.CityCarTypes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

@RunWith(AppTestRunner.class)
public class BookCarActivityTest {

    @Test
    public void theBookingMapOpensWithItsSubmitButton() {
        RideBooking.mainScreen("13800007901");
        BookCarActivity screen = (BookCarActivity) AppDriver.open(new Intent(AppDriver.app(), BookCarActivity.class));
        assertFalse(screen.isFinishing());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.order_bookcar_mapview_submit_tv).getVisibility());
    }

    @Test
    public void thePriceTappedOnTheBookingMapBeforeAnyEstimateOpensNothing() {
        RideBooking.mainScreen("13800007903");
        BookCarActivity screen = (BookCarActivity) AppDriver.open(new Intent(AppDriver.app(), BookCarActivity.class));
        while (shadowOf(AppDriver.app()).getNextStartedActivity() != null) {
        }
        screen.findViewById(R.id.estimate_price_ll).performClick();
        assertNull(shadowOf(AppDriver.app()).getNextStartedActivity());
    }

    @Test
    public void thePriceTappedBeforeAnyEstimateOpensNothing() {
        MainActivity main = RideBooking.mainScreen("13800007902");
        BookCarFragment map = new BookCarFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, map).commitNow();
        while (shadowOf(AppDriver.app()).getNextStartedActivity() != null) {
        }
        map.getView().findViewById(R.id.estimate_price_ll).performClick();
        assertNull(shadowOf(AppDriver.app()).getNextStartedActivity());
    }

    @Test
    public void tappingACarTypeItemReachesTheListenerGivenToSetData() {
        SelectCarTypeView item = new SelectCarTypeView(AppDriver.app(), new ArrayList<CityCarTypes>());
        View[] tapped = new View[1];
        item.setData(new CityCarTypes(), v -> tapped[0] = v, false);
        item.performClick();
        assertSame(item, tapped[0]);
    }

    @Test
    public void theAirportScreenShowsThePickUpFormWhenItsRadioIsTapped() {
        BookCarAirPlaneActivity screen = (BookCarAirPlaneActivity) AppDriver.open(new Intent(AppDriver.app(), BookCarAirPlaneActivity.class));
        screen.findViewById(R.id.btn_jieji).performClick();
        screen.getSupportFragmentManager().executePendingTransactions();
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.content) instanceof AirportBookingForm);
    }

    @Test
    public void theAirportScreenLetsGoOfItsCloseReceiverWhenClosed() {
        ActivityController<BookCarAirPlaneActivity> screen = Robolectric.buildActivity(BookCarAirPlaneActivity.class).setup();
        screen.pause().stop().destroy();
        assertTrue(shadowOf(AppDriver.app()).getReceiversForIntent(new Intent("close.airplane")).isEmpty());
    }
}
