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
 * The reply to New_Order_RightNow's order: a placed order (status 1) goes on to the wait for a
 * driver, too little money (2) to the top-up notice; any other status shows the server's message
 * and the submit button takes taps again.
 */
class RightNowSubmitCallback extends AjaxCallBack<Object> {
	private final New_Order_RightNow activity;
	private final Context context;

	RightNowSubmitCallback(New_Order_RightNow activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onSuccess(Object body) {
		OrderResultBean result = new Gson().fromJson(String.valueOf(body), OrderResultBean.class);
		if (result.getStatus() == 1) {
			activity.submitOrder.setId(result.getOrderId());
			Intent intent = new Intent(context, AutoSendOrderActivity.class);
			intent.putExtra("isBookNow", activity.submitOrder.getServiceType() == 2);
			intent.putExtra("order", activity.submitOrder);
			activity.startActivity(intent);
			activity.finish();
			return;
		}
		if (result.getStatus() == 2) {
			Intent intent = new Intent(context, NotEnoughMoneyActivity.class);
			intent.putExtra("notice", result.getMsg());
			intent.putExtra("needPrice", result.getNeedPrice());
			activity.startActivity(intent);
		} else {
			activity.showToast(result.getMsg());
		}
		enableSubmit();
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		activity.showToast(context.getString(R.string.submit_failed));
		enableSubmit();
	}

	private void enableSubmit() {
		activity.isSubmitting = false;
		activity.submitText.setEnabled(true);
		activity.submitText.setBackgroundColor(context.getResources().getColor(R.color.orange_color));
	}
}
