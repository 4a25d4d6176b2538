package com.fenbetra.client.activity.fragement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.fenbetra.client.AppDriver;
import com.fenbetra.client.AppTestRunner;
import com.fenbetra.client.R;
import com.fenbetra.client.TestSessions;
import com.fenbetra.client.activity.wallet.WalletTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class InviteFragmentTest {

    @Test
    public void anInviteCodeIsTheInvitersPhoneAndAnyOtherIsRefused() throws Exception {
        String inviter = "13900000081";
        String phone = "13900000082";
        TestSessions.logIn(inviter);
        TestSessions.logIn(phone);
        InviteFragment invite = (InviteFragment) AppDriver.open(new Intent(AppDriver.app(), InviteFragment.class));
        assertTrue(WalletTests.screenSays(invite, "邀请好友注册"));
        EditText code = (EditText) invite.findViewById(R.id.invitecode_edit);

        code.setText("13911112222");
        invite.findViewById(R.id.invitecode_btn).performClick();
        assertTrue(AppDriver.await(() -> "提交失败：邀请码无效".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(WalletTests.server().invitedBy(phone));

        code.setText(inviter);
        invite.findViewById(R.id.invitecode_btn).performClick();
        assertTrue(AppDriver.await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(inviter, WalletTests.server().invitedBy(phone));

        TestSessions.logIn(inviter);
        InviteFragment mine = (InviteFragment) AppDriver.open(new Intent(AppDriver.app(), InviteFragment.class));
        assertTrue(WalletTests.screenSays(mine, "邀请好友注册"));
        mine.findViewById(R.id.invite_state).performClick();
        Activity records = AppDriver.open(shadowOf(mine).getNextStartedActivity());
        assertTrue(WalletTests.page(records).contains("139****0082"));
        assertEquals("我的邀请记录", ((TextView) records.findViewById(R.id.button_middle)).getText().toString());
    }
}
