package com.fenbetra.client.activity.bookcar;

import android.content.Context;
import android.content.Intent;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.decide.AutoSendOrderActivity;
import com.fenbetra.client.auth.AjaxCheckCallBack;
import com.fenbetra.client.bean.OrderResultBean;

/**
 * The order of BookCarSetInfoActivity answered: a placed order (status 1) goes to the waiting
 * screen; otherwise the server's word is shown and the submit button is offered again.
 */
class SetInfoRequestCallback extends AjaxCheckCallBack<OrderResultBean> {
	private final BookCarSetInfoActivity activity;

	SetInfoRequestCallback(Context context, BookCarSetInfoActivity activity) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccessData(OrderResultBean result) {
		enableSubmit();
		if (result.getStatus() == 1) {
			activity.order.setId(result.getOrderId());
			Intent intent = new Intent(activity, AutoSendOrderActivity.class);
			intent.putExtra("order", activity.order);
			intent.putExtra("isBookNow", false);
			activity.startActivity(intent);
			activity.finish();
		} else {
			activity.showToast(result.getMsg());
		}
	}

	@Override
	public void showError(String errorMsg) {
		enableSubmit();
		activity.showToast(errorMsg);
	}

	private void enableSubmit() {
		activity.submitting = false;
		activity.submitButton.setEnabled(true);
		activity.submitButton.setBackgroundColor(activity.getResources().getColor(R.color.orange_color));
	}
}
