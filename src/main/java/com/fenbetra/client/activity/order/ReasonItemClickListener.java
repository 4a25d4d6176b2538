package com.fenbetra.client.activity.order;

import android.view.View;
import android.widget.AdapterView;

/**
 * Picks the tapped reason: its code is sent and its text is the content, except for the last
 * reason ("other"), whose content the user types in the field it shows.
 */
class ReasonItemClickListener implements AdapterView.OnItemClickListener {
	private final CancelReason_Activity activity;

	ReasonItemClickListener(CancelReason_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.selectReason(position);
		activity.reasonCode = activity.reasons.get(position).getCode();
		activity.defaultContent = activity.reasons.get(position).getContent();
		activity.otherIndex = position;
		activity.setEditVisible(position == activity.reasons.size() - 1);
	}
}
