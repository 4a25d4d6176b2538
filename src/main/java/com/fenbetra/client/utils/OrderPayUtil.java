package com.fenbetra.client.utils;

import android.app.Activity;
import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.fenbetra.client.activity.payment.AfterPaymentActivity;
import com.fenbetra.client.bean.OrderBean;
import com.fenbetra.client.bean.PayOrderBean;
import com.fenbetra.client.bean.SubmitOrderBean;
import com.fenbetra.client.bean.UnionpayBean;
import com.fenbetra.client.config.ApiUrls;

import java.util.HashMap;
import java.util.Map;

import app.http.HttpClient;
import app.http.HttpResponse;

/**
 * Pays an order through Alipay: the server gives the order's Alipay string (newPayOrderUrl), the
 * Alipay SDK pays it, and the outcome is broadcast as the action given, its "pay_result" success,
 * cancel or fail. startPayment opens the payment screen for an order, at its estimate.
 */
public class OrderPayUtil {

	public static void pay(final Activity activity, SubmitOrderBean order, final String action) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("orderId", String.valueOf(order.getId()));
		params.put("thirdPartPay", "ALIPAY");
		HttpClient.getInstance().postAsync(ApiUrls.ORDER_PAY_URL, params, UnionpayBean.class, new HttpClient.ResultCallback() {
			@Override
			public void onSuccess(int requestId, HttpResponse response) {
				final String orderInfo = ((UnionpayBean) response.getData()).getOrderInfo();
				new Thread(new Runnable() {
					@Override
					public void run() {
						String status = new PayTask(activity).payV2(orderInfo, true).get("resultStatus");
						String result = "9000".equals(status) ? "success" : "6001".equals(status) ? "cancel" : "fail";
						activity.sendBroadcast(new Intent(action).putExtra("pay_result", result));
					}
				}).start();
			}

			@Override
			public void onFailure(int requestId, HttpResponse response) {
				activity.sendBroadcast(new Intent(action).putExtra("pay_result", "fail"));
			}
		});
	}

	/** The way and action (0 and "" from the waiting screen) are the payment screen's own choice there. */
	public static void startPayment(Activity activity, SubmitOrderBean order, int payWay, String action) {
		OrderBean orderBean = new OrderBean();
		orderBean.setId(order.getId());
		orderBean.setCityId(order.getCityId());
		PayOrderBean payOrder = new PayOrderBean();
		payOrder.setId(order.getId());
		payOrder.setCityId(order.getCityId());
		payOrder.setPrice(order.getEstimateFee() == null ? 0 : Double.parseDouble(order.getEstimateFee()));
		activity.startActivity(new Intent(activity, AfterPaymentActivity.class)
				.putExtra("OrderInfo", orderBean).putExtra("payorder", payOrder));
	}
}
