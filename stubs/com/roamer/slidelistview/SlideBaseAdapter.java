/* Stand-in for SlideListView (roamer, not served): the adapter base whose rows are built from a front, a left back and
 * a right back layout (0 for none), and may slide as getSlideModeInPosition allows. */
package com.roamer.slidelistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.roamer.slidelistview.wrap.SlideItemWrapLayout;

public abstract class SlideBaseAdapter extends BaseAdapter {
    protected Context mContext;

    public SlideBaseAdapter(Context context) {
        mContext = context;
    }

    public abstract int getFrontViewId(int position);

    public abstract int getLeftBackViewId(int position);

    public abstract int getRightBackViewId(int position);

    public SlideListView.SlideMode getSlideModeInPosition(int position) {
        return SlideListView.SlideMode.BOTH;
    }

    protected View createConvertView(int position) {
        return createConvertView(position, null);
    }

    protected View createConvertView(int position, SlideItemWrapLayout.OnSlideListener listener) {
        FrameLayout parent = new FrameLayout(mContext);
        return new SlideItemWrapLayout(mContext, inflate(getFrontViewId(position), parent),
                inflate(getLeftBackViewId(position), parent), inflate(getRightBackViewId(position), parent), listener);
    }

    private View inflate(int layout, FrameLayout parent) {
        return layout == 0 ? null : LayoutInflater.from(mContext).inflate(layout, parent, false);
    }
}
