package com.fenbetra.client.activity.bookcar;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKSearchListener;

/** The address found for BookCarQuickActivity's pick-up point goes into its order, which is then sent. */
class MapSearchListener implements MKSearchListener {
	private final BookCarQuickActivity activity;

	MapSearchListener(BookCarQuickActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult result, int error) {
	}

	@Override
	public void onGetAddrResult(MKAddrInfo result, int error) {
		if (error == 0)
			activity.order.setShangCheAddress(result.strAddr);
		activity.submitOrder();
	}
}
