/*
 * Coupon-selection list that takes its coupons from setup instead of loading them, since
 * loadCoupons does nothing. setup touches couponListView, so it needs the view already created.
 * setupAdapter casts hostActivity to SelectCouponActivity, so setup must have supplied one by
 * then. setupAdapter builds the displayed list in this order: a "no coupon" entry, the status-1
 * coupons with default-selected ones first, a status-2 header marker, then every other coupon.
 */
package com.fenbetra.client.activity.fragement;

import android.app.Activity;
import android.view.View;

import com.fenbetra.client.activity.decide.SelectCouponActivity;
import com.fenbetra.client.adapter.CouponAdapter;
import com.fenbetra.client.bean.CouponBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SelectCouponFragment extends CouponBaseFragment
{
	private List<CouponBean> unavailableCoupons = new ArrayList<CouponBean>();
	private List<CouponBean> availableCoupons = new ArrayList<CouponBean>();
	private boolean selectMode = false;
	private CouponBean noUseCoupon = null;
	private Activity hostActivity = null;

	private List<CouponBean> buildCouponList()
	{
		// The "no coupon" entry has status 0 and face value "0", and it is default-selected only
		// when no real coupon is.
		noUseCoupon = new CouponBean();
		List<CouponBean> allCoupons = new ArrayList<CouponBean>();
		noUseCoupon.setStatus(0);
		noUseCoupon.setFaceValue("0");
		if (!hasDefaultSelected())
		{
			noUseCoupon.setDefaultSelect(1);
		}
		allCoupons.add(noUseCoupon);
		// Sorts by defaultSelect in descending order, and Collections.sort keeps equal items in
		// their original order. For example, flags [0, 1, 0] become [1, 0, 0].
		Collections.sort(coupons, new Comparator<CouponBean>() {
			@Override
			public int compare(CouponBean bean1, CouponBean bean2) {
				if ((bean1.getDefaultSelect() - bean2.getDefaultSelect()) == 0) {
					return 0;
				} else {
					return bean2.getDefaultSelect() > bean1.getDefaultSelect() ? 1 : -1;
				}
			}
		});

		// Classification runs after sorting, so both buckets keep the default-first order.
		// expiringSoonCount is not reset here, so repeated calls add to it.
		classifyCoupons(coupons);
		allCoupons.addAll(appendUnavailableCoupons()) ;

		return allCoupons;
	}

	private List<CouponBean> appendUnavailableCoupons() {
		// The header marker and unavailable coupons are appended to availableCoupons, so the
		// result reads: available coupons, header, unavailable coupons.
		if (unavailableCoupons.size() > 0) {
			/* 添加header */
			expiredHeaderCoupon = new CouponBean();
			expiredHeaderCoupon.setStatus(2);
			availableCoupons.add(expiredHeaderCoupon);
			/* 把过期的优惠券加入列表 */
			availableCoupons.addAll(unavailableCoupons);

		}
		// Called in every case; it acts only when expiringSoonCount is positive.
		addExpiredCountHeader();

		return availableCoupons;
	}

	private boolean hasDefaultSelected() {
		for (CouponBean bean : coupons) {
			if (1 == bean.getDefaultSelect()) {
				return true;
			}
		}
		return false;
	}

	public void setup(List<CouponBean> coupons, boolean selectMode, Activity hostActivity)
	{
		// Replaces the base class list reference with the caller's list.
		this.coupons = coupons;
		this.selectMode = selectMode;
		setupDone = true;
		this.hostActivity = hostActivity;
		// Removes the refresh listener and disables both refresh and load-more for selection.
		this.couponListView.setOnRefreshListener(null);
		couponListView.setLoadMoreEnabled(false);
		couponListView.setRefreshEnabled(false);
	}

	@Override
	protected void classifyCoupons(List<CouponBean> datas)
	{
		availableCoupons.clear();
		unavailableCoupons.clear();
		CouponBean bean;
		for (int i = 0; i < datas.size(); i++) {
			bean = datas.get(i);
			// Status 1 counts as available; any other status counts as unavailable.
			if (bean.getStatus() == 1) {
				availableCoupons.add(bean);
			}
			else{
				unavailableCoupons.add(bean);
			}
			if (1 == bean.getIsWillPxpire())
			{
				expiringSoonCount++;
			}
		}
	}

	@Override
	protected void loadCoupons() {

	}

	@Override
	protected void setupAdapter() {
		// The adapter is created with the raw coupons, and updateCoupons then replaces them with
		// the built list.
		couponAdapter = new CouponAdapter(getActivity(), coupons, setupDone, selectMode);
		((CouponAdapter) couponAdapter).setCouponClickListener((SelectCouponActivity) hostActivity);
		((CouponAdapter) couponAdapter).updateCoupons(buildCouponList());
		// The adapter is expanded whenever at least one coupon is expiring soon.
		if (expiringSoonCount > 0)
		{
			((CouponAdapter) couponAdapter).setExpanded(true);
		}
		couponListView.setAdapter(couponAdapter);
		couponListView.setVisibility(View.VISIBLE);
	}
}
