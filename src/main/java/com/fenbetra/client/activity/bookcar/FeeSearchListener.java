package com.fenbetra.client.activity.bookcar;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKRoutePlan;
import com.baidu.mapapi.search.MKSearchListener;
import com.fenbetra.client.R;
import com.fenbetra.client.utils.LoadingDialogUtils;

/**
 * FeeDetail's route search: the planned drive, scaled by the mileage and time ratios, is handed to
 * the fee list, and then every car type's fee is read.
 */
public class FeeSearchListener implements MKSearchListener {

	private final FeeDetail feeDetail;

	public FeeSearchListener(FeeDetail feeDetail) {
		this.feeDetail = feeDetail;
	}

	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult result, int error) {
		if (error != 0 || result == null || result.getNumPlan() == 0) {
			LoadingDialogUtils.dismissProgress();
			feeDetail.showToast(feeDetail.getString(R.string.app_withoutnetwork));
			return;
		}
		MKRoutePlan plan = result.getPlan(0);
		feeDetail.adapter.setRoute(plan.getDistance() / 1000.0 * feeDetail.mileageRatio,
				plan.getTime() / 60.0 * feeDetail.timeRatio);
		feeDetail.queryAllFees();
	}

	@Override
	public void onGetAddrResult(MKAddrInfo result, int error) {
	}
}
