/*
 * Shows a centered modal price prompt for a route. The constructor inflates sf_dialog_price, lets
 * ButterKnife fill the view fields, styles the window and wires the buttons. setupListeners then
 * writes the order count and average price from priceData into the title, the content text and the
 * input hint. Confirm hands the typed price, or the average when the field is empty, to the
 * UpdateCallback and closes the dialog; cancel only closes it.
 */
package com.fenbetra.client.activity.minibus.activity.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.minibus.activity.data.passenger.StandTicketPriceData;

public class PriceDialog extends Dialog {
    private UpdateCallback callback;
    /**
     * Read by bindPriceInfo and the confirm handler, which both dereference getValues(), so it and
     * its values must be non-null when the dialog is built and when confirm is tapped.
     */
    StandTicketPriceData priceData;

    /**
     * The view fields are package-private rather than private so the binding class in this package
     * can assign them directly.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_content)
    TextView tvContent;

    @BindView(R.id.et_price)
    EditText etPrice;

    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    @BindView(R.id.btn_cancel)
    Button btnCancel;

    public PriceDialog(Context context, StandTicketPriceData priceData, UpdateCallback callback) {
        super(context, R.style.Dialog);
        this.callback = callback;
        this.priceData = priceData;

        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = li.inflate(R.layout.sf_dialog_price, null);
        // The fields are only usable after this line, so setupListeners, which touches every
        // button and text view, must come after it.
        ButterKnife.bind(this, v);
        this.setupWindow();
        this.setupListeners();
        // The back key still cancels, since cancelable is left at the Dialog default.
        this.setCanceledOnTouchOutside(false);
        this.setContentView(v);
    }

    private void setupWindow() {
        getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.alpha = 1f;
        // Dims whatever is behind the dialog, on a scale where 0 leaves it untouched and 1 blacks
        // it out.
        params.dimAmount = 0.7f;
        getWindow().setAttributes(params);
    }

    void bindPriceInfo(){
        // Html.fromHtml renders the font tag, so with 12 orders the title reads the prefix, then a
        // red 12, then the suffix.
        tvTitle.setText(Html.fromHtml("该线路共有<font color=red>" + priceData.getValues().getOrderVolume() + "</font>次成交"));
        tvContent.setText(Html.fromHtml("历史成交均价为<font color=red>" + priceData.getValues().getAvgPrice() + "</font>元"));
        etPrice.setHint("建议出价" + priceData.getValues().getAvgPrice() + "元，点击修改");
    }

    void setupListeners() {
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PriceDialog.this.dismiss();
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a callback the input is never read and the dialog just closes.
                if(callback != null){
                    // With an average of 30 and an empty field the callback gets 30.0; typing 25.5
                    // sends 25.5 instead.
                    double defaultPrice = priceData.getValues().getAvgPrice();
                    double price;
                    try {
                        price = !TextUtils.isEmpty(etPrice.getText().toString()) ? Double.valueOf(etPrice.getText().toString()) : defaultPrice;
                    } catch (NumberFormatException e) {
                        // An incomplete number keeps the dialog open so it can be corrected.
                        return;
                    }
                    callback.onUpdate(price);
                }
                PriceDialog.this.dismiss();
            }
        });

        bindPriceInfo();
    }
}
