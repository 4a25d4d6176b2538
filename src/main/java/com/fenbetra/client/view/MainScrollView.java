/*
 * A HorizontalScrollView whose flings are slowed to a quarter of the requested velocity, so one
 * swipe travels a shorter distance.
 */
package com.fenbetra.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class MainScrollView extends HorizontalScrollView {

	public MainScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MainScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MainScrollView(Context context) {
		super(context);
	}

	/**
	 * Integer division truncates toward zero: 2000 px/s becomes 500, and -3 becomes 0.
	 */
	@Override
	public void fling(int velocityX) {
		// 在这里改了速度
		super.fling(velocityX / 4);
	}

}
