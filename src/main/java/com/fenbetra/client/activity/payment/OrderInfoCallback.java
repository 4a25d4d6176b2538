package com.fenbetra.client.activity.payment;

import android.content.Context;

import com.fenbetra.client.auth.AjaxCheckCallBack;
import com.fenbetra.client.bean.OrderBean;
import com.fenbetra.client.bean.data.AmountData;
import com.fenbetra.client.config.ApiUrls;

import java.util.HashMap;

import app.http.HttpClient;
import app.http.HttpResponse;

/**
 * Takes the order as the server has it now, then the user's balance, and shows how the amount due
 * splits between the balance and a third party.
 */
class OrderInfoCallback extends AjaxCheckCallBack<OrderBean> {
	private final AfterPaymentActivity activity;

	OrderInfoCallback(Context context, AfterPaymentActivity activity) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccessData(OrderBean order) {
		activity.orderBean = order;
		activity.payOrder.setPrice(order.getTotalPrice() - order.getAlreadyPay());
		HttpClient.getInstance().postAsync(ApiUrls.ACCOUNT_AMOUNT, new HashMap<String, Object>(), AmountData.class,
				new HttpClient.ResultCallback() {
					@Override
					public void onSuccess(int requestId, HttpResponse response) {
						activity.amountData = (AmountData) response.getData();
						activity.accountBalance = activity.amountData.getTotleMoney();
						activity.refreshAccountDisplay();
						activity.loadPayConfig();
					}

					@Override
					public void onFailure(int requestId, HttpResponse response) {
						activity.showToast(response.getMessage());
					}
				});
	}
}
