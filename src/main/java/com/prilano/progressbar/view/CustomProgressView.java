package com.prilano.progressbar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.prilano.progressbar.model.ProgressInfo;
import com.prilano.progressbar.model.ProgressOrientation;
import com.prilano.progressbar.model.ProgressType;

/**
 * A bar that fills from its info's min to its max over the info's total time once started, in the
 * info's type (horizontal or vertical) and orientation.
 */
public class CustomProgressView extends View {
	private static final long FRAME_MS = 100;
	private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ProgressInfo progressInfo = new ProgressInfo();
	private long startTime;
	private boolean running;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			if (running) {
				long elapsed = SystemClock.uptimeMillis() - startTime;
				double span = progressInfo.getMax() - progressInfo.getMin();
				double done = progressInfo.getTimeTotal() > 0 ? Math.min(1, (double) elapsed / progressInfo.getTimeTotal()) : 1;
				progressInfo.setCurrentProgress(progressInfo.getMin() + span * done);
				invalidate();
				if (done < 1) {
					postDelayed(this, FRAME_MS);
				} else {
					running = false;
				}
			}
		}
	};

	public CustomProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		barPaint.setColor(Color.rgb(0xFF, 0x8A, 0x00));
	}

	public void setProgressInfo(ProgressInfo progressInfo) {
		this.progressInfo = progressInfo;
		progressInfo.setCurrentProgress(progressInfo.getMin());
		invalidate();
	}

	public void progressStart() {
		startTime = SystemClock.uptimeMillis();
		running = true;
		removeCallbacks(tick);
		post(tick);
	}

	public void progressStop() {
		running = false;
		removeCallbacks(tick);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		double span = progressInfo.getMax() - progressInfo.getMin();
		float part = span > 0 ? (float) ((progressInfo.getCurrentProgress() - progressInfo.getMin()) / span) : 0;
		int w = getWidth(), h = getHeight();
		if (progressInfo.getProgressType() == ProgressType.TYPE_VERTICAL) {
			float len = h * part;
			if (progressInfo.getProgressOrientation() == ProgressOrientation.ORIENTATION_BOTTOM2TOP) {
				canvas.drawRect(0, h - len, w, h, barPaint);
			} else {
				canvas.drawRect(0, 0, w, len, barPaint);
			}
		} else {
			float len = w * part;
			if (progressInfo.getProgressOrientation() == ProgressOrientation.ORIENTATION_RIGHT2LEFT) {
				canvas.drawRect(w - len, 0, w, h, barPaint);
			} else {
				canvas.drawRect(0, 0, len, h, barPaint);
			}
		}
	}
}
