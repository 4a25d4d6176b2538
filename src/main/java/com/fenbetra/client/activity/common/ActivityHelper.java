/*
 * Launches order-related pages from any Activity: every helper funnels into start or
 * startForResult, which build an explicit Intent for the target class, add the caller's flags and
 * copy the caller's Bundle as extras. The EXTRA_ constants are the keys callers put into that
 * Bundle.
 */
package com.fenbetra.client.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fenbetra.client.activity.decide.AutoSendOrderActivity;
import com.fenbetra.client.activity.order.CancelOrderActivity;
import com.fenbetra.client.activity.order.OrderShareActivity;

/*
 * 订单相关页面的跳转工具类
 * 
 * 	 * 自动派单的逻辑
 *   * 取消订单的逻辑
 *   * 订单的分享逻辑
 */
public class ActivityHelper {
	private static String TAG = "ActivityHelperUtil";
	//订单ID
    public static String EXTRA_ORDER_ID = "ORDER_ID";
    //是否查看该订单
    public static String EXTRA_GO_ORDER_DETAIL = "GO_ORDER_DETAIL";
    //是否包车
    public static String EXTRA_IS_BAOCHE = "is_BaoChe";
    public static String EXTRA_SOURCE = "source";
    public static String EXTRA_CANCEL_ORDER_FEE_BEAN = "CancelOrderForFeeDeductionBean";
    public static String EXTRA_ORDER_INFO = "OrderInfo";
    /** The names the order list (order.OrderListActivity) gives the same keys. */
    public static String KEY_ORDER_ID = EXTRA_ORDER_ID, KEY_FROM_LIST = EXTRA_GO_ORDER_DETAIL, KEY_SOURCE = EXTRA_SOURCE;
    
    /**
     * 带参数和flags跳转到指定页面
     */
	public static void start(Activity from, Bundle bu, int flags,
			Class<?> toClass) {
		// Passing 0 as flags adds no flags; the target page reads its inputs from the Bundle
		// copied in here.
		Intent intent = new Intent(from, toClass);
		intent.addFlags(flags);
		intent.putExtras(bu);
		from.startActivity(intent);
	}
	
	/**
	 * 跳转到自动派单页
	 */
	public static void startAutoSendOrder(Activity from, Bundle bu, int flags) {
		start(from,bu,flags,AutoSendOrderActivity.class);
	}
	
	//跳转到订单分享页
	public static void startOrderShare(Activity from, Bundle bu, int flags) {
		start(from,bu,flags,OrderShareActivity.class);
	}
	
	/**
	 * 带参数和flags跳转到指定页面，并等待返回结果
	 */
	public static void startForResult(Activity from, Bundle bu, int flags, Class<?> toClass, int requestCode) {
		Intent intent = new Intent(from, toClass);
		intent.addFlags(flags);
		intent.putExtras(bu);
		// The result comes back to from's onActivityResult tagged with requestCode, which lets the
		// caller tell this page's result apart from others.
		from.startActivityForResult(intent,requestCode);
	}
	
	/**
	 * 取消订单
	 */
	public static void startCancelOrder(Activity from, Bundle bu, int flags) {
		start(from,bu,flags,CancelOrderActivity.class);
	}

	public static void startCancelOrderForResult(Activity from, Bundle bu, int flags, int requestCode) {
		startForResult(from, bu, flags, CancelOrderActivity.class, requestCode);
	}

}
