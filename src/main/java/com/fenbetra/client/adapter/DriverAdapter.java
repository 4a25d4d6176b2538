/*
 * Shows a list of drivers, one row each with avatar, name, car type and brand, and a rating
 * percentage; tapping a row opens the driver detail screen. Avatars load through a FinalBitmap
 * instance created once per adapter. The driver list is held by reference and replaced through
 * setDrivers. The selectable flag is only stored and read back; getView does not use it.
 */
package com.fenbetra.client.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.order.NewDriverInfoActivity;
import com.fenbetra.client.bean.DriverBean;
import com.fenbetra.client.utils.CommonUtil2;
import com.fenbetra.client.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class DriverAdapter extends BaseAdapter{
	
	
	private LayoutInflater inflater;
	private List<DriverBean> drivers = new ArrayList<DriverBean>();
	private FinalBitmap imageLoader;
	private boolean selectable = false;
	private Context context;
	
	public DriverAdapter(Context context,List<DriverBean> driverBeans){
		inflater = LayoutInflater.from(context);
		this.context = context;
		// The field's initial empty list is replaced by the caller's list. A null list shows as
		// zero rows.
		drivers = driverBeans;
		imageLoader = FinalBitmap.create(context);
	}
	
	@Override
	public int getCount() {
		return null == drivers ? 0 : drivers.size();
	}

	@Override
	public Object getItem(int position) {
		return drivers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		final DriverBean b = drivers.get(position);
		if(convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.new_item_driver, null);
			holder.avatarView = (CircleImageView) convertView.findViewById(R.id.item_driver_img);
			holder.nameView = (TextView) convertView.findViewById(R.id.item_driver_name);
			holder.carInfoView = (TextView) convertView.findViewById(R.id.item_car_info);
			holder.goodView = (TextView) convertView.findViewById(R.id.item_good);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.nameView.setText(b.getSiJiName());
		// Missing type or brand names turn into empty strings, so a driver with only a brand shows
		// as " Brand" rather than "null Brand".
		holder.carInfoView.setText(CommonUtil2.nullToEmpty(b.getCarTypeName())+" "+ CommonUtil2.nullToEmpty(b.getBrandName()));
		// The star rate is shown as it is with a percent sign added; a rate of 98 reads "98%".
		holder.goodView.setText(b.getStarRate()+"%");
		
		// Clearing the image for a blank URL stops a reused row from still showing the previous
		// driver's avatar.
		if(CommonUtil2.isBlank(b.getHeadPicUrl())){
			holder.avatarView.setImageDrawable(null);
		}else{
			imageLoader.display(holder.avatarView, b.getHeadPicUrl());
		}
		
		// The listener is set again on every bind so it captures this row's driver. A reused row
		// would otherwise open the driver it last showed.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,NewDriverInfoActivity.class);
				// NewDriverInfoActivity receives the driver id and order count as extras.
				intent.putExtra("driverId", b.getSiJiId());
				intent.putExtra("orderTimes", b.getOrderTimes());
				context.startActivity(intent);
			}
		});
		return convertView;
	}
	
	private static class ViewHolder{
		public CircleImageView avatarView;
		public TextView nameView;
		public TextView carInfoView;
		public TextView goodView;
	}
	
	public void setDrivers(List<DriverBean> drivers){
		this.drivers = drivers;
		notifyDataSetChanged();
	}

	public boolean isSelectable() {
		return selectable;
	}

	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}

}
