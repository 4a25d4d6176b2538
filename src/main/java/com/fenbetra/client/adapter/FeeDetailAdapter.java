package com.fenbetra.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenbetra.client.R;
import com.fenbetra.client.bean.data.EavluationData;
import com.fenbetra.client.bean.systemdata.CityCarTypes;
import com.fenbetra.client.bean.systemdata.Fees;

import java.util.List;

/**
 * FeeDetail's list: a row per fee with its car type's name and the trip's estimate, the starting
 * price plus the kilometres and minutes beyond the package at the fee's prices.
 */
public class FeeDetailAdapter extends BaseAdapter {

	private final Context context;
	private final List<Fees> fees;
	private final List<CityCarTypes> carTypes;
	private double km, minutes;

	public FeeDetailAdapter(Context context, List<Fees> fees, EavluationData evaluationData, List<CityCarTypes> carTypes) {
		this.context = context;
		this.fees = fees;
		this.carTypes = carTypes;
	}

	/** The trip's length in kilometres and its time in minutes. */
	public void setRoute(double km, double minutes) {
		this.km = km;
		this.minutes = minutes;
	}

	@Override
	public int getCount() {
		return fees.size();
	}

	@Override
	public Object getItem(int position) {
		return fees.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.fee_detail_item, parent, false);
		}
		Fees fee = fees.get(position);
		String name = "";
		for (CityCarTypes carType : carTypes) {
			if (carType.getCityCarTypes_id() == (long) fee.getCarTypeId()) {
				name = carType.getName();
			}
		}
		boolean isPackage = fee.getIsPackage() == 1;
		double price = fee.getDayStartingPrice()
				+ Math.max(0, km - (isPackage ? fee.getPackageKm() : 0)) * fee.getDayPerPrice()
				+ Math.max(0, minutes - (isPackage ? fee.getPackageTime() : 0)) * fee.getTimePrice();
		((TextView) convertView.findViewById(R.id.fee_item_name)).setText(name);
		((TextView) convertView.findViewById(R.id.fee_item_price)).setText(
				String.format(context.getString(R.string.forecast_money), (int) Math.round(price)));
		return convertView;
	}
}
