package com.fenbetra.client.utils;

import android.content.Context;

import com.fenbetra.client.activity.minibus.activity.widget.DialogHelper;

/**
 * The app's alert dialogs (DialogHelper) under the names most screens use: the positive button
 * calls onConfirm (also onFirstButtonClick), the negative one onCancel (also
 * onSecondButtonClick), the neutral one onNeutral.
 */
public class AlertDialogHelper extends DialogHelper {

    public void onConfirm() {
    }

    public void onCancel() {
    }

    public void onNeutral() {
    }

    public void onFirstButtonClick() {
    }

    public void onSecondButtonClick() {
    }

    @Override
    public void onPositiveClick() {
        onConfirm();
        onFirstButtonClick();
    }

    @Override
    public void onNegativeClick() {
        onCancel();
        onSecondButtonClick();
    }

    @Override
    public void onNeutralClick() {
        onNeutral();
    }

    public void show(Context context, String title, String message) {
        showConfirmDialog(context, title, message);
    }

    /** A message with a single OK button. */
    public void showConfirmDialogNoCancel(Context context, String title, String message) {
        showOkDialog(context, title, message);
    }

    public void showDialog(Context context, String title, String message, String positiveText, String negativeText) {
        showTwoButtonDialog(context, title, message, positiveText, negativeText);
    }

    public void showDialogWithIconRes(Context context, String positiveText, String negativeText, String title,
                                      String message, int iconId) {
        showDialogWithTitleAndButtons(context, positiveText, negativeText, title, message, iconId);
    }
}
