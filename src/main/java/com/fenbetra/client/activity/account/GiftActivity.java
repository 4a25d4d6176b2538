/*
 * Lists gifts from the server, sorted by status, and requests a gift code when an item with status
 * 1 is tapped. loadGifts runs on every resume, pull-to-refresh and retry. On success it sorts the
 * list and hands it to GiftAdapter, or shows the empty layout. On failure it shows the error view.
 * The loading dialog appears only while BaseListActivity's isLoading flag is true, and this class
 * clears the flag after the first time; later refreshes rely on the list's own header.
 */
package com.fenbetra.client.activity.account;

import android.view.View;
import android.widget.AdapterView;

import app.http.HttpClient;
import app.http.HttpResponse;

import com.fenbetra.client.R;
import com.fenbetra.client.adapter.GiftAdapter;
import com.fenbetra.client.activity.BaseListActivity;
import com.fenbetra.client.bean.GiftBean;
import com.fenbetra.client.bean.GiftCodeBean;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.utils.CommonUtil2;
import com.fenbetra.client.utils.LoadingDialogUtils;
import com.fenbetra.client.view.XListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftActivity extends BaseListActivity implements AdapterView.OnItemClickListener, XListView.OnRefreshLoadListener {
    private GiftAdapter giftAdapter;
    private String simpleClassName = GiftActivity.class.getSimpleName();

    private void loadGifts() {
        if (!CommonUtil2.isNetworkAvailable(this)) {
            showToast(getResources().getString(
                    R.string.app_withoutnetwork));
            showErrorView();
            return;
        }
        // isLoading is cleared as soon as a dialog is shown, so later loads run without one.
        if (isLoading) {
            LoadingDialogUtils.show(this, getString(R.string.app_loading));
            isLoading = false;
        }
        HashMap<String, Object> postArgs = new HashMap<String, Object>();
        HttpClient.getInstance().postAsync(ApiUrls.giftListUrl, postArgs, GiftBean.class, new HttpClient.ResultCallback() {
            @Override
            public void onSuccess(int requestCode, HttpResponse response) {
                LoadingDialogUtils.dismiss();
                stopRefresh();
                List list = (List) response.getResult();
                showListView();
                emptyView.setVisibility(View.GONE);
                // A non-empty result is sorted and shown. An empty one shows the refresh layout
                // and hides the list.
                if (list.size() > 0) {
                    sortAndShow(list);
                    listView.setVisibility(View.VISIBLE);
                } else {
                    showRefreshLayout();
                    listView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int requestCode, HttpResponse response) {
                LoadingDialogUtils.dismiss();
                // Failure stops the refresh header and switches to the error view; onRetry reloads
                // from there.
                stopRefresh();
                showErrorView();
            }
        });
    }

    private void initData() {
        giftAdapter = new GiftAdapter(this, new ArrayList<GiftBean>());
        listView.setAdapter(giftAdapter);
        listView.setOnItemClickListener(this);
        // Removes the dividers between rows.
        listView.setDivider(null);
        listView.setOnRefreshListener(this);
        // Only pull-to-refresh is enabled, so onLoadMore is never needed.
        listView.setLoadMoreEnabled(false);
        listView.setRefreshEnabled(true);

    }

    private void initView() {
        middleButton.setText(getResources().getString(R.string.gift_title));
        leftButton.setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GiftBean bean = (GiftBean) parent.getItemAtPosition(position);
        // Only items with status 1 request a code; taps on other items do nothing.
        if (bean.getStatus() == 1) {
            requestGiftCode(bean);
        }
    }

    @Override
    public void onRefresh() {
        loadGifts();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadGifts();
    }

    @Override
    protected void initAdapter() {
        hideEmptyTitleRemark();
    }

    @Override
    protected void onRemarkClick() {


    }

    @Override
    protected void loadData() {
        initView();
        initData();
    }

    @Override
    protected void onRetry() {
        loadGifts();
    }

    @Override
    protected void setListeners() {
        setEmptyResources(R.drawable.empty_list_gift, R.string.empty_gift_list_msg, -1);
    }

    @Override
    public void onLoadMore() {

    }

    private void sortAndShow(List<GiftBean> list) {

        // Sorts in place, ascending by status. For example, statuses [2,1,3,1] become [1,1,2,3].
        // Collections.sort is stable, so gifts with equal status keep the server's order.
        Collections.sort(list, new Comparator<GiftBean>() {
            @Override
            public int compare(GiftBean lGiftBean, GiftBean rGiftBean) {
                if (lGiftBean.getStatus() == rGiftBean.getStatus()) {
                    return 0;
                }
                return lGiftBean.getStatus() < rGiftBean.getStatus() ? -1 : 1;
            }
        });
        giftAdapter.setGifts(list);
    }

    private void requestGiftCode(GiftBean bean) {
        LoadingDialogUtils.show(this, getString(R.string.app_loading));
        Map postArgs = new HashMap();
        // The gift id is sent as a string by concatenating it to an empty string.
        postArgs.put("lipinId", "" + bean.getId());
        HttpClient.getInstance().postAsync(ApiUrls.giftBarCodeUrl, postArgs, GiftCodeBean.class, new HttpClient.ResultCallback() {
            @Override
            public void onSuccess(int requestCode, HttpResponse response) {
                LoadingDialogUtils.dismiss();
                GiftCodeBean codeBean = (GiftCodeBean) response.getResult();
                // On status 1, the detail URL is formed by appending the returned bar code to
                // liPinDetailUrl. Other statuses only close the dialog.
                if (codeBean.getStatus() == 1) {
                    String url = ApiUrls.liPinDetailUrl + codeBean.getGiftBarCode();
                }
            }

            @Override
            public void onFailure(int requestCode, HttpResponse response) {
                // Failure only closes the dialog.
                LoadingDialogUtils.dismiss();
            }

        });
    }
}
