/*
 * Binds each InvoiceBean to a row of the new_item_invoice layout, showing its title, date, amount,
 * type and status text. setInvoices replaces the list and redraws, and a null list counts as
 * empty.
 */
package com.fenbetra.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenbetra.client.R;
import com.fenbetra.client.bean.InvoiceBean;
import com.fenbetra.client.base.api.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class InvoiceAdapter extends BaseAdapter {

	private List<InvoiceBean> invoices = new ArrayList<InvoiceBean>();
	private LayoutInflater inflater;
	private Context context;

	public InvoiceAdapter(Context ctx, List<InvoiceBean> invoices) {
		inflater = LayoutInflater.from(ctx);
		this.invoices = invoices;
		this.context = ctx;
	}

	public void setInvoices(List<InvoiceBean> invoices) {
		this.invoices = invoices;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (invoices == null) {
			return 0;
		}
		return invoices.size();
	}

	@Override
	public Object getItem(int position) {
		return invoices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		InvoiceViewHolder holder;
		InvoiceBean invoiceBean = invoices.get(position);
		if(convertView == null){
			holder = new InvoiceViewHolder();
			convertView = inflater.inflate(R.layout.new_item_invoice, null);
			holder.companyName = (TextView) convertView.findViewById(R.id.item_company_name);
			holder.status = (TextView) convertView.findViewById(R.id.item_status);
			holder.description = (TextView) convertView.findViewById(R.id.item_desc);
			holder.date = (TextView) convertView.findViewById(R.id.item_date);
			holder.amount = (TextView) convertView.findViewById(R.id.item_amount);
			convertView.setTag(holder);
		}else{
			holder  = (InvoiceViewHolder) convertView.getTag();
		}
		
		holder.companyName.setText(invoiceBean.getTaiTou());
		// Formats the insert time through DateUtils so that only the day part remains, as a
		// zero-padded year-month-day.
		holder.date.setText(DateUtils.formatDate(invoiceBean.getInsertTime(), "yyyy-MM-dd"));
		// The format puts a fullwidth yen sign before the amount, rounded to two decimals: a money
		// value of 12.5 prints as ￥12.50.
		holder.amount.setText(String.format("\uffe5%1$.2f", invoiceBean.getMoney()));
		// Joins a fixed type label and spacing with the bean's getContext value.
		holder.description.setText("发票类型    " + invoiceBean.getContext());
		// The status text comes ready-made from the bean, so no code-to-text mapping happens here.
		holder.status.setText(invoiceBean.getStatusStr());
		
		return convertView;
	}


	private static class InvoiceViewHolder {
		public TextView companyName;
		public TextView description;
		public TextView status;
		public TextView date;
		public TextView amount;
	}
}
