package com.fenbetra.client.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.dialog.ProgressDialog;

/**
 * The app's one loading dialog. It is created for a screen with a message (create ... prepare),
 * shown (show ... refresh), made uncancelable (lock) and dismissed (dismiss ... cancelLoading);
 * the screens call these steps under several names.
 */
public class LoadingDialogUtils {
    private static ProgressDialog dialog;

    public static void create(Context context, String message) {
        dismiss();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dialog = new ProgressDialog(context, message);
        dialog.setCanceledOnTouchOutside(false);
    }

    public static void createDialog(Context context, String message) {
        create(context, message);
    }

    public static void createLoading(Context context, String message) {
        create(context, message);
    }

    public static void prepare(Context context, String message) {
        create(context, message);
    }

    public static void initProgressDialog(Context context, String message) {
        create(context, message);
    }

    public static void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void showLoading() {
        show();
    }

    public static void showDialog() {
        show();
    }

    public static void initLoading() {
        show();
    }

    public static void refresh() {
        show();
    }

    public static void showProgressDialog() {
        show();
    }

    /** Called from another thread (a delayed reload), it shows the dialog on the main thread. */
    public static void show(final Context context, final String message) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show(context, message);
                }
            });
            return;
        }
        create(context, message);
        show();
    }

    public static void showLoading(Context context, String message) {
        show(context, message);
    }

    public static void showDialog(Context context, String message) {
        show(context, message);
    }

    public static void showLoadingDialog(Context context, String message) {
        show(context, message);
    }

    public static void showLoadingMessage(Context context, String message) {
        show(context, message);
    }

    public static void showProgress(Context context, String message) {
        show(context, message);
    }

    public static void lock() {
        if (dialog != null) {
            dialog.setCancelable(false);
        }
    }

    public static void setNotCancelable() {
        lock();
    }

    public static boolean isLoadingShowing() {
        return dialog != null && dialog.isShowing();
    }

    public static void dismiss() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            // the window of a screen that has gone
            e.printStackTrace();
        }
        dialog = null;
    }

    public static void dismissLoading() {
        dismiss();
    }

    public static void dismissDialog() {
        dismiss();
    }

    public static void dismissLoadingDialog() {
        dismiss();
    }

    public static void hideLoading() {
        dismiss();
    }

    public static void hide() {
        dismiss();
    }

    public static void cancelLoading() {
        dismiss();
    }

    public static void dismissProgress() {
        dismiss();
    }
}
