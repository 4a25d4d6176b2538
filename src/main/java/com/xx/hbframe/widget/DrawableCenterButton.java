package com.xx.hbframe.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.Button;

/** A Button that draws its left drawable and its text together in the middle. */
public class DrawableCenterButton extends Button {

    public DrawableCenterButton(Context context) {
        super(context);
    }

    public DrawableCenterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(DrawableCenterTextView.DrawableCenter.offset(this), 0);
        super.onDraw(canvas);
        canvas.restore();
    }
}
