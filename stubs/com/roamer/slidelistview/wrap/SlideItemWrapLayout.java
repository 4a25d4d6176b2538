/* Stand-in for SlideListView (roamer, not served; with the app's slide listener): a list row holding a front view
 * over a left and a right back view, which show as the front view slides right or left. */
package com.roamer.slidelistview.wrap;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class SlideItemWrapLayout extends FrameLayout {
    /** Told, with the front view's first image, when the row slides open and when it closes again. */
    public interface OnSlideListener {
        void onOpened(ImageView icon);

        void onClosed(ImageView icon);
    }

    private View frontView, leftBackView, rightBackView;
    private OnSlideListener listener;

    public SlideItemWrapLayout(Context context) {
        super(context);
    }

    public SlideItemWrapLayout(Context context, View front, View left, View right, OnSlideListener listener) {
        super(context);
        this.listener = listener;
        leftBackView = addBack(left, Gravity.START);
        rightBackView = addBack(right, Gravity.END);
        frontView = front;
        addView(front);
    }

    private View addBack(View back, int gravity) {
        if (back != null) {
            LayoutParams params = new LayoutParams(back.getLayoutParams() == null ? LayoutParams.WRAP_CONTENT
                    : back.getLayoutParams().width, ViewGroup.LayoutParams.MATCH_PARENT, gravity);
            addView(back, params);
        }
        return back;
    }

    public View getFrontView() {
        return frontView;
    }

    public View getLeftBackView() {
        return leftBackView;
    }

    public View getRightBackView() {
        return rightBackView;
    }

    /** Slides the front view by offset pixels (right when positive), within the back view's width on that side. */
    public void slideTo(int offset) {
        View back = offset > 0 ? leftBackView : rightBackView;
        int limit = back == null ? 0 : back.getWidth() > 0 ? back.getWidth() : Math.abs(offset);
        int to = Math.max(-limit, Math.min(limit, offset));
        boolean wasOpen = frontView.getTranslationX() != 0;
        frontView.setTranslationX(to);
        if (listener != null && wasOpen != (to != 0)) {
            ImageView icon = firstImage(frontView);
            if (icon != null) {
                if (to != 0) {
                    listener.onOpened(icon);
                } else {
                    listener.onClosed(icon);
                }
            }
        }
    }

    private static ImageView firstImage(View view) {
        if (view instanceof ImageView) {
            return (ImageView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ImageView found = firstImage(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
