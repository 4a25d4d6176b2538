package com.fenbetra.client.recever;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.fenbetra.client.AppDriver;
import com.fenbetra.client.AppTestRunner;
import com.fenbetra.client.R;
import com.fenbetra.client.TestSessions;
import com.fenbetra.client.activity.decide.Orders;
import com.fenbetra.client.activity.main.MainActivity;
import com.fenbetra.client.bean.data.LoginData;
import com.fenbetra.client.bean.data.UserData;
import com.fenbetra.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;

import app.http.HttpClient;

@RunWith(AppTestRunner.class)
public class NetErrorBroadCastReceverTest {

    @Test
    public void anAuthErrorLogsTheStoredUserInAgainAndARefusedLoginReturnsToTheMainScreen() {
        String phone = "13800000004";
        TestSessions.logIn(phone);
        StandInServer.get().store().expireSessions(phone);
        String expired = HttpClient.getInstance().getCookie();

        AppDriver.app().sendBroadcast(new Intent(NetErrorBroadCastRecever.AUTH_ERROR_ACTION));
        assertTrue(AppDriver.await(() -> !expired.equals(HttpClient.getInstance().getCookie())));

        MainActivity main = (MainActivity) AppDriver.open(new Intent(AppDriver.app(), MainActivity.class));
        TextView name = (TextView) main.findViewById(R.id.tv_name);
        assertTrue(AppDriver.await(() -> phone.equals(name.getText().toString())));

        // The user logged in on another device: the stored token is refused.
        LoginData login = UserData.getLoinInfo(AppDriver.app());
        login.setAcessToken("token-of-another-device");
        UserData.saveLoinInfo(AppDriver.app(), login);
        while (shadowOf(AppDriver.app()).getNextStartedActivity() != null) {
            // passes over the screens started before
        }
        AppDriver.app().sendBroadcast(new Intent(NetErrorBroadCastRecever.AUTO_LOGIN_ACTION));
        Intent back = Orders.started(MainActivity.class);
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, back.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
