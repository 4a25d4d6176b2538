package com.fenbetra.client.activity.minibus.activity.driver.duser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenbetra.client.AppDriver;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.minibus.activity.driver.DriverTests;
import com.fenbetra.server.Minibus;
import com.fenbetra.server.StandInServer;
import com.fenbetra.server.Store;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Withdrawals: the form of the WeChat withdrawal screen and the requests it keeps. */
@RunWith(com.fenbetra.client.AppTestRunner.class)
public class SFApplyActivityTest {

    /** A driver who earned 45 (a finished trip whose ticket was paid) and opens the withdrawal after WeChat's sign-in. */
    static SFApplyActivity openWithdrawal(String phone) {
        Store.User passenger = DriverTests.login("1372222" + phone.substring(7));
        Store.User driver = DriverTests.loginDriver(phone);
        Minibus minibus = StandInServer.get().store().minibus;
        Minibus.Trip trip = minibus.addTrip(driver, "2024-06-01 08:00:00", 4, 45,
                "科技园", 22.5405, 113.9546, "宝安机场", 22.6329, 113.8145);
        minibus.addTicket(trip, passenger, 1, 2).statusPay = 1;
        trip.status = Minibus.FINISHED;
        Intent intent = new Intent(AppDriver.app(), SFApplyActivity.class)
                .putExtra("ktxMoney", 45.0).putExtra("code", "wx-code-" + phone);
        final SFApplyActivity apply = Robolectric.buildActivity(SFApplyActivity.class, intent).setup().get();
        assertTrue(AppDriver.await(() -> apply.wxUserInfo != null));
        return apply;
    }

    @Test
    public void anEmptyAmountIsRefusedAndAFilledOneIsKeptAsSubmitted() {
        final SFApplyActivity apply = openWithdrawal("13733330001");
        Store.User driver = StandInServer.get().store().user("13733330001");
        assertEquals("微信用户", apply.tvWxname.getText().toString().substring(0, 4));

        apply.tvSubmit.performClick();
        assertTrue(AppDriver.await(() -> "请输入金额".equals(ShadowToast.getTextOfLatestToast())));

        apply.etAmount.setText("20");
        apply.tvSubmit.performClick();
        final RecyclerView list = (RecyclerView) apply.findViewById(R.id.recyclerView);
        assertTrue(AppDriver.await(() -> list.getChildCount() == 1));
        List<Minibus.Withdrawal> kept = StandInServer.get().store().minibus.withdrawalsOf(driver);
        assertEquals(1, kept.size());
        assertEquals(20.0, kept.get(0).amount, 0.001);
        assertEquals(0, kept.get(0).status);
        assertEquals("已提交申请", ((TextView) list.getChildAt(0).findViewById(R.id.tv_status)).getText().toString());
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAmountAboveWhatCanBeWithdrawnCannotBeSubmitted() {
        SFApplyActivity apply = openWithdrawal("13733330002");

        apply.etAmount.setText("45.5");

        assertEquals(View.VISIBLE, apply.tvTip.getVisibility());
        assertFalse(apply.tvSubmit.isEnabled());
    }

    @Test
    public void anApplicationOpensWithTheAmountThatArrives() {
        final SFApplyActivity apply = openWithdrawal("13733330003");
        apply.etAmount.setText("20");
        apply.tvSubmit.performClick();
        final RecyclerView list = (RecyclerView) apply.findViewById(R.id.recyclerView);
        assertTrue(AppDriver.await(() -> list.getChildCount() == 1));

        list.getChildAt(0).performClick();
        SFApplyDetailActivity detail = DriverTests.openStarted(SFApplyDetailActivity.class);

        assertEquals("20.0", detail.tvArrivalMoney.getText().toString());
    }
}
