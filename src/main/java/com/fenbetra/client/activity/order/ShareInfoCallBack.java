package com.fenbetra.client.activity.order;

import android.content.Context;

import com.fenbetra.client.R;
import com.fenbetra.client.auth.AjaxCheckCallBack;
import com.fenbetra.client.bean.ShareInfoBean;

/** Opens the share dialog with what the server gives to share the order with. */
class ShareInfoCallBack extends AjaxCheckCallBack<ShareInfoBean> {
	private final OrderDetailActivity activity;

	ShareInfoCallBack(Context context, OrderDetailActivity activity) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccessData(ShareInfoBean info) {
		if (info.getStatus() == 1 && info.getData() != null) {
			activity.fillShareData(info.getData());
		} else {
			activity.showToast(activity.getString(R.string.order_detail_share_failure));
		}
	}
}
