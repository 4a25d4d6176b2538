package com.fenbetra.client.recever;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.fenbetra.client.AppDriver;
import com.fenbetra.client.AppTestRunner;
import com.fenbetra.client.R;
import com.fenbetra.client.TestSessions;
import com.fenbetra.client.activity.dialog.PushTipActivity;
import com.fenbetra.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class JPushCustomReceiverTest {

    @Test
    public void anOpenedNotificationShowsItsTitleAndTextInThePushTip() {
        Application app = RuntimeEnvironment.getApplication();
        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", "行程提醒")
                .putExtra("cn.jpush.android.ALERT", "您的司机已到达上车点");
        app.sendBroadcast(opened);
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PushTipActivity.class.getName(), started.getComponent().getClassName());
        PushTipActivity tip = Robolectric.buildActivity(PushTipActivity.class, started).setup().get();
        assertEquals("行程提醒", ((TextView) tip.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("您的司机已到达上车点", ((TextView) tip.findViewById(R.id.tv_content)).getText().toString());

        tip.findViewById(R.id.btn_cancel).performClick();
        assertTrue(tip.isFinishing());
    }

    @Test
    public void aRegistrationIdIsBoundToTheLoggedInUserOnTheServer() {
        TestSessions.logIn("13800100007");
        AppDriver.app().sendBroadcast(new Intent("cn.jpush.android.intent.REGISTRATION")
                .putExtra("cn.jpush.android.REGISTRATION_ID", "reg-13800100007"));
        assertTrue(AppDriver.await(() -> StandInServer.get().store().pushBinding("reg-13800100007") != null));
        assertEquals(String.valueOf(StandInServer.get().store().user("13800100007").id),
                StandInServer.get().store().pushBinding("reg-13800100007").get("customId"));
    }

    @Test
    public void confirmingThePushTipClosesIt() {
        Intent tipIntent = new Intent(RuntimeEnvironment.getApplication(), PushTipActivity.class)
                .putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", "行程提醒")
                .putExtra("cn.jpush.android.ALERT", "您的司机已到达上车点");
        PushTipActivity tip = Robolectric.buildActivity(PushTipActivity.class, tipIntent).setup().get();
        tip.findViewById(R.id.btn_confirm).performClick();
        assertTrue(tip.isFinishing());
    }

    @Test
    public void aPushTipWithoutTextCloses() {
        Intent noText = new Intent(RuntimeEnvironment.getApplication(), PushTipActivity.class)
                .putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", "行程提醒");
        assertTrue(Robolectric.buildActivity(PushTipActivity.class, noText).setup().get().isFinishing());
    }
}
