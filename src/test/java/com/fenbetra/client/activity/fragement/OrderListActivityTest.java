package com.fenbetra.client.activity.fragement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenbetra.client.AppDriver;
import com.fenbetra.client.AppTestRunner;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.common.ActivityHelper;
import com.fenbetra.client.activity.decide.AutoSendOrderActivity;
import com.fenbetra.client.activity.decide.Orders;
import com.fenbetra.client.view.XListView;
import com.fenbetra.server.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class OrderListActivityTest {

    @After
    public void closeScreens() {
        Orders.closeAll();
    }

    @Test
    public void theListShowsTheBookedOrderAndOpensItsDetail() {
        long id = Orders.orderId(Orders.bookRide("13800008004"));
        OrderListActivity list = (OrderListActivity) Orders.open(new Intent(AppDriver.app(), OrderListActivity.class));
        XListView orders = (XListView) list.findViewById(R.id.list_view);
        assertTrue(AppDriver.await(() -> orders.getAdapter().getCount() == 3));

        View row = orders.getAdapter().getView(1, null, orders);
        assertEquals("天河城", ((TextView) row.findViewById(R.id.item_start_address)).getText().toString());
        assertEquals("广州塔", ((TextView) row.findViewById(R.id.item_end_address)).getText().toString());
        orders.performItemClick(row, 1, 1);

        Intent detail = Orders.started(AutoSendOrderActivity.class);
        assertEquals(id, detail.getLongExtra(ActivityHelper.EXTRA_ORDER_ID, 0));
        AutoSendOrderActivity screen = (AutoSendOrderActivity) Orders.open(detail);
        TextView start = (TextView) screen.findViewById(R.id.order_detail_start_txt);
        assertTrue(AppDriver.await(() -> "天河城".equals(start.getText().toString())));
        assertEquals("自动派单中", ((TextView) screen.findViewById(R.id.button_middle)).getText().toString());

        // With the session expired on the server, the list shows its failure view.
        StandInServer.get().store().expireSessions("13800008004");
        OrderListActivity expired = (OrderListActivity) Orders.open(new Intent(AppDriver.app(), OrderListActivity.class));
        View error = expired.findViewById(R.id.link_error_view);
        assertTrue(AppDriver.await(() -> error.getVisibility() == View.VISIBLE));
    }
}
