/* Stand-in for SlideListView (roamer, not served): the app's SlideListView subclass, here the same list. */
package com.roamer.slidelistview;

import android.content.Context;
import android.util.AttributeSet;

public class CustomSlideListView extends SlideListView {
    public CustomSlideListView(Context context) {
        super(context);
    }

    public CustomSlideListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
