/*
 * Shows a signed Alipay password-free agreement and lets the user cancel it by unchecking a
 * checkbox. onCreate reads a string state extra; a non-empty value starts with the box checked and
 * the cancel row visible. Unchecking the box calls cancelAgreement, which posts the cancel request
 * and checks the box again on every failure path, so the box matches the real agreement state. On
 * success a dialog closes the screen, and the previous screen's onResume then queries the status
 * again.
 */
package com.fenbetra.client.activity.agreement;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.http.HttpClient;
import app.http.HttpResponse;

import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.TitleBarActivity;
import com.fenbetra.client.bean.QueryAgreementBean;
import com.fenbetra.client.bean.SignAgreementBean;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.utils.AlertDialogHelper;
import com.fenbetra.client.utils.CommonUtil2;
import com.fenbetra.client.utils.LoadingDialogUtils;

import java.util.HashMap;

public class ZfbAgreementInfoActivity extends TitleBarActivity {

    private RelativeLayout agreementLayout;
    private TextView noticeLink;
    private CheckBox openCheckBox;
    /**
     * 免密签约
     */
    private SignAgreementBean signAgreement = null;
    private String alipayState = "";

    /**
     * Sends the cancellation request. On status "1" it shows a success dialog that closes the
     * screen on confirm. Otherwise it toasts the server message and checks the box again.
     */
    private void cancelAgreement() {
        // With no network the box is checked again at once, so it never stays unchecked while the
        // agreement still exists.
        if (!CommonUtil2.isNetworkAvailable(this)) {
            openCheckBox.setChecked(true);
            showToast("网络不可用");
            return;
        }
        FenbeTraApplication.getApplicationInstance();
        HashMap<String, Object> params = new HashMap<>();

        HttpClient.getInstance().postAsync(ApiUrls.unSignAgreementUrl, params, QueryAgreementBean.class, new HttpClient.ResultCallback() {
            @Override
            public void onFailure(int i, HttpResponse httpResponse) {
                LoadingDialogUtils.dismiss();
                openCheckBox.setChecked(true);
                showToast("解约失败");
            }

            @Override
            public void onSuccess(int i, HttpResponse httpResponse) {
                LoadingDialogUtils.dismiss();
                QueryAgreementBean queryAgreement = (QueryAgreementBean) httpResponse.getData();

                if (queryAgreement.getStatus().equals("1")) {
                    openCheckBox.setChecked(false);
                    new AlertDialogHelper() {
                        @Override
                        public void onConfirm() {
                            // Finishing returns to ZfbAgreementActivity, whose onResume queries
                            // the status again and shows the row as unsigned.
                            ZfbAgreementInfoActivity.this.finish();
                        }
                    }.showMessageDialog(ZfbAgreementInfoActivity.this, "解约成功");
                } else {
                    openCheckBox.setChecked(true);
                    showToast(queryAgreement.getMsg());
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zfbagreement_info);
        // ZfbAgreementActivity sends a non-empty text value here when the agreement is signed.
        alipayState = getIntent().getStringExtra("myinfo_zfb_state");
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void initViews() {
        middleButton.setText("支付宝免密支付");
        agreementLayout = findViewById(R.id.jieyue_ll);
        openCheckBox = findViewById(R.id.cb_isOpen);
        noticeLink = findViewById(R.id.notice);
        noticeLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ZfbAgreementInfoActivity.this,AgreementNoticeActivity.class);
                startActivity(intent);
            }
        });

        if (!alipayState.equals("")) {
            // The listener is attached afterwards, so this initial check does not trigger it.
            openCheckBox.setChecked(true);
            agreementLayout.setVisibility(View.VISIBLE);
        } else {
            agreementLayout.setVisibility(View.GONE);
        }

        openCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only unchecking acts. When cancelAgreement checks the box again, the listener
                // gets true and ignores it, so the code's own changes never start a second
                // request.
                if (!isChecked) {
                    cancelAgreement();
                }
            }
        });

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back reports RESULT_OK whether or not the agreement was cancelled.
                ZfbAgreementInfoActivity.this.setResult(RESULT_OK);
                finish();
            }
        });
    }
}
