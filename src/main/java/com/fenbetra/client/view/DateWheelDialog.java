package com.fenbetra.client.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.fenbetra.client.R;

/**
 * A dialog at the bottom of the screen holding the wheels of the given layout, which the caller
 * looks up through getView().
 */
public class DateWheelDialog extends Dialog {
    private final View view;

    public DateWheelDialog(Activity activity, int layoutId) {
        super(activity, R.style.transparentFrameWindowStyle);
        view = getLayoutInflater().inflate(layoutId, null);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        getWindow().setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
    }

    public View getView() {
        return view;
    }
}
