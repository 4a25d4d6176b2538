/*
 * Builds and shows alert dialogs through SEAlertDialog.Builder, each with one to three buttons and
 * different combinations of title, message and labels. Every button handler first dismisses its
 * dialog and then calls one of three hook methods, onPositiveClick, onNegativeClick or
 * onNeutralClick, which do nothing here. A subclass overrides only the hooks it needs, and all
 * dialogs shown from one instance share those same hooks. Each show method builds, creates and
 * shows its dialog in a single chain and keeps no reference to it.
 */
package com.fenbetra.client.activity.minibus.activity.widget;

import android.content.Context;
import android.content.DialogInterface;

import com.fenbetra.client.R;

/**
 * Declared abstract although every method has a body, so it can only be used through a subclass,
 * which is where the hooks get their behaviour.
 */
public abstract class DialogHelper {

    /**
     * Titled dialog whose OK and Cancel labels are read from string resources through the given
     * context; OK fires onPositiveClick and Cancel fires onNegativeClick.
     */
    public void showConfirmDialog(Context context, String title,
                                  String message) {
        new SEAlertDialog.Builder(context).setTitle(title)
                .setMessage(message)
                .setPositiveButton(context.getResources().getString(R.string.app_ok),
                        new SEAlertDialog.OnButtonClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // The dialog is dismissed before the hook runs, so a hook that
                                // shows another dialog from this helper does not leave this one
                                // open behind it.
                                dialog.dismiss();
                                onPositiveClick();
                            }
                        })
                .setNegativeButton(context.getResources().getString(R.string.app_cancel),
                        new SEAlertDialog.OnButtonClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                                onNegativeClick();
                            }
                        }).create().show();
    }

    /**
     * Single resource-labelled OK button and no negative button, so onNegativeClick never fires
     * from this dialog.
     */
    public void showOkDialog(Context context, String title, String message) {
        new SEAlertDialog.Builder(context).setTitle(title)
                .setMessage(message)
                .setPositiveButton(context.getResources().getString(R.string.app_ok),
                        new SEAlertDialog.OnButtonClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                                DialogHelper.this.onPositiveClick();
                            }
                        }).create().show();
    }

//    只显示内容和“我知道了”按钮。
    public void showAcknowledgeDialog(Context context, String message,
                                      String title) {
        // The button label is a fixed literal rather than a string resource, and the button fires
        // onPositiveClick.
        new SEAlertDialog.Builder(context).setMessage(message)
                .setPositiveButton("我知道了", new SEAlertDialog.OnButtonClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        DialogHelper.this.onPositiveClick();
                    }
                }).create().show();
    }

//    确认信息
    public void showAcknowledgeDialogWithTitle(Context context, String title,
                                               String message, String confirmText) {
        // Same single fixed-label button as the acknowledge dialog above, with a title set as
        // well.
        new SEAlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton("我知道了", new SEAlertDialog.OnButtonClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        DialogHelper.this.onPositiveClick();
                    }
                }).create().show();
    }

    public void showTwoButtonDialog(Context context, String title,
                                    String message, String postText, String negText) {
        // Both labels come from the caller; positive fires onPositiveClick and negative fires
        // onNegativeClick.
        new SEAlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(postText, new SEAlertDialog.OnButtonClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        onPositiveClick();
                    }
                }).setNegativeButton(negText, new SEAlertDialog.OnButtonClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        onNegativeClick();
                    }
                }).create().show();
    }

//    设置的只是内容，不包含标题。
    public void showTwoButtonDialogNoTitle(Context context, String message,
                                           String positiveBtnText, String negativeBtnText) {
        // Only the message and the two caller-supplied labels are set on the builder.
        new SEAlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(positiveBtnText, new SEAlertDialog.OnButtonClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        DialogHelper.this.onPositiveClick();
                    }
                }).setNegativeButton(negativeBtnText, new SEAlertDialog.OnButtonClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        DialogHelper.this.onNegativeClick();
                    }
                }).create().show();
    }

    public void showDialogWithTitleAndButtons(Context context,
                                              String positiveBtnText, String negativeBtnText, String title,
                                              String message, int iconId) {
        // Argument order differs from showTwoButtonDialog: the button labels come before title and
        // message, so callers must pass them in this order.
        new SEAlertDialog.Builder(context)
                .setPositiveButton(positiveBtnText, new SEAlertDialog.OnButtonClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        onPositiveClick();
                    }
                }).setNegativeButton(negativeBtnText, new SEAlertDialog.OnButtonClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        onNegativeClick();
                    }
                }).setTitle(title).setMessage(message).create()
                .show();
    }

    public void showMessageDialog(Context context, String message) {
        // Message-only dialog with a single resource-labelled OK button that fires
        // onPositiveClick.
        new SEAlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(context.getResources().getString(R.string.app_ok),
                        new SEAlertDialog.OnButtonClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                                onPositiveClick();
                            }
                        }).create().show();
    }

//    三个回调事件。
    public void showThreeButtonDialog(Context context, String title,
                                      String message, String positiveText, String neutralText,
                                      String negText) {
        // The only method here that uses the neutral hook; each of the three buttons maps to its
        // own hook.
        new SEAlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(positiveText, new SEAlertDialog.OnButtonClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        onPositiveClick();
                    }
                }).setNeutralButton(neutralText, new SEAlertDialog.OnButtonClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        onNeutralClick();
                    }
                })
                .setNegativeButton(negText, new SEAlertDialog.OnButtonClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        onNegativeClick();
                    }
                }).create().show();
    }

    /**
     * These hooks run after the dialog is dismissed; the empty defaults let a subclass override
     * only the buttons it cares about.
     */
    public void onPositiveClick() {

    }

    public void onNegativeClick() {

    }

    public void onNeutralClick() {

    }

}
