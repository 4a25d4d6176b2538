package com.fenbetra.client.activity.decide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.fenbetra.client.auth.AjaxCheckCallBack;
import com.fenbetra.client.bean.CouponBean;

import java.lang.reflect.Type;
import java.util.List;

/** The coupon chosen was taken for the order: the payment screen gets its id ("coupon_id"). */
class CouponSubmitCallback extends AjaxCheckCallBack<List<CouponBean>> {
	private final NewSelectCouponActivity activity;

	CouponSubmitCallback(Context context, NewSelectCouponActivity activity, Type type) {
		super(context, type);
		this.activity = activity;
	}

	@Override
	public void onSuccessData(List<CouponBean> coupons) {
		activity.setResult(Activity.RESULT_OK, new Intent().putExtra("coupon_id",
				Integer.parseInt(NewSelectCouponActivity.selectedCouponId == null ? "0" : NewSelectCouponActivity.selectedCouponId)));
		activity.finish();
	}
}
