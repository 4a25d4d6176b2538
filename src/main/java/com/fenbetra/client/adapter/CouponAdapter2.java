/*
 * Coupon list adapter that chooses a row style from the coupon's status before handing off to the
 * parent's selection binding. The parent class owns the coupon list, the per-row selection states
 * and both style methods; this subclass changes only the availability rule.
 */
package com.fenbetra.client.adapter;

import android.content.Context;

import com.fenbetra.client.bean.CouponBean;

import java.util.List;

public class CouponAdapter2 extends CouponListAdapter {
	
	public CouponAdapter2(Context context, List<CouponBean> coupons, boolean selectable, boolean singleSelection) {
		
		super(context, coupons, selectable, singleSelection);
	}

	@Override
	protected void bindSelectState(int position, CouponViewHolder viewHolder) {
		// The style is applied first and the parent's binding runs after it, so the parent's
		// selection handling acts on a row that is already styled.
		CouponBean coupon = coupons.get(position);
		CouponListAdapter.SelectionState state = super.selectionStates.get(position);
		
		if (isAvailable(coupon)) {
			this.applyAvailableStyle(viewHolder, state);
		} else {
			this.applyUnavailableStyle(viewHolder, state);
		}
		
		super.bindSelectState(position, viewHolder);
	}

	@Override
	boolean isAvailable(CouponBean coupon) {
		// Only status codes 1 and 4 count as available; every other status gets the unavailable
		// style.
		return (1 == coupon.getStatus()) || (4 == coupon.getStatus());
	}
	
}
