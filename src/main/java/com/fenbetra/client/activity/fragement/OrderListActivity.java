/*
 * Activity listing the user's orders page by page. reloadFromFirstPage resets paging so that
 * loadPage requests page 1, and onLoadMore calls loadPage directly, which advances the page.
 * loadPage posts cityId, pageNO and pageSize to the personal or the enterprise order URL. Its
 * callback replaces the list when isRequesting is set and appends otherwise, and it turns
 * load-more off when a page holds fewer than pageSize orders. An "action_finish_orderlist"
 * broadcast, registered on the application context, closes the activity, and onResume reloads from
 * page 1 every time.
 */
package com.fenbetra.client.activity.fragement;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.common.ActivityHelper;
import com.fenbetra.client.adapter.OrderListAdapter;
import com.fenbetra.client.activity.BaseListActivity;
import com.fenbetra.client.bean.OrderBean;
import com.fenbetra.client.bean.data.UserData;
import com.fenbetra.client.bean.systemdata.Citys;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.utils.BICountUtil;
import com.fenbetra.client.utils.CommonUtil2;
import com.fenbetra.client.utils.GpsUploader;
import com.fenbetra.client.utils.LoadingDialogUtils;
import com.fenbetra.client.view.XListView;

import app.http.HttpClient;
import app.http.HttpResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderListActivity extends BaseListActivity implements
		View.OnClickListener, XListView.OnRefreshLoadListener {

	private final static String TAG = OrderListActivity.class.getSimpleName();
	private List<OrderBean> orderList;
	private OrderListAdapter orderAdapter;
	/**
	 * Read from the "isBookNow" extra in loadData; nothing else in this class reads it.
	 */
	private boolean bookNow = false;

	private BroadcastReceiver finishReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// onRemarkClick sends this broadcast itself, so tapping the remark also closes this
			// screen.
			OrderListActivity.this.finish();
		}
	};

	/**
	 * Resets paging to page 1. Setting refreshEnabled to true makes loadPage request page 1
	 * instead of advancing the page.
	 */
	private void reloadFromFirstPage() {
		// 判断有没有网络
		if (!CommonUtil2.isNetworkAvailable(context)) {
			// 如果没有网络
			showToast(getString(R.string.app_withoutnetwork));
			// When offline, the paging state is left untouched and only the error view is shown.
			showErrorView();
		} else {
			// 初始化
			currentPage = 1;
			loadMoreEnabled = true;
			refreshEnabled = true;
			loadPage();
		}
	}

	private void loadPage() {
		// The list is disabled while a request is pending; stopListLoading re-enables it on the
		// offline, success and failure paths.
		listView.setEnabled(false);
		LoadingDialogUtils.showLoading(this, getResources().getString(R.string.app_loading));
		// refreshEnabled acts as a one-shot first-page flag consumed here. After a reload,
		// currentPage stays 1; the next load-more raises it to 2.
		if (!refreshEnabled) {
			currentPage++;
		} else {
			refreshEnabled = false;
		}

		// 判断是否有网络 没有网络
		if (!CommonUtil2.isNetworkAvailable(context)) {
			Toast.makeText(context, getString(R.string.app_withoutnetwork),
					Toast.LENGTH_SHORT).show();
			// Rolls the page back so the same page is requested next time, never going below 1.
			if (currentPage > 1) {
				currentPage--;
			}
			stopListLoading();//刷新
			LoadingDialogUtils.dismissLoading();
		} else {
			// 有网络 开始请求
			String cityId = "";
			
			// cityId stays an empty string when no city is saved.
			Citys citys = CommonUtil2.getSavedCitys(); //当前打车的城市id
			if(citys != null){
				cityId = citys.getCity_id() + "";
			}
		
			
			Map params = new HashMap();
			params.put("cityId", cityId);
			params.put("pageNO", currentPage + "");// 当前页
			params.put("pageSize", pageSize + "");// 每页大小

			// 如果是企业订单
			String url;
			// Login types 1 and 2 both use the enterprise URL; any other type uses the personal
			// URL.
			if (UserData.getLoinInfo(this).getLastLoginFromType() == 1) {
				url = ApiUrls.enterpriseMyOrderListUrl;
			} else if (UserData.getLoinInfo(this).getLastLoginFromType() == 2) {
				// 企业接口
				url = ApiUrls.enterpriseMyOrderListUrl;
			} else {
				url = ApiUrls.myOrderListUrl;
			}
			// Skips showing the dialog when the activity is already finishing.
			if (!isFinishing()){
				LoadingDialogUtils.showLoading(this, getString(R.string.orderfragment_notice_getdata));
			}
			HttpClient.getInstance()
					.postAsync(
							url,
							params,
							OrderBean.class,
							new HttpClient.ResultCallback() {

								@Override
								public void onSuccess(int requestCode,
										HttpResponse response) {

									// The response data is cast directly to a list of orders.
									List<OrderBean> orders = (List<OrderBean>) response
											.getData();
									showListView();

									// isRequesting is set by onRefresh, onResume and onRetry, so
									// the first response after any of them replaces the list
									// instead of appending to it.
									if (isRequesting) {
										isRequesting = false;
										orderList.clear();
									}

									// 如果不为空
									if (orders.size() > 0) {
										// 进行赋值
										orderList.addAll(orders);
									}

									// 判断是否全部加载
									if (orders.size() < pageSize) {
										// For example, with pageSize 20: 7 orders turn load-more
										// off with the "all loaded" toast, 0 orders give the "no
										// more" toast, and 20 orders keep load-more on.
										loadMoreEnabled = false;

										listView.setLoadMoreEnabled(false);

										if (orders.size() == 0) {
											// 没有更多订单数据
											showToast(getResources().getString(
													R.string.loading_nomore));
										} else {

											showToast(getResources().getString(
													R.string.loading_all));
										}
									} else {

										loadMoreEnabled = true;
										listView.setLoadMoreEnabled(true);
									}

									// An empty accumulated list shows the refresh layout instead
									// of the list.
									if (orderList.size() > 0) {
										// 进行赋值
										orderAdapter.setOrders(orderList);

										emptyView.setVisibility(View.GONE);
										listView.setVisibility(View.VISIBLE);

									} else {
										// 设置空视图，显示一些提示信息
										emptyView.setVisibility(View.GONE);
										showRefreshLayout();

									}

									stopListLoading();
									finishLoading();
								}

								@Override
								public void onFailure(int requestCode,
										HttpResponse response) {
									finishLoading();
									// On failure the page is rolled back as in the offline path,
									// so a retry asks for the same page.
									if (currentPage > 1) {
										currentPage--;
									}
									Log.e(TAG,
											"Error, getOrderListCallBack");
									showErrorView();
									LoadingDialogUtils.dismissLoading();// 消除动画
									stopListLoading();
								}

								// Shared by both callbacks to end the base refresh state and close
								// the dialog.
								public void finishLoading() {
									stopRefresh();//刷新结束
									LoadingDialogUtils.dismissLoading();
								}
							});
		}
	}

	/**
	 * 处理BroadcastReceiver
	 */
	private void registerFinishReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_finish_orderlist");
		FenbeTraApplication.getInstance().registerReceiver(finishReceiver,
				filter);
	}

	/**
	 * 初始化刷新
	 */
	private void stopListLoading() {
		listView.setEnabled(true);
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	private void initData() {
		// Runs once during setup and uploads records using the user's id and mobile number.
		GpsUploader.uploadAllOrders(UserData.getInfo(this).getId() + "",
				UserData.getInfo(this).getMobile());
		registerFinishReceiver();
		// orderList is created once and shared with the adapter; the callback mutates it and
		// passes it back through setOrders.
		orderList = new ArrayList<OrderBean>();
		orderAdapter = new OrderListAdapter(this, orderList);
		listView.setAdapter(orderAdapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
									int position, long id) {
				if (orderList.size() > 0) {
					// Positions 1 to size map to index position - 1, while 0 and size + 1 are
					// skipped. With 3 orders, positions 1 to 3 open an order and 0 and 4 do
					// nothing.
					if (position != 0 && orderList.size() + 1 != position) {
						openOrder(position);
						BICountUtil.logShareEvent(OrderListActivity.this,
								getResources().getString(R.string.ORDERLIST)
										+ orderList.get(position - 1).getId(),
								null);
					}
				}
			}
		});
	}

	private void initView() {
		middleButton.setText("订单列表");
		leftButton.setOnClickListener(this);
		listView.setDivider(null);
		listView.setRefreshEnabled(true);
		listView.setOnRefreshListener(this);
		listView.setLoadMoreEnabled(true);
		listView.setRefreshTimeName(TAG);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.empty_title_remark:
			onRemarkClick();
			break;
		case R.id.button_left:
			finish();
			break;
		case R.id.link_error_view:
			onRetry();
			break;
		}
	}

	@Override
	public void onRefresh() {
		//刷新网络
		if (!CommonUtil2.isNetworkAvailable(this)) {
			Toast.makeText(this, getResources().getString(R.string.app_withoutnetwork),
					Toast.LENGTH_SHORT).show();
			stopListLoading();
		} else {
			// 有网络
			isRequesting = true;
			reloadFromFirstPage();
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Pushes the current list to the adapter before the reload replaces it.
		orderAdapter.setOrders(orderList);
		// 每次打开页面的时候重新请求数据
		isRequesting = true;
		reloadFromFirstPage();
	}

	@Override
	protected void initAdapter() {
		showEmptyTitleRemark();

	}

	@Override
	protected void loadData() {
		initView();
		bookNow = getIntent().getBooleanExtra("isBookNow", false);
		initData();
	}

	@Override
	protected void onRemarkClick() {
		// The create-order broadcast is sent first, then the finish broadcast, which this
		// activity's own receiver handles by finishing.
		Intent intent = new Intent("action_creat_order");
		Intent intentFile = new Intent("action_finish_orderlist");
		sendBroadcast(intent);
		sendBroadcast(intentFile);
	}

	@Override
	protected void onRetry() {
		isRequesting = true;
		reloadFromFirstPage();
	}

	@Override
	protected void onDestroy() {
		// The receiver was registered on the application context, so it is unregistered there.
		FenbeTraApplication.getInstance().unregisterReceiver(finishReceiver);
		super.onDestroy();
	}

	@Override
	protected void setListeners() {
		setEmptyResources(R.drawable.empty_list_order,
				R.string.empty_order_list_msg, R.string.empty_order_list_title);
	}

	// 跳转到详情中发单页面
	private void openOrder(int position) {
		Bundle bundle = new Bundle();
		// Uses the same position - 1 mapping as the item click check.
		bundle.putLong(ActivityHelper.EXTRA_ORDER_ID, orderList
				.get(position - 1).getId());
		bundle.putBoolean(ActivityHelper.EXTRA_GO_ORDER_DETAIL, true);
		bundle.putString(ActivityHelper.EXTRA_SOURCE, "002");
		ActivityHelper.startAutoSendOrder(this, bundle, 0);
	}

	@Override
	public void onLoadMore() {
		// Ignored after a short page turned loadMoreEnabled off, until a reload sets it back to
		// true.
		if (loadMoreEnabled) {
			loadPage();
		}
	}
}
