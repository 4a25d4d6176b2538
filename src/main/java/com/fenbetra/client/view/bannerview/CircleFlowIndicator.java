/*
 * Draws a row of page dots for a ViewFlow, with a larger filled dot that slides according to the
 * flow's scroll offset. ViewFlow calls setViewFlow and onScrolled; each call stores the width,
 * refreshes the active offset and triggers a redraw. Dot colors depend on the saved login type. An
 * optional AsyncTask counts down fadeDelay milliseconds after the last scroll, then runs a
 * fade-out whose end hides the view; the next scroll makes it visible again.
 */
package com.fenbetra.client.view.bannerview;

import android.app.Application;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.bean.data.UserData;

public class CircleFlowIndicator extends View implements ViewFlowIndicator, Animation.AnimationListener {
    private static final int STROKE_TYPE = 0;
    private static final int FILL_TYPE = 1;
    /**
     * With radius 4, dotSpacing is 12: each dot is 8 wide with a 4 gap between centers' edges.
     */
    private float dotRadius = 4;
    private float dotSpacing = dotRadius + 2 * dotRadius;
    private float activeRadiusBoost = 0.5f;

    /**
     * The fade task starts only when this is above 0; at 0 the indicator never fades.
     */
    private int fadeDelay = 0;

    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private ViewFlow viewFlow;
    private int activeOffset = 0;
    private int viewWidth = 0;

    private IndicatorFadeTask fadeTask;
    private Animation fadeAnimation;

    /**
     * Exposed so the fade animation reports its end back to this view's onAnimationEnd.
     */
    public Animation.AnimationListener animationListener = this;
    private boolean fading = false;

    public CircleFlowIndicator(Context context) {
        super(context);
        setDotColor(context);
    }

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDotColor(context);
    }

    public CircleFlowIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setDotColor(context);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Hides the view once the fade finishes; onScrolled sets it back to VISIBLE.
        setVisibility(GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        // With no ViewFlow, count stays 0: no outline dots are drawn, but the active dot is still
        // drawn at offset 0.
        int count = 0;
        if (null != viewFlow)
            count = viewFlow.getViewsCount();

        // 只有一页时不画指示点
        if (1 == count)
            return;

        final int leftPadding = this.getPaddingLeft();
        for (int iLoop = 0; iLoop < count; iLoop++) {
            // The centre of dot i is at leftPadding + 4 + 12 * i, for example 4, 16, 28 for three
            // dots with no padding.
            final float dX = leftPadding + dotRadius + (iLoop * dotSpacing) + 0 /* right padding */;
            final float dY = getPaddingTop() + dotRadius;

            canvas.drawCircle(dX, dY, dotRadius, strokePaint);
        }

        // Maps the pixel offset to dot spacing: with viewWidth 720 and activeOffset 1080, cX =
        // 1080 * 12 / 720 = 18, halfway between the second and third dots; a zero width leaves the
        // dot on the first position.
        final float cX = (viewWidth != 0) ? activeOffset * dotSpacing / viewWidth : 0;
        final float dX = leftPadding + dotRadius + cX + 0; /* right padding */
        final float dY = getPaddingTop() + dotRadius;
        // The active dot is drawn last and 0.5 larger so it covers the outline dot beneath it.
        canvas.drawCircle(dX, dY, dotRadius + activeRadiusBoost, fillPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int measuredWidth = measureWidth(widthMeasureSpec);
        final int measuredHeight = measureHeight(heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * 登录类型为1或2时使用蓝色系，否则使用橙色系
     */
    public void setDotColor(Context context) {
        // Inactive dots are drawn in white and the active dot in the brand color; both are filled,
        // not outlined.
        FenbeTraApplication.getInstance();
        Application instrance = FenbeTraApplication.getApplicationInstance();
        Context applicationContext = instrance.getApplicationContext();
        // Login types 1 and 2 select the blue color; any other value selects orange.
        if (UserData.getLoinInfo(applicationContext).getLastLoginFromType() == 1
                || UserData.getLoinInfo(applicationContext).getLastLoginFromType() == 2) {
            applyColors(context.getResources().getColor(R.color.ent_blue),
                    context.getResources().getColor(R.color.white), FILL_TYPE, FILL_TYPE);
        } else {
            applyColors(context.getResources().getColor(R.color.orange_new),
                    context.getResources().getColor(R.color.white), FILL_TYPE, FILL_TYPE);
        }
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    public void setStrokeColor(int color) {
        strokePaint.setColor(color);
        invalidate();
    }

    @Override
    public void setViewFlow(ViewFlow view) {
        // viewWidth may be 0 here if the flow has not been laid out yet, until the next onScrolled
        // updates it.
        restartFadeTask();
        viewFlow = view;
        viewWidth = viewFlow.getWidth();
        invalidate();
    }

    private void applyColors(int fillColor, int strokeColor, int fillType, int strokeType) {
        // FILL_TYPE gives solid inactive dots; any other value gives an outline.
        if (strokeType != FILL_TYPE) {
            strokePaint.setStyle(Paint.Style.STROKE);
        } else {
            strokePaint.setStyle(Paint.Style.FILL);
        }
        strokePaint.setColor(strokeColor);

        // Only STROKE_TYPE gives an outlined active dot; any other value fills it.
        if (fillType != STROKE_TYPE) {
            fillPaint.setStyle(Paint.Style.FILL);
        } else {
            fillPaint.setStyle(Paint.Style.STROKE);
        }
        fillPaint.setColor(fillColor);
    }

    /**
     * ViewFlow will call this method when the view is scrolled. In this case
     * the CircleFlowIndicator has to be invalidate so that it redraws itself at
     * the new position.
     */
    @Override
    public void onScrolled(int h, int v, int oldh, int oldv) {
        this.setVisibility(VISIBLE);
        restartFadeTask();
        viewWidth = viewFlow.getWidth();
        if (viewFlow.getViewsCount() * viewWidth != 0) {
            // Taking the offset modulo the total width wraps it for looping flows: with 3 pages of
            // 720, h = 2520 gives 2520 % 2160 = 360.
            activeOffset = h % (viewFlow.getViewsCount() * viewWidth);
        } else {
            // If the flow has no width or no pages yet, the raw offset is used without wrapping.
            activeOffset = h;
        }
        invalidate();
    }

    @Override
    public void onSwitched(View view, int position) {
    }

    private int measureWidth(int measureSpec) {
        int result = 0;
        final int specMode = MeasureSpec.getMode(measureSpec);
        final int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            // We were told how big to be
            result = specSize;
        } else {
            // Calculate the width according the views count
            final int count = (viewFlow != null) ? viewFlow.getViewsCount() : 3;
            // Width covers count dots of 8 plus (count - 1) gaps of 4, plus padding and 1 px; for
            // three dots with no padding that is 24 + 8 + 1 = 33.
            result = (int) (getPaddingLeft() + getPaddingRight() + (count * 2 * dotRadius) + (count - 1) * (dotSpacing - 2 * dotRadius) + 1);
            // Respect AT_MOST value if that was what is called for by
            // measureSpec
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    private int measureHeight(int measureSpec) {
        int result = 0;
        final int specMode = MeasureSpec.getMode(measureSpec);
        final int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            // We were told how big to be
            result = specSize;
        } else {
            // Measure the height
            result = (int) (2 * dotRadius + getPaddingTop() + getPaddingBottom() + 1);
            // Respect AT_MOST value if that was what is called for by
            // measureSpec
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    /**
     * Restart the fading task.
     */
    private void restartFadeTask() {
        if (fadeDelay > 0) {
            // A running task is reset to zero ticks instead of starting a second one, so each
            // scroll pushes the fade back.
            if (fadeTask != null && fadeTask.running) {
                fadeTask.reset();
            } else {
                fadeTask = new IndicatorFadeTask();
                fadeTask.execute();
            }
        }
    }

    /**
     * AsyncTask to wait until the indicator fades.
     */
    private class IndicatorFadeTask extends AsyncTask<Void, Void, Void> {
        /**
         * Written by reset() on the UI thread and read by doInBackground on a worker thread.
         */
        private int elapsedTicks = 0;
        private boolean running = true;

        public void reset() {
            elapsedTicks = 0;
        }

        @Override
        protected Void doInBackground(Void... params) {
            while (this.running) {
                try {
                    // Each tick sleeps about 1 ms, so fadeDelay is roughly the milliseconds of
                    // inactivity before the fade.
                    Thread.sleep(1);
                    elapsedTicks++;

                    // An exact equality check; reset() brings the count back to 0, so it must
                    // count up to fadeDelay again.
                    if (elapsedTicks == fadeDelay) {
                        this.running = false;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void param) {
            // onPostExecute runs on the UI thread, so starting the animation here is allowed.
            fadeAnimation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
            fadeAnimation.setAnimationListener(animationListener);
            startAnimation(fadeAnimation);
        }
    }
}
