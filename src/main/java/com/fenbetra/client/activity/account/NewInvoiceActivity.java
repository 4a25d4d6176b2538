/*
 * Hosts two tabs: index 0 shows an InvoiceHistoryFragment and index 1 an InvoiceApplyFragment,
 * switched by two radio buttons or the title right button. Batch selection is coordinated by
 * broadcasts. Tapping btn_hbkfp shows the cancel and confirm buttons and sends ACTION_SELECT_SHOW
 * with the current tab index, while cancel and confirm send ACTION_CANCEL and ACTION_CONFIRM. From
 * onCreate to onDestroy an InvoiceSelectReceiver listens for ACTION_SHOW_BUTTON.
 */
package com.fenbetra.client.activity.account;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.BaseTitleActivity;
import com.fenbetra.client.activity.account.fragment.InvoiceApplyFragment;
import com.fenbetra.client.activity.account.fragment.InvoiceHistoryFragment;

public class NewInvoiceActivity extends BaseTitleActivity implements
        View.OnClickListener {
    /**
     * The only action selectReceiver is registered for.
     */
    static String ACTION_SHOW_BUTTON = "SHOW_BUTTON";
    public static String ACTION_SELECT_FINISH = "select.finish";
    private final String ACTION_SELECT_SHOW = "select.show";
    public static String ACTION_CANCEL = "KKFP_CANCEL";
    public static String ACTION_CONFIRM = "KKFP_CONFIRM";
    private RadioButton kkfpButton, ykfpButton;
    private InvoiceHistoryFragment kkfpFragment;
    private InvoiceApplyFragment ykfpFragment;
    private LinearLayout hbkfpLayout,topLayout;
    TextView cancelButton, confirmButton;
    /**
     * Last chosen tab index (0 or 1), sent as the "pos" extra when selection mode starts.
     */
    private int selectedPosition = 0;

    private void initViews() {
        titleText.setText(getResources().getString(R.string.invoice_maintitle));

        kkfpButton = (RadioButton) findViewById(R.id.btn_kkfp);
        ykfpButton = (RadioButton) findViewById(R.id.btn_ykfp);

        kkfpButton.setOnClickListener(this);
        ykfpButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        hbkfpLayout = (LinearLayout) findViewById(R.id.btn_hbkfp);
        hbkfpLayout.setOnClickListener(this);
        cancelButton = (TextView) findViewById(R.id.btn_cancel);
        confirmButton = (TextView) findViewById(R.id.btn_confirm);

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        topLayout=(LinearLayout) findViewById(R.id.linearLayouttop_invoice);
    }

    /**
     * Index 0 shows the top layout, labels the right button and reuses the cached history
     * fragment. Index 1 hides the top layout, clears the label and builds a new apply fragment.
     * Any other index changes nothing.
     */
    private void selectTab(int index) {
        if (index == 0) {
            rightButton.setText("开票历史");
            kkfpButton.setChecked(true);
            ykfpButton.setChecked(false);

            topLayout.setVisibility(View.VISIBLE);
            if (kkfpFragment == null) {
                kkfpFragment = new InvoiceHistoryFragment();
            }
            showFragment(kkfpFragment);
        } else if (index == 1) {
        	topLayout.setVisibility(View.GONE);
        	rightButton.setText("");
            kkfpButton.setChecked(false);
            ykfpButton.setChecked(true);
            // A fresh instance on every switch, so the apply tab does not keep its earlier
            // fragment state.
            ykfpFragment = new InvoiceApplyFragment();
            showFragment(ykfpFragment);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.button_left:
                finish();
                break;
            case R.id.button_right:
                // The right button always opens tab 1; once there, its text is empty.
                selectedPosition = 1;
                selectTab(1);

                break;
            case R.id.btn_kkfp:
                selectedPosition = 0;
                selectTab(0);
                break;
            case R.id.btn_ykfp:
                selectedPosition = 1;
                selectTab(1);
                break;
            case R.id.btn_cancel:
                sendBroadcast(new Intent(ACTION_CANCEL));
                // INVISIBLE rather than GONE, so the buttons keep their layout space.
                cancelButton.setVisibility(View.INVISIBLE);
                confirmButton.setVisibility(View.INVISIBLE);
                break;
            case R.id.btn_hbkfp:
                cancelButton.setVisibility(View.VISIBLE);
                confirmButton.setVisibility(View.VISIBLE);
                // The "pos" extra carries selectedPosition so receivers know which tab was active.
                Intent intent = new Intent(ACTION_SELECT_SHOW);
                intent.putExtra("pos", selectedPosition);
                sendBroadcast(intent);
                break;
            case R.id.btn_confirm:
                // Unlike cancel, confirm leaves both buttons visible here.
                sendBroadcast(new Intent(ACTION_CONFIRM));
                break;
        }
    }

    private BroadcastReceiver selectReceiver = new InvoiceSelectReceiver(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.new_layout_invoice_main);
        initViews();
        selectDefaultTab();
        registerSelectReceiver();        
    }

    private void selectDefaultTab() {
        selectTab(0);
    }

    private void registerSelectReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_SHOW_BUTTON);
        registerReceiver(selectReceiver, filter);
    }
    
    @Override
    public void onDestroy(){
    	super.onDestroy();
    	// Pairs with registerSelectReceiver in onCreate.
    	unregisterReceiver(selectReceiver);
    }
}
