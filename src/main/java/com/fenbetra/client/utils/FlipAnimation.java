/*
 * Rotates a view about the vertical axis around a fixed pivot over 900 ms. It also pushes the view
 * away along Z, with the depth peaking halfway, and reports each frame's interpolated time to an
 * optional listener. The Camera is built in initialize, which the animation framework calls before
 * applyTransformation. Each frame saves and restores the Camera, so no rotation or translation
 * carries over between frames.
 */
package com.fenbetra.client.utils;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

	/**
	 * 实现动画效果类
	 */
	public class FlipAnimation extends Animation {

		public static final long DURATION = 900;

		public static final float DEPTH_FACTOR = 110.0f;

		public static final boolean DEFAULT_REVERSE_FLAG = false;
		public static final boolean DEFAULT_FORWARD_FLAG = true;
		public static final boolean DEFAULT_FILL_FLAG = false;

		private final float pivotX;
		private final float pivotY;

		private final boolean reverse;

		private Camera camera;

		private InterpolationListener listener;

		public interface InterpolationListener {
			public void onProgress(float progress);
		}

		/**
		 * Pivot coordinates are in the animated view's own space, since the matrix is shifted by
		 * them before and after the rotation.
		 */
		public FlipAnimation(float pivotX, float pivotY, boolean reverse) {
			this.pivotX = pivotX;
			this.pivotY = pivotY;
			this.reverse = reverse;
			setDuration(DURATION);
		}

		public void setListener(InterpolationListener listener) {
			this.listener = listener;
		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			if (listener != null) {
				listener.onProgress(interpolatedTime);
			}

			float centerX = pivotX;
			float centerY = pivotY;
			float fromDegrees, toDegrees;
			if (reverse) {
				fromDegrees = 0;
				toDegrees = 180;
			} else {
				if (reverse) {
					fromDegrees = 0;
					toDegrees = 0;
				} else {
					fromDegrees = 360;
					toDegrees = 180;
				}
			}
			// Linear sweep: for example, a forward flip at time 0.25 gives 360 - 180 times 0.25 =
			// 315 degrees.
			float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;

			// Past halfway both directions subtract 180, so the second half runs from about -90
			// back to 0 instead of on past 90. A reverse flip at 0.75 gives 135 - 180 = -45, and
			// both directions end at 0.
			boolean isSwapSide = interpolatedTime > 0.5f;
			if (isSwapSide) {
				if (reverse) {
					degrees -= 180; // 360 - 180
				} else {
					degrees -= 180; // 360 - 180
				}
			}

			// Tent curve over DEPTH_FACTOR: 0 at both ends, 27.5 at time 0.25, 55 at 0.5.
			float depthZ = (0.5f - Math.abs(interpolatedTime - 0.5f)) * DEPTH_FACTOR;

			Matrix matrix = t.getMatrix();
			camera.save();
			camera.translate(0.0f, 0.0f, depthZ);
			camera.rotateY(degrees);
			camera.getMatrix(matrix);

			camera.restore();

			matrix.preTranslate(-centerX, -centerY);
			matrix.postTranslate(centerX, centerY);
		}
		
		@Override
	    public void initialize(int width, int height, int parentWidth, int parentHeight) 
	    { 
	       super.initialize(width, height, parentWidth, parentHeight); 
	       camera = new Camera(); 
	    } 
	}
