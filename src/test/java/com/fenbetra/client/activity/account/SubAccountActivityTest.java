package com.fenbetra.client.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.fenbetra.client.AppDriver;
import com.fenbetra.client.AppTestRunner;
import com.fenbetra.client.R;
import com.fenbetra.client.TestSessions;
import com.fenbetra.client.activity.wallet.WalletTests;
import com.fenbetra.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class SubAccountActivityTest {

    @Test
    public void onlyAnEnterpriseUserSeesTheSubAccountBalance() {
        String phone = "13900000071";
        TestSessions.logIn(phone);
        SubAccountActivity account = (SubAccountActivity) AppDriver.open(new Intent(AppDriver.app(), SubAccountActivity.class));
        assertTrue(AppDriver.await(() -> account.findViewById(R.id.link_error_view).isShown()));
        assertEquals("您不是企业子账户", ShadowToast.getTextOfLatestToast());

        StandInServer.get().store().user(phone).customType = 1;
        WalletTests.server().setSubAccountBalance(phone, 300);
        account.findViewById(R.id.link_error_view).performClick();
        TextView balance = (TextView) account.findViewById(R.id.account_amount);
        assertTrue(AppDriver.await(() -> "300.00".equals(balance.getText().toString())));
    }
}
