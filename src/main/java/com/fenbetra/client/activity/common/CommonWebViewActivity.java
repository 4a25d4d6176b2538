/*
 * Hosts a WebView page given by the launching intent's URL or inline HTML, and lets the page hand
 * results back to the app. onCreate reads the extras, initViews sets up the title bar, and
 * initData checks connectivity, configures the WebView, sets the session cookie and loads the
 * page. The WebViewClient watches every navigation: some payment and bind-card paths set a result
 * or send a broadcast and finish, and all other URLs are reloaded with the token header when their
 * host matches the base URL. A file-chooser request from the page stores its callback and opens a
 * camera-or-gallery dialog; onActivityResult returns the chosen image and clears the callback. The
 * static payType is shared by all instances, decides whether the back key is handled here, and is
 * reset in onDestroy.
 */
package com.fenbetra.client.activity.common;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.fenbetra.client.app.AppConfig;
import com.fenbetra.client.app.CacheCleaner;

import com.google.gson.Gson;
import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.TitleBarActivity;
import com.fenbetra.client.activity.bookcar.Theme_Car;
import com.fenbetra.client.activity.login.RegAndLog;
import com.fenbetra.client.activity.order.ComplainDriverActivity;
import com.fenbetra.client.bean.BIDataBean;
import com.fenbetra.client.bean.NeedPayOrder;
import com.fenbetra.client.bean.data.UserData;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.utils.BICountUtil;
import com.fenbetra.client.utils.CommonUtil2;
import com.fenbetra.client.utils.ImageUtils;
import com.fenbetra.client.utils.LoadingDialogUtils;
import com.fenbetra.client.utils.AlertDialogHelper;
import com.fenbetra.client.utils.LogUtil;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class CommonWebViewActivity extends TitleBarActivity implements View.OnClickListener {
	public static final String TITLE_KEY = "title";
	public static final String URL_KEY = "url";
	public static final String FROM_NOW_KEY = "from_now";
	private static final int REQUEST_CAMERA = 2;
	private static final int REQUEST_GALLERY = 3;
	/**
	 * 在线支付回调地址拦截 ‘0’默认 则走回退 ‘1’支付宝在线支付
	 */
	public static int payType;
	/**
	 * Set by openCamera before the capture intent starts; onActivityResult hands it to the page
	 * only when handleCameraResult reports success.
	 */
	Uri cameraImageUri;
	/**
	 * Read from the "isbind" extra. When true, the back key and the left button ask for
	 * confirmation, and reaching the bind-card callback URL shows a toast and finishes.
	 */
	private boolean isBind;// isBind 是否是绑定银行卡过来的

	/**
	 * Optional bean from the intent; it is marked with setIsout(1) in onCreate and uploaded in
	 * onDestroy.
	 */
	private BIDataBean biDataBean;
	
	public static final int REQUEST_CODE_CAMERA_SIGNAL = 1;

	private String titleText;
	private String pageUrl;
	private WebView webView;
	private ConnectivityManager connectivityManager;
	private Intent resultIntent;
	/**
	 * Pending upload callback from the page. Non-null means a chooser request is open; later
	 * requests are dropped until onActivityResult delivers a value and sets this back to null.
	 */
	private ValueCallback<Uri> mUploadMessage;
	String cameraImagePath;
	private String logTag = "CommonWebViewActivity";
	/**
	 * Stays empty until a dialog choice sets it to ".../temp/compress.jpg". Camera and gallery
	 * results are both compressed into this one file, so each upload overwrites the last.
	 */
	String compressImagePath = "";
	/**
	 * Both flags are set by the mere presence of their extra keys; the values are never read.
	 */
	private boolean fromNow = false, fromNowTwo = false;;
    /**
     * When non-empty, initData loads this markup in place of pageUrl, skipping the city parameters
     * and the headers.
     */
    private String htmlCode = "";
    private boolean isPayCallback = false;
    /**
     * Filled by initViews with 30% of the screen width in pixels, e.g. 1080 wide gives "324px".
     */
    private String WEBVIEW_MAX_WITH_PX = null,WEBVIEW_MAX_WITH_PX_COPY = null;//固定WEBVIEW的宽度
 	/**
 	 * -1 means no saved city; appendCityParams then falls back to 3.
 	 */
 	private long cityId = -1;
    private int accountType = -1;
    /**
     * Holds the appToken put in onCreate. headersFor returns this same map only for hosts under
     * the base URL.
     */
    private Map extraHeaders = new HashMap();

	/**
	 * Called last in onCreate, so pageUrl, htmlCode, isBind and titleText must already be set from
	 * the extras.
	 */
	private void initData() {
		resultIntent = new Intent();
		connectivityManager = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The airplane-mode check comes first, and the network check runs only when airplane mode
		// is off. The dialog does not block, so the WebView is still set up and loaded below;
		// pressing OK finishes the activity.
		if (CommonUtil2.isAirplaneModeOn(this)) {
			AlertDialog dialog = new AlertDialog.Builder(this)
					.setTitle(
							getResources().getString(
									R.string.webview_notice_connectfail))
					.setMessage(
							getResources().getString(
									R.string.webview_notice_mobileisflying))
					.setPositiveButton(
							getResources().getString(R.string.app_ok),
							new android.content.DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									finish();
								}
							}).show();
		} else {
			// Fires only when an active network exists but reports unavailable. With no active
			// network at all (null), no dialog appears and the load goes ahead.
			if (connectivityManager.getActiveNetworkInfo() != null
					&& !connectivityManager.getActiveNetworkInfo()
							.isAvailable()) {
				AlertDialog dialog = new AlertDialog.Builder(this)
						.setTitle(
								getResources().getString(
										R.string.webview_notice_connectfail))
						.setMessage(
								getResources().getString(
										R.string.webview_notice_networkbad))
						.setPositiveButton(
								getResources().getString(R.string.app_ok),
								new android.content.DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										finish();
									}
								}).show();
			}
		}

		webView = (WebView) findViewById(R.id.wv_question);
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		webView.getSettings().setJavaScriptEnabled(true); //设置webView支持javascript脚本
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);// 设置webView缓存模式
		 /* 启用DOM Storage API。目的是能DOM储存api */
        webView.getSettings().setDomStorageEnabled(true);
        // These names are removed before the activity's own bridge is added under "callJS".
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
		webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        /* 与JS交互 */
        webView.addJavascriptInterface(new JavascriptBridge(getApplicationContext()), "callJS");
		
		
	
		// The cookie is set on the base URL and synced before the first load, so the very first
		// request carries the session id.
		String domain = AppConfig.getInstance().getEnvironment().getBaseUrl() + "/";
		String cookie = "JSESSIONID=" + FenbeTraApplication.getInstance().getSessionId();

		CookieSyncManager.createInstance(this);
		CookieManager manager = CookieManager.getInstance();
		manager.setAcceptCookie(true);
		manager.setCookie(domain, cookie);

		CookieSyncManager.getInstance().sync();

		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				Log.e(logTag, "onPageFinished, url = " + url);
				// shouldOverrideUrlLoading sets redirecting when a new URL arrives before the
				// current page has finished. Trace: A starts (pageLoading false), redirect B
				// arrives (redirecting true), A finishes (redirecting cleared, dialog kept), B
				// finishes (pageLoading true, dialog dismissed). The loading dialog therefore
				// lasts through the whole redirect chain.
				if(!redirecting){
					pageLoading = true;
				}
				if (pageLoading && !redirecting) {
					Log.e(logTag, "onPageFinished, Close Dialog");
					LoadingDialogUtils.dismissLoading();
				} else if (redirecting) {
					redirecting = false;
				}
				// Only bind-card flows (isBind) treat this callback URL as success.
				if (url.startsWith(ApiUrls.yeepayBindCardCallbackUrl) && isBind) {
					showToast(getResources().getString(
							R.string.webview_notice_addsuccess));
					finish();
				}
                // titleText is null only when the caller gave no title outside fromNow mode; the
                // page's own title is shown instead.
                if (titleText == null) {
					middleButton.setText(view.getTitle());
				}
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				Log.e(logTag, "onPageStarted, url = " + url);
				pageLoading = false;
				// Checking first keeps redirects from opening one dialog on top of another.
				if (!LoadingDialogUtils.isLoadingShowing()) {
					Log.e(logTag, "onPageFinished, Show Dialog");
					LoadingDialogUtils.showLoading(CommonWebViewActivity.this, getResources().getString(R.string.app_loading));
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.e(logTag, "shouldOverrideUrlLoading, url = " + url);
				if(!pageLoading){
					redirecting = true;
				}
				pageLoading = false;
				try {
					// Matching uses only the URL path, as substrings, so query strings never
					// trigger these branches.
					String path = new URL(url).getPath();
					if (path.contains("alipaycancel")) {
						resultIntent.putExtra("pay_result", "cancel");
						CommonWebViewActivity.this.setResult(RESULT_OK,
								resultIntent);
						finish();
					} else if (path.contains("alipayCallback")) {
						// Sends the "com.orderpay" broadcast with issuccess true so listeners
						// learn of the payment, and also returns pay_result "success" to the
						// caller.
						isPayCallback = true;
						Intent intent = new Intent("com.orderpay");
						intent.putExtra("issuccess", true);
						CommonWebViewActivity.this.sendBroadcast(intent);
						resultIntent.putExtra("pay_result", "success");
						CommonWebViewActivity.this.setResult(RESULT_OK,
								resultIntent);
						finish();
					} else if (path.contains("/paymobile/query/pay/success")) {
						showToast(getResources().getString(
								R.string.webview_notice_addsuccess));
						finish();
					} else if (path.contains("pay!yeepayBindCardCallBack.do")) {
						finish();
					} else {
						view.loadUrl(url,headersFor(url));
					}
				} catch (MalformedURLException e) {
					e.printStackTrace();
					// A URL that java.net.URL cannot parse, such as one with a scheme it has no
					// handler for, is still handed to the WebView.
					view.loadUrl(url,headersFor(url));
				}
				// Returning true means the WebView never navigates by itself; every allowed URL
				// goes through loadUrl with headersFor, so the token follows navigations within
				// the domain.
				return true;
			}
		});

		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
					// In fromNow mode titleText keeps the placeholder, so the title bar follows
					// each page title here.
					if(fromNow){
						middleButton.setText(title);
					}
			}
			
			// These openFileChooser overloads are not public WebChromeClient API; older WebView
			// versions call them by signature, and all of them funnel into this two-argument form.
			public void openFileChooser(
					ValueCallback<Uri> valueCallback, String acceptType) {
				// While one request is open, a new callback is ignored and never answered.
				if (mUploadMessage != null) {
					return;
				}
				mUploadMessage = valueCallback;
				showCameraOrGalleryDialog();
			}

			public void openFileChooser(
					ValueCallback<Uri> valueCallback) {
				openFileChooser(valueCallback, "");
			}

			public void openFileChooser(
					ValueCallback<Uri> valueCallback, String acceptType,
					String capture) {
				openFileChooser(valueCallback, acceptType);
			}

		});

		webView.setDownloadListener(new FileDownloadListener());
		if (htmlCode.equals("")) {
			try {
				// Only the pricing page gets cityId and accountType appended.
				if (pageUrl.contains("passengerPricing.shtml")) {
					pageUrl = appendCityParams(pageUrl);
				}
				 webView.loadUrl(pageUrl, headersFor(pageUrl));
			} catch (Exception e) {
			}
		} else {
			webView.loadData(htmlCode, "text/html", "UTF-8");
		}

	}

	/**
	 * Returns the token headers when the URL's host equals the base host or is a subdomain of it.
	 * With base host "api.example.com", "m.api.example.com" matches but "xapi.example.com" does
	 * not, because of the leading dot. Any other host, an unparseable URL or a null host gets a
	 * new empty map.
	 */
	private Map headersFor(String url) {
		try {
			String host = Uri.parse(url).getHost();
			String baseHost = Uri.parse(AppConfig.getInstance().getEnvironment().getBaseUrl()).getHost();
			if (host != null && baseHost != null
					&& (host.equalsIgnoreCase(baseHost)
							|| host.toLowerCase().endsWith("." + baseHost.toLowerCase()))) {
				return extraHeaders;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new HashMap();
	}

	/**
	 * Downloads are never handled in-app; the URL is passed to whatever activity handles
	 * ACTION_VIEW for it.
	 */
	private class FileDownloadListener implements DownloadListener {
		public void onDownloadStart(String url,
				String userAgent, String contentDisposition,
				String mimetype, long contentLength) {
			LogUtil.logDebug("tag", "url=" + url);
			LogUtil.logDebug("tag", "userAgent=" + userAgent);
			LogUtil.logDebug("tag", "contentDisposition=" + contentDisposition);
			LogUtil.logDebug("tag", "mimetype=" + mimetype);
			LogUtil.logDebug("tag", "contentLength=" + contentLength);
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);

		}
	}

	/**
	 * With no pending upload it returns early and skips super. Otherwise it always calls
	 * onReceiveValue, with null on cancel or failure, so the page's chooser is released and the
	 * next request can proceed.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Uri result = null;
		if (mUploadMessage == null)
			return;
		if (requestCode == REQUEST_CAMERA) {
			// On success the page receives the original capture URI, not the compressed copy.
			if (handleCameraResult(resultCode))
				result = this.cameraImageUri;
		} else if (requestCode == REQUEST_GALLERY) {
			result = getImageFromIntent(data);
		}
		mUploadMessage.onReceiveValue(result);
		mUploadMessage = null;

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Cancel just closes the dialog and the page stays open.
	 */
	private void confirmExit() {
		new AlertDialogHelper() {
			@Override
			public void onConfirm() {
				finish();
			}

			@Override
			public void onCancel() {
			}
		}.show(this, getResources().getString(R.string.tip), getResources()
				.getString(R.string.webview_notice_undo));

	}

	@Override
	public void onClick(View v) {
		// After the switch, the view's tag is sent to tracking; views with no tag send null.
		switch (v.getId()) {
		case R.id.button_right:
			Intent intent = new Intent(this, ComplainDriverActivity.class);
			String phone = CacheCleaner.getMobile();
			intent.putExtra("type", 1);
			if (!TextUtils.isEmpty(phone)) {
				intent.putExtra("cellphone", phone);
			}
			startActivity(intent);
			break;

		case R.id.button_left:
			if (!isBind) {
				// History navigation happens only in fromNow mode; otherwise the left button
				// closes the page.
				if(webView.canGoBack()&&fromNow){
					webView.goBack();
				}else{
					finish();
				}
			} else {
				confirmExit();
			}

			break;
		case R.id.finish_act:
			finish();
			break;
		}
		BICountUtil.trackEvent(this, (String) v.getTag(), null);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_webview);

		Bundle extras = getIntent().getExtras();
		// The token is stored before initData so that the first load already sends it.
		extraHeaders.put("appToken", FenbeTraApplication.getInstance().getStoredToken());
		titleText = getResources().getString(R.string.webview_notice_reading);
		if (extras != null) {
			fromNow = extras.containsKey(FROM_NOW_KEY);
			fromNowTwo = extras.containsKey(FROM_NOW_KEY + "_two");
			pageUrl = extras.getString(URL_KEY);
			// In fromNow mode the title stays as the placeholder until onReceivedTitle replaces
			// it.
			if (!fromNow)
				titleText = extras.getString(TITLE_KEY);
			isBind = extras.getBoolean("isbind", false);
			// Because payType is static, this value stays in effect for every instance until
			// onDestroy sets it back to 0.
			if (extras.getBoolean("isalipay", false)) {
				payType = 1;
			}
		}
		if (!(getIntent().getStringExtra("htmlcode") == null)
				&& !getIntent().getStringExtra("htmlcode").equals("")) {
			htmlCode = getIntent().getStringExtra("htmlcode");
		}

		biDataBean = (BIDataBean) getIntent().getSerializableExtra(
				"biDataBean");

		if(biDataBean != null){
			biDataBean.setIsout(1);
		}

		loadUserInfo();
		initViews();
		initData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Resets the shared flag so the next instance starts with the default back-key handling.
		payType = 0;
		if(biDataBean != null){
			BICountUtil.uploadBIData(this,biDataBean);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A non-zero payType skips all custom handling and passes the key to super. A repeat count
		// of 0 means holding the key down takes only one step.
		if (payType == 0) {
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
				LoadingDialogUtils.dismissLoading();
				if (keyCode == KeyEvent.KEYCODE_BACK && isBind) {
					confirmExit();
					return true;
				}
				if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
					webView.goBack();
					return true;
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	private void initViews() {
		middleButton.setText(titleText);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		finishButton.setOnClickListener(this);
		rightButton.setVisibility(View.INVISIBLE);
		if(fromNow){
			finishButton.setVisibility(View.VISIBLE);
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setText("意见反馈");
			rightButton.setTag("COMPROB_FEEDBACK");
		}
		
		if(fromNowTwo){
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setText("意见反馈");
			rightButton.setTag("COMPROB_FEEDBACK");
		}
		
		//计算webwiew最大显示宽度像素
        WEBVIEW_MAX_WITH_PX = (int)(CommonUtil2.getScreenWidth(this)*0.3)+"px";
        WEBVIEW_MAX_WITH_PX_COPY = WEBVIEW_MAX_WITH_PX;
        
	}

	/**
	 * Starts true so that a load with no redirect dismisses the dialog when its first page
	 * finishes.
	 */
	private boolean pageLoading = true;
	private boolean redirecting = false;

	/**
	 * Any message dismisses the dialog, destroys the WebView and offers a dialog whose OK finishes
	 * the activity; if building or showing that dialog throws, the exception is only logged.
	 */
	Handler timeoutHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			LoadingDialogUtils.dismissLoading();
			webView.destroy();
			try{
				AlertDialog dialog = new AlertDialog.Builder(
						CommonWebViewActivity.this)
						.setTitle(
								getResources().getString(
										R.string.webview_notice_connectfail))
						.setMessage(
								getResources().getString(
										R.string.webview_notice_networkbad))
						.setPositiveButton(
								getResources().getString(R.string.app_ok),
								new android.content.DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
													int which) {
										finish();
									}
								}).show();
			}catch (Exception e){
				e.printStackTrace();
			}

		}
	};

	/**
	 * Fills cityId and accountType before initData, where appendCityParams reads them.
	 */
	private void loadUserInfo() {
		if (CommonUtil2.getSavedCitys() != null) {
			cityId = CommonUtil2.getSavedCitys().getCity_id();
		}
		accountType = UserData.getLoinInfo(this).getLastLoginFromType();
	}

	/**
	 * An "orderCityId" extra overrides the saved city, -1 accountType becomes 0, and 2 becomes 1;
	 * the value sent is accountType + 1. Trace: no saved city, no extra, type 2 turns "p.shtml"
	 * into "p.shtml?cityId=3&accountType=2". If the URL already has "?", "&" joins instead.
	 */
	private String appendCityParams(String url) {
		int orderCityId = getIntent().getIntExtra("orderCityId", -1);
		if (cityId == -1) {
			cityId = 3;
		}
		if (orderCityId != -1) {
			cityId = orderCityId;
		}
		if (accountType == -1) {
			accountType = 0;
		}
		String connector = "?";
		if (url.contains("?")) {
			connector = "&";
		}
		if (accountType == 2) {
			accountType = 1;
		}
		return url + String
				.format(connector + "cityId=%s&accountType=%s", cityId, accountType + 1);
	}

	/**
	 * Any result code other than RESULT_CANCELED counts as a capture: the file is registered and a
	 * compressed copy is written to compressImagePath.
	 */
	private boolean handleCameraResult(int resultCode) {
		if (resultCode != RESULT_CANCELED) {
			File file = new File(cameraImagePath);
			scanFile(file);
			ImageUtils.compressImage(file.getPath(),compressImagePath);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Adds a MediaStore row pointing at the captured JPEG so other apps can see it.
	 */
	private void scanFile(File file) {
		ContentValues values = new ContentValues();
		values.put(Images.Media.DATA, file.getAbsolutePath());
		values.put(Images.Media.MIME_TYPE, "image/jpeg");
		getContentResolver().insert(Images.Media.EXTERNAL_CONTENT_URI,
				values);
	}

	private Uri getImageFromIntent(Intent data) {
		if (data == null)
			return null;
		String[] projection = { Images.Media.DATA };
		// Only the first row is read. A null cursor means the path could not be resolved, and the
		// user gets the same format toast.
		Cursor cursor = managedQuery(data.getData(),
				projection, null, null, null);
		if (cursor == null) {
			Toast.makeText(CommonWebViewActivity.this,
					"上传的图片仅支持png或jpg格式", Toast.LENGTH_SHORT).show();
			return null;
		}
		int column_index = cursor.getColumnIndexOrThrow(Images.Media.DATA);
		cursor.moveToFirst();
		String path = cursor.getString(column_index);
		// Only all-lowercase or all-uppercase .png and .jpg endings pass; for example, ".Jpg" is
		// rejected with the toast and a null result.
		if (path != null
				&& (path.endsWith(".png") || path.endsWith(".PNG")
						|| path.endsWith(".jpg") || path.endsWith(".JPG"))) {
			return Uri.fromFile(ImageUtils.compressImage(path,compressImagePath));
		} else {
			Toast.makeText(CommonWebViewActivity.this,
					"上传的图片仅支持png或jpg格式", Toast.LENGTH_SHORT).show();
		}
		return null;
	}

	/**
	 * 开启相机
	 */
	private void openCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The timestamp makes each capture a new file. The parent directories are created on first
		// use.
		cameraImagePath = Environment.getExternalStorageDirectory().getPath()
				+ "/fuiou_wmp/temp/" + System.currentTimeMillis() + ".jpg";
		File file = new File(cameraImagePath);
		if (!file.exists()) {
			file.getParentFile().mkdirs();
		} else if (file.exists()) {
			file.delete();
		}
		cameraImageUri = Uri.fromFile(file);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
		startActivityForResult(intent, REQUEST_CAMERA);
	}
	
	/**
	 * 开启图库
	 */
	private void openGallery() {
		// Clears the last compressed file before a new pick overwrites it.
		ImageUtils.deleteImage(compressImagePath);
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		startActivityForResult(Intent.createChooser(intent, null),
				REQUEST_GALLERY);
	}

	public final boolean checkSdCardMounted() {
		boolean hasSDCard = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (!hasSDCard) {
			Toast.makeText(this, "请插入手机存储卡再使用本功能", Toast.LENGTH_SHORT).show();
		}
		return hasSDCard;
	}

	protected final void showCameraOrGalleryDialog() {
		if (!checkSdCardMounted())
			return;
		final String[] cameraOrGalleryItems = new String[] { "相机", "图库" };

		// The dialog cannot be dismissed without a choice, so an open chooser request always goes
		// on to the camera or the gallery.
		new AlertDialog.Builder(this).setCancelable(false)
				.setItems(cameraOrGalleryItems, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case 0:
							openCamera();
							break;
						case 1:
							openGallery();
							break;
						}
						// This runs right after the camera or gallery starts, but their results
						// only arrive later, so compressImagePath is set before any compression
						// reads it.
						compressImagePath = Environment.getExternalStorageDirectory().getPath()
								+ "/fuiou_wmp/temp";
						new File(compressImagePath).mkdirs();
						compressImagePath = compressImagePath + File.separator + "compress.jpg";
					}
				})
				.show();
	}

	/**
	 * Page script calls these methods on a WebView thread; every path that reaches an activity
	 * change also finishes this page.
	 */
	public class JavascriptBridge {

		private Context context;

		public JavascriptBridge(Context mContext) {
			context = mContext;
		}

		@JavascriptInterface
		public void goInvitation() {
			finish();
		}

		// H5 回调：打开主题车下单页
		@JavascriptInterface
		public void goThemeCarUI(int tcid) {
			Log.v(logTag, "goThemeCarUI");
			// When the minibus feature is off, the login screen opens instead and this page
			// closes.
			if (!FenbeTraApplication.getInstance().isMinibusEnabled()) {
				startActivity(new Intent(FenbeTraApplication.getInstance(),
						RegAndLog.class));
				finish();
				return;
			}

			// With no network the method returns before finish, so the page stays open.
			if (!CommonUtil2.isNetworkAvailable(context)) {
				showToast(getResources()
						.getString(R.string.app_withoutnetwork));
				return;
			}

			// An unpaid order with status 5 blocks the theme-car screen with a toast; the page
			// still closes afterwards.
			if (getPendingPayOrder() != null
					&& getPendingPayOrder().getStatus() == 5) {
				showToast(app.getApplicationContext()
						.getResources()
						.getString(R.string.mainfragment_txt_needpay1));
			} else {
				Intent i = new Intent(context, Theme_Car.class);
				Bundle b = new Bundle();
				b.putInt("tcid", tcid);
				b.putBoolean("isThemeCar", true);
				startActivity(i.putExtras(b));
			}
			finish();
		}

	}

	/**
	 * Parses the stored JSON; returns null when it is absent or when parsing throws, so callers
	 * must check for null.
	 */
	private NeedPayOrder getPendingPayOrder() {
		NeedPayOrder order = null;
		try {
			Gson gson = new Gson();
			order = gson.fromJson(app.fetchUserData().getNeedPayOrder(), NeedPayOrder.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return order;
	}
}//end of CommonWebViewActivity
