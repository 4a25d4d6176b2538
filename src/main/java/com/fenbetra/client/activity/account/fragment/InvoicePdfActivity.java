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

    private void loadPdf(String paramString) {
        pdfWebView.getSettings().setJavaScriptEnabled(true);
        pdfWebView.getSettings().setSupportZoom(true);
        pdfWebView.getSettings().setDomStorageEnabled(true);
        pdfWebView.getSettings().setAllowFileAccess(true);
        pdfWebView.getSettings().setUseWideViewPort(true);
        pdfWebView.getSettings().setBuiltInZoomControls(true);
        pdfWebView.requestFocus();
        pdfWebView.getSettings().setLoadWithOverviewMode(true);
        pdfWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        pdfWebView.loadUrl("http://docs.google.com/gview?embedded=true&url=" + paramString);
    }

    public void onClick(View paramView) {
        if (paramView.getId() == R.id.button_left)
            finish();
    }

    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.layout_pdf_webview);
        pdfUrl = getIntent().getStringExtra("ivUrl");
        pdfWebView = ((WebView) findViewById(R.id.wv_question));
        middleButton.setText("查看电子发票");
        CookieManager.getInstance().setCookie(AppConfig.getInstance().getServerConfig().getBaseUrl() + "/",
                "JSESSIONID=" + FenbeTraApplication.getInstance().getAccessToken());
        extraHeaders.put("token", FenbeTraApplication.getInstance().getStoredToken());
        WebSettings localWebSettings = pdfWebView.getSettings();
        localWebSettings.setSavePassword(false);
        localWebSettings.setJavaScriptEnabled(true);
        localWebSettings.setBuiltInZoomControls(true);
        pdfWebView.setWebChromeClient(new WebChromeClient());
        // A non-empty URL is passed, URL-encoded, to the PDF viewer
        if (!"".equals(pdfUrl)) {
            try {
                pdfUrl = URLEncoder.encode(pdfUrl, "UTF-8");
            } catch (UnsupportedEncodingException localUnsupportedEncodingException) {
                localUnsupportedEncodingException.printStackTrace();
            }
        }
        loadPdf(pdfUrl);
        leftButton.setOnClickListener(this);
    }
}
