/*
 * Lists messages fetched page by page from the message-list endpoint with type "1", in a list with
 * pull-to-refresh and load-more, hosted by UserMsgActivity. loadInitialData wires the list in
 * initView, and then initData builds the adapter and requests the first page in MODE_INIT.
 * loadPage shares pageNo, pageSize and loadMoreEnabled with the base class. A refresh keeps the
 * old rows on screen until its response arrives. A caller can call setSilentLoad before a load to
 * suppress the dialog and toasts; hideProgress clears the flag once that request ends, and the
 * callback reports the row count to the host's second tab.
 */
package com.fenbetra.client.activity.more.message;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.common.CommonWebViewActivity;
import com.fenbetra.client.activity.fragement.ListBaseFragment;
import com.fenbetra.client.activity.more.UserMsgActivity;
import com.fenbetra.client.adapter.SysMessageAdapter;
import com.fenbetra.client.bean.SysMessageBean;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.utils.CommonUtil2;
import com.fenbetra.client.utils.LoadingDialogUtils;
import com.fenbetra.client.view.XListView;

import app.http.HttpClient;
import app.http.HttpResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SysMessageFragment extends ListBaseFragment implements XListView.OnRefreshLoadListener {

    private static final String TAG = "InvoiceKKFragment";

    public SysMessageAdapter adapter;

    private final int defaultMode = 1;
    private List<SysMessageBean> messages = new ArrayList<SysMessageBean>();
    // Load modes: 0 = load next page, 1 = pull refresh, 2 = initial load
    private final int MODE_LOAD_MORE = 0;
    private final int MODE_REFRESH = 1;
    private final int MODE_INIT = 2;

    /**
     * This flag is read when a request starts and again in its callback, and hideProgress resets
     * it.
     */
    protected boolean silentLoad = false;

    private void initData() {
        messages = new ArrayList<SysMessageBean>();
        adapter = new SysMessageAdapter(context, this.messages);
        listView.setAdapter(adapter);
        // Starting in MODE_INIT means the end-of-list toasts are not shown for the first page.
        loadPage(MODE_INIT);
    }

    private void initView() {
        listView.setOnRefreshListener(this);
        listView.setLoadMoreEnabled(true);  
        listView.setRefreshEnabled(true); 
        listView.setRefreshTimeName(TAG);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
                        
                        // Click positions are offset by one: position 1 maps to messages.get(0).
                        SysMessageBean bean = messages.get(position-1);
                        if(bean!=null){
                            // Only a non-empty link opens the web view, but the message is marked
                            // read either way.
                            if(!bean.getLinkUrl().equals("")){
                                Intent it = new Intent(context, CommonWebViewActivity.class);
                                it.putExtra("url", bean.getLinkUrl());
                                it.putExtra("title", getString(R.string.msg_detail_title));
                                it.putExtra("pushId", bean.getPushId()+"");
                                startActivity(it);
                            }
                            // The read state changes only in memory here, and the adapter redraw
                            // shows it.
                            if(bean.getIsRead()!=1){
                                bean.setIsRead(1);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }
    
    /**
     * Ends both the refresh and load-more indicators, since either gesture can lead here.
     */
    private void stopListLoading() {
        listView.setEnabled(true);
        listView.stopRefresh();
        listView.stopLoadMore();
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

    @Override
    public void onRefresh() {
        loadPage(MODE_REFRESH);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void refreshData() {
        loadPage(MODE_INIT);
    }

    @Override
    protected void bindAdapter() {
        updateEmptyViews(R.drawable.empty_list_msg, R.string.empty_sys_notice_list_msg, -1);
    }

    private void loadPage(int mode) {
        // Records whether this call advanced pageNo, so the offline branch can undo exactly that
        // step: a pageNo of 3 becomes 4, then goes back to 3 when there is no network.
        final boolean pageRaised = !loadMoreEnabled;
        if (pageRaised) {
            pageNo++;
        } else {
            loadMoreEnabled = false;
        }
        // The offline exit skips hideProgress, so silentLoad stays set for the next call, and a
        // loadMoreEnabled flag cleared above stays cleared.
        if (!CommonUtil2.isNetworkAvailable(context)) {
            showToast(getResources().getString(R.string.app_withoutnetwork));
            showLinkError();
            if (pageRaised) {
                pageNo--;
            }
            return;
        }
        
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("type", "1");
        map.put("pageSize", this.pageSize+"");
        switch (mode) {
        case MODE_INIT:

            map.put("pageNO", this.pageNo + "");
            
            break;
        case MODE_LOAD_MORE:
            
            map.put("pageNO", this.pageNo + "");
            
            break;
        case MODE_REFRESH:
            
            // Refresh restarts at page 1, and the response replaces the old rows.
            this.pageNo = 1;
            // The increment above is overridden here. Unlike load-more, the old rows are kept
            // until the response arrives, so a failed refresh leaves them in place.
            map.put("pageNO", 1 + "");
            
            break;
        }
        
        // A silent load skips the dialog, and hideProgress likewise dismisses it only when the
        // load is not silent.
        if (!SysMessageFragment.this.silentLoad){
            LoadingDialogUtils.showLoading(context,getString(R.string.app_loading));
        }
        HttpClient.getInstance().postAsync(ApiUrls.messageListUrl, map,SysMessageBean.class, new HttpClient.ResultCallback() {

            @Override
            public void onFailure(int requestCode, HttpResponse rep) {
                hideProgress();
                // A failed load-more rolls pageNo back so the retry requests the same page.
                if (mode == MODE_LOAD_MORE) {
                    pageNo--;
                }
                showLinkError();
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(int requestCode, HttpResponse rep) {

                List<SysMessageBean> pageMessages = (List<SysMessageBean>) rep.getData();
                
                showListContent();

                // A short page turns load-more off. The toasts appear only for a load-more or a
                // refresh that is not silent: with pageSize 10, 0 rows shows loading_nomore and 6
                // rows shows loading_all.
                if (pageSize > pageMessages.size()) {
                    listView.setLoadMoreEnabled(false);
                    if (mode !=MODE_INIT && !SysMessageFragment.this.silentLoad){
                        if (pageMessages.size() == 0) {
                            showToast(getResources().getString(R.string.loading_nomore));
                        } else {
                            showToast(getResources().getString(R.string.loading_all));
                        }
                    }
                } else if (mode == MODE_REFRESH) {
                    // A full refresh page turns load-more back on, which an earlier short page may
                    // have switched off.
                    listView.setLoadMoreEnabled(true);
                }

                if (mode == MODE_REFRESH) {
                    messages.clear();
                }
                messages.addAll(pageMessages);

                emptyContainer.setVisibility(View.GONE);

                // Only full reloads choose between the list and the empty view; a load-more page
                // just redraws.
                if (mode == MODE_REFRESH || mode == MODE_INIT) {
                    if (messages.size() > 0) {
                        adapter.notifyDataSetChanged();
                        listView.setVisibility(View.VISIBLE);
                    } else {
                        adapter.notifyDataSetChanged();
                        showEmptyView();
                    }
                } else {
                    adapter.notifyDataSetChanged();
                }

                stopListLoading();
                // Last, so that the tab's count includes this page and a silent load stays silent.
                hideProgress();
            }

            public void hideProgress() {
                finishRefreshIfNeeded();
                if (!silentLoad) {
                    LoadingDialogUtils.dismissLoading();
                }
                // Resetting here makes the flag last for a single request, whether that request
                // succeeds or fails.
                if (silentLoad) {
                    silentLoad = false;
                }
                // Only init and refresh report the total to the host's second tab and clear
                // button.
                if(mode == MODE_INIT || mode==MODE_REFRESH){
                    ((UserMsgActivity)context).setSecondTabState(messages.size());
                    ((UserMsgActivity)context).updateClearButton();
                }
            }
        });
    }

    /**
     * Loads the next request without the loading dialog and result toasts.
     */
    public void setSilentLoad(boolean b) {
        silentLoad = b;
    }

    @Override
    public void onLoadMore() {
        loadPage(MODE_LOAD_MORE);
    }
    
    @Override
    protected void resetListView() {
        hideEmptyRemark();
    }

}
