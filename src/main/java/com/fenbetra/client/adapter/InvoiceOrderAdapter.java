/*
 * Lists invoice orders and, in select mode, lets the user tick orders to merge into one invoice.
 * Tick state is kept by position in checkStates, and checkedPositions holds the ticked positions.
 * toggleItem updates both and logs a select or unselect event for the order. collectSelection then
 * joins the ticked orders' ids with commas into mergedOrderIds and adds their money into
 * totalMoney, while clearSelection resets both fields and all ticks. setOrders reseeds the state
 * map for a new list, and setSelectMode switches rows between checkboxes and arrows.
 */
package com.fenbetra.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbetra.client.R;
import com.fenbetra.client.bean.InvoiceOrderBean;
import com.fenbetra.client.utils.BICountUtil;
import com.fenbetra.client.utils.CommonUtil2;
import com.fenbetra.client.base.api.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InvoiceOrderAdapter extends BaseAdapter {

	private Context context;

	private List<InvoiceOrderBean> orders = new ArrayList<InvoiceOrderBean>();
	private LayoutInflater inflater;

	/**
	 * Starts off. getView reads it to choose between a checkbox and an arrow in each row.
	 */
	private boolean selectMode = false;

	/**
	 * Keyed by list position. getView, toggleItem and collectSelection unbox these values
	 * directly, so every position that is drawn needs an entry.
	 */
	private HashMap<Integer, Boolean> checkStates;
	/**
	 * Holds ticked positions in the order they were ticked. initCheckStates uses it to carry ticks
	 * over when the list is reloaded.
	 */
	private ArrayList<Integer> checkedPositions;

	/**
	 * Public results of collectSelection, which callers read after it runs.
	 */
	public String mergedOrderIds = "";
	public double totalMoney = 0;

	public InvoiceOrderAdapter(Context ctx, List<InvoiceOrderBean> orders) {
		context = ctx;
		inflater = LayoutInflater.from(ctx);
		this.orders = orders;
		checkStates = new HashMap<Integer, Boolean>();
		checkedPositions = new ArrayList<Integer>();
		initCheckStates();
	}

	/**
	 * Initialize the check state for each item
	 */
	private void initCheckStates() {
		// Writes entries only for positions below the current size. Entries for higher positions
		// left from a longer earlier list stay in the map.
		for (int i = 0; i < orders.size(); i++) {
			// After setOrders a position stays ticked only if it was in checkedPositions,
			// whichever order now sits at that position.
			if (checkedPositions.contains(i)) {
				checkStates.put(i, true);
			} else {
				checkStates.put(i, false);
			}
		}
	}

	public void clearSelection() {
		checkedPositions.clear();
		mergedOrderIds = "";
		totalMoney = 0;

		// Walks keys 0 to size-1, which relies on the keys being contiguous from 0. The ids, total
		// and checked positions are reset here.
		for (int i = 0; i < checkStates.size(); i++) {
			if (checkStates.get(i)) {
				checkStates.put(i, false);
			}
		}
	}

	/**
	 * Appends to mergedOrderIds and totalMoney as they stand. Running it twice without
	 * clearSelection in between counts each ticked order twice.
	 */
	public void collectSelection() {
		for (int i = 0; i < checkStates.size(); i++) {
			// The size check skips stale entries kept for positions beyond a shorter reloaded
			// list.
			if (checkStates.get(i) && i < orders.size()) {
				mergedOrderIds = mergedOrderIds + orders.get(i).getOrderId()
						+ ",";
				totalMoney += orders.get(i).getMoney();
			}
		}
		// Drops the trailing comma: ticked orders with ids 11 and 14 build "11,14," and end as
		// "11,14".
		if (!CommonUtil2.isBlank(mergedOrderIds)) {
			mergedOrderIds = mergedOrderIds.substring(0,
					mergedOrderIds.length() - 1);
		}
	}

	@Override
	public int getCount() {
		if (orders == null) {
			return 0;
		}
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		InvoiceOrderViewHolder holder;
		InvoiceOrderBean order = orders.get(position);
		if (convertView == null) {
			holder = new InvoiceOrderViewHolder();
			convertView = inflater.inflate(R.layout.item_invoice_order, null);
			holder.endAddress = (TextView) convertView
					.findViewById(R.id.item_end_address);
			holder.startAddress = (TextView) convertView
					.findViewById(R.id.item_start_address);
			holder.time = (TextView) convertView.findViewById(R.id.item_time);
			holder.orderMoney = (TextView) convertView
					.findViewById(R.id.item_order_money);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.item_checkbox);
			holder.arrowImage = (ImageView) convertView
					.findViewById(R.id.right_arrow);
			holder.pickupTime = (TextView) convertView
					.findViewById(R.id.item_start_jiesongtime);
			convertView.setTag(holder);
		} else {
			holder = (InvoiceOrderViewHolder) convertView.getTag();
		}

		holder.pickupTime.setText(order.getJieSongTime());
		holder.endAddress.setText(order.getXiaChe());
		holder.startAddress.setText(order.getShangChe());
		// The same getJieSongTime value shows raw in pickupTime above and formatted here.
		holder.time.setText(DateUtils.formatDate(order.getJieSongTime(),"yyyy-MM-dd HH:mm:ss"));
		holder.orderMoney.setText(String.format("\uffe5%1$.2f", order.getMoney()));

		// Each bind sets both visibility and checked state, because a recycled view keeps the
		// previous row's values.
		if (selectMode) {
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.arrowImage.setVisibility(View.GONE);
			if (checkStates.get(position)) {
				holder.checkBox.setChecked(true);
			} else {
				holder.checkBox.setChecked(false);
			}
		} else {
			holder.checkBox.setVisibility(View.GONE);
			holder.arrowImage.setVisibility(View.VISIBLE);
			holder.checkBox.setChecked(false);
		}

		// A new listener on each bind captures this row's position. The click flips the stored
		// state without calling notifyDataSetChanged, since the CheckBox's own click already
		// changes what it shows.
		holder.checkBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				toggleItem(position);
			}
		});

		return convertView;
	}

	public void setOrders(List<InvoiceOrderBean> orders) {
		this.orders = orders;
		initCheckStates();
		notifyDataSetChanged();
	}

	private static class InvoiceOrderViewHolder {
		public TextView startAddress;
		public TextView endAddress;
		public TextView time;
		public TextView orderMoney;
		public CheckBox checkBox;
		public ImageView arrowImage;
		
		public TextView pickupTime;
	}

	/**
	 * Item toggle
	 * 
	 * @param position
	 */
	private void toggleItem(int position) {
		// Both structures change together so that they stay in step. Integer.valueOf makes remove
		// drop the matching value rather than the element at that index.
		if (checkStates.get(position)) {
			checkStates.put(position, false);
			checkedPositions.remove(Integer.valueOf(position));
		} else {
			checkStates.put(position, true);
			checkedPositions.add(position);
		}

		// The event name is a select or unselect prefix plus the order id. It is read after the
		// flip, so it reflects the new state.
		BICountUtil.logPageExplain(context, (checkStates.get(position)?"INVIE_MERGE_SELT_":"INVIE_MERGE_UNSELT_")+orders.get(position).getOrderId(), null);
	}

	public boolean isSelectMode() {
		return selectMode;
	}

	/**
	 * Redraws so every row switches between checkbox and arrow. Ticks kept in checkStates are left
	 * untouched.
	 */
	public void setSelectMode(boolean selectMode) {
		this.selectMode = selectMode;
		notifyDataSetChanged();
	}

}
