/*
 * Coupon screen that combines a code-redemption form, a web view loading coupon draw info with the
 * user's token, and a coupon list fragment that onResume finds by tag. Submitting a code posts it
 * asynchronously. canSubmit blocks double submission, and canExchange, cleared by a status-2
 * reply, blocks further attempts. A successful reply broadcasts a user-info refresh and refreshes
 * the list. Page scripts call back through a JavaScript bridge named callJS, which opens other
 * screens and sets needRefresh so that the list reloads on the next onResume. The public show and
 * hide methods switch the list, web view, empty and error views.
 */
package com.fenbetra.client.activity.account;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Toast;

import com.fenbetra.client.app.AppConfig;
import app.http.HttpClient;
import app.http.HttpResponse;

import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.TitleBarActivity;
import com.fenbetra.client.activity.common.ActivityHelper;
import com.fenbetra.client.activity.common.CommonWebViewActivity;
import com.fenbetra.client.activity.fragement.CouponBaseFragment;
import com.fenbetra.client.activity.fragement.CouponListFragment;
import com.fenbetra.client.activity.fragement.InviteFragment;
import com.fenbetra.client.activity.login.RegAndLog;
import com.fenbetra.client.bean.BaseBean;
import com.fenbetra.client.bean.CouponHintBean;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.utils.BICountUtil;
import com.fenbetra.client.utils.CommonUtil2;
import com.fenbetra.client.utils.LoadingDialogUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 优惠券界面
 */
public class CouponActivity extends TitleBarActivity implements View.OnClickListener {
	/**
	 * Looked up by the tag couponlistfragment on the first onResume, and null before that.
	 */
	private Fragment fragment = null;
	private View unusedView = null;

	protected LinearLayout couponExchangeLayout = null;
	protected EditText codeEditText = null;
	private Button submitButton = null;

	public WebView webView = null;
	private View linkErrorButton = null;
	protected View emptyView2 = null;
	private LinearLayout listFragmentLayout = null;
	protected View linkErrorView;
	public ScrollView scrollView;

	/**
	 * Set false by a status-2 reply, after which the submit button only shows an error toast. Only
	 * a status-1 reply sets it true again, and that reply needs a submission, so once false it
	 * stays false for this activity instance.
	 */
	private boolean canExchange = true;
	/**
	 * Set false while a request is in flight, and restored on every early return of submitCoupon
	 * and in both callbacks, so the button is enabled again after each attempt.
	 */
	private boolean canSubmit = true;

	private static final String TAG = "CouponActivity";

	/**
	 * Set by every bridge navigation call. onResume then refreshes the list once and clears it.
	 */
	private boolean needRefresh = false;

	/**
	 * Sent as extra HTTP headers with the web view load, so the stored token travels as a header
	 * named token. onCreate fills it before initUI loads the page.
	 */
	private Map urlParams = new HashMap();

	private static final String WEB_CACHE_DIR = "/webcache";

	private ListView listView;

	/**
	 * The rule button starts hidden, and showContentView makes it visible. Its tag is the string
	 * that onClick's analytics call logs for this button.
	 */
	private void initRuleButton() {
		setRuleButtonVisible(false);
		rightButton.setTextColor(getResources().getColor(R.color.gray_color11));
		rightButton.setText(getResources().getString(R.string.coupon_use_rule_h5)); // 调用H5显示规则
		rightButton.setTag(getResources().getString(R.string.COUPON_DESC));
		rightButton.setOnClickListener(this);
	}

	/**
	 * onClick disables the button before calling this, so every exit path below has to re-enable
	 * it.
	 */
	private void submitCoupon() {
		// When minibus is not enabled, no request is made and the user is sent to RegAndLog
		// instead.
		if (!FenbeTraApplication.getInstance().isMinibusEnabled()) {
			Intent intent = new Intent(this, RegAndLog.class);
			startActivity(intent);
			canSubmit = true;
			submitButton.setEnabled(canSubmit);
			return;
		}

		final String code = codeEditText.getText().toString();
		// A blank code is rejected here rather than by disabling the button, since the text
		// watcher only changes the button's background.
		if (CommonUtil2.isBlank(code)) {
			showToast(getResources().getString(
					R.string.exchange_notice_codeisnone));
			canSubmit = true;
			submitButton.setEnabled(canSubmit);
			return;
		}

		if (!CommonUtil2.isNetworkAvailable(appContext)) {
			showToast(getResources().getString(R.string.app_withoutnetwork));
			canSubmit = true;
			submitButton.setEnabled(canSubmit);
			return;
		}

		LoadingDialogUtils
				.showLoading(CouponActivity.this,
						getResources().getString(R.string.exchange_notice_doing));

		Map<String, Object> requestParams = new HashMap<String, Object>();
		requestParams.put("code", code);
		requestParams.put("origin", "2");
		HttpClient.getInstance().postAsync(ApiUrls.submitCodeUrl, requestParams,
				BaseBean.class, new HttpClient.ResultCallback() {

					@Override
					public void onSuccess(int requestId, HttpResponse response) {
						LoadingDialogUtils.dismiss();
						canSubmit = true;
						submitButton.setEnabled(canSubmit);
						BaseBean result = (BaseBean) response.getBody();
						// Status 1 means success. Status 2 blocks further exchanges and clears the
						// field. Any other status only shows the server message and keeps the text
						// so the user can edit it.
						if (result.getStatus() == 1) {
							canExchange = true;
							showToast(getResources().getString(
									R.string.exchange_notice_success));
							// 刷新用户信息
							Intent intent = new Intent(
									"REFRESH_USER_INFO_ACTION");
							// Receivers registered for REFRESH_USER_INFO_ACTION reload the user
							// info.
							appContext.sendBroadcast(intent);
							codeEditText.setText("");
							
							// instanceof already rejects null, so the refresh runs only after
							// onResume has found the list fragment.
							if (fragment instanceof CouponListFragment) {
								if (fragment != null) {
									((CouponListFragment) fragment).onRefresh();
								}
							}
						} else if(result.getStatus() == 2) {
							canExchange = false;
							showToast(result.getMsg());
							codeEditText.setText("");
						} else {
							showToast(result.getMsg());
						}
					}

					@Override
					public void onFailure(int requestId, HttpResponse response) {
						LoadingDialogUtils.dismiss();
						canSubmit = true;
						submitButton.setEnabled(canSubmit);
					}
				});

	}

	/**
	 * 初始化数据:优惠券提示语
	 */
	private void initData() {
		// Fetches the server tip with code APP_0014 and uses it as the input hint. On failure, or
		// any status other than 1, the layout's own hint stays.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("version", FenbeTraApplication.getInstance().getVersionName());
		params.put("platform", "Android");
		params.put("code", "APP_0014");
		HttpClient.getInstance().postAsync(ApiUrls.appTipsInfoUrl, params, CouponHintBean.class,
				new HttpClient.ResultCallback() {
					@Override
					public void onSuccess(int requestId, HttpResponse response) {
						CouponHintBean couponHintBean = (CouponHintBean) response.getBody();
						if (couponHintBean.getStatus() == 1) {
							// Assumes the tips list has at least one entry whenever the status is
							// 1.
							codeEditText.setHint(couponHintBean.getTipsInfo().get(0).getAPP_0014());
						}
					}

					@Override
					public void onFailure(int requestId, HttpResponse response) {}
		});
	}

	/**
	 * 
	 * 描述：初始化客户界面
	 * 
	 */
	private void initUI() {
		scrollView = (ScrollView) this.findViewById(R.id.scrollView);
		couponExchangeLayout = (LinearLayout) this
				.findViewById(R.id.coupon_exchange_ll);
		codeEditText = (EditText) this.findViewById(R.id.edittext_code);
		submitButton = (Button) this.findViewById(R.id.button_submit);
		webView = (WebView) this.findViewById(R.id.notice_webview);
		listFragmentLayout = (LinearLayout) this
				.findViewById(R.id.coupon_list_fragment_ll);

		// The cursor stays hidden until the field is tapped, which the edittext_code case in
		// onClick handles.
		codeEditText.setCursorVisible(false);
		codeEditText
				.setBackgroundResource(R.drawable.orange_bkg_exchange_unpress);
		codeEditText.setOnClickListener(this);
		codeEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Text made only of whitespace counts as empty, so both the field and the button
				// keep their unpressed look.
				if (s.toString().trim().length() > 0)
					codeEditText.setBackgroundResource(R.drawable.orange_bkg_exchange_selected);
				else
					codeEditText.setBackgroundResource(R.drawable.orange_bkg_exchange_unpress);
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Only the background changes here, and the button stays enabled. submitCoupon
				// rejects blank codes itself.
				if (s.toString().trim().length() > 0)
					submitButton.setBackgroundResource(R.drawable.orangenew_bg_color_selector);
				else
					submitButton
							.setBackgroundResource(R.drawable.xml_layout_corner_rangenew_bg_unenable);
			}

		});
		submitButton.setOnClickListener(this);
		submitButton
				.setBackgroundResource(R.drawable.xml_layout_corner_rangenew_bg_unenable);

		emptyView2 = this.findViewById(R.id.empty_view);
		linkErrorView = this.findViewById(R.id.link_error_view);
		linkErrorButton = this.findViewById(R.id.link_error_but);

		linkErrorButton.setOnClickListener(this);
		linkErrorView.setOnClickListener(this);

		// The empty view shows until showContentView or showErrorView hides it.
		emptyView2.setVisibility(View.VISIBLE);

		initWebView();
	}

	/**
	 * 
	 * 描述：初始化标题栏
	 * 
	 */
	private void initTitleBar() {
		middleButton.setText(getResources().getString(R.string.coupon_title));
		leftButton.setOnClickListener(this);
		initRuleButton(); // 初始化使用规则按钮
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		// Old cache databases and directories are deleted before the load, and together with
		// LOAD_NO_CACHE below the page is not served from earlier cached data.
		clearWebViewCache();

		android.webkit.CookieSyncManager.createInstance(this);
		android.webkit.CookieManager cookieManager = CookieManager
				.getInstance();

		// The web session cookie carries the app's access token. It is set for the server base URL
		// so that the page request carries the user's session.
		String cookieString = "JSESSIONID=" + FenbeTraApplication.getInstance()
				.getAccessToken();
		cookieManager.setCookie(AppConfig.getInstance().getServer().getBaseUrl() + "/", cookieString);
		CookieSyncManager.getInstance().sync();

		// The height is the screen height minus dpToPx(260). For example, if the screen height is
		// 1920 and dpToPx(260) returns 780, the web view is 1140 tall and as wide as the screen.
		int bottomPadding = CommonUtil2.getScreenHeight(appContext) - CommonUtil2.dpToPx(appContext, 260);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CommonUtil2.getScreenWidth(appContext), bottomPadding);
		webView.setLayoutParams(params);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setAppCacheEnabled(false);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		webView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.setVerticalScrollBarEnabled(false);
		webView.setVerticalScrollbarOverlay(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setHorizontalScrollbarOverlay(false);

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			webView.removeJavascriptInterface("searchBoxJavaBridge_");
			webView.removeJavascriptInterface("accessibility");
			webView.removeJavascriptInterface("accessibilityTraversal");
		}

		webView.loadUrl(ApiUrls.couponDrawInfoUrl, urlParams);
		webView.addJavascriptInterface(new JsInterface(this), "callJS");
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
		});
	}

	/**
	 * With change true the height uses 160 dp instead of 260, so the web view ends up dpToPx(100)
	 * taller than initWebView made it. With change false only the visibility changes.
	 */
	public void showWebView(boolean change) {
		webView.setVisibility(View.VISIBLE);
		if (change) {
			int bottomPadding = CommonUtil2.getScreenHeight(appContext) - CommonUtil2.dpToPx(appContext, 160);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CommonUtil2.getScreenWidth(appContext), bottomPadding);
			webView.setLayoutParams(params);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_left:
			finish();
			break;
		case R.id.button_right:
			Intent intent = new Intent(getApplicationContext(),
					CommonWebViewActivity.class);
			intent.putExtra("url", ApiUrls.couponRuleUrl);
			intent.putExtra("title",
					getResources().getString(R.string.coupon_use_rule_h5_title));
			startActivity(intent);
			break;
		case R.id.link_error_but:
		case R.id.link_error_view:
			if (fragment instanceof CouponListFragment) {
				if(fragment != null){
					((CouponListFragment) fragment).onRefresh();
				}
			}
			break;
		case R.id.button_submit:
			// When exchanging is blocked the click only toasts. Otherwise canSubmit drops the
			// click while a request is still running.
			if (canExchange) {
				if (canSubmit) {
					canSubmit = false;
					submitButton.setEnabled(canSubmit);
					submitCoupon();
				}
			} else {
				showToast(getResources().getString(R.string.exchange_notice_error));
			}
			break;
		case R.id.edittext_code:
			// Shows the cursor that initUI hid and resets the background.
			codeEditText.setCursorVisible(true);
			codeEditText.setBackgroundResource(R.drawable.orange_bkg_exchange_unpress);
			break;
		default:
			break;
		}
		BICountUtil.logPageExplain(this, (String) v.getTag(), null);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coupon_list_activity);
		// The token must be in urlParams before initUI, because initWebView loads the page with
		// these headers.
		urlParams.put("token", FenbeTraApplication.getInstance().getStoredToken());

		Log.e(TAG, "onCreate");

		initTitleBar();
		initUI(); // 初始化客户界面
		
		initData();
	}

	@Override
	public void onResume() {
		super.onResume();

		// The fragment comes from the layout by tag, and the cast assumes it is a
		// CouponListFragment. Its query type is set once, on the first resume.
		if (fragment == null) {
			fragment = getSupportFragmentManager().findFragmentByTag(
					"couponlistfragment");
			((CouponListFragment) fragment).setQueryType(ApiUrls.allCouponsListUrl);
		}

		// A bridge call set the flag while this screen was covered, so the list refreshes once on
		// return.
		if (needRefresh) {
			((CouponBaseFragment) fragment).onRefresh();
			needRefresh = false;
		}

		// The touch listener is attached once. Returning true for ACTION_MOVE consumes drag moves
		// so the list does not scroll by itself, while all other actions return false and reach
		// the list's normal handling.
		if (listView == null) {
			listView = ((CouponBaseFragment) fragment).getListView();
			listView.setVerticalScrollBarEnabled(true);
			listView.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_MOVE) {
						return true;
					}
					return false;
				}
			});
		}
	}

	/**
	 * 功能描述： 删除WebView的缓存数据库和缓存目录
	 * 
	 */
	public void clearWebViewCache() {
		// Deletes two WebView database files, then the directories files/webcache and
		// cache/webviewCache. A database error is only printed, and the directory cleanup still
		// runs.
		try {
			// 删除缓存的数据库
			this.deleteDatabase("webview.db");
			this.deleteDatabase("webviewCache.db");
		} catch (Exception e) {
			e.printStackTrace();
		}
		File appCacheDir = new File(getFilesDir().getAbsolutePath() + WEB_CACHE_DIR);
		Log.e(TAG, "appCacheDir path=" + appCacheDir.getAbsolutePath());
		File webviewCacheDir = new File(getCacheDir().getAbsolutePath() + "/webviewCache");
		Log.e(TAG, "webviewCacheDir path=" + webviewCacheDir.getAbsolutePath());
		// 删除webview缓存目录
		if (webviewCacheDir.exists()) {
			deleteRecursively(webviewCacheDir);
		} else {
			Log.e(TAG, "webviewCacheDir not exist");
		}
		// 删除应用缓存目录
		if (appCacheDir.exists()) {
			deleteRecursively(appCacheDir);
		} else {
			Log.e(TAG, "appCacheDir not exist");
		}
	}

	/**
	 * Only hides the coupon list layout.
	 */
	public void hideListLayout() {
		listFragmentLayout.setVisibility(View.GONE);
	}

	public void hideWebView() {
		webView.setVisibility(View.GONE);
	}

	public boolean isWebViewShown() {// webView是否存在并显示
		// isShown is also false when an ancestor is hidden or the view is not attached, not only
		// when webView itself is GONE.
		if (webView.isShown()) {
			return true;
		} else {
			return false;
		}
	}

	public void showErrorView() {
		setRuleButtonVisible(false);
		emptyView2.setVisibility(View.GONE);
		linkErrorView.setVisibility(View.VISIBLE);
	}

	public void showContentView() {
		setRuleButtonVisible(true);
		emptyView2.setVisibility(View.GONE);
		linkErrorView.setVisibility(View.GONE);
	}

	public void showListLayout() {
		listFragmentLayout.setVisibility(View.VISIBLE);
	}

	public void setRuleButtonVisible(boolean isVisibility) {
		if (isVisibility) {
			rightButton.setVisibility(View.VISIBLE);
		} else {
			rightButton.setVisibility(View.GONE);
		}
	}

	/**
	 * 删除文件
	 * 
	 * @param fileOrDirectory
	 */
	public void deleteRecursively(File fileOrDirectory) {
		Log.e("fenbetra", "delete file path="
				+ fileOrDirectory.getAbsolutePath());

		// Depth-first: a directory's children are deleted before the directory, because
		// File.delete fails on a non-empty directory. delete results are ignored, and a missing
		// path is only logged.
		if (fileOrDirectory.exists()) {
			if (fileOrDirectory.isFile()) {
				fileOrDirectory.delete();
			} else if (fileOrDirectory.isDirectory()) {
				File[] files = fileOrDirectory.listFiles();
				for (int i = 0; i < files.length; i++) {
					deleteRecursively(files[i]);
				}
			}
			fileOrDirectory.delete();
		} else {
			Log.e("fenbetra", "delete file no exists "
					+ fileOrDirectory.getAbsolutePath());
		}
	}

	/**
	 * Page scripts call these annotated methods as callJS.methodName(). WebView invokes them on
	 * its own background thread, not the UI thread.
	 */
	public class JsInterface {
		private Context context;

		public JsInterface(Context cot) {
			context = cot;
		}

		@JavascriptInterface
		public void showInfoFromJs(String name) {
			Toast.makeText(context, name, Toast.LENGTH_SHORT).show();
		}
		
		@JavascriptInterface
		public void goInvitation() {
			Log.v(TAG, "goInvitation");
			if (!CommonUtil2.isNetworkAvailable(context)) {
				showToast(getResources().getString(R.string.app_withoutnetwork));
			} else {
				Intent intent = new Intent(context, InviteFragment.class);
				startActivity(intent);
			}
			// needRefresh is set even when the device is offline and nothing opened, so the list
			// refreshes on the next resume in both cases.
			needRefresh = true;
		}
		
		@JavascriptInterface
		public void goBalance() {
			Log.v(TAG, "goBalance");
			if (!CommonUtil2.isNetworkAvailable(context)) {
				showToast(getResources().getString(R.string.app_withoutnetwork));
			} else {
				Intent intent = new Intent(context, AccountActivity.class);
				startActivity(intent);
			}
			needRefresh = true;
		}

		@JavascriptInterface
		public void goOrderDetail(long orderId) {
			Log.v(TAG, "goBindBankCard");
			if (!CommonUtil2.isNetworkAvailable(context)) {
				showToast(getResources().getString(R.string.app_withoutnetwork));
			} else {
				Bundle bundle = new Bundle();
				// Passes the order id from the page plus the detail flag and source under
				// ActivityHelper's keys, then hands the bundle to startAutoSendOrder.
				bundle.putLong(ActivityHelper.EXTRA_ORDER_ID, orderId);
				bundle.putBoolean(ActivityHelper.EXTRA_GO_ORDER_DETAIL, true);
				bundle.putString(ActivityHelper.EXTRA_SOURCE, "005");
				ActivityHelper.startAutoSendOrder(CouponActivity.this, bundle,
						0);
			}
			needRefresh = true;
		}
	}
}
