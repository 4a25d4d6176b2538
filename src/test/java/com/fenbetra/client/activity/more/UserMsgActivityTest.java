package com.fenbetra.client.activity.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbetra.client.AppDriver;
import com.fenbetra.client.AppTestRunner;
import com.fenbetra.client.R;
import com.fenbetra.client.TestSessions;
import com.fenbetra.client.activity.more.message.SelfMessageFragment;
import com.fenbetra.client.activity.more.message.SysMessageFragment;
import com.fenbetra.client.activity.wallet.WalletTests;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.server.MoreStore;
import com.fenbetra.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class UserMsgActivityTest {

    @Test
    public void theMessageCentreListsTheUsersNoticesAndClearingEmptiesThem() {
        String phone = "13800100001";
        TestSessions.logIn(phone);
        MoreStore more = StandInServer.get().store().more;
        more.sendMessage(phone, MoreStore.PERSONAL, "行程已完成", "感谢您乘坐", "");
        more.sendMessage(phone, MoreStore.SYSTEM, "服务升级", "新增包车服务", "");
        more.sendMessage(phone, MoreStore.SYSTEM, "春节服务通知", "春节期间正常服务", ApiUrls.questionInfoUrl);

        UserMsgActivity centre = (UserMsgActivity) AppDriver.open(new Intent(AppDriver.app(), UserMsgActivity.class));
        SelfMessageFragment mine = fragment(centre, SelfMessageFragment.class);
        SysMessageFragment system = fragment(centre, SysMessageFragment.class);
        View clear = centre.findViewById(R.id.button_right);
        assertTrue(AppDriver.await(() -> mine.adapter.getCount() == 1 && system.adapter.getCount() == 2));
        assertEquals(View.VISIBLE, clear.getVisibility());
        ListView list = (ListView) mine.getView().findViewById(R.id.list_view);
        assertTrue(((TextView) list.getAdapter().getView(0, null, list)).getText().toString().matches("下拉刷新\\n\\d\\d:\\d\\d"));
        centre.findViewById(R.id.tv_sysmsg).performClick();
        shadowOf(AppDriver.app()).clearNextStartedActivities(); // the main screen that the login started
        Activity page = WalletTests.tapRowAndOpen(centre, "春节服务通知");
        assertEquals(ApiUrls.questionInfoUrl, shadowOf((WebView) page.findViewById(R.id.wv_question)).getLastLoadedUrl());

        clear.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_ok).performClick();
        assertTrue(AppDriver.await(() -> clear.getVisibility() == View.GONE));
        assertEquals(0, mine.adapter.getCount());
        assertEquals(0, system.adapter.getCount());
        for (Fragment tab : new Fragment[] {mine, system}) {
            View tabView = tab.getView();
            tabView.draw(new Canvas(Bitmap.createBitmap(tabView.getWidth(), tabView.getHeight(), Bitmap.Config.ARGB_8888)));
        }
        assertEquals(0, more.messageCount(phone));
    }

    private static <T extends Fragment> T fragment(UserMsgActivity centre, Class<T> type) {
        for (Fragment fragment : centre.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
