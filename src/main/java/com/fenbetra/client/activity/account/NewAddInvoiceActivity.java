/*
 * Collects invoice details for a set of orders passed in by the launching Intent and posts them to
 * the invoice-add endpoint. The details are the heading, content type, recipient, phone, address
 * and postal code. onCreate builds the views, then loadIntentData shows the read-only amount and
 * pre-fills recipient and phone from the stored user info. Both the title-bar right button and the
 * submit button run validateInput and then open a notice dialog. submitOrder validates again and
 * posts the form with the session cookie, and the submitting flag blocks a second tap from
 * starting another submission.
 */
package com.fenbetra.client.activity.account;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.BaseActivity;
import com.fenbetra.client.adapter.InvoiceTypeAdapter;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.bean.data.UserData;
import com.fenbetra.client.utils.CommonUtils;
import com.fenbetra.client.utils.LogUtils;
import com.fenbetra.client.view.BottomPopupMenu;

import kankan.wheel.widget.WheelView;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

/**
 * @Description: 填写发票信息
 */
public class NewAddInvoiceActivity extends BaseActivity implements
        View.OnClickListener {
    private static final String TAG = AddInvoiceActivity.class.getSimpleName();
    private InvoiceTypeAdapter typeAdapter;
    private BottomPopupMenu invoiceWheelDialog;
    private TextView amountView;
    private EditText headingEdit, receiverEdit, phoneEdit, addressEdit,
            postalCodeEdit;
    private TextView contentView;
    /**
     * Text snapshots filled by validateInput on every call; submitOrder reads them right after its
     * own validation, so they always reflect the form at posting time.
     */
    private String amountText, headingText, receiverText, phoneText,
            addressText, postalCodeText, contentText;
    private Button wheelCancelButton, wheelConfirmButton, submitButton;
    private WheelView typeWheel;
    /**
     * Read from the "total" extra, defaulting to 0 when absent.
     */
    private double totalAmount;
    /**
     * Taken from the "ids" extra and sent unchanged as the orderIds form field.
     */
    private String orderIds;

    /**
     * Finds the form views and builds the bottom popup holding the content-type wheel; the popup's
     * cancel and confirm buttons share this activity's onClick.
     */
    private void initViews() {
        backButton.setOnClickListener(this);
        titleView.setText("填写发票信息");

        amountView = (TextView) findViewById(R.id.invoice_edit_amount);
        headingEdit = (EditText) findViewById(R.id.invoice_edit_heading);
        receiverEdit = (EditText) findViewById(R.id.invoice_edit_receiver);
        phoneEdit = (EditText) findViewById(R.id.invoice_edit_phone);
        addressEdit = (EditText) findViewById(R.id.invoice_edit_address);
        postalCodeEdit = (EditText) findViewById(R.id.invoice_edit_postalcode);
        contentView = (TextView) findViewById(R.id.invoice_textview_content);
        findViewById(R.id.invoice_content_layout).setOnClickListener(this);

        submitButton = (Button) findViewById(R.id.button_submit);
        submitButton.setOnClickListener(this);
        rightButton.setText("提交");
        rightButton.setOnClickListener(this);

        invoiceWheelDialog = new BottomPopupMenu(this,
                R.layout.invoice_type_wheel);
        wheelCancelButton = (Button) invoiceWheelDialog.getContentView()
                .findViewById(R.id.button_invoice_wheel_cancle);
        wheelConfirmButton = (Button) invoiceWheelDialog.getContentView()
                .findViewById(R.id.button_invoice_wheel_confirm);
        typeWheel = (WheelView) invoiceWheelDialog.getContentView()
                .findViewById(R.id.inv_type_wheel);

        wheelCancelButton.setOnClickListener(this);
        wheelConfirmButton.setOnClickListener(this);

        typeAdapter = new InvoiceTypeAdapter(NewAddInvoiceActivity.this);
        typeWheel.setViewAdapter(typeAdapter);
        // Cyclic, so scrolling past the last type wraps around to the first.
        typeWheel.setCyclic(true);
    }

    /**
     * Set before validation starts and cleared only when validation fails, either in onClick or in
     * submitOrder; after a passing check it stays true, so further taps are ignored.
     */
    boolean submitting = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.button_left:
                finish();
                break;
            case R.id.button_right:
                // The flag is set and the button disabled before validating, so a quick double tap
                // cannot open two dialogs.
                if (!submitting) {
                    submitting = true;
                    rightButton.setEnabled(false);

                    // validateInput has already shown the reason toast; re-enabling lets the user
                    // correct the form and try again.
                    if (!validateInput()) {
                        submitting = false;
                        rightButton.setEnabled(true);
                        break;
                    }
                    // No request is posted here; the dialog gets this activity and the notice text
                    // only.
                    new InvoiceAddNoticeDialog(NewAddInvoiceActivity.this)
                            .show(this, getResources().getString(
                                            R.string.notice),
                                    getResources().getString(
                                            R.string.invoice_notice_dialogcontent));
                }
                break;
            case R.id.button_submit:
                // Same guard-validate-dialog sequence as the right button, but it uses
                // submitButton and the submit notice dialog.
                if (!submitting) {
                    submitting = true;
                    submitButton.setEnabled(false);

                    if (!validateInput()) {
                        submitting = false;
                        submitButton.setEnabled(true);
                        break;
                    }
                    new InvoiceSubmitNoticeDialog(NewAddInvoiceActivity.this)
                            .show(this, getResources().getString(
                                            R.string.notice),
                                    getResources().getString(
                                            R.string.invoice_notice_dialogcontent));
                }
                break;
            case R.id.button_invoice_wheel_cancle:
                invoiceWheelDialog.dismiss();
                break;
            case R.id.button_invoice_wheel_confirm:
                invoiceWheelDialog.dismiss();
                // The chosen wheel text becomes contentView's text, which validateInput later
                // reads as the invoice content type.
                contentText = typeAdapter.getItem(typeWheel.getCurrentItem());
                contentView.setText(contentText);
                break;
            case R.id.invoice_content_layout:
                // 弹出框
                invoiceWheelDialog.show();
                break;
            case R.id.button_invoice_pop_cancle:
                invoiceWheelDialog.dismiss();
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.new_layout_invoice_add);
        initViews();
        // Must follow initViews because it writes into the views found there.
        loadIntentData();
    }

    private void loadIntentData() {
        totalAmount = getIntent().getDoubleExtra("total", 0);
        orderIds = getIntent().getStringExtra("ids");

        // For example a total of 12.5 shows as "￥12.50元", and a missing extra shows "￥0.00元".
        amountView.setText(String.format("￥%1$.2f元", totalAmount));

        // Recipient is pre-filled with the nick and phone with the user name; both stay editable.
        receiverEdit.setText(UserData.getInfo(NewAddInvoiceActivity.this)
                .getNick());
        phoneEdit.setText(UserData.getInfo(NewAddInvoiceActivity.this)
                .getUserName());
    }

    /**
     * 对数据有效性做校验
     */
    private boolean validateInput() {
        // Checks run in a fixed order (network, amount, heading, content, recipient, phone,
        // address, postal code); only the first failure shows a toast and makes the result false.
        boolean isValid = false;
        if (!CommonUtils.isNetworkAvailable(this)) {
            showToast(getResources().getString(R.string.app_withoutnetwork));
        } else {
            // All fields are snapshotted together before any emptiness check, so earlier values
            // are overwritten even when validation fails.
            amountText = amountView.getText().toString();
            headingText = headingEdit.getText().toString();
            receiverText = receiverEdit.getText().toString();
            phoneText = phoneEdit.getText().toString();
            addressText = addressEdit.getText().toString();
            postalCodeText = postalCodeEdit.getText().toString();
            contentText = contentView.getText().toString();
            if (CommonUtils.isEmpty(amountText)) {
                showToast(getResources().getString(
                        R.string.invoice_notice_moneyisnone));
            } else if (CommonUtils.isEmpty(headingText)) {
                showToast(getResources().getString(
                        R.string.invoice_notice_cheques));
            } else if (CommonUtils.isEmpty(contentText)) {
                showToast(getResources().getString(
                        R.string.invoice_notice_typeisnone));
            } else if (CommonUtils.isEmpty(receiverText)) {
                showToast(getResources().getString(
                        R.string.invoice_notice_recieveisnone));
            } else if (CommonUtils.isEmpty(phoneText)) {
                showToast(getResources().getString(
                        R.string.invoice_notice_telisnone));
            } else if (CommonUtils.isEmpty(addressText)) {
                showToast(getResources().getString(
                        R.string.invoice_notice_addressisnone));
            } else if (CommonUtils.isEmpty(postalCodeText)) {
                showToast(getResources().getString(
                        R.string.invoice_notice_emailisnone));
            } else {
                isValid = true;
            }
        }
        return isValid;

    }

    /**
     * 校验通过后提交发票申请
     */
    final void submitOrder() {
        // On failure this restores the flag and submitButton so the form can be submitted again.
        if (!validateInput()) {
            submitting = false;
            submitButton.setEnabled(true);
        } else {
            // 整理数据提交服务器
            FinalHttp fh = new FinalHttp();
            // The session id travels as the JSESSIONID cookie so the server ties the request to
            // the logged-in user.
            fh.addHeader("Cookie",
                    "JSESSIONID="
                            + FenbeTraApplication.getInstance().getSessionId());
            AjaxParams params = new AjaxParams();
            // Values come from the snapshot taken by validateInput just above; keys are the
            // server's form field names.
            params.put("orderIds", orderIds);
            params.put("taiTou", headingText);
            params.put("context", contentText);
            params.put("postAddress", addressText);
            params.put("postNo", postalCodeText);
            params.put("shouJianRen", receiverText);
            params.put("phone", phoneText);

            // Logs the full request URL with its query string at debug level.
            LogUtils.debug("ss",
                    ApiUrls.INVOICE_ADD_URL + "?" + params.getParamString());
            // The reply is handled asynchronously by InvoiceSubmitCallback, which receives this
            // activity.
            fh.post(ApiUrls.INVOICE_ADD_URL, params, new InvoiceSubmitCallback(
                    NewAddInvoiceActivity.this, NewAddInvoiceActivity.this));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing a still-showing popup before the activity goes away keeps its window from
        // outliving the activity.
        if (invoiceWheelDialog != null && invoiceWheelDialog.isShowing()) {
            invoiceWheelDialog.dismiss();
        }
    }
}
