package com.fenbetra.client.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbetra.client.AppDriver;
import com.fenbetra.client.AppTestRunner;
import com.fenbetra.client.R;
import com.fenbetra.client.TestSessions;
import com.fenbetra.client.activity.common.ActivityHelper;
import com.fenbetra.client.activity.decide.AutoSendOrderActivity;
import com.fenbetra.client.activity.decide.Orders;
import com.fenbetra.client.activity.wallet.WalletTests;
import com.fenbetra.client.bean.data.EvaluateDatas;
import com.fenbetra.server.Dispatcher;
import com.fenbetra.server.Rides;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;

@RunWith(AppTestRunner.class)
public class AppraiseActivityTest {

    @After
    public void closeScreens() {
        Orders.closeAll();
    }

    @Test
    public void ratingAPaidOrderReachesTheServer() {
        long id = Orders.orderId(Orders.bookRide("13800008005"));
        Rides.Driver driver = paidTrip(id);
        AutoSendOrderActivity detail = orderDetail(id);
        View appraise = detail.findViewById(R.id.order_detail_appraise_txt);
        TextView title = (TextView) detail.findViewById(R.id.button_middle);
        assertTrue(AppDriver.await(() -> "待评价".equals(title.getText().toString()) && appraise.getVisibility() == View.VISIBLE));

        // The fee detail shows the trip's times and its fare's parts.
        Dispatcher.Trip trip = Orders.dispatcher().trip(id);
        detail.findViewById(R.id.order_detail_finish).performClick();
        New_OrderFeeDetail fees = (New_OrderFeeDetail) Orders.open(Orders.started(New_OrderFeeDetail.class));
        SimpleDateFormat clock = new SimpleDateFormat("HH:mm");
        assertEquals("时长：" + trip.minutes + "分钟  " + new SimpleDateFormat("MM-dd").format(new Date(trip.endedAt - trip.minutes * 60_000L))
                        + "  " + clock.format(new Date(trip.endedAt - trip.minutes * 60_000L)) + "-" + clock.format(new Date(trip.endedAt)),
                ((TextView) fees.findViewById(R.id.order_feedetail_totalltime_txt)).getText().toString());
        assertEquals(trip.startingPrice + "元", ((TextView) fees.findViewById(R.id.order_feedetail_start_txt)).getText().toString());
        assertEquals(trip.distancePrice + "元", ((TextView) fees.findViewById(R.id.order_feedetail_distance_txt)).getText().toString());
        assertEquals(trip.timePrice + "元", ((TextView) fees.findViewById(R.id.order_feedetail_time_txt)).getText().toString());
        assertEquals("时长费", ((TextView) ((ViewGroup) fees.findViewById(R.id.order_feedetail_time_ll)).getChildAt(0)).getText().toString());

        // The driver row opens the driver's information: the car and the rating.
        detail.findViewById(R.id.wait_item_rl).performClick();
        NewDriverInfoActivity info = (NewDriverInfoActivity) Orders.open(Orders.started(NewDriverInfoActivity.class));
        TextView car = (TextView) info.findViewById(R.id.item_car_info);
        assertTrue(AppDriver.await(() -> ("舒适型  " + driver.carBrand + "  " + driver.carNo).equals(car.getText().toString())));
        assertEquals(driver.star * 20 + "%", ((TextView) info.findViewById(R.id.item_order_good)).getText().toString());
        appraise.performClick();

        // No star, no submit: it shows once a star is chosen.
        AppraiseActivity rating = (AppraiseActivity) Orders.open(Orders.started(AppraiseActivity.class));
        View submit = rating.findViewById(R.id.appraise_submit_btn);
        assertFalse(submit.isShown());
        LinearLayout stars = (LinearLayout) rating.findViewById(R.id.appraise_ratingbar);
        stars.getChildAt(3).performClick();
        assertTrue(submit.isShown());
        submit.performClick();

        assertTrue(AppDriver.await(() -> Orders.order(id).state == Rides.Order.RATED));
        assertEquals(4, Orders.dispatcher().trip(id).star);
        assertEquals(driver, Orders.order(id).driver);
        assertTrue(AppDriver.await(rating::isFinishing));
    }

    @Test
    public void aTagPickedAtFiveStarsIsDroppedWhenTheRatingGoesDownToOne() {
        long id = Orders.orderId(Orders.bookRide("13800008006"));
        paidTrip(id);
        AutoSendOrderActivity detail = orderDetail(id);
        View appraise = detail.findViewById(R.id.order_detail_appraise_txt);
        assertTrue(AppDriver.await(() -> appraise.getVisibility() == View.VISIBLE));
        appraise.performClick();

        // 准时到达, the third of five stars' three tags; one star has two tags.
        AppraiseActivity rating = (AppraiseActivity) Orders.open(Orders.started(AppraiseActivity.class));
        LinearLayout stars = (LinearLayout) rating.findViewById(R.id.appraise_ratingbar);
        stars.getChildAt(4).performClick();
        ((ViewGroup) rating.findViewById(R.id.appraise_tab_flowlayout)).getChildAt(2).performClick();
        stars.getChildAt(0).performClick();
        rating.findViewById(R.id.appraise_submit_btn).performClick();

        assertTrue(AppDriver.await(() -> Orders.order(id).state == Rides.Order.RATED));
        assertEquals(1, Orders.dispatcher().trip(id).star);
        assertEquals("", Orders.dispatcher().trip(id).tagCodes);
    }

    @Test
    public void theNoticeBeforeCallingTheDriverNamesTheAccountPhoneMasked() {
        TestSessions.logIn("13800008007");
        DriverInfoActivity info = (DriverInfoActivity) AppDriver.open(
                new Intent(AppDriver.app(), DriverInfoActivity.class).putExtra("driverId", 1));
        info.findViewById(R.id.phone_button).performClick();
        assertTrue(WalletTests.dialogSays("请务必使用账号手机138****8007联系司机"));
    }

    /** Drives the booked order to a paid trip; the driver it got. */
    private static Rides.Driver paidTrip(long id) {
        // The start's service (WelcomeInitService) saves the system data, with the rating levels the stars pick.
        AppDriver.runStartedServices();
        assertTrue(AppDriver.await(() -> DataSupport.findAll(EvaluateDatas.class).size() == 5));
        Rides.Driver driver = Orders.dispatcher().assign(id);
        Orders.dispatcher().finishTrip(id);
        Orders.dispatcher().markPaid(id);
        return driver;
    }

    /** The order's detail screen. */
    private static AutoSendOrderActivity orderDetail(long id) {
        Bundle extras = new Bundle();
        extras.putLong(ActivityHelper.EXTRA_ORDER_ID, id);
        extras.putBoolean(ActivityHelper.EXTRA_GO_ORDER_DETAIL, true);
        return (AutoSendOrderActivity) Orders.open(new Intent(AppDriver.app(), AutoSendOrderActivity.class).putExtras(extras));
    }
}
