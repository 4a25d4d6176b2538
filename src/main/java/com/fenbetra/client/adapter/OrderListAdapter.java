/*
 * Binds a list of orders to reusable list rows, each showing pickup and drop-off addresses, the
 * service time and date, a status label and a paid or cancellation-fee amount. The constructor
 * takes an inflater and resources from the context, and setOrders swaps the list and asks the list
 * view to redraw. getView inflates a row once, keeps its views in a holder stored as the row's
 * tag, and on every call sets each field it touches, so recycled rows keep no stale text, color or
 * visibility. The status label and price block come from several checks applied in sequence, where
 * later checks overwrite what earlier ones set.
 */
package com.fenbetra.client.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbetra.client.R;
import com.fenbetra.client.bean.OrderBean;
import com.fenbetra.client.base.api.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * The constructor replaces this empty list, and setOrders may replace it later; getCount
	 * treats a null list as empty.
	 */
	private List<OrderBean> orders = new ArrayList<OrderBean>();
	// 订单状态 status 1：待接单 2：待就位 3：已就位 4：服务已开始 5：待付款 6：已取消 7：已过期 8：已完成
	private static final String[] statusNames = { "", "待接单", "待就位", "已就位", "服务已开始", "待付款", "已取消", "已过期", "已完成", "已评价", "审核中" };
	/**
	 * Kept for the colors and the price format string used on every bind.
	 */
	private Resources resources;
	public OrderListAdapter(Context context, List<OrderBean> orders) {
		inflater = LayoutInflater.from(context);
		this.orders = orders;
		resources=context.getResources();
	}

	public void setOrders(List<OrderBean> orders) {
		this.orders = orders;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so getView is not asked for any row.
		if (orders == null) {
			return 0;
		} else {
			return orders.size();
		}
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The id is only the position, so it changes whenever the list is replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderViewHolder holder = null;
		if (convertView == null) {
			holder = new OrderViewHolder();
			// The parent is passed so the row's own layout params apply, but attachToRoot is false
			// because the list view adds the row itself.
			convertView = inflater.inflate(R.layout.layout_item_order, parent, false);

			holder.endAddressText = (TextView) convertView.findViewById(R.id.item_end_address);
			holder.startAddressText = (TextView) convertView.findViewById(R.id.item_start_address);
			holder.timeText = (TextView) convertView.findViewById(R.id.item_time);
			holder.dateText = (TextView) convertView.findViewById(R.id.item_date);
			holder.statusText = (TextView) convertView.findViewById(R.id.item_order_status);
			holder.priceInfoText = (TextView) convertView.findViewById(R.id.item_order_list_total_price_info);
			holder.totalPriceText = (TextView) convertView.findViewById(R.id.item_totallprice);
			holder.priceLayout = (LinearLayout) convertView.findViewById(R.id.order_price_ll);
			// The else branch depends on this tag to get the holder back from a recycled row.
			convertView.setTag(holder);
		} else {
			holder = (OrderViewHolder) convertView.getTag();
		}
		OrderBean order = orders.get(position);
		holder.startAddressText.setText(order.getShangChe());
		// A null or empty drop-off shows a placeholder in gray; the color is set in both branches
		// because a recycled row may still be gray.
		if (!isEndAddressSet(order)) {
			holder.endAddressText.setText("未填写");
			holder.endAddressText.setTextColor(resources.getColor(R.color.gray_cdcdcd));
		} else {
			holder.endAddressText.setText(order.getXiaChe());
			holder.endAddressText.setTextColor(resources.getColor(R.color.common_text_color));
		}

		// The same timestamp is formatted twice: hour:minute here and dotted year.month.day below.
		holder.timeText.setText(DateUtils.formatDate(order.getJieSongTime(),"HH:mm"));
		holder.dateText.setText(DateUtils.formatDate(order.getJieSongTime(),"yyyy.MM.dd"));
		// An extra status of 1 or 2 takes precedence over the status and shows entry 10 of the
		// table.
		if(order.getExStatus() == 1 || order.getExStatus() == 2){
			holder.statusText.setText(statusNames[10]);
		}else{
			// Status 6 with the need-to-pay flag at 1 shows the awaiting-payment text instead of
			// table entry 6; otherwise the status indexes the table directly, so status 3 shows
			// statusNames[3].
			if (6 == order.getStatus() && 1 == order.getIsNeedPay()) {
				holder.statusText.setText("待付款");
			}else{
				holder.statusText.setText(statusNames[order.getStatus()]);
			}
		}
		// The string resource is a format pattern filled with the amount already paid, parsed as
		// HTML, and prefixed with a space.
		holder.totalPriceText.setText(" "+Html.fromHtml(String.format(resources.getString(R.string.orderinfo_txt_price2), order.getAlreadyPay())));

		//待接单时，状态显示为“派单中”
		if(order.getStatus()==1 && !TextUtils.isEmpty("派单中")){
			holder.statusText.setText("派单中");
		}

		//状态小于5时不显示总价
		if(order.getStatus()<5){
			holder.priceLayout.setVisibility(View.GONE);
		}else{
			holder.priceLayout.setVisibility(View.VISIBLE);
		}
		// A cancelled order with a positive total keeps the price block and shows the fee caption;
		// with a total of zero or less the block is hidden again, undoing the VISIBLE set just
		// above. Any other status of 5 or more shows the paid caption.
		if(6 == order.getStatus() && order.getTotalPrice()>0){
			holder.priceInfoText.setText("取消扣费");
		}else{
			if(6 == order.getStatus()){
				holder.priceLayout.setVisibility(View.GONE);
			}
			holder.priceInfoText.setText("实付");
		}
		return convertView;
	}

	/**
	 * 是否填写了目的地
	 * @param order {@link OrderBean}
	 */
	private boolean isEndAddressSet(OrderBean order) {
		// Null and empty both count as no destination.
		return !TextUtils.isEmpty(order.getXiaChe());
	}

	/**
	 * Caches the row's view lookups, so findViewById runs only when a row is first inflated.
	 */
	private static class OrderViewHolder {
		public TextView startAddressText;
		public TextView endAddressText;
		public TextView timeText;
		public TextView dateText;
		public TextView statusText;
		public TextView totalPriceText;
		public TextView priceInfoText;
		private LinearLayout priceLayout;
	}
}
