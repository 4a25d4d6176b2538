/*
 * Builds a shared base for list screens. onCreate inflates one list layout and reads whether the
 * last login type is 1 or 2. It then looks up the error view, the list and the empty page, and
 * calls the subclass hooks initAdapter, setListeners and loadData in that order. Three areas share
 * the screen: the list content, the link-error view and a pull-to-refresh empty page, and the show
 * and hide methods switch among them. Tapping the error view and pulling the empty page both lead
 * to the subclass's onRetry, and stopRefresh ends the pull animation once a reload is done.
 */
package com.fenbetra.client.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenbetra.client.R;
import com.fenbetra.client.bean.data.UserData;
import com.fenbetra.client.view.XListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 列表类Activity基类
 * 
 * 功能：
 * 加载空视图（网络错误等）
 * 加载ListView
 * 加入下拉刷新
 * 
 */
public abstract class BaseListActivity extends FragmentSwitchActivity implements View.OnClickListener {

	/**
	 * 日志打印tag
	 */
	private String tag = BaseListActivity.class.getSimpleName();
	
	/**
	 * 列表控件
	 */
	protected XListView listView;
	
	/**
	 * 空页面
	 */
	protected LinearLayout emptyView;
	
	/**
	 * 空页面提示文字
	 */
	private TextView emptyTips;
	
	/**
	 * 空页面内容区域
	 */
	private View emptyContentView;
	
	/**
	 * 空页面提示图标
	 */
	private ImageView emptyImage;
	
	/**
	 * 空页面提示文字内容
	 */
	private TextView emptyMsg;
	
	/**
	 * 空页面可点击的提示文字
	 */
	private TextView emptyTitleRemark;
	
	/**
	 * 上下文
	 */
	protected Context context;
	
	private RelativeLayout linkErrorView = null;
	private PtrClassicFrameLayout refreshLayout = null;
	private LinearLayout commentListContent = null;
	
	/**
	 * ListView是否正在加载数据
	 */
	protected boolean isLoading = false;
	
	/**
	 * 当前页
	 */
	protected int currentPage = 1;
	
	/**
	 * 分页大小 
	 */
	protected int pageSize = 20;
	
	/**
	 * 是否启用加载更多
	 */
	protected boolean loadMoreEnabled = true;
	
	/**
	 * 是否启用下拉刷新
	 */
	protected boolean refreshEnabled = true;
	
	/**
	 * 是否正在请求数据
	 */
	protected boolean isRequesting = false;
	
	// 用户是否是第三方登录
	private boolean isThirdPartyLogin = false;
	
	/**
	 * 重写方法，点击监听
	 */
	@Override
	public void onClick(View v) {
		
		// Dispatches on the clicked view's id. This class registers itself as the listener for the
		// error view and the empty-page remark, so those cases are reached from the setup below.
		int id = v.getId();
		switch (id) {
		case R.id.button_left:
			// The broadcast with action closeordertomain is sent before finish, so its receivers
			// are told while this screen is closing.
			Intent mIntent = new Intent("closeordertomain");
			sendBroadcast(mIntent);
			finish();
			break;
		case R.id.link_error_view ://重新加载
			onRetry();
			
			break;
			
		case R.id.empty_title_remark:
			// 空页面提示文字点击动作
			onRemarkClick();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Views are looked up first, so initAdapter and setListeners in the subclass find listView and
	 * the other view fields already assigned.
	 */
	private void initAll() { 
		initAllViews();
		initAdapter();
		setListeners();
	}
	
	private void findListViews() {
		
		commentListContent = (LinearLayout)findViewById(R.id.comment_list_content_ll);
		
		// 加载
		listView = (XListView) findViewById(R.id.list_view);
	}
	
	private void initEmptyView() {
		
		// 空页面
		emptyView = (LinearLayout) findViewById(R.id.empty_view);
		emptyTips = (TextView) findViewById(R.id.empty_tips);
		//设置可下拉刷新
		refreshLayout = (PtrClassicFrameLayout)findViewById(R.id.ptr_frame_empty_refresh);
		// Must follow the refreshLayout lookup just above, because initRefreshHandler calls
		// methods on that field.
		initRefreshHandler();
		// 空页面内容
		emptyContentView = findViewById(R.id.empty_content_rl);
		emptyImage = (ImageView) findViewById(R.id.empty_img);
		emptyMsg = (TextView) findViewById(R.id.empty_msg);
		emptyTitleRemark = (TextView) findViewById(R.id.empty_title_remark);
		
		// The clickable remark starts hidden. While it is GONE, setEmptyResources ignores any
		// title id, so call showEmptyTitleRemark before setting a title.
		emptyTitleRemark.setVisibility(View.GONE);
		
		//设置默认空页面提示
		emptyImage.setImageResource(R.drawable.empty_list_invoice_kk);;
		emptyMsg.setText(getString(R.string.empty_invoice_list_msg));
		
		//设置空页面提示文字点击监听
		emptyTitleRemark.setOnClickListener(this);
		
		// context and isThirdPartyLogin are assigned in onCreate before initAll runs, so this
		// branch sees their final values. For login types 1 or 2 the remark gets the orange
		// half-circle background.
		if(isThirdPartyLogin){
			emptyTitleRemark.setBackground(context.getResources().getDrawable(R.drawable.half_circle_orange_bkg_ent));
		}
	}

	private void initErrorView() {
	
		linkErrorView = (RelativeLayout)findViewById(R.id.link_error_view);
		
		linkErrorView.setOnClickListener(this);
	}
	
	private void initRefreshHandler() {
		
		refreshLayout.setLastUpdateTimeRelateObject(this);
		// Pulling the empty page down starts onRetry. checkCanDoRefresh defers to the library's
		// default test, which allows the pull only when the content cannot scroll further up.
		refreshLayout.setPtrHandler(new PtrHandler() {
			
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				onRetry();
			}
			
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}
		});
	}
	
	/**
	 * The error view and the list are looked up before the empty page. initEmptyView also installs
	 * the pull-to-refresh handler.
	 */
	private void initAllViews() {
		// 加载错误视图
		initErrorView();
		
		// 查找ListView控件
		findListViews();
		
		// 初始化空页面
		initEmptyView();
	}
	
	private void setEmptyImage(int imageSource) {
		emptyImage.setImageResource(imageSource);
	}
	
	private void setEmptyMessage(int resourceId) {
		emptyMsg.setText(getString(resourceId));
	}
	
	private void setEmptyTitle(int resourceId) {
		emptyTitleRemark.setText(getString(resourceId));
	}
	
	/**
	 * 显示下拉刷新
	 */
	protected void showRefreshLayout() {
		refreshLayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 设置空页面的样式
	 * 
	 * @param imageSource	图标资源ID
	 * @param msgId			内容消息ID
	 * @param titleId		标题ID
	 */
	protected void setEmptyResources(int imageSource, int msgId, int titleId) {
		
		// 如果定义了空页面样式则定义，否则使用使用默认样式
		if(-1 != imageSource && emptyImage.getVisibility() == View.VISIBLE) {
			// A value of -1 keeps the default from initEmptyView, and a view that is not VISIBLE
			// is never changed. For example, setEmptyResources(-1, msgId, -1) replaces only the
			// message text, and any titleId is dropped while the remark is GONE.
			setEmptyImage(imageSource);
		}
		if(-1 != msgId && emptyMsg.getVisibility() == View.VISIBLE) {
			setEmptyMessage(msgId);
		}
		if(-1 != titleId && emptyTitleRemark.getVisibility() == View.VISIBLE) {
			setEmptyTitle(titleId);
		}
	}	
	
	/**
	 * 显示错误信息
	 */
	protected void showErrorMessage(String errorMessage) {
		
		// Hides the list and the refresh empty page, then shows the error view with the given
		// text. The text view is looked up inside linkErrorView on each call.
		commentListContent.setVisibility(View.GONE);
		linkErrorView.setVisibility(View.VISIBLE);
		
		TextView errorTxt = (TextView)linkErrorView.findViewById(R.id.link_error_txt);
		errorTxt.setText(errorMessage);
		
		refreshLayout.setVisibility(View.GONE);
	}
	
	protected abstract void initAdapter();

	protected abstract void setListeners();

	protected abstract void loadData();

	/**
	 * 错误重新加载
	 */
	protected abstract void onRetry();
	
	/**
	 * 点击空页面提示文字的操作，请子类实现动作
	 */
	protected abstract void onRemarkClick();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_list);
		
		// Assigned before initAll because initEmptyView reads resources through context when the
		// login flag is set.
		context = this;
		// True when the last login type is exactly 1 or 2. The login info is fetched once for each
		// comparison.
		isThirdPartyLogin = UserData.getLoinInfo(BaseListActivity.this).getLastLoginFromType() == 1 || UserData.getLoinInfo(BaseListActivity.this).getLastLoginFromType() == 2;
		
		// 加载
		initAll();
		
		// 加载数据
		loadData();
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
	
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	

	
	/**
	 * 隐藏空页面提示文字
	 */
	protected void hideEmptyTitleRemark(){

		// Only hides the clickable remark.
		if(emptyTitleRemark.getVisibility() == View.VISIBLE) {
			emptyTitleRemark.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 隐藏下拉刷新
	 */
	protected void hideRefreshLayout(){

		
		// Only hides the refresh layout.
		refreshLayout.setVisibility(View.GONE);

	}
	
	/**
	 * 显示错误页面
	 */
	protected void showErrorView(){

		// Makes the same view switch as showErrorMessage but leaves the error view's current text
		// as it is.
		commentListContent.setVisibility(View.GONE);
		linkErrorView.setVisibility(View.VISIBLE);
		
		refreshLayout.setVisibility(View.GONE);
		
	}
	
	/**
	 * 显示内容列表页面
	 */
	protected void showListView(){
		
		// The pull-to-refresh empty page is hidden here too, so only the list content stays on
		// screen.
		commentListContent.setVisibility(View.VISIBLE);
		linkErrorView.setVisibility(View.GONE);
		
		refreshLayout.setVisibility(View.GONE);
	}
	
	/**
	 * 停止刷新动画
	 */
	protected void stopRefresh() {
		// refreshComplete is called only while a refresh is running. Calling stopRefresh after a
		// load that no pull started therefore does nothing.
		if(refreshLayout.isRefreshing()){
			refreshLayout.refreshComplete();
		}
	}
	
	/**
	 * 显示空页面提示文字
	 */
	protected void showEmptyTitleRemark() {
		// Only a GONE remark is made visible. An INVISIBLE one is left unchanged.
		if(View.GONE == emptyTitleRemark.getVisibility()) {
			emptyTitleRemark.setVisibility(View.VISIBLE);
		}
	}
}
