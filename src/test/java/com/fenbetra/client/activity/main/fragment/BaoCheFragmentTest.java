package com.fenbetra.client.activity.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fenbetra.client.AppDriver;
import com.fenbetra.client.AppTestRunner;
import com.fenbetra.client.R;
import com.fenbetra.client.TestSessions;
import com.fenbetra.client.activity.account.ChangeAccountActivity;
import com.fenbetra.client.activity.account.NotEnoughMoneyActivity;
import com.fenbetra.client.activity.bookcar.util.BaoCheEstimateDetail;
import com.fenbetra.client.activity.main.MainActivity;
import com.fenbetra.client.activity.main.RideBooking;
import com.fenbetra.client.bean.data.UserData;
import com.fenbetra.client.bean.SubmitOrderBean;
import com.fenbetra.server.Rides;
import com.fenbetra.server.StandInServer;
import com.fenbetra.server.Store;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import kankan.wheel.widget.WheelView;

@RunWith(AppTestRunner.class)
public class BaoCheFragmentTest {

    /** Opens the charter tab and picks the first time offered and then, as the form asks for it, the end. */
    private static View charterTo(MainActivity main, String end) {
        String located = ((TextView) main.findViewById(R.id.addressView).findViewById(R.id.tv_startAddr)).getText().toString();
        RideBooking.chooseTab(main, 404);
        View form = main.baoCheFragment.getView().findViewById(R.id.submitView);
        assertEquals(located, ((TextView) form.findViewById(R.id.tv_startAddr)).getText().toString());
        form.findViewById(R.id.tv_time).performClick();
        RideBooking.dialogView(R.id.confirm).performClick();
        Activity picker = RideBooking.openPicker(main);
        RideBooking.pickFirst(picker, end);
        RideBooking.returnResult(main, picker);
        TextView price = (TextView) form.findViewById(R.id.tv_price);
        assertTrue(AppDriver.await(() -> price.getText().length() > 0));
        return form;
    }

    @Test
    public void aCharterIsBookedForTheHoursAndKmChosen() {
        MainActivity main = RideBooking.mainScreen("13800007101");
        StandInServer.get().store().user("13800007101").money = 1000;
        View form = charterTo(main, "广州塔");

        form.findViewById(R.id.tv_distance).performClick();
        RideBooking.dialogView(R.id.baoche_package_confirm).performClick();
        TextView distance = (TextView) form.findViewById(R.id.tv_distance);
        assertTrue(AppDriver.await(() -> "50公里  4小时".equals(distance.getText().toString())));
        TextView price = (TextView) form.findViewById(R.id.tv_price);
        assertTrue(AppDriver.await(() -> price.getVisibility() == View.VISIBLE && price.getText().length() > 0));
        price.performClick();
        Activity detail = AppDriver.open(RideBooking.nextStarted());
        assertEquals(BaoCheEstimateDetail.class, detail.getClass());
        assertEquals(price.getText().toString(), "约" + ((TextView) detail.findViewById(R.id.estimate_fee_tv)).getText() + "元");
        assertEquals("起步价", ((TextView) detail.findViewById(R.id.start_price_info)).getText().toString());
        assertEquals("里程费", ((TextView) detail.findViewById(R.id.distance_price_info)).getText().toString());
        form.findViewById(R.id.tv_submit).performClick();

        Intent waiting = RideBooking.nextStarted();
        Rides.Order order = StandInServer.get().store().rides.ordersOf("13800007101").get(0);
        assertTrue(order.charter);
        assertEquals(11, order.serviceType);
        assertEquals(50, Double.parseDouble(order.params.get("travelMileage")), 0);
        assertEquals("240", order.params.get("travelTime"));
        assertEquals("约" + String.format("%.2f", order.fare) + "元", price.getText().toString());
        assertEquals("com.fenbetra.client.activity.decide.AutoSendOrderActivity", waiting.getComponent().getClassName());
        assertEquals(order.id, ((SubmitOrderBean) waiting.getSerializableExtra("order")).getId());
        assertTrue(waiting.getBooleanExtra("is_BaoChe", false));
    }

    @Test
    public void aLimitedUserIsAskedToSwitchAccountsAndACharterBeyondTheBalanceAsksForTheAmountMissing() {
        TestSessions.logIn("13800007102");
        StandInServer.get().store().user("13800007102").limitCustom = true;
        MainActivity main = RideBooking.mainScreen("13800007102");
        View form = charterTo(main, "广州塔");
        form.findViewById(R.id.tv_changeCustomer).performClick();
        Activity switchAccount = AppDriver.open(RideBooking.nextStarted());
        assertEquals(ChangeAccountActivity.class, switchAccount.getClass());
        assertEquals(main.getString(R.string.account_txt_chengeaccount_notice),
                ((TextView) switchAccount.findViewById(R.id.order_changeaccount_notice)).getText().toString());
        double fare = Double.parseDouble(((TextView) form.findViewById(R.id.tv_price)).getText().toString().replaceAll("[约元]", ""));
        form.findViewById(R.id.tv_submit).performClick();

        Intent shortOfMoney = RideBooking.nextStarted();
        assertEquals(NotEnoughMoneyActivity.class.getName(), shortOfMoney.getComponent().getClassName());
        assertEquals(String.valueOf((long) Math.ceil(fare)), shortOfMoney.getStringExtra("needPrice"));
        Activity notice = AppDriver.open(shortOfMoney);
        assertEquals("账户余额不足，还需充值" + (long) Math.ceil(fare) + "元",
                ((TextView) notice.findViewById(R.id.vip_notice_info)).getText().toString());
        assertTrue(StandInServer.get().store().rides.ordersOf("13800007102").isEmpty());

        main.findViewById(R.id.iv_back).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.horizontalScrollView).getVisibility());
        assertEquals("", ((TextView) form.findViewById(R.id.tv_endAddr)).getText().toString());
        assertEquals("", ((TextView) form.findViewById(R.id.tv_price)).getText().toString());
    }

    @Test
    public void aLimitedEnterpriseUserSwitchesToTheCompanyAccountThatTheWalletThenShows() {
        TestSessions.logIn("13800007103");
        Store.User user = StandInServer.get().store().user("13800007103");
        user.limitCustom = true;
        user.customType = 1;
        MainActivity main = RideBooking.mainScreen("13800007103");
        RideBooking.chooseTab(main, 404);
        main.baoCheFragment.getView().findViewById(R.id.tv_changeCustomer).performClick();
        Activity switchAccount = AppDriver.open(RideBooking.nextStarted());
        switchAccount.findViewById(R.id.order_changeaccount).performClick();
        assertTrue(AppDriver.await(() -> ShadowToast.showedToast("已切换到企业账户")));
        assertTrue(switchAccount.isFinishing());
        assertEquals(1, UserData.getLoinInfo(main).getLastLoginFromType());

        main.findViewById(R.id.tv_payManager).performClick();
        Activity wallet = AppDriver.open(RideBooking.nextStarted());
        Activity account = RideBooking.openPicker(wallet, wallet.findViewById(R.id.mywallet_preferentialpoints_ll));
        assertEquals(Color.parseColor("#6CCFF9"), ((TextView) account.findViewById(R.id.preferentialpoints_info)).getCurrentTextColor());
    }

    @Test
    public void onALaterDayTheFirstHourOffersItsMinutesFromTheTopOfTheHour() {
        MainActivity main = RideBooking.mainScreen("13800007104");
        RideBooking.chooseTab(main, 404);
        View form = main.baoCheFragment.getView().findViewById(R.id.submitView);
        form.findViewById(R.id.tv_time).performClick();
        release((WheelView) RideBooking.dialogView(R.id.date), 1);
        release((WheelView) RideBooking.dialogView(R.id.hour), 0);
        RideBooking.dialogView(R.id.confirm).performClick();
        assertTrue(((TextView) form.findViewById(R.id.tv_time)).getText().toString().endsWith(" 00:00"));
    }

    @Test
    public void lateInTheEveningTheFirstTimeOfferedIsOnTheNextDate() {
        TimeZone zone = TimeZone.getDefault();
        // A zone in which it is now 23:40.
        long now = System.currentTimeMillis(), day = 24 * 3600000L;
        TimeZone.setDefault(new SimpleTimeZone((int) ((((23 * 60 + 40) * 60000L - now) % day + day + day / 2) % day - day / 2), "late"));
        try {
            MainActivity main = RideBooking.mainScreen("13800007105");
            RideBooking.chooseTab(main, 404);
            main.baoCheFragment.getView().findViewById(R.id.submitView).findViewById(R.id.tv_time).performClick();
            assertEquals(24, ((WheelView) RideBooking.dialogView(R.id.hour)).getViewAdapter().getItemsCount());
            assertEquals(1, ((WheelView) RideBooking.dialogView(R.id.date)).getCurrentItem());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** Puts the wheel on the item and lifts the finger there, as the end of a scroll does. */
    private static void release(WheelView wheel, int item) {
        wheel.setCurrentItem(item);
        float middle = wheel.getHeight() / 2f;
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, middle, 0));
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, middle, 0));
    }
}
