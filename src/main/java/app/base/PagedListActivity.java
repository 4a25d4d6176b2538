/*
 * Paged list screen: subclasses set url, params, itemType and related fields in initParams, and
 * this class loads pages into a RecyclerView with pull-to-refresh and load-more on scrolling.
 * Request code 1098 reloads from page 1 and clears the list on success; 1099 fetches the next page
 * and appends it. The loading flag blocks overlapping requests until onSuccess or onFailure clears
 * it. When the list is empty, the empty-state refresh layout replaces the list layout.
 */
package app.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import core.kit.app.adapter.RecyclerAdapter;
import app.http.HttpResponse;
import app.util.ArrayUtils;
import com.xx.hbframe.widget.DividerItemDecoration;
import com.xx.hbframe.widget.XSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class PagedListActivity<T> extends ToolbarActivity implements RecyclerAdapter.ItemBinder {

    protected RecyclerView recyclerView;
    protected XSwipeRefreshLayout refreshLayout;
    protected TextView emptyView;
    protected XSwipeRefreshLayout emptyRefreshLayout;

    protected Class<T> entityClass;

    private final String pageSizeKey = "pageSize";
    private final String pageNoKey = "pageNo";

    /**
     * Current page, starting at 1; a reload resets it and each load-more increments it before
     * requesting.
     */
    private int pageIndex = 1;
    protected int pageSize = 10;
    /**
     * Set from requestData until a response arrives; the handler and the scroll listener send
     * nothing while it is true.
     */
    protected boolean loading = false;
    protected boolean paging = true;//是否分页
    protected boolean showDivider = true;//是否展示分割线
    protected String listKey = "list";//存放数据列表的Json key

    protected int layoutId = R.layout.recycle_view_default;//列表Layout
    protected int itemType = 0;
    protected String url = "";//接口地址
    protected Map<String, Object> params = new HashMap<String, Object>();//参数，如果分页，会有pageNo字段


    private List<T> dataList = new ArrayList<T>();
    private RecyclerAdapter<T> adapter = null;
    protected String emptyText = "暂无数据，下拉刷新";

    private int lastVisibleItem = 0;

    /**
     * 初始化参数，设置接口地址，itemType,以及传入request的参数
     */
    public abstract void initParams();

    public void onLoadFinished() {

    }

    public void onDataCleared() {
    }

    public void onDataLoaded() {
    }

    private void refreshData() {
        refreshHandler.sendEmptyMessageAtTime(1, 1500);
    }

    /**
     * Message 1 is a pull refresh: while a request runs it only stops the spinners, otherwise it
     * turns off the dialog and reloads. Message 2 advances pageIndex, stores it in params and
     * requests with code 1099.
     */
    private Handler refreshHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (loading) {
                        refreshLayout.setRefreshing(false);
                        emptyRefreshLayout.setRefreshing(false);
                    } else {
                        loadingEnabled = false;
                        reload();
                    }
                    break;
                case 2:
                    if (!loading) {
                        loadingEnabled = false;
                        params.put(pageNoKey, ++pageIndex);
                        requestData(1099);
                    }
                    break;
            }
            return true;
        }

    });

    private void loadMore() {
        refreshHandler.sendEmptyMessageAtTime(2, 1500);
    }

    private void requestData(int code) {
        // With refreshEnabled false no request is sent, and the spinners are stopped so a pull
        // does not stay spinning.
        if (!refreshEnabled) {
            refreshLayout.setRefreshing(false);
            emptyRefreshLayout.setRefreshing(false);
            return;
        }
        loading = true;

        // For 1099 the handler has already advanced pageIndex, so the put below writes the same
        // value again.
        if (code == 1098) {
            pageIndex = 1;
        }

        if (paging) {
            params.put(pageNoKey, pageIndex);
            params.put(pageSizeKey, pageSize);
        }

        // Loading flag on and listKey naming the JSON list, whose items onSuccess casts to a
        // collection from r.getData().
        request(code, url, params, entityClass, true, listKey);
    }

    /**
     * 重新加载
     */
    public void reload() {
        requestData(1098);
    }


    public RecyclerAdapter getAdapter() {
        return adapter;
    }

    /**
     * Returns the backing list itself, cast to whatever type the caller assigns; this method's T
     * hides the class parameter.
     */
    public <T> T getData() {
        return (T) dataList;
    }

    public void setupViews() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        if (showDivider) {
            recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        }
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (loading) return;
                // With no items, every scroll-state change asks for the next page.
                if (dataList.isEmpty()) {
                    loadMore();
                    return;
                }
                // More is requested only when the list holds exactly pageIndex full pages and the
                // last item is visible at rest: pageSize 10, pageIndex 2 and 20 items pass; 15
                // items mean a short last page, so nothing is requested.
                if (dataList.size() % pageSize == 0 && (dataList.size() / pageSize == pageIndex)) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (lastVisibleItem + 1 == adapter.getItemCount()) {
                            loadMore();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Updated on every scroll so the idle check can compare the last visible position
                // with the adapter's item count.
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
        emptyRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
    }


    /**
     * The next successful response then builds a new adapter, with hasMore reset to paging.
     */
    public void clearAdapter() {
        adapter = null;
    }

    public <T> T getItem(int position) {
        return (T) dataList.get(position);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initParams runs first so the layoutId, url and paging settings it sets apply to the
        // inflated layout and the first request.
        initParams();
        setContentView(layoutId);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        refreshLayout = (XSwipeRefreshLayout) findViewById(R.id.common_swipe_refresh_layout);
        emptyView = (TextView) findViewById(R.id.tv_null);
        emptyRefreshLayout = (XSwipeRefreshLayout) findViewById(R.id.null_swipe_refresh_layout);
        setupViews();
        // The first load runs only when the inherited cancelable flag is true, and it shows the
        // dialog; later pulls and page loads turn the dialog off.
        if (cancelable) {
            loadingEnabled = true;
            requestData(1098);
        }

    }

    /**
     * @param r    响应对象
     */
    @Override
    public void onFailure(int code, HttpResponse r) {
        // Does not call super.onFailure, so inherited failure handling is skipped. The error is
        // shown in the empty view instead, which replaces the list only while the list is empty.
        dismissLoading();
        // Clearing loading lets the next pull or scroll send a request again.
        loading = false;
        refreshLayout.setRefreshing(false);
        emptyRefreshLayout.setRefreshing(false);
        emptyView.setText("网络异常，下拉刷新重试");
        if (dataList.isEmpty()) {
            emptyRefreshLayout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onSuccess(int code, HttpResponse r) {
        // super posts message 2, hiding the dialog.
        super.onSuccess(code, r);

        refreshLayout.setRefreshing(false);
        emptyRefreshLayout.setRefreshing(false);

        // A reload replaces the list, and onDataCleared runs before any new items are added.
        if (code == 1098) {
            dataList.clear();
            onDataCleared();
        }
        if (!ArrayUtils.isEmpty(new String[]{"" + r.getData()}))
            dataList.addAll((Collection<? extends T>) r.getData());

        onDataLoaded();
        //如果集合是空
        if (dataList == null || dataList.isEmpty()) {
            emptyView.setText(emptyText);
            emptyView.setOnClickListener(null);
            emptyRefreshLayout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        } else {
            emptyRefreshLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        }
        // The first response builds the adapter over dataList itself, so later appends need only
        // notifyDataSetChanged.
        if (adapter == null) {
            adapter = new RecyclerAdapter<T>(getActivity(), dataList, itemType, pageSize, this);
            adapter.setHasMore(paging);
            recyclerView.setAdapter(adapter);
        } else {
            // With paging, hasMore turns off once the requested pages need more items than are
            // held: pageIndex 3 and pageSize 10 need 30, so 25 items turn it off.
            if (paging && (pageIndex * pageSize) > dataList.size()) {
                adapter.setHasMore(false);
            } else {
                adapter.setHasMore(true);
            }
            adapter.notifyDataSetChanged();
        }
        // Cleared before onLoadFinished so the hook can start another request.
        loading = false;
        onLoadFinished();
    }
}
