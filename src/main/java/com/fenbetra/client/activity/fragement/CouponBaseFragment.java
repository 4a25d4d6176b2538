/*
 * Abstract base fragment for coupon lists. onCreateView inflates the coupon layout, and bindViews
 * wires up the list, the empty view and the error views. onActivityCreated then calls the subclass
 * hooks loadCoupons and setupAdapter, in that order, so both run after the views exist. A pull
 * refresh clears the shared coupons list in place, notifies the adapter and loads again.
 * addExpiredCountHeader inserts a list header on its first call with expiringSoonCount above zero,
 * and later calls only rewrite that header's text.
 */
package com.fenbetra.client.activity.fragement;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbetra.client.R;
import com.fenbetra.client.adapter.CouponListAdapter;
import com.fenbetra.client.bean.CouponBean;
import com.fenbetra.client.view.XListView;

import java.util.ArrayList;
import java.util.List;

public abstract class CouponBaseFragment extends BaseFragment implements
		XListView.OnRefreshLoadListener {
	/**
	 * bindViews hands this name to the list view, so a subclass must change it before onCreateView
	 * runs for the change to take effect.
	 */
	protected String refreshTimeName = "BaseCouponFragment";
	protected List<CouponBean> allCoupons = new ArrayList<CouponBean>();
	protected List<CouponBean> validCoupons = new ArrayList<CouponBean>();
	protected List<CouponBean> invalidCoupons = new ArrayList<CouponBean>();

	protected XListView couponListView = null;
	protected CouponListAdapter couponAdapter = null;
	/**
	 * The list the adapter displays; onRefresh clears it in place rather than replacing the
	 * reference.
	 */
	protected List<CouponBean> coupons = new ArrayList<CouponBean>();
	protected CouponBean expiredHeaderCoupon = null;
	protected View errorView;
	private View errorButton = null;
	protected View emptyView = null;
	protected LinearLayout contentLayout = null;
	private TextView expiredCountView;
	protected boolean setupDone = false;
	protected boolean footerVisible = false;
	protected int expiringSoonCount = 0;
	/**
	 * Stops the expiring-count header from being added to the list more than once.
	 */
	protected boolean expiredHeaderAdded = false;
	protected Context context;
	protected FragmentManager fragmentManager;
	protected FragmentTransaction transaction;

	private void bindViews(View rootView) {

		couponListView = (XListView) rootView.findViewById(R.id.lv_coupon_list);
		// Refresh and load-more start disabled, but the refresh listener is still registered, so
		// onRefresh fires only if a subclass turns refresh back on.
		couponListView.setRefreshEnabled(false);
		couponListView.setOnRefreshListener(this);
		couponListView.setLoadMoreEnabled(false);
		couponListView.setRefreshTimeName(refreshTimeName);
		emptyView = rootView.findViewById(R.id.empty_view);
		errorView = rootView.findViewById(R.id.link_error_view);
		errorButton = rootView.findViewById(R.id.link_error_but);
	}

	private void initData()
	{
		loadCoupons();
	}

	public XListView getListView()
	{
		return couponListView;
	}

	/**
	 * 初始化刷新
	 * */
	protected void resetListView() {
		// Ends both the pull-refresh and the load-more indicators together.
		couponListView.stopRefresh();
		couponListView.stopLoadMore();
	}

	
	@SuppressLint("StringFormatMatches")
	protected void addExpiredCountHeader()
	{
		// The header is inflated only on the first qualifying call, and later calls reuse
		// expiredCountView. With expiringSoonCount at 0 nothing happens and expiredCountView stays
		// null.
		if (expiringSoonCount > 0 && !expiredHeaderAdded)
		{
			Resources resources = getResources();
			LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
			View headerView = layoutInflater.inflate(R.layout.layout_item_coupon_count_expired, null);
			expiredCountView = (TextView)headerView.findViewById(R.id.coupon_item_count_expired);
			couponListView.addHeaderView(headerView);
			expiredHeaderAdded = true;
		}

		if (expiringSoonCount > 0)
		{
			// The count goes into the string resource as a format argument, and the result is
			// parsed as HTML. For example, a count of 3 is substituted as "3" and then rendered
			// with its markup.
			Spanned text = Html.fromHtml(String.format(getString(R.string.coupon_count_will_expired, "" + expiringSoonCount)));
			expiredCountView.setText(text);
		}
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Data loading runs before the adapter is set up. onRefresh dereferences couponAdapter, so
		// a refresh only works once setupAdapter has assigned it.
		initData();
		setupAdapter();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The hosting activity is cached as the context for subclasses.
		context = activity;
		fragmentManager = getFragmentManager();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.new_layout_coupon, container,
				false);
		bindViews(view);
		return view;
	}

	@Override
	public void onRefresh() {
		// Clears the list and redraws the empty state before loading again; couponAdapter must
		// already be non-null here.
		coupons.clear();
		couponAdapter.notifyDataSetChanged();
		loadCoupons();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	protected abstract void classifyCoupons(List<CouponBean> datas);
	protected abstract void loadCoupons();
	protected abstract void setupAdapter();

	@Override
	public void onLoadMore() {

	}

	private View.OnClickListener retryListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.link_error_view:
				onRefresh();
				break;
			case R.id.link_error_but:
				onRefresh();
				break;
			}
		}
	};
}
