package com.fenbetra.client.activity.bookcar;

import android.content.Context;
import android.content.Intent;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.account.NotEnoughMoneyActivity;
import com.fenbetra.client.activity.decide.AutoSendOrderActivity;
import com.fenbetra.client.bean.OrderResultBean;
import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * The reply to Theme_Car's order: a placed order (status 1) goes on to the wait for a driver, too
 * little money (2) to the top-up notice; any other status shows the server's message. Either way
 * the screen takes taps on submit again.
 */
class SubmitOrderCallback extends AjaxCallBack<Object> {
	private final Theme_Car activity;
	private final Context context;

	SubmitOrderCallback(Theme_Car activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onSuccess(Object body) {
		activity.submitting = false;
		OrderResultBean result = new Gson().fromJson(String.valueOf(body), OrderResultBean.class);
		if (result.getStatus() == 1) {
			activity.order.setId(result.getOrderId());
			Intent intent = new Intent(context, AutoSendOrderActivity.class);
			intent.putExtra("isBookNow", false);
			intent.putExtra("order", activity.order);
			activity.startActivity(intent);
			activity.finish();
		} else if (result.getStatus() == 2) {
			Intent intent = new Intent(context, NotEnoughMoneyActivity.class);
			intent.putExtra("notice", result.getMsg());
			intent.putExtra("needPrice", result.getNeedPrice());
			activity.startActivity(intent);
		} else {
			activity.showToast(result.getMsg());
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		activity.submitting = false;
		activity.showToast(context.getString(R.string.submit_failed));
	}
}
