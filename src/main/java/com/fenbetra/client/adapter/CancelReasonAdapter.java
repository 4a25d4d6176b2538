/*
 * Adapter that shows a list of cancel reasons as text cells, drawing each cell as selected or
 * unselected from the reason's isSelected flag. getView reuses recycled cells through a holder
 * kept in the view tag, and updateReasons swaps the backing list and asks the attached view to
 * redraw.
 */
package com.fenbetra.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenbetra.client.R;
import com.fenbetra.client.bean.systemdata.CancelReasons;

import java.util.List;

public class CancelReasonAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private List<CancelReasons> reasons;

	public CancelReasonAdapter(Context context, List<CancelReasons> reasons) {
		inflater = LayoutInflater.from(context);
		this.reasons = reasons;
		this.context = context;
	}

	/**
	 * The list must not be null, since getCount calls size on it as soon as the view refreshes.
	 */
	public void updateReasons(List<CancelReasons> reasons) {
		this.reasons = reasons;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return reasons.size();
	}

	@Override
	public Object getItem(int position) {
		return reasons.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift whenever the list changes.
		return position;
	}

	private static class ReasonViewHolder {
		public TextView label;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final ReasonViewHolder holder;
		CancelReasons reason = reasons.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.money_grid_item, parent, false);
			holder = new ReasonViewHolder();
			holder.label = (TextView) convertView.findViewById(R.id.money_grid_text);
			convertView.setTag(holder);
		} else {
			holder = (ReasonViewHolder) convertView.getTag();
		}
		holder.label.setText(reasons.get(position).getContent().toString());
		// Only the value 1 counts as selected. Both branches set background and text color because
		// a recycled cell still carries the previous row's look.
		if(reason.getIsSelected()==1){
			holder.label.setBackgroundResource(R.drawable.cancel_reason_item_selected);
			holder.label.setTextColor(context.getResources().getColor(R.color.orange_new));
		}else{
			holder.label.setBackgroundResource(R.drawable.cancel_reason_item_unselected);
			holder.label.setTextColor(context.getResources().getColor(R.color.black_333333));
		}
		return convertView;
	}
}
