package com.fenbetra.client.recever;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.fenbetra.client.AppDriver;
import com.fenbetra.client.AppTestRunner;
import com.fenbetra.client.R;
import com.fenbetra.client.TestSessions;
import com.fenbetra.client.activity.main.MainActivity;
import com.fenbetra.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;

import app.http.HttpClient;

@RunWith(AppTestRunner.class)
public class NetErrorBroadCastReceverTest {

    @Test
    public void anAuthErrorLogsTheStoredUserInAgain() {
        String phone = "13800000004";
        TestSessions.logIn(phone);
        StandInServer.get().store().expireSessions(phone);
        String expired = HttpClient.getInstance().getCookie();

        AppDriver.app().sendBroadcast(new Intent(NetErrorBroadCastRecever.AUTH_ERROR_ACTION));
        assertTrue(AppDriver.await(() -> !expired.equals(HttpClient.getInstance().getCookie())));

        MainActivity main = (MainActivity) AppDriver.open(new Intent(AppDriver.app(), MainActivity.class));
        TextView name = (TextView) main.findViewById(R.id.tv_name);
        assertTrue(AppDriver.await(() -> phone.equals(name.getText().toString())));
    }
}
