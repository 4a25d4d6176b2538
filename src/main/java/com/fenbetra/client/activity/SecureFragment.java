/*
 * Provides a base fragment. On creation it registers its host activity with the application's
 * activity manager, sets the host theme and analytics scenario, and keeps the application context
 * for later checks. Pause and resume are forwarded to two analytics services. Probes for a monkey
 * test user, an emulator, an attached debugger and taint tracking each log through logDebug and
 * return a boolean. shutdownApp clears shared state, finishes the host and ends the process.
 * Helpers build a custom title bar, show toasts and play push animations when starting activities
 * and in exitActivity, each gated by its own flag.
 */
package com.fenbetra.client.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.fragement.BaseFragment;
import com.fenbetra.client.base.api.AppConstants;
import com.fenbetra.client.utils.AppUpdateManager;
import com.fenbetra.client.utils.DebugDetector;
import com.fenbetra.client.utils.EmulatorDetector;
import com.fenbetra.client.utils.EnvironmentCheckUtils;
import com.fenbetra.client.utils.LogUtil;
import com.fenbetra.client.utils.MonkeyUtils;
import com.umeng.analytics.MobclickAgent;

public class SecureFragment extends BaseFragment {
	private static final String TAG = TitleBarActivity.class.getSimpleName();
	public FenbeTraApplication app;
	/**
	 * Both animation flags start true. exitActivity and startActivity read them through their
	 * getters.
	 */
	private boolean exitAnimEnabled = true;
	private boolean startAnimEnabled = true;
	protected Context appContext = null;
	protected Resources resources = null;

	// 环境检测 不安全则退出app
	private void exitIfUnsafeEnvironment() {
		if (isMonkeyUser() || isQEmuEnvironment()) {
			// A positive monkey or emulator probe ends the process through shutdownApp.
			shutdownApp();
		}
	}

	// 退出程序
	private void shutdownApp() {
		// The steps run in this order. First the update info is cleared. Next the analytics
		// library is told the process is being killed. Then the shared map manager is destroyed
		// and set to null, and the host is finished through exitActivity. Finally System.exit(0)
		// ends the process.
		AppUpdateManager.getInstance().resetUpdateInfo();

		MobclickAgent.onKillProcess(getActivity());
		if (FenbeTraApplication.getInstance().mapManager != null) {
			FenbeTraApplication.getInstance().mapManager.destroy();
			FenbeTraApplication.getInstance().mapManager = null;
		}
		exitActivity();
		System.exit(0);
	}

	// activity程序校验
	public boolean isDebuggerAttached() {
		logDebug("Checking for debuggers...");

		// If isBeingTraced throws, result stays false and isDebuggerConnected alone decides. For
		// example, a throw with no connected debugger returns false.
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
		// isUserAMonkey is queried once for this log line and again for the decision below.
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
	 * 检测taint跟踪环境
	 */
	public boolean isTaintTracked() {
		boolean result;
		logDebug("Checking for Taint tracking...");
		logDebug("hasAppAnalysisPackage : "
				+ EnvironmentCheckUtils.hasAppAnalysisPackage(appContext));
		logDebug("hasTaintClass : " + EnvironmentCheckUtils.hasTaintClass());
		logDebug("hasTaintMemberVariables : "
				+ EnvironmentCheckUtils.hasTaintMemberVariables());
		// The OR stops at the first true probe. appContext is assigned only in onCreate, so this
		// method must run after it.
		result = EnvironmentCheckUtils
				.hasAppAnalysisPackage(appContext)
				|| EnvironmentCheckUtils.hasTaintClass()
				|| EnvironmentCheckUtils.hasTaintMemberVariables();
		if (result) {
			logDebug("Taint tracking was detected.");
		} else {
			logDebug("Taint tracking was not detected.");
		}

		return result;
	}

	/**
	 * 校验qemu环境
	 */
	public boolean isQEmuEnvironment() {
		logDebug("Checking for QEmu env...");
		boolean result;
		// The nine probes run in this order and stop at the first match. Before onCreate,
		// appContext is still null and is passed to the context-taking probes as null.
		result = EmulatorDetector.hasEmulatorDeviceId(appContext)
				|| EmulatorDetector.hasEmulatorImsi(appContext)
				|| EmulatorDetector.isOperatorNameAndroid(appContext)
				|| EmulatorDetector.hasEmulatorBuild()
				|| EmulatorDetector.hasEmulatorPhoneNumber(appContext)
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

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.logDebug(TAG, "onCreate");
		// getActivity() must return the host here, which holds once the fragment is attached. Its
		// Application is cast to FenbeTraApplication.
		app = (FenbeTraApplication) getActivity().getApplication();
		getActivity().setTheme(R.style.SwitchTheme1);
		MobclickAgent.setScenarioType(getActivity(), MobclickAgent.EScenarioType.E_UM_NORMAL);
		MobclickAgent.setDebugMode(true);
		appContext = getActivity().getApplicationContext();
		resources = getResources();

		// This registration pairs with removeActivity in exitActivity.
		FenbeTraApplication.getApplicationInstance().getActivityManager()
				.addActivity(getActivity());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onPause() {
		super.onPause();
		// Both analytics services are told about each pause, matching the resume calls below.
		MobclickAgent.onPause(getActivity());
		StatService.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(getActivity());
		StatService.onResume(this);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	// Logs execution state to logcat
	public void logDebug(String logMsg) {
		if (AppConstants.appFlag) {
			// Messages go to logcat at verbose level under the tag AntiEmulator, and only while
			// AppConstants.appFlag is true.
			Log.v("AntiEmulator", logMsg);
		}

	}

	public void requestNoTitle(int theme) {
		getActivity().requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public void setContentViewWithTitle(View contentView) {
		// requestWindowFeature has to come before setContentView and setFeatureInt after it, or
		// the window rejects the custom title. The lookups that follow search the host's whole
		// view tree, title bar included.
		getActivity().requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		getActivity().setContentView(contentView);
		getActivity().getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.layout_login_title);
		buttonLeft = (Button) getActivity().findViewById(R.id.button_left);
		buttonRight = (Button) getActivity().findViewById(R.id.button_right);
		buttonMiddle = (Button) getActivity().findViewById(R.id.button_middle);
		emptyView = getActivity().findViewById(R.id.empty_view);
		emptyTips = (TextView) getActivity().findViewById(R.id.empty_tips);
	}

	public void setContentViewNoTitle(int id) {
		getActivity().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getActivity().setContentView(id);
	}

	public void setStartAnimEnabled(boolean startAnimEnabled) {
		this.startAnimEnabled = startAnimEnabled;
	}

	protected Button finishButton;
	protected Button buttonLeft, buttonRight, buttonMiddle;
	protected LinearLayout linearLayoutTop;
	protected View emptyView;
	protected TextView emptyTips;

	public void setContentViewWithTitleId(int layoutId) {
		// Unlike setContentViewWithTitle, this method does not request FEATURE_CUSTOM_TITLE before
		// setting the content.
		getActivity().setContentView(layoutId);
		getActivity().getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.layout_login_title);
		finishButton = (Button) getActivity().findViewById(R.id.finish_act);
		buttonLeft = (Button) getActivity().findViewById(R.id.button_left);
		buttonRight = (Button) getActivity().findViewById(R.id.button_right);
		buttonMiddle = (Button) getActivity().findViewById(R.id.button_middle);
		linearLayoutTop = (LinearLayout) getActivity().findViewById(
				R.id.linearLayouttop);
		emptyView = getActivity().findViewById(R.id.empty_view);
		emptyTips = (TextView) getActivity().findViewById(R.id.empty_tips);

	}

	public void showToastRes(int resId) {
		showToast(getString(resId));
	}

	/**
	 * Finish the host activity, do some clear work
	 */
	public void exitActivity() {

		// do some clear work
		FenbeTraApplication.getApplicationInstance().getActivityManager().removeActivity(
				getActivity());
		// removeActivity runs before finish, so the manager no longer lists the host. The exit
		// animation replaces the default transition only when enabled.
		getActivity().finish();
		if (isExitAnimEnabled()) {
			getActivity()
					.overridePendingTransition(0, R.anim.push_right_out);
		}
	}

	public boolean isExitAnimEnabled() {
		return exitAnimEnabled;
	}

	public boolean isStartAnimEnabled() {
		return startAnimEnabled;
	}

	@Override
	public void startActivity(Intent intent) {
		// The push-left transition is applied right after the start so it replaces the default
		// one. startActionActivity also goes through this method.
		super.startActivity(intent);
		if (isStartAnimEnabled()) {
			getActivity().overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
		}
	}

	protected void startActionActivity(String action, Bundle bundle) {
		Intent intent = new Intent();
		intent.setAction(action);
		// A null bundle starts the action with no extras.
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	@Override
	public void showToast(String message) {
		Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
	}

	public void showToastWithDuration(String message, int duration) {
		// A duration of 0 gives a short toast. Any other value, for example 1 or 3500, gives
		// Toast.LENGTH_LONG.
		if (duration == 0) {
			showToast(message);
		} else {
			Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
		}
	}

	public void setExitAnimEnabled(boolean exitAnimEnabled) {
		this.exitAnimEnabled = exitAnimEnabled;
	}

	protected void setBackgroundCompat(TextView textView, int resId) {
		int sdkVersion = android.os.Build.VERSION.SDK_INT;
		// View.setBackground exists from API level 16, so older devices fall back to
		// setBackgroundDrawable.
		if (sdkVersion >= 16) {
			textView.setBackground(getResources().getDrawable(resId));
		} else {
			textView.setBackgroundDrawable(getResources().getDrawable(resId));
		}
	}

}
