/*
 * Shows the user's bank cards and lets them bind a card or start the payment-service setup. The
 * card list is fetched from the server on every onResume. A CreditRefreshReceiver is registered
 * for REFRESH_ACTION in onCreate and unregistered in onDestroy. Server replies go to callback
 * classes that receive this activity, and handleDialogResult turns a dialog choice into the
 * bind-card dialog or New_UpayActivity.
 */
package com.fenbetra.client.activity.account;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.BaseActivity;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.bean.data.UserData;
import com.fenbetra.client.utils.CommonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

public class NewCreditActivity extends BaseActivity implements
        View.OnClickListener {
    private static final String TAG = NewCreditActivity.class.getSimpleName();
    /**
     * Read from the "isComeFromOrder" extra in initViews; when true, choosing option 2 also closes
     * this screen after starting New_UpayActivity.
     */
    private boolean isComeFromOrder = false;

    private int creditState = 0;

    protected ImageLoader imageLoader = ImageLoader.getInstance();

    private void initViews() {
        noCardText=(TextView) findViewById(R.id.credit_nocard_txt);
        backButton.setOnClickListener(this);
        titleView.setText(getResources().getString(R.string.credit_title));
        backButton.setOnClickListener(this);

        cardListLayout = (LinearLayout) findViewById(R.id.layout_list_view);
        listLayout = (LinearLayout) findViewById(R.id.list_view);
        buttonLayout = (LinearLayout) findViewById(R.id.layout_button);
        buttonLayout.setOnClickListener(this);

        // 判断是否是从订单过来的
        isComeFromOrder = getIntent().getBooleanExtra("isComeFromOrder", false);

    }

    /**
     * @Title: loadCredits
     * @Description: 加载银行卡列表
     */
    final void loadCredits() {
        if (!CommonUtils.isNetworkAvailable(this)) {
            showToast(getResources().getString(R.string.app_withoutnetwork));
        } else {
            FinalHttp fh = new FinalHttp();
            fh.addHeader("Cookie","JSESSIONID="+FenbeTraApplication.getInstance().getSessionId());
            fh.get(ApiUrls.CREDIT_LIST_URL, new CreditListCallback(this,this,new CreditListTypeToken(this).getType()));
        }
    }

    /**
     * Found in initViews; tapping buttonLayout calls requestPayment.
     */
    LinearLayout listLayout, buttonLayout,cardListLayout;
    TextView noCardText;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_left:
                finish();
                break;
            case R.id.layout_button:
                requestPayment();
                break;

            default:
                break;
        }
    }

    /**
     * 绑定银行卡
     */
    void bindCard(String cardBindId) {
        // Posts the current user's id together with the given bind id, with the session cookie,
        // and leaves the reply to BindCardCallback.
        AjaxParams params = new AjaxParams();
        params.put("customId", String.valueOf(UserData.getInfo(this).getId()));
        params.put("bindid", cardBindId);

        FinalHttp fh = new FinalHttp();
        fh.addHeader("Cookie","JSESSIONID="+FenbeTraApplication.getInstance().getSessionId());
        fh.post(ApiUrls.CREDIT_BIND_URL, params, new BindCardCallback(this,this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_layout_credit);
        initViews();
        registerRefreshReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerRefreshReceiver in onCreate; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        unregisterReceiver(refreshReceiver);
    }

    public final static String REFRESH_ACTION = "REFRESH_CREDIT_ACTION";
    /**
     * Created during field initialization, so it already exists when onCreate registers it.
     */
    private BroadcastReceiver refreshReceiver = new CreditRefreshReceiver(this);

    private void registerRefreshReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(REFRESH_ACTION);
        registerReceiver(refreshReceiver, filter);
    }

    /**
     * Each call starts a new plain thread running CreditLoadRunnable; threads are not reused.
     */
    final void startLoadingTask() {
        Thread t = new Thread(new CreditLoadRunnable(this));
        t.start();
    }

    /**
     * @Title: handleDialogResult
     * @param result
     *            接收对话框返回的结果
     */
    final void handleDialogResult(int result) {
        // 根据返回的结果处理逻辑
        if (result == 1) {
            // 绑卡
            CommonUtils.showBindCardDialog(this);
        } else if (result == 2) {
            // 开通快付通
            startActivity(new Intent(this, New_UpayActivity.class));
            if (isComeFromOrder) {
                finish();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on first display right after onCreate and again each time the screen returns to the
        // foreground.
        loadCredits();
    }

    private void requestPayment() {

        if (!CommonUtils.isNetworkAvailable(this)) {
            showToast(getResources().getString(R.string.app_withoutnetwork));
        } else {
            // The params are empty; the request carries only the session cookie.
            AjaxParams params = new AjaxParams();
            FinalHttp fh = new FinalHttp();
            fh.addHeader("Cookie","JSESSIONID="+FenbeTraApplication.getInstance().getSessionId());
            fh.post(ApiUrls.CREDIT_PAYMENT_URL, params, new CreditPaymentCallback(NewCreditActivity.this,this));
        }
    }
}
