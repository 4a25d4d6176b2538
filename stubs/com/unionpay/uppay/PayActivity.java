/* Stand-in for the UnionPay plug-in's pay screen (not served; a billing service): finishes at once with the extra
 * pay_result "cancel", or "success" when a test has set UPPayAssistEx.payAsPaid. */
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.unionpay.UPPayAssistEx;

public class PayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("pay_result", UPPayAssistEx.payAsPaid ? "success" : "cancel"));
        finish();
    }
}
