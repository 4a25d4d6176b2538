package com.fenbetra.client.activity.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.fenbetra.client.AppDriver;
import com.fenbetra.client.R;
import com.fenbetra.client.AppTestRunner;
import com.fenbetra.client.activity.main.MainActivity;
import com.fenbetra.client.activity.main.RideBooking;
import com.fenbetra.client.bean.SubmitOrderBean;
import com.fenbetra.server.Rides;
import com.fenbetra.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;

@RunWith(AppTestRunner.class)
public class TakeCarFragmentTest {

    @Test
    public void aRideNowFromTypedAddressesIsBookedAtTheEstimatedFareAndWaitsForADriver() {
        MainActivity main = RideBooking.mainScreen("13800007001");
        TakeCarFragment ride = main.takeCarFragment;
        assertEquals("天河城", ((TextView) ride.getView().findViewById(R.id.tv_startAddr)).getText().toString());

        RideBooking.pickPlace(main, ride.getView().findViewById(R.id.tv_endAddr), "广州塔");
        TextView price = (TextView) ride.getView().findViewById(R.id.tv_price);
        assertTrue(AppDriver.await(() -> price.getText().length() > 0));
        ride.getView().findViewById(R.id.tv_submit).performClick();

        Intent waiting = RideBooking.nextStarted();
        List<Rides.Order> orders = StandInServer.get().store().rides.ordersOf("13800007001");
        assertEquals(1, orders.size());
        Rides.Order order = orders.get(0);
        assertEquals("天河城", order.params.get("shangChe"));
        assertEquals("广州塔", order.params.get("xiaChe"));
        assertEquals(23.112, Double.parseDouble(order.params.get("xiaCheLat")), 1e-6);
        assertEquals(2, order.serviceType);
        assertEquals("约" + String.format("%.2f", order.fare) + "元", price.getText().toString());
        assertEquals("com.fenbetra.client.activity.decide.AutoSendOrderActivity", waiting.getComponent().getClassName());
        assertEquals(order.id, ((SubmitOrderBean) waiting.getSerializableExtra("order")).getId());
        assertFalse(waiting.getBooleanExtra("isEnt", true));
    }
}
