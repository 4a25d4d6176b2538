/*
 * Shows a waiting screen after an order is submitted, while nearby drivers are found and matched.
 * It reads the order from the intent, marks the pickup point on a Baidu map, starts a 120-second
 * countdown, starts a Timer that runs a PollingTask every 5000 ms from time zero, and runs a cloud
 * nearby search for online drivers. Network replies arrive in callback classes built with this
 * activity, which call back into its package-level methods (dialogs, dispatch, resend, match
 * handling, order detail). Polling is stopped before each dialog or match result is shown, and
 * again in onDestroy. Most actions first send the action_finish_order broadcast.
 */
package com.fenbetra.client.activity.decide;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.cloud.CloudManager;
import com.baidu.mapapi.cloud.NearbySearchInfo;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.BaseActivity;
import com.fenbetra.client.activity.order.New_OrderDetailActivity;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.auth.AjaxAuthCheckCallBack;
import com.fenbetra.client.bean.MatchDriverInfoBean;
import com.fenbetra.client.bean.OrderBean;
import com.fenbetra.client.bean.SubmitOrderBean;
import com.fenbetra.client.utils.CommonUtils;
import com.fenbetra.client.utils.AlertDialogHelper;
import com.fenbetra.client.view.CountDownView;

import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

public class NewDecideWaitActivity extends BaseActivity implements View.OnClickListener {
	// view ctrls
	private LinearLayout layoutInformDriver;
	private TextView tvInformDriverNum;
	private LinearLayout layoutMatchingDriver;
	private TextView tvDriverLootNum;
	private ImageView waitImg;
	private AnimationDrawable waitAnimation;

	// data
	SubmitOrderBean order;
	MapView mapView;
	private MapController mapController;
	ItemizedOverlay<OverlayItem> overlay;
	private GeoPoint startPoint;
	CountDownView countDownView;
	
	// polling
	private Timer timer;
	private TimerTask timerTask;
	/**
	 * Seconds passed to countDownView.setCount; the countdown starts from this value.
	 */
	private final int timeoutSeconds = 120;			// 总超时时间
	private final int startDelay = 0;				// 启动延迟
	/**
	 * Milliseconds between PollingTask runs; with startDelay 0 the first run is immediate, then
	 * 5000, 10000 and so on.
	 */
	private final int pollInterval = 5000;			// 刷新间隔
	/**
	 * Inserted unquoted into a font tag by highlightNumber.
	 */
	private final String highlightColor = "#fe6d00";// 高亮颜色
	
	/**
	 * Set to true when the cancel dialog opens; nothing in this class sets it back to false.
	 */
	boolean cancelled = false;
	Handler handler = new WaitHandler(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_decide_wait_main);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// loadOrder must run first, because initViews uses startPoint and startNearbySearch reads
		// the order's coordinates; a missing "order" extra would throw at the GeoPoint line.
		loadOrder();
		initViews();
		startNearbySearch();
	}

	/**
	 * 取出order对象
	 */
	private void loadOrder() {
		order = (SubmitOrderBean) getIntent().getSerializableExtra("order");
		// GeoPoint takes integer microdegrees, so latitude 39.915123 becomes 39915123; the cast
		// drops any further fraction.
		startPoint = new GeoPoint((int) (order.getShangCheLat() * 1e6),
				(int) (order.getShangCheLng() * 1e6));
	}

	/**
	 * 初始化view
	 */
	private void initViews() {
		// titleText, leftButton and rightButton come from BaseActivity; only the left one gets
		// this activity as click listener.
		titleText.setText(getResources().getString(R.string.selectdriver_title));
		leftButton.setOnClickListener(this);
		
		leftButton.setBackgroundResource(0);
		rightButton.setBackgroundResource(0);
		leftButton.setText(getResources().getString(R.string.text_cancel_use_car));
		rightButton.setVisibility(View.VISIBLE);

		layoutInformDriver = (LinearLayout) findViewById(R.id.layout_inform_driver);
		tvInformDriverNum = (TextView) findViewById(R.id.tv_inform_driver_num);
		layoutMatchingDriver = (LinearLayout) findViewById(R.id.layout_matching_driver);
		tvDriverLootNum = (TextView) findViewById(R.id.tv_driver_loot_num);
		waitImg = (ImageView) findViewById(R.id.wait_img);
		// The wait_img background must be an AnimationDrawable or this cast throws.
		waitAnimation = (AnimationDrawable) waitImg.getBackground();
		if (!waitAnimation.isRunning()) {
			waitAnimation.start();
		}

		// 地图加载
		mapView = (MapView) findViewById(R.id.map_view_shizu);
		mapController = mapView.getController();
		mapController.setZoom(16);		
		mapView.getController().enableClick(true);
		mapView.setBuiltInZoomControls(false);
		// The overlay's default drawable is map_location_start, but the single item below
		// overrides it with odering_icon_start.
		overlay = new ItemizedOverlay<OverlayItem>(getResources().getDrawable(
				R.drawable.map_location_start), mapView);
		OverlayItem item = new OverlayItem(startPoint, "", "");
		item.setMarker(getResources().getDrawable(R.drawable.odering_icon_start));
		overlay.addItem(item);
		mapView.getOverlays().add(overlay);
		mapController.animateTo(startPoint);
		// Redraws so the newly added overlay and the animated center show up.
		mapView.refresh();
		
		//检索初始化
		CloudManager.getInstance().init(new CloudInitCallback(NewDecideWaitActivity.this));
		
		countDownView = (CountDownView) findViewById(R.id.wait_userdecide);
		// The listener and count are set before start() so the timeout is reported and begins at
		// 120.
		countDownView.setCountDownListener(new CountDownCallback(NewDecideWaitActivity.this), rightButton);
		countDownView.setCount(timeoutSeconds);	//设置超时时间
		countDownView.start();					//启动计时
		
		// 开始轮询
		startPolling();
	}

	/**
	 * 显示通知dialog
	 */
	final void showNoticeDialog() {
		// 停止轮询
		stopPolling();
		// The helper subclass receives the dialog's button presses.
		AlertDialogHelper dialog = new NoticeDialogCallback(NewDecideWaitActivity.this);
		String leftTitle = "";
		String rightTitle = "";

		// Service type 2 gets the resend-order wording on the right button; every other type gets
		// the manual wording.
		if (order.getServiceType() != 2) {
			leftTitle = getResources().getString(R.string.selectdriver_notice_manualnotice);
			rightTitle = getResources().getString(R.string.selectdriver_notice_manual);
		} else {
			leftTitle = getResources().getString(R.string.selectdriver_notice_manualnotice_2);
			rightTitle = getResources().getString(R.string.dialog_resend_order);
		}
		// Skips showing a dialog when the activity is already finishing, since its window is going
		// away.
		if (!isFinishing()) {
			dialog.showDialog(NewDecideWaitActivity.this, getResources().getString(R.string.notice),
					leftTitle, rightTitle, getResources().getString(R.string.selectdriver_txt_cancelservice_cancel));
		}
	}

	/**
	 * 订单派遣
	 */
	final void requestOrderDispatch() {
		// The broadcast goes out before the network check, so it is sent even when offline and no
		// request follows.
		sendFinishBroadcast();
		if (!CommonUtils.isNetworkAvailable(NewDecideWaitActivity.this)) {
			showToast(getResources().getString(R.string.app_withoutnetwork));
		} else {
			FinalHttp http = new FinalHttp();
			// Every request here sends the application's session id as a JSESSIONID cookie so the
			// server ties it to the logged-in user.
			http.addHeader("Cookie", "JSESSIONID=" + FenbeTraApplication.getInstance().getSessionId());
			// 发送post请求
			AjaxParams params = new AjaxParams();
			params.put("orderId", order.getId() + "");
			// The dispatch reply is handled by CancelOrderCallback, with this activity passed as
			// both the context and the owner.
			http.post(ApiUrls.DISPATCH_ORDER, params,
					new CancelOrderCallback(NewDecideWaitActivity.this, NewDecideWaitActivity.this));

		}

	}

	@Override
	public void onResume() {
		super.onResume();
		if (mapView != null) {
			mapView.onResume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mapView != null) {
			mapView.onPause();
		}

	}

	@Override
	public void onDestroy() {
		// CommonUtils.mediaPlayer is a shared static; it is stopped here if one exists.
		if (CommonUtils.mediaPlayer != null) {
			CommonUtils.mediaPlayer.stop();
		}
		if (mapView != null) {
			mapView.destroy();
		}
		super.onDestroy();
		// Cancelling the task and the Timer keeps PollingTask from running after the activity is
		// gone.
		stopPolling();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (mapView != null) {
			mapView.onSaveInstanceState(outState);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (mapView != null) {
			mapView.onRestoreInstanceState(savedInstanceState);
		}
	}

	/**
	 * 开始周边检索
	 */
	private void startNearbySearch() {
		// 周边检索
		NearbySearchInfo info = new NearbySearchInfo();
		info.ak = FenbeTraApplication.getInstance().getAppConfig().getBAIDU_LBS_AK();
		// Integer.valueOf throws NumberFormatException if the configured table value is not
		// numeric.
		info.geoTableId = Integer.valueOf(FenbeTraApplication.getInstance().getAppConfig().getBAIDU_LBS_TABLE());
		// 中心点以订单的起始点坐标为准
		info.location = order.getShangCheLng() + "," + order.getShangCheLat();
		// 检索半径
		info.radius = 6000;
		// 过滤条件司机在线
		info.filter = "isonline:[1]";
		info.sortby = "distance:1";
		// 检索结果返回条数
		info.pageSize = 50;
		// 周边云检索
		CloudManager.getInstance().nearbySearch(info);
	}

	/**
	 * 重新发起订单
	 */
	public void resendOrder() {
		// As in requestOrderDispatch, the broadcast is sent whether or not the request can go out.
		sendFinishBroadcast();
		if (!CommonUtils.isNetworkAvailable(NewDecideWaitActivity.this)) {
			showToast(getResources().getString(R.string.app_withoutnetwork));
		} else {
			FinalHttp http = new FinalHttp();
			// 添加请求头cookie
			http.addHeader("Cookie", "JSESSIONID=" + FenbeTraApplication.getInstance().getSessionId());
			// 发送post请求
			AjaxParams params = new AjaxParams();
			params.put("orderId", order.getId() + "");
			http.post(ApiUrls.RESEND_ORDER, params,
					new ResendOrderCallback(NewDecideWaitActivity.this, NewDecideWaitActivity.this));

		}
	}

	@Override
	public void onClick(View v) {
		// Only the left button is handled; clicks from other ids fall through.
		switch (v.getId()) {
		case R.id.button_left:
			showCancelDialog();
			break;
		}
	}

	/**
	 * 显示取消确认dialog
	 */
	private void showCancelDialog() {
		// The countdown is stopped first so it cannot time out while the user decides; polling
		// keeps running.
		countDownView.stop();
		cancelled = true;
		new CancelDialog(NewDecideWaitActivity.this).showDialog(
				NewDecideWaitActivity.this,
				getResources().getString(R.string.selectdriver_txt_cancelservicetitle),
				getResources().getString(R.string.selectdriver_txt_cancelservicemsg),
				getResources().getString(R.string.selectdriver_txt_cancelservice_cancel),
				getResources().getString(R.string.selectdriver_txt_cancelservice_continue));
	}

	/**
	 * 开始轮询
	 */
	void startPolling() {
		// A fresh Timer is made on each call because a cancelled java.util.Timer throws if
		// scheduled again, and stopPolling cancels it.
		timer = new Timer();
		// 取消已有task
		if (timerTask != null) {
			// A cancelled TimerTask cannot be rescheduled either, hence the new PollingTask below.
			timerTask.cancel();
		}
		
		// 创建新的task
		timerTask = new PollingTask(NewDecideWaitActivity.this);
		timer.schedule(timerTask, startDelay, pollInterval);
	}

	/**
	 * 停止轮询
	 */
	private void stopPolling() {
		// The null checks let this run before polling ever started; cancelling twice has no
		// further effect.
		if (timerTask != null) {
			timerTask.cancel();
		}
		if (timer != null) {
			timer.cancel();
		}
	}

	/**
	 * 显示已通知司机信息
	 */
	private void setInformDriverVisible(boolean visible) {
		if (visible) {
			layoutInformDriver.setVisibility(View.VISIBLE);
		} else {
			layoutInformDriver.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示等待司机接单
	 */
	private void setMatchingVisible(boolean visible) {
		if (visible) {
			layoutMatchingDriver.setVisibility(View.VISIBLE);
		} else {
			layoutMatchingDriver.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示通知司机个数
	 */
	private void showInformDriverCount(int notifyNum) {
		// The count is formatted into the text_inform_the_driver resource and then colored.
		String text = String
				.format(getResources().getString(R.string.text_inform_the_driver), notifyNum);
		tvInformDriverNum.setText(highlightNumber(text, notifyNum, highlightColor));
	}

	/**
	 * 显示抢单司机个数
	 */
	private void showLootCount(int lootNum) {
		String text = String.format(getResources().getString(R.string.text_wait_matching_driver),
				lootNum);
		tvDriverLootNum.setText(highlightNumber(text, lootNum, highlightColor));
	}

	/**
	 * 高亮显示司机数
	 * 
	 * @param text
	 *            字符串
	 * @param num
	 *            需要高亮显示的司机数
	 * @param color
	 *            高亮颜色
	 */
	private Spanned highlightNumber(String text, int num, String color) {
		String numStr = num + "";
		// Every occurrence of the digits is wrapped, including digits inside other numbers: with
		// num 1 and "1 of 10", both the lone 1 and the first digit of 10 are colored.
		text = text.replace(numStr, "<font color=" + color + ">" + num + "</font>");
		// fromHtml turns the font tag into a colored span for the TextView.
		return Html.fromHtml(text);
	}

	/**
	 * 请求司机抢单
	 */
	final void requestDriverMatch() {
		// Offline, only a toast is shown and no request is made for this poll.
		if (!CommonUtils.isNetworkAvailable(NewDecideWaitActivity.this)) {
			showToast(getResources().getString(R.string.app_withoutnetwork));
		} else {
			FinalHttp http = new FinalHttp();
			// 添加请求头cookie
			http.addHeader("Cookie", "JSESSIONID=" + FenbeTraApplication.getInstance().getSessionId());
			// 发送post请求
			AjaxParams params = new AjaxParams();
			params.put("orderId", order.getId() + "");
			http.post(ApiUrls.DRIVER_LOOT, params,
					new DriverLootCallback(NewDecideWaitActivity.this,
							NewDecideWaitActivity.this));
		}
	}

	/**
	 * 获取抢单等待状态
	 */
	final void requestWaitStatus() {
		if (!CommonUtils.isNetworkAvailable(NewDecideWaitActivity.this)) {
			showToast(getResources().getString(R.string.app_withoutnetwork));
		} else {
			FinalHttp http = new FinalHttp();
			// 添加请求头cookie
			http.addHeader("Cookie", "JSESSIONID=" + FenbeTraApplication.getInstance().getSessionId());
			// 发送post请求
			AjaxParams params = new AjaxParams();
			params.put("orderId", order.getId() + "");
			// The reply goes to DriverMatchCallback, which can lead to handleDriverMatched.
			http.post(ApiUrls.WAIT_STATUS,
					params,
					new DriverMatchCallback(NewDecideWaitActivity.this,
							NewDecideWaitActivity.this));
		}
	}

	/**
	 * 司机抢单成功
	 */
	public void handleDriverMatched(Context context, SubmitOrderBean order, int status,
			MatchDriverInfoBean match) {
		// Polling stops first so later polls do not overlap the match result; the order parameter
		// here shadows the field.
		stopPolling();
		if (!CommonUtils.isNetworkAvailable(context)) {
			showToast(context.getResources().getString(R.string.app_withoutnetwork));
			// Offline, the match dialog is shown at once with isMatch false, without asking the
			// server.
			showMatchedDriver(match, false);
		} else {
			AjaxParams params = new AjaxParams();
			params.put("orderId", order.getId() + "");
			params.put("cityId", order.getCityId() + "");
			params.put("flag", status + "");
			FinalHttp fh = new FinalHttp();
			fh.addHeader("Cookie", "JSESSIONID=" + FenbeTraApplication.getInstance().getSessionId());
			// A GET with orderId, cityId and flag set to status; MatchResultCallback gets the
			// match type, status and match bean.
			fh.get(ApiUrls.MATCH_RESULT, params,
					new MatchResultCallback(NewDecideWaitActivity.this, context, new MatchDriverType(
							NewDecideWaitActivity.this).getType(), status, match, context));
		}
	}

	/**
	 * 显示已抢单司机信息
	 */
	void showMatchedDriver(MatchDriverInfoBean match, boolean isMatch) {
		sendFinishBroadcast();
		setMatchingVisible(false);
		// stopPolling is repeated here because this method is also reached from callbacks that did
		// not stop it.
		stopPolling();
		// With a null match, nothing is shown beyond hiding the matching layout.
		if (match != null) {
			new com.fenbetra.client.view.MatchResultDialog(NewDecideWaitActivity.this, match, isMatch, new MatchedDetailDialog(NewDecideWaitActivity.this)).show();
		}
	}

	/**
	 * 打开进行中订单详情页
	 */
	final void openOrderDetail() {
		Intent intent = new Intent(NewDecideWaitActivity.this, New_OrderDetailActivity.class);
		intent.putExtra("orderId", order.getId());
		startActivity(intent);
		// finish() keeps Back from returning to this waiting screen.
		finish();
	}

	/**
	 * 发送订单结束广播
	 */
	private void sendFinishBroadcast() {
		// A global broadcast with no extras; receivers only see the action string.
		Intent intent = new Intent("action_finish_order");
		sendBroadcast(intent);
	}

	/**
	 * 检查订单状态，订单已被处理时提示，否则重新发出订单
	 */
	final void checkOrderStatus() {
		sendFinishBroadcast();
		if (!CommonUtils.isNetworkAvailable(NewDecideWaitActivity.this)) {
			showToast(getResources().getString(R.string.app_withoutnetwork));
			// 如果没网络就默认提交订单
			resendOrder();
		} else {
			FinalHttp http = new FinalHttp();
			http.addHeader("Cookie", "JSESSIONID=" + FenbeTraApplication.getInstance().getSessionId());
			AjaxParams params = new AjaxParams();
			params.put("orderId", order.getId() + "");
			http.post(ApiUrls.ORDER_STATUS, params, new OrderStatusCallback(NewDecideWaitActivity.this));
		}
	}

	/**
	 * 显示已抢单dialog
	 */
	private void showMatchedDialog() {
		new MatchedDialog(NewDecideWaitActivity.this).showDialog(
				NewDecideWaitActivity.this,
				getResources().getString(R.string.selectdriver_txt_cancelservicetitle),
				getResources().getString(R.string.selectdriver_notice_math_successed),
				getResources().getString(R.string.selectdriver_txt_cancelservice_cancel),
				getResources().getString(R.string.dialog_select_detail));
	}

	/**
	 * Decides between the matched dialog and a resend from the server's order status; on status 3
	 * the dialog shows, on 1 or 6 the order is resent.
	 */
	private class OrderStatusCallback extends AjaxAuthCheckCallBack<OrderBean> {

		public OrderStatusCallback(Context context) {
			super(context);
		}

		@Override
		public void onSuccessData(OrderBean orderInfo) {
			super.onSuccessData(orderInfo);
			// Only statuses 2 through 5 inclusive count; a null body counts as not handled and
			// leads to a resend.
			boolean customServiceCall;
			// 订单状态在2-5之间时
			if (orderInfo != null && orderInfo.getStatus() >= 2
					&& orderInfo.getStatus() <= 5) {
				customServiceCall = true;
			} else {
				customServiceCall = false;
			}
			// 客服介入或司机抢单成功提示
			if (customServiceCall) {
				showMatchedDialog();
			} else {
				resendOrder();
			}
		}

		@Override
		public void showError(String errMsg) {
			// Any error is treated like an unhandled order and also triggers a resend.
			super.showError(errMsg);
			resendOrder();
		}
	}
}
