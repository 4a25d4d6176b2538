/*
 * A clickable field with an optional title, a text line, an optional icon and a background strip
 * whose drawable depends on whether text is present. The attribute constructor reads the hint,
 * colors, title, icon flag and two drawables, and initView then inflates the layout and applies
 * them. setText switches color, hint and drawable between the empty and the filled state, and
 * clicks pass through onClick to the listener given to setOnClickListener.
 */
package com.fenbetra.client.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbetra.client.AppStyleables;
import com.fenbetra.client.R;
import com.fenbetra.client.utils.CommonUtil2;

public class ChangeColorButton extends LinearLayout implements
    View.OnClickListener {
  private TextView textView;
  private ImageView icon;
  private View iconsView;
  private TextView titleView;
  
  private String title;
  /**
   * textColor and hintColor hold color resource ids, not color values. setText resolves them
   * through getResources().getColor.
   */
  private int textColor;
  private String hint;
  private int hintColor;
  private boolean showIcon;

  private OnClickListener clickListener;
  private Drawable filledDrawable;
  private Drawable emptyDrawable;
  private Context context;


  public ChangeColorButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    TypedArray a = context.obtainStyledAttributes(attrs,
        AppStyleables.StyleableAttrs.change_color_button);
    // Styleable indices: 0 filled drawable, 1 empty drawable, 2 hint, 3 hint color, 4 text color,
    // 5 show icon, 6 title.
    hint = a.getString(2);
    if(CommonUtil2.isBlank(hint))
      hint = "请输入...";
    textColor = a.getResourceId(4, R.color.black);
    hintColor = a.getResourceId(3, R.color.text_666666);
    title = a.getString(6);
    showIcon = a.getBoolean(5, false);
    filledDrawable = a.getDrawable(0);
    emptyDrawable = a.getDrawable(1);
    a.recycle();
    initView(context);
  }

  public ChangeColorButton(Context context) {
    super(context);
    this.context = context;
    textColor = R.color.black;
    hintColor = R.color.text_666666;
    initView(context);
  }

  private void initView(Context context) {
    LayoutInflater.from(this.context).inflate(R.layout.change_color_button,
        this);
    textView = (TextView) findViewById(R.id.txt);
    titleView = (TextView) findViewById(R.id.title);
    icon = (ImageView)findViewById(R.id.icon);
    iconsView = findViewById(R.id.icons);
    textView.setHint(hint);
    textView.setTextColor(hintColor);
    // When the icon is shown, the text is right-aligned next to it. Without the icon, the text is
    // left-aligned.
    if(showIcon){
      icon.setVisibility(View.VISIBLE);
      textView.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
    }else{
      icon.setVisibility(View.GONE);
      textView.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
    }
    
    if(!CommonUtil2.isBlank(title)){
      titleView.setText(title);
    }else{
      titleView.setVisibility(View.GONE);
    }
    
    // Without an empty drawable the background strip is hidden, so later setText calls only change
    // the background of a hidden view.
    if(emptyDrawable!=null){
      iconsView.setBackgroundDrawable(emptyDrawable);
    }else{
      iconsView.setVisibility(View.GONE);
    }
  }

  public String getText(){
    return textView.getText().toString().trim();
  }
  
  @Override
  public void onClick(View v) {
    if (clickListener != null) {
      clickListener.onClick(v);
    }
  }

  @Override
  public void setOnClickListener(OnClickListener l) {
    clickListener = l;
    // Registers this view as the real click handler, so every click reaches onClick. onClick
    // forwards to the stored listener, and a null listener makes clicks do nothing.
    super.setOnClickListener(this);
  }

  public void setText(CharSequence str) {
    // str must be non-null because toString is called on it. A blank value, such as spaces only,
    // clears the text and shows the hint.
    if (CommonUtil2.isBlank(str.toString())) {
      textView.setTextColor(getResources().getColor(hintColor));
      textView.setText("");
      textView.setHint(hint);
      iconsView.setBackgroundDrawable(emptyDrawable);
    } else {
      textView.setTextColor(getResources().getColor(textColor));
      textView.setText(str);
      iconsView.setBackgroundDrawable(filledDrawable);
    }
  }

}
