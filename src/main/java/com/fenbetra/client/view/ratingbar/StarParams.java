package com.fenbetra.client.view.ratingbar;

import android.graphics.drawable.Drawable;

/** How a StarLinearLayout looks and behaves: its star pictures, count, spacing, score and whether it takes taps. */
public class StarParams {
	Drawable uncheckedDrawable;
	Drawable checkedDrawable;
	int starCount = 5;
	int starSpacing;
	float score;
	int minScore;
	boolean halfStar;
	boolean editable = true;

	public StarParams setUncheckedDrawable(Drawable drawable) {
		uncheckedDrawable = drawable;
		return this;
	}

	public StarParams setCheckedDrawable(Drawable drawable) {
		checkedDrawable = drawable;
		return this;
	}

	public StarParams setStarCount(int count) {
		starCount = count;
		return this;
	}

	/** The space between stars, in px. */
	public StarParams setStarSpacing(int spacing) {
		starSpacing = spacing;
		return this;
	}

	/** The stars shown at first. */
	public StarParams setScore(float score) {
		this.score = score;
		return this;
	}

	/** The fewest stars a tap may leave. */
	public StarParams setMinScore(int minScore) {
		this.minScore = minScore;
		return this;
	}

	/** Whether a tap on a star's left half gives half a star. */
	public StarParams setHalfStar(boolean halfStar) {
		this.halfStar = halfStar;
		return this;
	}

	public StarParams setEditable(boolean editable) {
		this.editable = editable;
		return this;
	}
}
