/* Stand-in for SlideListView (roamer, not served; with the app's openItem, isOpend(position) and state listener):
 * keeps which row of a SlideListView is slid open, slides rows open and shut, and tells its listener when that
 * changes. */
package com.roamer.slidelistview;

import android.view.View;
import android.widget.ListAdapter;

import com.roamer.slidelistview.wrap.SlideItemWrapLayout;

public class SlideTouchListener {
    /** Told whenever a row slides open or shut. */
    public interface OnSlideStateChangedListener {
        void onSlideStateChanged();
    }

    private final SlideListView listView;
    private OnSlideStateChangedListener listener;
    private int openPosition = -1;
    private int openOffset;

    SlideTouchListener(SlideListView listView) {
        this.listView = listView;
    }

    public void setOnSlideStateChangedListener(OnSlideStateChangedListener listener) {
        this.listener = listener;
    }

    public boolean isOpend() {
        return openPosition >= 0;
    }

    public boolean isOpend(int position) {
        return openPosition >= 0 && openPosition == position;
    }

    /** Slides the row at position open by offset pixels: right (its left back view) when positive, else left. */
    public void openItem(int offset, int position) {
        ListAdapter adapter = listView.getAdapter();
        SlideListView.SlideMode mode = adapter instanceof SlideBaseAdapter
                ? ((SlideBaseAdapter) adapter).getSlideModeInPosition(position) : SlideListView.SlideMode.NONE;
        boolean allowed = mode == SlideListView.SlideMode.BOTH
                || (offset > 0 ? mode == SlideListView.SlideMode.LEFT : mode == SlideListView.SlideMode.RIGHT);
        if (!allowed || offset == 0) {
            closeOpenedItem();
            return;
        }
        if (openPosition >= 0 && openPosition != position) {
            slide(openPosition, 0);
        }
        openPosition = position;
        openOffset = offset;
        slide(position, offset);
        changed();
    }

    public void closeOpenedItem() {
        if (openPosition >= 0) {
            slide(openPosition, 0);
            openPosition = -1;
            changed();
        }
    }

    /** Puts each shown row where the open state says, after the list laid its rows out again. */
    void applyToRows() {
        for (int i = 0; i < listView.getChildCount(); i++) {
            View row = listView.getChildAt(i);
            if (row instanceof SlideItemWrapLayout) {
                ((SlideItemWrapLayout) row).slideTo(
                        listView.getFirstVisiblePosition() + i == openPosition ? openOffset : 0);
            }
        }
    }

    private void slide(int position, int offset) {
        View row = listView.getChildAt(position - listView.getFirstVisiblePosition());
        if (row instanceof SlideItemWrapLayout) {
            ((SlideItemWrapLayout) row).slideTo(offset);
        }
    }

    private void changed() {
        if (listener != null) {
            listener.onSlideStateChanged();
        }
    }
}
