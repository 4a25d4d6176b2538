package com.fenbetra.client.activity.minibus.activity.driver.duser;

import static org.junit.Assert.assertEquals;

import android.widget.LinearLayout;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.minibus.activity.driver.DriverTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(com.fenbetra.client.AppTestRunner.class)
public class ProbeTest {
    @Test
    public void probe() throws Exception {
        DriverTests.loginDriver("13700000001");
        final SFBillActivity bills = Robolectric.buildActivity(SFBillActivity.class).setup().get();
        DriverTests.idleUntil(() -> bills.billData != null);
        assertEquals(1, ((LinearLayout) bills.findViewById(R.id.lv_item)).getChildCount());
    }
}
