package com.fenbetra.client.view.hilight;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenbetra.client.view.hilight.listener.HighLightListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-time guide over an activity: the screen is dimmed except for the views highlighted, and
 * each one's tip layout is placed where its callback puts it. A tap on the dimmed area closes the
 * guide when it is cancelable; a tap on a tip closes it when it dismisses itself (the default).
 */
public class HighLight {

	/** Places a tip: rect is the highlighted view on the screen, params.x/y the tip's top left. */
	public interface HighLightCallback {
		void computePosition(float matrixX, float matrixY, RectF rect, HighLightParams params);
	}

	public static class HighLightParams {
		public float x;
		public float y;
	}

	private static class Item {
		View view;
		int layoutId;
		HighLightCallback callback;
		boolean round;
	}

	private final Activity activity;
	private final List<Item> items = new ArrayList<Item>();
	private HighLightListener listener;
	private boolean cancelable = true;
	private boolean autoDismiss = true;
	/** 1 cuts the highlighted views out as rounded shapes, else as rectangles. */
	private int style = 0;
	private FrameLayout mask;

	public HighLight(Activity activity) {
		this.activity = activity;
	}

	public HighLight setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
		return this;
	}

	public HighLight setAutoDismiss(boolean autoDismiss) {
		this.autoDismiss = autoDismiss;
		return this;
	}

	public HighLight setStyle(int style) {
		this.style = style;
		return this;
	}

	public HighLight setCallbacks(HighLightListener listener) {
		this.listener = listener;
		return this;
	}

	/** round: whether this view's hole is rounded whatever the style. */
	public HighLight addHighLight(View view, int layoutId, HighLightCallback callback, boolean round) {
		Item item = new Item();
		item.view = view;
		item.layoutId = layoutId;
		item.callback = callback;
		item.round = round;
		items.add(item);
		return this;
	}

	public boolean isShowing() {
		return mask != null;
	}

	public void show() {
		if (mask != null) {
			return;
		}
		final List<RectF> holes = new ArrayList<RectF>();
		mask = new FrameLayout(activity) {
			private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);

			@Override
			protected void dispatchDraw(Canvas canvas) {
				int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
				canvas.drawColor(0xB0000000);
				clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
				for (int i = 0; i < holes.size(); i++) {
					float radius = (style == 1 || items.get(i).round) ? holes.get(i).height() / 2 : 0;
					canvas.drawRoundRect(holes.get(i), radius, radius, clear);
				}
				canvas.restoreToCount(layer);
				super.dispatchDraw(canvas);
			}
		};
		mask.setWillNotDraw(false);
		mask.setBackgroundColor(Color.TRANSPARENT);
		mask.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cancelable) {
					dismiss();
				}
			}
		});
		LayoutInflater inflater = LayoutInflater.from(activity);
		for (Item item : items) {
			int[] location = new int[2];
			item.view.getLocationOnScreen(location);
			RectF rect = new RectF(location[0], location[1], location[0] + item.view.getWidth(),
					location[1] + item.view.getHeight());
			HighLightParams params = new HighLightParams();
			item.callback.computePosition(rect.left, rect.top, rect, params);
			holes.add(rect);
			View tip = inflater.inflate(item.layoutId, mask, false);
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.leftMargin = (int) params.x;
			lp.topMargin = (int) params.y;
			tip.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (autoDismiss) {
						dismiss();
					}
				}
			});
			mask.addView(tip, lp);
			if (listener != null) {
				listener.onLayoutInflated(item.layoutId, tip);
			}
		}
		decor().addView(mask, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void dismiss() {
		if (mask != null) {
			decor().removeView(mask);
			mask = null;
		}
	}

	private ViewGroup decor() {
		return (ViewGroup) activity.getWindow().getDecorView();
	}
}
