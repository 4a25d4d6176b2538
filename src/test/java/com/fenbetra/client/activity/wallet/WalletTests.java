package com.fenbetra.client.activity.wallet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbetra.client.AppDriver;
import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.TestSessions;
import com.fenbetra.server.StandInServer;
import com.fenbetra.server.Wallet;

import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The wallet's tests start as a user does: logged in, on the main screen with the user's menu
 * loaded, then the wallet opened as the drawer's 支付管理 opens it; and they read what the
 * screens and their dialogs show.
 */
public final class WalletTests {
    private WalletTests() {
    }

    public static Wallet server() {
        return StandInServer.get().store().wallet;
    }

    /** Logs the phone's user in with the balance given, then opens the wallet. */
    public static WalletActivity openWallet(String phone, double balance) {
        TestSessions.logIn(phone);
        StandInServer.get().store().user(phone).money = balance;
        AppDriver.openNextStarted();
        if (!AppDriver.await(() -> FenbeTraApplication.getInstance().getMenuData() != null)) {
            throw new AssertionError("the main screen loaded no user menu");
        }
        return (WalletActivity) AppDriver.open(new Intent(AppDriver.app(), WalletActivity.class));
    }

    /** Taps the view and opens the screen that the tap started. */
    public static Activity tapAndOpen(Activity screen, int viewId) {
        screen.findViewById(viewId).performClick();
        return AppDriver.openNextStarted();
    }

    /**
     * What the web screen's WebView loads, asked for as the WebView asks (with the cookies that the
     * app gave it); empty unless the answer is a page.
     */
    public static String page(Activity web) throws IOException {
        String url = shadowOf((WebView) web.findViewById(R.id.wv_question)).getLastLoadedUrl();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestProperty("Cookie", CookieManager.getInstance().getCookie(url));
        try (InputStream in = connection.getInputStream()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return connection.getContentType().startsWith("text/html") ? body : "";
        }
    }

    /** Waits until the dialog shown last has a text holding the given text. */
    public static boolean dialogSays(String text) {
        return AppDriver.await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && holds(dialog.getWindow().getDecorView(), text);
        });
    }

    /** Taps the button of the dialog shown last that reads the given text. */
    public static void tapInDialog(String text) {
        View[] button = new View[1];
        if (!AppDriver.await(() -> ShadowDialog.getLatestDialog() != null
                && (button[0] = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text, true)) != null)) {
            throw new AssertionError("no dialog has a button " + text);
        }
        button[0].performClick();
    }

    /** Waits until the screen shows a text holding the given text. */
    public static boolean screenSays(Activity screen, String text) {
        return AppDriver.await(() -> holds(screen.getWindow().getDecorView(), text));
    }

    /** Waits until the screen lists a row showing the given text, taps it and opens what it started. */
    public static Activity tapRowAndOpen(Activity screen, String text) {
        View[] found = new View[1];
        if (!AppDriver.await(() -> (found[0] = find(screen.getWindow().getDecorView(), text, false)) != null)) {
            throw new AssertionError("no row shows " + text);
        }
        View row = found[0];
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView list = (ListView) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);
        return AppDriver.openNextStarted();
    }

    private static boolean holds(View view, String text) {
        return find(view, text, false) != null;
    }

    /** The first view under the given one whose text is the text given, or holds it. */
    private static View find(View view, String text, boolean whole) {
        if (view instanceof TextView && (whole ? ((TextView) view).getText().toString().equals(text)
                : ((TextView) view).getText().toString().contains(text))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text, whole);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
