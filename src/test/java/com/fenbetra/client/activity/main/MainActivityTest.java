package com.fenbetra.client.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.widget.TextView;

import com.fenbetra.client.AppDriver;
import com.fenbetra.client.AppTestRunner;
import com.fenbetra.client.R;
import com.fenbetra.client.TestSessions;
import com.fenbetra.client.activity.common.CommonWebViewActivity;
import com.fenbetra.client.activity.fragement.InviteFragment;
import com.fenbetra.client.activity.fragement.MoreFragment;
import com.fenbetra.client.activity.fragement.OrderListActivity;
import com.fenbetra.client.activity.login.RegAndLog;
import com.fenbetra.client.activity.main.config.MainPopConfig;
import com.fenbetra.client.activity.more.CustomAddressActivity;
import com.fenbetra.client.activity.more.UserMsgActivity;
import com.fenbetra.client.activity.wallet.WalletActivity;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.service.AutoLoginService;
import com.fenbetra.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class MainActivityTest {

    @Test
    public void theDrawerOpensTheGuideAndAsksALoggedOutUserToLogIn() {
        MainActivity main = (MainActivity) AppDriver.open(new Intent(AppDriver.app(), MainActivity.class));
        main.findViewById(R.id.tv_guide).performClick();
        Intent guide = shadowOf(main).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals(ApiUrls.guideUrl, guide.getStringExtra(CommonWebViewActivity.URL_KEY));
        AppDriver.open(guide);

        main.findViewById(R.id.rv_header).performClick();
        assertEquals(RegAndLog.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.tv_payManager).performClick();
        assertEquals(RegAndLog.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theDrawerOpensTheUsersScreensOnceLoggedIn() {
        TestSessions.logIn("13800000009");
        MainActivity main = (MainActivity) AppDriver.openNextStarted();
        int[] entries = {R.id.tv_payManager, R.id.tv_order, R.id.tv_notice, R.id.tv_share, R.id.tv_usually, R.id.tv_more};
        Class<?>[] screens = {WalletActivity.class, OrderListActivity.class, UserMsgActivity.class, InviteFragment.class,
                CustomAddressActivity.class, MoreFragment.class};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void anExpiredSessionSendsTheUserMenuThroughTheAutoLoginAndBack() {
        String phone = "13800000003";
        TestSessions.logIn(phone);
        MainActivity main = (MainActivity) AppDriver.openNextStarted();
        TextView name = (TextView) main.findViewById(R.id.tv_name);
        assertTrue(AppDriver.await(() -> phone.equals(name.getText().toString())));

        shadowOf(AppDriver.app()).clearStartedServices();
        StandInServer.get().store().expireSessions(phone);
        name.setText("");
        main.sendBroadcast(new Intent(MainPopConfig.ActionNames.REFRESH_USER));
        Intent[] started = new Intent[1];
        assertTrue(AppDriver.await(() -> (started[0] = shadowOf(AppDriver.app()).peekNextStartedService()) != null));
        assertEquals(AutoLoginService.class.getName(), started[0].getComponent().getClassName());

        Service autoLogin = AppDriver.runStartedServices().get(0);
        assertTrue(AppDriver.await(() -> shadowOf(autoLogin).isStoppedBySelf()));
        main.sendBroadcast(new Intent(MainPopConfig.ActionNames.REFRESH_USER));
        assertTrue(AppDriver.await(() -> phone.equals(name.getText().toString())));
    }
}
