/*
 * Pages the user's issued invoices from the server into a pull-to-refresh list, and opens the
 * review screen for a tapped row. loadInitialData wires the list and adapter once. onResume and
 * pull-to-refresh both go through reloadFromFirstPage, which resets paging, and onLoadMore asks
 * for the next page while more pages exist. The inherited fields pageNo, loadMoreEnabled,
 * refreshEnabled and loaded are shared by loadPage and its callback. A set loadMoreEnabled means
 * pageNo has not been requested yet, and loaded tells the next successful response to replace the
 * rows rather than append.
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
import com.fenbetra.client.activity.account.ReviewInvoiceActivity;
import com.fenbetra.client.activity.fragement.ListBaseFragment;
import com.fenbetra.client.adapter.InvoiceAdapter;
import com.fenbetra.client.bean.InvoiceBean;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.utils.CommonUtil2;
import com.fenbetra.client.utils.LoadingDialogUtils;
import com.fenbetra.client.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InvoiceListFragment extends ListBaseFragment implements View.OnClickListener, XListView.OnRefreshLoadListener {
    private static final String LOG_TAG = InvoiceListFragment.class.getSimpleName();
    private InvoiceAdapter invoiceAdapter;
    /**
     * The adapter draws from this backing list. Each successful response appends to it, clearing
     * it first when a reset is pending.
     */
    private List<InvoiceBean> invoices = new ArrayList<>();

    private void initData() {
        this.invoiceAdapter = new InvoiceAdapter(context, this.invoices);
        this.listView.setAdapter(invoiceAdapter);
    }

    private void initView() {
        listView.setOnRefreshListener(InvoiceListFragment.this);
        listView.setLoadMoreEnabled(true);
        listView.setRefreshEnabled(true);
        listView.setRefreshTimeName(LOG_TAG);

        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                InvoiceBean invoice = (InvoiceBean) parent.getAdapter().getItem(position);
                Intent intent = new Intent(context, ReviewInvoiceActivity.class);
                intent.putExtra("id", invoice.getId());
                startActivity(intent);
            }
        });
    }


    /**
     * Resets paging so the next request is page 1, and sets loaded so its results replace the
     * current rows. Without network it only shows the error state and leaves paging untouched.
     */
    private void reloadFromFirstPage() {
        if (!CommonUtil2.isNetworkAvailable(this.context)) {
            showToast(getString(R.string.app_withoutnetwork));
            showLinkError();
        } else {
            this.listView.setLoadMoreEnabled(true);
            this.pageNo = 1;
            this.refreshEnabled = true;
            this.loadMoreEnabled = true;
            this.loaded = true;
            loadPage();
        }
    }

    /**
     * Rolls back what loadPage did before a failed request, but only while pageNo still equals
     * that request's page, so a stale failure cannot undo a newer request. An advanced page steps
     * back: page 3 failing returns pageNo to 2, and the next load-more asks for 3 again. Otherwise
     * loadMoreEnabled is restored so the first page is requested again.
     */
    private void undoPageAdvance(boolean advanced, int requestedPage) {
        if (pageNo != requestedPage) {
            return;
        }
        if (advanced) {
            --pageNo;
        } else {
            loadMoreEnabled = true;
        }
    }

    private void loadPage() {
        // The first call after a reset loads pageNo as set and clears loadMoreEnabled. Every later
        // call advances pageNo first, for example 1, then 2, then 3.
        final boolean advanced = !loadMoreEnabled;
        if (!loadMoreEnabled) {
            ++pageNo;
        } else {
            loadMoreEnabled = false;
        }
        final int requestedPage = pageNo;
        if (!CommonUtil2.isNetworkAvailable(this.context)) {
            undoPageAdvance(advanced, requestedPage);
            showToast(this.context.getResources().getString(R.string.app_withoutnetwork));
            showLinkError();
            return;
        }

        // The blocking loading dialog appears only when the inherited isLoadingMore flag asks for
        // it. The flag is consumed here, so later pages load without the dialog.
        if (isLoadingMore) {
            LoadingDialogUtils.showLoading(
                    this.context, this.context.getResources().getString(R.string.app_loading));
            isLoadingMore = false;
        }
        String url = ApiUrls.haveInvoiceListUrl;
        Map<String, Object> params = new HashMap<>();

        params.put("pageNO", "" + pageNo);
        params.put("pageSize", "" + pageSize);

        HttpClient.getInstance().postAsync(url, params, InvoiceBean.class, new HttpClient.ResultCallback() {

            @Override
            public void onFailure(int statusCode, HttpResponse response) {
                undoPageAdvance(advanced, requestedPage);
                finishRefreshIfNeeded();
                LoadingDialogUtils.dismissLoading();
                if ((getActivity() != null) && (!getActivity().isFinishing()))
                    showLinkError();
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(int statusCode, HttpResponse response) {
                finishRefreshIfNeeded();
                LoadingDialogUtils.dismissLoading();
                List<InvoiceBean> results = (List<InvoiceBean>) response.getResult();
                if ((InvoiceListFragment.this.getActivity() != null) && (!InvoiceListFragment.this.getActivity().isFinishing())) {
                    InvoiceListFragment.this.showListContent();
                    // A pending reset clears the old rows only now, after the first page has
                    // arrived, so the list keeps its content while the reload is in flight.
                    if (InvoiceListFragment.this.loaded) {
                        InvoiceListFragment.this.invoices.clear();
                        InvoiceListFragment.this.loaded = false;
                    }
                    if (results.size() > 0) {
                        InvoiceListFragment.this.invoices.addAll(results);
                    }
                    // A short page marks the end. With pageSize 10, 4 rows show the all-loaded
                    // toast and 0 rows the no-more toast, and refreshEnabled goes false so
                    // onLoadMore stops requesting.
                    if (InvoiceListFragment.this.pageSize > results.size()) {
                        InvoiceListFragment.this.refreshEnabled = false;
                        InvoiceListFragment.this.listView.setLoadMoreEnabled(false);
                        if (results.size() == 0) {
                            InvoiceListFragment.this.showToast(InvoiceListFragment.this.getResources().getString(R.string.loading_nomore));
                        } else {
                            InvoiceListFragment.this.showToast(InvoiceListFragment.this.getResources().getString(R.string.loading_all));
                        }
                    }
                    InvoiceListFragment.this.emptyContainer.setVisibility(View.GONE);
                    // The adapter is refreshed only when rows exist. An empty result hides the
                    // list behind the empty view.
                    if (InvoiceListFragment.this.invoices.size() > 0) {
                        InvoiceListFragment.this.invoiceAdapter.setInvoices(invoices);
                        InvoiceListFragment.this.listView.setVisibility(View.VISIBLE);
                    } else {
                        showEmptyView();
                        InvoiceListFragment.this.listView.setVisibility(View.GONE);
                    }
                    InvoiceListFragment.this.finishLoading();
                }
            }
        }
        );
    }

    private void finishLoading() {
        this.listView.stopRefresh();
        this.listView.stopLoadMore();
    }

    @Override
    public void onRefresh() {
        if (!CommonUtil2.isNetworkAvailable(getActivity())) {
            Toast.makeText(this.hostActivity, getResources().getString(R.string.app_withoutnetwork), Toast.LENGTH_SHORT)
                    .show();
            finishLoading();
        } else {
            this.loaded = true;
            this.reloadFromFirstPage();
        }
    }

    /**
     * Reloads from page 1 every time the fragment returns to the foreground.
     */
    public void onResume() {
        super.onResume();
        this.reloadFromFirstPage();
        Log.e(LOG_TAG, "onResume");
    }

    @Override
    protected void refreshData() {
        loadPage();
    }

    @Override
    protected void bindAdapter() {
        this.updateEmptyViews(R.drawable.empty_list_invoice_yk, R.string.empty_invoice_yk_list_msg, -1);
    }

    /**
     * refreshEnabled acts as the has-more flag. Once a short page clears it, reaching the bottom
     * sends no request until the next reset.
     */
    public void onLoadMore() {
        if (this.refreshEnabled) {
            loadPage();
        }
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
}
