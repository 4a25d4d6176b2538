package com.fenbetra.client.activity.bookcar;

import android.content.Context;

import com.fenbetra.client.auth.AjaxCheckCallBack;
import com.fenbetra.client.bean.data.DriverPosData;

/** The driver's position for MapInfoActivity: its marker moves there. */
class DriverLocationCallback extends AjaxCheckCallBack<DriverPosData> {
	private final MapInfoActivity activity;

	DriverLocationCallback(Context context, MapInfoActivity activity) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccessData(DriverPosData position) {
		if (position.getLat() > 0) {
			activity.showMarker(position.getLat(), position.getLng(), 3);
		}
	}
}
