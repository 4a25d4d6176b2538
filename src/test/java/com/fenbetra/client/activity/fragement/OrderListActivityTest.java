package com.fenbetra.client.activity.fragement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenbetra.client.AppDriver;
import com.fenbetra.client.AppTestRunner;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.account.CouponActivity;
import com.fenbetra.client.activity.common.ActivityHelper;
import com.fenbetra.client.activity.decide.AutoSendOrderActivity;
import com.fenbetra.client.activity.decide.NewSelectCouponActivity;
import com.fenbetra.client.activity.decide.Orders;
import com.fenbetra.client.activity.main.RideBooking;
import com.fenbetra.client.activity.payment.AfterPaymentActivity;
import com.fenbetra.client.view.XListView;
import com.fenbetra.server.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class OrderListActivityTest {

    @After
    public void closeScreens() {
        Orders.closeAll();
    }

    @Test
    public void theListShowsACancelledOrderAndADriversFinishedOneWhosePayScreenTakesTheUsersCoupon() {
        String phone = "13800008004";
        long cancelled = Orders.orderId(Orders.bookRide(phone));
        Orders.dispatcher().cancel(cancelled);
        long id = Orders.orderId(Orders.bookRide(phone));
        Orders.dispatcher().assign(id);
        Orders.dispatcher().finishTrip(id);
        double due = Orders.dispatcher().trip(id).total;

        OrderListActivity list = (OrderListActivity) Orders.open(new Intent(AppDriver.app(), OrderListActivity.class));
        XListView orders = (XListView) list.findViewById(R.id.list_view);
        assertTrue(AppDriver.await(() -> orders.getAdapter().getCount() == 4));
        View row = orders.getAdapter().getView(1, null, orders);
        assertEquals("天河城", ((TextView) row.findViewById(R.id.item_start_address)).getText().toString());
        assertEquals("广州塔", ((TextView) row.findViewById(R.id.item_end_address)).getText().toString());
        assertEquals("待付款", ((TextView) row.findViewById(R.id.item_order_status)).getText().toString());
        View cancelledRow = orders.getAdapter().getView(2, null, orders);
        assertEquals("天河城", ((TextView) cancelledRow.findViewById(R.id.item_start_address)).getText().toString());
        assertEquals("已取消", ((TextView) cancelledRow.findViewById(R.id.item_order_status)).getText().toString());
        orders.performItemClick(row, 1, 1);

        Intent detail = Orders.started(AutoSendOrderActivity.class);
        assertEquals(id, detail.getLongExtra(ActivityHelper.EXTRA_ORDER_ID, 0));
        AutoSendOrderActivity screen = (AutoSendOrderActivity) Orders.open(detail);
        TextView title = (TextView) screen.findViewById(R.id.button_middle);
        assertTrue(AppDriver.await(() -> "待付款".equals(title.getText().toString())));
        assertEquals("天河城", ((TextView) screen.findViewById(R.id.order_detail_start_txt)).getText().toString());
        assertFalse(screen.findViewById(R.id.layout_info_rl).isShown() || screen.findViewById(R.id.aut_send_tips_main_rl).isShown());

        // The user has a coupon redeemed with a code; the pay screen offers it, and choosing it lowers the amount due.
        CouponActivity coupons = (CouponActivity) Orders.open(new Intent(AppDriver.app(), CouponActivity.class));
        ((EditText) coupons.findViewById(R.id.edittext_code)).setText("FENBE10");
        coupons.findViewById(R.id.button_submit).performClick();
        assertTrue(AppDriver.await(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast())));
        screen.findViewById(R.id.order_detail_pay_txt).performClick();
        AfterPaymentActivity pay = (AfterPaymentActivity) Orders.open(Orders.started(AfterPaymentActivity.class));
        TextView thirdPay = (TextView) pay.findViewById(R.id.afterpay_txt_thirdpay);
        TextView useCoupon = (TextView) pay.findViewById(R.id.afterpay_txt_usecoupon);
        assertTrue(AppDriver.await(() -> ("第三方支付" + due + "元").equals(thirdPay.getText().toString())
                && "1张优惠券可用".equals(useCoupon.getText().toString())));
        useCoupon.performClick();
        NewSelectCouponActivity picker = (NewSelectCouponActivity) Orders.open(Orders.started(NewSelectCouponActivity.class));
        picker.findViewById(R.id.button_right).performClick();
        Orders.leaveAndReturn(pay, () -> RideBooking.returnResult(pay, picker));
        assertTrue(AppDriver.await(() -> ("第三方支付" + (due - 10) + "元").equals(thirdPay.getText().toString())
                && "10元打车券".equals(useCoupon.getText().toString())));

        // With the session expired on the server, the list shows its failure view.
        StandInServer.get().store().expireSessions(phone);
        OrderListActivity expired = (OrderListActivity) Orders.open(new Intent(AppDriver.app(), OrderListActivity.class));
        View error = expired.findViewById(R.id.link_error_view);
        assertTrue(AppDriver.await(() -> error.getVisibility() == View.VISIBLE));
    }
}
