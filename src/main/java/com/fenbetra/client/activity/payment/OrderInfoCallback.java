package com.fenbetra.client.activity.payment;

import android.content.Context;

import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.auth.AjaxCheckCallBack;
import com.fenbetra.client.bean.CouponBean;
import com.fenbetra.client.bean.OrderBean;
import com.fenbetra.client.bean.ShowDriverBean;
import com.fenbetra.client.bean.data.AmountData;
import com.fenbetra.client.config.ApiUrls;

import java.util.HashMap;

import app.http.HttpClient;
import app.http.HttpResponse;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

/**
 * Takes the order as the server has it now, then the coupons the order may use (the coupon chosen
 * comes off the amount due) and the user's balance, and shows how the amount due splits between
 * the balance and a third party.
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
		FinalHttp finalHttp = new FinalHttp();
		finalHttp.addHeader("Cookie", "JSESSIONID=" + FenbeTraApplication.getInstance().getSessionId());
		AjaxParams params = new AjaxParams();
		params.put("orderId", String.valueOf(order.getId()));
		finalHttp.post(ApiUrls.SHOW_DRIVER, params, new AjaxCheckCallBack<ShowDriverBean>(activity) {
			@Override
			public void onSuccessData(ShowDriverBean status) {
				activity.couponList.clear();
				if (status.getCoupons() != null) {
					activity.couponList.addAll(status.getCoupons());
				}
				activity.usedAccountAmount = 0;
				activity.useCouponView.setText(activity.getString(R.string.order_detail_coupon_count, activity.couponList.size()));
				for (CouponBean coupon : activity.couponList) {
					if (String.valueOf(coupon.getId()).equals(activity.selectedCouponId)) {
						activity.usedAccountAmount = coupon.getMoney();
						activity.useCouponView.setText(coupon.getYhqName());
					}
				}
				activity.refreshAccountDisplay();
			}
		});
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
