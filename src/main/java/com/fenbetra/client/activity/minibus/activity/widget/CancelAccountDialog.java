/*
 * Shows a message in a centered dialog with one button that closes it. The constructor inflates
 * the layout, binds tvContent and btnConfirm through ButterKnife, styles the window, fills in the
 * message and only then sets the content view. setupContent must run after the bind, otherwise
 * both fields are still null when it uses them.
 */
package com.fenbetra.client.activity.minibus.activity.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenbetra.client.R;

public class CancelAccountDialog extends Dialog {
    private String message = "";

    public CancelAccountDialog(Context context, String message) {
        super(context, R.style.Dialog);
        this.message = message;
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 获取自定义Dialog布局中的控件
        View layout = inflater.inflate(R.layout.dialog_cancel_account, null);

        // Binding goes through CancelAccountDialog_ViewBinding, which fills the two annotated
        // fields below from this layout.
        ButterKnife.bind(this, layout);
        applyWindowLayout();
        setupContent();
        //dialog 不允许点击空白出dismiss
        setCanceledOnTouchOutside(false);
        // 设置布局
        setContentView(layout);
    }

    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    private void applyWindowLayout() {
        Window window = getWindow();
        Display dis = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = window.getAttributes();
        // Centers the dialog, keeps it fully opaque and dims what lies behind it by 0.7 on a 0 to
        // 1 scale.
        params.gravity = Gravity.CENTER;
        params.alpha = 1.0f;
        params.dimAmount = 0.7f;
        window.setAttributes(params);
    }

    void setupContent() {
        tvContent.setText(message);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm button has no other effect than closing the dialog.
                dismiss();
            }
        });

    }
}
