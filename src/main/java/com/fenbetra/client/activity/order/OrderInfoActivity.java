/*
 * Shows one order's details, refreshes them on a 30-second timer and turns taps into actions such
 * as cancelling, calling, paying, rating, sharing and setting a pickup reminder. onResume requests
 * the order status and starts the timer, and onPause stops it. The callback objects built with
 * this activity receive the server replies. showOrderStatus then redraws the screen from the order
 * field, and for statuses 5, 8 and 9 it also calls fillOrderInfo. The notice dialog saves a
 * reminder row through FinalDb and sets an AlarmManager broadcast for it.
 */
package com.fenbetra.client.activity.order;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.BaseActivity;
import com.fenbetra.client.activity.bookcar.MapInfoActivity;
import com.fenbetra.client.activity.payment.AfterPaymentActivity;
import com.fenbetra.client.activity.payment.ChannelHelper;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.bean.AppraiseBean;
import com.fenbetra.client.bean.OrderBean;
import com.fenbetra.client.bean.PayOrderBean;
import com.fenbetra.client.bean.data.NoticeData;
import com.fenbetra.client.bean.data.ShareData;
import com.fenbetra.client.bean.data.UserData;
import com.fenbetra.client.share.SinaWeibo;
import com.fenbetra.client.utils.CommonUtils;
import com.fenbetra.client.utils.LoadingDialogUtils;
import com.fenbetra.client.utils.RouteMatrixUtil;
import com.fenbetra.client.utils.TimeUtils;
import com.fenbetra.client.view.CircleImageView;
import com.fenbetra.client.view.BottomPopupMenu;

import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalDb;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

public class OrderInfoActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Read from the "orderId" intent extra in initData, defaulting to 0, and sent as the orderId
	 * parameter of both server requests.
	 */
	long orderId;
	/**
	 * The order every display and click path reads; its status code chooses which layouts, buttons
	 * and right-button action apply.
	 */
	OrderBean order;
	View mainView;
	TextView statusText, driverDistanceText;
	/**
	 * Nulled in onPause after it is cancelled, so the next startRefreshTimer builds a new Timer.
	 */
	Timer refreshTimer;
	private ImageView complainIcon, lineInfoIcon, telIcon, alarmIcon, callIcon,
			feeIcon, distanceIcon, totalTimeIcon, problemIcon;
	private LinearLayout carInfoLayout, lineInfoLayout, rootLayout,
			appraiseLayout, carInServiceLayout, orderFeeLayout,
			driverInfoLayout;
	private LinearLayout carActionLayout;
	private RelativeLayout distanceTimeLayout;
	private TextView startAddressText, carIconText, driverNameText,
			carInfoDetailText, totalTimeText, distanceText, feeText,
			endAddressText, timeText, endTimeText, ordermanText;
	private Button payButton, appraiseButton, ycButton;

	private CircleImageView driverHeadImage, userHeadImage;
	private TextView driverName, timeView, startAddress, endAddress,
			carInfoText, tipsText, userNicknameText, appraiseStarText,
			appraiseFastText, appraiseContentText, appraiseTimeText,
			orderCountText, carDescText, lineDescText,
			serviceDescText;
	private RatingBar driverRatingBar, appraiseRatingBar;
	private ImageView serviceIcon;
	private String[] appraiseStarLabels;
	private FinalBitmap bitmapLoader;
	private BottomPopupMenu shareDialog, noticeDialog;
	/**
	 * A new task is created on each resume, because a TimerTask that has been scheduled once
	 * cannot be scheduled again.
	 */
	private TimerTask refreshTask;
	private EditText noticeTimeEdit;
	/**
	 * Points at the most recently created instance of this activity; onCreate overwrites it each
	 * time.
	 */
	public static OrderInfoActivity instance;
	/**
	 * While true, showOrderStatus runs the driver route query for statuses that show car info.
	 */
	boolean firstLoad = true;

	private FinalDb db;

	/**
	 * Ten status messages, indexed from 0 to 9. Entry 5 holds a %1$.2f placeholder, so it has to
	 * go through String.format with a number before it is shown.
	 */
	String[] statusMessages = { "", "待接单", "司机已经在赶来的路上啦，稍等哦~",
			"司机已经就位啦，请赶快到约定地点吧~", "服务已开始", "服务已完成，您的轿车费用为<font color='red'>￥%1$.2f</font>元。",
			"服务已取消", "已过期", "服务已完成，请给司机师傅做个评价吧~", "服务已完成，感谢您的使用~" };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_order_info);
		// The receiver is registered before the views are looked up. The field initializer has
		// already set it by now, because field initializers run before onCreate.
		instance = this;
		IntentFilter filter = new IntentFilter(
				"UpdateOrderLineRecever");
		registerReceiver(orderUpdateReceiver, filter);
		initViews();
		initData();
	}

	/**
	 * Built as the activity is constructed. onDestroy unregisters it and sets it to null, so a
	 * second cleanup skips the unregister.
	 */
	private BroadcastReceiver orderUpdateReceiver = new OrderUpdateReceiver(this);

	/**
	 * 初始化界面
	 */
	private void initViews() {
		rootLayout = (LinearLayout) findViewById(R.id.RelativeLayout1);

		orderFeeLayout = (LinearLayout) findViewById(R.id.order_to_feedetail);

		// 司机信息
		driverInfoLayout = (LinearLayout) findViewById(R.id.ll_driverinfo);

		distanceTimeLayout = (RelativeLayout) findViewById(R.id.distance_time_inforl);

		feeIcon = (ImageView) findViewById(R.id.item_fee);
		distanceIcon = (ImageView) findViewById(R.id.item_distance);
		totalTimeIcon = (ImageView) findViewById(R.id.item_totalltime);
		problemIcon = (ImageView) findViewById(R.id.orderdetail_problem);

		totalTimeText = (TextView) findViewById(R.id.orderdetail_totalltime);
		distanceText = (TextView) findViewById(R.id.orderdetail_distance);
		feeText = (TextView) findViewById(R.id.orderdetail_fee);

		driverNameText = (TextView) findViewById(R.id.orderdetail_drivername);
		carInfoDetailText = (TextView) findViewById(R.id.orderdetail_carinfo);
		startAddressText = (TextView) findViewById(R.id.orderdetail_start_address);
		endAddressText = (TextView) findViewById(R.id.orderdetail_end_address);
		timeText = (TextView) findViewById(R.id.orderdetail_time);
		endTimeText = (TextView) findViewById(R.id.orderdetail_endtime);

		ordermanText = (TextView) findViewById(R.id.item_line_orderman);

		carIconText = (TextView) findViewById(R.id.car_icon);

		driverInfoLayout.setOnClickListener(this);

		problemIcon.setOnClickListener(this);

		orderFeeLayout.setOnClickListener(this);

		lineInfoLayout = (LinearLayout) findViewById(R.id.layout_line_info);
		carInServiceLayout = (LinearLayout) findViewById(R.id.layout_car_inservice);
		carActionLayout = (LinearLayout) findViewById(R.id.layout_car_action);
		lineInfoIcon = (ImageView) findViewById(R.id.item_lineinfo);
		telIcon = (ImageView) findViewById(R.id.item_tel);
		callIcon = (ImageView) findViewById(R.id.btn_call);
		alarmIcon = (ImageView) findViewById(R.id.item_alarm);
		lineInfoIcon.setOnClickListener(this);
		telIcon.setOnClickListener(this);
		alarmIcon.setOnClickListener(this);
		callIcon.setOnClickListener(this);

		// titleText, leftButton and rightButton come from BaseActivity. Both buttons route into
		// this class's onClick, and the right button's action depends on the order status.
		super.titleText.setText(getResources().getString(
				R.string.orderinfo_title));
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);

		mainView = findViewById(R.id.layout_main);

		statusText = (TextView) findViewById(R.id.item_status);

		tipsText = (TextView) findViewById(R.id.item_tips);
		carInfoLayout = (LinearLayout) findViewById(R.id.layout_car_info);
		driverHeadImage = (CircleImageView) findViewById(R.id.item_driver_img);
		driverName = (TextView) findViewById(R.id.item_driver_name);
		complainIcon = (ImageView) findViewById(R.id.item_tousu);
		carInfoText = (TextView) findViewById(R.id.item_car_info);
		driverDistanceText = (TextView) findViewById(R.id.item_driver_distance);
		carDescText = (TextView) findViewById(R.id.item_car_desc);
		orderCountText = (TextView) findViewById(R.id.item_order_count);
		driverRatingBar = (RatingBar) findViewById(R.id.item_ratingbar);
		serviceIcon = (ImageView) findViewById(R.id.isservice);
		startAddress = (TextView) findViewById(R.id.item_start_address);
		endAddress = (TextView) findViewById(R.id.item_end_address);
		timeView = (TextView) findViewById(R.id.item_time);
		lineDescText = (TextView) findViewById(R.id.item_line_desc);
		serviceDescText = (TextView) findViewById(R.id.item_service_desc);
		appraiseLayout = (LinearLayout) findViewById(R.id.appraise);
		userHeadImage = (CircleImageView) findViewById(R.id.item_user_head);
		userNicknameText = (TextView) findViewById(R.id.item_user_nickname);
		appraiseRatingBar = (RatingBar) findViewById(R.id.item_a_ratingbar);
		appraiseStarText = (TextView) findViewById(R.id.item_appraise_st);
		appraiseFastText = (TextView) findViewById(R.id.item_appraise_ps);
		appraiseContentText = (TextView) findViewById(R.id.item_appraise_content);
		appraiseTimeText = (TextView) findViewById(R.id.item_a_time);

		payButton = (Button) findViewById(R.id.button_pay);
		appraiseButton = (Button) findViewById(R.id.button_appraise);
		ycButton = (Button) findViewById(R.id.button_yc);
		appraiseButton.setOnClickListener(this);
		payButton.setOnClickListener(this);
		complainIcon.setVisibility(View.VISIBLE);
		complainIcon.setOnClickListener(this);
		driverHeadImage.setOnClickListener(this);
		appraiseStarLabels = getResources().getStringArray(
				R.array.appraise_stars);
		// Both bottom popups get their buttons wired to this activity, so onClick handles the
		// share and reminder choices alongside the main screen.
		findViewById(R.id.line_bottom).setVisibility(View.GONE);
		shareDialog = new BottomPopupMenu(this,
				R.layout.layout_ordershare_popmenu);
		shareDialog.getContentView().findViewById(R.id.button_share_sina_weibo)
				.setOnClickListener(this);
		shareDialog.getContentView().findViewById(R.id.button_share_wxq)
				.setOnClickListener(this);

		shareDialog.getContentView().findViewById(R.id.button_share_cancle)
				.setOnClickListener(this);

		noticeDialog = new BottomPopupMenu(this, R.layout.common_notice_view);
		noticeDialog.getContentView().findViewById(R.id.button_notice_cancle)
				.setOnClickListener(this);

		noticeDialog.getContentView().findViewById(R.id.button_notice_confirm)
				.setOnClickListener(this);
		// Kept as a field so the reminder confirm branch in onClick can read the minutes the user
		// typed.
		noticeTimeEdit = (EditText) noticeDialog.getContentView().findViewById(
				R.id.notice_time);

	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		this.orderId = this.getIntent().getLongExtra("orderId", 0);
		bitmapLoader = FinalBitmap.create(this);
		// The database name is the channel id plus "_db". NoticeData reminder rows are read and
		// written here by order id.
		db = FinalDb.create(this, ChannelHelper.getInstance().getId() + "_db");
		shareData = new ShareData();
		shareData.setTitle(getResources().getString(
				R.string.morefragment_share_title));
		shareData.setContent(String.format(
				getString(R.string.orderinfo_share_msg),
				getString(R.string.app_downUrl)));
		shareData.setUrl(getString(R.string.app_downUrl));
		shareData.setImg(R.drawable.logo);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Fetches the status once right away. The timer waits 30 seconds before its first run, so
		// without this call the screen would stay stale for that long.
		requestOrderStatus();
		startRefreshTimer();
	}

	/**
	 * 填充信息
	 */
	private void fillOrderInfo() {
		// For finished orders, this replaces the in-service car and action panels with the trip
		// summary panel.
		carInServiceLayout.setVisibility(View.VISIBLE);
		carInfoLayout.setVisibility(View.GONE);
		carActionLayout.setVisibility(View.GONE);
		distanceTimeLayout.setVisibility(View.GONE);

		driverNameText.setText(order.getSiJiName());
		carIconText.setText(CommonUtils.safeString(order.getCarTypeName())
				+ " " + CommonUtils.safeString(order.getCarNo()) + " "
				+ CommonUtils.safeString(order.getCarBrand()));
		startAddressText.setText(order.getShangChe());
		endAddressText.setText(order.getXiaChe());
		timeText.setText(order.getJieSongTime());
		endTimeText.setText(order.getJieSuTime());
		String contentTimeString = "";

		try {
			String[] timeStrings = order.getTotalTime().split(":");

			// Parses an "H:M" total time. "01:25" becomes "1小时25分钟", while "00:40" drops the zero
			// hour and becomes "40分钟".
			contentTimeString = Integer.valueOf(timeStrings[0]) == 0 ? contentTimeString : contentTimeString + Integer.valueOf(timeStrings[0]) + "小时";
			contentTimeString += Integer.valueOf(timeStrings[1]) + "分钟";
		} catch (Exception e) {
			// If the value has no colon or is not numeric, the raw string is shown instead.
			contentTimeString = order.getTotalTime();
		}

		totalTimeText.setText(String.format("用时%s", contentTimeString));
		distanceText
				.setText(String.format(
						getString(R.string.orderinfo_txt_distance),
						order.getTotalDistance()));
		feeText.setText(String.format(getString(R.string.orderinfo_txt_price),
				order.getTotalPrice()));
	}

	/**
	 * 启动刷新定时器
	 */
	private void startRefreshTimer() {

		// The first run comes after 30 seconds, then the task repeats every 30 seconds until
		// onPause cancels the timer.
		refreshTask = new RefreshTask(this);
		if (refreshTimer == null) {
			refreshTimer = new Timer();
		}
		refreshTimer.schedule(refreshTask, 30 * 1000, 30 * 1000);
	}

	@Override
	public void onPause() {
		super.onPause();
		// A cancelled Timer cannot accept new tasks, so it is dropped here and recreated on the
		// next resume.
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * 显示当前状态信息
	 */
	final void showOrderStatus() {
		// Everything that depends on status is hidden first, so each refresh starts from the same
		// state before the blocks below show what applies.
		carInServiceLayout.setVisibility(View.GONE);
		appraiseButton.setVisibility(View.GONE);
		payButton.setVisibility(View.GONE);
		ycButton.setVisibility(View.GONE);
		carActionLayout.setVisibility(View.GONE);
		driverDistanceText.setVisibility(View.GONE);
		// Shows the ordering person's name and phone, separated by two spaces.
		ordermanText.setText(order.getCcrName() + "  " + order.getCcrPhone());
		startAddress.setText(order.getShangChe());
		endAddress.setText(order.getXiaChe());
		if (CommonUtils.isEmpty(order.getDes())) {
			lineDescText.setVisibility(View.GONE);
			serviceDescText.setText(order.getDes());
		} else {
			lineDescText.setText(order.getDes());
			serviceDescText.setText(order.getDes());
		}

		timeView.setText(order.getJieSongTime());

		// The status groups here match the right-button branches in onClick: 5, 8 and 9 open the
		// share popup, and 1 and 2 open the cancel dialog.
		if (order.getStatus() == 5
				|| order.getStatus() == 8
				|| order.getStatus() == 9) {
			rightButton.setBackgroundResource(R.drawable.icon_share);
			rightButton.setText("");
			rightButton.setVisibility(View.GONE);
			fillOrderInfo();
		} else if (order.getStatus() == 1
				|| order.getStatus() == 2) {
			rightButton.setText(getString(R.string.orderinfo_txt_cancelorder));
		} else {
			rightButton.setText("");
			rightButton.setBackgroundDrawable(null);
		}

		// Status 5 shows either the yc button (when exStatus is 1) or the pay button. Status 8
		// shows the rate button. Statuses 2, 3 and 4 show the car action panel.
		if (order.getStatus() == 5) {
			if (order.getExStatus() == 1) {
				ycButton.setVisibility(View.VISIBLE);
			} else {
				payButton.setVisibility(View.VISIBLE);
			}
		} else if (order.getStatus() == 8) {
			payButton.setVisibility(View.GONE);
			ycButton.setVisibility(View.GONE);
			appraiseButton.setVisibility(View.VISIBLE);
		} else if (order.getStatus() <= 3
				&& order.getStatus() > 1) {
			carActionLayout.setVisibility(View.VISIBLE);
		} else if (order.getStatus() == 4) {
			carActionLayout.setVisibility(View.VISIBLE);
		}

		// The service icon shows only for service orders that are not urgent.
		if (order.getIsService() == 1) {
			if (order.getUrgent() == 1) {
				serviceIcon.setVisibility(View.GONE);
			} else {
				serviceIcon.setVisibility(View.VISIBLE);
			}

		} else {
			serviceIcon.setVisibility(View.GONE);
		}

		// Blocks further down can show again what this block set. For example, with an urgent
		// status 1 order, statusText is hidden here and then made visible again in the last block.
		if (order.getStatus() == 7
				|| order.getStatus() == 6
				|| order.getStatus() == 1) {
			carInfoLayout.setVisibility(View.GONE);
			carActionLayout.setVisibility(View.GONE);
			statusText.setVisibility(View.GONE);
		} else {
			statusText.setVisibility(View.VISIBLE);
			driverName.setText(order.getSiJiName());
			carInfoText.setText(CommonUtils.safeString(order.getCarBrand()) + "   "
					+ CommonUtils.safeString(order.getCarTypeName()) + "   "
					+ CommonUtils.safeString(order.getCarNo()));
			if (CommonUtils.isEmpty(order.getCarConfig())) {
				carDescText.setVisibility(View.GONE);
			} else {
				carDescText.setText(getString(R.string.driver_txt_order)
						+ order.getCarConfig());
			}

			orderCountText.setText(String.format(
					getResources().getString(R.string.driver_txt_ordernum),
					order.getMonthOrderNum()));
			// A zero driver star is written back to the order as 1, so the rating bar never shows
			// empty.
			if (order.getSiJiStar() == 0) {
				order.setSiJiStar(1);
			}
			driverRatingBar.setRating(order.getSiJiStar());
			if (CommonUtils.isEmpty(order.getHeadPicUrl())) {
				driverHeadImage.setImageDrawable(null);
			} else {
				bitmapLoader.display(driverHeadImage, order.getHeadPicUrl());
			}
			// Clears the distance text before a route query is made from the pickup coordinates
			// and the driver id.
			if (firstLoad) {
				driverDistanceText.setVisibility(View.GONE);
				RouteMatrixUtil.queryRoute(order.getShangCheLat(),
						order.getShangCheLng(), order.getSiJiId(),
						new DriverLocationCallback2(this));
			}
		}
		// For status 9, the loop keeps the last rating entry whose type is 1. Star 3 shows label
		// index 2, and a star of 0 or less falls back to label index 0.
		if (order.getStatus() == 9) {
			appraiseLayout.setVisibility(View.GONE);
			AppraiseBean appraiseBean = null;
			for (int i = 0; i < order.getPingJia().size(); i++) {
				if (order.getPingJia().get(i).getType() == 1) {
					appraiseBean = order.getPingJia().get(i);
				}
			}
			if (appraiseBean != null) {
			userNicknameText.setText(appraiseBean.getCustomNick());
			appraiseRatingBar.setRating(appraiseBean.getStar());
			if (appraiseBean.getStar() > 0) {
				appraiseStarText
						.setText(appraiseStarLabels[appraiseBean.getStar() - 1]);
			} else {
				appraiseStarText.setText(appraiseStarLabels[0]);
			}
			appraiseFastText.setText(appraiseBean.getFastContent());
			appraiseContentText.setText(appraiseBean.getContent());
			appraiseTimeText.setText(appraiseBean.getInsertTime());
			if (CommonUtils.isEmpty(appraiseBean.getHeadPicUrl())) {
				userHeadImage.setImageDrawable(null);
			} else {
				bitmapLoader.display(userHeadImage,
						appraiseBean.getHeadPicUrl());
			}
			}
		} else {
			appraiseLayout.setVisibility(View.GONE);
		}
		if (order.getStatus() == 5) {
			tipsText.setVisibility(View.VISIBLE);
		} else {
			tipsText.setVisibility(View.GONE);
		}
		// The driver distance shows only for statuses below 3, meaning before the driver has
		// arrived.
		if (order.getStatus() >= 3) {
			driverDistanceText.setVisibility(View.GONE);
		} else {
			driverDistanceText.setVisibility(View.VISIBLE);
		}

		// Statuses 6 and 7 show the route panel, and 7 also hides the car panels. Statuses below 5
		// show the route panel, and the car panels too unless the order is urgent.
		if (order.getStatus() >= 5) {
			if (order.getStatus() == 6) {
				lineInfoLayout.setVisibility(View.VISIBLE);
			} else if (order.getStatus() == 7) {
				carInfoLayout.setVisibility(View.GONE);
				carActionLayout.setVisibility(View.GONE);
				lineInfoLayout.setVisibility(View.VISIBLE);
			} else if (order.getStatus() == 5) {
				lineInfoLayout.setVisibility(View.GONE);
			}
		} else {
			lineInfoLayout.setVisibility(View.VISIBLE);
			if (order.getUrgent() != 1) {
				carInfoLayout.setVisibility(View.VISIBLE);
				carActionLayout.setVisibility(View.VISIBLE);
			}
		}
		// The distance and time panel shows for statuses 2 to 4. The urgent status 1 case below
		// turns it on again.
		if (order.getStatus() != 1
				&& order.getStatus() <= 4) {
			distanceTimeLayout.setVisibility(View.VISIBLE);
		} else {
			distanceTimeLayout.setVisibility(View.GONE);
		}

		if (order.getStatus() == 1) {// 待接单
			if (order.getUrgent() == 1) {
				statusText.setVisibility(View.VISIBLE);
				distanceTimeLayout.setVisibility(View.VISIBLE);
				statusText.setText(getResources().getString(
						R.string.orderdetail_tips3));
			}
		}

	}

	/**
	 * 获取订单明细
	 */
	final void requestOrderDetail() {
		// Without a network connection only a toast is shown and no request is made.
		if (!CommonUtils.isNetworkAvailable(this)) {
			showToast(getString(R.string.app_withoutnetwork));
			return;
		}
		FinalHttp http = new FinalHttp();
		// Sends the application's session id as a JSESSIONID cookie, so the server ties the
		// request to the logged-in session.
		http.addHeader("Cookie", "JSESSIONID="
				+ FenbeTraApplication.getInstance().getSessionId());
		AjaxParams params = new AjaxParams();
		params.put("orderId", String.valueOf(orderId));
		http.post(ApiUrls.ORDER_DETAIL_URL, params,
				new OrderDetailCallback2(this, this));
	}

	/**
	 * 获取订单状态
	 */
	final void requestOrderStatus() {
		if (!CommonUtils.isNetworkAvailable(this)) {
			showToast(getString(R.string.app_withoutnetwork));
			return;
		}
		FinalHttp http = new FinalHttp();
		http.addHeader("Cookie", "JSESSIONID="
				+ FenbeTraApplication.getInstance().getSessionId());
		AjaxParams params = new AjaxParams();
		params.put("orderId", String.valueOf(orderId));
		http.post(ApiUrls.ORDER_STATUS_URL, params,
				new OrderStatusCallback(this, this));
	}

	@Override
	public void onClick(View v) {
		// Handles the main screen and both bottom popups. Most branches read order, so they rely
		// on it being loaded.
		switch (v.getId()) {
		case R.id.button_left:
			this.finish();
			break;
		// The right button does nothing for statuses other than 1, 2, 5, 8 and 9.
		case R.id.button_right:
			if (order.getStatus() == 1
					|| order.getStatus() == 2) {
				new CancelOrderDialog2(this).show(this,
						getString(R.string.orderinfo_txt_cancelorder),
						getString(R.string.orderinfo_notice_content));
			} else if (order.getStatus() == 5
					|| order.getStatus() == 8
					|| order.getStatus() == 9) {
				shareDialog.show();
			}
			break;
		case R.id.btn_call:
			new CallDriverDialog2(this).show(
					this,
					getString(R.string.myfragment_txt_calltitle),
					getString(R.string.orderinfo_txt_calldriver),
					getString(R.string.myfragment_txt_calltitle),
					getString(R.string.app_cancel));
			break;
		case R.id.item_lineinfo:
			Intent lineIntent = new Intent(this, MapInfoActivity.class);
			lineIntent.putExtra("start_address", order.getDataToAddress(1));
			lineIntent.putExtra("end_address", order.getDataToAddress(2));
			lineIntent.putExtra("driverId", order.getSiJiId());
			startActivity(lineIntent);
			break;
		case R.id.item_tel:
			CallDriverListener listener = new CallDriverListener(this);
			listener.show(this,
					getString(R.string.myfragment_txt_calltitle),
					getString(R.string.orderinfo_txt_calldriver),
					getString(R.string.myfragment_txt_calltitle),
					getString(R.string.app_cancel));
			break;
		case R.id.item_alarm:
			// Loads any saved reminder for this order to prefill the minutes, showing 5 when none
			// exists.
			NoticeData noticeData = db.findById(String.valueOf(order.getId()),
					NoticeData.class);
			if (noticeData == null) {
				noticeTimeEdit.setText(String.valueOf(5));
			} else {
				noticeTimeEdit.setText(String.valueOf(noticeData.getAheadTime()));
			}
			noticeDialog.show();
			break;
		case R.id.button_notice_cancle:
			noticeDialog.dismiss();
			break;
		case R.id.button_notice_confirm:
			// An empty entry is rejected before parsing. Any value outside 5 to 60 minutes
			// inclusive is rejected too, and the dialog stays open.
			if (noticeTimeEdit.getText().toString().trim().equals("")) {
				showToast(getString(R.string.orderinfo_notice_numerror));
				return;
			}

			int preTime = Integer.valueOf(noticeTimeEdit.getText().toString()
					.trim());
			if (preTime < 5 || preTime > 60) {
				showToast(getString(R.string.orderinfo_notice_numerror));
				return;
			}
			// 保存订单提醒记录
			NoticeData note = db.findById(String.valueOf(order.getId()),
					NoticeData.class);
			// A new row stores the addresses, pickup time and user id. An existing row only
			// changes its lead minutes and notice time. In both cases the notice time is the
			// pickup time shifted back by preTime minutes, so a pickup at 08:30 with 15 minutes
			// becomes 08:15.
			if (note == null) {
				note = new NoticeData();
				note.setOrderId(String.valueOf(order.getId()));
				note.setAheadTime(preTime);
				note.setIsNotice(0);
				note.setShangCheTime(order.getJieSongTime());
				note.setEndAddress(order.getXiaChe());
				note.setStartAddress(order.getShangChe());
				note.setUserId(UserData.getInfo(this).getId());
				note.setNoticeTime(TimeUtils.addMinutes(order.getJieSongTime(),
						-preTime));
				db.save(note);
			} else {
				note.setAheadTime(preTime);
				note.setNoticeTime(TimeUtils.addMinutes(order.getJieSongTime(),
						-preTime));
				db.update(note);
			}

			// The alarm is set after the row is saved, using the notice time just computed.
			scheduleNotice((int) order.getId(), note.getNoticeTime());

			this.noticeDialog.dismiss();
			break;
		case R.id.button_pay:
			Intent intent = new Intent(this, AfterPaymentActivity.class);
			PayOrderBean pob = new PayOrderBean();
			pob.setCode(order.getCode());
			pob.setId(order.getId());
			pob.setCityId(order.getCityId());
			// The amount due is the total minus what was already paid: 120.00 − 20.00 = 100.00.
			pob.setPrice(order.getTotalPrice() - order.getAlreadyPay());
			intent.putExtra("payorder", pob);
			intent.putExtra("OrderInfo", order);
			startActivity(intent);
			break;
		case R.id.item_driver_img:
			Intent driverIntent = new Intent(this, DriverInfoActivity.class);
			driverIntent.putExtra("driverId", order.getSiJiId());
			driverIntent.putExtra("orderTimes", order.getMonthOrderNum());
			startActivity(driverIntent);
			break;
		case R.id.item_tousu:
			Intent intent1 = new Intent(this, ComplainDriverActivity.class);
			intent1.putExtra("order", order);
			startActivity(intent1);
			break;
		case R.id.button_appraise:
			Intent intent2 = new Intent(this, AppraiseActivity.class);
			intent2.putExtra("OrderInfo", order);
			startActivity(intent2);
			break;
		case R.id.button_share_wxq:
			shareDialog.dismiss();
			break;
		case R.id.button_share_sina_weibo:
			shareDialog.dismiss();
			// Kept in a field so onActivityResult can pass the authorization result to its
			// ssoHandler. Sharing starts only when authorize returns true.
			sinaWeibo = new SinaWeibo(this);
			if (sinaWeibo.authorize()) {
				LoadingDialogUtils.showLoading(this,
						getString(R.string.morefragment_txt_sharing));
				sinaWeibo.share(shareData, new ShareCallback(this));
			}
			break;
		case R.id.button_share_cancle:
			shareDialog.dismiss();
			break;
		case R.id.ll_driverinfo:
			Intent driverIntent2 = new Intent(this, DriverInfoActivity.class);
			driverIntent2.putExtra("driverId", order.getSiJiId());
			driverIntent2.putExtra("orderTimes", order.getMonthOrderNum());
			startActivity(driverIntent2);
			break;
		case R.id.orderdetail_problem:
			Intent intent3 = new Intent(this, ComplainDriverActivity.class);
			intent3.putExtra("order", order);
			startActivity(intent3);
			break;
		case R.id.order_to_feedetail:
			Intent intent4 = new Intent(this, OrderFeeDetail.class);
			intent4.putExtra("order", order);
			startActivity(intent4);
			break;
		default:
			break;
		}
	}

	private ShareData shareData;

	private SinaWeibo sinaWeibo;

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dismissing any open popup here keeps its window from outliving the activity.
		if (orderUpdateReceiver != null) {
			unregisterReceiver(orderUpdateReceiver);
			orderUpdateReceiver = null;
		}
		if (shareDialog != null && shareDialog.isShowing()) {
			shareDialog.dismiss();
		}
		if (noticeDialog != null && noticeDialog.isShowing()) {
			noticeDialog.dismiss();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 新浪微博授权回调
		if (requestCode == 32973
				&& sinaWeibo.ssoHandler != null) {
			// Passes the authorization result to the handler of the SinaWeibo object created in
			// the share branch, and only when that handler exists.
			sinaWeibo.ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/**
	 * 设置提醒通知
	 * 
	 * @param orderId
	 * @param msgTime
	 */
	private void scheduleNotice(int orderId, String msgTime) {
		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(
				"com.fenbetra.client.recever.FenbeTraBroadCastRecever.noticeAction");
		intent.putExtra("orderId", String.valueOf(orderId));
		// The order id is the request code, and the action is fixed. Setting a reminder again for
		// the same order therefore matches the earlier PendingIntent: FLAG_UPDATE_CURRENT
		// refreshes its extras and AlarmManager.set replaces the earlier alarm.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(
				getApplicationContext(), orderId, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		// RTC_WAKEUP fires at wall-clock time from TimeUtils.toMillis, waking the device if it is
		// asleep.
		am.set(AlarmManager.RTC_WAKEUP, TimeUtils.toMillis(msgTime),
				pendingIntent);
		showToast("设定成功！");
	}
}
