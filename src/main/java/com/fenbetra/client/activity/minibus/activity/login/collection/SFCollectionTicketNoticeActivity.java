/*
 * Shows the ride-sharing information platform user service agreement in a WebView under a
 * back-titled toolbar, with UTF-8 as default text encoding, JavaScript and DOM storage enabled,
 * and the default cache mode.
 */
package com.fenbetra.client.activity.minibus.activity.login.collection;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.base.ToolbarActivity;

import com.fenbetra.client.R;

public class SFCollectionTicketNoticeActivity extends ToolbarActivity {
    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sf_layout_sf_webview);
        setBackTitle("顺风车信息平台用户服务协议");
        webView = (WebView) findViewById(R.id.wv_question);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDomStorageEnabled(true);
        // Removes these named JavaScript interfaces so the loaded page cannot call them if the
        // platform has registered them.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.loadUrl("https://www.carpool.example/agreement/minibusProtocol.html");
    }
}
