/*
 * EditText that, while its text is empty, paints a search icon and a fixed hint string centered
 * over the field. Style attributes set the icon size and the hint color and size before initPaint
 * builds the paint. The icon is loaded on attach, released on detach, and drawn after the normal
 * content in onDraw.
 */
package com.fenbetra.client.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.EditText;

import com.fenbetra.client.R;

public class SearchView extends EditText {

	public SearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// readStyleAttributes must run before initPaint, which copies hintTextColor and
		// hintTextSize into the paint. Field initializers have already run after super(), so they
		// do not overwrite the parsed values.
		readStyleAttributes(context, attrs);
		initPaint();
	}

	private float iconSize = 0;
	private Drawable searchIcon;

	private void readStyleAttributes(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.searchedit);
		float density = context.getResources().getDisplayMetrics().density;
		// The defaults are converted by hand with a half-pixel bias: 18 dp at density 3 gives
		// 54.5, and the cast in onAttachedToWindow truncates that to 54.
		iconSize = typedArray.getDimension(2, 18 * density + 0.5f);
		hintTextColor = typedArray.getColor(0, 0xff848484);
		hintTextSize = typedArray.getDimension(1, 14 * density + 0.5f);
		typedArray.recycle();
	}

	@Override
	protected void onAttachedToWindow() { // init text icon

		super.onAttachedToWindow();
		if (searchIcon == null) {
			// A load failure is swallowed and leaves searchIcon null, so only the text is drawn.
			try {
				searchIcon = getContext().getResources().getDrawable(R.drawable.search);
				searchIcon.setBounds(0, 0, (int) iconSize, (int) iconSize);
			} catch (Exception e) {
			}

		}

	}

	@Override
	protected void onDetachedFromWindow() {
		if (searchIcon != null) {
			// Clearing the callback and nulling the field drops the drawable's link to this view,
			// and the next attach loads it again.
			searchIcon.setCallback(null);
			searchIcon = null;
		}

		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawSearchHint(canvas);
	}

	private Paint textPaint; // used to paint hint
	private float hintTextSize = 0;
	private int hintTextColor = 0xff000000;

	private void initPaint() {
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setColor(hintTextColor);
		textPaint.setTextSize(hintTextSize);
	}

	private void drawSearchHint(Canvas canvas) {
		String searchStr = "搜索";
		if (getText().toString().length() == 0) { // hint
			// we need to draw a search icon & a hint string
			// 搜索
			float strPaintWidth = textPaint.measureText(searchStr);
			// 画筆绘制的高度
			float paintTextHeight = getFontHeight(textPaint);
			// 对其方式, 起点水平(以editView中心为基准), 垂直方向居中
			float offsetX = (this.getWidth() - iconSize - strPaintWidth - 8) / 2;
			// Example: width 300, icon 54 and text width 84 give offsetX (300 - 54 - 84 - 8) / 2 =
			// 77, and height 100 gives offsetY 23; the 8 px is the gap between icon and text.
			float offsetY = (this.getHeight() - iconSize) / 2;
			/**
			 * 说明:用于绘制图片-正放大镜
			 */
			canvas.save();
			// Adding the scroll offsets keeps the hint fixed on screen while the EditText's
			// content scrolls.
			canvas.translate(offsetX + getScrollX(), offsetY + getScrollY());
			if (searchIcon != null) {
				searchIcon.draw(canvas);
			}
			float fontTop = paintTextHeight;
			float fontBottom = this.getHeight() - fontTop;
			// With font height h and view height H the baseline is (H + h) / 2, so H 100 and h 40
			// give 70; subtracting the font's bottom metric and offsetY then converts it into the
			// translated coordinates.
			float baseline = this.getHeight() - fontBottom / 2;
			canvas.drawText(searchStr, getScrollX() + iconSize + 8,baseline - textPaint.getFontMetrics().bottom - offsetY + getScrollY(), textPaint);// 绘制文字
			canvas.restore();
		}
	}

	// 字号高度
	public float getFontHeight(Paint paint) {
		Paint.FontMetrics fm = paint.getFontMetrics();
		// bottom minus top spans the font's full glyph extent, which is at least the
		// ascent-to-descent height.
		return fm.bottom - fm.top;
	}

}
