package com.fenbetra.client.activity.fragement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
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
import com.fenbetra.client.activity.more.Dialogs;
import com.fenbetra.client.activity.order.New_OrderFeeDetail;
import com.fenbetra.client.activity.payment.AfterPaymentActivity;
import com.fenbetra.client.view.XListView;
import com.fenbetra.server.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class OrderListActivityTest {

    @After
    public void closeScreens() {
        Orders.closeAll();
    }

    @Test
    public void theListShowsACancelledOrderAndADriversFinishedOneWhosePayScreenTakesTheCouponChosen() {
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
        assertTrue(Orders.detailUncovered(screen));

        // The user has a 10 and a 5 coupon redeemed with codes; the pay screen offers them, and the one chosen lowers the amount due.
        CouponActivity coupons = (CouponActivity) Orders.open(new Intent(AppDriver.app(), CouponActivity.class));
        for (String code : new String[]{"FENBE10", "FENBE5"}) {
            ShadowToast.reset();
            ((EditText) coupons.findViewById(R.id.edittext_code)).setText(code);
            coupons.findViewById(R.id.button_submit).performClick();
            assertTrue(AppDriver.await(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast())));
        }
        screen.findViewById(R.id.order_detail_pay_txt).performClick();
        AfterPaymentActivity pay = (AfterPaymentActivity) Orders.open(Orders.started(AfterPaymentActivity.class));
        TextView thirdPay = (TextView) pay.findViewById(R.id.afterpay_txt_thirdpay);
        TextView useCoupon = (TextView) pay.findViewById(R.id.afterpay_txt_usecoupon);
        assertTrue(AppDriver.await(() -> ("第三方支付" + due + "元").equals(thirdPay.getText().toString())
                && "2张优惠券可用".equals(useCoupon.getText().toString())));
        for (int pick : new int[]{2, 0, 2}) {
            chooseCoupon(pay, pick);
            assertTrue(AppDriver.await(() -> pick == 0 ? ("第三方支付" + due + "元").equals(thirdPay.getText().toString())
                    && "2张优惠券可用".equals(useCoupon.getText().toString()) : ("第三方支付" + (due - 5) + "元")
                    .equals(thirdPay.getText().toString()) && "5元打车券".equals(useCoupon.getText().toString())));
        }

        // Paying takes the coupon off the bill and it is no longer offered; once paid, the fee detail shows it.
        pay.findViewById(R.id.after_pay_submit).performClick();
        Dialogs.tap("确定");
        assertTrue(AppDriver.await(() -> Orders.dispatcher().trip(id).youHuiPrice == 5));
        Orders.leaveAndReturn(pay, () -> Orders.dispatcher().markPaid(id));
        assertTrue(AppDriver.await(() -> "1张优惠券可用".equals(useCoupon.getText().toString())));
        Orders.leaveAndReturn(screen, () -> { });
        assertTrue(AppDriver.await(() -> "待评价".equals(title.getText().toString())));
        screen.findViewById(R.id.order_detail_finish).performClick();
        New_OrderFeeDetail fees = (New_OrderFeeDetail) Orders.open(Orders.started(New_OrderFeeDetail.class));
        assertEquals("5.0元", ((TextView) fees.findViewById(R.id.order_feedetail_yhqmoney_txt)).getText().toString());
        assertEquals(Math.round((due - 5) * 100) / 100.0 + "元",
                ((TextView) fees.findViewById(R.id.order_feedetail_totallalreadypay_txt)).getText().toString());

        // With the session expired on the server, the list shows its failure view.
        StandInServer.get().store().expireSessions(phone);
        OrderListActivity expired = (OrderListActivity) Orders.open(new Intent(AppDriver.app(), OrderListActivity.class));
        View error = expired.findViewById(R.id.link_error_view);
        assertTrue(AppDriver.await(() -> error.getVisibility() == View.VISIBLE));
    }

    /** Opens the pay screen's coupon picker, taps the row (不使用优惠券, row 0, asks first) and 确定. */
    private static void chooseCoupon(AfterPaymentActivity pay, int row) {
        pay.findViewById(R.id.afterpay_txt_usecoupon).performClick();
        NewSelectCouponActivity picker = (NewSelectCouponActivity) Orders.open(Orders.started(NewSelectCouponActivity.class));
        ListView list = (ListView) picker.findViewById(R.id.list);
        list.getAdapter().getView(row, null, list).findViewById(row == 0 ? R.id.coupon_item_checkbox_ll
                : R.id.coupon_item_checkbox_linearlayout_normal).performClick();
        if (row == 0) {
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        }
        picker.findViewById(R.id.button_right).performClick();
        Orders.leaveAndReturn(pay, () -> RideBooking.returnResult(pay, picker));
    }
}
