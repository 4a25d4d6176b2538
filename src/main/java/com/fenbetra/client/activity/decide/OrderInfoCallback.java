package com.fenbetra.client.activity.decide;

import android.content.Context;
import android.content.Intent;

import com.fenbetra.client.activity.order.New_OrderDetailActivity;
import com.fenbetra.client.auth.AjaxAuthCheckCallBack;
import com.fenbetra.client.bean.OrderBean;

/** The chosen order's detail is ready: its detail screen opens and the waiting screen closes. */
class OrderInfoCallback extends AjaxAuthCheckCallBack<OrderBean> {
	private final DecideWaitActivity activity;

	OrderInfoCallback(Context context, DecideWaitActivity activity) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccessData(OrderBean result) {
		Intent intent = new Intent(activity, New_OrderDetailActivity.class);
		intent.putExtra("orderId", activity.order.getId());
		activity.startActivity(intent);
		activity.finish();
	}
}
