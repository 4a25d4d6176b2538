package com.fenbetra.client.activity.account;

import com.fenbetra.client.view.SwitchView;

/**
 * The recharge mode switch of NewAccountActivity: its left side offers the package amounts (no
 * amount of one's own), its right side the ordinary amounts and a field for any amount.
 */
class PackSwitchListener implements SwitchView.OnSwitchListener {
	private final NewAccountActivity activity;

	PackSwitchListener(NewAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSwitch(SwitchView switchView, boolean isOn, boolean doAnimation) {
		NewAccountActivity.packMode = isOn;
		activity.populateMoneyTags(isOn ? activity.packAmount : activity.packAmountPt);
		activity.setAmountEditVisible(!isOn);
	}
}
