/*
 * Runs the screen shown after an order is submitted, until a match result arrives, the order
 * status turns 6, or the user cancels. parseIntentAndInit picks one of three set-ups from the
 * launch intent. Order-detail mode hands everything to an OrderDetailActivity instance that is
 * used as a plain controller. Service type 2 gets the map layout with countdown, tips, fare picker
 * and animated nearby cars. Any other type gets the bookCarRootLayout panel. A java.util.Timer
 * ticks every five seconds on its own thread and posts messages to taskHandler, which starts the
 * match-result and push-statistic requests on the main thread. A status 2 result reaches
 * stopOrder, which resets timers, dialogs and the map and posts MSG_RESUME_ORDER to switch into
 * order-detail mode. isOrderDetailMode is only set true once orderDetailController exists, and
 * every lifecycle callback branches on it.
 */
package com.fenbetra.client.activity.decide;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.fenbetra.client.base.api.AppConstants;
import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.TitleBarActivity;
import com.fenbetra.client.activity.common.ActivityHelper;
import com.fenbetra.client.activity.main.MainActivity;
import com.fenbetra.client.activity.order.OrderDetailActivity;
import com.fenbetra.client.app.AppConfig;
import com.fenbetra.client.bean.AddressBean;
import com.fenbetra.client.bean.AutoSendDataBean;
import com.fenbetra.client.bean.BaseBean;
import com.fenbetra.client.bean.ChangeFareInfoResultBean;
import com.fenbetra.client.bean.FareInfoBean;
import com.fenbetra.client.bean.MatchResultBean;
import com.fenbetra.client.bean.NearByDriverBean;
import com.fenbetra.client.bean.NoDriverData;
import com.fenbetra.client.bean.OrderBean;
import com.fenbetra.client.bean.PushStatisticBean;
import com.fenbetra.client.bean.SelectAddressBean;
import com.fenbetra.client.bean.SendOrderFailureBean;
import com.fenbetra.client.bean.ShareInfoBean;
import com.fenbetra.client.bean.SpecialCustomCarImgBean;
import com.fenbetra.client.bean.SubmitOrderBean;
import com.fenbetra.client.bean.data.MapCarPicData;
import com.fenbetra.client.bean.data.NearDriverTrack;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.map.overlay.RouteOverlayBase;
import com.fenbetra.client.utils.AlertDialogHelper;
import com.fenbetra.client.utils.BICountUtil;
import com.fenbetra.client.utils.BitmapUtils2;
import com.fenbetra.client.utils.CommonUtil2;
import com.fenbetra.client.utils.LoadingDialogUtils;
import com.fenbetra.client.utils.LocationUtil;
import com.fenbetra.client.utils.TutorialRecorder;
import com.fenbetra.client.view.CancelOrderDialog;
import com.fenbetra.client.view.ContactCustomerDialog;
import com.fenbetra.client.view.CountDownView;
import com.fenbetra.client.view.PriceUpDialog;
import com.fenbetra.client.view.hilight.HighLight;
import com.fenbetra.client.view.hilight.listener.HighLightListener;
import com.fenbetra.client.widget.MapOverLayViewSurfaceView;
import com.michael.easydialog.EasyDialog;
import com.prilano.progressbar.model.ProgressInfo;
import com.prilano.progressbar.view.CustomProgressView;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.litepal.crud.DataSupport;

import app.http.HttpClient;
import app.http.HttpClient.ResultCallback;
import app.http.HttpResponse;

/**
 * One onClick switch serves the title-bar buttons, the care-wait buttons, the fare layout and the
 * cancel dialog's buttons, because the activity is passed as an argument when CancelOrderDialog is
 * built.
 */
public class AutoSendOrderActivity extends TitleBarActivity implements View.OnClickListener
{
    private String TAG = "AutoSendOrderActivity";
    
    /**
     * Message codes handled by taskHandler. The poll task posts 1 and 2; the quick-notice path
     * posts 3; 4 switches the screen into order-detail mode; 5 carries a MapCarPicData in obj and
     * its car type id in arg1; 6 carries a MatchResultBean; 7 comes from PriceUpDialog with the
     * chosen fare in arg1.
     */
    private static final int MSG_PUSH_STATISTIC = 1;
    
    private static final int MSG_MATCH_RESULT = 2;
    
    private static final int MSG_MANUAL_FAIL = 3;
    
    private static final int MSG_RESUME_ORDER = 4;
    
    private static final int MSG_CAR_PIC = 5;
    
    private static final int MSG_MATCH_DATA = 6;
    
    private static final int MSG_FARE_SELECT = 7;
    
    /**
     * Action listened for by detailReceiver. On receipt the screen switches to order-detail mode,
     * using the application's no-driver data instead of the launch extras.
     */
    public static final String ORDER_DETAIL_ACTION = "goorderdetail";
    
    private MapOverLayViewSurfaceView mapOverlayView = null;
    
    private LinearLayout callDriverLayout;
    
    private TextView tvCallDriver;
    
    private LinearLayout layoutCareWait;
    
    private LinearLayout layoutCareWaitContent;
    
    private ImageView imgCallDriver;
    
    private ImageView imgDriverBusy;
    
    private ImageView imgCareWait;
    
    private ImageView imgCompensateCustomer;
    
    private ImageView imgPriceUp;
    
    private TextView tvDriverBusy;
    
    private TextView tvCareWait;
    
    private TextView tvCompensateCustomer;
    
    private TextView tvPriceUp;
    
    private TextView btnCareWaitCancel;
    
    private TextView btnCareWaitOk;
    
    private TextView tvCouponText;
    
    private LinearLayout compensateLayout;
    
    private LinearLayout layoutCouponContent;
    
    private LinearLayout driverBusyLayout;
    
    private LinearLayout driverBusyContentLayout;
    
    private LinearLayout bookCarRootLayout;
    
    private ImageView arrowDownImage;
    
    private Dialog downgradeDialog;
    
    private TextView tvBaochePlanTitle;
    
    private TextView tvBaochePlanDetail;
    
    private TextView btnBookCarGoHome;
    
    private CancelOrderDialog cancelOrderDialog;
    
    private SubmitOrderBean submitOrder;
    
    private CountDownView countDownView;
    
    private RelativeLayout infoLayout;
    
    private CustomProgressView progressView;
    
    private HighLight highLight;
    
    private String waitSeconds;
    
    protected SelectAddressBean offAddressBean;
    
    protected SelectAddressBean onAddressBean;
    
    private ContactCustomerDialog callServiceDialog;
    
    private PtrClassicFrameLayout pullRefreshLayout;
    
    /**
     * Created together in startPolling and cancelled and nulled together in cancelPollTimer. The
     * task runs on the timer's own thread, not the main thread.
     */
    private Timer pollTimer;
    
    private TimerTask pollTask;
    
    private Timer progressTimer;
    
    private MapView mapView;
    
    private RelativeLayout tipsLayout;
    
    private RelativeLayout priceUpLayout;
    
    private RelativeLayout priceUpContentLayout;
    
    private EasyDialog easyDialog = null;
    
    private boolean isBookNow = false;
    
    /**
     * Countdown length used when the application has no wait time. The progress bar falls back to
     * 2 minutes in the same case, which is also 120 seconds.
     */
    private final int defaultWaitSeconds = 120;
    
    /**
     * With no initial delay and a 5000 ms period, the first tick runs at once. Combined with the
     * even-tick check in startPolling, nearby cars are fetched every 10 seconds.
     */
    private final int initialPollDelay = 0;
    
    private final int pollIntervalMs = 5000;
    
    /**
     * Set only by stopOrder. Once true, the poll task stops posting match-result and
     * push-statistic messages. Closing the cancel dialog in auto-send mode sets it back to false.
     */
    private boolean isOrderStopped = false;
    
    /**
     * Built in loadIntentData from the order's getShangCheLat/getShangCheLng. initMap places the
     * start marker and centres the camera on it, so loadIntentData must run before initUI.
     */
    private LatLng startLatLng = null;
    
    private BaiduMap baiduMap = null;
    
    private Marker startMarker = null;
    
    /**
     * Default car icon. loadIntentData replaces it with a car.png from the cache directory when
     * that file exists.
     */
    private BitmapDescriptor carIcon = BitmapDescriptorFactory
            .fromResource(R.drawable.car_online_new);
    
    private BitmapDescriptor startIcon = BitmapDescriptorFactory.fromResource(
            R.drawable.map_location_start_auto);
    
    private BitmapDescriptor endIcon = BitmapDescriptorFactory
            .fromResource(R.drawable.map_location_end_auto);
    
    /**
     * Created in loadIntentData for the waiting modes only. releaseMapCarManager stops it and sets
     * it to null, after which the nearby-car callback no longer draws cars.
     */
    private CarManager mapCarManager = null;
    
    /**
     * Incremented only on the timer thread. Its parity decides which ticks also fetch nearby cars.
     */
    private int pollCount = 0;
    
    /**
     * An OrderDetailActivity created with new rather than started as an activity. It receives this
     * activity's views and is driven through resumeOrder, pause, destroy and onActivityResult.
     */
    private OrderDetailActivity orderDetailController = null;
    
    /**
     * Built once by openNoDriverAccept, with the same shared views as orderDetailController.
     */
    private NoDriverAcceptActivity noDriverActivity = null;
    
    private Bundle savedInstanceState = null;
    
    /**
     * Taken from the extras in order-detail mode, or from submitOrder's id in the waiting modes.
     * It is passed to the controllers and the location service.
     */
    private long orderId = 0L;
    
    /**
     * When true, the lifecycle callbacks, onKeyDown and onActivityResult delegate to
     * orderDetailController instead of driving the waiting UI.
     */
    private boolean isOrderDetailMode = false;
    
    /**
     * True only when the launch intent has extras and the order's service type is 2. It selects
     * the map layout over the bookCarRootLayout panel.
     */
    private boolean isAutoSendService = false;
    
    private ViewStub mapStub = null;
    
    /**
     * Set by showDowngradeDialog. handleMatchResult skips loading the downgrade image once it is
     * set, so that dialog appears at most once per screen.
     */
    private boolean isDowngradeShown = false;
    
    /**
     * Maps car type id to its picture data. The map is shared by reference with the overlay view
     * and both controllers, and it is written only on the main thread through MSG_CAR_PIC.
     */
    private HashMap<Integer, MapCarPicData> carPicMap = new HashMap<Integer, MapCarPicData>();
    
    /**
     * Null until requestAutoSendData succeeds. The countdown tick and showCancelDialog fall back
     * to default values while it is null.
     */
    private AutoSendDataBean autoSendData = null;
    
    private FareInfoBean fareInfo = null;
    
    /**
     * Highest fare already sent. requestFareInfo seeds it with the server's current fare.
     * MSG_FARE_SELECT only submits a pick that is above it.
     */
    private double maxFare = 0.0;
    
    /**
     * Chooses the enterprise URLs for the match-result, push-statistic and nearby-car requests. It
     * also skips the coupon and fare requests at start-up.
     */
    private boolean isEnterprise = false;
    
    private RoutePlanSearch routePlanSearch = null;
    
    private AnimationSet arrowAnimation = null;
    
    private String priceUpText = null;
    
    private PriceUpDialog fareSelectView = null;
    
    /**
     * Copied from each status 0 or 1 match result in auto-send mode. When set, the result's
     * confirmation message is written into the care-wait text.
     */
    private boolean isWaitDriverConfirmShown = false;
    
    /**
     * While true, status 0 and 1 match results are ignored in auto-send mode.
     */
    private boolean isMatchFinished = false;
    
    private boolean isCancelPending = false;
    
    /**
     * Set in onPause and cleared in onResume, on the main thread. The poll task and the nearby-car
     * callback read it to skip car updates while the screen is in the background.
     */
    private boolean isPaused = false;
    
    private boolean isTutorialFareShown = false;
    
    private boolean isTutorialMoreShown = false;
    
    private boolean isRemakeRequested = false;
    
    /**
     * 0 before any match; 1 for book-now orders and 2 for the others once resumed in detail mode.
     * It is passed to the controllers. onKeyDown consumes back and menu in detail mode only while
     * it is still 0.
     */
    private int orderState = 0;
    
    /**
     * Registered in onCreate and unregistered in onDestroy, so it only reacts while this screen
     * exists.
     */
    private BroadcastReceiver detailReceiver = new BroadcastReceiver()
    {
        
        // Returns true when any running task's top activity has the same class name as c, and
        // false when none matches or the list is empty.
        private boolean isTopActivity(Activity c)
        {
            ActivityManager am = (ActivityManager) c
                    .getSystemService(Activity.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(Integer.MAX_VALUE);
            String classNameString = c.getComponentName().getClassName();
            
            for (ActivityManager.RunningTaskInfo taskInfo : tasks)
            {
                if (taskInfo.topActivity.getClassName().equals(classNameString))
                {
                    return true;
                }
            }
            return false;
        }
        
        // Builds a fresh controller from the application's no-driver data, replacing any earlier
        // one. It stops the car animation before the controller resumes, so the two do not share
        // the map at once. orderState is forced to 2 here whatever isBookNow is.
        @Override
        public void onReceive(Context context, Intent data)
        {
            if (ORDER_DETAIL_ACTION.equals(data.getAction()))
            {
                orderState = 2;
                
                NoDriverData noDriverData = app.getNoDriverData();
                orderDetailController = new OrderDetailActivity();
                orderDetailController.initFromData(noDriverData, Long.valueOf(orderId));
                releaseMapCarManager();
                orderDetailController.resumeOrder();
                isOrderDetailMode = true;
            }
            
        }
        
    };
    
    /**
     * Only driving routes are requested, from planDrivingRoute, so the callbacks for the other
     * route kinds are left empty.
     */
    private OnGetRoutePlanResultListener routeResultListener = new OnGetRoutePlanResultListener()
    {
        
        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult arg0)
        {
        }
        
        @Override
        public void onGetTransitRouteResult(TransitRouteResult arg0)
        {
        }
        
        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult arg0)
        {
        }
        
        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult arg0)
        {
        }
        
        // Draws the first driving route between the order's two points once the search returns.
        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult routeResult)
        {
            if (routeResult == null)
            {
                return;
            }
            // Any error code ends the callback, so only a NO_ERROR result reaches the drawing code
            // below.
            if (routeResult.error != SearchResult.ERRORNO.NO_ERROR)
            {
                return;
            }
            if (routeResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR)
            {
                // 起终点或途经点地址有岐义，需要选择使用
                return;
            }
            if (routeResult.error == SearchResult.ERRORNO.NO_ERROR)
            {
                // baiduMap is null after clearBaiduMap has run during stopOrder. A route result
                // that arrives after that draws nothing.
                if (baiduMap != null)
                {
                    // RouteLineOverlay supplies startIcon and endIcon for the route ends. It also
                    // becomes the map's marker-click listener, replacing any earlier one.
                    RouteLineOverlay overlay = new RouteLineOverlay(baiduMap);
                    baiduMap.setOnMarkerClickListener(overlay);
                    DrivingRouteLine routeLine = routeResult.getRouteLines()
                            .get(0);
                    overlay.setRouteLine(routeLine);
                    overlay.addToMap();
                    overlay.setOffset(0, 0);
                }
            }
            
        }
        
        @Override
        public void onGetBikingRouteResult(BikingRouteResult arg0)
        {
        }
    };
    
    /**
     * The Handler is created by the thread that constructs the activity, which is the main thread.
     * Timer ticks, loader-thread pictures, fare picks and location fixes therefore all run their
     * UI work here. Returning false lets the handler's default handleMessage run too.
     */
    private Handler taskHandler = new Handler(new Handler.Callback()
    {
        @Override
        public boolean handleMessage(Message msg)
        {
            int what = msg.what;
            if (what == MSG_PUSH_STATISTIC)
            {
                requestPushStatistic();
            }
            else if (what == MSG_MATCH_RESULT)
            {
                requestMatchResult();
            }
            else if (what == MSG_MANUAL_FAIL)
            {
                showManualFailDialog();
            }
            else if (what == MSG_RESUME_ORDER)
            {
                // Switches into order-detail mode. orderState becomes 1 for book-now orders and 2
                // otherwise. The controller is created once and reused on later resumes. The car
                // manager is stopped before the controller takes over the shared map view.
                if (isBookNow)
                {
                    orderState = 1;
                }
                else
                {
                    orderState = 2;
                }
                initOrderDetailController();
                releaseMapCarManager();
                orderDetailController.resumeOrder();
                isOrderDetailMode = true;
            }
            else if (MSG_CAR_PIC == what)
            {
                // Stored by car type id. The overlay and the nearby-car code read the same map
                // instance, so pictures loaded late still reach them.
                carPicMap.put(msg.arg1, (MapCarPicData) msg.obj);
            }
            else if (MSG_MATCH_DATA == what)
            {
                MatchResultBean matchResultBean = (MatchResultBean) msg.obj;
                handleMatchResult(matchResultBean);
            }
            else if (MSG_FARE_SELECT == what)
            {
                // msg.arg1 is the chosen fare. Example: with maxFare 10, picking 15 raises maxFare
                // to 15 and submits it; picking 12 afterwards is not sent and is only logged when
                // AppConstants.appFlag is set. maxFare is raised before the server answers. The
                // statistics event is sent in every case.
                if (msg.arg1 > maxFare)
                {
                    maxFare = msg.arg1;
                    submitFareChange(msg.arg1);
                }
                else if (AppConstants.appFlag)
                {
                    Log.e(TAG, "select fare is " + msg.arg1 + " < " + maxFare
                            + ", so no need submit to server!");
                }
                BICountUtil.onEvent(AutoSendOrderActivity.this,
                        getStatPrefix() + "FARE_" + msg.arg1, null);
            }
            else if (1048 == what)
            {
                // location obtained after cancelling: hand it to the location service
                AddressBean addressBean = (AddressBean) msg.obj;
                // Handles the what value that cancelOrder passes to LocationUtil.startLocation.
                // obj is the fix as an AddressBean.
                Intent intent = new Intent();
                intent.setAction("com.fenbetra.client.service.PostLocationServiceAction");
                intent.setPackage(FenbeTraApplication.getInstance().getPackageName());
                Bundle bundle = new Bundle();
                // The bundle carries type 2, the order id and the fix's longitude and latitude as
                // strings, under the extra key bundle. setPackage limits the service intent to
                // this application's own package.
                bundle.putInt("type", 2);
                bundle.putLong("orderId", orderId);
                bundle.putString("gpsLng", "" + addressBean.getLng());
                bundle.putString("gpsLat", "" + addressBean.getLat());
                intent.putExtra("bundle", bundle);
                startService(intent);
            }
            return false;
        }
    });
    
    /**
     * Bound to the main looper, so a toast can be requested from any thread. Only what 1 is
     * handled. msg.obj is turned into text by string concatenation, so a null message shows as
     * null.
     */
    private Handler toastHandler = new Handler(Looper.getMainLooper())
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            if (msg.what == 1)
            {
                showToast("" + msg.obj);
            }
        }
    };
    
    /**
     * Both fields are set to null after cancelling, so a second call does nothing.
     */
    private void cancelPollTimer()
    {
        if (pollTask != null)
        {
            pollTask.cancel();
            pollTask = null;
        }
        if (pollTimer != null)
        {
            pollTimer.cancel();
            pollTimer = null;
        }
    }
    
    /**
     * Hides the care-wait prompt, shows the driver-busy layout and logs an OK close.
     */
    private void confirmCareWait()
    {
        hideCareWaitLayout();
        driverBusyLayout.setVisibility(View.VISIBLE);
        logTipsClose(true);
    }
    
    /**
     * Builds the waiting UI and needs loadIntentData to have run first: initMap reads startLatLng
     * and the polling reads submitOrder. waitSeconds is a string from the application and must
     * parse as an integer when it is present. The bookCarRootLayout branch returns early.
     * Otherwise the tips, countdown and map are set up, then polling starts.
     */
    private void initUI()
    {
        initTopBar();
        waitSeconds = app.getWaitTime();
        pullRefreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame);
        // The pull-to-refresh frame stays disabled in the waiting modes. It is only handed to the
        // controllers later.
        pullRefreshLayout.setEnabled(false);
        mapStub = (ViewStub) findViewById(R.id.viewstub_layout_map);
        // The stub is inflated before bindMapViews, so its views can be found by id.
        mapStub.inflate();
        bindMapViews(mapStub);
        infoLayout = (RelativeLayout) findViewById(R.id.layout_info_rl);
        progressView = (CustomProgressView) findViewById(R.id.custom_progress_view);
        // Whole-minute division for the progress bar. Example: "150" gives 2 minutes while the
        // countdown runs 150 seconds; a value below "60" gives 0 minutes.
        if (waitSeconds != null)
        {
            startProgress(Integer.parseInt(waitSeconds) / 60);
        }
        else
        {
            startProgress(2);
        }
        // Service types other than 2 hide the map and info area and show bookCarRootLayout with a
        // moving arrow. The right button becomes a direct cancel. The tip, fare and countdown
        // fields stay null in this mode, and the hide helpers used by stopOrder check for null
        // before touching them.
        if (!isAutoSendService)
        {
            leftButton.setVisibility(View.GONE);
            rightButton.setText(getResources().getString(
                    R.string.orderinfo_txt_cancelorder_other));
            arrowDownImage = (ImageView) findViewById(R.id.auto_send_arrow_down);
            bookCarRootLayout = (LinearLayout) findViewById(R.id.auto_send_layout_book_car_root);
            tvBaochePlanTitle = (TextView) findViewById(R.id.auto_send_baoche_info_title);
            tvBaochePlanDetail = (TextView) findViewById(R.id.auto_send_baoche_info_deail);
            btnBookCarGoHome = (TextView) findViewById(R.id.auto_send_book_car_go_home);
            bookCarRootLayout.setVisibility(View.VISIBLE);
            mapOverlayView.setVisibility(View.GONE);
            mapView.setVisibility(View.GONE);
            infoLayout.setVisibility(View.GONE);
            startPolling();
            startArrowAnimation();
            rightButton.setOnClickListener(this);
            btnBookCarGoHome.setOnClickListener(this);
            return;
        }
        // Auto-send mode only: binds every tip layout before the countdown listener, because its
        // tick can show the coupon tip.
        tipsLayout = (RelativeLayout) findViewById(R.id.aut_send_tips_main_rl);
        bindCallDriverViews();
        bindCompensateViews();
        bindDriverBusyViews();
        bindWaitViews();
        bindWaitClickListeners();
        bindPriceUpViews();
        countDownView = (CountDownView) findViewById(R.id.wait_userdecide);
        initMap();
        // When the countdown finishes, it stops together with the progress bar. Polling keeps
        // running.
        countDownView.setCountDownListener(new CountDownView.CountDownListener()
        {
            @Override
            public void onFinish()
            {
                stopCountDown();
                stopProgress();
            }
            
            // Runs on each countdown tick with that tick's seconds value. The coupon tip is shown
            // only on the tick whose value equals the configured coupon second, only when the
            // server enabled coupons, and only if that second is within the wait time. The tip
            // then hides 20 seconds later. Example: a wait time of "120", getSecond() 20 and
            // coupons enabled show the tip when seconds is 20.
            @Override
            public void onTick(int seconds)
            {
                String compensateText = appResources
                        .getString(R.string.text_compensate_customer);
                int couponSecond;
                int isSendCoupon;
                // Without server data the defaults are second 20 with coupons off, so no tip ever
                // shows.
                if (autoSendData != null)
                {
                    couponSecond = autoSendData.getSecond();
                    if (autoSendData.getIsSendCoupon() == 0)
                    {
                        isSendCoupon = 0;
                    }
                    else
                    {
                        isSendCoupon = 1;
                    }
                    if (autoSendData.getWaitPrompt() != null
                            && autoSendData.getWaitPrompt().trim().length() > 0)
                    {
                        compensateText = autoSendData.getWaitPrompt();
                    }
                }
                else
                {
                    couponSecond = 20;
                    isSendCoupon = 0;
                }
                // The wait limit is the configured waitSeconds when it exists, and
                // defaultWaitSeconds otherwise.
                if (waitSeconds != null)
                {
                    if (couponSecond == seconds && isSendCoupon != 0
                            && seconds <= Integer.parseInt(waitSeconds))
                    {
                        showTipsLayout();
                        tvCouponText.setText(compensateText);
                        layoutCouponContent.setVisibility(View.VISIBLE);
                        scheduleHideCoupon();
                    }
                }
                else if (couponSecond == seconds && isSendCoupon != 0
                        && seconds <= defaultWaitSeconds)
                {
                    showTipsLayout();
                    tvCouponText.setText(compensateText);
                    layoutCouponContent.setVisibility(View.VISIBLE);
                    scheduleHideCoupon();
                }
            }
        }, rightButton);
        if (waitSeconds != null)
        {
            countDownView.setCount(Integer.parseInt(waitSeconds));
        }
        else
        {
            countDownView.setCount(defaultWaitSeconds);
        }
        // The countdown starts first, then polling, whose first tick runs at once, then the fare
        // layout is given its default label and click listener.
        countDownView.start();
        startPolling();
        setDefaultPriceText();
    }
    
    /**
     * Activity results are only forwarded to the controller in order-detail mode. In the waiting
     * modes nothing is done with them.
     */
    @Override
    protected void onActivityResult(int arg0, int arg1, Intent arg2)
    {
        super.onActivityResult(arg0, arg1, arg2);
        if (isOrderDetailMode)
        {
            orderDetailController.onActivityResult(arg0, arg1, arg2);
        }
    }
    
    /**
     * The cancel-dialog ids reach this switch because the dialog is built with this activity as an
     * argument. The care-wait and fare ids are bound in initUI's helpers.
     */
    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.auto_send_book_car_go_home:
            {
                Intent intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                finish();
                break;
            }
            // Asks the main screen to refresh the user data before offering cancellation.
            case R.id.button_left:
                sendBroadcast(new Intent("action_main_refresh_user"));
                showCancelDialog();
                break;
            // In auto-send mode the right button opens the more menu. In the bookCarRootLayout
            // mode it opens the cancel dialog directly.
            case R.id.button_right:
                if (isAutoSendService)
                {
                    toggleMoreDialog();
                    BICountUtil.onEvent(this, getStatPrefix() + "1_MORE", null);
                    break;
                }
                showCancelDialog();
                BICountUtil.onEvent(this, getStatPrefix() + "1_CANCEL", null);
                break;
            // Goes through cancelOrderRequest, which checks the order status before cancelling.
            case R.id.cancelpop_cancel:
                cancelOrderRequest();
                MobclickAgent.onEvent(this, "CancelOrder_SelectDriver");
                BICountUtil.onEvent(this, getStatPrefix() + "1_CANCEL_OK", null);
                break;
            // Resumes the countdown and clears isOrderStopped so the poll task posts requests
            // again. Both happen only when a countdown exists, which is auto-send mode.
            case R.id.cancelpop_closepop:
            {
                dismissCancelDialog();
                if (countDownView != null)
                {
                    countDownView.resume();
                    isOrderStopped = false;
                }
                break;
            }
            // Cancels with remake set, so no cancel toast is shown on success.
            case R.id.cancelpop_remakerorder:
                cancelOrder(true);
                BICountUtil.onEvent(this, getStatPrefix() + "1_CANCEL_REMAKER", null);
                break;
            // Closes the care-wait prompt with a cancel log, then starts the status-checked cancel
            // flow.
            case R.id.layout_care_wait_cancel:
                cancelCareWait();
                cancelOrderRequest();
                break;
            case R.id.layout_care_wait_ok:
                confirmCareWait();
                break;
            // Both the fare layout and its label open the fare picker. The dialog is built on
            // first tap from fareInfo's price text. With no fare info an error toast is shown
            // instead.
            case R.id.select_price_up_content_rl:
            case R.id.select_price_up_tv:
                if (fareInfo != null)
                {
                    if (fareSelectView == null)
                    {
                        createFareSelectView();
                        PriceUpDialog.PriceList priceList = new PriceUpDialog.PriceList();
                        priceList.setText(fareInfo.getFareInfo());
                        fareSelectView.loadPrices(priceList);
                    }
                    // The picker is shown only when the parsed price list is non-empty.
                    List<Integer> prices = fareSelectView.getPrices();
                    if (prices != null && prices.size() > 0)
                    {
                        fareSelectView.show();
                    }
                }
                else
                {
                    showFareError(null);
                }
                BICountUtil.onEvent(this, getStatPrefix() + "FARE", null);
                break;
            default:
                break;
        }
    }
    
    /**
     * loadCarPictures starts its thread before the UI is built, so pictures can arrive while
     * parseIntentAndInit runs. The detail receiver is registered last.
     */
    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.layout_order_detail);
        loadCarPictures();
        parseIntentAndInit(bundle);
        registerDetailReceiver();
    }
    
    /**
     * Unregisters the receiver registered in onCreate. Detail mode stops polling and destroys the
     * controller. The waiting modes release the car animation, destroy the MapView, stop location
     * updates, close dialogs and stop polling.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        unregisterReceiver(detailReceiver);
        if (isOrderDetailMode)
        {
            cancelPollTimer();
            orderDetailController.destroy();
        }
        else
        {
            releaseMapCarManager();
            if (mapView != null)
            {
                mapView.onDestroy();
                mapView = null;
            }
            // Any exception from stopping location is ignored, so the rest of the teardown still
            // runs.
            try
            {
                LocationUtil.stopLocation();
            }
            catch (Exception e)
            {
            }
            dismissCancelDialog();
            cancelPollTimer();
            dismissEasyDialog();
        }
    }
    
    /**
     * While waiting for a match, back and menu are consumed and do nothing. In detail mode they
     * are consumed only while orderState is 0, with back passed to onBackKey. Other keys and
     * states get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (!isOrderDetailMode)
        {
            if (keyCode == KeyEvent.KEYCODE_BACK)
            {
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_MENU)
            {
                return true;
            }
        }
        else if (orderState == 0)
        {
            if (keyCode == KeyEvent.KEYCODE_BACK)
            {
                onBackKey();
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_MENU)
            {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * Detail mode pauses the controller. The waiting modes mark the screen paused, so car updates
     * stop, then hide the overlay surface before pausing the map.
     */
    @Override
    public void onPause()
    {
        super.onPause();
        if (isOrderDetailMode)
        {
            orderDetailController.pause();
        }
        else
        {
            isPaused = true;
            hideMapSurface();
            // onPauseMap() here only pauses the MapView.
            onPauseMap();
        }
    }
    
    @Override
    protected void onRestoreInstanceState(Bundle bundle)
    {
        super.onRestoreInstanceState(bundle);
    }
    
    /**
     * Detail mode posts MSG_RESUME_ORDER, which sets orderState again and calls resumeOrder. The
     * waiting modes resume the map first, then show the overlay surface 10 ms later through
     * taskHandler.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        if (isOrderDetailMode)
        {
            taskHandler.sendEmptyMessage(MSG_RESUME_ORDER);
        }
        else
        {
            isPaused = false;
            onResumeMap();
            taskHandler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    showMapSurface();
                }
            }, 10L);
        }
    }
    
    @Override
    protected void onSaveInstanceState(Bundle bundle)
    {
        super.onSaveInstanceState(bundle);
    }
    
    /**
     * Runs on every focus gain. showMenuTutorial returns early after its first run for the
     * installed version.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus)
        {
            showMenuTutorial();
        }
    }
    
    /**
     * Runs on a new background thread. It reads the stored car pictures of type 3, scales each
     * non-empty picture to 55 by 30 dp and posts it as MSG_CAR_PIC, so carPicMap is only written
     * on the main thread. Afterwards it prefetches the downgrade image into the cache if needed;
     * handleMatchResult reads only the cached copy.
     */
    private void loadCarPictures()
    {
        
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                // 获取车型图标
                
                List<SpecialCustomCarImgBean> carImgLst = DataSupport.where(
                        "type = ?", "3").find(SpecialCustomCarImgBean.class);
                // The overlay may not exist yet on this thread. bindMapViews also passes the same
                // map, so either order ends with the overlay holding it.
                if (mapOverlayView != null)
                {
                    mapOverlayView.setCarPicMap(carPicMap);
                }
                for (SpecialCustomCarImgBean carImgBean : carImgLst)
                {
                    String databaseBigImg = carImgBean.getBigImg();
                    
                    if (!TextUtils.isEmpty(databaseBigImg))
                    {
                        // Target size in pixels for this screen's density. Example: at density 2
                        // this gives 110 by 60 pixels.
                        int width = CommonUtil2.dpToPx(appContext, 55.0F);
                        int height = CommonUtil2.dpToPx(appContext, 30.0F);
                        Bitmap bitmap = BitmapUtils2.loadScaledBitmap(databaseBigImg,
                                AutoSendOrderActivity.this, width, height);
                        
                        Message message = new Message();
                        message.what = MSG_CAR_PIC;
                        
                        message.arg1 = Integer.valueOf(carImgBean
                                .getCar_type_id());
                        
                        // A value that cannot be parsed leaves the flag false.
                        boolean isXz = false;
                        try
                        {
                            isXz = (Integer.valueOf(carImgBean.getIsxz()) == 1) ? true
                                    : false;
                        }
                        catch (NumberFormatException e1)
                        {
                            e1.printStackTrace();
                        }
                        
                        MapCarPicData data = new MapCarPicData();
                        
                        data.setCarTypeId(Integer.valueOf(carImgBean
                                .getCar_type_id()));
                        data.setBitmap(bitmap);
                        data.setBd(BitmapDescriptorFactory.fromBitmap(bitmap));
                        data.setIsxz(isXz);
                        
                        message.obj = data;
                        taskHandler.sendMessage(message);
                    }
                    
                }
                
                // Downloaded only when the configured URL is non-blank and not already cached. The
                // download uses this thread, not the main thread.
                String changpeiBigImg = AppConfig.getDowngradeImgUrl();
                if (changpeiBigImg != null
                        && changpeiBigImg.trim().length() > 0)
                {
                    if (!BitmapUtils2.isImageCached(AppConfig.getDowngradeImgUrl(),
                            AutoSendOrderActivity.this))
                    {
                        BitmapUtils2.downloadImage(AppConfig.getDowngradeImgUrl(),
                                AutoSendOrderActivity.this);
                    }
                }
                
            }
        }).start();
    }
    
    /**
     * Builds the content of the more menu. Each item first checks for a showing tutorial
     * highlight; if one is up, a tap only closes it and the item's action does not run.
     */
    private View createTooltipView()
    {
        View contentView = LayoutInflater.from(AutoSendOrderActivity.this)
                .inflate(R.layout.custom_tooltip, null);
        View cancelText = contentView
                .findViewById(R.id.title_right_menu_id_first);
        cancelText.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                if (highLight != null && highLight.isShowing())
                {
                    highLight.dismiss();
                }
                else
                {
                    dismissEasyDialog();
                    showCancelDialog();
                    BICountUtil.onEvent(AutoSendOrderActivity.this,
                            getStatPrefix() + "1_MORE_CANCEL", null);
                }
            }
        });
        View contactCustomerText = contentView
                .findViewById(R.id.title_right_menu_id_second);
        contactCustomerText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (highLight != null && highLight.isShowing())
                {
                    highLight.dismiss();
                }
                else
                {
                    dismissEasyDialog();
                    callServiceDialog = new ContactCustomerDialog(
                            AutoSendOrderActivity.this, false);
                    callServiceDialog.show();
                    BICountUtil.onEvent(AutoSendOrderActivity.this,
                            getStatPrefix() + "1_MORE_CALLSER", null);
                }
                
            }
        });
        return contentView;
    }
    
    /**
     * Used by resetOrderState. The dialog is kept after dismissal and rebuilt on the next menu
     * tap.
     */
    private void dismissCallServiceDialog()
    {
        if (callServiceDialog != null && callServiceDialog.isShowing())
        {
            callServiceDialog.dismiss();
        }
    }
    
    /**
     * Starts the car manager and the overlay drawing only if each is not already running, so
     * repeated nearby-car results do not restart them. mapCarManager must be non-null.
     */
    private void startCarOverlay()
    {
        if (!mapCarManager.isRunning())
        {
            mapCarManager.startWork();
        }
        if (!mapOverlayView.isStarted())
        {
            mapOverlayView.startDraw(mapCarManager);
        }
        
    }
    
    private void finishActivity()
    {
        finish();
    }
    
    private void sendResumeMessage()
    {
        taskHandler.sendEmptyMessage(MSG_RESUME_ORDER);
    }
    
    /**
     * Creates a new Timer on each call and cancels any earlier task. The task runs on the timer
     * thread: it counts ticks, calls requestNearDriverTrack directly on every second tick in
     * auto-send mode when not paused, and posts the match-result and push-statistic messages to
     * taskHandler while the order is not stopped. Example: ticks at 0, 5 and 10 s give pollCount
     * 1, 2 and 3, so nearby cars are fetched at 5 s and then every 10 s.
     */
    private void startPolling()
    {
        pollTimer = new Timer();
        
        if (pollTask != null)
        {
            pollTask.cancel();
        }
        pollTask = new TimerTask()
        {
            @Override
            public void run()
            {
                pollCount++;
                if (pollCount % 2 == 0 && isAutoSendService && !isPaused)
                {
                    requestNearDriverTrack();
                }
                
                if (!isOrderStopped)
                {
                    if (isAutoSendService)
                    {
                        taskHandler.sendEmptyMessage(MSG_PUSH_STATISTIC);
                    }
                    taskHandler.sendEmptyMessage(MSG_MATCH_RESULT);
                }
                
            }
        };
        
        // Fixed-delay schedule from the timer; a slow tick delays the following ones instead of
        // overlapping them.
        pollTimer.schedule(pollTask, initialPollDelay, pollIntervalMs);
        
    }
    
    private void dismissFareView()
    {
        if (fareSelectView != null)
        {
            fareSelectView.dismiss();
        }
    }
    
    private void stopCountDown()
    {
        if (countDownView != null)
        {
            countDownView.stop();
        }
    }
    
    private void hidePriceUpLayout()
    {
        if (priceUpLayout != null)
        {
            priceUpLayout.setVisibility(View.GONE);
        }
    }
    
    /**
     * Stops the car animation and the overlay drawing together, then drops the manager, so later
     * nearby-car results skip drawing. A second call does nothing.
     */
    private void releaseMapCarManager()
    {
        if (mapCarManager != null)
        {
            mapCarManager.stopWork();
            mapOverlayView.stopDraw();
            mapCarManager = null;
        }
    }
    
    /**
     * The flag is set first so the poll task stops posting requests. MSG_RESUME_ORDER is queued on
     * taskHandler; when stopOrder runs on the main thread, resetOrderState finishes before the
     * switch to detail mode is handled.
     */
    private void stopOrder()
    {
        isOrderStopped = true;
        sendResumeMessage();
        hideMoreButton();
        resetOrderState();
    }
    
    private void cancelProgressTimer()
    {
        
        if (progressTimer != null)
        {
            
            progressTimer.cancel();
            progressTimer = null;
        }
    }
    
    /**
     * Clears everything the waiting UI started: timers, countdown, progress, tips, fare and price
     * layouts, dialogs, the tutorial highlight and the map's overlays. Each helper checks its own
     * state, so this works in both waiting modes.
     */
    private void resetOrderState()
    {
        cancelPollTimer();
        cancelProgressTimer();
        stopCountDown();
        stopProgress();
        hideTips();
        hidePriceUpLayout();
        dismissCancelDialog();
        dismissFareView();
        dismissCallServiceDialog();
        dismissEasyDialog();
        hideCouponLayout();
        hideHighLight();
        // Run last; after it, baiduMap is null and late route results draw nothing.
        clearBaiduMap();
    }
    
    private void stopProgress()
    {
        if (progressView != null)
        {
            progressView.progressStop();
            progressView.setVisibility(View.INVISIBLE);
        }
    }
    
    /**
     * Views of the call-driver reminder row, filled and shown by the push-statistic result.
     */
    private void bindCallDriverViews()
    {
        callDriverLayout = (LinearLayout) findViewById(R.id.layout_call_driver);
        
        imgCallDriver = (ImageView) findViewById(R.id.img_call_driver);
        
        tvCallDriver = (TextView) findViewById(R.id.tv_call_driver);
        
    }
    
    /**
     * Views of the care-wait prompt. Its two buttons get this activity as click listener in
     * bindWaitClickListeners.
     */
    private void bindWaitViews()
    {
        layoutCareWait = (LinearLayout) findViewById(R.id.layout_care_wait);
        
        layoutCareWaitContent = (LinearLayout) findViewById(R.id.layout_care_wait_ll);
        
        imgCareWait = (ImageView) findViewById(R.id.care_wait_img);
        
        tvCareWait = (TextView) findViewById(R.id.layout_care_wait_tv);
        
        btnCareWaitCancel = (TextView) findViewById(R.id.layout_care_wait_cancel);
        
        btnCareWaitOk = (TextView) findViewById(R.id.layout_care_wait_ok);
        
    }
    
    /**
     * Views of the coupon tip shown from the countdown tick.
     */
    private void bindCompensateViews()
    {
        compensateLayout = (LinearLayout) findViewById(R.id.layout_compensate_customer);
        
        tvCompensateCustomer = (TextView) findViewById(R.id.tv_compensate_customer);
        
        imgCompensateCustomer = (ImageView) findViewById(R.id.img_compensate_customer);
        
        layoutCouponContent = (LinearLayout) findViewById(R.id.layout_coupont_ll);
        
        tvCouponText = (TextView) findViewById(R.id.auto_send_coupon_txt);
        
    }
    
    /**
     * The driver-busy layout that either care-wait button reveals. While it is visible the
     * call-driver text stays hidden.
     */
    private void bindDriverBusyViews()
    {
        driverBusyLayout = (LinearLayout) findViewById(R.id.layout_driver_busy);
        
        driverBusyContentLayout = (LinearLayout) findViewById(R.id.layout_driver_busy_ll);
        
        imgDriverBusy = (ImageView) findViewById(R.id.driver_busy_img);
        
        tvDriverBusy = (TextView) findViewById(R.id.layout_driver_busy_tv);
    }
    
    /**
     * Views of the fare layout. The content layout gets its click listener in setDefaultPriceText.
     */
    private void bindPriceUpViews()
    {
        priceUpLayout = (RelativeLayout) findViewById(R.id.select_price_up_rl);
        priceUpContentLayout = (RelativeLayout) findViewById(R.id.select_price_up_content_rl);
        
        imgPriceUp = (ImageView) findViewById(R.id.select_price_up_img);
        
        tvPriceUp = (TextView) findViewById(R.id.select_price_up_tv);
    }
    
    /**
     * Fetches the coupon and wait-prompt settings and only stores them; the countdown tick and
     * showCancelDialog read them. A failed request leaves autoSendData null, so defaults stay in
     * use. Called only for non-enterprise auto-send orders.
     */
    private void requestAutoSendData()
    {
        if (!CommonUtil2.isNetworkAvailable(this))
        {
            showToast(getResources().getString(R.string.app_withoutnetwork));
            return;
        }
        
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("orderId", String.valueOf(submitOrder.getId()));
        paramsMap.put("version", app.getVersionName());
        paramsMap.put("platform", "Android");
        
        HttpClient.getInstance().postAsync(ApiUrls.couponsRemindUrl,
                paramsMap, AutoSendDataBean.class, new ResultCallback()
                {
                    
                    @Override
                    public void onSuccess(int statusCode, HttpResponse response)
                    {
                        LoadingDialogUtils.dismiss();
                        autoSendData = (AutoSendDataBean) response.getData();
                        
                    }
                    
                    @Override
                    public void onFailure(int statusCode, HttpResponse response)
                    {
                        
                    }
                });
    }
    
    /**
     * Show status 1 makes the fare layout visible, stores fareInfo, seeds maxFare with the current
     * fare and shows the server's fare message. Any other status, a null body or a failed request
     * hides the layout.
     */
    private void requestFareInfo()
    {
        if (!CommonUtil2.isNetworkAvailable(this))
        {
            showToast(getResources().getString(R.string.app_withoutnetwork));
            return;
        }
        
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("orderId", String.valueOf(submitOrder.getId()));
        paramsMap.put("version", FenbeTraApplication.getInstance().getVersionName());
        
        HttpClient.getInstance().postAsync(ApiUrls.fareInfoByOrderUrl,
                paramsMap, FareInfoBean.class, new ResultCallback()
                {
                    
                    @Override
                    public void onFailure(int statusCode, HttpResponse response)
                    {
                        Log.e(TAG, "getFareInfoData, Error");
                        hideFareLayoutOnError();
                        
                    }
                    
                    @Override
                    public void onSuccess(int statusCode, HttpResponse response)
                    {
                        LoadingDialogUtils.dismiss();
                        FareInfoBean fareInfoBean = (FareInfoBean) response.getData();
                        if (fareInfoBean != null)
                        {
                            if (1 == fareInfoBean.getShowStatus())
                            {
                                showPriceUpLayout();
                                fareInfo = fareInfoBean;
                                maxFare = fareInfo.getFare();
                                showFareMessage();
                            }
                            else
                            {
                                hideFareLayoutOnError();
                            }
                            
                        }
                        else
                        {
                            hideFareLayoutOnError();
                            
                        }
                    }
                });
    }
    
    /**
     * Fetches the order's failure details and then opens the no-driver screen in both cases: with
     * the data on success, with null on failure. Without a network it returns at once and shows
     * nothing.
     */
    private void requestSendOrderFailure()
    {
        if (!CommonUtil2.isNetworkAvailable(this))
        {
            return;
        }
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("version", app.getVersionName());
        paramsMap.put("platform", "Android");
        paramsMap.put("orderId", "" + submitOrder.getId());
        LoadingDialogUtils.show(this,
                getString(R.string.loading));
        HttpClient.getInstance().postAsync(ApiUrls.orderFailureMsgUrl,
                paramsMap, SendOrderFailureBean.class, new ResultCallback()
                {
                    
                    @Override
                    public void onFailure(int statusCode, HttpResponse response)
                    {
                        LoadingDialogUtils.dismiss();
                        // The result is dropped once the screen is finishing.
                        if (!isFinishing())
                        {
                            openNoDriverAccept(null);
                        }
                    }
                    
                    @Override
                    public void onSuccess(int statusCode, HttpResponse response)
                    {
                        LoadingDialogUtils.dismiss();
                        SendOrderFailureBean data = (SendOrderFailureBean) response.getData();
                        if (!isFinishing())
                        {
                            openNoDriverAccept(data);
                        }
                        
                    }
                });
    }
    
    /**
     * Sends the order's getShangCheLat/getShangCheLng point and its id, then animates the returned
     * drivers on the map. It is called from the timer thread and from onMapLoaded. Its result is
     * used only with status 1, while the screen is not finishing or paused and the car manager
     * still exists.
     */
    private void requestNearDriverTrack()
    {
        if (!CommonUtil2.isNetworkAvailable(this))
        {
            return;
        }
        
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        
        paramsMap.put("lat", "" + submitOrder.getShangCheLat());
        paramsMap.put("lng", "" + submitOrder.getShangCheLng());
        paramsMap.put("orderId", "" + submitOrder.getId());
        
        ResultCallback getResCb = new ResultCallback()
        {
            @Override
            public void onFailure(int statusCode, HttpResponse response)
            {
                LoadingDialogUtils.dismiss();
                Log.e(TAG, "Error GetNearDriverTrack");
            }
            
            @Override
            public void onSuccess(int statusCode, HttpResponse response)
            {
                Log.e(TAG, "get Success begin");
                LoadingDialogUtils.dismiss();
                
                NearByDriverBean nearDriverBean = (NearByDriverBean) response.getData();
                
                if (nearDriverBean.getStatus() == 1 && !isFinishing())
                {
                    List<NearDriverTrack> nearDriverTrack = nearDriverBean
                            .getNearDriverTrack();
                    if (nearDriverTrack != null && (mapCarManager != null)
                            && !isPaused)
                    {
                        
                        HashMap<String, CarRouteMover> carIdMap = mapCarManager
                                .getCarMap();
                        // 地图尚未加载完毕时不处理
                        if (mapView.getMap().getProjection() == null)
                        {
                            return;
                        }
                        // 开启覆盖物的渲染
                        startCarOverlay();
                        // Entries with an empty track are skipped, so they neither add nor update
                        // a car.
                        for (NearDriverTrack track : nearDriverTrack)
                        {
                            String path = track.getTrack();
                            if (!TextUtils.isEmpty(path))
                            {
                                // A driver id not yet in the manager gets a new mover. A known id
                                // only receives its new track, so its car keeps moving from where
                                // it is.
                                if (!carIdMap.containsKey(track.getDriverId()))
                                {
                                    // A driver whose car type has no stored picture keeps the
                                    // default of true for setStopWhenReached.
                                    boolean isXz = true;
                                    if (carPicMap != null
                                            && carPicMap.get(track
                                                    .getCarTypeId()) != null
                                            && (carPicMap.get(
                                                    track.getCarTypeId()) != null))
                                    {
                                        MapCarPicData data = carPicMap
                                                .get(track.getCarTypeId());
                                        if (data != null)
                                        {
                                            isXz = data.isIsxz();
                                        }
                                    }
                                    
                                    CarRouteMover carMover = new CarRouteMover(
                                            mapView, track.getDriverId(),
                                            track.getCarTypeName(),
                                            track.getDriverName(),
                                            track.getCarTypeId());
                                    
                                    // The server's track is loaded with its points in reverse
                                    // order; see reversePathSegments.
                                    carMover.loadSortedTracks(reversePathSegments(path));
                                    carMover.setCarId(track.getDriverId());
                                    carMover.setStopWhenReached(isXz);
                                    Log.e(TAG, "add car, id = "
                                            + track.getDriverId());
                                    mapCarManager.addCar(carMover);
                                    mapCarManager.executeCar(carMover);
                                }
                                else
                                {
                                    CarRouteMover carMover = carIdMap.get(track
                                            .getDriverId());
                                    
                                    carMover.loadSortedTracks(reversePathSegments(path));
                                }
                            }
                        }
                        // Passes the current list to the manager, which can then drop cars whose
                        // drivers are no longer reported.
                        if (mapCarManager != null)
                        {
                            mapCarManager.retainActiveCars(nearDriverTrack);
                        }
                        
                    }
                    
                }
                Log.e(TAG, "get Success end");
                
            }
        };
        
        // Enterprise orders use their own URL; the callback is the same for both.
        if (isEnterprise)
        {
            HttpClient.getInstance().postAsync(
                    ApiUrls.enterpriseNearDriverTrackUrl, paramsMap,
                    NearByDriverBean.class, getResCb);
        }
        else
        {
            HttpClient.getInstance().postAsync(ApiUrls.nearDriverTrackUrl,
                    paramsMap, NearByDriverBean.class, getResCb);
        }
    }
    
    /**
     * Without a network, cancelOrder still runs and shows the offline toast and the cancel-failure
     * dialog.
     */
    private void cancelOrderRequest()
    {
        // The activity stays open until the cancel succeeds, so the status check and cancel below
        // can still show their dialogs.
        if (!CommonUtil2.isNetworkAvailable(this))
        {
            showToast(getResources().getString(R.string.app_withoutnetwork));
            cancelOrder(false);
            return;
        }
        
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("orderId", String.valueOf(submitOrder.getId()));
        
        HttpClient.getInstance().postAsync(ApiUrls.orderDetailUrl, paramsMap,
                OrderBean.class, new ResultCallback()
                {
                    
                    @Override
                    public void onFailure(int statusCode, HttpResponse response)
                    {
                        cancelOrder(false);
                    }
                    
                    @Override
                    public void onSuccess(int statusCode, HttpResponse response)
                    {
                        LoadingDialogUtils.dismiss();
                        OrderBean orderBean = (OrderBean) response.getData();
                        
                        boolean needConfirm = false;
                        if (orderBean != null)
                        {
                            // Order statuses 2 to 5 need the confirmation dialog. Any other
                            // status, a null body or a failed request cancels at once. Example:
                            // status 3 asks first; status 1 cancels directly.
                            if (orderBean.getStatus() >= 2
                                    && orderBean.getStatus() <= 5)
                            {
                                needConfirm = true;
                            }
                        }
                        
                        if (needConfirm)
                        {
                            showCancelServiceConfirm();
                        }
                        else
                        {
                            cancelOrder(false);
                        }
                    }
                });
    }
    
    /**
     * Maps service types 1 to 6 and 11 to a statistics prefix. Any other type yields an empty
     * prefix, so its events are logged without one.
     */
    private String getStatPrefix()
    {
        String prifex = "";
        switch (submitOrder.getServiceType())
        {
            case 1:
                prifex = "ODET_S1_";
                break;
            case 2:
                prifex = "ODET_S2_";
                break;
            case 3:
                prifex = "ODET_S3_";
                
                break;
            case 4:
                prifex = "ODET_S4_";
                
                break;
            case 5:
                prifex = "ODET_S5_";
                
                break;
            case 6:
                prifex = "ODET_S6_";
                
                break;
            case 11:
                prifex = "ODET_S11_";
                
                break;
            
        }
        
        return prifex;
    }
    
    private int getStatusBarHeight()
    {
        int statusBarHeight;
        try
        {
            // read the status bar height from the internal dimension resource
            Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
            Object dimenObject = dimenClass.newInstance();
            int resourceId = Integer.parseInt(dimenClass.getField("status_bar_height")
                    .get(dimenObject).toString());
            statusBarHeight = appResources.getDimensionPixelSize(resourceId);
        }
        catch (Exception e)
        {
            Log.e(TAG, "get status bar height fail");
            e.printStackTrace();
            // On any reflection failure the height is 0, so the downgrade dialog then fills the
            // whole screen height.
            statusBarHeight = 0;
        }
        return statusBarHeight;
    }
    
    private void hideTips()
    {
        if (tipsLayout != null)
        {
            if (tipsLayout.getVisibility() == View.VISIBLE)
            {
                tipsLayout.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * Unlike the other hide helpers it has no null check. layoutCareWait must already be bound,
     * which happens only in auto-send mode.
     */
    private void hideCareWaitLayout()
    {
        layoutCareWait.setVisibility(View.GONE);
    }
    
    private void hideCouponLayout()
    {
        if (layoutCouponContent != null)
        {
            layoutCouponContent.setVisibility(View.GONE);
        }
        
    }
    
    private void hideFareLayoutOnError()
    {
        if (priceUpLayout != null)
        {
            priceUpLayout.setVisibility(View.GONE);
        }
    }
    
    private void dismissEasyDialog()
    {
        if (easyDialog != null && easyDialog.isShowing())
        {
            easyDialog.dismiss();
        }
    }
    
    private void hideMoreButton()
    {
        rightButton.setVisibility(View.GONE);
        
    }
    
    /**
     * Builds the controller only once, handing it the title-bar buttons, the launch extras, the
     * map stub and view, the car picture map and orderState. Later calls reuse it, so an
     * orderState change made afterwards is not passed in here.
     */
    private void initOrderDetailController()
    {
        if (orderDetailController == null)
        {
            orderDetailController = new OrderDetailActivity();
            orderDetailController.initWithMapView(this, pullRefreshLayout,
                    leftButton, rightButton, middleButton, getIntent().getExtras(),
                    Long.valueOf(orderId), mapStub, mapView, carPicMap, orderState);
        }
    }
    
    /**
     * fareInfo must be set; requestFareInfo calls this right after storing it.
     */
    private void showFareMessage()
    {
        tvPriceUp.setText(fareInfo.getFareMsg());
    }
    
    private void registerDetailReceiver()
    {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ORDER_DETAIL_ACTION);
        registerReceiver(detailReceiver, filter);
    }
    
    /**
     * Plans a driving route from the getShangChe point to the getXiaChe point with the time-first
     * policy. A getXiaCheLat value of 0 or below skips planning. The result arrives in
     * routeResultListener, which draws it.
     */
    private void planDrivingRoute()
    {
        if (submitOrder.getXiaCheLat() > 0)
        {
            routePlanSearch = RoutePlanSearch.newInstance();
            routePlanSearch.setOnGetRoutePlanResultListener(routeResultListener);
            PlanNode stNode = PlanNode.withLocation(new LatLng(submitOrder
                    .getShangCheLat(), submitOrder.getShangCheLng()));
            PlanNode endNode = PlanNode.withLocation(new LatLng(submitOrder
                    .getXiaCheLat(), submitOrder.getXiaCheLng()));
            routePlanSearch.drivingSearch(new DrivingRoutePlanOption()
                    .policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_TIME_FIRST)
                    .from(stNode).to(endNode));
        }
    }
    
    /**
     * Sets the fare label to a fixed default string and makes the whole fare layout open the
     * picker.
     */
    private void setDefaultPriceText()
    {
        priceUpText = "选择加价";
        tvPriceUp.setText(priceUpText);
        
        priceUpContentLayout.setOnClickListener(this);
        
    }
    
    /**
     * Turns minutes into a progress range in seconds and a duration in milliseconds. Example: 2
     * minutes gives max 120 and a total time of 120000 ms.
     */
    private ProgressInfo buildProgressInfo(int minutes)
    {
        ProgressInfo progressInfo = new ProgressInfo();
        progressInfo.setMin(0.0);
        int maxSeconds = minutes * 60;
        progressInfo.setMax(maxSeconds);
        progressInfo.setProgressType(0);
        progressInfo.setProgressOrientation(1);
        progressInfo.setTimeTotal(maxSeconds * 1000);
        return progressInfo;
    }
    
    /**
     * The dialog reports a pick by sending MSG_FARE_SELECT to taskHandler with the fare in arg1.
     */
    private void createFareSelectView()
    {
        fareSelectView = new PriceUpDialog(this, taskHandler, MSG_FARE_SELECT);
        
    }
    
    private void startProgress(int minutes)
    {
        progressView.setVisibility(View.VISIBLE);
        progressView.setProgressInfo(buildProgressInfo(minutes));
        progressView.progressStart();
        
    }
    
    /**
     * Hides the left button and labels the right one with a fixed string. initUI later relabels it
     * in the bookCarRootLayout mode.
     */
    private void initTopBar()
    {
        leftButton.setVisibility(View.GONE);
        leftButton.setText("");
        
        rightButton.setTextColor(getResources().getColor(R.color.gray_color11));
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText("更多");
        rightButton.setOnClickListener(this);
        
        middleButton.setText(getResources()
                .getString(R.string.selectdriver_title));
    }
    
    /**
     * Sends the picked fare. On status 1 it shows the server's toast through toastHandler, updates
     * the fare label and reloads the picker with only the remaining prices. Any other status, a
     * null body or a failed request shows an error toast instead, using the server message when
     * one is given. fareSelectView must exist, which holds because the pick came from it.
     */
    private void submitFareChange(final int newFareOffer)
    {
        if (!CommonUtil2.isNetworkAvailable(this))
        {
            showToast(getResources().getString(R.string.app_withoutnetwork));
            return;
        }
        
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("orderId", String.valueOf(submitOrder.getId()));
        paramsMap.put("fare", "" + newFareOffer);
        paramsMap.put("platform", "Android");
        paramsMap.put("version", FenbeTraApplication.getInstance().getVersionName());
        
        HttpClient.getInstance().postAsync(ApiUrls.changeFareUrl, paramsMap,
                ChangeFareInfoResultBean.class, new ResultCallback()
                {
                    
                    @Override
                    public void onFailure(int statusCode, HttpResponse response)
                    {
                        showFareError(null);
                        Log.e(TAG, "submitChangeFareData, Error.");
                    }
                    
                    @Override
                    public void onSuccess(int statusCode, HttpResponse response)
                    {
                        LoadingDialogUtils.dismiss();
                        ChangeFareInfoResultBean infoBean = (ChangeFareInfoResultBean) response.getData();
                        if (infoBean != null && 1 == infoBean.getStatus())
                        {
                            toastHandler.obtainMessage(1, infoBean.getMsg())
                                    .sendToTarget();
                            tvPriceUp.setText(infoBean.getFareMsg());
                            // keep only the prices that are not below the accepted fare
                            List<Integer> mList = fareSelectView.getPrices();
                            // The last price is read before pruning, so there is a fallback.
                            // Example: prices 5, 10, 15 with accepted fare 20 remove all three,
                            // and the list becomes 15.
                            int n = mList.get(mList.size() - 1);
                            StringBuilder prices = new StringBuilder();
                            int i = 0;
                            while (i < mList.size())
                            {
                                // The comparison is done in double. Example: accepted fare 10.5
                                // removes 5 and 10 and keeps 15, giving "15".
                                if (infoBean.getFare() > Double
                                        .valueOf(mList.get(i).intValue()))
                                {
                                    mList.remove(i);
                                    continue;
                                }
                                prices.append(mList.get(i) + ",");
                                i++;
                            }
                            if (prices.length() > 0)
                            {
                                prices.deleteCharAt(prices.length() - 1);
                            }
                            else
                            {
                                prices.append(n);
                            }
                            // The picker is reloaded from the comma-joined text, the same format
                            // it was first filled from.
                            PriceUpDialog.PriceList priceList = new PriceUpDialog.PriceList();
                            priceList.setText(prices.toString());
                            fareSelectView.loadPrices(priceList);
                        }
                        else
                        {
                            if (infoBean != null)
                            {
                                showFareError(infoBean.getMsg());
                            }
                            else
                            {
                                showFareError(null);
                            }
                        }
                    }
                });
    }
    
    /**
     * Polls the order's match result. A failed request is only logged, and the next tick asks
     * again.
     */
    private void requestMatchResult()
    {
        if (!CommonUtil2.isNetworkAvailable(this))
        {
            showToast(getResources().getString(R.string.app_withoutnetwork));
            return;
        }
        
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("orderId", String.valueOf(submitOrder.getId()));
        paramsMap.put("version", FenbeTraApplication.getInstance().getVersionName());
        paramsMap.put("platform", "Android");
        
        ResultCallback callback = new ResultCallback()
        {
            @Override
            public void onFailure(int statusCode, HttpResponse response)
            {
                Log.e(TAG, "getMatchResultCb, onFailure");
            }
            
            @Override
            public void onSuccess(int statusCode, HttpResponse response)
            {
                MatchResultBean matchResultBean = (MatchResultBean) response.getData();
                if (matchResultBean != null)
                {
                    // Auto-send mode: status 0 or 1 updates the confirmation flag and checks order
                    // status 6; status 2 goes through handleMatchResult.
                    if (isAutoSendService)
                    {
                        if ((0 == matchResultBean.getStatus()
                                || 1 == matchResultBean.getStatus())
                                && !isMatchFinished)
                        {
                            isWaitDriverConfirmShown = 0 == matchResultBean
                                    .getIsShowWaitDriverConfirm() ? false
                                    : true;
                            // Order status 6 stops polling before the failure request, so it is
                            // not repeated by later ticks.
                            if (6 == matchResultBean.getOrderStatus())
                            {
                                cancelPollTimer();
                                handleOrderFailure();
                            }
                            else if (isWaitDriverConfirmShown)
                            {
                                showWaitConfirm(matchResultBean);
                            }
                            
                        }
                        else if (2 == matchResultBean.getStatus())
                        {
                            handleMatchResult(matchResultBean);
                            // orderState is set after handleMatchResult has queued
                            // MSG_RESUME_ORDER. That message sets the same value again when it
                            // runs.
                            if (isBookNow)
                            {
                                orderState = 1;
                            }
                            else
                            {
                                orderState = 2;
                            }
                            
                        }
                    }
                    else
                    {
                        // bookCarRootLayout mode: order status 6 is checked before the match
                        // status.
                        if (6 == matchResultBean.getOrderStatus())
                        {
                            cancelPollTimer();
                            handleOrderFailure();
                        }
                        else if (0 == matchResultBean.getStatus()
                                || 1 == matchResultBean.getStatus())
                        {
                            tvBaochePlanTitle.setText(matchResultBean
                                    .getWaitingTips1());
                            // The second tip is rendered as HTML, while the first is plain text.
                            tvBaochePlanDetail.setText(Html
                                    .fromHtml(matchResultBean.getWaitingTips2()));
                        }
                        else if (2 == matchResultBean.getStatus())
                        {
                            // On status 2 the panel is replaced by the map and info area, the left
                            // button is shown and the arrow animation is cleared. stopOrder then
                            // switches to detail mode.
                            bookCarRootLayout.setVisibility(View.GONE);
                            mapOverlayView.setVisibility(View.VISIBLE);
                            mapView.setVisibility(View.VISIBLE);
                            infoLayout.setVisibility(View.VISIBLE);
                            leftButton.setVisibility(View.VISIBLE);
                            arrowDownImage.clearAnimation();
                            stopOrder();
                            
                        }
                    }
                }
            }
            
        };
        
        // Enterprise orders use their own URL; the callback is the same for both.
        if (isEnterprise)
        {
            HttpClient.getInstance().postAsync(
                    ApiUrls.enterpriseMatchResultUrl, paramsMap,
                    MatchResultBean.class, callback);
        }
        else
        {
            HttpClient.getInstance().postAsync(ApiUrls.matchResultUrl,
                    paramsMap, MatchResultBean.class, callback);
        }
        
    }
    
    /**
     * Sends the order id to the transfer URL. A status 1 reply posts MSG_RESUME_ORDER. Any other
     * reply, a failed request or a missing network posts MSG_MANUAL_FAIL, whose dialog returns
     * early once the screen is finishing.
     */
    private void requestQuickNotice()
    {
        finishActivity();
        
        if (!CommonUtil2.isNetworkAvailable(this))
        {
            taskHandler.sendEmptyMessage(MSG_MANUAL_FAIL);
            
            return;
        }
        
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("orderId", "" + submitOrder.getId());
        
        LoadingDialogUtils.show(this,
                getString(R.string.quick_notice_loading));
        
        HttpClient.getInstance().postAsync(ApiUrls.transferUrl, paramsMap,
                BaseBean.class, new ResultCallback()
                {
                    
                    @Override
                    public void onFailure(int statusCode, HttpResponse response)
                    {
                        LoadingDialogUtils.dismiss();
                        if (!isFinishing())
                        {
                            taskHandler.sendEmptyMessage(MSG_MANUAL_FAIL);
                        }
                    }
                    
                    @Override
                    public void onSuccess(int statusCode, HttpResponse response)
                    {
                        LoadingDialogUtils.dismiss();
                        ShareInfoBean infoBean = (ShareInfoBean) response
                                .getData();
                        
                        // The server's message is toasted before the status is checked, so it
                        // shows in both outcomes.
                        showToast(infoBean.getMsg());
                        
                        if (infoBean.getStatus() == 1)
                        {
                            taskHandler.sendEmptyMessage(MSG_RESUME_ORDER);
                        }
                        else
                        {
                            taskHandler.sendEmptyMessage(MSG_MANUAL_FAIL);
                        }
                    }
                });
        
    }
    
    private void handleOrderFailure()
    {
        requestSendOrderFailure();
    }
    
    /**
     * Runs confirmCareWait on the main thread 20000 ms after the call.
     */
    private void scheduleBookCarTip()
    {
        Runnable callBack = new Runnable()
        {
            
            @Override
            public void run()
            {
                confirmCareWait();
            }
        };
        taskHandler.postDelayed(callBack, 20000);
    }
    
    /**
     * Hides the coupon tip 20000 ms later. The post is not removed if the screen is reset first,
     * so the hide also runs after a reset.
     */
    private void scheduleHideCoupon()
    {
        Runnable callBack = new Runnable()
        {
            
            @Override
            public void run()
            {
                hideCouponLayout();
            }
        };
        taskHandler.postDelayed(callBack, 20000);
    }
    
    /**
     * Fetches the reminder text for the call-driver row and decides whether to show it. The result
     * is ignored when the body is null, and a failed request is ignored too.
     */
    private void requestPushStatistic()
    {
        if (!CommonUtil2.isNetworkAvailable(this))
        {
            showToast(getResources().getString(R.string.app_withoutnetwork));
            return;
        }
        
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("orderId", String.valueOf(submitOrder.getId()));
        
        ResultCallback callback = new ResultCallback()
        {
            
            @Override
            public void onSuccess(int statusCode, HttpResponse response)
            {
                PushStatisticBean data = (PushStatisticBean) response.getData();
                
                if (data != null)
                {
                    boolean isShowTxt = true;
                    // The row stays hidden while the driver-busy or care-wait layout is visible,
                    // so two tips never show at once.
                    if (driverBusyLayout.getVisibility() == View.VISIBLE
                            || layoutCareWait.getVisibility() == View.VISIBLE)
                    {
                        isShowTxt = false;
                    }
                    // When the reminder equals the empty string the row is hidden; otherwise its
                    // text is set now and the visibility is decided below.
                    if (data.getMessageSendRemind().equals(""))
                    {
                        isShowTxt = false;
                        callDriverLayout.setVisibility(View.GONE);
                    }
                    else
                    {
                        showCallDriverRemind(data);
                    }
                    
                    updateCallDriverLayout(isShowTxt);
                }
            }
            
            @Override
            public void onFailure(int statusCode, HttpResponse response)
            {
            }
        };
        if (isEnterprise)
        {
            HttpClient.getInstance().postAsync(
                    ApiUrls.enterprisePushStatisticUrl, paramsMap,
                    PushStatisticBean.class, callback);
        }
        else
        {
            HttpClient.getInstance().postAsync(
                    ApiUrls.matchDriverPushStatisticUrl, paramsMap,
                    PushStatisticBean.class, callback);
        }
        
    }
    
    private void bindWaitClickListeners()
    {
        btnCareWaitCancel.setOnClickListener(this);
        btnCareWaitOk.setOnClickListener(this);
    }
    
    /**
     * Once the map has loaded, it fetches nearby cars at once instead of waiting for the first
     * even poll tick, and it plans the route.
     */
    private void setMapLoadedCallback()
    {
        BaiduMap.OnMapLoadedCallback mapLoadedCallback = new BaiduMap.OnMapLoadedCallback()
        {
            
            @Override
            public void onMapLoaded()
            {
                Log.e(TAG, "onMapLoaded");
                requestNearDriverTrack();
                planDrivingRoute();
            }
        };
        baiduMap.setOnMapLoadedCallback(mapLoadedCallback);
    }
    
    /**
     * Turns off zoom controls and rotate and overlook gestures. It registers the load callback
     * before the camera is set, places a start marker at z-index 9 and centres at zoom 17.5 on
     * startLatLng, which must be set already.
     */
    private void initMap()
    {
        mapView.showZoomControls(false);
        baiduMap = mapView.getMap();
        final UiSettings uiSetting = baiduMap.getUiSettings();
        uiSetting.setRotateGesturesEnabled(false);
        uiSetting.setOverlookingGesturesEnabled(false);
        
        setMapLoadedCallback();
        
        MarkerOptions markerOptions = new MarkerOptions().position(startLatLng)
                .icon(startIcon).zIndex(9).draggable(true);
        startMarker = (Marker) baiduMap.addOverlay(markerOptions);
        MapStatus mapStatus = new MapStatus.Builder().zoom(17.5f)
                .target(startLatLng).build();
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
                .newMapStatus(mapStatus);
        baiduMap.setMapStatus(mapStatusUpdate);
        
    }
    
    /**
     * Shows the tips container only if it is currently GONE. The child tip layouts decide what is
     * inside it.
     */
    private void showTipsLayout()
    {
        if (tipsLayout != null && View.GONE == tipsLayout.getVisibility())
        {
            tipsLayout.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Builds the dialog once and reuses it. The notice text is fixed at build time: the server's
     * non-blank wait prompt if one has arrived, else the default string. dismissCancelDialog sets
     * it to null after closing it, so the next show rebuilds it with the current data.
     */
    private void showCancelDialog()
    {
        if (cancelOrderDialog == null)
        {
            cancelOrderDialog = new CancelOrderDialog(
                    AutoSendOrderActivity.this, AutoSendOrderActivity.this,
                    false);
            String cancelNotice = appResources
                    .getString(R.string.text_cancel_use_carnotice);
            if (autoSendData != null && autoSendData.getWaitPrompt() != null
                    && autoSendData.getWaitPrompt().trim().length() > 0)
            {
                cancelNotice = autoSendData.getWaitPrompt();
            }
            cancelOrderDialog.setNoticeText(cancelNotice);
        }
        cancelOrderDialog.show();
    }
    
    /**
     * Does nothing once the screen is finishing. onConfirm posts MSG_RESUME_ORDER to switch into
     * detail mode; onCancel calls requestQuickNotice again.
     */
    private void showManualFailDialog()
    {
        if (isFinishing())
        {
            return;
        }
        AlertDialogHelper dialogHelper = new AlertDialogHelper()
        {
            @Override
            public void onConfirm()
            {
                taskHandler.sendEmptyMessage(MSG_RESUME_ORDER);
            }
            
            @Override
            public void onCancel()
            {
                requestQuickNotice();
            }
        };
        String message = getResources().getString(
                R.string.selectdriver_notice_manualfail);
        dialogHelper.showTwoButtonDialog(this,
                getResources().getString(R.string.notice), message,
                getResources().getString(R.string.back),
                getResources().getString(R.string.selectdriver_notice_manual));
    }
    
    /**
     * Shown at most once, tracked by TutorialRecorder, and only in auto-send mode outside detail
     * mode. The tip is 200 dp wide, centred horizontally, and placed 238 dp (20 + 40 + 178) above
     * the screen bottom. Example at density 3 on a 1080 px wide screen: x = 540 − 300 = 240 px,
     * and y = height − 714 px.
     */
    private void showFareTutorial()
    {
        isTutorialFareShown = TutorialRecorder
                .isRecorded("TutorialTypeSendOrderFare");
        if (isTutorialFareShown || isOrderDetailMode || !isAutoSendService)
        {
            return;
        }
        highLight = new HighLight(AutoSendOrderActivity.this);
        highLight.setCancelable(false);
        highLight.setStyle(1);
        highLight.setCallbacks(new HighLightListener()
        {
            
            @Override
            public void onLayoutInflated(int layoutId, View inflatedView)
            {
                if (layoutId == R.layout.hl_autosend_change_fare_layout)
                {
                    ImageView doneBtn = (ImageView) inflatedView
                            .findViewById(R.id.hl_i_know_img_close);
                    doneBtn.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            highLight.dismiss();
                        }
                    });
                }
            }
        });
        highLight.addHighLight(priceUpContentLayout,
                R.layout.hl_autosend_change_fare_layout,
                new HighLight.HighLightCallback()
                {
                    @Override
                    public void computePosition(float matrixX, float matrixY,
                            RectF rect, HighLight.HighLightParams params)
                    {
                        int location[] = new int[2];
                        priceUpContentLayout.getLocationOnScreen(location);
                        
                        params.x = CommonUtil2.getScreenWidth(appContext) / 2
                                - CommonUtil2.dpToPx(appContext, 200.0F) / 2;
                        params.y = CommonUtil2.getScreenHeight(appContext)
                                - (CommonUtil2.dpToPx(appContext, 20.0F)
                                        + CommonUtil2.dpToPx(appContext, 40.0F) + CommonUtil2
                                        .dpToPx(appContext, 178.0F));
                    }
                }, true);
        highLight.show();
        
        TutorialRecorder.record(
                AutoSendOrderActivity.this,
                "TutorialTypeSendOrderFare");
    }
    
    /**
     * Shown once per installed app version, because the preference key ends with the version name.
     * The flag is written with commit() before the highlight appears. isTutorialMoreShown first
     * copies the application's online flag. The right button is hidden while the overlay is up.
     * Closing it brings the button back and chains into the fare tutorial when the fare layout is
     * enabled.
     */
    private void showMenuTutorial()
    {
        String KEY = AppConstants.isAppFirstUseKey
                + FenbeTraApplication.getInstance().getVersionName();
        SharedPreferences sharePrefer = getSharedPreferences(
                AppConstants.isAppFirstUseKey, Context.MODE_PRIVATE);
        boolean isShowGuide = sharePrefer.getBoolean(KEY, true);
        
        isTutorialMoreShown = FenbeTraApplication.getInstance().isOnline();
        
        if (!isShowGuide || isOrderDetailMode)
        {
            return;
        }
        sharePrefer.edit().putBoolean(KEY, false).commit();
        rightButton.setVisibility(View.INVISIBLE);
        isTutorialMoreShown = true;
        FenbeTraApplication.getInstance().setOnline(true);
        
        highLight = new HighLight(AutoSendOrderActivity.this);
        highLight.setCancelable(false);
        highLight.setAutoDismiss(false);
        highLight.setCallbacks(new HighLightListener()
        {
            
            @Override
            public void onLayoutInflated(int layoutId, View inflatedView)
            {
                if (layoutId == R.layout.hl_autosend_menu_layout)
                {
                    ImageView doneBtn = (ImageView) inflatedView
                            .findViewById(R.id.hl_i_know_img_close);
                    doneBtn.setOnClickListener(new View.OnClickListener()
                    {
                        
                        @Override
                        public void onClick(View v)
                        {
                            highLight.dismiss();
                            
                            rightButton.setVisibility(View.VISIBLE);
                            if (fareInfo != null
                                    && 1 == fareInfo.getShowStatus())
                            {
                                showFareTutorial();
                            }
                        }
                    });
                }
            }
        });
        
        highLight.addHighLight(rightButton,
                R.layout.hl_autosend_menu_layout,
                new HighLight.HighLightCallback()
                {
                    
                    @Override
                    public void computePosition(float matrixX, float matrixY,
                            RectF rect, HighLight.HighLightParams params)
                    {
                        int location[] = new int[2];
                        rightButton.getLocationOnScreen(location);
                        int w = rightButton.getMeasuredWidth();
                        int h = rightButton.getMeasuredHeight();
                        // The highlight rectangle is the right button's on-screen bounds, and the
                        // tip is placed at the left edge just below it.
                        rect.set(location[0], location[1], location[0] + w,
                                location[1] + h);
                        
                        params.x = 0.0F;
                        params.y = rect.top + rect.height();
                    }
                }, false);
        
        highLight.show();
        
        TutorialRecorder.record(AutoSendOrderActivity.this,
                "TutorialTypeSendOrderMore");
        
    }
    
    /**
     * Used by resetOrderState. Dismissing only when showing lets it be called at any time.
     */
    private void hideHighLight()
    {
        if (highLight != null && highLight.isShowing())
        {
            highLight.dismiss();
        }
    }
    
    private void showPriceUpLayout()
    {
        if (priceUpLayout != null)
        {
            priceUpLayout.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Same UI result as confirmCareWait; only the logged flag differs.
     */
    private void cancelCareWait()
    {
        hideCareWaitLayout();
        driverBusyLayout.setVisibility(View.VISIBLE);
        logTipsClose(false);
    }
    
    /**
     * Shown when the order status is already 2 to 5. onConfirm cancels the order; onCancel posts
     * MSG_RESUME_ORDER and switches into detail mode.
     */
    private void showCancelServiceConfirm()
    {
        new AlertDialogHelper()
        {
            @Override
            public void onConfirm()
            {
                cancelOrder(false);
            }
            
            @Override
            public void onCancel()
            {
                sendResumeMessage();
            }
        }.showTwoButtonDialog(
                AutoSendOrderActivity.this,
                getResources()
                        .getString(
                                R.string.selectdriver_txt_cancelservicetitle),
                getResources().getString(
                        R.string.selectdriver_notice_math_successed),
                getResources()
                        .getString(
                                R.string.selectdriver_txt_cancelservice_cancel),
                getResources().getString(R.string.dialog_select_detail));
    }
    
    /**
     * Removes all overlays, then sets baiduMap to null so the route callback and a second call
     * skip it.
     */
    private void clearBaiduMap()
    {
        if (baiduMap != null)
        {
            baiduMap.clear();
            baiduMap = null;
        }
    }
    
    /**
     * The first call builds the menu anchored to the right button and shows it. Later calls toggle
     * the same dialog. A touch outside closes a showing tutorial highlight and returns true only
     * in that case.
     */
    private void toggleMoreDialog()
    {
        if (easyDialog == null)
        {
            easyDialog = new EasyDialog(AutoSendOrderActivity.this);
            
            easyDialog
                    .setLayout(createTooltipView())
                    .setBackgroundColor(getResources().getColor(R.color.white))
                    .setLocationByAttachedView(rightButton)
                    .setGravity(1).setAnimationAlphaShow(300, 0.0F, 1.0F).setAnimationAlphaDismiss(300, 1.0F, 0.0F)
                    .setTouchOutsideDismiss(true).setMatchParent(false)
                    .setOnTouchOutsideListener(new EasyDialog.OnTouchOutsideListener()
                    {
                        @Override
                        public boolean onTouchOutside()
                        {
                            if (highLight != null && highLight.isShowing())
                            {
                                highLight.dismiss();
                                return true;
                            }
                            return false;
                        }
                    }).setMarginLeftAndRight(10, 10)
                    .setOutsideColor(getResources()
                            .getColor(R.color.outside_color_gray)).show();
            
            easyDialog.setOnEasyDialogShow(new EasyDialog.OnEasyDialogShow()
            {
                @Override
                public void onShow(View dialogView)
                {
                }
            });
        }
        else
        {
            if (easyDialog.isShowing())
            {
                easyDialog.dismiss();
                
            }
            else
            {
                easyDialog.show();
                
            }
        }
    }
    
    /**
     * The field is set to null only when the dialog was showing. A dialog that is built but hidden
     * is kept and reused with its old notice text.
     */
    private void dismissCancelDialog()
    {
        if (cancelOrderDialog != null && cancelOrderDialog.isShowing())
        {
            cancelOrderDialog.dismiss();
            cancelOrderDialog = null;
        }
    }
    
    /**
     * Fades the arrow from full to 0.1 alpha while moving it down by its own height, each over one
     * second. The animation repeats without end until the status 2 result clears it.
     */
    private void startArrowAnimation()
    {
        arrowAnimation = new AnimationSet(true);
        AlphaAnimation itemTranAlpha = new AlphaAnimation(1.0f, 0.1f);
        itemTranAlpha.setDuration(1000);
        itemTranAlpha.setRepeatCount(Animation.INFINITE);
        arrowAnimation.addAnimation(itemTranAlpha);
        
        TranslateAnimation itemTranFly = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1f);
        itemTranFly.setDuration(1000);
        itemTranFly.setRepeatCount(Animation.INFINITE);
        arrowAnimation.addAnimation(itemTranFly);
        
        arrowAnimation.setStartOffset(10);
        arrowAnimation.setRepeatCount(Animation.INFINITE);
        arrowAnimation.setRepeatMode(Animation.RESTART);
        
        arrowDownImage.startAnimation(arrowAnimation);
        
    }
    
    /**
     * Loads a map icon from a file path; loadIntentData uses it for the cached car image.
     */
    public BitmapDescriptor loadCarIcon(String imageFileName)
    {
        return BitmapDescriptorFactory
                .fromPath(imageFileName);
    }
    
    /**
     * Returns whatever BitmapFactory.decodeFile gives, which is null when the file cannot be
     * decoded.
     */
    public Bitmap decodeBitmap(String imageFileName)
    {
        return BitmapFactory.decodeFile(imageFileName);
    }
    
    public void dismissDowngradeDialog()
    {
        if (downgradeDialog != null && downgradeDialog.isShowing())
        {
            downgradeDialog.dismiss();
        }
    }
    
    public void onPauseMap()
    {
        if (mapView != null)
        {
            mapView.onPause();
        }
    }
    
    public void onResumeMap()
    {
        if (mapView != null)
        {
            mapView.onResume();
        }
    }
    
    /**
     * Only the auto-send map layout outside detail mode shows the overlay surface, so only there
     * is it hidden on pause and shown on resume.
     */
    public void hideMapSurface()
    {
        if (mapOverlayView != null && isAutoSendService && !isOrderDetailMode)
        {
            mapOverlayView.setVisibility(View.GONE);
        }
    }
    
    public void showMapSurface()
    {
        if (mapOverlayView != null && isAutoSendService && !isOrderDetailMode)
        {
            mapOverlayView.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Does nothing once the screen is finishing. onConfirm finishes the screen. onCancel tries
     * cancelling again, with remake set for service type 2 and without it for other types.
     */
    private void handleCancelFailure(final boolean remakeOrder)
    {
        if (isFinishing())
        {
            return;
        }
        AlertDialogHelper dialogHelper = new AlertDialogHelper()
        {
            @Override
            public void onConfirm()
            {
                if (submitOrder.getServiceType() == 2 && !remakeOrder)
                {
                    finishActivity();
                }
                finish();
            }
            
            @Override
            public void onCancel()
            {
                if (submitOrder.getServiceType() == 2)
                {
                    cancelOrder(true);
                }
                else
                {
                    cancelOrder(false);
                }
            }
        };
        String cancelText = getResources().getString(
                R.string.selectdriver_txt_cancelservice_cancel);
        dialogHelper.showTwoButtonDialog(this,
                getResources().getString(R.string.notice), "取消订单失败",
                getResources().getString(R.string.back), cancelText);
    }
    
    /**
     * tipsLayout is used without a null check, so this is for auto-send mode only.
     */
    private void updateCallDriverLayout(boolean isShowTxt)
    {
        if (isShowTxt)
        {
            if (View.GONE == tipsLayout.getVisibility())
            {
                tipsLayout.setVisibility(View.VISIBLE);
            }
            callDriverLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            callDriverLayout.setVisibility(View.GONE);
        }
    }
    
    /**
     * Stores the remake choice, then cancels. Without a network it toasts and opens the failure
     * dialog. A reply with status 1 refreshes the main screen, toasts unless remaking, stops
     * polling and the countdown, finishes and asks for one location fix with what 1048, which
     * taskHandler forwards to the location service. Any other status or a failed request opens the
     * failure dialog.
     */
    public void cancelOrder(final boolean remakeOrder)
    {
        isRemakeRequested = remakeOrder;
        if (!CommonUtil2.isNetworkAvailable(this))
        {
            showToast(getString(R.string.app_withoutnetwork));
            handleCancelFailure(remakeOrder);
            return;
        }
        
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("orderId", String.valueOf(submitOrder.getId()));
        
        LoadingDialogUtils.show(this, getResources().getString(
                R.string.cartype_notice_cancel));
        
        ResultCallback callback = new ResultCallback()
        {
            @Override
            public void onFailure(int statusCode, HttpResponse response)
            {
                LoadingDialogUtils.dismiss();
                if (!isFinishing())
                {
                    handleCancelFailure(remakeOrder);
                }
            }
            
            @Override
            public void onSuccess(int statusCode, HttpResponse response)
            {
                LoadingDialogUtils.dismiss();
                BaseBean bean = (BaseBean) response.getData();
                if (bean.getStatus() == 1)
                {
                    sendBroadcast(new Intent("action_main_refresh_user"));
                    
                    if (!remakeOrder)
                    {
                        showToast(getResources()
                                .getString(
                                        R.string.selectdriver_notice_cancelsuccess));
                        finish();
                    }
                    
                    cancelPollTimer();
                    
                    if (countDownView != null)
                    {
                        countDownView.stop();
                    }
                    
                    finish();
                    LocationUtil.startLocation(AutoSendOrderActivity.this,
                            taskHandler, 1048);
                    
                }
                else
                {
                    handleCancelFailure(remakeOrder);
                }
                
            }
        };
        
        HttpClient.getInstance().postAsync(ApiUrls.cancelOrderUrl, paramsMap,
                BaseBean.class, callback);
        
    }
    
    /**
     * Reverses the order of the semicolon-separated points and joins them again. Example: "a;b;c"
     * becomes "c;b;a". split drops trailing empty parts, so "a;b;" becomes "b;a".
     */
    private String reversePathSegments(String path){
    	String[] pathSegmentsArray = path.split(";");
    	StringBuilder reversePaths = new StringBuilder();
    	for(int i=pathSegmentsArray.length-1; i >= 0; i--){
    		reversePaths.append(pathSegmentsArray[i]+";");
    	}
    	reversePaths.deleteCharAt(reversePaths.length()-1);
    	
    	return reversePaths.toString();
    }
    
    
    /**
     * Reads the launch extras. Order-detail mode needs the extras flag, then takes the order id
     * and builds the controller. Otherwise the screen is kept on, the order data is loaded, coupon
     * and fare info are requested for non-enterprise auto-send orders, and initUI builds the
     * waiting UI. isAutoSendService stays false when the intent has no extras.
     */
    private void parseIntentAndInit(Bundle savedInstanceState)
    {
        final Bundle bundle = getIntent().getExtras();
        
        isEnterprise = getIntent().getBooleanExtra("isEnt", false);
        submitOrder = (SubmitOrderBean) getIntent().getSerializableExtra(
                "order");
        offAddressBean = (SelectAddressBean) getIntent().getSerializableExtra(
                "offAddressBean");
        // The key spelling onAddessBean is also used when forwarding in openNoDriverAccept, so
        // both places must change together.
        onAddressBean = (SelectAddressBean) getIntent().getSerializableExtra(
                "onAddessBean");
        
        if (bundle != null)
        {
            isOrderDetailMode = bundle.getBoolean(
                    ActivityHelper.EXTRA_GO_ORDER_DETAIL, false);
            if (submitOrder != null && 2 == submitOrder.getServiceType())
            {
                isAutoSendService = true;
            }
            
        }
        if (isOrderDetailMode)
        {
            orderId = bundle.getLong(ActivityHelper.EXTRA_ORDER_ID);
            pullRefreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame);
            initOrderDetailController();
        }
        else
        {
            // Keeps the screen on only while waiting for a match.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            loadIntentData(savedInstanceState);
            
            if (isAutoSendService && !isEnterprise)
            {
                requestAutoSendData();
                requestFareInfo();
            }
            initUI();
        }
    }
    
    private void logTipsClose(boolean isTips)
    {
        if (isTips)
        {
            Log.e(TAG, "Submit a ok flag, then close the tips");
        }
        else
        {
            Log.e(TAG, "Submit a cancel flag, then close the tips");
        }
        
    }
    
    /**
     * A blank or null message falls back to the generic fare-change failure string.
     */
    private void showFareError(String msg)
    {
        if (!TextUtils.isEmpty(msg))
        {
            showToast(msg);
        }
        else
        {
            showToast(appResources
                    .getString(R.string.change_fare_failure_msg));
        }
        
    }
    
    /**
     * submitOrder must be present, since its id and getShangChe coordinates are read at once. The
     * car manager is created here, so only the waiting modes have one. The saved state is kept for
     * openNoDriverAccept. Any error while checking the cached icon keeps the default icon.
     */
    private void loadIntentData(Bundle savedInstanceState)
    {
        submitOrder = (SubmitOrderBean) getIntent().getSerializableExtra(
                "order");
        
        isBookNow = getIntent().getBooleanExtra("isBookNow", false);
        orderId = submitOrder.getId();
        startLatLng = new LatLng(submitOrder.getShangCheLat(),
                submitOrder.getShangCheLng());
        mapCarManager = new CarManager();
        this.savedInstanceState = savedInstanceState;
        // use a locally stored car icon when one exists
        try
        {
            String imagePath = CommonUtil2.getCacheDir(appContext)
                    + "/car.png";
            File imageFile = new File(imagePath);
            if (imageFile.exists())
            {
                carIcon = loadCarIcon(imagePath);
            }
        }
        catch (Exception ex)
        {
            
        }
        
    }
    
    /**
     * Only sets the text; updateCallDriverLayout decides whether the row is shown.
     */
    private void showCallDriverRemind(PushStatisticBean data)
    {
        tvCallDriver.setText(data.getMessageSendRemind());
        
    }
    
    /**
     * The overlay gets carPicMap by reference, so pictures that arrive later are visible to it
     * without another call.
     */
    private void bindMapViews(ViewStub mapViewStub)
    {
        mapOverlayView = (MapOverLayViewSurfaceView) findViewById(R.id.order_detail_map_overlay_view);
        // 设置车型图标的map
        mapOverlayView.setCarPicMap(carPicMap);
        mapView = (MapView) findViewById(R.id.order_detail_mapview);
        
    }
    
    /**
     * Only sets the text of the care-wait prompt; it does not change the prompt's visibility.
     */
    private void showWaitConfirm(MatchResultBean data)
    {
        tvCareWait.setText(data.getWaitDriverConfirmMessage());
    }
    
    /**
     * Like the menu tutorial, but anchored to the given view and recorded through
     * TutorialRecorder, and it does nothing once recorded. The tip starts 200 dp (250 − 50) left
     * of the view. Example at density 2: a view at left 900 px gives x = 900 − 500 + 100 = 500 px.
     */
    private void showMoreTutorial(final View v)
    {
        isTutorialMoreShown = TutorialRecorder
                .isRecorded("TutorialTypeSendOrderMore");
        if (isTutorialMoreShown || isOrderDetailMode || !isAutoSendService)
        {
            return;
        }
        isTutorialMoreShown = true;
        highLight = new HighLight(AutoSendOrderActivity.this);
        highLight.setCancelable(false);
        highLight.setCallbacks(new HighLightListener()
        {
            
            @Override
            public void onLayoutInflated(int layoutId, View inflatedView)
            {
                if (layoutId == R.layout.hl_autosend_menu_layout)
                {
                    ImageView doneBtn = (ImageView) inflatedView
                            .findViewById(R.id.hl_i_know_img_close);
                    doneBtn.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            highLight.dismiss();
                        }
                    });
                }
            }
        });
        highLight.addHighLight(v, R.layout.hl_autosend_menu_layout,
                new HighLight.HighLightCallback()
                {
                    
                    @Override
                    public void computePosition(float matrixX, float matrixY,
                            RectF rect, HighLight.HighLightParams params)
                    {
                        int location[] = new int[2];
                        v.getLocationOnScreen(location);
                        int w = v.getMeasuredWidth();
                        int h = v.getMeasuredHeight();
                        rect.set(location[0], location[1], location[0] + w,
                                location[1] + h);
                        
                        params.x = rect.left
                                - CommonUtil2.dpToPx(appContext, 250.0F) + CommonUtil2
                                .dpToPx(appContext, 50.0F);
                        params.y = rect.top + rect.height();
                    }
                }, false);
        highLight.show();
        
        TutorialRecorder.record(
                AutoSendOrderActivity.this,
                "TutorialTypeSendOrderMore");
    }
    
    /**
     * Shows the downgrade image full-width and screen height minus the status bar. Example: 1920
     * px height with a 72 px status bar gives 1848 px. The content view is set after show(),
     * because showing an AlertDialog installs its own layout. The dialog stays up while stopOrder
     * switches the screen to detail mode.
     */
    private void showDowngradeDialog(MatchResultBean matchResultBean, Bitmap downgradeBitmap)
    {
        LinearLayout contentLayout = (LinearLayout) LayoutInflater.from(appContext)
                .inflate(R.layout.downgrade_popup_window, null);
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        ImageView downgradeImage = (ImageView) contentLayout
                .findViewById(R.id.downgrade_img);
        downgradeImage.setImageBitmap(downgradeBitmap);
        downgradeDialog = new AlertDialog.Builder(this).create();
        downgradeDialog.setCancelable(true);
        downgradeDialog.setCanceledOnTouchOutside(false);
        downgradeDialog.getWindow().setWindowAnimations(R.style.main_menu_animstyle);
        downgradeDialog.show();
        downgradeDialog.getWindow().setContentView(contentLayout);
        WindowManager.LayoutParams attributes = downgradeDialog.getWindow().getAttributes();
        int height = CommonUtil2.getScreenHeight(appContext) - getStatusBarHeight();
        attributes.width = CommonUtil2.getScreenWidth(appContext);
        attributes.height = height;
        Log.e("jdoe", "width = " + attributes.width + ", height = " + attributes.height);
        downgradeDialog.getWindow().setAttributes(attributes);
        downgradeImage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                downgradeDialog.dismiss();
            }
        });
        isDowngradeShown = true;
        stopOrder();
    }
    
    /**
     * Builds the controller instance once. It then also starts NoDriverAcceptActivity with the
     * failure data and the order and address beans, and finishes this screen. data may be null
     * when the failure request failed.
     */
    private void openNoDriverAccept(SendOrderFailureBean data)
    {
        if (noDriverActivity == null)
        {
            noDriverActivity = new NoDriverAcceptActivity();
            noDriverActivity.setupActivity(this, pullRefreshLayout,
                    leftButton, rightButton, middleButton, savedInstanceState,
                    Long.valueOf(orderId), mapStub, mapView, carPicMap, orderState);
        }
        Intent infoData = new Intent(AutoSendOrderActivity.this,
                NoDriverAcceptActivity.class);
        infoData.putExtra("SendOrderFailureBean", data);
        infoData.putExtra("orderId", orderId);
        infoData.putExtra("SubmitOrderBean", submitOrder);
        infoData.putExtra("offAddressBean", offAddressBean);
        infoData.putExtra("onAddessBean", onAddressBean);
        
        startActivity(infoData);
        finish();
    }
    
    /**
     * Both paths end in stopOrder. The downgrade dialog is used only when the order is flagged as
     * downgraded, has not been shown yet, and the image is already in the cache from
     * loadCarPictures. Otherwise the order stops directly.
     */
    private void handleMatchResult(MatchResultBean matchResultBean)
    {
        Bitmap downgradeBitmap = null;
        if (1 == matchResultBean.getIsDowngradeOrder() && !isDowngradeShown)
        {
            downgradeBitmap = BitmapUtils2.getCachedBitmap(AppConfig.getDowngradeImgUrl(), this);
        }
        
        if (downgradeBitmap == null)
        {
            stopOrder();
        }
        else
        {
            showDowngradeDialog(matchResultBean, downgradeBitmap);
        }
    }
    
    /**
     * The body is empty, so back in detail mode with orderState 0 is consumed without any effect.
     */
    private void onBackKey()
    {
    }
    
    /**
     * Route overlay that draws startIcon and endIcon at the ends of the planned driving route.
     */
    private class RouteLineOverlay extends RouteOverlayBase
    {
        
        public RouteLineOverlay(BaiduMap baiduMap)
        {
            super(baiduMap);
        }
        
        @Override
        public BitmapDescriptor getStartIcon()
        {
            return startIcon;
        }
        
        @Override
        public BitmapDescriptor getEndIcon()
        {
            return endIcon;
        }
    }
    
}
