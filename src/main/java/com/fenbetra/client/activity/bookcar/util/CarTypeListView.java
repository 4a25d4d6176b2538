package com.fenbetra.client.activity.bookcar.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.fragement.BookingState;
import com.fenbetra.client.auth.AjaxCheckCallBack;
import com.fenbetra.client.bean.AddressBean;
import com.fenbetra.client.bean.EstimateResultFeeBean;
import com.fenbetra.client.bean.EstimatesData;
import com.fenbetra.client.bean.SubmitOrderBean;
import com.fenbetra.client.bean.systemdata.CityCarTypes;
import com.fenbetra.client.config.ApiUrls;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

/**
 * The city's car types on an older booking screen, one row each; a tap picks the order's type. On
 * "car.fee" (sent by BookcarHandler) the order takes BookingState's drop-off and the estimate
 * service prices the trip for every type.
 */
public class CarTypeListView extends BroadcastReceiver implements View.OnClickListener {
	private final Activity activity;
	private final LinearLayout layout;
	private final List<CityCarTypes> carTypes;
	private final int serviceType;
	private final SubmitOrderBean order;
	private final TextView infoView;
	private final List<TextView> rows = new ArrayList<TextView>();
	private int selectedIndex = 0;
	private EstimateResultFeeBean estimate;

	/** start fills the order's pick-up only where the screen has set none; end is its drop-off. */
	public CarTypeListView(Activity activity, LinearLayout layout, List<CityCarTypes> carTypes, AddressBean start,
			AddressBean end, int serviceType, SubmitOrderBean order, TextView infoView) {
		this.activity = activity;
		this.layout = layout;
		this.carTypes = carTypes;
		this.serviceType = serviceType;
		this.order = order;
		this.infoView = infoView;
		if (start != null && order.getShangCheLat() == 0)
			order.setAddressToData(start, SubmitOrderBean.ONCAR);
		if (end != null)
			order.setAddressToData(end, SubmitOrderBean.OFFCAR);
	}

	public void initViews() {
		for (int i = 0; i < carTypes.size(); i++) {
			TextView row = new TextView(activity);
			row.setPadding(16, 16, 16, 16);
			row.setTag(i);
			row.setOnClickListener(this);
			rows.add(row);
			layout.addView(row);
		}
		select(0);
		activity.registerReceiver(this, new IntentFilter("car.fee"));
		if (order.getXiaCheLat() != 0)
			requestFares();
	}

	@Override
	public void onClick(View v) {
		select((Integer) v.getTag());
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		estimate = null;
		if (BookingState.endAddress == null) {
			show();
		} else {
			order.setAddressToData(BookingState.endAddress, SubmitOrderBean.OFFCAR);
			requestFares();
		}
	}

	private void requestFares() {
		FinalHttp http = new FinalHttp();
		http.addHeader("Cookie", "JSESSIONID=" + FenbeTraApplication.getInstance().getSessionId());
		AjaxParams params = new AjaxParams();
		params.put("cityId", String.valueOf(order.getCityId()));
		params.put("serviceType", String.valueOf(serviceType));
		params.put("shangCheTime", order.getShangCheTime());
		params.put("shangCheLat", String.valueOf(order.getShangCheLat()));
		params.put("shangCheLng", String.valueOf(order.getShangCheLng()));
		params.put("xiaCheLat", String.valueOf(order.getXiaCheLat()));
		params.put("xiaCheLng", String.valueOf(order.getXiaCheLng()));
		http.post(ApiUrls.ESTIMATE, params, new AjaxCheckCallBack<EstimateResultFeeBean>(activity) {
			@Override
			public void onSuccessData(EstimateResultFeeBean result) {
				estimate = result.getStatus() == 1 ? result : null;
				show();
			}
		});
	}

	private void select(int index) {
		selectedIndex = index;
		order.setCarTypeId((int) carTypes.get(index).getCityCarTypes_id());
		show();
	}

	/** Each row shows its type's fare once estimated; the picked row is marked, its fare below the list. */
	private void show() {
		for (int i = 0; i < rows.size(); i++) {
			String fare = fareOf(carTypes.get(i));
			rows.get(i).setText((i == selectedIndex ? "● " : "○ ") + carTypes.get(i).getName()
					+ (fare == null ? "" : "  " + fare + "元"));
		}
		String fare = fareOf(carTypes.get(selectedIndex));
		infoView.setText(fare == null ? "" : String.format(activity.getString(R.string.forecast_money), fare));
	}

	private String fareOf(CityCarTypes type) {
		if (estimate != null && estimate.getEstimatesData() != null)
			for (EstimatesData data : estimate.getEstimatesData())
				if (data.getCarType() == type.getCityCarTypes_id())
					return data.getTotalPrice();
		return null;
	}

	public boolean isCalculated() {
		return estimate != null;
	}

	public String getLikeCarType() {
		return String.valueOf(carTypes.get(selectedIndex).getCityCarTypes_id());
	}

	public void destroy() {
		activity.unregisterReceiver(this);
	}
}
