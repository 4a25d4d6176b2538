package com.fenbetra.client.activity.order;

import android.content.Context;

import com.fenbetra.client.R;
import com.fenbetra.client.auth.AjaxCheckCallBack;
import com.fenbetra.client.bean.ShareInfoBean;

/** The order's share text from the server opens the share choice; a refusal is told. */
class ShareInfoCallback extends AjaxCheckCallBack<ShareInfoBean> {
	private final New_OrderDetailActivity activity;

	ShareInfoCallback(Context context, New_OrderDetailActivity activity) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccessData(ShareInfoBean info) {
		if (info.getStatus() == 1 && info.getData() != null) {
			activity.showShareInfo(info.getData());
		} else {
			activity.showToast(activity.getString(R.string.order_detail_share_failure));
		}
	}
}
