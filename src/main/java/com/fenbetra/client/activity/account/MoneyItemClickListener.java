package com.fenbetra.client.activity.account;

import android.view.View;
import android.widget.AdapterView;

import com.fenbetra.client.bean.MoneyReasons;

/** An amount tapped in the grid of NewAccountActivity becomes the amount to recharge. */
class MoneyItemClickListener implements AdapterView.OnItemClickListener {
	private final NewAccountActivity activity;

	MoneyItemClickListener(NewAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.selectMoneyItem(position);
		activity.selectedMoney = ((MoneyReasons) parent.getItemAtPosition(position)).getMoneyTags();
	}
}
