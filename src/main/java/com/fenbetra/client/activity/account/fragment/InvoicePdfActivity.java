/*
 * Displays an electronic invoice PDF in a WebView by loading it through an external online
 * document viewer. onCreate reads the file URL from the "ivUrl" extra, sets a session cookie for
 * the app's server base URL and configures the WebView. It then URL-encodes the file URL and hands
 * it to loadPdf. The left title-bar button closes the screen.
 */
package com.fenbetra.client.activity.account.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.fenbetra.client.app.AppConfig;

import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.TitleBarActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class InvoicePdfActivity extends TitleBarActivity implements View.OnClickListener {
    private String pdfUrl;
    private WebView pdfWebView;
    private Map extraHeaders = new HashMap();

    private void loadPdf(String url) {
        pdfWebView.getSettings().setJavaScriptEnabled(true);
        pdfWebView.getSettings().setSupportZoom(true);
        pdfWebView.getSettings().setDomStorageEnabled(true);
        pdfWebView.getSettings().setAllowFileAccess(true);
        pdfWebView.getSettings().setUseWideViewPort(true);
        pdfWebView.getSettings().setBuiltInZoomControls(true);
        pdfWebView.requestFocus();
        pdfWebView.getSettings().setLoadWithOverviewMode(true);
        pdfWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // The PDF address is sent as the viewer's url query parameter, which is why onCreate
        // encodes it first. A raw address containing & or ? would split into separate parameters.
        pdfWebView.loadUrl("http://docs.google.com/gview?embedded=true&url=" + url);
    }

    public void onClick(View v) {
        if (v.getId() == R.id.button_left)
            finish();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_pdf_webview);
        pdfUrl = getIntent().getStringExtra("ivUrl");
        pdfWebView = ((WebView) findViewById(R.id.wv_question));
        middleButton.setText("查看电子发票");
        // The cookie carries the access token as JSESSIONID for the server's base URL, so the
        // WebView's requests to that host carry the user's session.
        CookieManager.getInstance().setCookie(AppConfig.getInstance().getServerConfig().getBaseUrl() + "/",
                "JSESSIONID=" + FenbeTraApplication.getInstance().getAccessToken());
        extraHeaders.put("token", FenbeTraApplication.getInstance().getStoredToken());
        WebSettings webSettings = pdfWebView.getSettings();
        webSettings.setSavePassword(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        pdfWebView.setWebChromeClient(new WebChromeClient());
        // A non-empty URL is passed, URL-encoded, to the PDF viewer
        if (!"".equals(pdfUrl)) {
            try {
                // UTF-8 is always supported, so the catch only logs. If it ever ran, the unencoded
                // URL would be loaded.
                pdfUrl = URLEncoder.encode(pdfUrl, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        loadPdf(pdfUrl);
        leftButton.setOnClickListener(this);
    }
}
