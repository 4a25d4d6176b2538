package com.fenbetra.client.activity.bookcar;

import android.os.Handler;
import android.os.Message;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.fragement.BookingState;
import com.fenbetra.client.bean.AddressBean;
import com.fenbetra.client.utils.LoadingDialogUtils;

/**
 * New_Order_RightNow's messages: the located address (201) becomes the pick-up, a failed location
 * (204) is told, and once a changed city's data is saved (604) its car types are loaded and the
 * trip priced again.
 */
class RightNowHandler extends Handler {
	private final New_Order_RightNow activity;

	RightNowHandler(New_Order_RightNow activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 201:
			LoadingDialogUtils.dismiss();
			AddressBean address = (AddressBean) msg.obj;
			BookingState.startAddress = address;
			BookingState.isStartSelected = true;
			BookingState.isEndSelected = false;
			activity.submitOrder.setAddressToData(address, 1);
			activity.startText.setText(address.getShort_address());
			break;
		case 204:
			LoadingDialogUtils.dismiss();
			activity.showToast(activity.getString(R.string.mainfragment_msg_request_location_fail));
			break;
		case 604:
			activity.loadCarTypes(activity.serviceType);
			activity.priceCalculator.evaluate(activity.submitOrder, activity.carTypes, activity);
			break;
		default:
		}
	}
}
