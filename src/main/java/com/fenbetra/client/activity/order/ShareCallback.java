package com.fenbetra.client.activity.order;

import com.fenbetra.client.R;
import com.fenbetra.client.utils.LoadingDialogUtils;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

/** The Weibo post of the order share: the loading ends, a failure is told. */
class ShareCallback implements RequestListener {
	private final OrderInfoActivity activity;

	ShareCallback(OrderInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(String response) {
		LoadingDialogUtils.dismissLoading();
	}

	@Override
	public void onWeiboException(WeiboException e) {
		LoadingDialogUtils.dismissLoading();
		activity.showToast(activity.getString(R.string.morefragment_notice_sharefail));
	}
}
