package com.fenbetra.client.activity.account;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.TitleBarActivity;
import com.fenbetra.client.config.ApiUrls;

/**
 * 充值协议: the payment agreement that a recharge accepts.
 */
public class AccountProtocolActivity extends TitleBarActivity implements View.OnClickListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_webview);
        middleButton.setText("充值协议");
        leftButton.setOnClickListener(this);
        ((WebView) findViewById(R.id.wv_question)).loadUrl(ApiUrls.xieyi4Url);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
