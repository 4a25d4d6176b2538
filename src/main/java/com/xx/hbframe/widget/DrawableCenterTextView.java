package com.xx.hbframe.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/** A TextView that draws its left drawable and its text together in the middle. */
public class DrawableCenterTextView extends TextView {

    public DrawableCenterTextView(Context context) {
        super(context);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(DrawableCenter.offset(this), 0);
        super.onDraw(canvas);
        canvas.restore();
    }

    /** How far the drawable and text move right so that, drawn from the left, they sit centred. */
    static class DrawableCenter {
        static float offset(TextView view) {
            Drawable left = view.getCompoundDrawables()[0];
            if (left == null) {
                return 0;
            }
            float content = view.getPaint().measureText(view.getText().toString())
                    + left.getIntrinsicWidth() + view.getCompoundDrawablePadding();
            return Math.max(0, (view.getWidth() - view.getPaddingLeft() - view.getPaddingRight() - content) / 2);
        }
    }
}
