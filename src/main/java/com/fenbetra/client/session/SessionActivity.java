/*
 * Base toolbar activity that lets subclasses load the application's current session into the
 * shared HttpClient. syncSessionCookie builds a JSESSIONID cookie from the access token and passes
 * it together with the stored token.
 */
package com.fenbetra.client.session;

import android.os.Bundle;

import app.base.ToolbarActivity;
import app.http.HttpClient;

import com.fenbetra.client.FenbeTraApplication;

public class SessionActivity extends ToolbarActivity {

    protected void syncSessionCookie() {
        String cookie = "JSESSIONID=" + FenbeTraApplication.getInstance().getAccessToken();
        String token = FenbeTraApplication.getInstance().getStoredToken();
        HttpClient.getInstance().setSession(cookie, token);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
