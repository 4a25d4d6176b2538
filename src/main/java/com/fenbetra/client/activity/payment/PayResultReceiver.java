package com.fenbetra.client.activity.payment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fenbetra.client.R;

/** A payment made outside this screen (WeChat, Alipay) reports its "pay_result": it is shown. */
class PayResultReceiver extends BroadcastReceiver {
	private final AfterPaymentActivity activity;

	PayResultReceiver(AfterPaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String payResult = intent.getStringExtra("pay_result");
		int message = "success".equalsIgnoreCase(payResult) ? R.string.acconut_notice_paysuccess
				: "cancel".equalsIgnoreCase(payResult) ? R.string.payment_notice_usercancel
				: R.string.acconut_notice_payfail;
		new PayResultDialog(activity, payResult).showNotice(activity,
				activity.getString(R.string.payment_notice_payresult), activity.getString(message));
		activity.loadOrder();
	}
}
