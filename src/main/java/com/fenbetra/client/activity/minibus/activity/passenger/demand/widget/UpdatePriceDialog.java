/*
 * A centered, dimmed dialog that asks for a price and passes it to an UpdateCallback. The
 * constructor inflates the layout, binds its views, styles the window and attaches listeners, in
 * that order, before setting the content view. A confirm with an empty field shows a toast and
 * keeps the dialog open. Otherwise the text is stored, sent to the callback and the dialog is
 * dismissed.
 */
package com.fenbetra.client.activity.minibus.activity.passenger.demand.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.minibus.activity.widget.UpdateCallback;

public class UpdatePriceDialog extends Dialog {

    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_price)
    EditText etPrice;

    Context context;
    /**
     * Stays empty until a confirm succeeds, so getPrice returns an empty string before that.
     */
    private String price = "";
    /**
     * When not empty, it is shown as the input hint. For example, "30" gives the hint 建议出价30元.
     */
    private String suggestedPrice = "";

    private UpdateCallback listener;

    public UpdatePriceDialog(Context context, String suggestedPrice, UpdateCallback listener) {
        super(context, R.style.Dialog);
        this.context = context;
        this.listener = listener;
        this.suggestedPrice = suggestedPrice;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.sf_dialog_update_price, null);
        // Views must be bound before bindListeners runs, because it uses etPrice and tvConfirm.
        ButterKnife.bind(this, view);
        setupWindow();
        bindListeners();
        this.setCanceledOnTouchOutside(true);
        this.setContentView(view);
    }

    private void setupWindow() {
        this.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = this.getWindow().getAttributes();
        p.gravity = Gravity.CENTER;
        p.alpha = 1.0f;
        // A dim of 0.7 darkens most of the screen behind the dialog, and alpha 1.0 keeps the
        // dialog itself fully opaque.
        p.dimAmount = 0.7f;
        this.getWindow().setAttributes(p);
    }

    void bindListeners() {
        if (!TextUtils.isEmpty(suggestedPrice)) {
            etPrice.setHint("建议出价" + suggestedPrice + "元");
        }

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field is rejected. Input such as a single space passes and is sent
                // on unchanged.
                if (TextUtils.isEmpty(etPrice.getText().toString())) {
                    Toast.makeText(context, "请填写价格", Toast.LENGTH_LONG).show();
                    return;
                }
                price = etPrice.getText().toString();
                // A null listener is allowed; the price is still stored and the dialog still
                // closes.
                if (listener != null) {
                    listener.onUpdate(etPrice.getText().toString());
                }
                dismiss();
            }
        });
    }

    public String getPrice() {
        return price;
    }
}
