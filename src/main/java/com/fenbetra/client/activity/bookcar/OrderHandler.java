package com.fenbetra.client.activity.bookcar;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.fenbetra.client.activity.bookcar.util.PlaceOrderUtil;
import com.fenbetra.client.bean.AddressBean;
import com.fenbetra.client.bean.EstimateResultFeeBean;
import com.fenbetra.client.bean.OrderDefaultCarTypesBean;

/**
 * PlaceOrder's results: the city's default car types (506), the location (201), the estimate
 * (508) and the airport or station chosen (510). Once both addresses are set, a picked address
 * asks for a new estimate.
 */
class OrderHandler extends Handler {
	private final PlaceOrder activity;

	OrderHandler(PlaceOrder activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		switch (msg.what) {
		case 506:
			String defaultCarTypes = ((OrderDefaultCarTypesBean) msg.obj).getDefaultCarTypes();
			if (!TextUtils.isEmpty(defaultCarTypes)) {
				activity.selectCarTypes(defaultCarTypes);
			}
			break;
		case 201:
			setAddress((AddressBean) msg.obj, 1);
			break;
		case 508:
			activity.estimateFee = (EstimateResultFeeBean) msg.obj;
			activity.refreshEstimates();
			break;
		case 510:
			AddressBean airport = (AddressBean) msg.obj;
			activity.order.setAirportId(airport.getAirportId());
			int serviceType = activity.order.getServiceType();
			setAddress(airport, serviceType == 3 || serviceType == 5 ? 1 : 2);
			break;
		}
	}

	private void setAddress(AddressBean address, int slot) {
		activity.order.setAddressToData(address, slot);
		(slot == 1 ? activity.getOnAddrView : activity.getOffAddrView).setText(address.getShort_address());
		if (!TextUtils.isEmpty(activity.getOnAddrView.getText())
				&& !TextUtils.isEmpty(activity.getOffAddrView.getText())) {
			PlaceOrderUtil.loadEstimates(activity, PlaceOrderUtil.toOrderInfoParams(activity.order, activity.passenger), this);
		}
	}
}
