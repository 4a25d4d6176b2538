package com.fenbetra.client.activity.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenbetra.client.AppDriver;
import com.fenbetra.client.AppTestRunner;
import com.fenbetra.client.R;
import com.fenbetra.client.TestSessions;
import com.fenbetra.client.activity.main.MainActivity;
import com.fenbetra.client.activity.minibus.utils.LoginUtils;
import com.fenbetra.client.service.DownloadService;
import com.fenbetra.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class SettingActivityTest {

    private static SettingActivity openSettings() {
        return (SettingActivity) AppDriver.open(new Intent(AppDriver.app(), SettingActivity.class));
    }

    @Test
    public void logoutClearsTheUserAndReturnsToTheMainScreenLoggedOut() {
        TestSessions.logIn("13800100003");
        SettingActivity settings = openSettings();
        View logout = settings.findViewById(R.id.button_loginout);
        assertEquals(View.VISIBLE, logout.getVisibility());

        logout.performClick();
        Dialogs.tap(settings.getString(R.string.app_ok));
        assertFalse(LoginUtils.isLogin(AppDriver.app()));
        assertTrue(settings.isFinishing());
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = (MainActivity) AppDriver.open(next);
        assertEquals(main.getString(R.string.main_menu_login), ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void theUpdateCheckOffersTheServersFileOnlyWhenItsVersionIsNewer() {
        SettingActivity settings = openSettings();
        View update = settings.findViewById(R.id.update_field);
        update.performClick();
        assertTrue(AppDriver.await(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

        StandInServer.get().store().more.setHeadRevision("4.6");
        try {
            update.performClick();
            assertTrue(AppDriver.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
            Dialogs.tap("直接更新");
            Intent download = shadowOf(AppDriver.app()).getNextStartedService();
            assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
            assertEquals(StandInServer.get().url() + "/static/fenbetra.apk", download.getStringExtra("downloadUrl"));
        } finally {
            StandInServer.get().store().more.setHeadRevision("4.5");
        }
    }
}
