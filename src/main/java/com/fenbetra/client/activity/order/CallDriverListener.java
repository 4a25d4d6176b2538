package com.fenbetra.client.activity.order;

/** The phone icon's call: the same question as the call button's. */
class CallDriverListener extends CallDriverDialog2 {

	CallDriverListener(OrderInfoActivity activity) {
		super(activity);
	}
}
