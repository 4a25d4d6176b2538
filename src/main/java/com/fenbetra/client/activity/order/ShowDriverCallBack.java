package com.fenbetra.client.activity.order;

import android.content.Context;

import com.fenbetra.client.R;
import com.fenbetra.client.auth.AjaxAuthCheckCallBack;
import com.fenbetra.client.bean.ShowDriverBean;

/** Puts the driver on the map where the server says it is, and offers the order's coupons. */
class ShowDriverCallBack extends AjaxAuthCheckCallBack<ShowDriverBean> {
	private final OrderDetailActivity activity;

	ShowDriverCallBack(Context context, OrderDetailActivity activity) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccessData(ShowDriverBean driver) {
		if (driver.getStatus() != 1 || activity.mapView == null) {
			return;
		}
		activity.showMarker(driver.getLat(), driver.getLng(), OrderDetailActivity.MarkerType.DRIVER_POS);
		activity.coupons.clear();
		if (driver.getCoupons() != null) {
			activity.coupons.addAll(driver.getCoupons());
		}
		activity.findDefaultCoupon();
		activity.useCouponTxt.setText(activity.selectedCoupon != null ? activity.selectedCoupon.getYhqName()
				: activity.getString(R.string.order_detail_coupon_count, activity.coupons.size()));
	}
}
