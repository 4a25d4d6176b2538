/*
 * Extends the coupon list adapter with two rules. A row gets the available style only when the
 * coupon's status is 1. Tapping a coupon also pushes its id and the coupon itself into
 * NewSelectCouponActivity's static state and asks it to refresh the forecast.
 */
package com.fenbetra.client.adapter;

import android.content.Context;

import com.fenbetra.client.activity.decide.NewSelectCouponActivity;
import com.fenbetra.client.bean.CouponBean;

import java.util.List;

public class CouponAdapter extends CouponListAdapter {

	public CouponAdapter(Context context, List<CouponBean> coupons, boolean isSingleSelect, boolean ifCanNoSelected) {
		super(context, coupons,isSingleSelect,ifCanNoSelected);
	}

	@Override
	protected void bindSelectState(int position, CouponViewHolder holder) {
		CouponBean item = coupons.get(position);
		SelectionState state = selectionStates.get(position);

		if (isAvailable(item)) {
			applyAvailableStyle(holder, state);
		} else {
			applyUnavailableStyle(holder, state);
		}

		super.bindSelectState(position, holder);
	}

	/**
	 * The coupon tapped is the one the pay screen's picker (NewSelectCouponActivity) submits.
	 */
	@Override
	protected void selectCoupon(int position, SelectionState selection) {
		// The base selection update runs first. Then the tapped coupon's id, and the coupon for
		// the forecast refresh, are copied into NewSelectCouponActivity.
		super.selectCoupon(position, selection);
		NewSelectCouponActivity.setSelectedCouponId(coupons.get(position).getId());
		NewSelectCouponActivity.refreshForecast(coupons.get(position), context);
	}

	@Override
	boolean isAvailable(CouponBean item) {
		// Only status 1 counts as available. Every other value, including 0, gets the unavailable
		// style.
		return 1 == item.getStatus();
	}
}
