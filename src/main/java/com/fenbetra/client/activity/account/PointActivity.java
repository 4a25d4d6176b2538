/*
 * Hosts a WebView under the shared title bar, set up for JavaScript, fit-to-width layout and no
 * caching. The left title button finishes the screen. The back key first steps back through the
 * WebView's page history and falls through to the default handling only when there is none.
 */
package com.fenbetra.client.activity.account;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.TitleBarActivity;

public class PointActivity extends TitleBarActivity implements View.OnClickListener {

	private final String tag = "PointActivity";

	private WebView webView;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_point);

		initTitleBar();
		initView();
		initData();
	}

	private void initData() {
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {

		this.webView = (WebView) findViewById(R.id.webView);

		WebSettings webSettings = this.webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// Wide viewport with overview mode scales pages to the screen width. Turning off the app
		// cache and using LOAD_NO_CACHE makes each load go to the network rather than to local
		// copies.
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setAppCacheEnabled(false);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		this.webView.setVerticalScrollBarEnabled(false);
		this.webView.setVerticalScrollbarOverlay(false);
		this.webView.setHorizontalScrollBarEnabled(false);
		this.webView.setHorizontalScrollbarOverlay(false);

		this.webView.setWebChromeClient(new WebChromeClient());
		// Setting a WebViewClient keeps link navigation inside this WebView instead of handing
		// URLs to an external browser.
		this.webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {

				super.onPageStarted(view, url, favicon);
			}

		});

	}

	private void initTitleBar() {

		// The title text and right-button label come from string resources; onClick acts only on
		// button_left, so other registered clicks fall to its default branch.
		this.middleButton
				.setText(this.getResources().getString(R.string.title_point_page));
		this.leftButton.setOnClickListener(this);

		this.rightButton
				.setText(this.getResources().getString(R.string.right_button_toh5));
		this.rightButton.setTextColor(this.getResources().getColor(
				R.color.gray_color11));

		this.middleButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_left:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Returning true consumes the back key, so the activity stays open while there is history;
		// with no history left, or no WebView, the superclass handles the key as usual.
		if (keyCode == KeyEvent.KEYCODE_BACK && this.webView != null
				&& this.webView.canGoBack()) {

			this.webView.goBack();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
