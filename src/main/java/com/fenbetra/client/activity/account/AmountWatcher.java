package com.fenbetra.client.activity.account;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * An amount typed in NewAccountActivity is the amount to recharge, in place of the grid's: the
 * grid shows nothing chosen while the field holds text.
 */
class AmountWatcher implements TextWatcher {
	private final NewAccountActivity activity;

	AmountWatcher(NewAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String amount = s.toString().trim();
		if (amount.length() > 0) {
			activity.selectMoneyItem(-1);
			activity.selectedMoney = amount;
		}
	}
}
