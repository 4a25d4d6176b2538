package com.fenbetra.client.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenbetra.client.AppDriver;
import com.fenbetra.client.AppTestRunner;
import com.fenbetra.client.R;
import com.fenbetra.client.TestSessions;
import com.fenbetra.client.activity.login.RegAndLog;
import com.fenbetra.client.activity.more.AboutUsActivity;
import com.fenbetra.client.activity.more.SettingActivity;
import com.fenbetra.client.config.ApiUrls;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class CommonWebViewActivityTest {

    /** The agreement page, as the settings' about screen opens it. */
    private static CommonWebViewActivity openAgreement() {
        SettingActivity settings = (SettingActivity) AppDriver.open(new Intent(AppDriver.app(), SettingActivity.class));
        settings.findViewById(R.id.about_field).performClick();
        AboutUsActivity about = (AboutUsActivity) AppDriver.open(shadowOf(settings).getNextStartedActivity());
        about.findViewById(R.id.field_1).performClick();
        return (CommonWebViewActivity) AppDriver.open(shadowOf(about).getNextStartedActivity());
    }

    @Test
    public void theAgreementPageLoadsAndItsThemeCarCallNeedsALogin() throws Exception {
        CommonWebViewActivity page = openAgreement();
        WebView web = (WebView) page.findViewById(R.id.wv_question);
        assertEquals(ApiUrls.xieyi1Url, shadowOf(web).getLastLoadedUrl());
        assertEquals(page.getString(R.string.aboutus_notice_mobile), ((TextView) page.findViewById(R.id.button_middle)).getText().toString());

        CommonWebViewActivity.JavascriptBridge bridge = (CommonWebViewActivity.JavascriptBridge) shadowOf(web).getJavascriptInterface("callJS");
        bridge.goThemeCarUI(3);
        assertEquals(RegAndLog.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());

        TestSessions.logIn("13800100005");
        page = openAgreement();
        bridge = (CommonWebViewActivity.JavascriptBridge) shadowOf((WebView) page.findViewById(R.id.wv_question)).getJavascriptInterface("callJS");
        bridge.goThemeCarUI(3);
        Intent themeCar = shadowOf(page).getNextStartedActivity();
        assertEquals("com.fenbetra.client.activity.bookcar.Theme_Car", themeCar.getComponent().getClassName());
        assertEquals(3, themeCar.getIntExtra("tcid", 0));
    }
}
