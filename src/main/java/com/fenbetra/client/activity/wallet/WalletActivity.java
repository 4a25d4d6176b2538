/*
 * Runs the payment-management screen: it shows the account balance, a coupon count, a points entry
 * and a label for the active payment agreement, and routes taps to the related screens. onCreate
 * binds views and reads the coupon count and points amount from the intent. onResume then
 * refreshes on every return to the screen by starting the balance and agreement requests and
 * recomputing aliStatus and yhkStatus from the menu data held by the application. The agreement
 * response writes its status back into that menu data, so the next onResume derives aliStatus from
 * the server's latest answer.
 */
package com.fenbetra.client.activity.wallet;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.http.HttpClient;
import app.http.HttpResponse;
import app.util.ArrayUtils;
import app.util.CacheManager;
import app.util.ViewClickUtil;

import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.account.AccountActivity;
import com.fenbetra.client.activity.account.CouponActivity;
import com.fenbetra.client.activity.account.InvoiceActivity;
import com.fenbetra.client.activity.agreement.ZfbAgreementActivity;
import com.fenbetra.client.activity.login.RegAndLog;
import com.fenbetra.client.activity.TitleBarActivity;
import com.fenbetra.client.base.api.PreferenceKeys;
import com.fenbetra.client.bean.QueryAgreementBean;
import com.fenbetra.client.bean.data.AmountData;
import com.fenbetra.client.bean.main.MainMenuData;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.utils.CommonUtil2;
import com.fenbetra.client.utils.LoadingDialogUtils;

import java.util.HashMap;

/*
支付管理界面
 */
public class WalletActivity extends TitleBarActivity implements View.OnClickListener {

    @BindView(R.id.tv_recharge)
    TextView tvRecharge;
    private TextView line1, line2, line3, line4;
    private LinearLayout agreementLayout, pointsLayout, yhqLayout, invoiceLayout;
    private TextView pointsNum, pointsInfo, yhqNum, yhqInfo, pointsTxt, pointsImg, agreementState;
    /**
     * Raw points amount from the launching intent, forwarded unchanged to WalletAccountActivity on
     * click.
     */
    private String accountNum;
    /**
     * 0 until onResume reads menu data; then 1 when the cached Alipay status is "0" and 2 when it
     * is "1"; any other status keeps the previous value.
     */
    private int aliStatus = 0;
    /**
     * 0 until onResume; then 2 when the menu data reports at least one card, otherwise 1.
     */
    private int yhkStatus = 0;
    private int yhqCount = 0; // 优惠券个数
    @BindView(R.id.tv_money_tip)
    TextView tvMoneyTip;
    @BindView(R.id.tv_title_balance)
    TextView tvTitleBalance;
    @BindView(R.id.tv_money_balance)
    TextView tvMoneyBalance;
    @BindView(R.id.tv_current_money_tip)
    TextView tvCurrentMoneyTip;


    /**
     * 按钮点击事件
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_left:
                finish();
                break;
            case R.id.mywallet_agreement_ll:
                Intent agreementIntent = new Intent(this, ZfbAgreementActivity.class);
                // Passes the status codes as last computed by onResume, so the agreement screen
                // starts from the same state this screen shows.
                agreementIntent.putExtra("myinfo_zfb_state", aliStatus);
                agreementIntent.putExtra("myinfo_xyk_state", yhkStatus);
                startActivityForResult(agreementIntent, 109);
                break;
            case R.id.mywallet_preferentialpoints_ll:
                Intent i = new Intent(this, WalletAccountActivity.class);
                i.putExtra("myinfo_account_num", accountNum);
                // Both launched screens use request code 109; returning from either runs onResume
                // again, which reloads the balance and agreement state.
                startActivityForResult(i, 109);
                break;
            case R.id.mywallet_yhq_ll: // 点击跳转优惠券
                startActivity(new Intent(this, CouponActivity.class));
                break;
            case R.id.mywallet_invoice_ll: // 点击跳转发票
                // When isMinibusEnabled is false the tap opens RegAndLog instead of
                // InvoiceActivity.
                if (!FenbeTraApplication.getInstance().isMinibusEnabled()) {
                    startActivity(new Intent(this, RegAndLog.class));
                } else {
                    startActivity(new Intent(this, InvoiceActivity.class));
                }
                break;
            case R.id.tv_recharge:
                startActivity(new Intent(this, AccountActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        // Must run before initViews, which registers a click listener on the bound
        // tvRecharge.
        ButterKnife.bind(this);
        // The default of 0 hides both the coupon count and its label in initViews.
        yhqCount = getIntent().getIntExtra("yhqNum", 0);
        accountNum = getIntent().getStringExtra("myinfo_account_num");
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both requests start on every resume and update views later in their callbacks, so the
        // status logic below runs first on the cached menu data and its label may then be
        // overwritten by the agreement response.
        loadBalance();
        loadAgreementState();
        // Skipped entirely when the application has no menu data, leaving both status codes and
        // the label as they were.
        if (FenbeTraApplication.getInstance().getMenuData() != null) {
            if (FenbeTraApplication.getInstance().getMenuData().getAliUnseStatus()
                    .equals("0")) {
                aliStatus = 1;
            } else if (FenbeTraApplication.getInstance().getMenuData().getAliUnseStatus()
                    .equals("1")) {
                aliStatus = 2;
            }
            if (FenbeTraApplication.getInstance().getMenuData().getYhkNum() > 0) {
                yhkStatus = 2;
            } else {
                yhkStatus = 1;
            }
            // e.g. aliStatus 1 with yhkStatus 2 shows the card text, aliStatus 1 with yhkStatus 1
            // shows the sign-up prompt, and aliStatus 0 leaves the label untouched.
            if (aliStatus == 2) {
                agreementState.setText("支付宝");
            } else if (aliStatus == 1) {
                if (yhkStatus == 2) {
                    agreementState.setText("信用卡");
                } else {
                    agreementState.setText("立即开通");
                }
            }
        }
    }

    public void initViews() {
        middleButton.setText("支付管理");
        line1 = findViewById(R.id.line1);
        line2 = findViewById(R.id.line2);
        line3 = findViewById(R.id.line3);
        line4 = findViewById(R.id.line4);
        agreementLayout = findViewById(R.id.mywallet_agreement_ll);
        pointsLayout = findViewById(R.id.mywallet_preferentialpoints_ll);
        yhqLayout = findViewById(R.id.mywallet_yhq_ll);
        invoiceLayout = findViewById(R.id.mywallet_invoice_ll); // 发票
        pointsNum = findViewById(R.id.preferentialpoints_num);
        pointsInfo = findViewById(R.id.preferentialpoints_info);
        yhqNum = findViewById(R.id.yhq_num_txt);
        yhqInfo = findViewById(R.id.yhq_info);
        pointsTxt = findViewById(R.id.mywallet_preferentialpoints_txt);
        pointsImg = findViewById(R.id.preferentialpoints_img);
        agreementState = findViewById(R.id.agreement_state);
        // Invoice and coupon rows are forced visible here whatever the layout's default visibility
        // is.
        invoiceLayout.setVisibility(View.VISIBLE);
        ViewClickUtil.setViewsClickListener(this, leftButton,
                agreementLayout, pointsLayout, yhqLayout, invoiceLayout, tvRecharge);

        // 优惠券
        yhqLayout.setVisibility(View.VISIBLE);
        yhqNum.setTextColor(Color.parseColor("#fea805"));
        yhqInfo.setTextColor(Color.parseColor("#fea805"));
        pointsNum.setTextColor(Color.parseColor("#fea805"));
        pointsInfo.setTextColor(Color.parseColor("#fea805"));
        agreementState.setTextColor(Color.parseColor("#fea805"));
        // The points row's text is not set on this screen; accountNum is only forwarded when the
        // row is tapped.
        pointsLayout.setEnabled(true);
        pointsInfo.setVisibility(View.VISIBLE);
        pointsImg.setVisibility(View.VISIBLE);

        // 优惠券的数量
        if (yhqCount > 0) {
            yhqNum.setText("" + yhqCount);
        } else {
            yhqNum.setVisibility(View.GONE);
            yhqInfo.setVisibility(View.GONE);
        }

        // 金额提示文案
        String zengSongTitle = CacheManager.getInstance(this).getString(
                PreferenceKeys.MainKeys.zengSongTitle);
        // When the check passes, the cached title replaces the tip text; otherwise the layout's
        // text remains.
        if (!ArrayUtils.isEmpty(new String[]{zengSongTitle})) {
            tvCurrentMoneyTip.setText(zengSongTitle);
        }
    }

    // 网络请求：获取余额
    private void loadBalance() {
        // Without a network the method only shows a toast and returns before the loading dialog
        // appears, so that path needs no dismiss.
        if (!CommonUtil2.isNetworkAvailable(this)) {
            showToast(getString(R.string.app_withoutnetwork));
            return;
        }
        // The balance request carries no parameters; the map is sent empty.
        HashMap<String, Object> mapRequest = new HashMap<>();
        LoadingDialogUtils.show(this, getResources().getString(
                R.string.app_loading));
        HttpClient.getInstance().postAsync(ApiUrls.balanceUrl, mapRequest,
                AmountData.class, new HttpClient.ResultCallback() {
                    @Override
                    public void onFailure(int requestId, HttpResponse response) {
                        LoadingDialogUtils.dismiss();
                    }

                    @Override
                    public void onSuccess(int requestId, HttpResponse response) {
                        // The dialog is dismissed in both callbacks, so either response clears it.
                        LoadingDialogUtils.dismiss();
                        AmountData data = (AmountData) response.getData();
                        if (data != null) {
                            // Formats with the currency sign and two decimals, e.g. 1234.5 shows
                            // ￥1234.50.
                            tvMoneyBalance.setText(String.format("￥%1$.2f", data.getTotleMoney()));
                        } else {
                            // A missing payload is handled like a failed request, which only
                            // dismisses the dialog and keeps the previous balance text.
                            onFailure(-1, null);
                        }
                    }
                });
    }

    /* 获取支付宝情况 */
    private void loadAgreementState() {
        // Runs without a loading dialog and ignores failures, so on error the label keeps whatever
        // onResume set.
        HttpClient.getInstance().postAsync(ApiUrls.queryAgreementUrl,
                new HashMap<String, Object>(), QueryAgreementBean.class,
                new HttpClient.ResultCallback() {
                    @Override
                    public void onSuccess(int requestId, HttpResponse response) {
                        QueryAgreementBean data = (QueryAgreementBean) response.getData();
                        MainMenuData mainMenu = FenbeTraApplication.getInstance().getMenuData();
                        // Status "1" shows the Alipay label at once and records "1" in the menu
                        // data, which the next onResume maps to aliStatus 2.
                        if (data.getStatus().equals("1")) {
                            agreementState.setText("支付宝");
                            if (mainMenu != null) {
                                mainMenu.setAliUnseStatus("1");
                            }
                        } else {
                            // Any other status records "0"; the label is rewritten only when
                            // aliStatus is already 1, using the same card-or-prompt choice as
                            // onResume, and aliStatus itself stays unchanged until the next
                            // resume.
                            if (mainMenu != null) {
                                mainMenu.setAliUnseStatus("0");
                            }
                            if (aliStatus == 1) {
                                if (yhkStatus == 2) {
                                    agreementState.setText("信用卡");
                                } else {
                                    agreementState.setText("立即开通");
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(int requestId, HttpResponse response) {
                    }
                });

    }

}
