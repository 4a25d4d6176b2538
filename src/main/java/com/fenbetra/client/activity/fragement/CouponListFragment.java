/*
 * Fetches coupons from the URL in queryType, sorts them by status into one combined list for the
 * adapter, and tells the hosting CouponActivity which of its list, web or error views to show.
 * loadCoupons checks the network, posts the city and version, and on success passes the result
 * through classifyCoupons and then buildCouponList, which share the four status lists and the
 * inherited expiringSoonCount. The callbacks cast getActivity() to CouponActivity, so the fragment
 * must be hosted by that activity.
 */
package com.fenbetra.client.activity.fragement;

import android.support.v4.app.Fragment;

import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.account.CouponActivity;
import com.fenbetra.client.adapter.CouponAdapter2;
import com.fenbetra.client.bean.CouponBean;
import com.fenbetra.client.bean.systemdata.Citys;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.utils.ListViewHeightHelper;
import com.fenbetra.client.utils.CommonUtil2;
import com.fenbetra.client.utils.LoadingDialogUtils;

import app.http.HttpClient;
import app.http.HttpResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponListFragment extends CouponBaseFragment {
    private List<CouponBean> expiredCoupons = new ArrayList<>();
    private List<CouponBean> usableCoupons = new ArrayList<>();
    private List<CouponBean> pendingCoupons = new ArrayList<>();
    private List<CouponBean> usedCoupons = new ArrayList<>();
    private boolean hasUsableCoupons = false;
    /**
     * Endpoint posted to by loadCoupons; setQueryType replaces it.
     */
    private String queryType = ApiUrls.allCouponsListUrl;

    /**
     * Appends onto usableCoupons and returns that same list, so it must follow classifyCoupons,
     * which clears the lists; a second call without one adds the groups again. Order is usable,
     * pending, a status-2 marker with the expired group, then a status-12 marker with the used
     * group; e.g. 2 usable, 1 pending, 3 expired and 0 used give 2+1+1+3 = 7 entries.
     */
    private List<CouponBean> buildCouponList() {
        usableCoupons.addAll(pendingCoupons);
        // A marker and its group are added only when the group is non-empty; expiredHeaderCoupon
        // ends up referring to the last marker made.
        if (expiredCoupons.size() > 0) {
            expiredHeaderCoupon = new CouponBean();
            expiredHeaderCoupon.setStatus(2);
            usableCoupons.add(expiredHeaderCoupon);
            usableCoupons.addAll(expiredCoupons);
        }
        if (usedCoupons.size() > 0) {
            expiredHeaderCoupon = new CouponBean();
            expiredHeaderCoupon.setStatus(12);
            usableCoupons.add(expiredHeaderCoupon);
            usableCoupons.addAll(usedCoupons);
        }
        addExpiredCountHeader();
        return usableCoupons;
    }

    private void showErrorView() {
        ((CouponActivity) getActivity()).showErrorView();
    }

    private void showContentView() {
        ((CouponActivity) getActivity()).showContentView();
    }

    /**
     * Changes the endpoint for the next loadCoupons and clears the two flags that setupAdapter
     * passes to CouponAdapter2.
     */
    public void setQueryType(String url) {
        this.queryType = url;
        this.setupDone = false;
        this.footerVisible = false;
    }

    @Override
    protected void loadCoupons() {
        // Offline: a toast and the error view, with no request sent and no loading dialog shown.
        if (!CommonUtil2.isNetworkAvailable(getActivity())) {
            showToast(getResources().getString(R.string.app_withoutnetwork));
            showErrorView();
            return;
        }
        Map<String, Object> params = new HashMap<>();
        Citys saveCity = CommonUtil2.getSavedCitys();
        // With no saved city, cityId is sent as an empty string.
        params.put("cityId", saveCity != null ? saveCity.getCity_id() + "" : "");
        params.put("vesion", FenbeTraApplication.getInstance().getVersionName());
        LoadingDialogUtils.show(context, getResources().getString(R.string.payment_notice_getdata));

        HttpClient.getInstance().postAsync(queryType, params, CouponBean.class, new HttpClient.ResultCallback() {
            @Override
            public void onFailure(int i, HttpResponse response) {
                LoadingDialogUtils.dismiss();
                // The callback can arrive after the fragment is detached, so the activity is
                // touched only while added; resetListView runs either way.
                if (isAdded()) {
                    showErrorView();
                }
                resetListView();
            }

            @Override
            public void onSuccess(int i, HttpResponse response) {
                LoadingDialogUtils.dismiss();
                if (!isAdded()) {
                    resetListView();
                    return;
                }
                List<CouponBean> couponList = new ArrayList<>();
                // Data that is not a List leaves couponList as the empty list, which leads to the
                // empty-result branch below.
                if (response.getData() != null && response.getData() instanceof List) {
                    couponList = (List<CouponBean>) response.getData();
                }

                if (couponList != null && couponList.size() > 0) {
                    showContentView();
                    // Must come first because buildCouponList reads the lists classifyCoupons
                    // fills.
                    classifyCoupons(couponList);
                    couponAdapter.updateCouponsWithListView(buildCouponList(), couponListView);
                    // Recomputes the list's height from its rows after the adapter has the new
                    // data.
                    ListViewHeightHelper.setListViewHeightBasedOnChildren(couponListView);
                    // classifyCoupons only ever sets this to true, so once a load returns a
                    // status-1 coupon, later loads keep hiding the web view.
                    if (hasUsableCoupons) {
                        ((CouponActivity) getActivity()).hideWebView();
                    } else {
                        ((CouponActivity) getActivity()).showWebView(false);
                    }
                    ((CouponActivity) getActivity()).showListLayout();
                } else if (couponList != null && couponList.size() == 0) {
                    // An empty result shows the web view with true and hides the list layout.
                    showContentView();
                    ((CouponActivity) getActivity()).showWebView(true);
                    ((CouponActivity) getActivity()).hideListLayout();
                } else {
                    showErrorView();
                }
                resetListView();
            }
        });

    }

    @Override
    protected void setupAdapter() {
        couponAdapter = new CouponAdapter2(getActivity(), coupons, setupDone, footerVisible);
        couponListView.setAdapter(couponAdapter);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void hideFragment(Fragment fragment) {
        transaction = fragmentManager.beginTransaction();
        transaction.hide(fragment);
        // commitAllowingStateLoss lets the hide commit after the activity has saved its state; the
        // change may then be lost when that state is restored.
        transaction.commitAllowingStateLoss();
    }


    public void showFragment(Fragment fragment) {
        transaction = fragmentManager.beginTransaction();
        transaction.show(fragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void classifyCoupons(List<CouponBean> couponList) {
        // Clears every list and the counter so repeated loads do not accumulate entries.
        expiredCoupons.clear();
        usableCoupons.clear();
        pendingCoupons.clear();
        usedCoupons.clear();
        expiringSoonCount = 0;

        for (int i = 0; i < couponList.size(); i++) {
            CouponBean coupon = couponList.get(i);
            // Statuses other than 1, 3, 4 and 10 fall into no group and are left out of the built
            // list, though they still count toward expiringSoonCount when flagged.
            if (coupon.getStatus() == 1) {
                usableCoupons.add(coupon);
            } else if (coupon.getStatus() == 3) {
                expiredCoupons.add(coupon);
            } else if (coupon.getStatus() == 4) {
                pendingCoupons.add(coupon);
            } else if (coupon.getStatus() == 10) {
                usedCoupons.add(coupon);
            }
            // Counted independently of the status group, over every coupon returned.
            if (1 == coupon.getIsWillPxpire()) {
                expiringSoonCount += 1;
            }
        }

        if (usableCoupons.size() > 0) {
            hasUsableCoupons = true;
        }
    }
}
