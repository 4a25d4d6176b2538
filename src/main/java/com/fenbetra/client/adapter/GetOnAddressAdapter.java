/*
 * Lists pickup address candidates, each row showing a short and a detail address, and each line is
 * hidden when its text is empty. The adapter has two modes. With showLocationTag set, row 0 is
 * tagged as the current location and every later row gets the support badge. A no-POI tip shows
 * only when the list has one entry. Without the flag, the first supportCount rows get the badge.
 * The badge's text colour and left icon follow isEnterprise. Rows are recycled through a view
 * holder kept in the view's tag.
 */
package com.fenbetra.client.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenbetra.client.R;
import com.fenbetra.client.bean.SelectAddressBean;

import java.util.List;

public class GetOnAddressAdapter extends BaseAdapter {
	private Context context;
	private List<SelectAddressBean> addresses;
	private LayoutInflater inflater;
	private boolean isEnterprise;
	/**
	 * The number of leading rows that get the support badge when showLocationTag is false. It
	 * defaults to 0, so no badge shows until setSupportCount is called.
	 */
	private int supportCount;
	private boolean showLocationTag;

	public GetOnAddressAdapter(Context context, List<SelectAddressBean> addresses, boolean isEnterprise, boolean showLocationTag){
		this.context = context;
		this.addresses = addresses;
		this.isEnterprise = isEnterprise;
		this.showLocationTag = showLocationTag;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * This does not call notifyDataSetChanged, so rows already on screen keep their old badge
	 * until the list redraws.
	 */
	public void setSupportCount(int supportCount){
		this.supportCount = supportCount;
	}
	@Override
	public int getCount() {
		// A null list and an empty list both give zero rows.
		if (addresses == null || addresses.size() == 0) {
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
		GetOnViewHolder holder;

		if (convertView == null) {
			holder = new GetOnViewHolder();
			// The row is inflated against the parent, so the root's layout params apply, but with
			// attachToRoot set to false. The list view attaches the row itself.
			convertView = inflater.inflate(R.layout.item_select_geton_list, parent, false);
			holder.shortAddressView = (TextView) convertView.findViewById(R.id.name);
			holder.detailAddressView = (TextView) convertView.findViewById(R.id.address);
			holder.currentLocationView = (TextView) convertView.findViewById(R.id.tv_current_location);
			holder.supportView = (TextView) convertView.findViewById(R.id.support);
			holder.noPoiTip = (RelativeLayout) convertView.findViewById(R.id.no_poi_tip);
			convertView.setTag(holder);
		} else {
			holder = (GetOnViewHolder) convertView.getTag();
		}

		bindItem(holder, position);

		return convertView;
	}

	private void bindItem(GetOnViewHolder holder, int position){

		SelectAddressBean address = addresses.get(position);

		// Each branch sets the visibility of every optional view, because a recycled row keeps
		// whatever the previous row left.
		if (showLocationTag){
			// With at least one row present, the tip shows only when the list has exactly one
			// entry, which is the current-location row alone. For example, size 1 shows the tip,
			// and size 3 hides it on every row.
			if (addresses.size() > 1){
				holder.noPoiTip.setVisibility(View.GONE);
			}else {
				holder.noPoiTip.setVisibility(View.VISIBLE);
			}
			// Row 0 is treated as the device's current location and never gets the support badge.
			if (position == 0){
				holder.currentLocationView.setVisibility(View.VISIBLE);
				holder.supportView.setVisibility(View.GONE);
			}else{
				holder.currentLocationView.setVisibility(View.GONE);
				holder.supportView.setVisibility(View.VISIBLE);
			}
		}else {
			holder.noPoiTip.setVisibility(View.GONE);
			holder.currentLocationView.setVisibility(View.GONE);
			// For example, with supportCount 3, rows 0, 1 and 2 get the badge and row 3 onward
			// does not.
			if (position < supportCount){
				holder.supportView.setVisibility(View.VISIBLE);
			}else{
				holder.supportView.setVisibility(View.GONE);
			}
		}

		// The colour and icon are set on every bind, even when the badge is hidden, so a recycled
		// row never keeps the other mode's look.
		if (isEnterprise){
			holder.supportView.setTextColor(context.getResources().getColor(R.color.ent_blue));
			setLeftDrawable(R.drawable.support_icon_ent, holder.supportView);
		}else{
			holder.supportView.setTextColor(context.getResources().getColor(R.color.orange_new));
			setLeftDrawable(R.drawable.support_icon, holder.supportView);
		}

		// TextUtils.isEmpty covers both null and "", and either one collapses the line with GONE.
		if (TextUtils.isEmpty(address.getShort_address())) {
			holder.shortAddressView.setVisibility(View.GONE);
		}else {
			holder.shortAddressView.setVisibility(View.VISIBLE);
			holder.shortAddressView.setText(address.getShort_address());
		}

		if(TextUtils.isEmpty(address.getDetail_address())) {
			holder.detailAddressView.setVisibility(View.GONE);
		}else {
			holder.detailAddressView.setVisibility(View.VISIBLE);
			holder.detailAddressView.setText(address.getDetail_address());
		}
	}
	/**
	 * setCompoundDrawables draws nothing sensible without explicit bounds, so the bounds are set
	 * here from the drawable's minimum width and height.
	 */
	private void setLeftDrawable(int resid, TextView tv){
		Drawable drawable = context.getResources().getDrawable(resid);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

		tv.setCompoundDrawables(drawable, null, null, null);
	}
	/**
	 * The fields are private, but as a nested class it lets bindItem and getView read and write
	 * them directly.
	 */
	static class GetOnViewHolder {
		private TextView shortAddressView;
		private TextView detailAddressView;
		private TextView currentLocationView;
		private RelativeLayout noPoiTip;
		private TextView supportView;
	}
}
