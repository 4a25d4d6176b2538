/*
 * Provides an activity base with a sliding side menu that hosts MyInfoFragment. onCreate builds
 * the menu with shadow, offset and fade settings. It also registers a receiver on the application
 * context, logs a "进入app" BI event and runs an emulator check that ends the process on any match.
 * onStop and onRestart share the returnedFromBackground flag. Together they report leaving and
 * re-entering the app, and they issue a new BI session token on each move to the background.
 * onDestroy unregisters the receiver and logs a leave event. Further probes for debuggers, monkey
 * users, emulators and taint tracking return booleans and log through logDebug.
 */
package com.fenbetra.client.activity;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.fragement.MyInfoFragment;
import com.fenbetra.client.base.api.AppConstants;
import com.fenbetra.client.utils.AppUpdateManager;
import com.fenbetra.client.utils.BICountUtil;
import com.fenbetra.client.utils.DebugDetector;
import com.fenbetra.client.utils.EmulatorDetector;
import com.fenbetra.client.utils.EnvironmentCheckUtils;
import com.fenbetra.client.utils.FlipAnimation;
import com.fenbetra.client.utils.MonkeyUtils;
import com.fenbetra.client.utils.NewFindEmulator;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class SecureSlidingActivity extends SlidingFragmentActivity implements
		FlipAnimation.InterpolationListener {
	protected SlidingMenu slidingMenu;
	protected MyInfoFragment menuFragment;
	protected FrameLayout menuFrame;
	private int titleRes;
	private int menuHeight;
	private int menuWidth;
	/**
	 * onStop sets this flag when the app moves to the background. onRestart clears it after
	 * logging the return.
	 */
	private boolean returnedFromBackground = false;

	private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
		}
	};

	/**
	 * onCreate applies titleRes with setTitle, so subclasses pass their title resource through
	 * this constructor.
	 */
	public SecureSlidingActivity(int titleRes) {
		this.titleRes = titleRes;
	}

	public static boolean isAppInBackground(Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the top task is fetched, and an empty list gives false. For example, pressing Home
		// puts the launcher on top, its package differs from this app's, and the method returns
		// true. Moving between this app's own activities keeps its package on top and returns
		// false.
		List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(1);
		return !runningTasks.isEmpty()
				&& !runningTasks.get(0).topActivity.getPackageName().equals(
						context.getPackageName());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(titleRes);
		setBehindContentView(R.layout.menu_frame);
		slidingMenu = (SlidingMenu) findViewById(R.id.slidingmenumain);
		menuHeight = slidingMenu.getMeasuredHeight();
		menuWidth = slidingMenu.getMeasuredWidth();
		// On a fresh start the menu fragment is created and placed in menu_frame. After recreation
		// the fragment manager has already restored it, so it is looked up by id rather than added
		// a second time.
		if (savedInstanceState == null) {
			FragmentTransaction t = this.getSupportFragmentManager()
					.beginTransaction();
			menuFragment = new MyInfoFragment();
			t.replace(R.id.menu_frame, menuFragment);
			t.commit();
		} else {
			menuFragment = (MyInfoFragment) this.getSupportFragmentManager()
					.findFragmentById(R.id.menu_frame);
		}

		MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
		MobclickAgent.setDebugMode(true);

		// customize the SlidingMenu
		SlidingMenu sm = getSlidingMenu();
		// Shadow width and behind offset come from dimension resources, so they scale with screen
		// density.
		sm.setShadowWidthRes(R.dimen.shadow_width);
		sm.setShadowDrawable(R.drawable.shadow);
		sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		sm.setFadeDegree(0.35f);
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_change_myinfoaccount");
		// Registered on the application context, not this activity, and unregistered again in
		// onDestroy.
		getApplicationContext().registerReceiver(actionReceiver, filter);
		BICountUtil.logPageExplain(this, "进入app", null);
		// Runs last in onCreate, so the menu, the receiver and the enter event are already in
		// place when a match shuts the app down.
		checkEmulatorAndExit();

	}

	// 环境检测 不安全则退出app
	private void exitIfUnsafeEnvironment() {
		if (isTaintTracked() || isMonkeyUser() || isQEmuEnvironment()
				|| isDebuggerAttached()) {
			shutdownApp();
		}
	}
	
	/**
	 * 校验模拟器
	 */
	private void checkEmulatorAndExit() {
		NewFindEmulator newFindEmulator= new NewFindEmulator(SecureSlidingActivity.this);
		
			boolean isEmulator=false;
			String seBuilder = null;
			
			// The else-if chain stops at the first positive probe, so each later probe runs only
			// when all earlier ones were negative. seBuilder records the values behind the probe
			// that matched.
			if (newFindEmulator.hasEmulatorBuildInfo()) {
				isEmulator=true;
				 seBuilder = "Brand: " + Build.BRAND + '\n'+
	                    "Device: " + Build.DEVICE + '\n'+
	                    "Hardware: " + Build.HARDWARE + '\n'+
	                    "Product: " + Build.PRODUCT+ '\n'+
	                    "Serial: " + Build.SERIAL+ '\n'+
	                    "Model: " + Build.MODEL + '\n';
				  
			}else if(newFindEmulator.isEmulatorDeviceId()){
				isEmulator=true;
				seBuilder = "getDeviceId: " + newFindEmulator.getDeviceId();
			}else if(newFindEmulator.isEmulatorImsi()){
				isEmulator=true;
				seBuilder="getImsi: "+newFindEmulator.getImsi();
			}else if(newFindEmulator.isEmulatorPhoneNumber()){
				isEmulator=true;
				seBuilder="getPhoneNumber: "+newFindEmulator.getLine1Number();
			}else if(newFindEmulator.isEmulatorSimSerial()){
				isEmulator=true;
				seBuilder="getSerialNumber: "+newFindEmulator.getSimSerial();
			}else if(newFindEmulator.hasQemuSocket()){
				isEmulator=true;
				seBuilder="hasPipes: "+newFindEmulator.findQemuSocket();
			}else if(newFindEmulator.hasGenymotionSocket()){
				isEmulator=true;
				seBuilder="hasGenyFiles: "+newFindEmulator.findGenymotionSocket();
			}else if(newFindEmulator.hasQemuDriver()){
				isEmulator=true;
				seBuilder="hasQEmuDrivers: "+newFindEmulator.findQemuDriver();
			}else if(newFindEmulator.hasEmulatorProperties()){
				isEmulator=true;
				seBuilder="hasQEmuProps: "+newFindEmulator.collectEmulatorProperties();
			}else if(newFindEmulator.isOperatorAndroid()){
				isEmulator=true;
				seBuilder="operatorNameAndroid: "+newFindEmulator.getOperatorName();
			}else {
				isEmulator=false;
			}
			// Any matching probe leads to shutdownApp, which ends the process.
			if(isEmulator){
				shutdownApp();
			}
		}

	// 退出程序
	private void shutdownApp() {
		// Clears the update info, notifies the analytics library and destroys the shared map
		// manager before the process dies. The manager is set to null so no later code finds a
		// destroyed instance. finish then System.exit(0) ends the process.
		AppUpdateManager.getInstance().resetUpdateInfo();

		MobclickAgent.onKillProcess(this);
		if (FenbeTraApplication.getInstance().mapManager != null) {
			FenbeTraApplication.getInstance().mapManager.destroy();
			FenbeTraApplication.getInstance().mapManager = null;
		}
		this.finish();
		System.exit(0);
	}

	// Logs execution state to logcat
	public void logDebug(String logMsg) {
		if (AppConstants.appFlag) {
			Log.v("AntiEmulator", logMsg);
		}
	}

	public void showToast(String message) {
		// No toast is shown once the activity is finishing.
		if (!SecureSlidingActivity.this.isFinishing()) {
			Toast.makeText(SecureSlidingActivity.this, message,
					Toast.LENGTH_SHORT).show();
		}
	}

	// Anti-debugging check for attached debuggers
	public boolean isDebuggerAttached() {
		logDebug("Checking for debuggers...");

		// If isBeingTraced throws, result stays false and isDebuggerConnected alone decides.
		// Either probe returning true makes the method return true.
		boolean result = false;
		try {
			result = DebugDetector.isBeingTraced();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (DebugDetector.isDebuggerConnected() || result) {
			logDebug("Debugger was detected");
			result = true;
		} else {
			logDebug("No debugger was detected.");
			result = false;
		}

		return result;
	}

	/**
	 * 检测是不是monkey用户
	 */
	public boolean isMonkeyUser() {
		logDebug("Checking for Monkey user...");
		// isUserAMonkey is read once for the log line and again for the decision.
		logDebug("isUserAMonkey : " + MonkeyUtils.isUserAMonkey());
		if (MonkeyUtils.isUserAMonkey()) {
			logDebug("Monkey user was detected.");
			return true;
		} else {
			logDebug("Monkey user was not detected.");
			return false;
		}
	}

	/**
	 * 校验qemu环境
	 */
	public boolean isQEmuEnvironment() {
		logDebug("Checking for QEmu env...");
		boolean result;

		// Each probe is called here for its own log line, so every probe runs even when an earlier
		// one matched. The decision below calls them again through an OR that stops at the first
		// match.
		logDebug("hasKnownDeviceId : "
				+ EmulatorDetector.hasEmulatorDeviceId(this));
		logDebug("hasKnownPhoneNumber : "
				+ EmulatorDetector.hasEmulatorPhoneNumber(this));
		logDebug("isOperatorNameAndroid : "
				+ EmulatorDetector.isOperatorNameAndroid(this));
		logDebug("hasKnownImsi : "
				+ EmulatorDetector.hasEmulatorImsi(this));
		logDebug("hasEmulatorBuild : "
				+ EmulatorDetector.hasEmulatorBuild());
		logDebug("hasPipes : " + EmulatorDetector.hasQemuPipes());
		logDebug("hasQEmuDriver : " + EmulatorDetector.hasQemuDrivers());
		logDebug("hasQEmuFiles : " + EmulatorDetector.hasQemuFiles());
		logDebug("hasGenyFiles : " + EmulatorDetector.hasGenyFiles());
		logDebug("hasEmulatorAdb :" + EmulatorDetector.hasEmulatorAdb());

		// The probes that take a context get the application context rather than this activity.
		result = EmulatorDetector.hasEmulatorDeviceId(getApplicationContext())
				|| EmulatorDetector.hasEmulatorImsi(getApplicationContext())
				|| EmulatorDetector.hasEmulatorBuild()
				|| EmulatorDetector.isOperatorNameAndroid(getApplicationContext())
				|| EmulatorDetector.hasEmulatorPhoneNumber(getApplicationContext())
				|| EmulatorDetector.hasQemuPipes()
				|| EmulatorDetector.hasQemuDrivers()
				|| EmulatorDetector.hasEmulatorAdb()
				|| EmulatorDetector.hasGenyFiles();

		if (result) {
			logDebug("QEmu environment detected.");
		} else {
			logDebug("QEmu environment not detected.");
		}

		return result;
	}

	/**
	 * 检测taint跟踪环境
	 */
	public boolean isTaintTracked() {
		boolean result;
		logDebug("Checking for Taint tracking...");
		logDebug("hasAppAnalysisPackage : "
				+ EnvironmentCheckUtils.hasAppAnalysisPackage(getApplicationContext()));
		logDebug("hasTaintClass : "
				+ EnvironmentCheckUtils.hasTaintClass());
		logDebug("hasTaintMemberVariables : "
				+ EnvironmentCheckUtils.hasTaintMemberVariables());
		// Any of the three probes makes the result true, and the OR stops at the first match.
		result = EnvironmentCheckUtils
				.hasAppAnalysisPackage(getApplicationContext())
				|| EnvironmentCheckUtils.hasTaintClass()
				|| EnvironmentCheckUtils
						.hasTaintMemberVariables();
		if (result) {
			logDebug("Taint tracking was detected.");
		} else {
			logDebug("Taint tracking was not detected.");
		}

		return result;
	}

	@Override
	public void onProgress(float progress) {

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Runs on every restart, but the enter event is logged only when the preceding onStop
		// found the app in the background. Clearing the flag means a later restart without leaving
		// the app logs nothing.
		if (returnedFromBackground) { // 判断是否从后台回到前台
			// 程序从后台切换到前台后需要处理的业务
			BICountUtil.logPageExplain(this, "进入app", null);
			if (AppConstants.appFlag)
				Log.e("BI统计", "统计到了进入app");
			returnedFromBackground = false;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();

		// Checked on every stop. Leaving for another app logs "离开app", replaces the session token
		// with a fresh UUID and sets returnedFromBackground. A stop caused by another activity of
		// this app coming to the front only writes a debug log line.
		if (isAppInBackground(this)) {// 判断应用是否切到后台
			// 程序切入到后台需要处理的业务
			if (AppConstants.appFlag)
				Log.e("后台", "application on background");
			BICountUtil.logPageExplain(this, "离开app", null);
			// 重新生成新的BI统计token
			FenbeTraApplication.getApplicationInstance().setSessionToken(
					FenbeTraApplication.createUuid());
			if (AppConstants.appFlag)
				Log.e("BI统计", "统计到了离开app");
			returnedFromBackground = true;
		} else {
			if (AppConstants.appFlag)
				Log.e("前台", "application on front");
		}
	}

	@Override
	protected void onDestroy() {
		// Unregisters from the same application context the receiver was registered on in
		// onCreate.
		getApplicationContext().unregisterReceiver(actionReceiver);
		super.onDestroy();
		// Logged after super.onDestroy, so each destroyed instance reports one leave event.
		BICountUtil.logPageExplain(this, "离开app", null);
	}

}
