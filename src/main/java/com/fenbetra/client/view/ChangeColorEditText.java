/*
 * An edit field with a background strip that switches between an empty and a filled drawable as
 * the text changes. The attribute constructor reads the hint, two text colors, two drawables and
 * an enabled flag. initView then inflates the layout, applies these values and registers this
 * object as the field's TextWatcher. afterTextChanged updates the drawable, hint, cursor and
 * color, and onTextChanged notifies the optional OnTextChangeListener.
 */
package com.fenbetra.client.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.fenbetra.client.AppStyleables;
import com.fenbetra.client.R;
import com.fenbetra.client.utils.CommonUtil2;
import com.fenbetra.client.utils.LogUtil;

public class ChangeColorEditText extends LinearLayout implements TextWatcher {
  private EditText editText;
  private int selectionStart;
  private int selectionEnd;
  private String hint;
  private int textColor;
  private int selectedTextColor;
  private Drawable filledDrawable;
  private Drawable emptyDrawable;
  private Context context;
  /**
   * Defaults to true when read from attributes. It stays false with the one-argument constructor,
   * which leaves the field disabled.
   */
  private boolean enabled ;
  /**
   * 背景
   */
  private View iconsView;
  private OnTextChangeListener textChangeListener ;

  public ChangeColorEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    TypedArray a = context.obtainStyledAttributes(attrs,
        AppStyleables.StyleableAttrs.change_color_edittext);
    // Styleable indices: 0 filled drawable, 1 empty drawable, 2 hint, 3 text color, 4 selected
    // text color, 5 enabled.
    hint = a.getString(2);
    if(CommonUtil2.isBlank(hint))
      hint = "";
    
    // The textColor default is a color resource id. selectedTextColor is resolved to a color here,
    // while textColor is passed to setTextColor as is.
    selectedTextColor = a.getColor(4, getResources().getColor(R.color.black));
    textColor = a.getInt(3, R.color.text_666666);
    filledDrawable = a.getDrawable(0);
    emptyDrawable = a.getDrawable(1);
    enabled = a.getBoolean(5, true) ;
    a.recycle();
    initView(context);
  }

  public ChangeColorEditText(Context context) {
    super(context);
    this.context = context;
    initView(context);
  }

  private void initView(Context context) {
    LayoutInflater.from(this.context).inflate(R.layout.change_color_edittext,
        this);
    editText = (EditText) findViewById(R.id.edittext);
    iconsView = findViewById(R.id.icons);
    editText.setHint(hint);
    editText.setTextColor(textColor);
    if(emptyDrawable!=null){
      iconsView.setBackgroundDrawable(emptyDrawable);
    }else{
      iconsView.setVisibility(View.GONE);
    }
    editText.addTextChangedListener(this);
    if(!enabled) {
      editText.setTextColor(textColor) ;
      editText.setEnabled(enabled);
    }else {
      editText.setEnabled(enabled);
    }
  }


  @Override
  public void afterTextChanged(Editable s) {
    // Only an exactly empty string counts as empty here. Spaces count as text and show the filled
    // drawable.
    if (s.toString().equals("")) {
      LogUtil.logVerbose("menu", "sss--"+s.toString());
      iconsView.setBackgroundDrawable(emptyDrawable);
      editText.setHint(hint);
    } else {
      iconsView.setBackgroundDrawable(filledDrawable);
      selectionStart = editText.getSelectionStart();
      selectionEnd = editText.getSelectionEnd();
      // Moves the cursor to the end of the current selection, which collapses any selected range.
      editText.setSelection(selectionEnd);
      // An enabled field shows entered text in selectedTextColor, and a disabled one keeps
      // textColor.
      if(!enabled) {
        editText.setTextColor(textColor ) ;
      }else {
        editText.setTextColor(selectedTextColor);
      }
    }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count,
      int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // Fires on every text change, including changes made through setText. It runs before
    // afterTextChanged.
    if(this.textChangeListener!=null) {
      this.textChangeListener.onTextChange() ;
    }
  }

  public String getText() {
    return editText.getText().toString();
  }

  public void setInputType(int type){
    editText.setInputType(type);
  }
  
  public void setText(String str) {
    // The change goes through the TextWatcher, so it updates the drawable, the color and the
    // listener the same way typing does.
    editText.setText(str);
  }
  
  public void setOnTextChangeListener(OnTextChangeListener textChangeListener){
    this.textChangeListener = textChangeListener ;
  }
  
  public void setMaxLength(int length){
    // Replaces all input filters on the field with a single length filter.
    editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(length) });
  }
  public interface OnTextChangeListener {
    public void onTextChange() ;
  }
}
