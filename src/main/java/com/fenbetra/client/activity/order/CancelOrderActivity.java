/*
 * Shows the cancel-confirmation screen for one order and sends the cancel request. onCreate reads
 * the order and an optional fee-deduction bean from the launching intent, and the bean's status
 * chooses the image, message and fee-rule link. The OK button posts a direct cancel request; on
 * success it may open CancelReasonActivity, finishes, and starts a location fix that
 * LocationHandler forwards to a location-posting service. Tapping the info text instead shows a
 * non-cancelable dialog and a one-shot timer; after 5 seconds the timer's message reaches
 * timeoutHandler, which dismisses the dialog and posts the apply-cancel request.
 */
package com.fenbetra.client.activity.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.TitleBarActivity;
import com.fenbetra.client.activity.common.ActivityHelper;
import com.fenbetra.client.activity.common.CommonWebViewActivity;
import com.fenbetra.client.bean.AddressBean;
import com.fenbetra.client.bean.BaseBean;
import com.fenbetra.client.bean.CancelOrderForFeeDeductionBean;
import com.fenbetra.client.bean.OrderBean;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.utils.BICountUtil;
import com.fenbetra.client.utils.CommonUtil2;
import com.fenbetra.client.utils.LocationUtil;
import com.fenbetra.client.utils.LoadingDialogUtils;

import app.http.HttpClient;
import app.http.HttpResponse;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * It shows the order cancellation UI.
 */
public class CancelOrderActivity extends TitleBarActivity implements
		View.OnClickListener {

	private ImageView cancelImage;
	private TextView cancelMsg, okButton, noButton, feeDeductionRule;
	/** Order information */
	private OrderBean order;
	private TextView infoText;
	private String tag = CancelOrderActivity.class.getSimpleName();
	private Handler handler = null;
	private String orderCancelDesUrl = null;
	/**
	 * Message codes for timeoutHandler; both codes are handled the same way, by dismissing the
	 * dialog and then calling applyCancelOrder.
	 */
	private final int dismissWhat = 0;

	private final int confirmWhat = 1;
    private AlertDialog dialog = null;
	/**
	 * Delays dismissing the dialog by 5 seconds, using a timer.
	 */
	private Timer timer = null;
	/**
	 * Holds the pending task so that a repeated tap on the info text can cancel it before a new
	 * one is scheduled.
	 */
	private CancelTimerTask timerTask = null;

	private void initUI() {
		bindViews();
		initFooter();
	}

	/**
	 * Runs on the Timer's background thread, so it does no UI work itself: it only posts a Message
	 * to timeoutHandler, whose code then runs on the main thread.
	 */
	private class CancelTimerTask extends TimerTask {

		private int what = 0;

		public void setWhat(int what) {
			this.what = what;
		}

		@Override
		public void run() {
			Message msg = new Message();
			msg.what = what;
			timeoutHandler.sendMessage(msg);
			// The task is scheduled only once, so cancelling the timer after that run ends its
			// background thread.
			timer.cancel();
		}
	}

	/**
	 * Created as a field initializer while the activity is built on the main thread, so it binds
	 * to the main looper and may touch the dialog.
	 */
	private Handler timeoutHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case dismissWhat:
				// The request is sent only while the dialog is still showing.
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
					applyCancelOrder();
				}
				break;
			case confirmWhat:
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
					applyCancelOrder();
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Requests the cancellation of the order.
	 */
	private void cancelOrder() {
		// Posts to cancelOrderUrl, the direct cancel request. Offline, only a toast is shown and
		// nothing is sent. The parameter set matches the one in applyCancelOrder.
		if (!(CommonUtil2.isNetworkAvailable(this))) {
			showToast(getString(R.string.app_withoutnetwork));
		} else {
			Map<String, Object> maps = new HashMap<String, Object>();
			maps.put("orderId", String.valueOf(order.getId()));
			maps.put("version", app.getVersionName());
			maps.put("platform", "Android");
			LoadingDialogUtils.showLoading(this,
					getString(R.string.orderinfo_notice_cancelorder));
			// Any response whose data status is not 1 is passed to onFailure with status -1, so a
			// server rejection shows the same failure toast as a transport error.
			HttpClient.getInstance().postAsync(ApiUrls.cancelOrderUrl, maps, BaseBean.class, new HttpClient.ResultCallback() {
				@Override
				public void onFailure(int status, HttpResponse response) {
					LoadingDialogUtils.dismissLoading();
					if (!TextUtils.isEmpty(response.getMessage())) {
						showToast(getString(R.string.selectdriver_notice_cancelfail)
								+ response.getMessage());
					}
				}

				@Override
				public void onSuccess(int responseCode, HttpResponse response) {
					LoadingDialogUtils.dismissLoading();
					BaseBean base = (BaseBean) response.getData();
					if (base.getStatus() == 1) {
						sendBroadcast(new Intent("action_main_refresh_user"));
						app.setOrderType(1);
						showToast(getString(R.string.selectdriver_notice_cancelsuccess));
						// The reason screen opens for every order whose status is not 1. For
						// status 1 it opens only if the order is not urgent and autoSendOrder is
						// not 0, 1 or 9; for example, urgent 0 with autoSendOrder 2 opens it,
						// while autoSendOrder 1 skips it.
						if (order.getStatus() == 1) {
							if (order.getUrgent() != 1
									&& order.getAutoSendOrder() != 0
									&& order.getAutoSendOrder() != 1
									&& order.getAutoSendOrder() != 9) {
								openCancelReason();
							}
						} else {
							openCancelReason();
						}
						setResult(RESULT_OK);
						finish();
						overridePendingTransition(
								R.anim.push_up_in,
								R.anim.push_up_out);
						// Runs after finish(); the fix is delivered with what 1048 to the
						// LocationHandler that showCancelInfo created.
						LocationUtil.startLocation(CancelOrderActivity.this,
								handler, 1048);
					} else {
						onFailure(-1, response);
					}
				}
			});
		}
	}

	/**
	 * Posts the cancellation request after the dialog has been dismissed.
	 */
	private void applyCancelOrder() {
		// Sends the same parameters as cancelOrder, but posts to cancelOrderApplyUrl. On success
		// it only sets the result and finishes: it sends no broadcast, opens no reason screen and
		// starts no location fix.
		if (!(CommonUtil2.isNetworkAvailable(this))) {
			showToast(getString(R.string.app_withoutnetwork));
		} else {
			Map<String, Object> maps = new HashMap<String, Object>();
			maps.put("orderId", String.valueOf(order.getId()));
			maps.put("version", app.getVersionName());
			maps.put("platform", "Android");
			LoadingDialogUtils.showLoading(this,
					getString(R.string.orderinfo_notice_cancelorder));
			HttpClient.getInstance().postAsync(ApiUrls.cancelOrderApplyUrl, maps, BaseBean.class, new HttpClient.ResultCallback() {
				@Override
				public void onFailure(int status, HttpResponse response) {
					LoadingDialogUtils.dismissLoading();
					if (!TextUtils.isEmpty(response.getMessage())) {
						showToast(getString(R.string.selectdriver_notice_cancelfail)
								+ response.getMessage());
					}
				}

				@Override
				public void onSuccess(int responseCode, HttpResponse response) {
					LoadingDialogUtils.dismissLoading();
					BaseBean base = (BaseBean) response.getData();
					if (base.getStatus() == 1) {
						setResult(RESULT_OK);
						finish();
						overridePendingTransition(
								R.anim.push_up_in,
								R.anim.push_up_out);
					} else {
						onFailure(-1, response);
					}

				}
			});
		}
	}

	/**
	 * Must run after setContentView, or findViewById finds none of these views.
	 */
	private void bindViews() {
		cancelImage = (ImageView) findViewById(R.id.cancel_order_img);
		cancelMsg = (TextView) findViewById(R.id.cancel_order_msg);
		okButton = (TextView) findViewById(R.id.cancel_order_ok);
		noButton = (TextView) findViewById(R.id.cancel_order_no);
		infoText = (TextView) findViewById(R.id.cancel_order_info);
		feeDeductionRule = (TextView) findViewById(R.id.cancel_order_feeduction_rule);
	}

	/********************************************* business methods *****************************************************/

	private CancelOrderForFeeDeductionBean getCancelInfo() {
		// Also assigns order as a side effect. With no extras it returns null and order stays
		// unset, and later code that reads order depends on it being set.
		CancelOrderForFeeDeductionBean info = null;
		if (getIntent().getExtras() != null) {
			info = (CancelOrderForFeeDeductionBean) getIntent().getExtras()
					.getSerializable(ActivityHelper.EXTRA_CANCEL_ORDER_FEE_BEAN);
			order = (OrderBean) getIntent().getExtras().getSerializable(
					ActivityHelper.EXTRA_ORDER_INFO);
		}
		return info;
	}

	// 订单业务类型
	private String getOrderTypeCode() {
		// Maps the order type to a prefix for analytics event names. Any type other than 1–6 or 11
		// leaves the code null, and string concatenation then writes "null" into the event name.
		String code = null;
		switch (order.getType()) {
		case 1:
			code = "ODET_S1_";
			break;
		case 2:
			code = "ODET_S2_";
			break;
		case 3:
			code = "ODET_S3_";
			break;
		case 4:
			code = "ODET_S4_";
			break;
		case 5:
			code = "ODET_S5_";
			break;
		case 6:
			code = "ODET_S6_";
			break;
		case 11:
			code = "ODET_S11_";
			break;
		default:
			break;
		}
		return code;
	}

	private void initFooter() {
		// leftButton and middleButton come from TitleBarActivity's title bar.
		leftButton.setOnClickListener(this);
		middleButton.setText(getString(R.string.orderinfo_txt_cancelorder_other));
	}

	/**
	 * Open the cancellation reason UI.
	 */
	private void openCancelReason() {
		Intent intent = new Intent(this, CancelReasonActivity.class);
		// Passes the id as a string under the "orderid" key, which CancelReasonActivity reads.
		intent.putExtra("orderid", String.valueOf(order.getId()));
		startActivity(intent);
	}

	private void bindClickListeners() {
		okButton.setOnClickListener(this);
		noButton.setOnClickListener(this);
		// The fee-rule link gets its listener in showCancelInfo, and only when a fee bean was
		// passed.
		infoText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel_order_ok:
			cancelOrder();
			// cancelOrder only starts an asynchronous request, so the event is logged before any
			// response arrives.
			logCancelEvent(R.id.cancel_order_ok);
			break;
		case R.id.cancel_order_no:
			logCancelEvent(R.id.cancel_order_no);
			finish();
			overridePendingTransition(R.anim.push_up_in,
					R.anim.push_up_out);
			break;
		case R.id.cancel_order_info:
            dialog = new AlertDialog.Builder(this).setMessage("取消行程已发出，等待司机确认！").show();
            dialog.setCancelable(false);
			// Stops the previous task so that two taps cannot fire two dismiss-and-apply messages.
			if (this.timerTask != null) {
				this.timerTask.cancel();
			}
			// 开始执行超时任务
			this.timerTask = new CancelTimerTask();
			this.timerTask.setWhat(dismissWhat);
			timer = new Timer();
			// The dialog stays up for 5000 ms before the apply request is sent.
			timer.schedule(timerTask, 5000);
			overridePendingTransition(R.anim.push_up_in,
					R.anim.push_up_out);
			break;
		case R.id.cancel_order_feeduction_rule:
			// orderCancelDesUrl is set only from a fee bean, so without one the tap does nothing.
			if (!TextUtils.isEmpty(orderCancelDesUrl)) {
				Intent intent = new Intent(this, CommonWebViewActivity.class);
				intent.putExtra("url", orderCancelDesUrl);
				intent.putExtra("title", getString(R.string.morefragment_txt_fee));
				startActivity(intent);
			}
			break;
		case R.id.button_left:
			finish();
			overridePendingTransition(R.anim.push_up_in,
					R.anim.push_up_out);

			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cancel_order);
		// Order matters: views are bound first, then showCancelInfo(getCancelInfo()) loads order
		// and creates handler, and only then are click listeners attached, so no click can reach
		// code that reads order before it is loaded.
		initUI();
		showCancelInfo(getCancelInfo());
		bindClickListeners();
	}

	/**
	 * Handles only what 1048, whose obj must be an AddressBean. It starts the location-posting
	 * service with type 2, the order id, and the longitude and latitude as strings, and does
	 * nothing once the weakly held activity has been collected.
	 */
	private class LocationHandler extends Handler {

		private final WeakReference<Activity> activityRef;

		public LocationHandler(Activity activity) {
			activityRef = new WeakReference<Activity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			if (activityRef.get() == null) {
				return;
			}
			if (msg.what == 1048) {
				AddressBean address;
				address = (AddressBean) msg.obj;
				Intent intent = new Intent();
				intent.setAction("com.fenbetra.client.service.PostLocationServiceAction");
				intent.setPackage(FenbeTraApplication.getApplicationInstance().getPackageName());
				Bundle bundle = new Bundle();
				bundle.putInt("type", 2);
				bundle.putLong("orderId", order.getId());
				bundle.putString("gpsLng", "" + address.getLng());
				bundle.putString("gpsLat", "" + address.getLat());
				intent.putExtra("bundle", bundle);
				startService(intent);
			}
		}
	}

	/**
	 * Displays cancellation fee information
	 */
	private void showCancelInfo(CancelOrderForFeeDeductionBean info) {

		String msg;

		// Status 1 makes the info text visible and uses the fee-deduction image; statuses 0 and 2
		// use the normal image. With any bean, the text shown is the bean's message parsed as
		// HTML.
		if (info != null) {
			if (1 == info.getStatus()) {
				infoText.setVisibility(View.VISIBLE);
				msg = info.getMessage();
				cancelImage.setBackgroundResource(R.drawable.cancel_order_fee_deduction);
				orderCancelDesUrl = info.getOrderCancelDesURL();
			} else if (info.getStatus() == 0) {
				msg = getString(R.string.orderinfo_notice_content);
				cancelImage.setBackgroundResource(R.drawable.cancel_order_normal);
			} else if (2 == info.getStatus()) {
				msg = getString(R.string.orderinfo_notice_content);
				cancelImage.setBackgroundResource(R.drawable.cancel_order_normal);
			}
			feeDeductionRule.setOnClickListener(this);
			orderCancelDesUrl = info.getOrderCancelDesURL();
			cancelMsg.setText(Html.fromHtml(info.getMessage()));
		} else {
			msg = getString(R.string.orderinfo_notice_content);
			cancelImage.setBackgroundResource(R.drawable.cancel_order_normal);
			cancelMsg.setText(msg);
		}
		// Created here so a handler exists before any OK tap can start a location fix.
		handler = new LocationHandler(this);
	}

	/**
	 * 统计取消单
	 */
	private void logCancelEvent(int id) {
		// The event name is the type prefix, then the order status, then a suffix; for example,
		// type 2 with status 1 logs "ODET_S2_1_MORE_CANCEL_YES".
		if (id == R.id.cancel_order_ok) {
			BICountUtil.logPageExplain(this, getOrderTypeCode()+order.getStatus()+"_MORE_CANCEL_YES", null);
		} else if (id == R.id.cancel_order_no) {
			BICountUtil.logPageExplain(this, getOrderTypeCode()+order.getStatus()+"_MORE_CANCEL_NO", null);
		} else if (id == R.id.cancel_order_info) {
			BICountUtil.logPageExplain(this, getOrderTypeCode()+order.getStatus()+"_MORE_CANCEL_INFO", null);
		}
	}
}
