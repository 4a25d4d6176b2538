/*
 * Fills a grid of amount choices from MoneyReasons, labelling each cell with its tag text and
 * styling it by whether it is selected. AccountActivity.isTaocanEnabled decides whether every
 * label gets a yuan suffix; when it is off, the last cell shows its tag alone. setReasons replaces
 * the list and redraws.
 */
package com.fenbetra.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.account.AccountActivity;
import com.fenbetra.client.bean.MoneyReasons;

import java.util.List;

public class MoneyReasonsAdapter extends BaseAdapter {

	private List<MoneyReasons> reasons;
	private LayoutInflater inflater;
	private Context context;

	public MoneyReasonsAdapter(Context ctx, List<MoneyReasons> reasons) {
		inflater = LayoutInflater.from(ctx);
		this.reasons = reasons;
		this.context = ctx;
	}

	public void setReasons(List<MoneyReasons> reasons) {
		this.reasons = reasons;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// There is no null check here, so reasons must be non-null whenever the grid asks for a
		// count.
		return reasons.size();
	}

	@Override
	public Object getItem(int position) {
		return reasons.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MoneyReasons reason = reasons.get(position);
		MoneyReasonViewHolder holder;
		if (convertView == null) {
			// Inflated against the parent with attach set to false, so the cell keeps its XML
			// layout parameters without being added to the parent.
			convertView = inflater.inflate(R.layout.money_grid_item,
					parent, false);
			holder = new MoneyReasonViewHolder();
			holder.label = (TextView) convertView.findViewById(R.id.money_grid_text);
			convertView.setTag(holder);
		} else {
			holder = (MoneyReasonViewHolder) convertView.getTag();
		}
		// Position 0 gets an orange background and white text first, but for a non-null reason the
		// selection styling below replaces both.
		if(position == 0){
			holder.label.setBackgroundColor(context.getResources().getColor(R.color.orange_ff6600));
			holder.label.setTextColor(context.getResources().getColor(R.color.white_new));
		}
		if(reason != null){
			
			if(AccountActivity.isTaocanEnabled()){
				holder.label.setText(reason.getMoneyTags()+"元");
			}else {
				// With four reasons and the flag off, cells 0 to 2 get the suffix and cell 3 shows
				// the raw tag.
				if(position != reasons.size()-1){
					holder.label.setText(reason.getMoneyTags()+"元");
				}else {
					holder.label.setText(reason.getMoneyTags());
				}
			}
			
			// Both branches set the background and text color, so a recycled cell never keeps
			// another cell's selected look.
			if (reason.isSelect()) {
				holder.label.setBackgroundResource(R.drawable.draw_yellow_ground);
				holder.label.setTextColor(context.getResources().getColor(R.color.white));
			} else {
				
				holder.label.setBackgroundResource(R.drawable.draw_yellow_white_ground);
				holder.label.setTextColor(context.getResources().getColor(R.color.black_333333));
			}
		}
		return convertView;
	}

	private static class MoneyReasonViewHolder {
		public TextView label;
	}
}
