/*
 * Shows a list of address beans in a list view, one text row per bean holding the bean's address.
 * The caller's list is held by reference and can be swapped through setAddresses, which asks the
 * view to redraw.
 */
package com.fenbetra.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenbetra.client.R;
import com.fenbetra.client.bean.ThemeCarAddrBean;

import java.util.ArrayList;
import java.util.List;

public class AirportAdapter2 extends BaseAdapter{
	
	private LayoutInflater inflater;
	private List<ThemeCarAddrBean> addresses;

	public AirportAdapter2(Context context,List<ThemeCarAddrBean> data){
		inflater = LayoutInflater.from(context);
		addresses = new ArrayList<ThemeCarAddrBean>();
		// The caller's list is kept by reference and replaces the empty list made just above;
		// getCount treats a null list as zero rows.
		this.addresses = data;
	}
	
	public void setAddresses(List<ThemeCarAddrBean> addresses){
		this.addresses = addresses;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return null == addresses ? 0 : addresses.size();
	}

	@Override
	public Object getItem(int position) {
		return addresses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		ThemeCarAddrBean addrBean = addresses.get(position);
		// Rows are inflated once and reused. The holder stored in the view's tag saves a
		// findViewById call each time a recycled row is bound again.
		if(null == convertView){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.new_item_chooseairport, null);
			holder.nameView = (TextView) convertView.findViewById(R.id.n_i_c_airportname);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.nameView.setText(addrBean.getAddress());
		return convertView;
	}
	

	private static class ViewHolder{
		public TextView nameView;
	}
}
