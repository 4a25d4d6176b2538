/*
 * Shows the user's messages in two tabs, personal and system notifications, as two fragments in a
 * ViewPager with a half-width cursor under the tab titles. Tapping a title and swiping a page both
 * go through switchTab, which recolors the titles, slides the cursor and sets the pager page.
 * Public setters record a state for each tab, and updateClearButton reads those states to show or
 * hide the "清空" button. The button broadcasts showAction, asks for confirmation, calls the
 * clear-messages endpoint, and on success reloads both fragments.
 */
package com.fenbetra.client.activity.more;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.http.HttpClient;
import app.http.HttpResponse;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.fragement.BaseFragment;
import com.fenbetra.client.activity.more.message.SelfMessageFragment;
import com.fenbetra.client.activity.more.message.SysMessageFragment;
import com.fenbetra.client.activity.FragmentSwitchActivity;
import com.fenbetra.client.bean.DeleteMessageBean;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.utils.BICountUtil;
import com.fenbetra.client.utils.CommonUtil2;
import com.fenbetra.client.utils.LoadingDialogUtils;

import java.util.HashMap;

public class UserMsgActivity extends FragmentSwitchActivity implements View.OnClickListener{

	public static String finishAction = "select.finish";
	/**
	 * Broadcast with a "pos" extra just before the clear confirmation dialog opens.
	 */
	private final String showAction = "select.show";
	private ViewPager viewPager;// 通知切换的ViewPager
	private PagerAdapter pagerAdapter = null;
	private PageChangeListener pageListener = null;
	private ImageView cursor;
	private TextView myMsgTab;
	private TextView sysMsgTab;
	/**
	 * screenWidth is set in initCursor and drives both the cursor's width and its slide distance;
	 * currentTab is the page index, 0 or 1.
	 */
	private int screenWidth,currentTab = 0;
	private String[] titles = new String[] { "我的通知", "系统通知" };
	private BaseFragment[] tabFragments = new BaseFragment[2];

	private SelfMessageFragment myMsgFragment;
	private SysMessageFragment sysMsgFragment;
	/**
	 * -1 means no state has been recorded yet; updateClearButton treats 0 as an empty tab.
	 */
	private int firstTabState = -1,secondTabState = -1;
	private int selectedColor;
	private int selectedPos = 0;


	/**
	 * Precondition: id is 0 or 1, otherwise animation stays null. With screenWidth 1080, picking
	 * tab 1 slides the cursor from x 0 to 540, and tab 0 slides it from 540 back to 0; fillAfter
	 * keeps it at the end point.
	 */
	private void switchTab(int id) {
		Animation animation = null;
		switch (id) {
			case 0:
				myMsgTab.setTextColor(selectedColor);
				sysMsgTab.setTextColor(getApplicationContext().getResources().getColor(R.color.gray_bcbcbc));
				animation = new TranslateAnimation(screenWidth / 2, 0, 0, 0);
				break;
			case 1:
				sysMsgTab.setTextColor(selectedColor);
				myMsgTab.setTextColor(getApplicationContext().getResources().getColor(R.color.gray_bcbcbc));
				animation = new TranslateAnimation(0, screenWidth / 2, 0, 0);
				break;
		}
		animation.setFillAfter(true);// True:图片停在动画结束位置
		animation.setDuration(200);
		cursor.startAnimation(animation);
		// When the page really changes, ViewPager calls PageChangeListener, which calls switchTab
		// again; that second call targets the page already shown, so the chain stops there.
		viewPager.setCurrentItem(id);
	}

	/**
	 * Keeps existing fragment instances and fills tabFragments. It must run before initUI, whose
	 * adapter reads tabFragments.
	 */
	private void initData() {
		if(myMsgFragment == null) {
			myMsgFragment = new SelfMessageFragment();
		}
		tabFragments[0] = myMsgFragment;

		if(sysMsgFragment == null) {
			sysMsgFragment = new SysMessageFragment();
		}
		tabFragments[1] = sysMsgFragment;
		selectedColor = CommonUtil2.getThemeColor(UserMsgActivity.this);
	}

	/**
	 * The clear button starts hidden until updateClearButton shows it. The cursor is sized before
	 * the pager is attached.
	 */
	private void initUI(){
		middleButton.setText(getResources().getString(R.string.msg_maintitle));
		rightButton.setText("清空");
		rightButton.setVisibility(View.GONE);
		rightButton.setTag(getResources().getString(R.string.NOTIFY_CLEAR));
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		myMsgTab = (TextView) findViewById(R.id.tv_mymsg);;
		myMsgTab.setOnClickListener(this);
		sysMsgTab = (TextView) findViewById(R.id.tv_sysmsg);
		sysMsgTab.setOnClickListener(this);
		cursor = (ImageView) findViewById(R.id.cursor1);
		initCursor();
		initViewPager();
	}
	/**
	 * With no network it shows a toast and returns before the loading dialog. The request has no
	 * parameters; status 1 refreshes both tabs, any other status shows a retry toast, and a failed
	 * request only dismisses the dialog.
	 */
	private void clearMessages(){
		if (!CommonUtil2.isNetworkAvailable(UserMsgActivity.this)) {
			showToast(getResources().getString(R.string.app_withoutnetwork));
			return;
		}

		HashMap<String ,Object> params = new HashMap<String, Object>();

		LoadingDialogUtils.show(this,getResources().getString(R.string.app_loading));

		HttpClient.getInstance().getAsync(ApiUrls.clearMessageUrl, params,DeleteMessageBean.class,new HttpClient.ResultCallback(){

			@Override
			public void onFailure(int requestId, HttpResponse response) {
				LoadingDialogUtils.dismiss();
			}

			@Override
			public void onSuccess(int requestId, HttpResponse response) {
				LoadingDialogUtils.dismiss();
				DeleteMessageBean baseBean = (DeleteMessageBean) response.getResult();
				if(baseBean.getStatus() == 1){
					refreshFragments();
				} else {
					showToast("删除失败，请稍后重试");
				}
			}
		});
	}

	/**
	 * The cursor is half the screen wide, for example 540 px on a 1080 px screen, which matches
	 * the distance switchTab slides it.
	 */
	private void initCursor() {
		screenWidth = CommonUtil2.getScreenWidth(this);
		ViewGroup.LayoutParams layoutParams = cursor.getLayoutParams();
		layoutParams.width = screenWidth / 2;
		cursor.setLayoutParams(layoutParams);
	}

	private void initViewPager() {
		// 主界面切换的Layout
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		pagerAdapter = new PagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		pageListener = new PageChangeListener();
		viewPager.setOnPageChangeListener(pageListener);
		// Opens the pager on currentTab, which starts at 0.
		viewPager.setCurrentItem(currentTab);
	}

	/**
	 * Null checks cover fragments that are not yet created. The system tab reloads silently,
	 * without a second loading dialog or end-of-list toast.
	 */
	private void refreshFragments(){
		if(myMsgFragment != null)
			myMsgFragment.onRefresh();
		if(sysMsgFragment != null){
			sysMsgFragment.setSilentLoad(true);
			sysMsgFragment.onRefresh();
		}
	}


	/**
	 * The custom layout is set on the window after show(), and the window is then resized to 80%
	 * of the screen width with a height of 60% of that; on a 1080 px screen that is 864 by 518 px.
	 */
	private void showCancelDialog(){
		LinearLayout view= (LinearLayout) LayoutInflater.from(this).inflate(R.layout.cancel_msg_dialog_layout, null);
		final Dialog dialog = new AlertDialog.Builder(this).create();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(true);// 点击Dialog外部可关闭
		dialog.show();
		dialog.getWindow().setContentView(view);
		WindowManager.LayoutParams windowLayoutParams = dialog.getWindow()
				.getAttributes();
		windowLayoutParams.width = (int) (CommonUtil2
				.getScreenWidth(getApplicationContext()) * 0.8f);
		windowLayoutParams.height = (int) (windowLayoutParams.width * 0.6f);
		dialog.getWindow().setAttributes(windowLayoutParams);
		View canelView= view.findViewById(R.id.btn_cancel);
		canelView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				BICountUtil.logPageExplain(UserMsgActivity.this,(String)v.getTag(),null);
			}
		});

		view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Messages are cleared only after the user confirms; both buttons log their own
				// tag.
				clearMessages();
				BICountUtil.logPageExplain(UserMsgActivity.this,(String)v.getTag(),null);
			}
		});

	}

	/**
	 * Swipes reach switchTab through onPageSelected, and currentTab is updated afterwards so tab
	 * taps compare against the shown page.
	 */
	class PageChangeListener implements ViewPager.OnPageChangeListener {
		public void onPageScrollStateChanged(int position) {

		}

		public void onPageScrolled(int position, float positionOffset,
								   int positionOffsetPixels) {

		}

		public void onPageSelected(int position) {
			switchTab(position);
			currentTab = position;
		}
	}

	/**
	 * Serves the fragments built in initData instead of creating new ones; the modulo keeps every
	 * index inside the two-entry arrays.
	 */
	class PagerAdapter extends FragmentPagerAdapter {

		public PagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return titles.length;
		}

		@Override
		public Fragment getItem(int position) {
			return tabFragments[position % titles.length];
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position % titles.length];
		}
	}

	/**
	 * Public setters, one per tab, that feed updateClearButton.
	 */
	public void setFirstTabState(int firstTabState) {
		this.firstTabState = firstTabState;
	}

	public void setSecondTabState(int secondTabState) {
		this.secondTabState = secondTabState;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 99 with RESULT_OK refreshes the personal list and calls onResume on the
		// system fragment; both fragments must already exist.
		if(Activity.RESULT_OK == resultCode && requestCode == 99){
			myMsgFragment.onRefresh();
			sysMsgFragment.onResume();
		}
	}

	/**
	 * Traced cases: (0,-1) and (-1, any) leave the button as it is, (0,0) hides it, (0,3) shows
	 * it, and (2, any) shows it.
	 */
	public void updateClearButton(){
		if(firstTabState == 0 && secondTabState == -1) //分别判断第一个和第二个Tab中是否有数据，如果有数据就显示清空按钮
			return;
		if(firstTabState == 0) {
			if(secondTabState == 0){
				rightButton.setVisibility(View.GONE);
			} else{
				rightButton.setVisibility(View.VISIBLE);
			}
		} else if(firstTabState == -1){
			return;
		} else{
			rightButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View view){
		switch (view.getId()) {
			case R.id.button_left:
				finish();
				break;
			case R.id.tv_mymsg:
				// Tapping the tab already shown returns early, so the tag logging below is
				// skipped.
				if( currentTab == 0 ){
					return;
				}
				currentTab = 0;
				switchTab(currentTab);
				break;
			case R.id.tv_sysmsg:
				if(currentTab == 1){
					return;
				}
				currentTab = 1;
				switchTab(currentTab);
				break;
			case R.id.button_right:
				// Uses the same "pos" value each time, then asks for confirmation before anything
				// is cleared.
				Intent i = new Intent(showAction);
				i.putExtra("pos",selectedPos);
				sendBroadcast(i);
				showCancelDialog();
				break;
		}
		// The tag is cast to String, as in SettingActivity.onClick.
		BICountUtil.logPageExplain(this,(String)view.getTag(),null);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_msg_main);
		initData();
		initUI();
	}

}
