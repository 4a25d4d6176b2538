package com.fenbetra.client.activity.payment;

import android.content.Context;

import com.fenbetra.client.auth.AjaxCheckCallBack;
import com.fenbetra.client.bean.UnionpayBean;

/**
 * The server's answer to paying the order: paid already (to the rating), or the third party to pay
 * through: WeChat's prepay, UnionPay's transaction number or Alipay.
 */
class PaySubmitCallback extends AjaxCheckCallBack<UnionpayBean> {
	private final AfterPaymentActivity activity;

	PaySubmitCallback(Context context, AfterPaymentActivity activity) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccessData(UnionpayBean result) {
		if (result.getStatus() != 1) {
			activity.showToast(result.getMsg());
		} else if (result.getPaid() == 1) {
			activity.goAppraise();
		} else if (result.getPrePayResult() != null) {
			activity.sendWxPay(result.getPrePayResult());
		} else if (result.getTn() != null) {
			activity.paymentTn = result.getTn();
			activity.payWithUnionPay();
		} else {
			activity.startOrderPay();
		}
	}
}
