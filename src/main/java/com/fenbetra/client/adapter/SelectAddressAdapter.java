/*
 * Lists address search results as a name line and an address line, both rendered through
 * Html.fromHtml so any markup in the text is shown styled. The adapter is empty until setAddresses
 * supplies a list. The name comes from the package name when it is present, otherwise from the
 * short address. Each missing line falls back to "未知地址" or to blank, depending on the case.
 */
package com.fenbetra.client.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenbetra.client.R;
import com.fenbetra.client.bean.SelectAddressBean;

import java.util.List;

public class SelectAddressAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Null until setAddresses is called. getCount reports zero while it is null, so getView and
	 * getItem are not reached.
	 */
	private List<SelectAddressBean> addresses;

	public SelectAddressAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Replaces the list and calls notifyDataSetChanged so visible rows rebind.
	 */
	public void setAddresses(List<SelectAddressBean> adds) {
		this.addresses = adds;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (addresses == null) {
			return 0;
		} else {
			return addresses.size();
		}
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
		SelectAddressBean address = addresses.get(position);
		AddressViewHolder holder;
		if (convertView == null) {
			holder = new AddressViewHolder();
			convertView = inflater.inflate(R.layout.select_address_item, null);
			holder.addressView = (TextView) convertView
					.findViewById(R.id.address);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (AddressViewHolder) convertView.getTag();
		}
		// A non-empty package name becomes the title, with the detail address below it, or a blank
		// line when the detail address is missing. For example, package "X" with no detail gives
		// "X" over an empty line.
		if (address.getPackageName() != null
				&& !address.getPackageName().equals("")) {
			holder.nameView.setText(Html.fromHtml(address.getPackageName()));
			if (!TextUtils.isEmpty(address.getDetail_address())) {
				holder.addressView.setText(Html.fromHtml(address
						.getDetail_address()));
			} else {
				holder.addressView.setText("");
			}
		} else {
			// Without a package name, each line falls back to "未知地址" on its own. For example, an
			// empty short address with a detail address of "5 Main Rd" gives "未知地址" over "5 Main
			// Rd".
			if (!TextUtils.isEmpty(address.getShort_address())) {
				holder.nameView.setText(Html.fromHtml(address.getShort_address()));
			}else{
				holder.nameView.setText("未知地址");
			}
			if (!TextUtils.isEmpty(address.getDetail_address())) {
				holder.addressView.setText(Html.fromHtml(address
						.getDetail_address()));
			} else {
				holder.addressView.setText("未知地址");
			}
		}

		return convertView;
	}

	/**
	 * A non-static inner class, so each holder keeps a reference to the adapter. Only its two view
	 * fields are used.
	 */
	private class AddressViewHolder {
		public TextView addressView;
		public TextView nameView;
	}

}
