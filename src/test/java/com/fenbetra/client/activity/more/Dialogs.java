package com.fenbetra.client.activity.more;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

/** The more screens' dialogs (SEAlertDialog buttons carry no id): taps a button of the latest dialog by its label. */
public final class Dialogs {
    private Dialogs() {
    }

    /** The button of the latest dialog, while it shows, that carries the label; else null. */
    public static View button(String label) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : find(dialog.getWindow().getDecorView(), label);
    }

    public static void tap(String label) {
        View button = button(label);
        if (button == null) {
            throw new AssertionError("no showing dialog with a button " + label);
        }
        button.performClick();
    }

    private static View find(View view, String label) {
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
