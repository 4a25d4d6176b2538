package com.fenbetra.client.activity.order;

import android.view.View;

import com.fenbetra.client.wxapi.WeChatHelper;

/** Shares the order to the WeChat moments. */
class WxqShareListener implements View.OnClickListener {
	private final New_OrderDetailActivity activity;

	WxqShareListener(New_OrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.shareDialog.dismiss();
		WeChatHelper.share(activity.shareData, 1, activity);
	}
}
