/*
 * Shows inbox messages, one row each, with the title, the content, the send time and a "new" icon
 * on unread ones. The list is fixed at construction and held by reference, and there is no setter.
 * Rows are recycled through a view holder kept in the view's tag.
 */
package com.fenbetra.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbetra.client.R;
import com.fenbetra.client.bean.SelfMessageBean;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	/**
	 * The constructor replaces this empty list with the caller's list, which may be null. getCount
	 * then reports zero rows.
	 */
	private List<SelfMessageBean> messages = new ArrayList<SelfMessageBean>();

	public MessageAdapter(Context context, List<SelfMessageBean> messageList) {
		this.inflater = LayoutInflater.from(context);

		this.messages = messageList;
	}

	@Override
	public int getCount() {
		if (messages == null) {
			return 0;
		} else {
			return messages.size();
		}
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SelfMessageBean message = messages.get(position);
		MessageViewHolder holder;
		if (convertView == null) {
			holder = new MessageViewHolder();
			// The row is inflated with no parent, so the layout_ attributes on the item's root
			// view are not applied.
			convertView = inflater.inflate(R.layout.msg_item, null);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.msg_title);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.msg_content);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.msg_time);
			holder.newIcon = (ImageView) convertView
					.findViewById(R.id.msg_new);
			convertView.setTag(holder);
		} else {
			holder = (MessageViewHolder) convertView.getTag();
		}
		holder.titleView.setText(message.getTitle());
		if (message.getLinkUrl()!=null) {
			holder.contentView.setText(message.getContent());
		}else{
			holder.contentView.setText(message.getContent());
		}
		holder.timeView.setText(message.getSendTime());
		// Any value other than 0 hides the icon. Both states are set because a recycled row may
		// still show the previous row's icon.
		if (message.getIsRead() == 0) { // 未读
			holder.newIcon.setVisibility(View.VISIBLE);
		} else {
			holder.newIcon.setVisibility(View.GONE);
		}
		return convertView;
	}

	private static class MessageViewHolder {
		private ImageView newIcon;
		public TextView titleView;
		public TextView contentView;
		public TextView timeView;
	}

}
