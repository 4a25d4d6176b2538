package com.fenbetra.client.recever;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.fenbetra.client.AppDriver;
import com.fenbetra.client.AppTestRunner;
import com.fenbetra.client.activity.common.ActivityHelper;
import com.fenbetra.client.activity.decide.AutoSendOrderActivity;
import com.fenbetra.client.bean.data.NoticeData;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class FenbeTraBroadCastReceverTest {

    @Test
    public void theTripReminderPostsANotificationThatOpensTheOrder() {
        NoticeData notice = new NoticeData();
        notice.setOrderId("1234");
        notice.setStartAddress("天河城");
        notice.setShangCheTime("2026-05-01 08:30:00");
        notice.save();

        AppDriver.app().sendBroadcast(new Intent(FenbeTraBroadCastRecever.NOTICE_ACTION).putExtra("orderId", "1234")
                .setPackage(AppDriver.app().getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) AppDriver.app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(manager).getNotification(1);
        assertTrue(posted != null);
        assertEquals("您2026-05-01 08:30有一个行程，请及时到天河城等待司机",
                posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent opens = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(AutoSendOrderActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals(1234, opens.getLongExtra(ActivityHelper.EXTRA_ORDER_ID, 0));
        assertTrue(opens.getBooleanExtra(ActivityHelper.EXTRA_GO_ORDER_DETAIL, false));
    }

    @Test
    public void aSecondReminderOpensItsOwnOrder() {
        for (String orderId : new String[]{"1234", "5678"}) {
            NoticeData notice = new NoticeData();
            notice.setOrderId(orderId);
            notice.setStartAddress("天河城");
            notice.setShangCheTime("2026-05-01 08:30:00");
            notice.save();
            AppDriver.app().sendBroadcast(new Intent(FenbeTraBroadCastRecever.NOTICE_ACTION).putExtra("orderId", orderId)
                    .setPackage(AppDriver.app().getPackageName()));
            shadowOf(Looper.getMainLooper()).idle();
        }

        NotificationManager manager = (NotificationManager) AppDriver.app().getSystemService(Context.NOTIFICATION_SERVICE);
        Intent opens = shadowOf(shadowOf(manager).getNotification(1).contentIntent).getSavedIntent();
        assertEquals(5678, opens.getLongExtra(ActivityHelper.EXTRA_ORDER_ID, 0));
    }
}
