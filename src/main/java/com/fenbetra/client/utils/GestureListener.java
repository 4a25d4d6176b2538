package com.fenbetra.client.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class GestureListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {

	private int swipeDistance = 60;// 滑动距离
	private int swipeVelocity = 200;// 滑动速度

	private GestureDetector gestureDetector;

	/**
	 * 构造方法，创建手势识别器
	 * 
	 * @param context
	 */
	public GestureListener(Context context) {
		gestureDetector = new GestureDetector(context, this);
	}

	public int getSwipeDistance() {
		return swipeDistance;
	}

	public void setSwipeVelocity(int swipeVelocity) {
		this.swipeVelocity = swipeVelocity;
	}

	public int getSwipeVelocity() {
		return swipeVelocity;
	}

	@Override
	public boolean onFling(MotionEvent sEvent, MotionEvent eEvent, float velocityX, float velocityY) {
		// A fling must move more than swipeDistance px horizontally and exceed swipeVelocity px/s
		// on x. The left and right tests exclude each other.
		if (sEvent != null && eEvent != null) {
			if ((sEvent.getX() - eEvent.getX() > swipeDistance) && (Math.abs(velocityX) > swipeVelocity)) {
				onSwipeLeft();
			}
			if ((eEvent.getX() - sEvent.getX() > swipeDistance) && (Math.abs(velocityX) > swipeVelocity)) {
				onSwipeRight();
			}
		}
		// Returns false, so the fling is not consumed.
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnTouchListener#onTouch(android.view.View,
	 * android.view.MotionEvent)
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returns false, so the view still handles the touch itself.
		gestureDetector.onTouchEvent(event);
		return false;
	}

	public void setSwipeDistance(int swipeDistance) {
		this.swipeDistance = swipeDistance;
	}

	public GestureDetector getGestureDetector() {
		return gestureDetector;
	}

	public void setGestureDetector(GestureDetector gestureDetector) {
		this.gestureDetector = gestureDetector;
	}

	/**
	 * Hooks for subclasses; onFling ignores their return value.
	 */
	public boolean onSwipeLeft() {

		return false;
	}

	public boolean onSwipeRight() {

		return false;
	}

}
