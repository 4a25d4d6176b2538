/*
 * Shows a bottom-anchored dialog with a title and one wheel of strings, and reports the chosen
 * entry when the user confirms. The constructor stores the title, items and start index, then
 * showLayout inflates the layout, sizes and places the window, and calls initViews to wire the
 * wheel and both buttons. The hour and minute wheels in the layout are looked up but hidden, so
 * only the date wheel is used. Confirm passes the wheel's current position and its string to the
 * DateSelectListener without dismissing; cancel only dismisses.
 */
package com.fenbetra.client.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenbetra.client.R;
import com.fenbetra.client.adapter.wheel.HighlightStringAdapter;

import kankan.wheel.widget.WheelView;

public class DateTimeWheelDialog extends Dialog {

    private String TAG = DateTimeWheelDialog.class.getSimpleName();

    private Context context;

    private View contentView;

    private String[] items;

    private WheelView dateWheel, hourWheel, minsWheel;

    private TextView titleView;

    private String title;

    private HighlightStringAdapter dateAdapter;

    /**
     * Starts as the caller's index and is updated by the date wheel's change callback; confirm
     * reads the wheel's current item directly rather than this field.
     */
    int selectedIndex;

    private final int pageSize = 10;

    private DateSelectListener listener = null;

    /**
     * The context must be an Activity, because showLayout casts it to read the display height; the
     * views are fully wired by the time the constructor returns.
     */
    public DateTimeWheelDialog(Context context, String title, String[] items, int selectedIndex) {
        super(context, R.style.transparentFrameWindowStyle);
        this.context = context;
        this.items = items;
        this.title = title;
        this.selectedIndex = selectedIndex;
        showLayout(R.layout.date_time_wheel);
    }


    /**
     * Can be set after construction because the listener is read only when confirm is clicked;
     * with none set, confirm does nothing.
     */
    public void setListener(DateSelectListener listener) {
        this.listener = listener;
    }

    public void initViews() {
        hourWheel = (WheelView) this.contentView.findViewById(R.id.hour);
        hourWheel.setVisibility(View.GONE);
        minsWheel = (WheelView) this.contentView.findViewById(R.id.mins);
        minsWheel.setVisibility(View.GONE);
        dateWheel = (WheelView) this.contentView.findViewById(R.id.date);
        titleView = (TextView) this.contentView.findViewById(R.id.time_title);
        titleView.setText(this.title);
        dateAdapter = new HighlightStringAdapter(this.context, this.items, -1);
        dateAdapter.setTextSize(18);

        // With null or empty items the method returns before the adapter and the button listeners
        // are attached, so cancel and confirm do nothing in that case.
        if (dateAdapter.getItems() == null) {
            return;
        }
        if (dateAdapter.getItems() != null && dateAdapter.getItems().length == 0) {
            return;
        }

        dateWheel.setViewAdapter(dateAdapter);

        dateWheel.setCurrentItem(selectedIndex);


        WheelView.OnRequestResult wheelListener = new WheelView.OnRequestResult() {
            @Override
            public void onRequestResult(int newValue, int wheelId) {
                // Only changes reported for the date wheel's own view id update selectedIndex.
                if (wheelId == dateWheel.getId()) {
                    selectedIndex = newValue;
                }
            }
        };
        dateWheel.setOnRequestResult(wheelListener);

        contentView.findViewById(R.id.cancel).setOnClickListener(new DateTimeClickListener());
        contentView.findViewById(R.id.confirm).setOnClickListener(new DateTimeClickListener());

    }

    public interface DateSelectListener {
        public void onDateSelected(DateTimeWheelDialog dialog, int pos, String value);
    }

    /**
     * One class serves both buttons and picks the action by the clicked view's id.
     */
    class DateTimeClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cancel:
                    dismiss();
                    break;
                case R.id.confirm:
                    if (listener != null) {
                        // Position and value come from the same getCurrentItem call, so value is
                        // items[pos]; for items {"A","B"} with the wheel on 1, the listener gets 1
                        // and "B".
                        listener.onDateSelected(DateTimeWheelDialog.this,
                                DateTimeWheelDialog.this.dateWheel.getCurrentItem(),
                                DateTimeWheelDialog.this.items[DateTimeWheelDialog.this.dateWheel.getCurrentItem()]);
                    }
                    break;
            }
        }
    }


    public View getContentView() {
        return contentView;
    }

    /**
     * Replaces only the stored view; it does not call setContentView or initViews again.
     */
    public void setRootView(View view) {
        contentView = view;
    }

    private void showLayout(int layoutId) {
        contentView = getLayoutInflater().inflate(layoutId, null);
        this.setContentView(contentView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window w = this.getWindow();
        w.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        // Using the display height as the y offset pushes the window to the bottom edge of the
        // screen.
        final int cMakeBottom = ((Activity) context).getWindowManager()
                .getDefaultDisplay().getHeight();
        lp.y = cMakeBottom;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        onWindowAttributesChanged(lp);
        this.setCanceledOnTouchOutside(true);

        // Runs last, after the content view is set, because initViews looks its widgets up in
        // contentView.
        initViews();
    }

}
