package com.fenbetra.client.view.bannerview;

import android.view.View;

/**
 * An indicator of the pages of a ViewFlow, told when it scrolls and when it switches page.
 */
public interface ViewFlowIndicator {
	void setViewFlow(ViewFlow view);

	void onScrolled(int h, int v, int oldh, int oldv);

	void onSwitched(View view, int position);
}
