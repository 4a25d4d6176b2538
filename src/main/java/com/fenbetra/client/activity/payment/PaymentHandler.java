package com.fenbetra.client.activity.payment;

import android.os.Handler;
import android.os.Looper;

/** The payment screen's handler on the main thread; its poll task hands messages to it. */
class PaymentHandler extends Handler {
	PaymentHandler(PaymentActivity activity) {
		super(Looper.getMainLooper());
	}
}
