/*
 * Queries the server for a payment's result and reacts in the calling Activity.
 * scheduleCheckPayResult waits five seconds on a new thread, then calls checkPayResult.
 * checkPayResult posts the pay id asynchronously and, on success, finishes the Activity or sends
 * broadcasts depending on the returned status. Both callbacks dismiss the LoadingDialogUtils
 * dialog.
 */
package com.fenbetra.client.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.TitleBarActivity;
import com.fenbetra.client.bean.CheckChargeResultBean;
import com.fenbetra.client.config.ApiUrls;

import app.http.HttpClient;
import app.http.HttpResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 和支付相关的工具类
 *
 */
public class PayUtil {

    /**
     * 检查支付结果
     * @param activity 活动
     * @param payId 支付Id
     * @param resultCode 不为0时检查完支付结果后finish当前界面
     */
    public static void checkPayResult(final Activity activity, long payId, final int resultCode) {
        Map<String, Object> values = new HashMap<>();
        // The id is sent as a decimal string under "payMainId".
        values.put("payMainId",payId+"");
        HttpClient.getInstance().postAsync(ApiUrls.queryOrderPayResultUrl, values, CheckChargeResultBean.class, new
                HttpClient.ResultCallback() {
            @Override
            public void onFailure(int code, HttpResponse result) {
                // A failed request only dismisses the dialog; no retry happens.
                LoadingDialogUtils.dismiss();
            }
            @Override
            public void onSuccess(int code, HttpResponse result) {
                LoadingDialogUtils.dismiss();
                CheckChargeResultBean chargeResultBean = (CheckChargeResultBean) result.getData();
                if (chargeResultBean != null) {
                    // Runs before the status checks whenever data came back, so a nonzero
                    // resultCode finishes the Activity for any status; it also needs the Activity
                    // to be a TitleBarActivity.
                    if (resultCode != 0) {
                        ((TitleBarActivity) activity).finish();
                    }
                    // Status 1 sends "com.pay" and then "com.orderpay", the latter carrying
                    // retcode 0.
                    if (chargeResultBean.getStatus() == 1) {
                        Intent intent = new Intent("com.orderpay");
                        Intent intent1 = new Intent("com.pay");
                        intent.putExtra("retcode", 0);
                        activity.sendBroadcast(intent1);
                        activity.sendBroadcast(intent);
                    }
                    // Status 2 finishes the Activity whatever resultCode was.
                    if (chargeResultBean.getStatus() == 2) {
                        activity.finish();
                    }
                }
            }
        });
    }

    /**
     * 延迟5秒检测支付结果
     */
    public static void scheduleCheckPayResult(final Activity activity, final long payId,final int resultCode) {
        new Thread() {
            @Override
            public void run() {
                try {
                    // Sleeps on this background thread rather than the caller's, so the UI is not
                    // blocked during the 5000 ms wait.
                    Thread.sleep(5000);
                    PayUtil.checkPayResult(activity, payId, resultCode);
                    Thread.currentThread().interrupt();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Thread.currentThread().interrupt();
                    LoadingDialogUtils.dismiss();
                }
            }
        }.start();
    }

    /**
     * 支付结果提示对话框
     * @param notice 提示内容
     * @param context 上下文
     */
    private static void showPayResultNotice(final String notice,Context context){
        // Shows a dialog with only a confirm button; confirming just logs the notice.
        new AlertDialogHelper(){
            @Override
            public void onConfirm() {
                Log.v("PayUtil",notice);
            }
        }.showConfirmDialogNoCancel(context, context.getResources().getString(R.string.acconut_notice_payresult), notice);
    }
}
