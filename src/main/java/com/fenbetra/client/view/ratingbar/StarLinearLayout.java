package com.fenbetra.client.view.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of stars showing a score. When editable, a tap on a star sets the score to it (half of it
 * on its left half, with half stars) and tells the listener.
 */
public class StarLinearLayout extends LinearLayout {

	public interface StarSelectListener {
		void onStarChanged(float starCout);
	}

	private StarParams params = new StarParams();
	private StarSelectListener listener;
	private float score;
	private float touchX = -1;

	public StarLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setSelectListener(StarSelectListener listener) {
		this.listener = listener;
	}

	public void setStarParams(StarParams params) {
		this.params = params;
		removeAllViews();
		for (int i = 0; i < params.starCount; i++) {
			final int index = i;
			ImageView star = new ImageView(getContext());
			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.leftMargin = i == 0 ? 0 : params.starSpacing;
			addView(star, lp);
			if (params.editable) {
				star.setOnTouchListener(new OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						touchX = event.getX();
						return false;
					}
				});
				star.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						float value = index + 1;
						if (params.halfStar && touchX >= 0 && touchX < v.getWidth() / 2f) {
							value -= 0.5f;
						}
						touchX = -1;
						setScore(Math.max(value, params.minScore));
						if (listener != null) {
							listener.onStarChanged(score);
						}
					}
				});
			}
		}
		setScore(params.score);
	}

	private void setScore(float score) {
		this.score = score;
		for (int i = 0; i < getChildCount(); i++) {
			ImageView star = (ImageView) getChildAt(i);
			star.setImageDrawable(i < Math.ceil(score) ? params.checkedDrawable : params.uncheckedDrawable);
			star.setAlpha(i < score && score < i + 1 ? 0.5f : 1f);
		}
	}
}
