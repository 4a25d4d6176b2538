/*
 * Runs the settings screen: clearing the cache, logging out, checking for updates, leaving the
 * enterprise, and opening the address, about and feedback screens. onCreate sets the layout and
 * then calls initData, initView and initUI in that order, because initUI uses the views that
 * initView looks up. A single onClick picks the action by view id and then logs the clicked view's
 * tag. Cache clearing runs on a worker thread and reports back through clearCacheHandler. Logout
 * and leaving the enterprise both update the stored login data and send broadcasts so other
 * screens refresh.
 */
package com.fenbetra.client.activity.more;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.ToolbarActivity;
import app.http.HttpClient;
import app.http.HttpResponse;

import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.chat.IMAccountManager;
import com.fenbetra.client.activity.login.RegAndLog;
import com.fenbetra.client.activity.main.MainActivity;
import com.fenbetra.client.activity.order.ComplainDriverActivity;
import com.fenbetra.client.app.CacheCleaner;
import com.fenbetra.client.bean.BaseBean;
import com.fenbetra.client.bean.data.LoginData;
import com.fenbetra.client.bean.data.UserData;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.base.api.AppConstants;
import com.fenbetra.client.utils.AlertDialogHelper;
import com.fenbetra.client.utils.AppUpdateManager;
import com.fenbetra.client.utils.BICountUtil;
import com.fenbetra.client.utils.CommonUtil2;
import com.fenbetra.client.utils.LoadingDialogUtils;
import com.fenbetra.client.activity.minibus.activity.widget.SEAlertDialog;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.db.table.TableInfo;

/**
 * 系统设置界面
 */
public class SettingActivity extends ToolbarActivity{

	private Button logoutButton;//退出登录
	private LinearLayout addressField;//常用地址
	private LinearLayout aboutField;//关于我们
	private TextView versionText;//程序版本信息、更新信息
	private LinearLayout clearField;//清理缓存
	private LinearLayout updateField;//检查更新
	/**
	 * 退出企业
	 */
	private LinearLayout exitEnterpriseField;

	private LinearLayout feedbackField;

	/**
	 * Created in initData and used only by the cache-clearing thread, so initData must run before
	 * the clear dialog can be confirmed.
	 */
	private FinalBitmap bitmapLoader;
	
	/**
	 * The one message code clearCacheHandler handles; the worker thread sends it whether cleaning
	 * succeeds or throws.
	 */
	private final int clearCacheWhat = 0x01;
	private String phone;
	/**
	 * The confirm button dismisses the dialog, shows a loading dialog and starts the worker
	 * thread; each button also logs its own analytics event.
	 */
	private void showClearCacheDialog(){
		SEAlertDialog.Builder adb=new SEAlertDialog.Builder(this) ;
		adb.setTitle("清除缓存")
				.setMessage("确认清除缓存?")
				.setPositiveButton(getResources().getString(R.string.app_ok), new SEAlertDialog.ButtonListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						LoadingDialogUtils.show(SettingActivity.this, getResources().getString(R.string.morefragment_notice_clearing));

						// Clearing runs on a worker thread so file deletion does not block the UI.
						// Completion is posted through clearCacheHandler, which runs on the main thread
						// because it is created with the activity.
						new Thread(new Runnable() {
							public void run() {
								try {
									CacheCleaner.clean(FenbeTraApplication.getInstance());// 清理自定义缓存
									bitmapLoader.clearCache(); // 清理缓存
									clearCacheHandler.sendEmptyMessage(clearCacheWhat);

								} catch (Exception e) {
									e.printStackTrace();
									// Sent from the catch block too, so the loading dialog is
									// always dismissed even when cleaning throws.
									clearCacheHandler.sendEmptyMessage(clearCacheWhat);
								}
							}
						}).start();

						// Logged as soon as the thread starts, before cleaning has finished.
						BICountUtil.logPageExplain(SettingActivity.this, "SETTING_CLEARCACHE_YES", null);
					}
				})
				.setNegativeButton(getResources().getString(R.string.app_cancel), new SEAlertDialog.ButtonListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						BICountUtil.logPageExplain(SettingActivity.this, "SETTING_CLEARCACHE_NO", null);
					}
				}).create().show();
	}
	private Handler clearCacheHandler=new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			// Any message code other than clearCacheWhat is ignored.
			switch (msg.what) {
			case clearCacheWhat:
				LoadingDialogUtils.dismiss();
				showToast(getResources().getString(R.string.morefragment_notice_clearcachesuccess));
				break;

			default:
				break;
			}
			return false;
		}
	});

	/**
	 * The service phone falls back to a string resource when empty; the value is passed on to the
	 * about and feedback screens as the "cellphone" extra.
	 */
	private void initData() {

		phone = CommonUtil2.getServicePhone();
		if(TextUtils.isEmpty(phone)){
			phone = getString(R.string.contact_us_tel);
		}

		// 初始化bitmap
		bitmapLoader = FinalBitmap.create(SettingActivity.this);
	}

	/**
	 * On confirm, the IM account is logged out and unregisterPush runs before the stored login
	 * info is cleared. The app is then marked logged out, push is turned off in preferences,
	 * broadcasts are sent, and MainActivity is opened before this screen finishes.
	 */
	private void showLogoutDialog(){
		new AlertDialogHelper(){

			@Override
			public void onConfirm() {
				IMAccountManager.logoutAccount(SettingActivity.this);
				BICountUtil.logPageExplain(SettingActivity.this,"SETTING_LOGOUT_YES",null);
				unregisterPush();
				FenbeTraApplication.getInstance().setLoggedOut(true);
				AppConstants.savePrefBoolean("meta_push", false);
				UserData.getLoinInfo(SettingActivity.this).setIslogin(false);
				TableInfo.tableInfoMap.clear();
				UserData.clearLoinInfo(SettingActivity.this);
				// These two broadcasts notify receivers registered for these actions that the user
				// and order state changed.
				sendBroadcast(new Intent("com.fenbetra.client.activity.new_main.RefreshUserinfo"));
				sendBroadcast(new Intent("action_creat_order"));
				Intent intent = new Intent(SettingActivity.this,MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}

			@Override
			public void onCancel() {
				BICountUtil.logPageExplain(SettingActivity.this,"SETTING_LOGOUT_NO",null);
			}
			
		}.showTwoButtonDialogNoTitle(SettingActivity.this,getResources().getString(R.string.morefragment_txt_loginout),getResources().getString(R.string.app_ok),getResources().getString(R.string.app_cancel));
	}
	
	/**
	 * 退出企业
	 */
	private void exitEnterprise(){
		// Stops early with a toast when there is no network, so no loading dialog is left open.
		if(!CommonUtil2.isNetworkAvailable(SettingActivity.this)){
			showToast(getResources().getString(R.string.app_withoutnetwork));
			return;
		}
		LoadingDialogUtils.show(SettingActivity.this,getResources().getString(R.string.loading));
		HashMap<String,Object> params = new HashMap<String, Object>();
		// The request carries no parameters.
		HttpClient.getInstance().getAsync(ApiUrls.quitEnterpriseUrl,params,BaseBean.class,new HttpClient.ResultCallback(){

			@Override
			public void onFailure(int requestId, HttpResponse response) {
				LoadingDialogUtils.dismiss();
			}

			@Override
			public void onSuccess(int requestId, HttpResponse response) {
				LoadingDialogUtils.dismiss();
				BaseBean baseBean = (BaseBean) response.getResult();
				// Status 1 means success: the stored customer type and last login source are reset
				// to 0 and saved, listeners are notified, and the screen closes.
				if(baseBean.getStatus() == 1){
					LoginData data = UserData.getLoinInfo(SettingActivity.this);
					data.setCustomType(0);
					data.setLastLoginFromType(0);
					UserData.saveLoinInfo(SettingActivity.this,data);
					sendBroadcast(new Intent("action_creat_order"));
					sendBroadcast(new Intent("REFRESH_USER_INFO_ACTION"));
					finish();
				}
				// The server's message is shown whatever the status, so failures also reach the
				// user.
				showToast(baseBean.getMsg());
			}
		});
	}
	
	/**
	 * Returns without a request when there is no network or when any of the three stored push ids
	 * is empty. Otherwise it sends the user id, the push ids and the city to the push-info
	 * endpoint with fixed values appType 1, isDriver 0 and status "1".
	 */
	private void unregisterPush(){
		if(!CommonUtil2.isNetworkAvailable(SettingActivity.this)){
			showToast(getResources().getString(R.string.app_withoutnetwork));
			return;
		}
		UserData userData = UserData.getInfo(SettingActivity.this);
		// Push ids are read from preferences and default to empty, which makes the method return.
		String appid = AppConstants.getPrefString("PUSH_APP_ID","");
		String userId = AppConstants.getPrefString("PUSH_USER_ID","");
		String channelId = AppConstants.getPrefString("PUSH_CHANNEL_ID","");
		if(TextUtils.isEmpty(appid)||TextUtils.isEmpty(userId)||TextUtils.isEmpty(channelId)){
			return;
		}
		String cityid = AppConstants.getPrefString("PUSH_CITY_ID","");
		Map<String,Object> params = new HashMap<String, Object>();
		params.put("customId", String.valueOf(userData.getId()));
		params.put("appid", appid);
		params.put("userId", userId);
		params.put("channelId", channelId);
		params.put("channelId", channelId);
		params.put("appType", String.valueOf(1));
		params.put("cityId", cityid);
		params.put("isDriver", String.valueOf(0));
		params.put("status", "1");

		HttpClient.getInstance().getAsync(ApiUrls.updatePushInfoUrl,params,BaseBean.class,new HttpClient.ResultCallback(){
			@Override
			public void onFailure(int requestId, HttpResponse response) {
				LoadingDialogUtils.dismiss();
			}

			@Override
			public void onSuccess(int requestId, HttpResponse response) {
				LoadingDialogUtils.dismiss();
				BaseBean baseBean = (BaseBean) response.getResult();
				if(baseBean.getStatus() == 1){			}
			}
		});

	}
	
	/**
	 * The annotation marks View.setBackground, used below, as needing API 16.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void initUI() {
		
		setBackTitle("设置");
		
		// The logout button is shown only when the minibus feature is enabled.
		if (FenbeTraApplication.getInstance().isMinibusEnabled()) {
			logoutButton.setVisibility(View.VISIBLE);
		} else {
			logoutButton.setVisibility(View.GONE);
		}
		updateField.setVisibility(View.VISIBLE);
		// The exit-enterprise row is hidden here, so its click case only runs if the row is made
		// visible.
		exitEnterpriseField.setVisibility(View.GONE);
		logoutButton.setBackground(getResources().getDrawable(R.drawable.xml_layout_zhijiao_orengebg));
		/// 获取app的版本信息
		try {
			String versionName = CommonUtil2.getVersionName(getApplicationContext());
			versionText.setText(versionName);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Each row and the logout button use this activity as their click listener, so every tap is
	 * handled in onClick.
	 */
	private void initView() {
		addressField=(LinearLayout) findViewById(R.id.address_field);
		addressField.setOnClickListener(this);
		aboutField=(LinearLayout) findViewById(R.id.about_field);
		aboutField.setOnClickListener(this);
		feedbackField = (LinearLayout) findViewById(R.id.feedback_field);
		feedbackField.setOnClickListener(this);
		clearField=(LinearLayout) findViewById(R.id.clear_field);
		clearField.setOnClickListener(this);
		updateField=(LinearLayout) findViewById(R.id.update_field);
		updateField.setOnClickListener(this);
		exitEnterpriseField=(LinearLayout) findViewById(R.id.exit_enterprise_ll);
		exitEnterpriseField.setOnClickListener(this);
		/// 退出登录按钮
		logoutButton=(Button) findViewById(R.id.button_loginout);
		logoutButton.setOnClickListener(this);
		// 版本信息
		versionText=(TextView) findViewById(R.id.app_version_txt);
	}

	@Override
	public void onClick(View view) {
		// The feedback case can return early; every other case falls through to the tag logging
		// after the switch.
		switch (view.getId()) {
		case R.id.button_loginout:// 退出登陆
			showLogoutDialog();
			break;
		case R.id.button_left:// 返回上一层
			finish();
			break;
		case R.id.address_field:// 常用地址
			startActivity(new Intent(this,CustomAddressActivity.class));
			break;
		case R.id.about_field:// 关于我们
			Intent intent = new Intent(this, AboutUsActivity.class);
			intent.putExtra("cellphone", phone);
			startActivity(intent);
			break;
		case R.id.feedback_field:	//意见反馈
			// With minibus disabled, RegAndLog opens instead and the return skips the analytics
			// call below.
			if ( ! FenbeTraApplication.getInstance().isMinibusEnabled()) {
				startActivity(new Intent(this, RegAndLog.class));
				return;
			} else {
				Intent i = new Intent(this, ComplainDriverActivity.class);
				// Opens the complaint screen with type 1 and the service phone from initData.
				i.putExtra("type", 1);
				i.putExtra("cellphone", phone);
				startActivity(i);
			}
			break;
		case R.id.clear_field:// 清理缓存
			showClearCacheDialog();
			break;
		case R.id.update_field:
			/// 检查更新
			AppUpdateManager.getInstance().checkUpdate(this, true, false);
			break;
		case R.id.exit_enterprise_ll:/*退出企业*/
			// Asks for confirmation first; exitEnterprise only runs on confirm.
			new AlertDialogHelper() {

				@Override
				public void onConfirm() {
					exitEnterprise();
				}

			}.showTwoButtonDialog(SettingActivity.this,
					getResources().getString(R.string.morefragment_title_enterpriseout),
					getResources().getString(R.string.morefragment_txt_enterpriseout),
					getResources().getString(R.string.app_ok),
					getResources().getString(R.string.app_cancel));
			break;
		}
		// The tag is cast to String, so every view routed here needs a String tag or none.
		BICountUtil.logPageExplain(this,(String)view.getTag(),null);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		initData();
		initView();
		initUI();
		
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
}
