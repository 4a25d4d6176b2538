/*
 * Fetches an order's coupon list from the server and acts on the result, either by moving the
 * current screen on or by sending a broadcast that carries the list. Both fetchers build the same
 * request (order id as a string plus the app version name). Both first check the network, and when
 * it is down they cast the passed Context to TitleBarActivity to show a toast and stop.
 * fetchCouponsForOrder uses hasAvailableCoupon to choose between the coupon picker and the
 * auto-send flow. isVersionNewer is a separate helper that compares dotted version strings segment
 * by segment.
 */
package com.fenbetra.client.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.TitleBarActivity;
import com.fenbetra.client.activity.common.ActivityHelper;
import com.fenbetra.client.activity.decide.SelectCouponActivity;
import com.fenbetra.client.bean.CouponBean;
import com.fenbetra.client.bean.SubmitOrderBean;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.base.api.AppConstants;

import app.http.HttpClient;
import app.http.HttpResponse;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponUtils {
    /**
     * 比较字符串版本大小
     */
    public static boolean isVersionNewer(String currentVersion, String versionMessage) {
        // A null current version is never newer, while a non-null current version compared with a
        // null one always counts as newer.
        if (currentVersion == null) {
            return false;
        } else if (currentVersion != null && versionMessage == null) {
            return true;
        } else {
            // Dots are turned into underscores before splitting, so "1.2_3" and "1.2.3" split
            // alike, and split("_") avoids the regex meaning that "." would have.
            currentVersion = currentVersion.replace(".", "_");
            versionMessage = versionMessage.replace(".", "_");
            String[] currentArray = currentVersion.split("_");
            String[] versionArray = versionMessage.split("_");
            if (AppConstants.appFlag) {
                Log.e("zfang", "currentArray = " + currentArray.length + ", versionArray = " + versionArray.length);
            }
            // Segments are compared as integers left to right and the first difference decides:
            // "2.10" vs "2.9" gives 10 > 9, true. If all shared segments match, a longer current
            // version wins ("1.2.1" vs "1.2" returns true at i = 2), while an equal or shorter one
            // ends the loop and returns false.
            for (int i = 0; i < currentArray.length; i++) {
                if (i >= versionArray.length) {
                    return true;
                }
                // A segment that is not a plain integer, including the empty one produced by
                // "1..2", makes Integer.valueOf throw NumberFormatException.
                int currentInt = Integer.valueOf(currentArray[i]);
                int versionInt = Integer.valueOf(versionArray[i]);
                if (currentInt > versionInt) {
                    return true;
                }
                if (currentInt < versionInt) {
                    return false;
                }
            }
        }
        return false;
    }


    /***
     * 获取orderId下的优惠券列表
     *
     * @param showType  展现类型 0 或 1
     * @param action    优惠券列表广播
     * @param showLoading 加载progress
     */
    public static void fetchCouponsForOrder(final Context context,
                                            final SubmitOrderBean orderInfo,
                                            final int showType,
                                            final String action,
                                            final boolean showLoading) {
        // With no network the method returns before any request or loading dialog, so no
        // navigation or broadcast follows; the toast cast requires the context to be a
        // TitleBarActivity.
        if (!CommonUtil2.isNetworkAvailable(context)) {
            ((TitleBarActivity) context).showToast(context.getResources().getString((R.string.app_withoutnetwork)));
            return;
        }
        String versionName = FenbeTraApplication.getInstance().getVersionName();
        Map<String, Object> map = new HashMap<String, Object>();
        // The parameter key "vesion" is used exactly as written, and renaming it changes the
        // request the server receives.
        map.put("orderId", orderInfo.getId() + "");
        map.put("vesion", versionName);
        // flag carries showType, so the server gets the same 0 or 1 that later selects the branch
        // in onSuccess.
        map.put("flag", showType + "");

        if (showLoading) {
            LoadingDialogUtils.showLoading(context, context.getResources().getString(R.string.app_loading));
        }

        HttpClient.getInstance().postAsync(ApiUrls.leadCouponsListUrl, map, CouponBean.class,
                new HttpClient.ResultCallback() {
                    @Override
                    public void onFailure(int statusCode, HttpResponse errorResponse) {
                        // On failure only the loading dialog is hidden; nothing is navigated or
                        // broadcast, so a showType 1 receiver gets no intent for this request.
                        if (showLoading) {
                            LoadingDialogUtils.hideLoading();
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, HttpResponse response) {
                        if (showLoading) {
                            LoadingDialogUtils.hideLoading();
                        }

                        @SuppressWarnings("unchecked")
                        List<CouponBean> couponList = (List<CouponBean>) response.getData();
                        // showType 0 opens SelectCouponActivity when at least one coupon has
                        // status 1, and otherwise starts the auto-send flow for the order. Either
                        // way the calling screen is then finished, which requires the context to
                        // be a TitleBarActivity.
                        if (showType == 0) {
                            if (couponList.size() > 0) {
                                //存在coupon列表
                                if (CouponUtils.hasAvailableCoupon(couponList)) {
                                    // 存在可用优惠券
                                    Intent intent = new Intent(context, SelectCouponActivity.class);
                                    intent.putExtra("forecastfee", orderInfo.getEstimateFee());
                                    intent.putExtra("isfromchoosedriver", true);
                                    //couponlist参数
                                    intent.putExtra("couponList", (Serializable) couponList);
                                    intent.putExtra("orderInfo", orderInfo);
                                    context.startActivity(intent);
                                } else {
                                    // 无可用优惠券
                                    Bundle b = new Bundle();
                                    b.putLong(ActivityHelper.EXTRA_ORDER_ID, orderInfo.getId());
                                    b.putBoolean(ActivityHelper.EXTRA_GO_ORDER_DETAIL, true);
                                    // The same Bundle (order id plus the go-to-detail flag) is
                                    // built in both no-usable-coupon cases and started with
                                    // request code 0.
                                    ActivityHelper.startAutoSendOrder((Activity) context, b, 0);
                                }
                            } else {
                                // 无优惠券
                                Bundle b = new Bundle();
                                b.putLong(ActivityHelper.EXTRA_ORDER_ID, orderInfo.getId());
                                b.putBoolean(ActivityHelper.EXTRA_GO_ORDER_DETAIL, true);
                                ActivityHelper.startAutoSendOrder((Activity) context, b, 0);
                            }
                            ((TitleBarActivity) context).finish();
                        }
                        else if (1 == showType) {
                            // showType 1 never navigates. It broadcasts on the given action and
                            // attaches couponList and orderInfo only for a non-empty list, so
                            // receivers must read a missing couponList extra as "no coupons". Any
                            // other showType does nothing once the dialog is hidden.
                            if (couponList.size() > 0) {
                                Intent intent = new Intent(action);
                                intent.putExtra("couponList", (Serializable) couponList);
                                intent.putExtra("orderInfo", orderInfo);
                                context.sendBroadcast(intent);
                            } else {
                                Intent intent = new Intent(action);
                                context.sendBroadcast(intent);
                            }
                        }
                    }
                });
    }

    /**
     * Works like showType 1 of fetchCouponsForOrder, but it uses a different URL, sends no flag,
     * shows no loading dialog, and also broadcasts on failure. As a result, the receiver for
     * action gets an intent whichever way the request ends.
     */
    public static void fetchCouponsAndBroadcast(final Context context,
                                                final SubmitOrderBean orderInfo,
                                                final String action) {
        if (!CommonUtil2.isNetworkAvailable(context)) {
            ((TitleBarActivity) context).showToast(context.getResources().getString((R.string.app_withoutnetwork)));
            return;
        }
        String versionName = FenbeTraApplication.getInstance().getVersionName();
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("orderId", orderInfo.getId() + "");
        map.put("vesion", versionName);
        HttpClient.getInstance().postAsync(ApiUrls.useCouponsListUrl, map, CouponBean.class, true, new HttpClient.ResultCallback() {

            @Override
            public void onFailure(int statusCode, HttpResponse errorResponse) {
                // Failure sends the same bare intent as an empty result, so receivers cannot tell
                // the two apart.
                Intent intent = new Intent(action);
                context.sendBroadcast(intent);
            }

            @Override
            public void onSuccess(int statusCode, HttpResponse response) {
                @SuppressWarnings("unchecked")
                List<CouponBean> couponList = (List<CouponBean>) response.getData();
                if (couponList.size() > 0) {
                    Intent intent = new Intent(action);
                    intent.putExtra("couponList", (Serializable) couponList);
                    intent.putExtra("orderInfo", orderInfo);
                    context.sendBroadcast(intent);
                } else {
                    Intent intent = new Intent(action);
                    context.sendBroadcast(intent);
                }
            }
        });
    }

    //判断是否存在可用优惠券
    public static boolean hasAvailableCoupon(List<CouponBean> couponList) {
        // Returns true as soon as one coupon has status 1, the state the inline comment marks as
        // usable; an empty list gives false.
        boolean hasCoupons = false;
        for (int i = 0; i < couponList.size(); i++) {
            CouponBean bean = couponList.get(i);
            if (1 == bean.getStatus()) {
                // 可用
                hasCoupons = true;
                break;
            }
        }
        return hasCoupons;
    }
}
