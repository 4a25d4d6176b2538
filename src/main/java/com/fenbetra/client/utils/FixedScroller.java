package com.fenbetra.client.utils;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class FixedScroller extends Scroller {
	private int duration = 700;
	
	public FixedScroller(Context context) {
		super(context);
	}

	public FixedScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {

		// The duration argument is ignored, so every scroll lasts 700 ms.
		super.startScroll(startX, startY, dx, dy, this.duration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {

		super.startScroll(startX, startY, dx, dy, duration);
	}
	

}
