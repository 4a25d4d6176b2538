package com.fenbetra.client.view.bannerview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A row of banner pages, one child view a page, that a ViewFlowIndicator counts.
 */
public class ViewFlow extends LinearLayout {

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public int getViewsCount() {
		return getChildCount();
	}
}
