/*
 * A vertical index bar that maps a touch position to one of 28 labels and reports each new label
 * to an OnAlphaChangedListener. Touch handling sets pressed and lastIndex, and onDraw reads
 * pressed to swap between the normal and the pressed background image.
 */
package com.fenbetra.client.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.fenbetra.client.R;

public class AlphaView extends ImageView {
  private boolean pressed;
  private Drawable drawable;
  private String[] letters;
  private OnAlphaChangedListener listener;
  /**
   * Index of the last label reported during the current gesture. It is -1 between gestures, so the
   * first touch of a gesture always reports.
   */
  private int lastIndex;

  public AlphaView(Context context) {
    super(context);
    initLetters();
  }

  public AlphaView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initLetters();
  }

  public AlphaView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initLetters();
  }

  private void initLetters() {
    pressed = false;
    lastIndex = -1;
    setImageResource(R.drawable.alpha_normal);
    drawable = getDrawable();
    // Index 0 is the "热门" entry, indices 1 to 26 are A to Z, and 27 is "#".
    letters = new String[28];
    letters[0] = "热门";
    for (int i = 0; i < 26; i++) {
      letters[i + 1] = String.valueOf((char) ('A' + i));
    }
    letters[27] = "#";
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    final float y = event.getY();
    final int oldIndex = lastIndex;
    // The view's height is split into equal bands, one per label. For example, with a height of
    // 560 and y of 110, 110 / 560 * 28 = 5.5, truncated to 5, which is "E". Touches above or below
    // the view give an index out of range, and the checks below ignore them.
    final int newIndex = (int) ((y / getHeight()) * letters.length);
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN: {
        pressed = true;
        // A label is reported only when the band differs from the last one reported and a listener
        // is set.
        if (oldIndex != newIndex && listener != null && newIndex >= 0
            && newIndex < letters.length) {
          listener.onAlphaChanged(letters[newIndex], newIndex);
          lastIndex = newIndex;
        }
        invalidate();
        break;
      }
      case MotionEvent.ACTION_MOVE: {
        if (oldIndex != newIndex && listener != null && newIndex >= 0
            && newIndex < letters.length) {
          listener.onAlphaChanged(letters[newIndex], newIndex);
          lastIndex = newIndex;
        }
        invalidate();
        break;
      }
      case MotionEvent.ACTION_UP: {
        pressed = false;
        lastIndex = -1;
        invalidate();
        break;
      }
    }
    return true;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    if (pressed) {
      setImageResource(R.drawable.alpha_pressed);
      drawable = getDrawable();
      drawable.setBounds(0, 0, getWidth(), getHeight());
    } else {
      setImageResource(R.drawable.alpha_normal);
      drawable = getDrawable();
      drawable.setBounds(0, 0, getWidth(), getHeight());
    }
    canvas.save();
    drawable.draw(canvas);
    canvas.restore();
  }

  
  public void setOnAlphaChangedListener(OnAlphaChangedListener listener) {
    this.listener = listener;
  }


  public interface OnAlphaChangedListener {
    /**
     * 字母改变
     * 
     * @param alpha
     * @param position
     */
    public void onAlphaChanged(String alpha, int position);
  }
}
