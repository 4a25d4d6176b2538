package com.fenbetra.client.activity.order;

import android.view.View;

import com.fenbetra.client.wxapi.WeChatHelper;

/** Shares the order with a WeChat friend. */
class ShareWeChatListener implements View.OnClickListener {
	private final OrderDetailActivity activity;

	ShareWeChatListener(OrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.shareDialog.dismiss();
		WeChatHelper.share(activity.shareData, 0, activity);
	}
}
