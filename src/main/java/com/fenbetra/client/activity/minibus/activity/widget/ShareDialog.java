/*
 * Presents a centered, dimmed share prompt with a title, an optional description, two share icons
 * and a close icon. Both constructors inflate sf_share_dialog, bind the views, style the window
 * and call setupContent before setting the content view. Tapping ivWeChat reports 0 and tapping
 * ivCircle reports 1 through UpdateCallback.onUpdate, then the dialog closes; the close icon only
 * closes it.
 */
package com.fenbetra.client.activity.minibus.activity.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenbetra.client.R;

public class ShareDialog extends Dialog {

    @BindView(R.id.iv_close)
    ImageView ivClose;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_desc)
    TextView tvDesc;

    @BindView(R.id.iv_weChat)
    ImageView ivWeChat;

    @BindView(R.id.iv_circle)
    ImageView ivCircle;

    private UpdateCallback listener;

    /**
     * Field defaults are applied before a constructor body runs. Only the three-argument
     * constructor keeps this title, while the four-argument one overwrites it, even with null.
     */
    private String title = "行程分享";
    private String description = "分享行程，告诉您的邻里吧！";

    public ShareDialog(Context context, String title, String description, UpdateCallback callback) {
        super(context, R.style.Dialog);
        this.title = title;
        this.description = description;
        this.listener = callback;
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = li.inflate(R.layout.sf_share_dialog, null);
        ButterKnife.bind(this, v);
        this.setupWindow();
        this.setupContent();
        this.setCanceledOnTouchOutside(false);
        this.setContentView(v);
    }

    private void setupWindow() {
        getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.alpha = 1f;
        params.dimAmount = 0.7f;
        getWindow().setAttributes(params);
    }

    void setupContent() {
        tvTitle.setText(title);
        // An empty or null description leaves tvDesc with its layout text, not the default string,
        // because the constructor has already overwritten the field.
        if(!TextUtils.isEmpty(description)){
            tvDesc.setText(description);
        }

        ivWeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap just closes the dialog.
                if(listener != null) {

                    listener.onUpdate(0);
                }
                ShareDialog.this.dismiss();
            }
        });

        ivCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onUpdate(1);
                }
                ShareDialog.this.dismiss();
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareDialog.this.dismiss();
            }
        });
    }
    /**
     * Same steps as the other constructor. setupContent must run after ButterKnife.bind because it
     * writes to the bound views.
     */
    public ShareDialog(Context context, String description, UpdateCallback callback) {
        super(context, R.style.Dialog);
        this.description = description;
        this.listener = callback;
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = li.inflate(R.layout.sf_share_dialog, null);
        ButterKnife.bind(this, v);
        this.setupWindow();
        this.setupContent();
        this.setCanceledOnTouchOutside(false);
        this.setContentView(v);
    }



}
