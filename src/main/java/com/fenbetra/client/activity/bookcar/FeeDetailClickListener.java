package com.fenbetra.client.activity.bookcar;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fenbetra.client.bean.SubmitOrderBean;
import com.fenbetra.client.bean.data.EavluationData;
import com.fenbetra.client.bean.systemdata.CityCarTypes;
import com.fenbetra.client.utils.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The fee line of BookCarQuickActivity: opens the fee details of its order's trip for every car type. */
class FeeDetailClickListener implements View.OnClickListener {
	private final BookCarQuickActivity activity;

	FeeDetailClickListener(BookCarQuickActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		open(activity, activity.order, activity.carTypes);
	}

	/** Opens FeeDetail for the order's trip once it has a car type and a time. */
	static void open(Activity activity, SubmitOrderBean order, List<CityCarTypes> carTypes) {
		if (!CommonUtils.isOrderValid(activity, order))
			return;
		EavluationData data = new EavluationData();
		data.setCityId(order.getCityId());
		data.setServiceType(order.getServiceType());
		data.setCartypeid(order.getCarTypeId());
		data.setDatatimestr(order.getShangCheTime());
		data.setStartAddress(order.getDataToAddress(SubmitOrderBean.ONCAR));
		data.setEndAddress(order.getDataToAddress(SubmitOrderBean.OFFCAR));
		Intent intent = new Intent(activity, FeeDetail.class);
		intent.putExtra("data", data);
		intent.putExtra("list", (Serializable) new ArrayList<CityCarTypes>(carTypes));
		activity.startActivity(intent);
	}
}
