package com.fenbetra.client.activity.decide;

import com.fenbetra.client.bean.CouponBean;

import java.util.Comparator;

/** Coupons in the order they are offered: the default one first, then the larger ones. */
class CouponComparator implements Comparator<CouponBean> {

	CouponComparator(NewSelectCouponActivity activity) {
	}

	@Override
	public int compare(CouponBean a, CouponBean b) {
		if (a.getDefaultSelect() != b.getDefaultSelect()) {
			return b.getDefaultSelect() - a.getDefaultSelect();
		}
		return b.getMoney() - a.getMoney();
	}
}
