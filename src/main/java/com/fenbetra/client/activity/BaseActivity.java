package com.fenbetra.client.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mobstat.StatService;
import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.base.api.AppConstants;
import com.fenbetra.client.utils.AppUpdateManager;
import com.fenbetra.client.utils.DebugDetector;
import com.fenbetra.client.utils.EmulatorDetector;
import com.fenbetra.client.utils.EnvironmentCheckUtils;
import com.fenbetra.client.utils.LogUtil;
import com.fenbetra.client.utils.MonkeyUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * Base for activities that set their content directly. It registers each activity with the
 * application's activity manager, reports pause and resume to both analytics services, and plays
 * slide transitions on start and finish.
 */
public class BaseActivity extends FragmentActivity {

	private final static String TAG = BaseActivity.class.getSimpleName();
	protected Context appContext;
	protected Resources appResources;
	public FenbeTraApplication app;

	/**
	 * Both transitions are on by default. Change a flag before the startActivity or finish call it
	 * should affect.
	 */
	private boolean exitAnimEnabled = true;
	private boolean enterAnimEnabled = true;

	protected Button actionButton;
	protected TextView emptyTips;
	protected View emptyView;
	protected LinearLayout topLayout;
	/** The title bar's views, found in the layout by setContentView(int) (layout_login_title). */
	protected Button leftButton, rightButton, backButton, titleLeftButton, titleRightButton, cancelOrderButton;
	protected TextView titleText, titleView, titleTextView, statusText;

	public void setContentLayout(int layId) {
		super.setContentView(layId);
	}

	protected void startActionIntent(String action, Bundle bundle) {
		final Intent intent = new Intent();
		intent.setAction(action);
		if (bundle != null)
			intent.putExtras(bundle);
		startActivity(intent);
	}

	public void showToastFromResource(int resourceId) {
		showToast(getString(resourceId));
	}

	public void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Any value other than LENGTH_SHORT gives a long toast, including a millisecond count such as
	 * 3000.
	 */
	public void showToastWithDuration(String message, int duration) {
		if (duration != Toast.LENGTH_SHORT) {
			Toast.makeText(this, message, Toast.LENGTH_LONG).show();
		} else {
			showToast(message);
		}
	}

	public BaseActivity() {
		super();
		appContext = null;
		appResources = null;
	}

	// 检测到Monkey或模拟器环境时退出程序
	private void checkEnvironment() {
		// Monkey is checked first, and the emulator probes run only when no monkey is found.
		// Either hit ends the process; otherwise the method just returns.
		if (!checkMonkeyUser()) {
			if ((checkQemuEnv())) {
				killProcess();
			}
			return;
		}

		killProcess();
	}

	/**
	 * Order matters here. Update work is released, the analytics session is reported and the map
	 * engine destroyed before System.exit(0) ends the process, because nothing after that call
	 * runs.
	 */
	private void killProcess() {
		AppUpdateManager.getInstance().resetUpdateInfo();

		MobclickAgent.onKillProcess(this);

		if (FenbeTraApplication.getInstance().mapManager != null) {
			com.baidu.mapapi.BMapManager.destroy();
			FenbeTraApplication.getInstance().mapManager = null;

		}

		this.finish();
		System.exit(0);
	}

	public void logDebug(String str) {
		if (AppConstants.appFlag)
			Log.v("AntiEmulator", str);
	}

	public boolean checkDebugger() {
		boolean flag = false;
		logDebug("Checking for debuggers...");
		// If the trace probe throws, that counts as not traced, and the connected-debugger check
		// alone decides.
		try {
			flag = DebugDetector.isBeingTraced();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		if (DebugDetector.isDebuggerConnected() || flag) {
			logDebug("Debugger was detected");
			return true;
		} else {
			logDebug("No debugger was detected.");
			return false;
		}
	}

	public boolean checkMonkeyUser() {
		logDebug("Checking for Monkey user...");
		logDebug((new StringBuilder("isUserAMonkey : "))
				.append(MonkeyUtils.isUserAMonkey()).toString());
		if (MonkeyUtils.isUserAMonkey()) {
			logDebug("Monkey user was detected.");
			return true;
		} else {
			logDebug("Monkey user was not detected.");
			return false;
		}
	}

	public boolean checkQemuEnv() {
		logDebug("Checking for QEmu env...");
		// The probes short-circuit, so the first positive one stops the rest. appContext is null
		// until onCreate has run.
		if (EmulatorDetector.hasEmulatorDeviceId(appContext)
				|| EmulatorDetector.hasEmulatorPhoneNumber(appContext)
				|| EmulatorDetector.isOperatorNameAndroid(appContext)
				|| EmulatorDetector.hasEmulatorImsi(appContext)
				|| EmulatorDetector.hasEmulatorSimInfo(appContext) || EmulatorDetector.hasEmulatorBuild()
				|| EmulatorDetector.hasQemuPipes() || EmulatorDetector.hasQemuFiles()
				|| EmulatorDetector.hasQemuDrivers()) {
			logDebug("QEmu environment detected.");
			return true;
		} else {
			logDebug("QEmu environment not detected.");
			return false;
		}
	}

	public boolean checkTaintTracking() {
		logDebug("Checking for Taint tracking...");
		// Each probe runs twice, once for its log line and once for the decision below.
		logDebug((new StringBuilder("hasAppAnalysisPackage : ")).append(
				EnvironmentCheckUtils.hasAppAnalysisPackage(appContext)).toString());
		logDebug((new StringBuilder("hasTaintClass : ")).append(
				EnvironmentCheckUtils.hasTaintClass()).toString());
		logDebug((new StringBuilder("hasTaintMemberVariables : ")).append(
				EnvironmentCheckUtils.hasTaintMemberVariables()).toString());
		if (EnvironmentCheckUtils.hasAppAnalysisPackage(appContext)
				|| EnvironmentCheckUtils.hasTaintClass()
				|| EnvironmentCheckUtils.hasTaintMemberVariables()) {
			logDebug("Taint tracking was detected.");
			return true;
		} else {
			logDebug("Taint tracking was not detected.");
			return false;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		LogUtil.logDebug(TAG, "onCreate");

		app = (FenbeTraApplication) getApplication();
		// The theme is set before any content view, so layouts inflated later pick it up.
		setTheme(R.style.SwitchTheme1);
		MobclickAgent.setScenarioType(this,
				MobclickAgent.EScenarioType.E_UM_NORMAL);
		MobclickAgent.setDebugMode(true);
		appContext = getApplicationContext();
		appResources = getResources();
		// 注册activity到管理栈中
		FenbeTraApplication.instance().getActivityManager().addActivity(BaseActivity.this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		// These pause calls pair with the resume calls in onResume; keep both sides together so
		// sessions open and close.
		MobclickAgent.onPause(this);
		StatService.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		StatService.onResume(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle icicle) {
		super.onSaveInstanceState(icicle);

	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();

	}

	public boolean isEnterAnimEnabled() {

		return enterAnimEnabled;
	}

	public void setEnterAnimEnabled(boolean enterAnimEnabled) {
		this.enterAnimEnabled = enterAnimEnabled;
	}

	public boolean isExitAnimEnabled() {
		return exitAnimEnabled;
	}

	public void setExitAnimEnabled(boolean exitAnimEnabled) {
		this.exitAnimEnabled = exitAnimEnabled;
	}

	/* 设置activity的layout文件 */
	public void setLayoutResource(int resid) {
		super.setContentView(resid);
	}

	@Override
	public void setContentView(View view) {

		super.setContentView(view);

		// findViewById returns null when the layout lacks these ids. setContentView(int) never
		// looks them up, so on that path they stay null.
		this.emptyView = findViewById(R.id.empty_view);
		this.emptyTips = (TextView) findViewById(R.id.empty_tips);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		leftButton = backButton = titleLeftButton = (Button) findViewById(R.id.button_left);
		rightButton = titleRightButton = cancelOrderButton = (Button) findViewById(R.id.button_right);
		titleText = titleView = titleTextView = statusText = (TextView) findViewById(R.id.button_middle);
	}

	@Override
	public void startActivity(Intent intent) {

		super.startActivity(intent);
		// overridePendingTransition applies only when it directly follows startActivity.
		if (isEnterAnimEnabled())
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	/**
	 * 退出activity时，从管理栈中移除，并按设置播放退出动画
	 */
	@Override
	public void finish() {

		// Only finish() unregisters the activity, because onDestroy does not. An activity
		// destroyed without finish stays in the manager.
		FenbeTraApplication.instance().getActivityManager().removeActivity(BaseActivity.this);

		super.finish();
		// 0 leaves the activity being revealed without an enter animation.
		if (isExitAnimEnabled())
			overridePendingTransition(0,
					R.anim.push_right_out);

	}

	/**
	 * 设置TextView背景图片
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	protected void setViewBackground(TextView view, int drawableID) {
		// setBackground exists from API 16; older releases need the deprecated
		// setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			view.setBackground(getResources().getDrawable(drawableID));
		else
			view.setBackgroundDrawable(getResources().getDrawable(drawableID));

	}
}
