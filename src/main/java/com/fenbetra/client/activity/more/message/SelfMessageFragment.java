/*
 * Lists messages fetched page by page from the message-list endpoint with type "2", in a list that
 * supports pull-to-refresh and load-more. loadInitialData runs initView to wire the list before
 * initData builds the adapter and requests the first page. Every load goes through loadPage, which
 * shares pageNo, pageSize and loadMoreEnabled with the base class. Its callback appends rows,
 * switches load-more off after a short page and reports the row count to the host. The host
 * context is cast to UserMsgActivity, so the fragment only works inside that activity.
 */
package com.fenbetra.client.activity.more.message;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.common.CommonWebViewActivity;
import com.fenbetra.client.activity.fragement.ListBaseFragment;
import com.fenbetra.client.activity.more.UserMsgActivity;
import com.fenbetra.client.adapter.MessageAdapter;
import com.fenbetra.client.bean.SelfMessageBean;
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

/**
 * 
 * 个人系统消息
 */
public class SelfMessageFragment extends ListBaseFragment implements XListView.OnRefreshLoadListener , View.OnClickListener{
    
    private static final String TAG = SelfMessageFragment.class.getSimpleName();
    
    /**
     * Only initData assigns this list; after that it is changed in place with clear and addAll,
     * each followed by notifyDataSetChanged.
     */
    private List<SelfMessageBean> messages;
    public MessageAdapter adapter;
    
    // Load modes: 0 = load next page, 1 = pull refresh, 2 = initial load
    private final int defaultMode = 2;
    private final int MODE_LOAD_MORE = 0;
    private final int MODE_REFRESH = 1;
    private final int MODE_INIT = 2;
    

    private void initData() {
        messages = new ArrayList<SelfMessageBean>();
        adapter = new MessageAdapter(context, this.messages);
        listView.setAdapter(this.adapter);
        // defaultMode equals MODE_INIT, so the first page is appended to the new empty list.
        loadPage(defaultMode);
    }
    
    private void initView() {
        listView.setOnRefreshListener(this);
        listView.setLoadMoreEnabled(true);  
        listView.setRefreshEnabled(true); 
        listView.setRefreshTimeName(TAG);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
                        
                        // Click positions are offset by one: position 1 maps to messages.get(0),
                        // so tapping position 3 opens the message at index 2.
                        SelfMessageBean bean = messages.get(position-1);
                        if(bean!=null){
                            // Only a non-empty link opens the web view, but the read mark below is
                            // applied either way.
                            if(!bean.getLinkUrl().equals("")){
                                Intent it = new Intent(context, CommonWebViewActivity.class);
                                it.putExtra("url", bean.getLinkUrl());
                                it.putExtra("title", getResources().getString(R.string.msg_detail_title));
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
        updateEmptyViews(R.drawable.empty_list_msg, R.string.empty_person_notice_list_msg, -1);
    }
    
    /**
     * Builds and sends one page request for the given mode. When the
     * inherited loadMoreEnabled flag is set, the call only clears it and keeps pageNo; otherwise
     * pageNo advances by one first.
     */
    private void loadPage(final int mode) {
        // When offline, the method returns before any state changes: pageNo and loadMoreEnabled
        // stay as they were and no dialog is shown.
        if (!CommonUtil2.isNetworkAvailable(this.context)) {
            showLinkError();
            showToast(getResources().getString(R.string.app_withoutnetwork));
            return;
        }
        if (!this.loadMoreEnabled) {
            this.pageNo++;
        } else {
            this.loadMoreEnabled = false;
        }
        
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("type", "2");
        map.put("pageSize", this.pageSize+"");
        switch (mode) {
        case MODE_INIT:

            map.put("pageNO", this.pageNo + "");
            
            break;
        case MODE_LOAD_MORE:
            
            map.put("pageNO", this.pageNo + "");
            
            break;
        // Refresh runs after the increment above and then forces pageNo to 1, so a pageNo of 3
        // becomes 4 and then 1, and page 1 is requested. The list is emptied before the request,
        // so the rows stay gone if the request fails.
        case MODE_REFRESH:
            
            this.pageNo = 1;
            map.put("pageNO", 1 + "");
            listView.setLoadMoreEnabled(true);
            this.messages.clear();
            this.adapter.notifyDataSetChanged();
            
            break;
        }

        // Both callbacks reach hideProgress, which dismisses this dialog.
        LoadingDialogUtils.showLoading(context,getString(R.string.app_loading));
        HttpClient.getInstance().postAsync(ApiUrls.messageListUrl, map,SelfMessageBean.class, new HttpClient.ResultCallback() {

            @Override
            public void onFailure(int requestCode, HttpResponse rep) {
                hideProgress();
                // Undoes the load-more step so that the next attempt asks for the same page. A
                // failed request for page 3 leaves pageNo at 2, and the retry asks for page 3
                // again.
                if (mode == MODE_LOAD_MORE) {
                    pageNo--;
                }
                showLinkError();
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(int requestCode, HttpResponse rep) {

                List<SelfMessageBean> pageMessages = (List<SelfMessageBean>) rep.getData();
                
                showListContent();

                // A short page marks the end of the list. With pageSize 10, a page of 4 rows
                // disables load-more and shows loading_all, 0 rows shows loading_nomore, and
                // exactly 10 leaves load-more as it was.
                if (pageMessages.size() < pageSize) {
                    listView.setLoadMoreEnabled(false);
                    if (pageMessages.size() == 0) {
                        showToast(getResources().getString(R.string.loading_nomore));
                    } else {
                        showToast(getResources().getString(R.string.loading_all));
                    }
                }

                emptyContainer.setVisibility(View.GONE);
                // Rows are appended in every mode; only refresh empties the list beforehand, so
                // MODE_INIT from refreshData adds to the existing rows.
                messages.addAll(pageMessages);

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
                LoadingDialogUtils.dismissLoading();
                // Only init and refresh report the total to the host's first tab and clear button;
                // load-more leaves them unchanged.
                if(mode == MODE_INIT || mode==MODE_REFRESH){
                    ((UserMsgActivity)context).setFirstTabState(messages.size());
                    ((UserMsgActivity)context).updateClearButton();
                }
            }
        });
        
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
