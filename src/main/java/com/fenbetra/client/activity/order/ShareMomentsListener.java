package com.fenbetra.client.activity.order;

import android.view.View;

import com.fenbetra.client.wxapi.WeChatHelper;

/** Shares the order to WeChat Moments. */
class ShareMomentsListener implements View.OnClickListener {
	private final OrderDetailActivity activity;

	ShareMomentsListener(OrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.shareDialog.dismiss();
		WeChatHelper.share(activity.shareData, 1, activity);
	}
}
