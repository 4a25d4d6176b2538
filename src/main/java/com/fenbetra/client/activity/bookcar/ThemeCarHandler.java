package com.fenbetra.client.activity.bookcar;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.fenbetra.client.activity.bookcar.util.PlaceOrderUtil;
import com.fenbetra.client.bean.AddressBean;
import com.fenbetra.client.bean.EstimateResultFeeBean;
import com.fenbetra.client.bean.ThemeCarInfoBean;

/**
 * Theme_Car's results: the theme car (511, or 512 when it could not be had), the location (201),
 * the estimate (508), the airport or station chosen (510) and a fixed start or end picked from
 * several (513, 514). Once both addresses are set, a picked address asks for a new estimate.
 */
class ThemeCarHandler extends Handler {
	private final Theme_Car activity;

	ThemeCarHandler(Theme_Car activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		switch (msg.what) {
		case 511:
			activity.themeCarInfo = (ThemeCarInfoBean) msg.obj;
			if (activity.themeCarInfo.getThemeCar() != null) {
				activity.applyThemeCar(activity.themeCarInfo.getThemeCar());
			} else {
				activity.showInitError();
			}
			break;
		case 512:
			activity.showInitError();
			break;
		case 201:
			setAddress((AddressBean) msg.obj, 1);
			break;
		case 508:
			activity.estimateResult = (EstimateResultFeeBean) msg.obj;
			activity.applyEstimates();
			break;
		case 510:
			AddressBean airport = (AddressBean) msg.obj;
			activity.order.setAirportId(airport.getAirportId());
			int serviceType = activity.order.getServiceType();
			setAddress(airport, serviceType == 3 || serviceType == 5 ? 1 : 2);
			break;
		case 513:
		case 514:
			AddressBean fixed = (AddressBean) msg.obj;
			activity.order.setAirportId(fixed.getAirportId());
			setAddress(fixed, msg.what == 513 ? 1 : 2);
			break;
		}
	}

	private void setAddress(AddressBean address, int slot) {
		activity.order.setAddressToData(address, slot);
		(slot == 1 ? activity.getOnAddrView : activity.getOffAddrView).setText(address.getShort_address());
		if (!TextUtils.isEmpty(activity.getOnAddrView.getText())
				&& !TextUtils.isEmpty(activity.getOffAddrView.getText())) {
			PlaceOrderUtil.estimateFeeWithParams(activity, String.valueOf(activity.themeCarId),
					PlaceOrderUtil.toOrderInfoParams(activity.order, activity.passenger), this);
		}
	}
}
