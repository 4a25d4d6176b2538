package com.xx.hbframe.widget;

import android.content.Context;

/** A line between the rows of a list, in the theme's list divider. */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
