/*
 * Hosts the app's home screen inside a sliding-menu activity. It places an AddressHolder fragment
 * in the content frame, wires the title-bar buttons, and listens for broadcasts that either
 * restore that home content or close the activity. The mode field tracks what the screen shows,
 * and resetMainContent is the single path back to STATE_MAIN: it reinstalls the fragment, restores
 * the left button, city label and title, and closes the menu. Back presses use mode and
 * exitPressCount to choose between returning home and a two-press exit. Startup also opens the
 * local database, starts background initialization for a saved user, and sends push-opened intents
 * to the message screen.
 */
package com.fenbetra.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.pushservice.PushManager;
import com.baidu.mobstat.StatService;
import com.fenbetra.client.activity.SecureSlidingActivity;
import com.fenbetra.client.activity.fragement.AddressHolder;
import com.fenbetra.client.activity.fragement.MoreFragment;
import com.fenbetra.client.activity.more.UserMsgActivity;
import com.fenbetra.client.bean.AddressBean;
import com.fenbetra.client.bean.SubmitOrderBean;
import com.fenbetra.client.prefs.PayStats;
import com.fenbetra.client.utils.CommonUtils;
import com.fenbetra.client.utils.DataInitUtils;
import com.umeng.analytics.MobclickAgent;

import net.tsz.afinal.FinalDb;

/**
 * 说明：主页面
 */
public class MainActivity extends SecureSlidingActivity implements View.OnClickListener {

	public static final String ACTION_REFRESH_DRIVER_INFO = "com.fenbetra.client.MainActivity.RefreshDriverInfo";
	public static final String ACTION_REFRESH_USER_INFO = "com.fenbetra.client.MainActivity.RefreshUserinfo";
	public static final String ACTION_REFRESH_LOCATION = "com.fenbetra.client.MainActivity.Refreshlocation";
	public static final String ACTION_REFRESH_ADS = "com.fenbetra.client.MainActivity.RefreshAds";
	public final static String ACTION_FINISH = "com.fenbetra.client.MainActivity.Finish";
	public final static String ACTION_SHOW_MAIN_CONTENT = "com.fenbetra.client.MainActivity.ShowMainContentAction";
	public final static String ACTION_SET_CITY = "com.fenbetra.client.MainActivity.SetCityAction";
	public final static String ACTION_MAIN_FRAGMENT_SET_CITY = "com.fenbetra.client.MainFragment.SetCity";
	public final static String ACTION_HISTORY_CHANGE_CITY = "com.fenbetra.client.HistoryAddressFragment.ChangeCity";
	public final static String EXTRA_JUST_CHANGE_CITY_NAME = "just_change_cityname";

	/**
	 * Static, so it is shared by every instance of this activity and can be read from other
	 * classes without a reference to it.
	 */
	public static AddressBean selectedAddress;

	public static final int STATE_MAIN = 0; // 叫车
	public static final int STATE_CITY = 1; // 城市选择
	public static final int STATE_MY_ACCOUNT = 2; // 账户中心
	public static final int STATE_ORDER = 3; // 订单管理
	public static final int STATE_MORE = 4; // 更多
	/**
	 * The int default of 0 equals STATE_MAIN, and resetMainContent sets it back to STATE_MAIN.
	 * onBackPressed reads it, so any other value makes the back key return to the home content
	 * instead of counting toward exit.
	 */
	int mode; // 现在屏幕显示主画面内容状态

	AddressHolder mainFragment;
	protected MoreFragment moreFragment;

	Button middleButton;
	Button cityButton;
	private TextView pointText;
	private Button leftButton;

	/**
	 * Starts at 1. The first back press on the home screen raises it to 2, and a press made while
	 * it is 2 calls exitApp.
	 */
	int exitPressCount = 1;

	public static long lastExitTime = 0L;
	private FenbeTraApplication app;

	SubmitOrderBean submitOrder;

	boolean needRefresh = false;
	boolean isRunning = false;

	private final String dbName = "system_db";

	public MainActivity() {
		super(R.string.app_name);
	}

	final void showCityButtons() {
		cityButton.setVisibility(View.VISIBLE);
		pointText.setVisibility(View.VISIBLE);
	}

	final void hideCityButtons() {
		cityButton.setVisibility(View.GONE);
		pointText.setVisibility(View.GONE);
	}

	/**
	 * 说明：交互信息
	 */
	private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			// Only ACTION_SHOW_MAIN_CONTENT and ACTION_FINISH lead to an action here, so other
			// screens can send the user home or close this activity by broadcast.
			if (intent.getAction().equals(ACTION_SHOW_MAIN_CONTENT)) {
				resetMainContent();
			} else if (intent.getAction().equals(ACTION_FINISH)) {
				finish();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getSlidingMenu().setMode(0);
		getSlidingMenu().setTouchModeAbove(2);
		setContentView(R.layout.content_frame);

		app = (FenbeTraApplication) getApplication();

		middleButton = (Button) findViewById(R.id.button_middle);
		cityButton = (Button) findViewById(R.id.button_city);
		pointText = (TextView) findViewById(R.id.button_point);
		leftButton = (Button) findViewById(R.id.button_left);
		leftButton.setOnClickListener(this);
		findViewById(R.id.button_right).setOnClickListener(this);

		cityButton.setOnClickListener(this);

		mainFragment = new AddressHolder();

		// Background initialization starts only when the saved user string is non-empty.
		if (!PayStats.getSavedUser().equals("")) {
			new InitThread(this).start();
		}

		// A plain commit is used here because no state has been saved yet in onCreate.
		// resetMainContent uses commitAllowingStateLoss because it can run later, from a
		// broadcast.
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, mainFragment).commit();

		middleButton.setText(mainFragment.getTitle());

		// 注册接收广播事件
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_creat_order");
		filter.addAction(ACTION_SHOW_MAIN_CONTENT);
		filter.addAction(ACTION_SET_CITY);
		filter.addAction(ACTION_FINISH);
		filter.addAction("car.nodata");
		// Registered in onCreate and removed in onDestroy, so the receiver stays active for the
		// whole life of the activity, including while it is in the background.
		registerReceiver(actionReceiver, filter);

		// getCurrentCity is null until a city is known, and in that case the button keeps its
		// layout text.
		if (CommonUtils.getCurrentCity() != null)
			cityButton.setText(CommonUtils.getCurrentCity().getName());

		Drawable drawable = getResources().getDrawable(R.drawable.icon_map_arrow);
		// setCompoundDrawables draws nothing for a drawable that has no bounds, so the bounds are
		// set to its minimum size first. setButtonDrawable does the same.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		cityButton.setCompoundDrawables(null, null, drawable, null);
		cityButton.setCompoundDrawablePadding(10);
		showCityButtons();

		initDb();

		// Handled both here and in onNewIntent, so a push-opened intent shows the messages whether the
		// activity is newly created or already running.
		handleIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleIntent(intent);
	}

	/**
	 * The ispush extra defaults to false, so an ordinary launch opens nothing extra.
	 */
	private void handleIntent(Intent intent) {
		if (intent.getBooleanExtra("ispush", false)) {
			startActivity(new Intent(this, UserMsgActivity.class));
		}
	}

	private void initDb() {
		database = FinalDb.create(this, dbName);
		DataInitUtils.init(this, false);
	}

	private FinalDb database;

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing the field makes a repeated onDestroy skip unregisterReceiver, which throws for
		// a receiver that is no longer registered.
		if (actionReceiver != null) {
			unregisterReceiver(actionReceiver);
			actionReceiver = null;
		}

	}

	/**
	 * When left0Right1 is 0 the drawable goes in the left slot; any other value puts it in the
	 * right slot.
	 */
	private void setButtonDrawable(Button button, int drawable, int left0Right1) {
		Drawable icon = getResources().getDrawable(drawable);
		icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
		if (left0Right1 == 0) {
			button.setCompoundDrawables(icon, null, null, null);
		} else {
			button.setCompoundDrawables(null, null, icon, null);
		}
	}

	@Override
	public void onClick(View v) {

		// Any click first dismisses a visible soft keyboard, so it does not stay open over the new
		// content.
		if (CommonUtils.isKeyboardShown(this)) {
			CommonUtils.hideKeyboard(this);
		}

		switch (v.getId()) {
		case R.id.button_left:
			try {
				// Exceptions while restoring the home content are caught and printed, so a failure
				// leaves the current screen in place instead of ending the click handler with an
				// exception.
				resetMainContent();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.button_city:
			// City selection is handed to the fragment. This activity only shows the current city
			// name on the button.
			mainFragment.selectCity();

			break;
		case R.id.button_right:
			getSlidingMenu().toggle();
			break;
		default:
			break;
		}
	}

	/**
	 * 说明：恢复主首页内容
	 */
	private void resetMainContent() {
		// commitAllowingStateLoss lets this run after onSaveInstanceState, for example when a
		// broadcast arrives while the activity is in the background, where commit would throw.
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, mainFragment).commitAllowingStateLoss();
		middleButton.setText(mainFragment.getTitle());
		if (CommonUtils.getCurrentCity() != null) {
			cityButton.setText(CommonUtils.getCurrentCity().getName());
		}
		leftButton.setText("我的");
		setButtonDrawable(leftButton, R.drawable.ic_menu_left, 0);
		// Closing the menu and showing the city controls put the screen in the same home state
		// whichever screen or menu was open.
		getSlidingMenu().showContent();
		showCityButtons();
		mode = STATE_MAIN;
	}

	/**
	 * 说明：退出程序
	 */
	final void exitApp() {
		PayStats.setExited(true);
		System.exit(0);
		PushManager.stopWork(MainActivity.this);
		if (FenbeTraApplication.getInstance().mapManager != null) {
			FenbeTraApplication.getInstance().mapManager.destroy();
			FenbeTraApplication.getInstance().mapManager = null;
		}
		finish();
	}

	@Override
	public void onBackPressed() {
		// Example: on the home screen the first press finds exitPressCount at 1. It shows the exit
		// toast, raises the count to 2 and posts message 0 to exitHandler with a 2000 ms delay. A
		// press while the count is still 2 calls exitApp. Away from the home screen, back only
		// restores the home content.
		if (mode == STATE_MAIN) {
			if (exitPressCount == 2) {
				exitApp();
			} else {
				Toast.makeText(this, getString(R.string.exit), Toast.LENGTH_SHORT).show();
				exitPressCount++;
				exitHandler.sendEmptyMessageDelayed(0, 2000);
			}
		} else {
			resetMainContent();
		}
	}

	private Handler exitHandler = new ExitHandler(this);

	static int counter = 0;

	Handler handler = new MainHandler(this);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The menu key branches on whether the content is shown. The event is still passed to super in
		// every case.
		if (keyCode == KeyEvent.KEYCODE_MENU) {

			if (getSlidingMenu().getContent().isShown()) {
				getSlidingMenu().showMenu();
			} else {
				getSlidingMenu().showContent();
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {

		super.onResume();
		// Paired with the calls in onPause, so both analytics services record this activity's
		// visible periods starting and ending.
		MobclickAgent.onResume(this);
		StatService.onResume(this);

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		StatService.onPause(this);
	}

}
