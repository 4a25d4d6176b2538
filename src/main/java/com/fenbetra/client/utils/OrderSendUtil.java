package com.fenbetra.client.utils;

import android.app.Activity;
import android.content.Intent;

import com.fenbetra.client.bean.BaseBean;
import com.fenbetra.client.bean.SubmitOrderBean;
import com.fenbetra.client.config.ApiUrls;

import java.util.HashMap;
import java.util.Map;

import app.http.HttpClient;
import app.http.HttpResponse;

/**
 * Sends an order on to the dispatchers (transferUrl), urgent 1 for a manual dispatch; the outcome is
 * broadcast as the action given, with the server's "status" and "msg".
 */
public class OrderSendUtil {

	public static void sendOrder(final Activity activity, SubmitOrderBean order, int urgent, final String action) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("orderId", String.valueOf(order.getId()));
		params.put("urgent", String.valueOf(urgent));
		HttpClient.getInstance().postAsync(ApiUrls.transferUrl, params, BaseBean.class, new HttpClient.ResultCallback() {
			@Override
			public void onSuccess(int requestId, HttpResponse response) {
				BaseBean result = (BaseBean) response.getData();
				activity.sendBroadcast(new Intent(action).putExtra("status", result.getStatus()).putExtra("msg", result.getMsg()));
			}

			@Override
			public void onFailure(int requestId, HttpResponse response) {
				activity.sendBroadcast(new Intent(action).putExtra("status", 0).putExtra("msg", response.getMessage()));
			}
		});
	}
}
