package com.fenbetra.client.activity.fragement;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the offers page of NoticeYouhuiFragment in its own web view; a page that fails to load
 * shows the fragment's empty view instead.
 */
class NoticeYouhuiWebViewClient extends WebViewClient {
	private final NoticeYouhuiFragment fragment;

	NoticeYouhuiWebViewClient(NoticeYouhuiFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		if (fragment.emptyView != null) {
			fragment.emptyView.setVisibility(View.VISIBLE);
		}
	}
}
