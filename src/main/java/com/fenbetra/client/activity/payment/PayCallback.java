package com.fenbetra.client.activity.payment;

import android.content.Context;

import com.fenbetra.client.R;
import com.fenbetra.client.auth.AjaxCheckCallBack;
import com.fenbetra.client.bean.UnionpayBean;

/** The server's answer to paying the order: paid tells the result, anything else shows its message. */
class PayCallback extends AjaxCheckCallBack<UnionpayBean> {
	private final PaymentActivity activity;

	PayCallback(Context context, PaymentActivity activity) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccessData(UnionpayBean result) {
		if (result.getStatus() == 1 && result.getPaid() == 1) {
			new PayResultDialog2(activity).show(activity, activity.getString(R.string.payment_notice_payresult),
					activity.getString(R.string.acconut_notice_paysuccess));
		} else {
			activity.showToast(result.getMsg());
		}
	}
}
