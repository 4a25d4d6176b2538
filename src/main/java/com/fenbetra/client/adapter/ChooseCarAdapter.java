package com.fenbetra.client.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.fenbetra.client.bean.systemdata.CityCarTypes;

import java.util.List;

/**
 * The car types of the car type chooser (New_ChooseCar_Activity), one checked row a type; a tap
 * selects or clears a type in the list handed back. With a drop-off the row shows the estimate.
 */
public class ChooseCarAdapter extends BaseAdapter {

	private final Activity activity;
	private final List<CityCarTypes> carTypes;
	private final boolean withDropOff;

	public ChooseCarAdapter(Activity activity, List<CityCarTypes> carTypes, int orderType, boolean withDropOff) {
		this.activity = activity;
		this.carTypes = carTypes;
		this.withDropOff = withDropOff;
	}

	@Override
	public int getCount() {
		return carTypes == null ? 0 : carTypes.size();
	}

	@Override
	public Object getItem(int position) {
		return carTypes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final CityCarTypes carType = carTypes.get(position);
		final CheckedTextView row = convertView != null ? (CheckedTextView) convertView
				: (CheckedTextView) activity.getLayoutInflater().inflate(
						android.R.layout.simple_list_item_multiple_choice, parent, false);
		String price = carType.getEstimateTotallPrice();
		row.setText(withDropOff && price != null && price.length() > 0
				? carType.getName() + "  约" + price + "元" : carType.getName());
		row.setChecked(carType.getIsSelected() == CityCarTypes.ISSELECTED_YES);
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				carType.setIsSelected(row.isChecked() ? CityCarTypes.ISSELECTED_NO : CityCarTypes.ISSELECTED_YES);
				notifyDataSetChanged();
			}
		});
		return row;
	}
}
