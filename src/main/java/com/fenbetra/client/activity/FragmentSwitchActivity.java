package com.fenbetra.client.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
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
import com.fenbetra.client.utils.MonkeyUtils;
import com.fenbetra.client.view.SwitchView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 切换fragment Activity基类
 */
public class FragmentSwitchActivity extends FragmentActivity {

	private final static String TAG = FragmentSwitchActivity.class
			.getSimpleName();
	public FragmentManager fragmentManager = getSupportFragmentManager();
	public FragmentTransaction transaction;
	/**
	 * Tracks the fragments this activity added to R.id.content. Fragment equality is identity, so
	 * only the same instance matches.
	 */
	public List<Fragment> fragments = new ArrayList<Fragment>();
	protected SwitchView switchView;
	protected Button leftButton;
	protected Button rightButton;
	protected Button middleButton;
	protected LinearLayout topLayout;
	protected View pagerTitleView;
	protected Resources appResources;
	protected Context appContext;
	public FenbeTraApplication app;

	/**
	 * appResources, appContext and app stay null until setContentView(int) runs.
	 */
	public FragmentSwitchActivity() {
		appResources = null;
		appContext = null;
	}

	protected void removeFragment(Fragment fragment) {
		// A fragment missing from the list is ignored, even if it is attached.
		if (fragments.contains(fragment)) {
			fragments.remove(fragment);
			transaction = fragmentManager.beginTransaction();
			transaction.remove(fragment);
			// commitAllowingStateLoss lets this run after onSaveInstanceState. The change is then
			// lost if the activity is restored.
			transaction.commitAllowingStateLoss();
		}
	}

	protected void switchFragment(Fragment fragment) {
		// An added fragment is shown with the tracked others hidden; otherwise it is added first.
		if (fragment.isAdded()) {
			showFragment(fragment);
		} else {
			addFragment(fragment);
		}

	}

	// 获取屏幕宽度(1)或高度(2)，其他返回0
	public int getScreenDimension(int dimension) {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// On a 1080x1920 screen, 1 gives 1080 and 2 gives 1920.
		switch (dimension) {
		case 1:
			return dm.widthPixels;

		case 2:
			return dm.heightPixels;

		default:
			return 0;
		}
	}

	// 显示toast
	public void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	public void setContentLayout(int layId) {
		super.setContentView(layId);
	}

	@Override
	public void finish() {

		// The exit slide always plays here, because there is no flag to turn it off.
		FenbeTraApplication.instance().getActivityManager().removeActivity(FragmentSwitchActivity.this);

		super.finish();
		overridePendingTransition(0,
				R.anim.push_right_out);
	}

	public void logDebug(String str) {
		if (AppConstants.appFlag)
			Log.v("AntiEmulator", str);
	}

	// 检测到Monkey或模拟器环境时退出程序
	private void checkEnvironment() {
		// Monkey is checked first, and the emulator probes run only without one. Either hit ends
		// the process.
		if (!checkMonkeyUser()) {
			if ((checkQemuEnv())) {
				killProcess();
			}
			return;
		}

		killProcess();
	}

	/**
	 * The session is reported and the map engine destroyed before System.exit(0), since nothing
	 * after that call runs.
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

	public boolean checkDebugger() {
		boolean flag = false;
		logDebug("Checking for debuggers...");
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
		// This log line reads appContext, which is null before setContentView and is the activity
		// after it. The test below uses getApplicationContext().
		logDebug((new StringBuilder("isOperatorNameAndroid : ")).append(
				EmulatorDetector.isOperatorNameAndroid(appContext)).toString());
		if (EmulatorDetector.hasEmulatorDeviceId(getApplicationContext())
				|| EmulatorDetector.hasEmulatorPhoneNumber(getApplicationContext())
				|| EmulatorDetector.isOperatorNameAndroid(getApplicationContext())
				|| EmulatorDetector.hasEmulatorImsi(getApplicationContext())
				|| EmulatorDetector.hasEmulatorSimInfo(getApplicationContext())
				|| EmulatorDetector.hasEmulatorBuild()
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
		// Each probe runs twice, once for logging and once for the decision.
		logDebug((new StringBuilder("hasAppAnalysisPackage : ")).append(
				EnvironmentCheckUtils.hasAppAnalysisPackage(getApplicationContext())).toString());
		logDebug((new StringBuilder("hasTaintClass : ")).append(
				EnvironmentCheckUtils.hasTaintClass()).toString());
		logDebug((new StringBuilder("hasTaintMemberVariables : ")).append(
				EnvironmentCheckUtils.hasTaintMemberVariables()).toString());
		if (EnvironmentCheckUtils.hasAppAnalysisPackage(getApplicationContext())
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 注册activity到管理栈中
		FenbeTraApplication.instance().getActivityManager().addActivity(FragmentSwitchActivity.this);

	}

	@Override
	public void onPause() {
		super.onPause();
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
	public void setContentView(int layId) {

		// The custom title must be requested before content is added, and the theme set before
		// inflation. setFeatureInt can fill the title only afterwards.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		app = (FenbeTraApplication) getApplication();

		setTheme(R.style.SwitchTheme1);

		super.setContentView(layId);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.layout_login_title);
		leftButton = (Button) findViewById(R.id.button_left);
		rightButton = (Button) findViewById(R.id.button_right);
		middleButton = (Button) findViewById(R.id.button_middle);
		switchView = (SwitchView) findViewById(R.id.switch_view);
		topLayout = (LinearLayout) findViewById(R.id.linearLayouttop);
		pagerTitleView = findViewById(R.id.view_pager_title);

		// These fields are set here, not in onCreate, so they are usable only after
		// setContentView(int). appContext is the activity itself.
		this.app = (FenbeTraApplication) getApplication();
		this.appResources = getResources();
		this.appContext = this;
		MobclickAgent.setScenarioType(this,
				MobclickAgent.EScenarioType.E_UM_NORMAL);
		MobclickAgent.setDebugMode(false);
	}

	@Override
	public void startActivity(Intent intent) {
		// No transition is overridden here; only startActivityForResult(Intent, int) plays the
		// slide.
		super.startActivity(intent);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	private void showFragment(Fragment fragment) {
		transaction = fragmentManager.beginTransaction();
		for (int i = 0; i < fragments.size(); i++) {

			// Fragment hashCode is identity-based, so every tracked fragment but this one is
			// hidden.
			if (fragment.hashCode() != fragments.get(i).hashCode()) {
				transaction.hide(fragments.get(i));
			}
		}
		transaction.show(fragment);
		transaction.commitAllowingStateLoss();
	}

	private void addFragment(Fragment fragment) {
		// An untracked fragment is added, then a second transaction hides the others and shows it.
		// A tracked fragment that is no longer added is left as is.
		if (!fragments.contains(fragment)) {
			fragments.add(fragment);
			transaction = fragmentManager.beginTransaction();
			transaction.add(R.id.content, fragment);
			transaction.commitAllowingStateLoss();
			showFragment(fragment);
		}

	}
}
