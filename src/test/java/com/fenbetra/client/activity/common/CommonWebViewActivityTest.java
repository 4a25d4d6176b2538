package com.fenbetra.client.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenbetra.client.AppDriver;
import com.fenbetra.client.AppTestRunner;
import com.fenbetra.client.R;
import com.fenbetra.client.TestSessions;
import com.fenbetra.client.activity.bookcar.Theme_Car;
import com.fenbetra.client.activity.login.RegAndLog;
import com.fenbetra.client.activity.more.AboutUsActivity;
import com.fenbetra.client.activity.more.SettingActivity;
import com.fenbetra.client.bean.systemdata.Citys;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.utils.CommonUtil2;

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
        assertEquals(Theme_Car.class.getName(), themeCar.getComponent().getClassName());
        assertEquals(3, themeCar.getIntExtra("tcid", 0));
        Citys city = new Citys();
        city.setCity_id(1);
        CommonUtil2.saveCitys(city);
        Activity screen = AppDriver.open(themeCar);
        assertEquals("活动说明", ((TextView) screen.findViewById(R.id.button_right)).getText().toString());
        assertTrue(AppDriver.await(() -> ((TextView) screen.findViewById(R.id.placeOrder_calculateFee)).getText().toString().startsWith("预估费：")));
        assertEquals("广州白云国际机场", ((TextView) screen.findViewById(R.id.placeOrder_getOffAddr)).getText().toString());
        assertEquals("专线立减5元", ((TextView) screen.findViewById(R.id.placeOrder_couponInfo)).getText().toString());
    }
}
