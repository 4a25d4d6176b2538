/*
 * Lists orders that can still be invoiced and pages them from the server. It sends either one
 * tapped order or a merged multi-order selection to the invoice-request screen. Paging uses the
 * same inherited fields as the issued-invoice list: a set loadMoreEnabled means pageNo has not
 * been requested yet, and a false refreshEnabled means the last page was short. The private
 * refreshData(boolean) resets paging for onResume and pull-to-refresh, and loadInvoices performs
 * the request. The success callback drives the host InvoiceActivity's merge control, so this
 * fragment must be hosted by that activity.
 */
package com.fenbetra.client.activity.account.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import app.http.HttpClient;
import app.http.HttpResponse;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.account.AddInvoiceActivity;
import com.fenbetra.client.activity.account.InvoiceActivity;
import com.fenbetra.client.activity.fragement.ListBaseFragment;
import com.fenbetra.client.adapter.InvoiceOrderAdapter;
import com.fenbetra.client.bean.InvoiceOrderBean;
import com.fenbetra.client.bean.systemdata.Citys;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.utils.CommonUtil2;
import com.fenbetra.client.utils.LoadingDialogUtils;
import com.fenbetra.client.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InvoiceOrderFragment extends ListBaseFragment implements XListView.OnRefreshLoadListener, View.OnClickListener {


    private static final String LOG_TAG = "InvoiceKKFragment";

    /**
     * The select-mode methods read and reset mergedOrderIds and totalMoney directly on this
     * adapter.
     */
    public InvoiceOrderAdapter orderAdapter;
    private List<InvoiceOrderBean> invoiceOrders = new ArrayList<>();


    private void initData() {
        // The adapter starts with its own empty list. It receives invoiceOrders through setOrders
        // only once a response contains rows.
        orderAdapter = new InvoiceOrderAdapter(context, new ArrayList<InvoiceOrderBean>());
        listView.setAdapter(orderAdapter);
        refreshEnabled = true;
        pageNo = 1;
        loadMoreEnabled = true;
    }

    private void initView() {
        listView.setOnRefreshListener(this);
        listView.setLoadMoreEnabled(true);
        listView.setRefreshEnabled(true);
        listView.setRefreshTimeName("InvoiceKKFragment");

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position,
                                    long id) {
                InvoiceOrderBean invoiceOrder = (InvoiceOrderBean) adapterView.getAdapter()
                        .getItem(position);
                Intent intent = new Intent(context, AddInvoiceActivity.class);
                // A tap sends the same two extras as the merged submit: the single order's id as
                // the ids string and its money as the total.
                intent.putExtra("ids", String.valueOf(invoiceOrder.getOrderId()));
                intent.putExtra("total", invoiceOrder.getMoney());
                startActivity(intent);
            }
        });
    }

    private void finishLoading() {
        this.listView.setEnabled(true);
        this.listView.stopRefresh();
        this.listView.stopLoadMore();
    }

    @Override
    protected void resetListView() {
        hideEmptyRemark();
    }

    @Override
    protected void loadInitialData() {
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void onRefresh() {
        if (!CommonUtil2.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.app_withoutnetwork),
                    Toast.LENGTH_SHORT).show();
            this.finishLoading();
        } else {
            this.refreshData(true);
        }
    }

    public void onResume() {
        super.onResume();
        Log.e(LOG_TAG, "onResume");
        // Every return to the foreground resets to page 1 and clears the rows before reloading.
        this.refreshData(true);
    }


    @Override
    protected void refreshData() {

        // Unlike the private overload, this inherited hook does not reset pageNo or the flags. It
        // clears the rows and continues from the current paging state.
        loadInvoices(true);
    }

    protected void bindAdapter() {
        updateEmptyViews(R.drawable.empty_list_invoice_kk, R.string.empty_invoice_list_msg, -1);
    }

    public void exitSelectMode() {
        this.orderAdapter.setSelectMode(false);
        this.orderAdapter.clearSelection();
    }

    public void enterSelectMode() {
        this.orderAdapter.setSelectMode(true);
        // Starting a selection discards any ids and total left from an earlier pass.
        this.orderAdapter.mergedOrderIds = "";
        this.orderAdapter.totalMoney = 0.0D;
    }

    public void submitSelected() {
        this.orderAdapter.collectSelection();
        // After collectSelection, a blank mergedOrderIds means nothing was chosen. Only a toast is
        // shown and select mode stays on.
        if (CommonUtil2.isBlank(orderAdapter.mergedOrderIds))
            showToast(getString(R.string.invoice_notice_choice));
        else {
            orderAdapter.setSelectMode(false);
            Intent intent = new Intent(this.context, AddInvoiceActivity.class);
            intent.putExtra("ids", this.orderAdapter.mergedOrderIds);
            intent.putExtra("total", this.orderAdapter.totalMoney);
            startActivity(intent);
            // Selection state is reset only after the intent has taken the ids and total, so the
            // next selection starts empty.
            this.orderAdapter.clearSelection();
            this.orderAdapter.mergedOrderIds = "";
            this.orderAdapter.totalMoney = 0.0D;
        }
    }

    private void loadInvoices(boolean clearFirst) {
        // Rows are cleared before the request is sent, so on a reset the data is already empty
        // while the request is in flight. Load-more passes false so rows are appended.
        if (clearFirst) {
            this.invoiceOrders.clear();
        }
        // The first call after a reset requests pageNo as is, and later calls step it forward, for
        // example 1, then 2.
        final boolean pageAdvanced = !loadMoreEnabled;
        if (pageAdvanced) {
            ++pageNo;
        } else {
            loadMoreEnabled = false;
        }
        if (!CommonUtil2.isNetworkAvailable(this.context)) {
            undoPageAdvance(pageAdvanced);
            showToast(getResources().getString(R.string.app_withoutnetwork));
            showLinkError();
        } else {
            Citys citys = CommonUtil2.getSavedCitys();
            if (citys != null) {
                String cityId = "" + citys.getCity_id();
            }
            Map<String, Object> params = new HashMap<>();
            params.put("pageNO", "" + pageNo);
            params.put("pageSize", "" + pageSize);
            // The loading dialog is shown for every request here, load-more pages included.
            LoadingDialogUtils.showLoading(
                    context, context.getResources().getString(R.string.app_loading));
            HttpClient.getInstance().postAsync(ApiUrls.invoiceOrderListUrl,
                    params, InvoiceOrderBean.class, new HttpClient.ResultCallback() {
                        public void onFailure(int statusCode, HttpResponse response) {
                            undoPageAdvance(pageAdvanced);
                            LoadingDialogUtils.dismissLoading();
                            finishRefreshIfNeeded();
                            if ((getActivity() != null) && (!getActivity().isFinishing()))
                                showLinkError();
                        }

                        public void onSuccess(int statusCode,
                                              HttpResponse response) {
                            finishRefreshIfNeeded();
                            LoadingDialogUtils.dismissLoading();
                            List results = (List) response
                                    .getResult();
                            if ((getActivity() != null)
                                    && (!getActivity().isFinishing())) {
                                showListContent();
                                if (results.size() > 0) {
                                    invoiceOrders.addAll(results);
                                }
                                // A page shorter than pageSize ends paging, and refreshEnabled
                                // goes false so onLoadMore stops. Zero rows or a partial page
                                // choose between the two toasts.
                                if (results.size() < pageSize) {
                                    refreshEnabled = false;
                                    listView.setLoadMoreEnabled(false);
                                    if (results.size() == 0) {
                                        showToast(getResources()
                                                .getString(
                                                        R.string.loading_nomore));
                                    } else {
                                        showToast(getResources()
                                                .getString(
                                                        R.string.loading_all));
                                    }
                                }
                                emptyContainer.setVisibility(View.GONE);
                                // The host's merge control follows whether any orders exist. These
                                // casts assume the fragment sits in InvoiceActivity and throw
                                // ClassCastException anywhere else.
                                if (invoiceOrders.size() > 0) {
                                    orderAdapter
                                            .setOrders(invoiceOrders);
                                    listView.setVisibility(View.VISIBLE);
                                    ((InvoiceActivity) getActivity())
                                            .enableMerge();
                                } else {
                                    showEmptyView();
                                    listView.setVisibility(View.GONE);
                                    ((InvoiceActivity) getActivity())
                                            .disableMerge();
                                }
                                finishLoading();
                            }
                        }
                    });
        }
    }

    /**
     * Undoes the page step of a failed request. An advanced pageNo goes back one (3 becomes 2);
     * otherwise loadMoreEnabled is restored so the same page is asked for again. There is no check
     * that a newer request has moved pageNo since.
     */
    private void undoPageAdvance(boolean pageAdvanced) {
        if (pageAdvanced) {
            --pageNo;
        } else {
            loadMoreEnabled = true;
        }
    }

    @Override
    public void onLoadMore() {
        if (refreshEnabled) {
            // Passing false keeps the rows already shown, so the next page is appended.
            loadInvoices(false);
        }
    }

    /**
     * Resets paging to page 1 and re-enables the footer before loading. Without network only the
     * error state is shown.
     */
    private void refreshData(boolean isPullRefresh) {
        if (!CommonUtil2.isNetworkAvailable(context)) {
            showToast(getString(R.string.app_withoutnetwork));
            showLinkError();
        } else {
            listView.setLoadMoreEnabled(true);
            pageNo = 1;
            refreshEnabled = true;
            loadMoreEnabled = true;
            loadInvoices(isPullRefresh);
        }
    }
}
