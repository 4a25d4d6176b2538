package com.fenbetra.client.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.fenbetra.client.AppDriver;
import com.fenbetra.client.AppTestRunner;
import com.fenbetra.client.R;
import com.fenbetra.client.TestSessions;
import com.fenbetra.client.activity.main.MainActivity;
import com.fenbetra.client.activity.minibus.utils.LoginUtils;
import com.fenbetra.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class RegAndLogTest {

    @Test
    public void theCodeTheServerSentLogsInAndTheDrawerShowsTheUser() {
        TestSessions.logIn("13800000001");
        assertNotNull(StandInServer.get().store().user("13800000001"));

        MainActivity main = (MainActivity) AppDriver.openNextStarted();
        TextView name = (TextView) main.findViewById(R.id.tv_name);
        assertTrue(AppDriver.await(() -> "13800000001".equals(name.getText().toString())));
    }

    @Test
    public void aWrongCodeShowsTheServersMessageAndStaysOnTheLoginScreen() {
        RegAndLog screen = TestSessions.openLogin();
        String sent = TestSessions.requestCode(screen, "13800000002");
        TestSessions.submitCode(screen, sent.equals("0000") ? "1111" : "0000");

        assertTrue(AppDriver.await(() -> ShadowToast.showedToast("验证码错误")));
        assertFalse(screen.isFinishing());
        assertFalse(LoginUtils.isLogin(screen));
        assertEquals(null, shadowOf(AppDriver.app()).getNextStartedActivity());
        TestSessions.closeLogin();
    }
}
