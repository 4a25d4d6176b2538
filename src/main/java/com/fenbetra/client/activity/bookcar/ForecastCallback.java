package com.fenbetra.client.activity.bookcar;

import android.content.Context;

import com.fenbetra.client.auth.AjaxCheckCallBack;
import com.fenbetra.client.bean.EstimateResultFeeBean;

/** The forecast for New_Order_RightNow's contact and car types: its fare message is the coupon line. */
class ForecastCallback extends AjaxCheckCallBack<EstimateResultFeeBean> {
	private final New_Order_RightNow activity;

	ForecastCallback(New_Order_RightNow activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccessData(EstimateResultFeeBean result) {
		activity.couponInfoText.setText(result.getStatus() == 1 ? result.getFareMsg() : result.getMsg());
	}
}
