package com.fenbetra.client.activity.order;

import android.view.View;
import android.widget.AdapterView;

import com.fenbetra.client.adapter.CancelReasonAdapter;

/**
 * Picks the tapped reason of CancelDialog: it alone is marked selected, its code is sent and its
 * text is the content, except for the last reason ("other"), whose content the user types.
 */
class UserSession implements AdapterView.OnItemClickListener {
	private final CancelDialog dialog;
	private final CancelReasonAdapter adapter;

	UserSession(CancelDialog dialog, CancelReasonAdapter adapter) {
		this.dialog = dialog;
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		for (int i = 0; i < dialog.reasons.size(); i++) {
			dialog.reasons.get(i).setIsSelected(i == position ? 1 : 0);
		}
		adapter.notifyDataSetChanged();
		dialog.reasonCode = dialog.reasons.get(position).getCode();
		dialog.defaultContent = dialog.reasons.get(position).getContent();
		dialog.otherReasonIndex = position;
		dialog.contentEdit.setVisibility(position == dialog.reasons.size() - 1 ? View.VISIBLE : View.GONE);
	}
}
