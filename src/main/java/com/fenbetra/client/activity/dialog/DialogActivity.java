/*
 * Shows a prompt whose confirm button just closes it and whose cancel button posts a cancel-order
 * request for the order id passed in the intent. onCreate reads the extras, fills the views and
 * creates a handler. cancelOrder checks the network, shows a loading dialog and posts orderId, the
 * optional interactionId, version and platform. On status 1 it broadcasts a refresh, sets the
 * app's order type to 1, opens CancelReasonActivity, returns RESULT_OK and finishes, then starts a
 * location request. That request's result, message what 1048, reaches PostLocationHandler, which
 * starts a location-posting service with the order id and coordinates.
 */
package com.fenbetra.client.activity.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.order.CancelReasonActivity;
import com.fenbetra.client.bean.AddressBean;
import com.fenbetra.client.bean.BaseBean;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.utils.CommonUtil2;
import com.fenbetra.client.utils.LocationUtil;
import com.fenbetra.client.utils.LoadingDialogUtils;

import app.http.HttpClient;
import app.http.HttpResponse;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * common tip dialog
 */
public class DialogActivity extends Activity implements View.OnClickListener {

	private TextView tvContent;
	private TextView sureButton;
	private TextView cancelButton;
	private String orderId;
	private String isAgree;
	private String message;
	/**
	 * Filled in initViews; cancelOrder instead uses a local of the same name taken from
	 * getApplication.
	 */
	public FenbeTraApplication app;
	private Handler handler = null;
	private String interactionId;


	private void bindListeners() {

		sureButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sure:
			finish();
			break;
		case R.id.cancel:
			cancelOrder();
			break;

		default:
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_for_answer);
		// Any of these extras may be absent and stay null; String.valueOf later sends a null
		// orderId as the text "null".
		orderId = getIntent().getStringExtra("orderId");
		isAgree = getIntent().getStringExtra("isAgree");
		message = getIntent().getStringExtra("message");
		interactionId = getIntent().getStringExtra("interactionId");
		initViews();
		bindListeners();
		// Created after the views and before any click can reach cancelOrder, which passes it to
		// LocationUtil.
		handler = new PostLocationHandler(this);
	}
	

	/**
	 * 取消订单
	 */
	private void cancelOrder() {
			// Checked before the loading dialog is shown, so no spinner is left up when offline.
			if (!CommonUtil2
					.isNetworkAvailable(this)) {
				Toast.makeText(
						this,
						getString(R.string.app_withoutnetwork),
						Toast.LENGTH_SHORT)
						.show();
				return;
			}

			LoadingDialogUtils.showLoading(this,
					getString(R.string.orderinfo_notice_cancelorder));
			FenbeTraApplication app = (FenbeTraApplication) getApplication();
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("orderId", String.valueOf(orderId));
			if(interactionId != null) {
				params.put("interactionId", String.valueOf(interactionId));
			}

			params.put("version", app.getVersionName());
			params.put("platform", "Android");
			HttpClient.getInstance().postAsync(ApiUrls.cancelOrderUrl, params,
					BaseBean.class, new HttpClient.ResultCallback() {
						@Override
						public void onSuccess(int statusCode, HttpResponse response) {

							LoadingDialogUtils.hideLoading();
							BaseBean bean = (BaseBean) response.getData();
							// Any status other than 1 keeps the dialog open and shows the failure
							// text followed by the server message.
							if (bean.getStatus() == 1) {
								sendBroadcast(new Intent(
										"action_main_refresh_user"));
								app.setOrderType(1);
								openCancelReason();
								DialogActivity.this.setResult(Activity.RESULT_OK);
								finish();
								// The exit animation is applied right after finish(); the location
								// request that follows still starts and reports to handler.
								overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
								//取消成功后定位，定位结果由handler上报
								LocationUtil.startLocation(DialogActivity.this, handler, 1048);
							} else {
								Toast.makeText(
										DialogActivity.this,
										DialogActivity.this
												.getString(R.string.selectdriver_notice_cancelfail)
												+ response.getMessage(), Toast.LENGTH_SHORT)
										.show();
							}
						}

						@Override
						public void onFailure(int statusCode, HttpResponse response) {

							// The toast appears only with a non-empty message, but the loading
							// dialog is hidden either way.
							if (!TextUtils.isEmpty(response.getMessage())) {
								Toast.makeText(
										DialogActivity.this,
										DialogActivity.this
												.getString(R.string.selectdriver_notice_cancelfail)
												+ response.getMessage(), Toast.LENGTH_SHORT)
										.show();
							}
							LoadingDialogUtils.hideLoading();

						}
					});


	}

	private void initViews() {
		app = FenbeTraApplication.getApplicationInstance();
		tvContent = (TextView) findViewById(R.id.tv_context);
		sureButton = (TextView) findViewById(R.id.sure);
		cancelButton = (TextView) findViewById(R.id.cancel);

		// The message replaces the layout's text only when isAgree is exactly "0" and a message
		// was given.
		if (isAgree != null && isAgree.equals("0")) {
			if (message != null) {
				tvContent.setText(message);
			}
		}

	}


	private void openCancelReason() {
		Intent intent = new Intent(DialogActivity.this,
				CancelReasonActivity.class);
		// Passed under the lowercase key "orderid".
		intent.putExtra("orderid", String.valueOf(orderId));
		startActivity(intent);
	}

	private class PostLocationHandler extends Handler {
		private final WeakReference<Activity> activityRef;

		public PostLocationHandler(Activity activity) {
			activityRef = new WeakReference<Activity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			// Ignores the result once the activity has been garbage-collected.
			if(activityRef.get() == null)
				return;
			//取消订单
			if (msg.what == 1048) {
				AddressBean bean = (AddressBean) msg.obj;
				Intent intent = new Intent();
				intent.setAction("com.fenbetra.client.service.PostLocationServiceAction");
				// Setting the package makes this action intent explicit to the app itself, which
				// Android 5.0 and later require for startService.
				intent.setPackage(FenbeTraApplication.getApplicationInstance().getPackageName());
				Bundle bundle = new Bundle();
				bundle.putInt("type", 2);
				// orderId must be numeric text here; a missing or non-numeric id makes
				// Long.parseLong throw NumberFormatException.
				bundle.putLong("orderId", Long.parseLong(orderId));
				bundle.putString("gpsLng", bean.getLng() + "");
				bundle.putString("gpsLat",bean.getLat() + "");
				intent.putExtra("bundle", bundle);
				startService(intent);
			}
		}
	}
}
