package com.fenbetra.client.activity.bookcar;

import android.view.View;

/** The back button of MapInfoActivity. */
class BackClickListener implements View.OnClickListener {
	private final MapInfoActivity activity;

	BackClickListener(MapInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
