/*
 * Shows a red-envelope sharing screen for one order and shares it to a WeChat chat or to WeChat
 * friends. onCreate reads the order id and requests three image URLs: a background, a WeChat icon
 * and a friends icon. Each bitmap then loads on its own through Universal Image Loader. Each
 * completion sets its own flag, and the callback that finds all three set reveals the content,
 * applies the bitmaps and only then attaches the share-button listeners. Tapping a share button
 * records the share type, posts a share record, fetches the title and link, and hands them to
 * WeChatHelper. Network, request and image failures show an error view whose tap restarts loading;
 * a missing order id only shows a toast.
 */
package com.fenbetra.client.activity.order;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.common.ActivityHelper;
import com.fenbetra.client.activity.FragmentSwitchActivity;
import com.fenbetra.client.bean.OrderShareImageBean;
import com.fenbetra.client.bean.ShareInfoBean;
import com.fenbetra.client.bean.ShareResultBean;
import com.fenbetra.client.bean.data.OrderShareBeanData;
import com.fenbetra.client.bean.data.ShareData;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.utils.BICountUtil;
import com.fenbetra.client.utils.CommonUtil2;
import com.fenbetra.client.utils.LoadingDialogUtils;
import com.fenbetra.client.wxapi.WeChatHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import app.http.HttpClient;
import app.http.HttpResponse;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class OrderShareActivity extends FragmentSwitchActivity implements View.OnClickListener {

	private String logTag = OrderShareActivity.class.getSimpleName();

	private LinearLayout emptyView;
	private RelativeLayout errorView;
	private RelativeLayout mainLayout;
	private LinearLayout contentLayout;
	private ImageView weixinImage;
	private ImageView friendsImage;

	// 显示内容BITMAP
	private Bitmap backgroundBitmap;
	/**
	 * Filled by the image-loader callbacks; applyBackgrounds needs all three to be non-null.
	 */
	private Bitmap weixinBitmap;
	private Bitmap friendsBitmap;

	// 订单ID
	private long orderId = -1;
	private String shareLink;
	private ShareData shareData;

	/**
	 * Set by the loader callbacks and never cleared, so after a retry an image that loaded earlier
	 * still counts as loaded.
	 */
	private boolean backgroundLoaded = false;
	private boolean weixinIconLoaded = false;
	private boolean friendsIconLoaded = false;

	// 分享方式标记
	private final int typeNone = -1;
	/**
	 * These values are passed unchanged to WeChatHelper.share as the share type.
	 */
	private final int typeWeixin = 0;
	private final int typeFriends = 1;
	/**
	 * Stays -1 until a share button is tapped; shareContent shares only when it is not -1.
	 */
	private int shareType = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_order_share);
		// setup reads orderId from the extras, and loadShareImages checks that value right after.
		this.setup();
		this.loadShareImages();
		// shareLink is read only when a share button is clicked, and those listeners exist only
		// after all images have loaded, so reading it last is early enough.
		this.readShareLink();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void setup() {
		this.findViews();
		this.setupTitleBar();
		this.initData();
	}

	private void initData() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Bundle.getLong returns 0 for an absent key, so orderId stays -1 only when the intent
			// has no extras at all.
			orderId = extras.getLong(ActivityHelper.EXTRA_ORDER_ID);
		}
	}

	/**
	 * 检查网络并提交分享记录
	 */
	private void submitShareRecord() {
		if (!CommonUtil2.isNetworkAvailable(this)) {
			showToast(getString(R.string.app_withoutnetwork));
			return;
		}
		final Map<String, Object> params = new HashMap<String, Object>();
		params.put("orderid", String.valueOf(orderId));
		LoadingDialogUtils.showLoading(this, getString(R.string.app_loading));
		// Only a failure is reported to the user; a successful reply just closes the dialog, and
		// its body is ignored.
		HttpClient.getInstance().postAsync(ApiUrls.giveDrawGiftUrl, params, ShareResultBean.class,
				new HttpClient.ResultCallback() {
					@Override
					public void onFailure(int statusCode, HttpResponse httpResponse) {
						LoadingDialogUtils.dismissLoading();
						showToast(getString(R.string.morefragment_notice_sharefail));
					}

					@Override
					public void onSuccess(int statusCode, HttpResponse httpResponse) {
						LoadingDialogUtils.dismissLoading();
					}
				});
	}

	/**
	 * 读取分享来源
	 */
	private void readShareLink() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			shareLink = bundle.getString(ActivityHelper.EXTRA_SOURCE);
		}
	}

	/**
	 * 下载分享所需图片
	 */
	private void loadShareImages() {

		// 检查网络状态
		if (!CommonUtil2.isNetworkAvailable(this)) {
			showToast(this.getResources().getString(R.string.app_withoutnetwork));
			this.showErrorState();
			return;
		}

		// A missing id stops here with a toast but no error view, so no retry is offered.
		if (-1 == orderId) {
			showToast("不合法的订单!");
			return;
		}

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("type", "1");
		params.put("platform", "Android");
		LoadingDialogUtils.showLoading(this, getString(R.string.app_loading));
		HttpClient.getInstance().postAsync(ApiUrls.shareBgImageUrl, params, OrderShareImageBean.class,
				new HttpClient.ResultCallback() {
					@Override
					public void onFailure(int statusCode, HttpResponse httpResponse) {
						LoadingDialogUtils.dismissLoading();
						showErrorState();
						Log.e(logTag, "getImageBKG Error.");
					}

					@Override
					public void onSuccess(int statusCode, HttpResponse httpResponse) {
						LoadingDialogUtils.dismissLoading();
						OrderShareImageBean shareImageBean = (OrderShareImageBean) httpResponse.getResult();
						// A non-1 status is routed into onFailure with code -1, so it takes the
						// same error-view path as a transport failure.
						if (1 == shareImageBean.getStatus()) {
							applyShareImages(shareImageBean);
						} else {
							onFailure(-1, httpResponse);
						}
					}
				});
	}

	/**
	 * 设置分享显示图片
	 */
	private void applyBackgrounds() {
		// All three bitmaps are required; if any is missing, the error view is shown instead of a
		// partly drawn screen.
		if (backgroundBitmap != null && weixinBitmap != null && friendsBitmap != null) {

			Drawable bkgDrawable = new BitmapDrawable(backgroundBitmap);
			mainLayout.setBackground(bkgDrawable);

			Drawable weixinDrawable = new BitmapDrawable(weixinBitmap);
			weixinImage.setBackground(weixinDrawable);

			Drawable friendDrawable = new BitmapDrawable(friendsBitmap);
			friendsImage.setBackground(friendDrawable);
		} else {
			showErrorState();
		}
	}

	/**
	 * 设置按钮响应事件监听
	 */
	private void setClickListeners() {
		// Called only once all images are loaded, so the share buttons ignore taps until then.
		weixinImage.setOnClickListener(this);
		friendsImage.setOnClickListener(this);
	}

	/**
	 * 设置标题栏
	 */
	private void setupTitleBar() {
		middleButton.setText("分享红包");
		leftButton.setOnClickListener(this);
	}

	/**
	 * 寻找页面对象
	 */
	private void findViews() {
		this.setupErrorView();
		this.findEmptyView();
		mainLayout = (RelativeLayout) findViewById(R.id.order_share_main_rl);
		contentLayout = (LinearLayout) findViewById(R.id.order_share_content_ll);
		weixinImage = (ImageView) findViewById(R.id.order_share_weixin);
		friendsImage = (ImageView) findViewById(R.id.order_share_friends);
	}

	private void findEmptyView() {
		emptyView = (LinearLayout) findViewById(R.id.empty_view);
	}

	private void setupErrorView() {
		errorView = (RelativeLayout) findViewById(R.id.link_error_view);
		// The error view is clickable so that a tap on it can retry the load in onClick.
		errorView.setOnClickListener(this);
	}

	// 检查图片是否全部加载完成
	private synchronized boolean isAllImagesLoaded() {
		// True only after all three loaders have reported success; the completion callbacks call
		// this to decide which of them does the reveal.
		return (backgroundLoaded && weixinIconLoaded && friendsIconLoaded);
	}

	// 显示错误页面
	private void showErrorState() {
		Log.e(logTag, " processViewFailure");
		emptyView.setVisibility(View.GONE);
		contentLayout.setVisibility(View.GONE);
		// The three views act as one state switch: this method and showContentState each leave
		// exactly one of them visible, and emptyView is always hidden.
		errorView.setVisibility(View.VISIBLE);
	}

	// 显示正常页面
	private void showContentState() {
		Log.e(logTag, " processViewSuccess");
		emptyView.setVisibility(View.GONE);
		contentLayout.setVisibility(View.VISIBLE);
		errorView.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.button_left: {
			this.finish();
			break;
		}
		case R.id.link_error_view: {
			// Retries the whole chain, from the URL request through all three image loads.
			this.loadShareImages();
			break;
		}
		case R.id.order_share_friends: {
			// shareType is set before the asynchronous calls, so shareContent sees the right
			// target when the reply arrives.
			shareType = typeFriends;
			// The share record and the share-info fetch are sent independently; sharing neither
			// waits for the record's result nor depends on it.
			submitShareRecord();
			loadShareInfo(false);
			// Reported only when a source link was passed in the extras.
			if (!TextUtils.isEmpty(shareLink)) {
				BICountUtil.reportShare(this, shareLink);
			}
			break;
		}
		case R.id.order_share_weixin: {
			shareType = typeWeixin;
			submitShareRecord();
			loadShareInfo(false);
			if (!TextUtils.isEmpty(shareLink)) {
				BICountUtil.reportShare(this, shareLink);
			}
			break;
		}

		default:
			break;
		}
		// Runs after the switch for every click, back and retry included, and passes the clicked
		// view's tag cast to String.
		BICountUtil.logShareEvent(this, (String)v.getTag(), null);
	}

	/**
	 * 获取分享数据，开始执行分享操作
	 */
	private void loadShareInfo(boolean isXiaofei) {
		if (!CommonUtil2.isNetworkAvailable(this)) {
			showToast(getString(R.string.app_withoutnetwork));
			return;
		}

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("orderid", String.valueOf(orderId));
		// Sends the current epoch milliseconds as a string with each request.
		params.put("timestemp_ver", new Date().getTime() + "");
		params.put("version", FenbeTraApplication.getInstance().getVersionName());
		params.put("platform", "Android");
		// Both call sites pass false, so this is sent as "0".
		params.put("isxiaofei", isXiaofei ? "1" : "0");

		LoadingDialogUtils.showLoading(this, getString(R.string.app_loading));
		HttpClient.getInstance().postAsync(ApiUrls.wechatDrawInfoUrl, params, ShareInfoBean.class,
				new HttpClient.ResultCallback() {
					@Override
					public void onFailure(int statusCode, HttpResponse httpResponse) {
						LoadingDialogUtils.dismissLoading();
						showToast(getString(R.string.order_detail_share_failure));
					}

					@Override
					public void onSuccess(int statusCode, HttpResponse httpResponse) {
						LoadingDialogUtils.dismissLoading();
						ShareInfoBean info = (ShareInfoBean) httpResponse.getResult();
						// Status 1 with data shares. Missing data shows a generic failure whatever
						// the status. Any other case shows the server's message.
						if (info.getStatus() == 1 && info.getData() != null) {
							shareContent(info);
						} else if (info.getData() == null) {
							showToast(getString(R.string.order_detail_share_failure));

						} else {
							showToast(info.getMsg());
						}
					}
				});
	}

	/**
	 * 根据分享数据执行分享操作
	 *
	 * @param info
	 */
	private void shareContent(ShareInfoBean info) {
		// A new ShareData is built for each share; the image is the bundled app logo, and the
		// other fields come from the server.
		shareData = new ShareData();
		shareData.setTitle(info.getData().getTitle());
		shareData.setContent(info.getData().getContent());
		shareData.setUrl(info.getData().getLinkHref());
		shareData.setImg(R.drawable.app_logo);
		shareData.setHeadPath(info.getData().getHeadPath());

		if (-1 != shareType) {
			WeChatHelper.share(shareData, shareType, this);
		}
	}

	/**
	 * 下载所需图片
	 *
	 * @param shareImageBean
	 */
	private void applyShareImages(OrderShareImageBean shareImageBean) {
		// The three loads start independently. A null entry starts no load and shows nothing, so
		// its flag stays false and the content is never revealed.
		OrderShareBeanData backGround = shareImageBean.getRedEnvelopeBG();

		if (backGround != null) {
			String backgroundUrl = backGround.getPictureURL();
			if (!TextUtils.isEmpty(backgroundUrl)) {
				ImageLoader.getInstance().loadImage(backgroundUrl, new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String s, View view) {
					}

					@Override
					public void onLoadingFailed(String s, View view, FailReason failReason) {

						LoadingDialogUtils.dismissLoading();
						// This image's flag stays false, so the other loads cannot reveal the
						// content afterwards unless a retry loads it.
						showErrorState();
					}

					@Override
					public void onLoadingComplete(String url, View view, Bitmap bmp) {
						Log.e(logTag, " bkgLoadingFinish, url = " + url);
						// The flag and bitmap are set before the check so that whichever load
						// finishes last does the reveal. Example: background done gives flags
						// T,F,F; WeChat icon gives T,T,F; friends icon gives T,T,T and reveals.
						backgroundLoaded = true;
						backgroundBitmap = bmp;
						if (isAllImagesLoaded()) {
							LoadingDialogUtils.dismissLoading();
							// The content is shown first; applyBackgrounds can still switch to the
							// error view if a bitmap is null.
							showContentState();
							applyBackgrounds();
							setClickListeners();
						}
					}

					@Override
					public void onLoadingCancelled(String s, View view) {

					}
				});
			} else {
				// An empty URL fails at once, and because its flag never gets set, the other loads
				// cannot reveal the content over the error view.
				LoadingDialogUtils.dismissLoading();
				showErrorState();
			}
		}

		OrderShareBeanData wxIcon = shareImageBean.getRedEnvelopeWechat();
		if (wxIcon != null) {
			String weixinIconUrl = wxIcon.getPictureURL();
			if (!TextUtils.isEmpty(weixinIconUrl)) {
				ImageLoader.getInstance().loadImage(weixinIconUrl, new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String s, View view) {
					}

					@Override
					public void onLoadingFailed(String s, View view, FailReason failReason) {
						LoadingDialogUtils.dismissLoading();
						showErrorState();
					}

					@Override
					public void onLoadingComplete(String url, View view, Bitmap bmp) {
						Log.e(logTag, " wxIconLoadingFinish, url = " + url);
						weixinIconLoaded = true;
						weixinBitmap = bmp;
						if (isAllImagesLoaded()) {
							LoadingDialogUtils.dismissLoading();
							showContentState();
							applyBackgrounds();
							setClickListeners();
						}
					}

					@Override
					public void onLoadingCancelled(String s, View view) {

					}
				});
			} else {
				LoadingDialogUtils.dismissLoading();
				showErrorState();
			}
		}

		OrderShareBeanData friendsIcon = shareImageBean.getRedEnvelopeFriends();
		if (friendsIcon != null) {
			String friendsIconUrl = friendsIcon.getPictureURL();
			if (!TextUtils.isEmpty(friendsIconUrl)) {
				ImageLoader.getInstance().loadImage(friendsIconUrl, new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String s, View view) {
					}

					@Override
					public void onLoadingFailed(String s, View view, FailReason failReason) {
						LoadingDialogUtils.dismissLoading();
						showErrorState();
					}

					@Override
					public void onLoadingComplete(String url, View view, Bitmap bmp) {
						Log.e(logTag, " friendsIconLoadingFinish, url = " + url);
						friendsIconLoaded = true;
						friendsBitmap = bmp;
						if (isAllImagesLoaded()) {
							LoadingDialogUtils.dismissLoading();
							showContentState();
							applyBackgrounds();
							setClickListeners();
						}
					}

					@Override
					public void onLoadingCancelled(String s, View view) {

					}
				});
			} else {
				LoadingDialogUtils.dismissLoading();
				showErrorState();
			}
		}
	}
}
