/* Stand-in for SlideListView (roamer, not served): a ListView whose rows (made by a SlideBaseAdapter) slide
 * sideways to show their back views: a sideways drag on a row slides it open, or shut when it was open; a tap
 * while a row is open shuts it. */
package com.roamer.slidelistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;

public class SlideListView extends ListView {
    public enum SlideMode {NONE, LEFT, RIGHT, BOTH}

    private final SlideTouchListener touchListener = new SlideTouchListener(this);
    private float downX, downY;
    private int downPosition = INVALID_POSITION;

    public SlideListView(Context context) {
        super(context);
    }

    public SlideListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideTouchListener getTouchListener() {
        return touchListener;
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        touchListener.applyToRows();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            downPosition = pointToPosition((int) downX, (int) downY);
        } else if (event.getAction() == MotionEvent.ACTION_UP && downPosition != INVALID_POSITION) {
            float dx = event.getX() - downX, dy = event.getY() - downY;
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (Math.abs(dx) > slop && Math.abs(dx) > Math.abs(dy)) {
                if (touchListener.isOpend()) {
                    touchListener.closeOpenedItem();
                } else {
                    touchListener.openItem(Math.round(dx), downPosition);
                }
                return true;
            }
            if (touchListener.isOpend() && !touchListener.isOpend(downPosition)) {
                touchListener.closeOpenedItem();
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
