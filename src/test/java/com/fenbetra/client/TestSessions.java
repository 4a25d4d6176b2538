package com.fenbetra.client;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.fenbetra.client.activity.login.RegAndLog;
import com.fenbetra.client.activity.minibus.utils.LoginUtils;
import com.fenbetra.server.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * A logged-in user for a test, got the way the program gets one: the login screen (RegAndLog)
 * asks the stand-in server to send a code to the phone, and logs in with the code the server
 * sent. Afterwards the app holds the user's login (LoginUtils.isLogin, UserData, the session of
 * app.http.HttpClient) as after a user's own login.
 */
public final class TestSessions {
    private TestSessions() {
    }

    /** Opens the login screen with the start's permissions granted, once it has a device token. */
    public static RegAndLog openLogin() {
        return openLoginScreen().get();
    }

    private static ActivityController<RegAndLog> openLoginScreen() {
        AppDriver.grantStartPermissions();
        ActivityController<RegAndLog> screen = Robolectric.buildActivity(RegAndLog.class, new Intent(AppDriver.app(), RegAndLog.class)).setup();
        AppDriver.await(() -> !TextUtils.isEmpty(FenbeTraApplication.getInstance().getStoredToken()));
        return screen;
    }

    /**
     * Types the phone on the login screen, asks for a code and returns the code the server sent,
     * once the screen has the server's answer (it toasts it and empties the code field).
     */
    public static String requestCode(RegAndLog screen, String phone) {
        String before = StandInServer.get().store().lastCodeSentTo(phone);
        int toasts = ShadowToast.shownToastCount();
        ((EditText) screen.findViewById(R.id.newregister_edittext_phone)).setText(phone);
        screen.findViewById(R.id.newregister_time).performClick();
        AppDriver.await(() -> {
            String sent = StandInServer.get().store().lastCodeSentTo(phone);
            return sent != null && !sent.equals(before) && ShadowToast.shownToastCount() > toasts;
        });
        return StandInServer.get().store().lastCodeSentTo(phone);
    }

    /** Types the code and taps the login button. */
    public static void submitCode(RegAndLog screen, String code) {
        ((EditText) screen.findViewById(R.id.newregister_edittext_verify)).setText(code);
        screen.findViewById(R.id.newregister_btn_get).performClick();
    }

    /**
     * Logs the phone's user in through the login screen (a new user is registered by its first
     * login) and returns the screen, which has started the main screen, finished and been
     * destroyed as the system destroys a finished screen (which stops its code countdown, a
     * thread that would tick into the next tests' main looper).
     */
    public static RegAndLog logIn(String phone) {
        ActivityController<RegAndLog> controller = openLoginScreen();
        RegAndLog screen = controller.get();
        submitCode(screen, requestCode(screen, phone));
        if (!AppDriver.await(() -> LoginUtils.isLogin(AppDriver.app()) && screen.isFinishing())) {
            throw new AssertionError("the login of " + phone + " did not finish");
        }
        controller.pause().stop().destroy();
        return screen;
    }
}
