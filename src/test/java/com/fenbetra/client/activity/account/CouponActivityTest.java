package com.fenbetra.client.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.fenbetra.client.AppDriver;
import com.fenbetra.client.AppTestRunner;
import com.fenbetra.client.R;
import com.fenbetra.client.TestSessions;
import com.fenbetra.client.activity.wallet.WalletTests;
import com.fenbetra.client.utils.LoadingDialogUtils;
import com.fenbetra.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class CouponActivityTest {

    @Test
    public void anUnknownRedeemCodeIsRefusedAndAKnownOneAddsItsCoupon() throws Exception {
        String phone = "13900000021";
        CouponActivity coupons = (CouponActivity) WalletTests.tapAndOpen(WalletTests.openWallet(phone, 0),
                R.id.mywallet_yhq_ll);
        EditText code = (EditText) coupons.findViewById(R.id.edittext_code);

        code.setText("NOSUCHCODE");
        coupons.findViewById(R.id.button_submit).performClick();
        assertTrue(AppDriver.await(() -> "兑换码不存在".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, WalletTests.server().coupons(phone).size());

        code.setText("FENBE10");
        coupons.findViewById(R.id.button_submit).performClick();
        assertTrue(AppDriver.await(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, WalletTests.server().coupons(phone).size());
        assertTrue(WalletTests.screenSays(coupons, "兑换券"));

        coupons.findViewById(R.id.button_right).performClick();
        assertTrue(WalletTests.page(AppDriver.open(shadowOf(coupons).getNextStartedActivity())).contains("优惠券使用规则"));
    }

    @Test
    public void leavingTheCouponsBeforeTheirListArrivesKeepsTheAppRunning() {
        TestSessions.logIn("13900000022");
        ActivityController<CouponActivity> coupons;
        // The server answers the list only once the user has left the screen.
        synchronized (StandInServer.get().store()) {
            coupons = Robolectric.buildActivity(CouponActivity.class, new Intent(AppDriver.app(), CouponActivity.class)).setup();
            assertTrue(LoadingDialogUtils.isLoadingShowing());
            coupons.pause().stop().destroy();
        }
        assertTrue(AppDriver.await(() -> !LoadingDialogUtils.isLoadingShowing()));
    }
}
