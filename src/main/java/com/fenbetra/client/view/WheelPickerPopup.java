/*
 * Shows a bottom PopupWindow holding a single wheel of the given items, with cancel and confirm
 * buttons. initView builds the window, wheel and cancel button once in the constructor. The
 * confirm button is wired only when setOnSelectedListener is called, so it must be called before
 * the user can pick anything. On confirm, the popup closes and the listener receives the wheel's
 * current index and the matching array element.
 */
package com.fenbetra.client.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.fenbetra.client.R;
import com.fenbetra.client.utils.CommonUtil2;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class WheelPickerPopup<T> {
    public interface OnPickListener<T> {
        public void onItemSelected(int index, T item);
    }

    private Context context;
    private View contentView;
    private PopupWindow popupWindow;
    private WheelView wheelView;

    /**
     * The adapter and the confirm handler share this array, so the wheel index always matches an
     * element here.
     */
    private T[] items;

    private OnPickListener<T> listener;

    public WheelPickerPopup(Context context, T[] items) {
        this.context = context;
        this.items = items;
        initView();
    }

    private void initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.common_wheel, null);
        popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        wheelView = (WheelView) contentView.findViewById(R.id.list);
        // 调整列表框宽度
        wheelView.setLayoutParams(new LinearLayout.LayoutParams(CommonUtil2.getScreenWidth(context) / 2,
                LayoutParams.MATCH_PARENT));
        AbstractWheelTextAdapter adapter = new ArrayWheelAdapter<T>(context, items);
        // A text size of 16 applies to every row the adapter draws.
        adapter.setTextSize(16);
        wheelView.setViewAdapter(adapter);
        
        contentView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Each call replaces the listener and re-sets the confirm click handler; until it is called,
     * confirm has no handler.
     */
    public void setOnSelectedListener(OnPickListener<T> listener) {
        this.listener = listener;

        contentView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the callback, so the listener can safely open
                // another popup.
                popupWindow.dismiss();
                WheelPickerPopup.this.listener.onItemSelected(wheelView.getCurrentItem(),
                        items[wheelView.getCurrentItem()]);
            }
        });
    }

    public void show() {
        popupWindow.setFocusable(true);
        // A background drawable is set so touching outside or pressing back dismisses the
        // focusable popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // contentView only supplies a window token; the popup is placed at the bottom center of
        // the screen.
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindow.update();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
