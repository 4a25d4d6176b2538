/*
 * Fragment that shows a coupon web page in a WebView and lets the page's scripts open native
 * screens. onCreateView inflates the layout, puts the stored token into the request headers, and
 * then calls initWebView. initWebView applies the settings, loads ApiUrls.couponDrawInfoUrl with
 * those headers, and exposes JsBridge to scripts under the name "callJS". The loading view is
 * shown when a page starts and hidden when it finishes.
 */
package com.fenbetra.client.activity.fragement;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.account.AccountActivity;
import com.fenbetra.client.activity.account.CreditActivity;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.utils.CommonUtil2;

import java.util.HashMap;
import java.util.Map;

public class NoticeCouponFragment extends BaseFragment {

	private String tag = "NoticeYouhuiFragment";
	private View rootView = null;
	private View loadingView = null;
	private WebView webView = null;
	/**
	 * Holds the "token" header. onCreateView fills it before initWebView, so the initial load
	 * sends it.
	 */
	private Map requestHeaders = new HashMap();

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		loadingView = rootView.findViewById(R.id.empty_view);
		webView = (WebView) rootView.findViewById(R.id.notice_webview);
		configWebSettings();
		// The headers go only with this initial request.
		webView.loadUrl(ApiUrls.couponDrawInfoUrl, requestHeaders);
		webView.addJavascriptInterface(new JsBridge(getActivity()),"callJS");  // 增加本地对象JsBridge
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new WebViewClient(){

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Hides the loading view once any page, including later navigations, finishes.
				loadingView.setVisibility(View.GONE);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				loadingView.setVisibility(View.VISIBLE);
			}
		});

	}

	@SuppressLint("SetJavaScriptEnabled")
	private void configWebSettings(){
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		// Wide viewport, overview mode and single-column layout fit the page to the screen width.
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.setVerticalScrollBarEnabled(false);
		webView.setVerticalScrollbarOverlay(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setHorizontalScrollbarOverlay(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater
				.inflate(R.layout.notifice_you_hui_layout, container, false);
		// The token is read each time the view is created.
		requestHeaders.put("token", FenbeTraApplication.getInstance()
				.getStoredToken());
		initWebView();
		return rootView;
	}
	
	// JsBridge是和js对应的调用Activity的一个类
	public class JsBridge {     
		/**
		 * The constructor's context is used only by showInfoFromJs; the navigation methods use
		 * getActivity().
		 */
		private Context context;

		public JsBridge(Context context){
			this.context = context;
		}

		@JavascriptInterface
		public void goBindBankCard() {
			Log.v(tag, "goBindBankCard");
			// Each navigation method checks network availability first and shows a toast instead
			// of navigating when offline.
			if (!CommonUtil2.isNetworkAvailable(getActivity())) {
				showToast(getResources().getString(R.string.app_withoutnetwork));
			} else {
				Intent bind_card = new Intent(getActivity(),
						CreditActivity.class);
				startActivity(bind_card);
			}
		}

		@JavascriptInterface
		public void goBalance() {
			Log.v(tag, "goBalance");
			if (!CommonUtil2.isNetworkAvailable(getActivity())) {
				showToast(getResources().getString(R.string.app_withoutnetwork));
			} else {
				Intent bind_card = new Intent(getActivity(),
						AccountActivity.class);
				startActivity(bind_card);
			}
		}

		@JavascriptInterface
		public void goInvitation() {
			Log.v(tag, "goInvitation");
			if (!CommonUtil2.isNetworkAvailable(getActivity())) {
				showToast(getResources().getString(R.string.app_withoutnetwork));
			} else {
				Intent invite = new Intent(getActivity(), InviteFragment.class);
				startActivity(invite);
			}
		}
		      
	    @JavascriptInterface
	    public void showInfoFromJs(String name) {      
	    	// Shows the text supplied by the page as a short toast.
	    	Toast.makeText(context, name, Toast.LENGTH_SHORT).show();
	    }
	} 

}
