package com.fenbetra.client.activity.minibus.activity.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenbetra.client.R;

/**
 * A message dialog with an optional title and "取消" / "确定" buttons (btn_cancel and btn_confirm,
 * which callers may relabel): confirming calls the callback's onUpdate and closes the dialog,
 * cancelling only closes it. As a progress dialog it shows a progress bar and its message changes
 * through setContent.
 */
public class NormalDialog extends Dialog {
    private final TextView contentView;
    private final ProgressBar progressBar;
    private final Button cancelButton, confirmButton;

    public NormalDialog(Context context, String content, UpdateCallback callback) {
        this(context, null, content, callback);
    }

    public NormalDialog(Context context, String title, String content, final UpdateCallback callback) {
        super(context, R.style.Dialog);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setPadding(40, 32, 40, 24);
        if (title != null && title.length() > 0) {
            TextView titleView = text(context, title, 18);
            panel.addView(titleView);
        }
        contentView = text(context, content, 15);
        contentView.setPadding(0, 24, 0, 24);
        panel.addView(contentView);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.GONE);
        panel.addView(progressBar);
        LinearLayout buttons = new LinearLayout(context);
        cancelButton = new Button(context);
        cancelButton.setId(R.id.btn_cancel);
        cancelButton.setText("取消");
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirmButton = new Button(context);
        confirmButton.setId(R.id.btn_confirm);
        confirmButton.setText("确定");
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callback.onUpdate();
            }
        });
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirmButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        panel.addView(buttons);
        setContentView(panel);
    }

    private static TextView text(Context context, String text, int sp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(sp);
        view.setTextColor(Color.parseColor("#333333"));
        view.setGravity(Gravity.CENTER);
        return view;
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    /** Labels of the cancel (left) and confirm (right) buttons. */
    public void setButtonTexts(String cancelText, String confirmText) {
        cancelButton.setText(cancelText);
        confirmButton.setText(confirmText);
    }

    public void hideCancelButton() {
        cancelButton.setVisibility(View.GONE);
    }

    public void hideConfirmButton() {
        confirmButton.setVisibility(View.GONE);
    }

    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }
}
