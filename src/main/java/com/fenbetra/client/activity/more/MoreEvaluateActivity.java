/*
 * Lists the evaluations of one driver page by page, with pull-to-refresh and load-more; the driver
 * id comes from the driverId intent extra. reloadFromFirstPage resets the paging state, and
 * loadPage requests the current page. Results are appended, except that the first response after a
 * reset replaces the old items. The paging fields and list views are inherited from
 * BaseListActivity, and the list is reloaded from page 1 on every onResume.
 */
package com.fenbetra.client.activity.more;

import android.view.View;
import android.widget.Toast;

import app.http.HttpClient;
import app.http.HttpResponse;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.BaseListActivity;
import com.fenbetra.client.adapter.AppraiseAdapter;
import com.fenbetra.client.bean.AppraiseBean;
import com.fenbetra.client.bean.EvaluateListBean;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.utils.CommonUtil2;
import com.fenbetra.client.utils.LoadingDialogUtils;
import com.fenbetra.client.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoreEvaluateActivity extends BaseListActivity implements XListView.OnRefreshLoadListener, View.OnClickListener {

	private List<AppraiseBean> appraises = new ArrayList<>();
	private AppraiseAdapter adapter;
	/**
	 * Stays 0 until initData reads the intent, and is sent to the server as siJiId.
	 */
	private int driverId = 0;
	
	@Override
	public void onResume() {
		super.onResume();
		reloadFromFirstPage();
	}
	
	/**
	 * 初始化列表
	 */
	private void reloadFromFirstPage() {
		if (!CommonUtil2.isNetworkAvailable(context)) {
			showToast(getString(R.string.app_withoutnetwork));
			showErrorView();
			return;
		}

		// isRequesting marks that the next successful response must clear the old items before it
		// appends page 1.
		listView.setLoadMoreEnabled(true);
		isRequesting = true;
		currentPage = 1;
		loadMoreEnabled = true;
		refreshEnabled = true;
		
		loadPage();
	}

	/**
	 * 查找列表数据
	 */
	private void loadPage() {
		if (!CommonUtil2.isNetworkAvailable(MoreEvaluateActivity.this)) {
			showToast(getResources().getString(R.string.app_withoutnetwork));
			return;
		}
		
		// refreshEnabled acts as a one-shot flag. The first call after reloadFromFirstPage keeps page 1, and
		// each later call advances, e.g. to page 2, then page 3.
		if (!refreshEnabled) {
			currentPage++;
		} else {
			refreshEnabled = false;
		}

		// Remembers the page this request asked for, so a failure can tell whether the counter was
		// advanced for it.
		final int requestedPage = currentPage;
		Map<String, Object> map = new HashMap<>();
		map.put("siJiId", String.valueOf(driverId));
		map.put("pageNO", "" + currentPage);
		map.put("pageSize", "" + pageSize);
		stopRefresh();
		LoadingDialogUtils.show(this, "正在获取评价信息。。。");
		HttpClient.getInstance().postAsync(ApiUrls.orderEvaluateListUrl, map, EvaluateListBean.class,
				new HttpClient.ResultCallback() {
					@Override
					public void onSuccess(int requestId, HttpResponse response) {
						LoadingDialogUtils.dismiss();
						EvaluateListBean bean = (EvaluateListBean) response.getBody();
						// The title shows the server's total count, not the number of items loaded
						// so far.
						middleButton.setText(bean.getTotalCount() +"条评论");
						if(isRequesting) {
							isRequesting = false;
							appraises.clear();
						}
						if(bean.getList().size() > 0) {
							appraises.addAll(bean.getList());
						} 
						
						// A page shorter than pageSize is taken as the last one and turns
						// load-more off. With pageSize 10, a page of 4 items shows the all-loaded
						// toast and an empty page shows the no-more toast.
						if(bean.getList().size() < pageSize){
                            loadMoreEnabled = false;
							listView.setLoadMoreEnabled(false);
							if (bean.getList().size() == 0) {
								showToast(getResources().getString(R.string.loading_nomore));
							} else {
								showToast(getResources().getString(R.string.loading_all));
							}
						}
						if(appraises.size() > 0) {
							adapter.setAppraises(appraises);
							emptyView.setVisibility(View.GONE);
							listView.setVisibility(View.VISIBLE);
						}else{
							emptyView.setVisibility(View.GONE);
							showRefreshLayout();
						}
						stopListLoading();
					}

					@Override
					public void onFailure(int requestId, HttpResponse response) {
						LoadingDialogUtils.dismiss();
						// Rolls the counter back only for pages past 1, and only if no later call
						// has moved it, so a failed page 3 is requested again as page 3 on the
						// next load-more.
						if (requestedPage > 1 && currentPage == requestedPage) {
							currentPage--;
						}
						stopListLoading();
					}
				});

	}
	
	/**
     * 初始化列表刷新数据
     */
	private void stopListLoading(){
		listView.setEnabled(true);
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	protected void onRetry() {
		reloadFromFirstPage();
	}

	@Override
	protected void loadData() {
		initView();
		initData();
	}
	
	private void initData(){
		driverId = getIntent().getIntExtra("driverId", 0);
		adapter = new AppraiseAdapter(this, appraises);
		listView.setAdapter(adapter);
	}
	
	private void initView(){
		middleButton.setText("评论");
		leftButton.setOnClickListener(this);
		listView.setDivider(null);
		listView.setOnRefreshListener(this);
		listView.setLoadMoreEnabled(true);
		listView.setRefreshEnabled(true);
	}

	@Override
	protected void onRemarkClick() {

	}

	@Override
	protected void initAdapter() {
		hideEmptyTitleRemark();
	}

	@Override
	protected void setListeners() {
		setEmptyResources(R.drawable.empty_list_favourite_driver, R.string.empty_evaluate_msg, -1);
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.button_left){
			finish();
		}
	}

	@Override
	public void onRefresh() {
		// When offline, only the list's loading indicators are stopped, and the items and paging
		// state stay as they are.
		if (!CommonUtil2.isNetworkAvailable(MoreEvaluateActivity.this)) {
			Toast.makeText(MoreEvaluateActivity.this, getResources().getString(R.string.app_withoutnetwork),
					Toast.LENGTH_SHORT).show();
			stopListLoading();
		} else {
			reloadFromFirstPage();
		}
	}

	@Override
	public void onLoadMore() {
        // Ignores load-more once a short page has been received. Only reloadFromFirstPage re-enables it.
        if (loadMoreEnabled) {
            loadPage();
        }
	}
	
}
