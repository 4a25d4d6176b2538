/*
 * A GridView that measures itself tall enough to show every row instead of scrolling.
 */
package com.fenbetra.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class ChargeGridView extends GridView {
  public ChargeGridView(Context context) {
    super(context);
  }

  public ChargeGridView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ChargeGridView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // AT_MOST with a very large size lets the grid take its full content height. Shifting right by
    // two keeps the value inside the size bits of MeasureSpec.
    int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
        MeasureSpec.AT_MOST);
    super.onMeasure(widthMeasureSpec, expandSpec);
  }
}
