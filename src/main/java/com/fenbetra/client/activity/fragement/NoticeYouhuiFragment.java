/*
 * Shows a web page of offers inside a WebView with JavaScript enabled and exposes a JsBridge to
 * the page under the name callJS. Page scripts call the bridge to show a toast or to open the card
 * binding, account or invitation screens. Each navigation first checks the network and shows a
 * no-network toast instead when it is unavailable.
 */
package com.fenbetra.client.activity.fragement;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import com.fenbetra.client.R;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.activity.account.NewAccountActivity;
import com.fenbetra.client.activity.account.NewCreditActivity;
import com.fenbetra.client.utils.CommonUtils;

public class NoticeYouhuiFragment extends BaseFragment {
	private String TAG = "NoticeYouhuiFragment";
	private View rootView = null;
	View emptyView = null;
	private WebView webView = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates the layout without attaching it to the container; initViews then configures the
		// WebView before the view is returned.
		rootView = inflater.inflate(R.layout.notifice_you_hui_layout,
				container, false);
		initViews();
		return rootView;
	}
	@SuppressLint("SetJavaScriptEnabled")
	private void initViews(){
		emptyView = rootView.findViewById(R.id.empty_view);
		
		webView = (WebView)rootView.findViewById(R.id.notice_webview);
		webView.setVerticalScrollbarOverlay(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(ApiUrls.YOUHUI_NOTICE_URL);
		webView.getSettings().setBuiltInZoomControls(true);
		
		// Scripts reach the bridge as callJS.methodName(); only methods annotated with
		// JavascriptInterface are exposed.
		webView.addJavascriptInterface(new JsBridge(getActivity()),"callJS");
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new NoticeYouhuiWebViewClient(this));
	}
	
	
	
	/**
	 * Inner rather than static so it can use the fragment's getActivity, showToast and
	 * startActivity; the context it is built with is used only by the toast.
	 */
	public class JsBridge {
		private Context context;  
		public JsBridge(Context context) {
			this.context = context;
		}
		@JavascriptInterface
		public void showInfoFromJs(String name) {
			Toast.makeText(context, name, Toast.LENGTH_SHORT).show();
		}
		@JavascriptInterface
		public void goBindBankCard(){
			Log.v(TAG, "goBindBankCard");
			// Same guard in each navigation method: with no network the user gets a toast and the
			// screen does not change.
			if (!CommonUtils.isNetworkAvailable(getActivity())) {
				showToast(getResources().getString(R.string.app_withoutnetwork));

			} else {
				Intent intent=new Intent(getActivity(), NewCreditActivity.class);
				startActivity(intent);
			}
		}
		@JavascriptInterface
		public void goBalance(){
			Log.v(TAG, "goBalance");
			if (!CommonUtils.isNetworkAvailable(getActivity())) {
				showToast(getResources().getString(R.string.app_withoutnetwork));

			} else {
				Intent intent=new Intent(getActivity(), NewAccountActivity.class);
				startActivity(intent);
			}
		}
		@JavascriptInterface
		public void goInvitation(){
			Log.v(TAG, "goInvitation");
			if (!CommonUtils.isNetworkAvailable(getActivity())) {
				showToast(getResources().getString(R.string.app_withoutnetwork));

			} else {
				Intent intent=new Intent(getActivity(), InviteFragment.class);
				startActivity(intent);
			}
		}
	}
}
