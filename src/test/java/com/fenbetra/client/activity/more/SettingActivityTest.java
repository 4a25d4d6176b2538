package com.fenbetra.client.activity.more;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenbetra.client.AppDriver;
import com.fenbetra.client.AppTestRunner;
import com.fenbetra.client.R;
import com.fenbetra.client.TestSessions;
import com.fenbetra.client.activity.fragement.MoreFragment;
import com.fenbetra.client.activity.main.MainActivity;
import com.fenbetra.client.activity.minibus.activity.data.AppUpdateData;
import com.fenbetra.client.activity.minibus.activity.widget.UpdateVersionDialog;
import com.fenbetra.client.activity.minibus.utils.LoginUtils;
import com.fenbetra.client.service.DownloadService;
import com.fenbetra.server.StandInServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(AppTestRunner.class)
public class SettingActivityTest {

    private static SettingActivity openSettings() {
        return (SettingActivity) AppDriver.open(new Intent(AppDriver.app(), SettingActivity.class));
    }

    @Test
    public void logoutClearsTheUserAndReturnsToTheMainScreenLoggedOut() {
        TestSessions.logIn("13800100003");
        MoreFragment more = (MoreFragment) AppDriver.open(new Intent(AppDriver.app(), MoreFragment.class));
        TextView settingsButton = (TextView) more.findViewById(R.id.button_right);
        assertEquals("设置", settingsButton.getText().toString());
        settingsButton.performClick();
        SettingActivity settings = (SettingActivity) AppDriver.open(shadowOf(more).getNextStartedActivity());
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
    public void theUpdateCheckOffersTheServersFileOnlyWhenItsVersionIsNewer() throws Exception {
        SettingActivity settings = openSettings();
        View update = settings.findViewById(R.id.update_field);
        update.performClick();
        assertTrue(AppDriver.await(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(Dialogs.button("直接更新"));

        StandInServer.get().store().more.setHeadRevision("4.6");
        try {
            update.performClick();
            assertTrue(AppDriver.await(() -> Dialogs.button("直接更新") != null));
            Dialogs.tap("直接更新");
            Intent download = shadowOf(AppDriver.app()).getNextStartedService();
            assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
            assertEquals(StandInServer.get().url() + "/static/fenbetra.apk", download.getStringExtra("downloadUrl"));

            // The service saves the file into the app's download folder. Its signer differs from the
            // app's, so once the main looper runs the service deletes it instead of installing it:
            // the command is given directly, and the file read before the looper runs again.
            // The folder is named once a process, so under an earlier test's storage where one loaded the class.
            DownloadService service = Robolectric.buildService(DownloadService.class, download).create().get();
            service.onStartCommand(download, 0, 1);
            ((Thread) ReflectionHelpers.getField(service, "downloadThread")).join(10000);
            File apk = new File((String) ReflectionHelpers.getField(service, "savePath"));
            assertTrue(apk.getPath().endsWith("/SampleRide/download/fenbetra.apk"));
            byte[] served = StandInServer.class.getResourceAsStream("static/fenbetra.apk").readAllBytes();
            assertArrayEquals(served, Files.readAllBytes(apk.toPath()));
        } finally {
            StandInServer.get().store().more.setHeadRevision("4.5");
        }
    }

    @Test
    public void theBackKeyLeavesACompulsoryUpdateOpen() {
        AppUpdateData compulsory = new AppUpdateData();
        compulsory.setVersion("4.6");
        compulsory.setIsCompulsory(1);
        UpdateVersionDialog dialog = new UpdateVersionDialog(openSettings(), compulsory, null);
        dialog.show();
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }
}
