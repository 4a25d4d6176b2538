package com.fenbetra.client.activity.account;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.FragmentSwitchActivity;
import com.fenbetra.client.activity.account.fragment.InvoiceListFragment;
import com.fenbetra.client.activity.account.fragment.InvoiceOrderFragment;

/**
 * 发票: the orders an invoice can be applied for, one at a time or merged, and the invoices
 * applied for.
 */
public class InvoiceActivity extends FragmentSwitchActivity implements View.OnClickListener {
    private RadioButton ordersTab, invoicesTab;
    private View mergeButton, cancelButton, confirmButton;
    private InvoiceOrderFragment orderFragment;
    private InvoiceListFragment invoiceFragment;
    /** Whether the order list last loaded has orders. */
    private boolean hasOrders = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_layout_invoice_main);
        middleButton.setText(getResources().getString(R.string.invoice_maintitle));
        leftButton.setOnClickListener(this);
        ordersTab = (RadioButton) findViewById(R.id.btn_kkfp);
        invoicesTab = (RadioButton) findViewById(R.id.btn_ykfp);
        mergeButton = findViewById(R.id.btn_hbkfp);
        cancelButton = findViewById(R.id.btn_cancel);
        confirmButton = findViewById(R.id.btn_confirm);
        ordersTab.setOnClickListener(this);
        invoicesTab.setOnClickListener(this);
        mergeButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        orderFragment = new InvoiceOrderFragment();
        invoiceFragment = new InvoiceListFragment();
        selectTab(true);
    }

    private void selectTab(boolean orders) {
        ordersTab.setChecked(orders);
        invoicesTab.setChecked(!orders);
        showSelectButtons(false);
        mergeButton.setVisibility(orders && hasOrders ? View.VISIBLE : View.GONE);
        switchFragment(orders ? orderFragment : invoiceFragment);
    }

    private void showSelectButtons(boolean show) {
        cancelButton.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        confirmButton.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /** The order list has orders: they can be merged into one invoice. */
    public void enableMerge() {
        hasOrders = true;
        mergeButton.setVisibility(ordersTab.isChecked() ? View.VISIBLE : View.GONE);
    }

    /** The order list is empty: nothing to merge. */
    public void disableMerge() {
        hasOrders = false;
        mergeButton.setVisibility(View.GONE);
        showSelectButtons(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_left:
                finish();
                break;
            case R.id.btn_kkfp:
                selectTab(true);
                break;
            case R.id.btn_ykfp:
                selectTab(false);
                break;
            case R.id.btn_hbkfp:
                orderFragment.enterSelectMode();
                showSelectButtons(true);
                break;
            case R.id.btn_cancel:
                orderFragment.exitSelectMode();
                showSelectButtons(false);
                break;
            case R.id.btn_confirm:
                orderFragment.submitSelected();
                showSelectButtons(false);
                break;
            default:
                break;
        }
    }
}
