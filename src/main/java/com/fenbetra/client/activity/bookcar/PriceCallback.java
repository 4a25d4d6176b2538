package com.fenbetra.client.activity.bookcar;

import android.text.Html;

import com.fenbetra.client.R;
import com.fenbetra.client.bean.EstimateResultFeeBean;
import com.fenbetra.client.bean.EstimatesData;
import com.fenbetra.client.bean.systemdata.CityCarTypes;

/**
 * New_Order_RightNow's priced trip: its time and distance are kept for the fee details, the fare
 * line shows the fare of the first car type picked (of the first estimated type while none is
 * picked), and the forecast (the coupon line) is asked for.
 */
public class PriceCallback {
	private final New_Order_RightNow activity;

	PriceCallback(New_Order_RightNow activity) {
		this.activity = activity;
	}

	public void onEvaluated(EstimateResultFeeBean result) {
		activity.totalTime = result.getTravelTime();
		activity.totalDistance = (int) result.getTravelMileage();
		String fare = "";
		if (result.getEstimatesData() != null && !result.getEstimatesData().isEmpty()) {
			fare = result.getEstimatesData().get(0).getTotalPrice();
			for (CityCarTypes type : activity.carTypes) {
				if (type.getIsSelected() == 1) {
					fare = fareOf(result, type);
					break;
				}
			}
		}
		activity.feeText.setText(Html.fromHtml(String.format(
				activity.getString(R.string.cartype_txt_forecastwithcolor), fare)));
		activity.requestForecast();
	}

	private String fareOf(EstimateResultFeeBean result, CityCarTypes type) {
		for (EstimatesData data : result.getEstimatesData()) {
			if (data.getCarType() == type.getCityCarTypes_id()) {
				return data.getTotalPrice();
			}
		}
		return "";
	}
}
