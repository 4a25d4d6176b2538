/*
 * Horizontal ProgressBar that paints everything itself: a two-part track, a points badge that
 * follows the progress end, five level markers with names and thresholds, and star icons chosen by
 * progress bracket. onMeasure sets barWidth to the measured width minus 200 px and makes the
 * height three times the content height. onDraw then reads barWidth, the progress ratio and the
 * value stored by setMonthlyPoints. Style attributes parsed during construction fill the size and
 * color fields, and each one falls back to its field initializer's default.
 */
package com.fenbetra.client.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.fenbetra.client.R;

public class HorizontalProgressBarWithNumber extends ProgressBar {
    private Context context;

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs, int defStyle) {
        // Field initializers run after super() and before initAttributes, so the dp/sp defaults
        // computed through getResources() are already in place as fallbacks; the shared paint gets
        // its size and color only after parsing.
        super(context, attrs, defStyle);
        initAttributes(attrs);
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        this.context = context;
    }

    private static final int DEFAULT_COLOR = 0xFFFC00D1;

    private static final int DEFAULT_BG_COLOR = 0xFFD3D6DA;

    protected static final int DEFAULT_START = 0;

    private float offsetX;

    private static final int DEFAULT_STROKE_WIDTH = 2;

    private static final int DEFAULT_BORDER_WIDTH = 2;

    private static final int DEFAULT_TEXT_SIZE = 10;

    private static final int DEFAULT_PADDING = 10;


    /**
     * Start x of the unreached segment, updated on each draw in which that segment is painted.
     */
    private float remainStartX;

    /**
     * painter of all drawing elements
     */
    protected Paint paint = new Paint();

    /**
     * color of progress number
     */
    protected int textColor = DEFAULT_COLOR;

    /**
     * size of text (sp)
     */
    protected int textSize = spToPx(DEFAULT_TEXT_SIZE);

    /**
     * width of progress bar
     */
    protected int barWidth;


    /**
     * the width of padding between thumb and progress bar
     */
    protected int thumbGap = dpToPx(DEFAULT_PADDING);

    /**
     * height of reached progress bar
     */
    protected int reachedBarHeight = dpToPx(DEFAULT_STROKE_WIDTH);

    /**
     * color of reached bar
     */
    protected int highlightColor = DEFAULT_COLOR;

    /**
     * color of unreached bar
     */
    protected int unreachedColor = DEFAULT_BG_COLOR;

    /**
     * height of unreached progress bar
     */
    protected int unreachedBarHeight = dpToPx(DEFAULT_STROKE_WIDTH);

    /**
     * view is visible or not
     */

    protected boolean showLevelLabels = true;

    /**
     * For a non-EXACTLY spec the height is the padding plus the largest of the two bar heights and
     * the text height, capped by the spec size under AT_MOST, and every mode then triples the
     * result. Example: AT_MOST 100 with a computed 30 returns 90, and EXACTLY 50 returns 150.
     */
    private int measureHeight(int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);

        if (mode != MeasureSpec.EXACTLY) {
            // Ascent is negative, so descent minus ascent is the full line height.
            float textHeight = paint.descent() - paint.ascent();
            int height = (int) (getPaddingTop() + getPaddingBottom() + Math.max(Math.max(reachedBarHeight, unreachedBarHeight), Math.abs(textHeight)));

            if (mode == MeasureSpec.AT_MOST) {
                size = Math.min(height, size);
            } else {
                size = height;
            }

        }
        return size * 3;
    }

    /**
     * parse styled attributes
     *
     * @param attrs from xml
     */
    private void initAttributes(AttributeSet attrs) {
        // Attributes are read by raw index into the styleable array: 0 reached height, 1 reached
        // color, 2 text color, 3 gap, 4 text size, 5 visibility flag, 6 unreached height, 7
        // unreached color. Reordering the styleable's attributes shifts these indices.
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.HorizontalProgressBarWithNumberNew);

        textColor = attributes.getColor(2, DEFAULT_COLOR);
        textSize = (int) attributes.getDimension(4, textSize);

        // The reached color defaults to the already-resolved text color, so setting only the text
        // color in XML changes both.
        highlightColor = attributes.getColor(1, textColor);
        unreachedColor = attributes.getColor(7, DEFAULT_BG_COLOR);
        reachedBarHeight = (int) attributes.getDimension(0, reachedBarHeight);
        unreachedBarHeight = (int) attributes.getDimension(6, unreachedBarHeight);

        thumbGap = (int) attributes.getDimension(3, thumbGap);
        // Any nonzero value of attribute 5 turns showLevelLabels off, while zero or absence keeps
        // it true.
        int visible = attributes.getInt(5, 0);

        if (visible != 0) {
            showLevelLabels = false;
        }

        attributes.recycle();
    }



    private int monthlyPoints = 0;

    /**
     * Only stores the value and does not invalidate, so the badge shows it on the next draw.
     */
    public void setMonthlyPoints(int monthPoints) {
        this.monthlyPoints = monthPoints;
    }

    /**
     * convert sp to px
     *
     * @param sp need to convert
     * @return px
     */
    protected int spToPx(int sp) {
        // The result is truncated toward zero: 10 sp at a scaled density of 3 becomes 30 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    protected int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    PopupWindow popupWindow = null;

    int pendingCount = 0;

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.save();

        // The origin moves to the left padding and the vertical middle, so y = 0 is the track's
        // center line and negative y lies above it.
        canvas.translate(getPaddingLeft(), getHeight() / 2);

        // draw reach bar
        boolean noNeedBg = false;
        // The ratio divides by getMax(), and barWidth comes from the last onMeasure. Example: a
        // width of 1080 gives barWidth 880, and progress 50 of 100 puts progressPosX at 440.
        float radio = getProgress() * 1.0f / getMax();
        float progressPosX = (int) (barWidth * radio);
        // Half of descent plus ascent is negative for normal fonts; it serves below as the
        // vertical offset for the badge, markers, labels and stars.
        float textHeight = (paint.descent() + paint.ascent()) / 2;
        if (progressPosX >= barWidth) {
            noNeedBg = true;
        }

        // thumbGap / 2 is integer division. With thumbGap 30 px, endX is 440 - 15 = 425, the
        // reached line runs to endX + 20 = 445, and the unreached line runs from 455 to barWidth.
        // No reached line is drawn while endX is not positive.
        float endX = progressPosX - thumbGap / 2;
        if (endX > 0) {
            paint.setColor(getResources().getColor(R.color.orange_new));
            paint.setStrokeWidth(reachedBarHeight);
            canvas.drawLine(0, 0, endX + 20, 0, paint);

        }
        // draw unreach bar
        if (!noNeedBg) {
            float start = progressPosX + thumbGap / 2;
            remainStartX = start;
            paint.setColor(getResources().getColor(R.color.yellow_two));
            paint.setStrokeWidth(unreachedBarHeight);
            canvas.drawLine(remainStartX, 0, barWidth, 0, paint);
        }

        canvas.save();

        // A new local Paint shadows the field from here on, so the attribute-derived text size and
        // color do not affect the badge, labels, markers or stars.
        Paint paint = new Paint(); //设置画笔
        paint.setColor(Color.WHITE); //颜色
        paint.setTextSize(22); //大小
        paint.setStrokeWidth(reachedBarHeight);
        int textSize = dpToPx(40);
        // The badge bitmap is decoded on every draw and placed relative to endX, so it moves with
        // the progress end.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.u152);
        canvas.drawBitmap(bmp, endX - 45, dpToPx((int) textHeight - 20), paint);
        // Values of 100 and above are drawn 3 px further left than smaller ones.
        if (monthlyPoints < 100) {
            canvas.drawText("本月积分 " + monthlyPoints, endX - 40, dpToPx((int) textHeight - 10), paint);//绘制文字
        } else {
            canvas.drawText("本月积分 " + monthlyPoints, endX - 43, dpToPx((int) textHeight - 10), paint);//绘制文字

        }
        canvas.restore();

        // barWidth / 4 is integer division before widening, so 882 gives 220. The five markers sit
        // at 0 to 4 intervals, the last at the track end less up to 3 px.
        float intervalX = barWidth / 4;
        paint.setColor(Color.BLACK); //颜色
        paint.setTextSize(25); //大小
        // Level names are drawn 35 px and thresholds 70 px below the marker row, at fixed pixel
        // offsets that do not scale with density.
        canvas.drawText("LV1", 0 * intervalX, -textHeight + 35, paint);
        canvas.drawText("LV2", 1 * intervalX, -textHeight + 35, paint);
        canvas.drawText("LV3", 2 * intervalX, -textHeight + 35, paint);
        canvas.drawText("LV4", 3 * intervalX, -textHeight + 35, paint);
        canvas.drawText("LV5", 4 * intervalX, -textHeight + 35, paint);

        canvas.drawText("0", 0 * intervalX, -textHeight + 70, paint);
        canvas.drawText("150", 1 * intervalX, -textHeight + 70, paint);
        canvas.drawText("250", 2 * intervalX, -textHeight + 70, paint);
        canvas.drawText("350", 3 * intervalX, -textHeight + 70, paint);
        canvas.drawText("450", 4 * intervalX, -textHeight + 70, paint);
        //加小圆圈

        for (int i = 0; i <= 4; i++) {
            // One circle bitmap is decoded per marker on each draw, and the stars below are drawn
            // over the same coordinates.
            Bitmap bmcircle = BitmapFactory.decodeResource(getResources(), R.drawable.u121);

            canvas.drawBitmap(bmcircle, i * intervalX, -textHeight - 12, paint);
        }

        // The brackets test raw getProgress() rather than the ratio, so they assume a 0–100 scale.
        // Progress 1–25 stars markers 0–1, 26–50 adds marker 2, 51–75 adds marker 3 and 76–100
        // adds marker 4; progress 0 or above 100 draws no stars.
        if (getProgress() > 0 && getProgress() <= 25) {
            Bitmap bmstar = BitmapFactory.decodeResource(getResources(), R.drawable.u127);
            canvas.drawBitmap(bmstar, 0 * intervalX, -textHeight - 12, paint);
            Bitmap bmstar_1 = BitmapFactory.decodeResource(getResources(), R.drawable.u127);
            canvas.drawBitmap(bmstar_1, 1 * intervalX, -textHeight - 12, paint);

        } else if (getProgress() > 25 && getProgress() <= 50) {
            Bitmap bmstar = BitmapFactory.decodeResource(getResources(), R.drawable.u127);
            canvas.drawBitmap(bmstar, 0 * intervalX, -textHeight - 12, paint);
            Bitmap bmstar_1 = BitmapFactory.decodeResource(getResources(), R.drawable.u127);
            canvas.drawBitmap(bmstar_1, 1 * intervalX, -textHeight - 12, paint);
            Bitmap bmstar_2 = BitmapFactory.decodeResource(getResources(), R.drawable.u127);
            canvas.drawBitmap(bmstar_2, 2 * intervalX, -textHeight - 12, paint);

        } else if (getProgress() > 50 && getProgress() <= 75) {
            Bitmap bmstar = BitmapFactory.decodeResource(getResources(), R.drawable.u127);
            canvas.drawBitmap(bmstar, 0 * intervalX, -textHeight - 12, paint);
            Bitmap bmstar_1 = BitmapFactory.decodeResource(getResources(), R.drawable.u127);
            canvas.drawBitmap(bmstar_1, 1 * intervalX, -textHeight - 12, paint);
            Bitmap bmstar_2 = BitmapFactory.decodeResource(getResources(), R.drawable.u127);
            canvas.drawBitmap(bmstar_2, 2 * intervalX, -textHeight - 12, paint);
            Bitmap bmstar_3 = BitmapFactory.decodeResource(getResources(), R.drawable.u127);
            canvas.drawBitmap(bmstar_3, 3 * intervalX, -textHeight - 12, paint);

        } else if (getProgress() > 75 && getProgress() <= 100) {
            Bitmap bmstar = BitmapFactory.decodeResource(getResources(), R.drawable.u127);
            canvas.drawBitmap(bmstar, 0 * intervalX, -textHeight - 12, paint);
            Bitmap bmstar_1 = BitmapFactory.decodeResource(getResources(), R.drawable.u127);
            canvas.drawBitmap(bmstar_1, 1 * intervalX, -textHeight - 12, paint);
            Bitmap bmstar_2 = BitmapFactory.decodeResource(getResources(), R.drawable.u127);
            canvas.drawBitmap(bmstar_2, 2 * intervalX, -textHeight - 12, paint);
            Bitmap bmstar_3 = BitmapFactory.decodeResource(getResources(), R.drawable.u127);
            canvas.drawBitmap(bmstar_3, 3 * intervalX, -textHeight - 12, paint);
            Bitmap bmstar_4 = BitmapFactory.decodeResource(getResources(), R.drawable.u127);
            canvas.drawBitmap(bmstar_4, 4 * intervalX, -textHeight - 12, paint);
        }


    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is taken straight from the spec size in every mode; only the height goes through
        // measureHeight.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), measureHeight(heightMeasureSpec));
        // barWidth keeps 200 px of the measured width outside the track, so a view narrower than
        // 200 px gets a negative barWidth.
        barWidth = getMeasuredWidth() - 200;
    }
}
