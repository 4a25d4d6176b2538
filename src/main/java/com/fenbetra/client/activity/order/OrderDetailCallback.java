package com.fenbetra.client.activity.order;

import android.content.Context;

import com.fenbetra.client.auth.AjaxAuthCheckCallBack;
import com.fenbetra.client.bean.OrderBean;

/** Shows the order the server answered. */
class OrderDetailCallback extends AjaxAuthCheckCallBack<OrderBean> {
	private final New_OrderDetailActivity activity;

	OrderDetailCallback(Context context, New_OrderDetailActivity activity) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccessData(OrderBean order) {
		activity.order = order;
		activity.showOrder(order);
	}
}
