/*
 * Manages the quick-pay settings screen, with an Alipay password-free agreement row and a card
 * row. onCreate reads two int extras, and initViews sets each row's visibility from them. onResume
 * then asks the server for the agreement status, and the reply overrides the Alipay row. When the
 * Alipay row is tapped while unsigned, the code checks that Alipay is installed and that a device
 * token is stored in the application's mobile field, then requestSign posts that token and opens
 * Alipay with the returned signing URL. The visibility of alipayStatusLayout is the shared
 * signed/unsigned state that the row's click handler reads.
 */
package com.fenbetra.client.activity.agreement;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.http.HttpClient;
import app.http.HttpResponse;

import com.alipay.deviceid.DeviceTokenClient;
import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.TitleBarActivity;
import com.fenbetra.client.activity.account.CreditActivity;
import com.fenbetra.client.bean.QueryAgreementBean;
import com.fenbetra.client.bean.SignAgreementBean;
import com.fenbetra.client.bean.main.MainMenuData;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.utils.AlertDialogHelper;
import com.fenbetra.client.utils.CommonUtil2;
import com.fenbetra.client.utils.LoadingDialogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 支付宝免密开通
 */

public class ZfbAgreementActivity extends TitleBarActivity {
    private RelativeLayout alipayLayout, bankCardLayout;
    private LinearLayout alipayStatusLayout, bankCardInfoLayout;
    private TextView alipayCountText, bankCardCountText;
    /**
     * Raw int extras; for Alipay only 1 counts as signed, while for the card row only values other
     * than 0 and 1 show the info layout.
     */
    private int alipayState, bankCardState;

    /**
     * 免密签约
     */
    private SignAgreementBean signAgreement = null;

    /**
     * Without a network this returns silently, with no toast. A failed request only dismisses the
     * loading dialog.
     */
    private void requestSign(String device_code) {
        if (!CommonUtil2.isNetworkAvailable(this)) {
            return;
        }
        FenbeTraApplication.getApplicationInstance();
        Map<String, Object> params = new HashMap<>();

        params.put("device_code", device_code);

        HttpClient.getInstance().postAsync(ApiUrls.signAgreementUrl, params, SignAgreementBean.class, new HttpClient.ResultCallback() {
            @Override
            public void onFailure(int i, HttpResponse httpResponse) {
                LoadingDialogUtils.dismiss();
            }

            @Override
            public void onSuccess(int i, HttpResponse httpResponse) {
                LoadingDialogUtils.dismiss();
                // Any status other than "1" does nothing, so the user stays on this screen.
                SignAgreementBean signResult = (SignAgreementBean) httpResponse.getData();

                if (signResult.getStatus().equals("1")) {
                    //跳转支付宝
                    Uri uri = Uri.parse("alipays://platformapi/startapp?appId=20000067" + "&url=" + signResult.getSingUrl());
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    startActivity(intent);
                    // The screen finishes after handing off to Alipay, so it is not on the stack
                    // when the user returns.
                    finish();
                }
            }
        });
    }

    /**
     * Posts an empty parameter map. Status "1" marks the agreement signed: the status layout is
     * shown, agreementStatus becomes 1 and the menu data's ali status becomes "1". Any other
     * status shows the count text, sets 2 and "0".
     */
    private void queryAgreementStatus() {
        if (!CommonUtil2.isNetworkAvailable(this)) {
            return;
        }
        FenbeTraApplication.getApplicationInstance();
        HashMap<String, Object> params = new HashMap<>();

        HttpClient.getInstance().postAsync(ApiUrls.queryAgreementUrl, params, QueryAgreementBean.class, new HttpClient.ResultCallback() {
            @Override
            public void onFailure(int i, HttpResponse httpResponse) {
                LoadingDialogUtils.dismiss();
            }

            @Override
            public void onSuccess(int i, HttpResponse httpResponse) {
                LoadingDialogUtils.dismiss();
                QueryAgreementBean queryAgreement = (QueryAgreementBean) httpResponse.getData();
                // The reply also updates the application-wide menu data, so anything reading the
                // ali status later sees the server's value.
                MainMenuData menuData = FenbeTraApplication.getInstance().getMenuData();

                if (queryAgreement.getStatus().equals("1")) {
                    alipayStatusLayout.setVisibility(View.VISIBLE);
                    alipayCountText.setVisibility(View.GONE);
                    agreementStatus = 1;
                    menuData.setAliUnseStatus("1");
                } else {
                    menuData.setAliUnseStatus("0");
                    alipayStatusLayout.setVisibility(View.GONE);
                    alipayCountText.setVisibility(View.VISIBLE);
                    agreementStatus = 2;
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zfbagreement);
        alipayState = getIntent().getIntExtra("myinfo_zfb_state", 0);
        bankCardState = getIntent().getIntExtra("myinfo_xyk_state", 0);

        initViews();
    }

    /**
     * Holds 0 until the first status reply arrives, then 1 for signed or 2 for unsigned.
     */
    private int agreementStatus = 0;

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so the server result overrides the intent-based state set in
        // initViews. It also refreshes the row after returning from the info screen.
        queryAgreementStatus();
    }

    public void initViews() {
        middleButton.setText("快捷支付");

        bankCardInfoLayout = findViewById(R.id.xyk_ll_info);
        alipayStatusLayout = findViewById(R.id.zfv_ll);
        alipayLayout = findViewById(R.id.zfb_ll);
        bankCardLayout = findViewById(R.id.xyk_ll);
        alipayCountText = findViewById(R.id.count_tv);

        bankCardCountText = findViewById(R.id.count_tv_xyk);

        // Both 0 and any value other than 1 show the unsigned state.
        if (alipayState == 0) {
            alipayStatusLayout.setVisibility(View.GONE);
            alipayCountText.setVisibility(View.VISIBLE);
        } else if (alipayState == 1) {
            alipayStatusLayout.setVisibility(View.VISIBLE);
            alipayCountText.setVisibility(View.GONE);
        } else {
            alipayStatusLayout.setVisibility(View.GONE);
            alipayCountText.setVisibility(View.VISIBLE);
        }

        // States 0 and 1 both show the count text; any other value shows the card info layout.
        if (bankCardState == 0) {
            bankCardInfoLayout.setVisibility(View.GONE);
            bankCardCountText.setVisibility(View.VISIBLE);
        } else if (bankCardState == 1) {
            bankCardInfoLayout.setVisibility(View.GONE);
            bankCardCountText.setVisibility(View.VISIBLE);
        } else {
            bankCardInfoLayout.setVisibility(View.VISIBLE);
            bankCardCountText.setVisibility(View.GONE);
        }

        bankCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ZfbAgreementActivity.this, CreditActivity.class);
                startActivity(intent);
            }
        });

        alipayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Visibility reflects the latest of the intent state and the server reply, so a
                // signed row opens the info screen with a non-empty state extra instead of
                // starting a new signing.
                if (alipayStatusLayout.getVisibility() == View.VISIBLE) {
                    Intent intent = new Intent(ZfbAgreementActivity.this, ZfbAgreementInfoActivity.class);
                    intent.putExtra("myinfo_zfb_state", "已开通");
                    startActivity(intent);
                } else {
                    // Checks for the Alipay package first, because signing is finished inside the
                    // Alipay app.
                    if (isAppInstalled(ZfbAgreementActivity.this, "com.eg.android.AlipayGphone")) {
                        //尚未取得设备标识时先进行初始化
                        if (FenbeTraApplication.getInstance().getMobile() == null || FenbeTraApplication.getInstance().getMobile().equals("")) {
                            new AlertDialogHelper() {
                                @Override
                                public void onConfirm() {
                                    // This only stores the token when result code 0 is returned;
                                    // it does not call requestSign, so the user has to tap the row
                                    // again to sign.
                                    DeviceTokenClient.getInstance(ZfbAgreementActivity.this).initToken("YOUR_APP_NAME", "YOUR_APP_KEY", new DeviceTokenClient.InitResultListener() {
                                        @Override
                                        public void onResult(String s, int i) {
                                            if (i == 0){
                                                FenbeTraApplication.getApplicationInstance().setMobile(s);
                                                Log.e("ssss",s);
                                            }else{
                                                // A nonzero result code leaves the token unset, so
                                                // the next tap shows this dialog again.
                                                showToast("免密支付初始化失败，请重试！");
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void onCancel() {

                                }
                            }.showTwoButtonDialogNoTitle(ZfbAgreementActivity.this, "免密支付初始化失败，请稍后再试！", "点击重试", getString(R.string.app_cancel));
                        } else {
                            String mobile = FenbeTraApplication.getInstance().getMobile();
                            // The stored device token is sent as device_code in the signing
                            // request.
                            requestSign(mobile);
                        }
                    } else {
                        showToast("打开支付宝失败,请检查是否已安装支付宝!");
                    }
                }
            }
        });

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZfbAgreementActivity.this.setResult(RESULT_OK);
                finish();
            }
        });

    }

    //判断应用是否安装
    public boolean isAppInstalled(Context context, String packagename) {
        // Passing 0 as the flags returns basic PackageInfo for each installed package. The loop
        // compares names case-insensitively and returns false if none of them match.
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packageInfos.size(); i++) {
            if (packageInfos.get(i).packageName.equalsIgnoreCase(packagename))
                return true;
        }
        return false;
    }
}
