/*
 * Lists the user's favorite drivers, building on BaseListActivity, which supplies listView,
 * emptyView, the error and refresh layouts, and the paging fields used here. loadData runs
 * initView and then initData, which picks one of two favorite-list URLs from the login type and
 * attaches an empty DriverAdapter. reloadDrivers runs on each resume and retry, and on
 * pull-to-refresh when a network is available. loadDriverList posts the request, then fills the
 * adapter or shows the empty layout. Load-more is turned off, so each successful load replaces the
 * whole list.
 */
package com.fenbetra.client.activity.account;

import android.view.View;
import android.widget.Toast;

import app.http.HttpClient;
import app.http.HttpResponse;

import com.fenbetra.client.R;
import com.fenbetra.client.adapter.DriverAdapter;
import com.fenbetra.client.activity.BaseListActivity;
import com.fenbetra.client.bean.DriverBean;
import com.fenbetra.client.bean.data.UserData;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.utils.CommonUtil2;
import com.fenbetra.client.utils.LoadingDialogUtils;
import com.fenbetra.client.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FavoriteDriverActivity extends BaseListActivity implements XListView.OnRefreshLoadListener {

    private static final String TAG = "FavoriteDriverActivity";
    private DriverAdapter driverAdapter; // 收藏司机适配器
    /**
     * Set once in initData and read by loadDriverList.
     */
    private boolean useAltList = false;

    /**
     * 初始化数据
     */
    private void reloadDrivers() {
        // Without a network, the error view replaces the list and no request is sent.
        if (!CommonUtil2.isNetworkAvailable(context)) {
            showToast(getString(R.string.app_withoutnetwork));
            showErrorView();
            return;
        }
        isRequesting = true;
        loadDriverList();

    }

    /**
     * 加载司机列表
     */
    private void loadDriverList() {
        String url;
        LoadingDialogUtils.show(this, getResources().getString(
                R.string.app_loading));
        // Each load either clears a pending refreshEnabled flag or, if none is set, advances
        // currentPage by one (for example, from 1 to 2).
        if (!refreshEnabled)
            currentPage++;
        else
            refreshEnabled = false;
        // Second network check. On failure it stops the list's header and footer indicators and
        // closes the dialog.
        if (!CommonUtil2.isNetworkAvailable(context)) {
            Toast.makeText(context, getString(R.string.app_withoutnetwork), Toast.LENGTH_SHORT).show();
            stopListLoading();
            LoadingDialogUtils.dismiss();
        } else {
            LoadingDialogUtils.show(this, getResources().getString(
                    R.string.app_loading));
            url = ApiUrls.favoritesListUrl;
            if (useAltList)
                url = ApiUrls.enterpriseFavoritesListUrl;
            // Posts an empty argument map; the results are parsed as DriverBean.
            HttpClient.getInstance().postAsync(url, new HashMap<String, Object>(), DriverBean.class, new HttpClient.ResultCallback() {
                @Override
                public void onSuccess(int requestCode, HttpResponse response) {
                    stopRefresh();
                    LoadingDialogUtils.dismiss();
                    List favoriteDrivers = (List) response.getResult();
                    showListView();
                    emptyView.setVisibility(View.GONE);
                    // A non-empty result replaces the adapter's contents. An empty one shows the
                    // base class's refresh layout and hides the list.
                    if (favoriteDrivers.size() > 0) {
                        driverAdapter.setDrivers(favoriteDrivers);
                        listView.setVisibility(View.VISIBLE);
                    } else {
                        showRefreshLayout();
                        listView.setVisibility(View.GONE);
                    }
                    // Stops XListView's own header and footer, separately from the base class's
                    // stopRefresh.
                    stopListLoading();

                }

                @Override
                public void onFailure(int requestCode, HttpResponse response) {
                    stopRefresh();
                    LoadingDialogUtils.dismiss();
                    // Any failure shows the fixed "no favorite drivers" message.
                    showErrorMessage("暂无收藏司机");
                }
            });
        }
    }

    private void stopListLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    /**
     * 初始化数据
     */
    private void initData() {

        // Decides which favorites URL loadDriverList uses.
        useAltList = (UserData.getLoinInfo(this).getLastLoginFromType() == 1
                || UserData.getLoinInfo(this).getLastLoginFromType() == 2 )  ? true : false;
        // The adapter starts empty; loadDriverList fills it through setDrivers.
        driverAdapter = new DriverAdapter(this, new ArrayList<DriverBean>());
        listView.setAdapter(driverAdapter);
        listView.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化页面组件
     */
    private void initView() {

        middleButton.setText(getResources().getString(R.string.driver_title));
        listView.setOnRefreshListener(this);
        // Only pull-to-refresh is enabled, so onLoadMore is never needed.
        listView.setLoadMoreEnabled(false);
        listView.setRefreshEnabled(true);
        // TAG is the name under which the list keeps its last refresh time.
        listView.setRefreshTimeName(TAG);
        leftButton.setOnClickListener(this);
    }

    @Override
    public void onRefresh() {
        // Without a network this only stops the refresh animation, instead of switching to the
        // error view as reloadDrivers would.
        if (!CommonUtil2.isNetworkAvailable(this)) {
            Toast.makeText(this, getResources().getString(R.string.app_withoutnetwork), Toast.LENGTH_SHORT).show();
            stopListLoading();
        } else {
            reloadDrivers();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        reloadDrivers();
    }

    @Override
    protected void initAdapter() {
        // The empty view is shown without its title remark.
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
        reloadDrivers();
    }

    @Override
    protected void setListeners() {
        // Sets the empty-state image and message. -1 is passed as the third argument.
        setEmptyResources(R.drawable.empty_list_favourite_driver,
                R.string.empty_favourite_driver_list_msg, -1);
    }

    @Override
    public void onLoadMore() {

    }

}
