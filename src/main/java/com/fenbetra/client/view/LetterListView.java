/*
 * A vertical letter index that draws its labels in equal slots and reports the label under the
 * finger to an OnLetterTouchListener. dispatchTouchEvent maps the touch to a slot, updates
 * touchIndex and touched, and invalidates. onDraw reads these fields to highlight the current slot
 * and tint the background.
 */
package com.fenbetra.client.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class LetterListView extends View {
  OnLetterTouchListener listener;
  /**
   * Static, so every instance shares the same labels. setLetters replaces them for all instances
   * but redraws only the one it is called on.
   */
  public static String[] letters = { "热门", "A", "B", "C", "D", "E", "F", "G",
      "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q","R", "S", "T", "U", "V", "W", 
      "X", "Y", "Z"};
  int touchIndex = -1;
  /**
   * Starts true, so the tinted background shows from the first draw until a touch is released.
   */
  boolean touched = true;
  Paint paint = new Paint();

  public LetterListView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public LetterListView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public LetterListView(Context context) {
    super(context);
  }
  public void setLetters(String[] letter){
    LetterListView.letters = letter;
    this.invalidate();
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    float y = event.getY();

    int oldTouchIndex = touchIndex;
    OnLetterTouchListener listener = this.listener;
    // Uses the same banding as the drawing. With a height of 540 and 27 labels, y of 110 gives 110
    // / 540 * 27 = 5.5, truncated to 5, which is "E".
    final int newTouchIndex = (int) ((y / getHeight()) * letters.length);
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        touched = true;
        // Reports only when the band changes, a listener is set and the index is in range.
        // Otherwise touchIndex keeps its old value.
        if (oldTouchIndex != newTouchIndex) {
          if (listener != null && newTouchIndex >= 0 && newTouchIndex < letters.length) {
            listener.onTouchingLetterChanged(letters[newTouchIndex]);
            touchIndex = newTouchIndex;
            invalidate();
          }
        }
        break;
      case MotionEvent.ACTION_MOVE:
        if (oldTouchIndex != newTouchIndex) {
          if (listener != null && newTouchIndex >= 0 && newTouchIndex < letters.length) {
            listener.onTouchingLetterChanged(letters[newTouchIndex]);
            touchIndex = newTouchIndex;
            invalidate();
          }
        }
        break;
      case MotionEvent.ACTION_UP:
        touched = false;
        touchIndex = -1;
        invalidate();
        break;
    }

    return true;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (touched)
      canvas.drawColor(Color.parseColor("#40000000"));
    int height = getHeight(); // 获取本view的高度
    int width = getWidth(); // 获取本view的宽度
    // Integer division, so leftover pixels at the bottom stay empty. For 540 px and 27 labels,
    // each slot is 20 px.
    int singleHeight = height / letters.length; // 获取每一个字母的高度

    for (int i = 0; i < letters.length; i++) {
      paint.setColor(Color.WHITE);// 设置字母的颜色
      paint.setTypeface(Typeface.DEFAULT_BOLD);
      paint.setAntiAlias(true); // 设置抗锯齿
      if (i == touchIndex) {
        paint.setColor(Color.parseColor("#3399ff")); // 改变选中字母的颜色
        paint.setFakeBoldText(true); // 字母是否加粗
      }

      // 画字母
      float xPos = width / 2 - paint.measureText(letters[i]) / 2;
      // The baseline sits at the bottom of slot i, for example y 60 for i 2 with 20 px slots.
      float yPos = singleHeight * i + singleHeight;
      canvas.drawText(letters[i], xPos, yPos, paint);
      paint.reset();// 重置画笔
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    return super.onTouchEvent(event);
  }

  public void setOnTouchingLetterChangedListener(OnLetterTouchListener listener) {
    this.listener = listener;
  }

  public interface OnLetterTouchListener {
    void onTouchingLetterChanged(String s);
  }
}
