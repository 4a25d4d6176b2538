package com.fenbetra.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenbetra.client.R;
import com.fenbetra.client.bean.EvaluateOptionBean;

import java.util.List;

/** The tags riders gave a driver, each with its count, as tag items of a grid. */
public class EvaluateAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final List<EvaluateOptionBean> options;

	public EvaluateAdapter(Context context, List<EvaluateOptionBean> options) {
		this.inflater = LayoutInflater.from(context);
		this.options = options;
	}

	@Override
	public int getCount() {
		return options.size();
	}

	@Override
	public Object getItem(int position) {
		return options.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) (convertView != null ? convertView
				: inflater.inflate(R.layout.appraise_tag_item_layout, parent, false));
		EvaluateOptionBean option = options.get(position);
		view.setText(option.getContent() + "(" + option.getCount() + ")");
		return view;
	}
}
