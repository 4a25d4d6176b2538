package com.fenbetra.client.activity.order;

import android.view.View;

import com.fenbetra.client.wxapi.WeChatHelper;

/** Shares the order with a WeChat friend. */
class WxShareListener implements View.OnClickListener {
	private final New_OrderDetailActivity activity;

	WxShareListener(New_OrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.shareDialog.dismiss();
		WeChatHelper.share(activity.shareData, 0, activity);
	}
}
