package com.fenbetra.client.activity.more;

import android.content.Context;

import com.fenbetra.client.auth.AjaxCheckCallBack;
import com.fenbetra.client.bean.BaseBean;

/** The server's word on a sent feedback is shown; an accepted one closes the screen. */
class FeedBackCallback extends AjaxCheckCallBack<BaseBean> {
	private final FeedBackActivity activity;

	FeedBackCallback(Context context, FeedBackActivity activity) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccessData(BaseBean result) {
		activity.showToast(result.getMsg());
		if (result.getStatus() == 1) {
			activity.finish();
		}
	}
}
