/*
 * A vertical ScrollView that takes touch events from its children only when ScrollView itself
 * would take them and a gesture detector sees a mostly vertical scroll. Drags that are mostly
 * horizontal are left to child views.
 */
package com.fenbetra.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class HiScrollView extends ScrollView {

	private GestureDetector gestureDetector;
	View.OnTouchListener touchListener;

	public HiScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context,
				new ScrollDirectionListener());
		setFadingEdgeLength(0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Short-circuit: the gesture detector is consulted only when ScrollView already wants to
		// intercept.
		return super.onInterceptTouchEvent(ev)
				&& gestureDetector.onTouchEvent(ev);
	}

	class ScrollDirectionListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {
			// Vertical wins when its distance is larger, e.g. dx 5 and dy 12 gives true; a tie
			// gives false.
			return Math.abs(distanceY) > Math.abs(distanceX);
		}
	}
}
