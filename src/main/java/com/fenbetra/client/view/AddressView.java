/*
 * Shows an address as an icon above a short line and a detail line inflated from a layout, and
 * returns either line trimmed. setDetailContext, setHintText and setShowType together hide the
 * detail line when there is nothing to show and reveal both lines when there is.
 */
package com.fenbetra.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbetra.client.R;

public class AddressView extends LinearLayout {

  private ImageView icon;
  
  private TextView shortText;
  private TextView detailText;

  public AddressView(Context context) {
    super(context);
  }

  public AddressView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  /**
   * Only this constructor inflates the layout and binds the icon and the two text views.
   */
  public AddressView(Context context, AttributeSet attrs) {
    super(context, attrs);
    LayoutInflater factory = (LayoutInflater) context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    factory.inflate(R.layout.address_view, this);
    icon = (ImageView) findViewById(R.id.address_icon);
    shortText = (TextView) findViewById(R.id.address_short_tv);
    detailText = (TextView) findViewById(R.id.address_detail_tv);
    
  }


  public String getDetailContext() {
    return detailText.getText().toString().trim();
  }
  
  public String getsimpleContent() {
    return shortText.getText().toString().trim();
  }

  public void setDetailContext(String context) {
    // A null or empty string collapses the detail line and leaves its previous text in place. Any
    // other value, even whitespace, shows both lines.
    if (context == null || context.equals("")) {
      setShowType(0);
    } else {
      setShowType(1);
      detailText.setText(context);
    }
  }

  public void setHintText(String text) {
    shortText.setText("");
    detailText.setText("");
    setShowType(0);
    shortText.setHint(text);
  }

  public void setImageResource(int res) {
    icon.setImageResource(res);
  }

  /**
   * @param type 0、折叠模式 1、默认模式
   */
  public void setShowType(int type) {
    // Any type other than 0 counts as the default mode. Mode 0 hides only the detail line and
    // leaves the short line as it is.
    if (type == 0) {
      detailText.setVisibility(View.GONE);
    } else {
      shortText.setVisibility(View.VISIBLE);
      detailText.setVisibility(View.VISIBLE);
    }
  }

  public void setSimpleContent(String text) {
    shortText.setText(text);
  }

}
