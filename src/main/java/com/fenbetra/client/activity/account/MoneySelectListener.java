package com.fenbetra.client.activity.account;

import android.content.DialogInterface;

/** An amount picked from the list of NewAccountActivity becomes the amount to recharge. */
class MoneySelectListener implements DialogInterface.OnClickListener {
	private final NewAccountActivity activity;

	MoneySelectListener(NewAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.selectedMoney = activity.rechargeAmounts[which];
		NewAccountActivity.amountEdit.setText(activity.selectedMoney);
	}
}
