/*
 * Shows system messages, one row each with title, content, send time, and a marker for unread
 * messages. The list is held by reference, and setMessages replaces it and asks the view to
 * redraw. getItem returns null for every position, so row data is read only through the messages
 * list inside getView.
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
import com.fenbetra.client.bean.SysMessageBean;

import java.util.ArrayList;
import java.util.List;

public class SysMessageAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	/**
	 * The constructor replaces this empty list with the caller's list; a null list shows as zero
	 * rows.
	 */
	private List<SysMessageBean> messages = new ArrayList<SysMessageBean>();
	
	public SysMessageAdapter(Context context,List<SysMessageBean> messages){
		inflater = LayoutInflater.from(context);
		this.messages = messages;
	}
	
	public void setMessages(List<SysMessageBean> messages){
		this.messages = messages;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		if (messages == null) {
			return 0;
		}
		return messages.size();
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
		ViewHolder holder = null;
		final SysMessageBean b = messages.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.msg_item, null);
			holder.titleView = (TextView)convertView.findViewById(R.id.msg_title);
			holder.contentView = (TextView)convertView.findViewById(R.id.msg_content);
			holder.timeView = (TextView)convertView.findViewById(R.id.msg_time);
			holder.newFlag = (ImageView)convertView.findViewById(R.id.msg_new);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.titleView.setText(b.getTitle());
		if(b.getLinkUrl()!=null){
			holder.contentView.setText(b.getContent());
		}else{
			holder.contentView.setText(b.getContent());
		}
		// The send time is shown exactly as the bean stores it, with no formatting.
		holder.timeView.setText(b.getSendTime());
		// Only an isRead value of 0 shows the new marker; any other value hides it. Both branches
		// run on every bind so reused rows don't keep a stale marker.
		if(b.getIsRead() == 0){
			holder.newFlag.setVisibility(View.VISIBLE);
		}else{
			holder.newFlag.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	private static class ViewHolder {
		public TextView titleView;
		public TextView contentView;
		public TextView timeView;
		private ImageView newFlag;
	}

}
