package com.fenbetra.client.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A two-sided switch: the left text stands for on, the right one for off. A tap on the side that
 * is not chosen chooses it and tells the OnSwitchListener.
 */
public class SwitchView extends LinearLayout {
    private final TextView leftText, rightText;
    private boolean on = true;
    private OnSwitchListener listener;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        leftText = side(true);
        rightText = side(false);
        showState();
    }

    private TextView side(final boolean isOn) {
        TextView side = new TextView(getContext());
        side.setGravity(Gravity.CENTER);
        side.setPadding(24, 12, 24, 12);
        side.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (on != isOn) {
                    on = isOn;
                    showState();
                    if (listener != null) {
                        listener.onSwitch(SwitchView.this, on, true);
                    }
                }
            }
        });
        addView(side, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return side;
    }

    private void showState() {
        leftText.setBackgroundColor(on ? Color.parseColor("#2D3A4B") : Color.TRANSPARENT);
        rightText.setBackgroundColor(on ? Color.TRANSPARENT : Color.parseColor("#2D3A4B"));
        leftText.setSelected(on);
        rightText.setSelected(!on);
    }

    public void setLeftText(String text) {
        leftText.setText(text);
    }

    public void setRightText(String text) {
        rightText.setText(text);
    }

    public void setLeftTextColor(int color) {
        leftText.setTextColor(color);
    }

    public void setRightTextColor(int color) {
        rightText.setTextColor(color);
    }

    public void setOnSwitchListener(OnSwitchListener listener) {
        this.listener = listener;
    }

    public interface OnSwitchListener {
        void onSwitch(SwitchView switchView, boolean isOn, boolean doAnimation);
    }
}
