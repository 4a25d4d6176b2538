/*
 * Lists address choices, showing each one's short and detailed address and a notice view on the
 * row at selectedIndex. setAddresses swaps in a new list and selection and asks the view to
 * redraw. The constructor leaves selectedIndex at 0, so the first row carries the notice until
 * setAddresses is called.
 */
package com.fenbetra.client.adapter.wheel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenbetra.client.R;
import com.fenbetra.client.bean.AddressBean;
import com.fenbetra.client.bean.SelectAddressBean;

import java.util.List;

public class SelectAddressAdapter2 extends BaseAdapter {
	private List<SelectAddressBean> addresses;
	private Context context;
	private LayoutInflater inflater;

	private int selectedIndex;

	public void setAddresses(List<SelectAddressBean> addresses, int selectedIndex) {
		this.addresses = addresses;
		this.selectedIndex = selectedIndex;
		notifyDataSetChanged();
	}

	public SelectAddressAdapter2(Context ctx, List<SelectAddressBean> addresses) {
		this.context = ctx;
		this.addresses = addresses;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		ViewHolder holder = null;
		if (view == null) {
			holder = new ViewHolder();
			
			// Inflating against the parent with attachToRoot false keeps the row's layout params
			// and lets the list attach the row itself.
			view = inflater.inflate(R.layout.item_select_getoff_list, viewgroup, false);
			holder.nameView = (TextView) view.findViewById(R.id.name);
			holder.addressView = (TextView) view.findViewById(R.id.address);
			holder.noticeView = (TextView) view.findViewById(R.id.tv_notice);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// Visibility is set both ways on every call, because a recycled row may still show the
		// notice from another position.
		if (i == selectedIndex) {
			holder.noticeView.setVisibility(View.VISIBLE);
		} else {
			holder.noticeView.setVisibility(View.GONE);
		}

		// Items are SelectAddressBean, read through their AddressBean getters.
		AddressBean addressBean = (SelectAddressBean) addresses.get(i);
		holder.nameView.setText(addressBean.getShort_address());
		holder.addressView.setText(addressBean.getDetail_address());

		return view;
	}

	@Override
	public int getCount() {
		// A null or empty list reports zero rows.
		if (addresses == null || addresses.size() == 0) {
			return 0;
		}
		return addresses.size();
	}

	@Override
	public Object getItem(int i) {
		return addresses.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	static class ViewHolder {
		TextView nameView;

		TextView addressView;
		
		TextView noticeView;
	}
}
