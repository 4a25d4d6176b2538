/*
 * Static helpers that build and show a centered tip dialog, either with cancel and OK buttons or
 * as a plain message. Both helpers store the new dialog in the shared static field, so
 * dismissDialog only closes the most recently shown one. The width is the screen width minus a
 * fixed margin, and the context must be an Activity for the width calculation.
 */
package com.fenbetra.client.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenbetra.client.R;

@SuppressLint("InflateParams")
public class TipDialogs {
    /**
     * Holds only the last dialog created; showing a second tip replaces the reference without
     * closing the first.
     */
    public static Dialog dialog;

    public static void showConfirmTip(Context context, String str, View.OnClickListener listener) {
        dialog = new Dialog(context, R.style.Dialog);
        // Touching outside does not close this confirm dialog; only Cancel, or the OK listener,
        // ends it.
        dialog.setCanceledOnTouchOutside(false);
        View v = LayoutInflater.from(context).inflate(R.layout.pop_tip_confirm, null);
        TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
        tvTitle.setText(str);
        v.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The OK button runs only the caller's listener and does not dismiss; the listener must
        // call dismissDialog to close it.
        v.findViewById(R.id.btn_ok).setOnClickListener(listener);
        dialog.setContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 根据屏幕宽度，设置宽度
        lp.width = com.fenbetra.client.activity.minibus.utils.DensityUtils.getScreenWidth((Activity) context)
                - com.fenbetra.client.activity.minibus.utils.DensityUtils.dpToPx(context, 48.0F);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    public static void showTip(Context context, String str) {
        dialog = new Dialog(context, R.style.Dialog);
        // This tip has no buttons, so the user closes it with back, which setCancelable(true)
        // allows.
        dialog.setCancelable(true);
        View v = LayoutInflater.from(context).inflate(R.layout.pop_tip_confirm_2, null);
        TextView tvTitle = (TextView) v.findViewById(R.id.tv_title);
        tvTitle.setText(str);
        dialog.setContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 根据屏幕宽度，设置宽度
        lp.width = com.fenbetra.client.activity.minibus.utils.DensityUtils.getScreenWidth((Activity) context)
                - com.fenbetra.client.activity.minibus.utils.DensityUtils.dpToPx(context, 148.0F);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * Safe to call when nothing was shown: a null or hidden dialog is left alone.
     */
    public static void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
