/* Stand-in for SlidingMenu (not served): the menu that lies behind an activity's content; it holds the behind view,
 * kept closed (hidden) until the app shows it over its content. */
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class SlidingMenu extends RelativeLayout {
    public SlidingMenu(Context context) {
        this(context, null);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    /** The behind view leaves this much of the content showing at the side. */
    public void setBehindOffsetRes(int resId) {
        setPadding(0, 0, getResources().getDimensionPixelSize(resId), 0);
    }

    /** The side the menu lies on; this stand-in lays it over the whole content. */
    public void setMode(int mode) {
    }

    /** How a swipe over the content opens the menu; no swipe opens it here. */
    public void setTouchModeAbove(int touchMode) {
    }

    /** The activity's content, above which the menu lies. */
    public View getContent() {
        return ((ViewGroup) getParent()).getChildAt(0);
    }

    public void showMenu() {
        setVisibility(VISIBLE);
    }

    public void showContent() {
        setVisibility(GONE);
    }

    public void toggle() {
        setVisibility(getVisibility() == VISIBLE ? GONE : VISIBLE);
    }

    public void setFadeDegree(float degree) {
    }

    public void setShadowDrawable(int resId) {
    }

    public void setShadowWidthRes(int resId) {
    }
}
