package com.fenbetra.client.activity.agreement;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.TitleBarActivity;
import com.fenbetra.client.config.ApiUrls;

/**
 * 免密支付协议: the payment agreement that the Alipay password-free payment signs.
 */
public class AgreementNoticeActivity extends TitleBarActivity implements View.OnClickListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_webview);
        middleButton.setText(getResources().getString(R.string.bind_xy_txt));
        leftButton.setOnClickListener(this);
        ((WebView) findViewById(R.id.wv_question)).loadUrl(ApiUrls.xieyi4Url);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
