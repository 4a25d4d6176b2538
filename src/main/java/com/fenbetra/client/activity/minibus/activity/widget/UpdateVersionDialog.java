/*
 * Shows a centred, dimmed app-update dialog whose text and actions come from an AppUpdateData. The
 * constructor binds the layout's views through ButterKnife, adjusts the window, wires the buttons
 * and fills the content before setting the content view, so the binding has to come first. Confirm
 * starts DownloadService with the update URL, the browser button opens that URL through a view
 * intent, and cancel just closes the dialog unless the update is compulsory. Public methods let
 * callers show the progress bar, replace the text or hide either button after construction.
 */
package com.fenbetra.client.activity.minibus.activity.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.minibus.activity.data.AppUpdateData;
import com.fenbetra.client.activity.minibus.activity.service.DownloadService;

import app.util.ActivityManager2;

public class UpdateVersionDialog extends Dialog{

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.dialog_progressbar)
    ProgressBar dialogProgressbar;
    @BindView(R.id.btn_chrome)
    Button btnChrome;
    private Context context;
    private AppUpdateData appUpdateData;
    private UpdateCallback cb;
    public UpdateVersionDialog(Context context, AppUpdateData appUpdateData, UpdateCallback cb) {
        super(context, R.style.Dialog);
        this.context = context;
        this.cb = cb;
        this.appUpdateData = appUpdateData;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layoutView = inflater.inflate(R.layout.sf_dialog_update_version, null);
        // Fills every @BindView field from the inflated layout; bindListeners dereferences those
        // fields, so it must run after this call.
        ButterKnife.bind(this, layoutView);
        applyWindowParams();
        bindListeners();
        setCanceledOnTouchOutside(false);
        setContentView(layoutView);
    }

    private void applyWindowParams() {
        getWindow().getWindowManager().getDefaultDisplay();

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.alpha = 1.0f;
        layoutParams.dimAmount = 0.7f;

        getWindow().setAttributes(layoutParams);
    }

    void bindListeners() {
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btnChrome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //用浏览器打开下载地址
                Intent intent = new Intent();
                // The standard view action string, so the system picks an app able to open the
                // update URL.
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(appUpdateData.getAppUrl()));
                context.startActivity(intent);
                dismiss();
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接对其软件进行升级程序。
                Intent intent = new Intent(context, DownloadService.class);
                // The URL and the version go in as extras named downloadUrl and title; these keys
                // must match what DownloadService reads.
                intent.putExtra("downloadUrl", appUpdateData.getAppUrl());
                intent.putExtra("title", appUpdateData.getVersion());
                context.startService(intent);
                Toast.makeText(context, "正在为您下载...", Toast.LENGTH_SHORT).show();

                dismiss();
            }
        });

        // The content text is set once here from the update data; setContent can replace it later.
        tvContent.setText(appUpdateData.getContent());
        // When compulsory is 1, the back key can't close the dialog, and this listener replaces
        // the dismiss-only one set above, so cancelling closes the dialog and exits the whole app.
        if (appUpdateData.getIsCompulsory() == 1) {
            setCancelable(false);
            setCanceledOnTouchOutside(false);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    ActivityManager2.getInstance().exitApp();
                }
            });

        }

    }

    /**
     * Makes the progress bar visible; nothing in this class hides it again.
     */
    public void showProgress() {
        dialogProgressbar.setVisibility(View.VISIBLE);
    }

    public void setContent(String content) {
        tvContent.setText(content);
    }

    //隐藏确认按钮
    public void hideConfirmButton() {
        btnConfirm.setVisibility(View.GONE);
    }

//    不允许点击取消
    public void hideCancelButton() {
        // Combined with a compulsory update, which disables cancelling, this leaves the user only
        // the confirm and browser buttons.
        btnCancel.setVisibility(View.GONE);
    }
}
