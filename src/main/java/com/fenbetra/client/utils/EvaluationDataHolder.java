package com.fenbetra.client.utils;

import android.app.Activity;

import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.activity.bookcar.PriceCallback;
import com.fenbetra.client.auth.AjaxCheckCallBack;
import com.fenbetra.client.bean.EstimateResultFeeBean;
import com.fenbetra.client.bean.SubmitOrderBean;
import com.fenbetra.client.bean.data.EavluationData;
import com.fenbetra.client.bean.systemdata.CityCarTypes;
import com.fenbetra.client.config.ApiUrls;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

/**
 * The estimate input (EavluationData) that an older booking screen hands on to the fare screen;
 * evaluate prices an order's trip on the estimate service and hands the answer to the listener.
 */
public class EvaluationDataHolder {
	private EavluationData data;
	private PriceCallback listener;

	public EavluationData getData() {
		return data;
	}

	public void setListener(PriceCallback listener) {
		this.listener = listener;
	}

	/** An order without a drop-off has no trip to price, and nothing is asked. */
	public void evaluate(SubmitOrderBean order, List<CityCarTypes> carTypes, Activity activity) {
		if (order.getXiaCheLat() == 0) {
			return;
		}
		FinalHttp http = new FinalHttp();
		http.addHeader("Cookie", "JSESSIONID=" + FenbeTraApplication.getInstance().getSessionId());
		AjaxParams params = new AjaxParams();
		params.put("cityId", String.valueOf(order.getCityId()));
		params.put("serviceType", String.valueOf(order.getServiceType()));
		params.put("shangCheTime", order.getShangCheTime());
		params.put("shangCheLat", String.valueOf(order.getShangCheLat()));
		params.put("shangCheLng", String.valueOf(order.getShangCheLng()));
		params.put("xiaCheLat", String.valueOf(order.getXiaCheLat()));
		params.put("xiaCheLng", String.valueOf(order.getXiaCheLng()));
		http.post(ApiUrls.ESTIMATE, params, new AjaxCheckCallBack<EstimateResultFeeBean>(activity) {
			@Override
			public void onSuccessData(EstimateResultFeeBean result) {
				if (listener != null && result.getStatus() == 1) {
					listener.onEvaluated(result);
				}
			}
		});
	}
}
