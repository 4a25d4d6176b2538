/*
 * An EditText that shows a delete icon at its right edge while it holds text, and clears the text
 * when a touch is released near that edge. A TextWatcher added in init calls updateIcon after
 * every change. onTouchEvent hit-tests each ACTION_UP before passing the event on to EditText.
 */
package com.fenbetra.client.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.EditText;

import com.fenbetra.client.R;
import com.fenbetra.client.base.api.AppConstants;

/**
 * 带有删除功能的带EditText控件.
 */
public class EditTextWithDel extends EditText {
  private static final String TAG = "EditTextWithDel";
  private Drawable deleteIcon;
  private Context context;


  public EditTextWithDel(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.context = context;
    init();
  }

  public EditTextWithDel(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    init();
  }

  public EditTextWithDel(Context context) {
    super(context);
    this.context = context;
    init();
  }


  private void updateIcon() {
    // An empty field has no right drawable. Any text shows deleteIcon at its intrinsic size.
    if (this.length() < 1)
      this.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    else
      this.setCompoundDrawablesWithIntrinsicBounds(null, null, deleteIcon, null);
  }
  
  @Override
      protected void finalize() throws Throwable {
    super.finalize();
      }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if ((deleteIcon != null) && (event.getAction() == MotionEvent.ACTION_UP)) {
      int[] location = new int[2];
      this.getLocationInWindow(location);
      int eventX = (int) event.getX() + location[0];
      int eventY = (int) event.getY() + location[1];
      // Coordinates are logged only when AppConstants.appFlag is set.
      if (AppConstants.appFlag)
        Log.e(TAG, "eventX = " + eventX + "; eventY = " + eventY);
      Rect rect = new Rect();
      this.getGlobalVisibleRect(rect);
      // The hit area is the rightmost 100 px of the visible rectangle in window coordinates,
      // matching the touch point moved by the view's window location. The width is fixed in
      // pixels and does not scale with density.
      rect.left = rect.right - 100;
      // The hit area is checked even when the icon is not shown, but clearing empty text changes
      // nothing. The event still goes to super afterwards, so normal cursor handling also runs.
      if (rect.contains(eventX, eventY)) {
        this.setText("");
      }
    }
    return super.onTouchEvent(event);
  }

  private void init() {
    deleteIcon = this.context.getResources().getDrawable(R.drawable.edit_delete);
    TextWatcher textWatcher = new TextWatcher() {

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        updateIcon();
      }
    };
    this.addTextChangedListener(textWatcher);
    // Sets the icon for any text already present, such as text from XML attributes applied in the
    // super constructor, because the watcher only sees later changes.
    updateIcon();
  }

}
