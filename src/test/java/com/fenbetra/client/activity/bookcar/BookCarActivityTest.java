package com.fenbetra.client.activity.bookcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import com.fenbetra.client.AppDriver;
import com.fenbetra.client.AppTestRunner;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.main.RideBooking;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class BookCarActivityTest {

    @Test
    public void theBookingMapOpensWithItsSubmitButton() {
        RideBooking.mainScreen("13800007901");
        BookCarActivity screen = (BookCarActivity) AppDriver.open(new Intent(AppDriver.app(), BookCarActivity.class));
        assertFalse(screen.isFinishing());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.order_bookcar_mapview_submit_tv).getVisibility());
    }
}
