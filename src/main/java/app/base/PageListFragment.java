/*
 * Shows a paged list fetched over the network, with pull-to-refresh and load-more on scroll.
 * Subclasses set the URL, entity class and page size in initData, which getLayoutId runs before
 * inflation, so bindViews can send the first refresh with those settings. Key 1098 restarts at
 * page 1 and replaces the list; key 1099 appends the next page. Both gestures go through
 * refreshHandler, and the loading flag blocks new requests until onSuccess or onFailure clears it.
 * One swipe layout wraps the list and the other wraps the empty or error text, and only one of
 * them is visible at a time.
 */
package app.base;

import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import core.kit.app.adapter.RecyclerAdapter;
import app.http.HttpResponse;
import com.xx.hbframe.widget.DividerItemDecoration;
import com.xx.hbframe.widget.XSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class PageListFragment<T> extends ContentViewFragment implements RecyclerAdapter.ItemBinder {

    protected RecyclerView recyclerView;
    protected XSwipeRefreshLayout swipeRefreshLayout, nullSwipeRefreshLayout;
    protected TextView emptyText;

    /**
     * 1-based number of the last page requested; reset to 1 on refresh and raised by one for each
     * load-more.
     */
    private int pageIndex = 1;

    protected Class<T> entityClass;
    protected int pageSize = 10;
    /**
     * Set when a request is sent and cleared in onSuccess or onFailure; the scroll and refresh
     * triggers do nothing while it is set.
     */
    protected boolean loading = false;
    protected boolean dividerEnabled = true;
    protected boolean paramsEnabled = true;
    private final String pageSizeKey = "pageSize";
    private final String pageNoKey = "pageNo";
    protected String listKey = "list";
    protected int  recyclerViewId = R.layout.recycler_view;
    protected int adapterType = 0;

    protected String requestUrl = "";

    protected Map<String, Object> params = new HashMap<String, Object>();
    /**
     * Handed to the adapter by reference, so clearing or appending here and then calling
     * notifyDataSetChanged is enough to update the rows.
     */
    private List<T> dataList = new ArrayList<T>();
    private RecyclerAdapter<T> adapter = null;

    protected String emptyHint = "暂无数据，下拉刷新";

    public abstract void initData();

    public void initView() {
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        if (dividerEnabled)
            recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                scheduleRefresh();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Kept for onScrollStateChanged, which only learns the new state and has to
                // compare this position with the item count.
                lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int state) {
                super.onScrollStateChanged(recyclerView, state);
                if (loading) {
                    return;
                }

                if (dataList == null || dataList.isEmpty()) {
                    scheduleLoadMore();
                }else if (dataList.size() % pageSize == 0) {
                    // After a failed load-more, pageIndex stays ahead of the list size, so this no
                    // longer matches until a refresh resets it to 1.
                    if (dataList.size() / pageSize == pageIndex) {
                        if (state == RecyclerView.SCROLL_STATE_IDLE) {
                            if (lastVisiblePosition + 1 == adapter.getItemCount()) {
                                scheduleLoadMore();
                            }
                        }
                    }
                }
            }
        });

        nullSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                scheduleRefresh();
            }
        });

    }

    @Override
    public int getLayoutId() {
        initData();
        return recyclerViewId;
    }

    public void loadData() {
        requestData(1098);
    }

    public RecyclerAdapter getAdapter() {
        return adapter;
    }

    /**
     * The method's own T shadows the class's T, so the caller picks the cast type; the live
     * backing list is returned.
     */
    public <T> T getDataList() {
        return (T)dataList;
    }

    private int lastVisiblePosition = 0;
    private void requestData(int key) {
        // Returns before loading is set, so the spinners stop and no request is made.
        if (!dialogEnabled) {
            swipeRefreshLayout.setRefreshing(false);
            nullSwipeRefreshLayout.setRefreshing(false);
            return;
        }
        loading = true;
        if (key == 1098) {
            pageIndex = 1;
        }
        if (paramsEnabled) {
            params.put(pageNoKey, pageIndex);
            params.put(pageSizeKey, pageSize);
        }
        request(key, requestUrl, params, entityClass, true, listKey);

    }

    private void scheduleLoadMore() {
        refreshHandler.sendEmptyMessageAtTime(2, 1500);
    }

    private void scheduleRefresh() {
        refreshHandler.sendEmptyMessageAtTime(1, 1500);
    }

    /**
     * Built without a Looper, so it runs on the thread that created the fragment; message 1 is
     * refresh and message 2 is load-more.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://下拉刷新
                    // A pull during a running request just stops the spinners instead of sending a
                    // second request.
                    if (loading) {
                        swipeRefreshLayout.setRefreshing(false);
                        nullSwipeRefreshLayout.setRefreshing(false);
                        return;
                    }
                    loadingEnabled = false;
                    loadData();
                    break;
                case 2:     //上拉加载更多
                    if (loading) {
                        return;
                    }
                    loadingEnabled = false;
                    // Advances to the next page before sending; requestData puts the same value
                    // again when paramsEnabled is true.
                    params.put(pageNoKey, ++pageIndex);
                    requestData(1099);
                    break;
            }
        }
    };

    public <T> T getItem(int position) {
        return (T)dataList.get(position);
    }

    @Override
    public void bindViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        swipeRefreshLayout = (XSwipeRefreshLayout) view.findViewById(R.id.common_swipe_refresh_layout);
        emptyText = (TextView) view.findViewById(R.id.tv_null);
        nullSwipeRefreshLayout = (XSwipeRefreshLayout) view.findViewById(R.id.null_swipe_refresh_layout);
        initView();
        // Only this first request sets loadingEnabled; the refresh and load-more paths in the
        // handler clear it.
        if (refreshEnabled) {
            loadingEnabled = true;
            requestData(1098);
        }
    }

    @Override
    public void onSuccess(int key, HttpResponse response) {
        super.onSuccess(key, response);
        swipeRefreshLayout.setRefreshing(false);
        nullSwipeRefreshLayout.setRefreshing(false);
        // Clearing before appending makes a refresh replace the list, while a load-more adds to
        // it.
        if (key == 1098) {
            dataList.clear();
            onDataCleared();
        }

        if (response.getData() != null) {
            dataList.addAll((List) response.getData());
        }
        onDataLoaded();
        if (dataList == null || dataList.isEmpty()) {
            emptyText.setText(emptyHint);
            emptyText.setOnClickListener(null);
            nullSwipeRefreshLayout.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
        } else {
            nullSwipeRefreshLayout.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
        }

        if (adapter == null) {
            adapter = new RecyclerAdapter<T>(getActivity(), dataList, adapterType, pageSize, this);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged(); //数据更新
        }
        loading = false;
        onDataBound();
    }

    @Override
    public void onFailure(int key, HttpResponse response) {
        dismissLoading();
        loading = false;
        swipeRefreshLayout.setRefreshing(false);
        nullSwipeRefreshLayout.setRefreshing(false);
        emptyText.setText("网络异常，下拉刷新重试");
        // When rows are already shown, a failed load keeps the list visible; only an empty list
        // switches to the error text.
        if (dataList.isEmpty()) {
            nullSwipeRefreshLayout.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Hook run right after a refresh empties the list, before the new rows are added.
     */
    public void onDataCleared() {

    }

    public void onDataLoaded() {

    }

    public void onDataBound() {

    }
}
