/* Stand-in for EasyDialog (not served; with the app's outside-touch listener and shown-view listener): a tip dialog
 * showing a content view in a coloured box next to a view of the screen (below it, or above it for GRAVITY_TOP),
 * over a full-screen backdrop of the outside colour; a touch on the backdrop dismisses it unless the outside-touch
 * listener takes the touch. */
package com.michael.easydialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class EasyDialog {
    public static final int GRAVITY_TOP = 0;
    public static final int GRAVITY_BOTTOM = 1;

    /** Asked first when the backdrop is touched; true means it took the touch and the dialog stays. */
    public interface OnTouchOutsideListener {
        boolean onTouchOutside();
    }

    /** Told the dialog's view once the dialog is shown. */
    public interface OnEasyDialogShow {
        void onShow(View dialogView);
    }

    private final Dialog dialog;
    private final FrameLayout backdrop;
    private final FrameLayout box;
    private View attachedView;
    private int gravity = GRAVITY_BOTTOM;
    private boolean touchOutsideDismiss = true;
    private boolean matchParent = true;
    private int marginLeft, marginRight;
    private OnTouchOutsideListener outsideListener;
    private OnEasyDialogShow showListener;

    public EasyDialog(Context context) {
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        backdrop = new FrameLayout(context);
        box = new FrameLayout(context);
        backdrop.addView(box);
        backdrop.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && touchOutsideDismiss
                        && (outsideListener == null || !outsideListener.onTouchOutside())) {
                    dismiss();
                }
                return true;
            }
        });
        dialog.setContentView(backdrop);
    }

    public EasyDialog setLayout(View layout) {
        box.removeAllViews();
        box.addView(layout);
        return this;
    }

    public EasyDialog setBackgroundColor(int color) {
        box.setBackgroundColor(color);
        return this;
    }

    public EasyDialog setOutsideColor(int color) {
        backdrop.setBackground(new ColorDrawable(color));
        return this;
    }

    public EasyDialog setLocationByAttachedView(View attachedView) {
        this.attachedView = attachedView;
        return this;
    }

    public EasyDialog setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public EasyDialog setAnimationAlphaShow(int duration, float... values) {
        return this;
    }

    public EasyDialog setAnimationAlphaDismiss(int duration, float... values) {
        return this;
    }

    public EasyDialog setTouchOutsideDismiss(boolean dismiss) {
        touchOutsideDismiss = dismiss;
        return this;
    }

    public EasyDialog setMatchParent(boolean matchParent) {
        this.matchParent = matchParent;
        return this;
    }

    public EasyDialog setMarginLeftAndRight(int left, int right) {
        marginLeft = left;
        marginRight = right;
        return this;
    }

    public EasyDialog setOnTouchOutsideListener(OnTouchOutsideListener listener) {
        outsideListener = listener;
        return this;
    }

    public void setOnEasyDialogShow(OnEasyDialogShow listener) {
        showListener = listener;
    }

    public EasyDialog show() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(matchParent
                ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(marginLeft, 0, marginRight, 0);
        if (attachedView != null) {
            int[] at = new int[2];
            attachedView.getLocationOnScreen(at);
            if (gravity == GRAVITY_TOP) {
                params.gravity = android.view.Gravity.BOTTOM;
                params.bottomMargin = attachedView.getRootView().getHeight() - at[1];
            } else {
                params.topMargin = at[1] + attachedView.getHeight();
            }
        }
        box.setLayoutParams(params);
        dialog.show();
        if (showListener != null) {
            showListener.onShow(backdrop);
        }
        return this;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
