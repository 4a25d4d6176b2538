/*
 * Lets the user resend an electronic invoice by email. The address from the "email" extra prefills
 * the input, and submit posts it with the invoice id to the server. The invoiceType extra chooses
 * the title, and a successful send shows the server's message and closes the screen.
 */
package com.fenbetra.client.activity.account.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.http.HttpClient;
import app.http.HttpResponse;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.TitleBarActivity;
import com.fenbetra.client.bean.BaseBean;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.utils.LoadingDialogUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class InvoiceReviewActivity extends TitleBarActivity implements View.OnClickListener {

    public static final String EMAIL_PATTERN = "^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
    private TextView infoView;
    private EditText emailInput;
    private TextView submitView;

    private String email = "";
    private int invoiceType = 0;
    private int invoiceId = 0;

    /**
     * The server identifies the invoice by faPiaoId, built from the invoiceid extra. A failure
     * only dismisses the dialog and leaves the screen open for another try.
     */
    private void submitEmail(final String emailAddress) {
        Map<String, Object> params = new HashMap<>();
        params.put("email", emailAddress);
        params.put("faPiaoId", "" + this.invoiceId);
        LoadingDialogUtils.showLoading(this, getResources().getString(R.string.app_loading));
        HttpClient.getInstance().postAsync(ApiUrls.sendInvoiceEmailUrl, params, BaseBean.class, new HttpClient.ResultCallback() {

            @Override
            public void onFailure(int statusCode, HttpResponse response) {
                LoadingDialogUtils.dismissLoading();
            }

            @Override
            public void onSuccess(int statusCode, HttpResponse response) {
                LoadingDialogUtils.dismissLoading();
                BaseBean result = (BaseBean) response.getResult();
                if (result != null)
                    Toast.makeText(InvoiceReviewActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                InvoiceReviewActivity.this.finish();
            }

        });
    }

    public static boolean isValidEmail(String emailAddress) {
        return Pattern.matches(EMAIL_PATTERN, emailAddress);
    }

    public void onClick(View v) {
        int i = v.getId();
        if (i != R.id.button_left) {
            // An empty or non-matching address is ignored without feedback; only a valid one sends
            // the request.
            if (i == R.id.submit_tv && !this.emailInput.getText().toString().equals("") && isValidEmail(emailInput.getText().toString())) {
                submitEmail(this.emailInput.getText().toString());
            }
        } else {
            finish();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_dzfp);
        this.email = getIntent().getStringExtra("email");
        this.submitView = ((TextView) findViewById(R.id.submit_tv));
        this.infoView = ((TextView) findViewById(R.id.tv_info));
        this.emailInput = ((EditText) findViewById(R.id.et_email));
        this.emailInput.setText(this.email);
        this.invoiceType = getIntent().getIntExtra("invoiceType", 0);
        this.invoiceId = getIntent().getIntExtra("invoiceid", 0);
        // Types 2 and 1 get their own titles. Any other value, including the default 0, leaves the
        // title unchanged.
        if (this.invoiceType == 2) {
            this.middleButton.setText("重新发送电子发票和行程单");
        } else if (this.invoiceType == 1) {
            this.middleButton.setText("重新发送电子行程单");
        }
        this.leftButton.setOnClickListener(this);
        this.submitView.setOnClickListener(this);
    }
}
