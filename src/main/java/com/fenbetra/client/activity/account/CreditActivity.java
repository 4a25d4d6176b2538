/*
 * Screen listing the user's bound credit cards, with pull-to-refresh, unbinding and adding a card.
 * loadCardList posts the list request and hands the result to CardListCallback. It runs on every
 * onResume, on pull-to-refresh, on an error-view tap, and 3 seconds after a REFRESH_ACTION
 * broadcast. unbindCard, reached through UnbindClickListener and UnbindConfirmAction, sends that
 * broadcast on success, so the list reloads itself. The add button first asks the server for a
 * bind option and then either shows a bind dialog or opens UpayActivity. The receiver is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.fenbetra.client.activity.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.http.HttpClient;
import app.http.HttpResponse;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.TitleBarActivity;
import com.fenbetra.client.bean.BaseBean;
import com.fenbetra.client.bean.CreditBean;
import com.fenbetra.client.bean.data.UserData;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.utils.BICountUtil;
import com.fenbetra.client.utils.CommonUtil2;
import com.fenbetra.client.utils.LoadingDialogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * 注释：信用卡列表页面
 */
public class CreditActivity extends TitleBarActivity implements View.OnClickListener {
    /**
     * Action sent by unbindCard after a successful unbind. refreshReceiver turns it into a delayed
     * reload.
     */
    public static final String REFRESH_ACTION = "REFRESH_CREDIT_ACTION";
    /**
     * These views, imageLoader and refreshLayout are package-private or protected so that
     * CardListCallback can fill them directly.
     */
    LinearLayout listLayout;
    TextView noCardText;
    LinearLayout cardListContainer;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private LinearLayout addCardLayout;
    private boolean fromOrder = false;

    private TextView errorButton = null; // 错误界面的重试按钮
    private RelativeLayout errorView = null; // 错误界面
    PtrClassicFrameLayout refreshLayout = null;// 下拉刷新布局
    private LinearLayout contentLayout = null; // 整个内容界面

    private void initView() {
        noCardText = (TextView) this.findViewById(R.id.credit_nocard_txt);
        leftButton.setOnClickListener(this);
        middleButton.setText(getResources().getString(R.string.credit_title));
        leftButton.setOnClickListener(this);
        listLayout = (LinearLayout) findViewById(R.id.layout_list_view);
        cardListContainer = (LinearLayout) findViewById(R.id.list_view);
        addCardLayout = (LinearLayout) findViewById(R.id.layout_button);
        addCardLayout.setOnClickListener(this);
        // Defaults to false when the intent has no "isComeFromOrder" extra.
        fromOrder = this.getIntent().getBooleanExtra("isComeFromOrder", false);

        // refreshLayout must be assigned before initPullRefresh, which installs its handler on it.
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame_credit_card);
        initPullRefresh();
        // errorView and contentLayout must be found before any load, because showErrorView and
        // showContentView change their visibility.
        contentLayout = (LinearLayout) findViewById(R.id.credit_card_content_ll);
        errorButton = (TextView) findViewById(R.id.link_error_but);
        errorView = (RelativeLayout) findViewById(R.id.link_error_view);
        errorButton.setOnClickListener(this);
        errorView.setOnClickListener(this);
    }

    // 检查网络状态
    private void checkBindConfig() {
        // Without a network, no request is sent: the error view replaces the content and a toast
        // is shown.
        if (!CommonUtil2.isNetworkAvailable(this)) {
            showErrorView();
            showToast(getResources().getString(
                    R.string.app_withoutnetwork));
            return;
        }
        HashMap<String, Object> postArgs = new HashMap<String, Object>();
        LoadingDialogUtils.show(this, getResources()
                .getString(R.string.app_loading));
        // The dialog cannot be cancelled while the config request is running.
        LoadingDialogUtils.setNotCancelable();
        HttpClient.getInstance().postAsync(ApiUrls.checkBkConfigUrl, postArgs, BaseBean.class, new HttpClient.ResultCallback() {
            @Override
            public void onSuccess(int requestCode, HttpResponse response) {
                LoadingDialogUtils.dismiss();
                BaseBean bean = (BaseBean) response.getResult();
                // Status 0 only shows a retry toast. Otherwise msg carries the numeric bind option
                // for handleBindResult, and a non-numeric msg throws NumberFormatException.
                if (bean.getStatus() == 0) {
                    showToast("网络不给力，请重试");
                } else {
                    handleBindResult(Integer.valueOf(bean.getMsg()));
                }
            }

            @Override
            public void onFailure(int requestCode, HttpResponse response) {
                // Failure only closes the dialog; no message is shown.
                LoadingDialogUtils.dismiss();
            }
        });
    }

    private void loadCardList() {
        if (!CommonUtil2.isNetworkAvailable(this)) {
            showErrorView();
            showToast(getResources().getString(
                    R.string.app_withoutnetwork));
            return;
        }
        HashMap<String, Object> postArgs = new HashMap<String, Object>();
        // No dialog is shown while the activity is finishing.
        if (!this.isFinishing()) {
            LoadingDialogUtils.show(this, getResources().getString(R.string.app_loading));
        }
        // All result handling, including closing the dialog, is done in CardListCallback.
        HttpClient.getInstance().postAsync(ApiUrls.xykUrl, postArgs, CreditBean.class, new CardListCallback(this));
    }

    /**
     * Waits 3000 ms on a new thread, then reloads on the UI thread. An interrupt only cuts the
     * wait short; the reload still runs.
     */
    private void refreshAfterDelay() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadCardList();
                    }
                });
            }
        }).start();
    }

    private void initPullRefresh() {
        // Ties the refresh header's last-update time to this activity.
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadCardList();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is only allowed when the content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate. Unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        unregisterReceiver(this.refreshReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including the first one after onCreate and returns from screens
        // opened here.
        loadCardList();
    }

    private void registerRefreshReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(REFRESH_ACTION);
        registerReceiver(refreshReceiver, filter);
    }

    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context arg0, Intent intent) {
            final String action = intent.getAction();
            if (REFRESH_ACTION.equals(action)) {
                // The dialog shows at once so the 3-second wait is covered. CardListCallback
                // dismisses it once the delayed reload finishes.
                LoadingDialogUtils.show(CreditActivity.this, getResources().getString(R.string.app_loading));
                refreshAfterDelay();
            }
        }

    };

    final void showErrorView() {
        errorView.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
    }

    final void showContentView() {
        errorView.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Every click except the back button is reported to BICountUtil, using the view's tag cast
        // to String as the event name.
        boolean isCount = true;
        switch (v.getId()) {
            case R.id.button_left:
                finish();
                isCount = false;
                break;
            case R.id.layout_button:
                checkBindConfig();
                break;
            case R.id.link_error_but:
            case R.id.link_error_view:
                loadCardList();
                break;
            default:
                break;
        }
        if (isCount) {
            BICountUtil.onEvent(this, (String) v.getTag(), null);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_credit);
        this.initView();
        registerRefreshReceiver();
    }

    /**
     * Called by UnbindConfirmAction after the user confirms. It sends the logged-in user's id as
     * customId together with the card's bindid.
     */
    void unbindCard(String bindid) {
        Map<String, Object> postArgs = new HashMap<>();
        postArgs.put("customId", String.valueOf(UserData.getInfo(this).getId()));
        postArgs.put("bindid", bindid);
        LoadingDialogUtils.show(this, getResources().getString(R.string.credit_notice_deleting));
        HttpClient.getInstance().postAsync(ApiUrls.unbindCardUrl, postArgs, BaseBean.class, new HttpClient.ResultCallback() {
            @Override
            public void onSuccess(int requestCode, HttpResponse response) {
                LoadingDialogUtils.dismiss();
                BaseBean baseBean = (BaseBean) response.getResult();
                // Status 1 means success: the server message is shown and REFRESH_ACTION is
                // broadcast, which this activity's receiver turns into a reload after 3 seconds.
                // Any other status only shows the server message.
                if (baseBean.getStatus() == 1) {
                    showToast(baseBean.getMsg());
                    sendBroadcast(new Intent(CreditActivity.REFRESH_ACTION));
                } else {
                    showToast(baseBean.getMsg());
                }
            }

            @Override
            public void onFailure(int requestCode, HttpResponse response) {
                LoadingDialogUtils.dismiss();
            }

        });
    }

    /**
     * A value of 1 shows the bind dialog and 2 opens UpayActivity; any other value does nothing.
     */
    private void handleBindResult(int result) {
        if (result == 1) {
            CommonUtil2.showBindXyDialog((Context) this);
        } else if (result == 2) {
            Intent intent = new Intent(this, UpayActivity.class);
            startActivity(intent);
        }
    }

}
