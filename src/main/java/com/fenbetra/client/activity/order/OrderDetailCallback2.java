package com.fenbetra.client.activity.order;

import android.content.Context;
import android.text.Html;

import com.fenbetra.client.auth.AjaxAuthCheckCallBack;
import com.fenbetra.client.bean.OrderBean;

/** Shows the order the server answered: its status line, then the parts its status shows. */
class OrderDetailCallback2 extends AjaxAuthCheckCallBack<OrderBean> {
	private final OrderInfoActivity activity;

	OrderDetailCallback2(Context context, OrderInfoActivity activity) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccessData(OrderBean order) {
		activity.order = order;
		if (order.getStatus() > 0 && order.getStatus() < activity.statusMessages.length) {
			activity.statusText.setText(Html.fromHtml(String.format(
					activity.statusMessages[order.getStatus()], order.getTotalPrice())));
		}
		activity.showOrderStatus();
		activity.firstLoad = false;
	}
}
