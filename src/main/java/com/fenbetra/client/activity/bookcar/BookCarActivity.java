/*
 * Runs the booking screen: the user drags a map to set a pickup point, picks a drop-off in another
 * screen, sees a fare estimate for each car type and submits the order. onCreate reads the account
 * type, initView binds views, geocoders and layout-size listeners, and initData loads the saved
 * city, the order from the Intent and the passenger, then starts ProductLoadTask to read car types
 * from the local database. When a map drag finishes, the centre is reverse-geocoded into
 * startAddress and a timer polls nearby drivers, which are animated on a surface overlay. Network
 * and loader results come back as numbered messages on the handler (506 default car types, 508 and
 * 509 estimate outcome, 1048 location after ordering), which move the screen into estimate state.
 * The flags isInOrderState, isMoreExpanded, ignoreMapMove and isAddressJustChanged tie the
 * animations to the map callbacks and decide which map moves count as user drags.
 */
package com.fenbetra.client.activity.bookcar;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.TitleBarActivity;
import com.fenbetra.client.activity.account.ChangeAccountActivity;
import com.fenbetra.client.activity.account.NotEnoughMoneyActivity;
import com.fenbetra.client.activity.bookcar.util.EstimateDetail;
import com.fenbetra.client.activity.bookcar.util.PlaceOrderUtil;
import com.fenbetra.client.activity.common.ActivityHelper;
import com.fenbetra.client.activity.common.SelectGetOffPositionActivity;
import com.fenbetra.client.activity.common.SelectGetOnPositionActivity;
import com.fenbetra.client.activity.decide.AutoSendOrderActivity;
import com.fenbetra.client.activity.decide.CarManager;
import com.fenbetra.client.activity.decide.CarRouteMover;
import com.fenbetra.client.activity.dialog.RemarkDialog;
import com.fenbetra.client.activity.fragement.OrderListActivity;
import com.fenbetra.client.activity.login.RegAndLog;
import com.fenbetra.client.adapter.CarTypeAdapter;
import com.fenbetra.client.app.AppConfig;
import com.fenbetra.client.bean.AddressBean;
import com.fenbetra.client.bean.EstimateResultFeeBean;
import com.fenbetra.client.bean.EstimatesData;
import com.fenbetra.client.bean.NearByDriverBean;
import com.fenbetra.client.bean.OrderDefaultCarTypesBean;
import com.fenbetra.client.bean.OrderInfoParams;
import com.fenbetra.client.bean.OrderResultBean;
import com.fenbetra.client.bean.Passenger;
import com.fenbetra.client.bean.SelectAddressBean;
import com.fenbetra.client.bean.SpecialCustomCarImgBean;
import com.fenbetra.client.bean.SubmitOrderBean;
import com.fenbetra.client.bean.data.MapCarPicData;
import com.fenbetra.client.bean.data.NearDriverTrack;
import com.fenbetra.client.bean.data.UserData;
import com.fenbetra.client.bean.systemdata.CarType;
import com.fenbetra.client.bean.systemdata.CityCarTypes;
import com.fenbetra.client.bean.systemdata.Citys;
import com.fenbetra.client.bean.systemdata.ProductServerBean;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.base.api.AppConstants;
import com.fenbetra.client.map.overlay.RouteOverlayBase;
import com.fenbetra.client.utils.BitmapUtils2;
import com.fenbetra.client.utils.BICountUtil;
import com.fenbetra.client.utils.ClickGuardUtils;
import com.fenbetra.client.utils.CommonUtil2;
import com.fenbetra.client.base.api.DateUtils;
import com.fenbetra.client.utils.LoadingDialogUtils;
import com.fenbetra.client.utils.LocationUtil;
import com.fenbetra.client.utils.SysDataLoader;
import com.fenbetra.client.utils.TutorialRecorder;
import com.fenbetra.client.view.AddressView;
import com.fenbetra.client.view.MyHorizontalScrollView;
import com.fenbetra.client.view.PriceUpDialog;
import com.fenbetra.client.view.hilight.HighLight;
import com.fenbetra.client.view.hilight.listener.HighLightListener;
import com.fenbetra.client.widget.MapOverLayViewSurfaceView;
import com.umeng.analytics.MobclickAgent;

import app.http.HttpClient;
import app.http.HttpResponse;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.litepal.crud.DataSupport;

public class BookCarActivity extends TitleBarActivity implements OnGetGeoCoderResultListener {

    //last successful reverse geocode result of the map center
    private static ReverseGeoCodeResult lastReverseGeoResult;

    /**
     * Several of these layouts are moved by translationY in showEstimateState, expandMorePanel and
     * hideEstimatePanel, so their offsets depend on the heights measured in initView.
     */
    protected LinearLayout addressLayout, mainInfoLayout, estimateContainer, hasCarLayout, noCarLayout,
            priceSuccessLayout, priceFailLayout, priceLayout, estimateLayoutWithLine,
            estimateLayout, fareLayout, contactTempLayout, contactLayout, bzLayout;

    protected RelativeLayout bookCarMainLayout; //This is the main view

    protected MapView mapView;// baidu map

    protected BaiduMap baiduMap;

    /**
     * The adapter is set again after every item click so the scroll view redraws the new
     * selection.
     */
    protected MyHorizontalScrollView carTypeScroll; //car type hor scroll view

    protected AddressView getOnAddressView, getOffAddressView;

    protected TextView estimateTotalText, addMorePriceText, submitText,
            locationInfoText, estimateTipText, estimateBzText;

    private TextView fareText;

    private TextView contactText;

    protected ImageView nowLocationImg, backLocationImg, showMoreImg;

    protected Dialog tipDialog, cancelDialog, noticeDialog;

    protected TextView dialogMsgText, dialogContentText, noticeMsgText, noticeContentText;

    protected PriceUpDialog bookingPanel;

    protected PriceUpDialog.PriceList priceList;

    private CarTypeAdapter carTypeAdapter;

    //For first user, a tutorial is shown on show_more_img.
    private HighLight highLight;

    /**
     * Fallback point the map returns to when the user dismisses a city dialog; set from the saved
     * address or city centre in initData, from the location listener, and from a geocode whose
     * city matches the saved one.
     */
    private LatLng currentLatLng = null;

    /**
     * -1 means no switch is pending; showCancelDialogWithButton always stores -1, and the confirm
     * button in showCancelDialog only calls checkCityOpen for other values.
     */
    protected long pendingCityId = -1L; //city id waiting for the user to confirm the city switch

    /**
     * Car type ids as strings, parsed from the comma-separated limit in message 506; account types
     * 1 and 2 only list types found here, and a status 7 submit reply removes ids from it.
     */
    protected List<String> limitedCarTypes = new ArrayList<>();

    /**
     * Message code PriceUpDialog is given, so a chosen fare comes back as case 11 with the fare in
     * arg1.
     */
    private final int priceMessageWhat = 11;
    /**
     * Code for the system-data result posted through SysDataLoader from onGetReverseGeoCodeResult;
     * arg1 == 0 means success.
     */
    private final int sysDataMessageWhat = 12;
    /**
     * A zero delay makes the first driver poll run right after the timer is scheduled.
     */
    private final int timerDelay = 0;
    /**
     * Driver positions are polled every 10000 ms, that is every 10 seconds.
     */
    private final int refreshIntervalMs = 10000;

    /**
     * Set when the code itself moves the map, so the next finished status change is swallowed
     * instead of being treated as a user drag and geocoded again.
     */
    protected boolean ignoreMapMove = false;
    protected boolean addressLoaded = false;
    /**
     * Re-entry guard for submitOrder; it is cleared when validation fails and in finishSubmit
     * after either HTTP outcome.
     */
    protected boolean submitting = false;
    protected boolean isEstimating = false;

    // A flag for check user is enterprise or not.
    protected boolean isAccountType1 = false;
    /**
     * Both come from the last login type (1 or 2), so at most one is true; they are read again on
     * the account-change broadcast and choose enterprise URLs, origin "15" and blue styling.
     */
    protected boolean isAccountType2 = false;

    //A simple flag for send BI about "OrderEstimateSuccess"
    protected boolean estimateSuccessLogged = false;

    /**
     * In estimate state the first finished map move re-centres the map once; this flag stops later
     * moves from doing it again until searchDrivingRoute or hideEstimateState clears it.
     */
    protected boolean isLocationReporting = false;

    //after call onGetReverseGeoCodeResult, will set startAddress
    protected AddressBean startAddress, cityCenterAddress;
    protected Passenger passenger;

    /**
     * Latest estimate from case 508; applyEstimates and bindEstimateDetails read its entries, the
     * price click opens its details, and submitOrder sends its flow id or -1 when none exists.
     */
    protected EstimateResultFeeBean estimateResult;

    /**
     * Order being composed, taken from the "order" Intent extra or created for the saved city;
     * slot 1 of setAddressToData holds the pickup and slot 2 the drop-off, and its service type
     * drives car type loading and event names.
     */
    protected SubmitOrderBean submitOrder;

    /**
     * Single list created in initData and changed in place by loadCarTypes, selectDefaultCarTypes
     * and applyEstimates; showCarTypes hands this same list to the adapter.
     */
    protected List<CityCarTypes> carTypeList;

    private UiSettings uiSettings;
    protected OrderDefaultCarTypesBean defaultCarTypesBean;

    /**
     * Car type whose price and fare are shown and sent; it is set by the defaults, by item clicks
     * and by the enterprise filter in applyEstimates.
     */
    protected CityCarTypes selectedCarType;

    /**
     * Filled after a successful submit and sent, with the coordinates, to the location service in
     * case 1048.
     */
    protected long orderId;

    protected int themeColor;

    protected SelectAddressBean getOnAddress;
    protected SelectAddressBean getOffAddress;

    //for costume map and start&end point layer
    protected BookCarRouteOverlay routeOverlay;
    /**
     * Results of startGeoCoder go to this activity's onGetReverseGeoCodeResult, which also runs
     * the city checks; endGeoCoder's listener only fills the address or shows the failure text.
     */
    protected GeoCoder startGeoCoder = null;
    protected GeoCoder endGeoCoder = null;

    /**
     * Zoom used after leaving estimate state and after a city switch, while drags keep the user's
     * zoom in zoomLevel.
     */
    protected int defaultZoom = 19;

    /**
     * Sizes captured by the layout listeners in initView; they stay 0 until the first layout pass,
     * so animation targets computed earlier use zeros.
     */
    int addressLayoutWidthTemp = 0;
    int addressLayoutHeight = 0;
    int mainHeight = 0;
    int estimateHeight = 0;
    int hasCarHeight = 0;
    int contactHeight = 0;
    int submitHeight = 0;
    int showMoreHeight = 0;
    int mainTop = 0;

    private String TAG = BookCarActivity.class.getSimpleName();
    /**
     * Toggled by the show-more click; onBackAction collapses the panel first while it is true.
     */
    private boolean isMoreExpanded = false;
    private int spareCounter = 0;

    //The flag of isInOrderState is true, means this page is onOrderState
    private boolean isInOrderState = false;
    /**
     * Set after a pickup comes back from the picker, so the next finished map move re-centres on
     * startAddress instead of geocoding; cleared at the end of that callback.
     */
    private boolean isAddressJustChanged = false;
    /**
     * Once true, showEstimateState moves its target down by one submit height to leave room for
     * the expanded panel.
     */
    private boolean isMoreClicked = false;

    /**
     * Lets the slide in case 508 for an empty car list run only for the first successful estimate.
     */
    private boolean isFirstEstimate = true;
    /**
     * Becomes true when the selected type has a fare price or any type has fare info;
     * expandMorePanel and hideEstimatePanel only animate the fare row while it is true.
     */
    boolean hasFareInfo = false;

    /**
     * Filled on a background thread by loadCarPictures, keyed by car type id; loadNearbyDrivers
     * reads the isxz flag from it when it creates a mover.
     */
    private HashMap<Integer, MapCarPicData> carPicMap = new HashMap<Integer, MapCarPicData>();
    /**
     * Holds one CarRouteMover per driver id; startDriverTracking starts it, clearDriverMarkers
     * stops it.
     */
    private CarManager driverManager = null;

    //overlayview is for draw car point, it's a MapOverLayViewSurfaceView
    private MapOverLayViewSurfaceView overlayView = null;

    /**
     * At most one timer task exists; cancelTimers nulls both so the next startLocationTimer builds
     * a fresh pair.
     */
    private Timer timer;
    private TimerTask timerTask;

    //true while the app was sent to the background with the home key
    private boolean isBackgrounded = false;

    /**
     * Start and end markers handed to the route overlay through BookCarRouteOverlay.
     */
    private BitmapDescriptor startIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_location_start_auto);

    private BitmapDescriptor endIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_location_end_auto);

    private int addressLayoutWidth = 0;
    private int submitTop = 0;

    /**
     * Last zoom reported by the map; it is cast to int when re-centring, so 18.7 becomes 18.
     */
    private float zoomLevel = 19.0F;

    private LocationClient locationClient;

    /**
     * Remark option and text from RemarkDialog, sent with estimates and with type 2 submits; for
     * type 2 an empty option is sent as "1".
     */
    private String desText = "";
    private String desOption = "";

    private boolean tutorialShown = false;

    /**
     * Main-thread handler that collects results from PlaceOrderUtil, SysDataLoader, PriceUpDialog
     * and LocationUtil by message code.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Results can arrive after the user has left, so they are dropped once the activity is
            // finishing.
            if (isFinishing()) {
                return;
            }
            switch (msg.what) {
                // The fare is stored on the selected type before the estimate is requested again,
                // because fillOrderParams sends it as "fare"; for example a fare of 10 is logged
                // as the service prefix plus "FARE_10".
                case priceMessageWhat: {
                    int fare = msg.arg1;
                    selectedCarType.setFarePrice(fare);
                    BICountUtil.logPageExplain(BookCarActivity.this, getServiceTypePrefix() + "FARE_" + fare, null);
                    requestEstimate();
                    break;
                }
                // On failure the pickup falls back to the located-failure state so the user can
                // drag to retry.
                case sysDataMessageWhat:
                    if (msg.arg1 == 0) {
                        Log.e(TAG, "SYSDATASTATUS_SUCCESS");
                        checkCitySwitch((Citys) msg.obj);
                    } else {
                        Log.e(TAG, "SYSDATASTATUS_FAILURE");
                        showLocateFailure();
                    }
                    break;
                // Sent after a successful order; the service receives type 1, the new orderId and
                // the coordinates as strings.
                case 1048: {
                    AddressBean location = (AddressBean) msg.obj;
                    Intent intent = new Intent();
                    intent.setAction("com.fenbetra.client.service.PostLocationServiceAction");
                    intent.setPackage(FenbeTraApplication.getInstance().getPackageName());
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    bundle.putLong("orderId", orderId);
                    bundle.putString("gpsLng", "" + location.getLng());
                    bundle.putString("gpsLat", "" + location.getLat());
                    intent.putExtra("bundle", bundle);
                    startService(intent);
                    break;
                }
                // Default car types for the current city and service type arrive after any address
                // change.
                case 506: {
                    defaultCarTypesBean = (OrderDefaultCarTypesBean) msg.obj;
                    // Cleared first so a reply without a limit leaves no stale ids from an earlier
                    // city or account.
                    limitedCarTypes.clear();
                    if (defaultCarTypesBean != null) {
                        // selectDefaultCarTypes reads the ids from the bean just stored in
                        // defaultCarTypesBean.
                        selectDefaultCarTypes(defaultCarTypesBean.getDefaultCarTypes());
                        String limitCarType = defaultCarTypesBean.getLimitCarType();
                        if (!TextUtils.isEmpty(limitCarType)) {
                            String[] limitTypes = limitCarType.split(",");
                            limitedCarTypes.addAll(Arrays.asList(limitTypes));
                        }
                    }
                    showCarTypes(carTypeList, addressLayoutWidth);
                    // A filled drop-off outside estimate state means the user has just chosen one,
                    // so the estimate panel slides in.
                    if (!isInOrderState && !getOffAddressView.getsimpleContent().equals("")) {
                        showEstimateState();
                    }
                    // Estimates need both ends; with either address empty nothing is requested.
                    if (hasBothAddresses()) {
                        requestEstimate();
                    }
                    break;
                }
                case 507:
                    SysDataLoader.loadSysData(BookCarActivity.this, this);
                    break;
                case 508: {
                    // The estimate succeeded; the panel is refilled from it, and a null result
                    // leaves the screen as it was.
                    estimateResult = (EstimateResultFeeBean) msg.obj;
                    // The analytics event fires once per flag cycle; case 509 and onBackAction
                    // clear the flag.
                    if (!estimateSuccessLogged) {
                        estimateSuccessLogged = true;
                        MobclickAgent.onEvent(BookCarActivity.this, "OrderEstimateSuccess");
                    }
                    if (estimateResult != null) {
                        priceSuccessLayout.setVisibility(View.VISIBLE);
                        priceFailLayout.setVisibility(View.GONE);
                        // Names and images are copied onto the estimate entries before
                        // applyEstimates, which can drop types from carTypeList.
                        bindEstimateDetails();
                        applyEstimates();
                        if (!hasFareInfo) {
                            fareLayout.setVisibility(View.GONE);
                        }
                        showCarTypes(carTypeList, addressLayoutWidth);
                        searchDrivingRoute();
                        // With every type filtered out, the main layout slides once to a fixed
                        // offset. For example submitTop 1700, layout top 300, mainHeight 600,
                        // hasCarHeight 200 and submitHeight 120 give 1700-300-600+200-40 = 960 px.
                        if (carTypeList.size() == 0 && isFirstEstimate) {
                            isFirstEstimate = false;
                            float curTranslationY = mainInfoLayout.getTranslationY();
                            int mainLayoutTop = mainInfoLayout.getTop();
                            CommonUtil2.debugLog("curTranslationY=" + curTranslationY
                                    + ",mapview_submit_tv_Y=" + submitTop + "" + mainLayoutTop
                                    + ",mainHeight=" + mainHeight + ",hascar=" + hasCarHeight);
                            ObjectAnimator mainInfoLayoutAnim = ObjectAnimator.ofFloat(mainInfoLayout, "translationY",
                                    curTranslationY,
                                    submitTop - mainLayoutTop - mainHeight + hasCarHeight - submitHeight / 3);
                            mainInfoLayoutAnim.setDuration(300);
                            mainInfoLayoutAnim.start();
                        }
                    }
                    break;
                }
                // The estimate failed: the success flag is cleared so the next success logs again,
                // and the fail layout is shown; clicking it calls requestEstimate.
                case 509:
                    if (estimateSuccessLogged) {
                        estimateSuccessLogged = false;
                    }
                    priceSuccessLayout.setVisibility(View.GONE);
                    priceFailLayout.setVisibility(View.VISIBLE);
                    // Without a drop-off only the route is redrawn; otherwise the screen enters
                    // estimate state, which draws the route when its animation ends.
                    if (!isInOrderState && !getOffAddressView.getsimpleContent().equals("")) {
                        showEstimateState();
                    } else {
                        searchDrivingRoute();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Listens for account changes and for closed system dialogs; an account change reads the login
     * type again, reloads type 2 car types and calls refreshPriceTag.
     */
    private BroadcastReceiver changeReceiver = new BroadcastReceiver() {

        /** Key for the string that's delivered as an extra string in a
         * ACTION_CLOSE_SYSTEM_DIALOGS intent */
        private static final String REASON_EXTRA = "reason";

        private static final String REASON_RECENT_APPS = "recentapps";

        private static final String REASON_HOME_KEY = "homekey";

        private static final String REASON_LOCK = "lock";

        private static final String REASON_ASSIST = "assist";

        // True when the top activity of any running task has this activity's class name.
        private boolean isActivityOnTop(Activity activityContext) {
            ActivityManager am = (ActivityManager) activityContext
                    .getSystemService(ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(Integer.MAX_VALUE);
            String myClass = activityContext.getComponentName().getClassName();
            for (ActivityManager.RunningTaskInfo ti : list) {
                if (ti.topActivity.getClassName().equals(myClass)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Order finish needs no action on this screen.
            if ("action_finish_order".equals(intent.getAction())) {
            } else if ("action_change_account".equals(intent.getAction())) {
                estimateSuccessLogged = false;
                isAccountType1 = UserData.getLoinInfo(BookCarActivity.this).getLastLoginFromType() == 1;
                isAccountType2 = UserData.getLoinInfo(BookCarActivity.this).getLastLoginFromType() == 2;
                loadCarTypes(2);
                refreshPriceTag();
            } else if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(REASON_EXTRA);
                Log.i(TAG, "reason: " + reason);
                if (REASON_HOME_KEY.equals(reason)) {
                    Log.i(TAG, "homekey");

                    // Polling pauses and the car overlay hides only when the home key leaves this
                    // screen from the top; onPostResume shows the overlay again.
                    if (!isFinishing() && isActivityOnTop(BookCarActivity.this)) {
                        isBackgrounded = true;
                        hideOverlayView();
                    } else {
                        isBackgrounded = false;
                    }
                } else if (REASON_RECENT_APPS.equals(reason)) {
                    Log.i(TAG, "long press home key or activity switch");
                } else if (REASON_LOCK.equals(reason)) {
                    Log.i(TAG, "lock");
                } else if (REASON_ASSIST.equals(reason)) {
                    Log.i(TAG, "assist");
                }
            }
        }

    };

    private LocationReceiver locationListener = new LocationReceiver();

    /**
     * Fills the passenger from the logged-in user; if there is no user the passenger stays as it
     * was, which may be null.
     */
    private void loadPassengerInfo() {
        UserData user = UserData.getInfo(this);
        if (user != null) {
            if (passenger == null) {
                passenger = new Passenger();
            }
            contactText.setText(user.getUserName() + "");
            // The name falls back to the user name when the nick is empty, and the phone does the
            // same when the mobile is empty.
            if (TextUtils.isEmpty(user.getNick())) {
                passenger.setPassengerName(user.getUserName());
            } else {
                passenger.setPassengerName(user.getNick());
            }
            if (TextUtils.isEmpty(user.getMobile())) {
                passenger.setPassengerPhone(user.getUserName());
            } else {
                passenger.setPassengerPhone(user.getMobile());
            }
        }
    }

    /**
     * Must be matched by unregisterReceiver in onDestroy; registering again would need a new
     * matching unregister.
     */
    private void registerReceivers() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_finish_order");
        filter.addAction("action_change_account");
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.addAction("change_cityname");
        registerReceiver(changeReceiver, filter);
    }

    /**
     * Writes each estimate onto its car type, works out the shown total for the selected type,
     * removes types without a price and, for account types 1 and 2, keeps only the limited types.
     */
    private void applyEstimates() {
        List<EstimatesData> estimateDatas = estimateResult.getEstimatesData();
        // An empty or missing estimate list leaves car types and selection unchanged.
        if (estimateDatas != null && estimateDatas.size() > 0) {

            /**
             * Set the cityCarTypes bean's price.
             */
            for (CityCarTypes cct : carTypeList) {
                // Types match estimates by id, and the inner loop stops at the first match.
                // Accounts 1 and 2 use the package price when a package exists; all others use the
                // deducted total.
                for (EstimatesData ed : estimateDatas) {
                    if (cct.getCityCarTypes_id() == ed.getCarType()) {
                        if (isAccountType1 && ed.getIsPackage() == 1) {
                            cct.setEstimateTotallPrice(ed.getPackagePrice().getPackageKmNumStr());
                            cct.setHasPackage(true);
                            cct.setOverKmPriceStr(ed.getPackagePrice().getOverKmPriceStr());
                            cct.setOverKmPriceCK(ed.getPackagePrice().getOverKmPriceCk());
                        } else if (isAccountType2 && ed.getIsPackage() == 1) {
                            cct.setEstimateTotallPrice(ed.getPackagePrice().getPackageKmNumStr());
                            cct.setHasPackage(true);
                            cct.setOverKmPriceStr(ed.getPackagePrice().getOverKmPriceStr());
                            cct.setOverKmPriceCK(ed.getPackagePrice().getOverKmPriceCk());
                        } else {
                            cct.setEstimateTotallPrice(ed.getTotalPrice_deduction() + "");
                            cct.setHasPackage(false);
                        }
                        cct.setMaxYhMoney(ed.getMaxYhMoney());
                        cct.setTotalCoupons(ed.getTotalCoupons());
                        cct.setMaxYhMoneyDes(ed.getCouponsStatisticsStr());
                        cct.setRatePriceText(ed.getRatePriceText());
                        cct.setRatePrice(ed.getRatePrice());
                        cct.setPriceTag(ed.getPriceTag());
                        cct.setAdjustmentMap(ed.getAdjustmentMap());
                        cct.setFareInfo(ed.getFareInfo());
                        cct.setFarePrice(ed.getFarePrice());
                        break;
                    }
                }
            }

            // Second pass: the selected type takes its priced copy's fare info and total, and the
            // others only decide whether any fare info exists.
            for (CityCarTypes cct : carTypeList) {
                if (cct.getCityCarTypes_id() == selectedCarType.getCityCarTypes_id()) {
                    selectedCarType.setFareInfo(cct.getFareInfo());
                    selectedCarType.setEstimateTotallPrice(cct.getEstimateTotallPrice());
                    if (selectedCarType.getFarePrice() > 0) {
                        fareText.setText(selectedCarType.getFarePrice() + "");
                        hasFareInfo = true;
                    } else {
                        fareText.setText("");
                        if (selectedCarType.getFareInfo() == null || selectedCarType.getFareInfo().equals("")) {
                            fareText.setTextColor(getResources().getColor(R.color.gray_a5a5a5));
                            fareLayout.setEnabled(false);
                        } else {
                            fareText.setTextColor(getResources().getColor(R.color.black_333333));
                            fareLayout.setEnabled(true);
                            hasFareInfo = true;
                        }
                    }
                    // The shown total is the estimate price plus the fare, for example "35.5" and
                    // 10 give 45.5.
                    estimateTotalText.setText((Double.valueOf(selectedCarType.getEstimateTotallPrice()) + selectedCarType.getFarePrice()) + "");

                } else {
                    // hasFareInfo stays true once set, so one type with fare info is enough to
                    // show the fare row.
                    if (!hasFareInfo) {
                        //如果至少有一个车辆是有场上价，显示场上价，eg. 车型A没有场上价，但是车型B有场上价， 则显示场上价
                        if (cct.getFareInfo() != null && !cct.getFareInfo().equals("")) {
                            hasFareInfo = true;
                        }
                    }
                }
            }

            //remove the car type that estimate is failed.
            for (int i = 0; i < carTypeList.size(); ) {
                // The index only moves on when nothing was removed, so neighbouring failures are
                // all caught: [A,B,C] with A and B unpriced removes A, then B at the same index,
                // and keeps C.
                CityCarTypes cType = carTypeList.get(i);
                if (TextUtils.isEmpty(cType.getEstimateTotallPrice())) {
                    carTypeList.remove(i);
                } else {
                    i++;
                }
            }

            // Keeps types whose id string is in limitedCarTypes; an empty limit list empties
            // carTypeList, and showCarTypes then shows the no-car layout.
            if (isAccountType1) {
                //filter the carTypeList according to limitCarTypes.
                List<CityCarTypes> list = new ArrayList<>();
                boolean isSelectedFlag = false;
                CityCarTypes cct;
                for (int i = 0; i < carTypeList.size(); i++) {
                    if (limitedCarTypes.contains(String.valueOf(carTypeList.get(i).getCityCarTypes_id()))) {
                        cct = carTypeList.get(i);
                        if (cct.getIsSelected() == CityCarTypes.ISSELECTED_YES) {
                            selectedCarType = cct;
                            isSelectedFlag = true;
                        }
                        list.add(cct);
                    }
                }
                carTypeList.clear();
                carTypeList.addAll(list);
                // With no kept type already selected, the first kept one becomes the selection.
                if (carTypeList.size() > 0 && !isSelectedFlag) {
                    cct = carTypeList.get(0);
                    cct.setIsSelected(CityCarTypes.ISSELECTED_YES);
                    selectedCarType = cct;
                }
            } else if (isAccountType2) {
                //filter the carTypeList according to limitCarTypes.
                List<CityCarTypes> list = new ArrayList<>();
                boolean isSelectedFlag = false;
                CityCarTypes cct;

                for (int i = 0; i < carTypeList.size(); i++) {
                    if (limitedCarTypes.contains(String.valueOf(carTypeList.get(i).getCityCarTypes_id()))) {
                        cct = carTypeList.get(i);
                        if (cct.getIsSelected() == CityCarTypes.ISSELECTED_YES) {
                            selectedCarType = cct;
                            isSelectedFlag = true;
                        }
                        list.add(cct);
                    }
                }
                carTypeList.clear();
                carTypeList.addAll(list);
                if (carTypeList.size() > 0 && !isSelectedFlag) {
                    cct = carTypeList.get(0);
                    cct.setIsSelected(CityCarTypes.ISSELECTED_YES);
                    selectedCarType = cct;
                }
            }
        }
    }

    /**
     * Expands the extra panel: the icon spins, the estimate row slides up, and either the fare row
     * slides in or only the address row moves up.
     */
    private void expandMorePanel() {
        isMoreExpanded = true;

        rotateMoreIcon();

        //estimateLayout上移
        float estimateTranslationY = showMoreImg.getTranslationY();
        // Target is half the address height plus one submit height; heights 240 and 120 give
        // -120-120 = -240 px.
        ObjectAnimator estimateAnim = ObjectAnimator.ofFloat(estimateLayout, "translationY", estimateTranslationY, -addressLayoutHeight / 2 - submitHeight);
        estimateAnim.setDuration(900);
        estimateAnim.start();
        estimateAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                showMoreImg.setImageDrawable(getResources().getDrawable(R.drawable.shrink_img));
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // The flags come from one login type and cannot both be true, so one of the two identical
        // branches runs whenever hasFareInfo is true.
        if (!isAccountType1 && hasFareInfo) {
            float mainInfoLayoutTranslationY = mainInfoLayout.getTranslationY();
            ObjectAnimator mainInfoLayoutAnim = ObjectAnimator.ofFloat(mainInfoLayout, "translationY", mainInfoLayoutTranslationY, mainInfoLayoutTranslationY - submitHeight);
            mainInfoLayoutAnim.setDuration(300);
            mainInfoLayoutAnim.start();

            mainInfoLayoutAnim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    fareLayout.setVisibility(View.VISIBLE);

                    // The fare row starts one submit height above and settles at 0 while the
                    // address row moves up by the same amount.
                    ObjectAnimator fareAnim = ObjectAnimator.ofFloat(fareLayout, "translationY", -submitHeight, 0);
                    fareAnim.setDuration(600);
                    fareAnim.start();
                    ObjectAnimator addressAnim = ObjectAnimator.ofFloat(addressLayout, "translationY", 0, 0 - submitHeight);
                    addressAnim.setDuration(600);
                    addressAnim.start();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        } else if (!isAccountType2 && hasFareInfo) {
            float mainInfoLayoutTranslationY = mainInfoLayout.getTranslationY();
            ObjectAnimator mainInfoLayoutAnim = ObjectAnimator.ofFloat(mainInfoLayout, "translationY", mainInfoLayoutTranslationY, mainInfoLayoutTranslationY - submitHeight);
            mainInfoLayoutAnim.setDuration(300);
            mainInfoLayoutAnim.start();

            mainInfoLayoutAnim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    fareLayout.setVisibility(View.VISIBLE);

                    ObjectAnimator fareAnim = ObjectAnimator.ofFloat(fareLayout, "translationY", -submitHeight, 0);
                    fareAnim.setDuration(600);
                    fareAnim.start();
                    ObjectAnimator addressAnim = ObjectAnimator.ofFloat(addressLayout, "translationY", 0, 0 - submitHeight);
                    addressAnim.setDuration(600);
                    addressAnim.start();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        } else {
            // Without fare info only the address row moves up, by one submit height.
            ObjectAnimator addressAnim = ObjectAnimator.ofFloat(addressLayout, "translationY", 0, 0 - submitHeight);
            addressAnim.setDuration(600);
            addressAnim.start();
        }

    }

    /**
     * Turns a geocode result into the pickup text and coordinates, then writes them to
     * startAddress and order slot 1.
     */
    private void fillAddressFromGeo(ReverseGeoCodeResult result) {
        setStartAddressStyle(true);
        locationInfoText.setText("");
        ReverseGeoCodeResult.AddressComponent adInfo = result.getAddressDetail();
        StringBuilder saveDetailAddrStrBuidler = new StringBuilder();
        saveDetailAddrStrBuidler.append(adInfo.province)
                .append(adInfo.city)
                .append(adInfo.district)
                .append(adInfo.street)
                .append(adInfo.streetNumber);
        // The nearest POI within 100 m names the pickup; its null name and address fields choose
        // which text fills each line.
        PoiInfo poiInfo = findNearestPoi(result);
        if (poiInfo != null) {
            CommonUtil2.debugLog("poiInfo.name" + poiInfo.name);
            // Neither field is present, so the result's formatted address and the assembled
            // province-to-street-number text are used.
            if (poiInfo.name == null && poiInfo.address == null) {
                getOnAddressView.setSimpleContent(result.getAddress());
                getOnAddressView.setDetailContext(saveDetailAddrStrBuidler.toString());

            } else if (poiInfo.name == null && poiInfo.address != null) {
                getOnAddressView.setSimpleContent(poiInfo.address);
                getOnAddressView.setDetailContext(poiInfo.address);
            } else if (poiInfo.name != null && poiInfo.address == null) {
                //poiInfo.address is null, poiInfo.name is not null
                getOnAddressView.setSimpleContent(poiInfo.name);
                getOnAddressView.setDetailContext(poiInfo.name);
            } else {
                getOnAddressView.setSimpleContent(poiInfo.name);
                getOnAddressView.setDetailContext(poiInfo.address);
            }

            // The pickup snaps to the POI's coordinates rather than the map centre.
            startAddress.setLat(poiInfo.location.latitude);
            startAddress.setLng(poiInfo.location.longitude);
        } else {
            getOnAddressView.setSimpleContent(result.getAddress());
            getOnAddressView.setDetailContext(saveDetailAddrStrBuidler.toString());

            startAddress.setLat(result.getLocation().latitude);
            startAddress.setLng(result.getLocation().longitude);
        }
        // startAddress copies both lines back from the view, so it holds whichever fallback was
        // chosen.
        startAddress.setShort_address(getOnAddressView.getsimpleContent());
        startAddress.setDetail_address(getOnAddressView.getDetailContext());

        // Slot 1 is the pickup; searchDrivingRoute and requestEstimate read it from submitOrder.
        submitOrder.setAddressToData(startAddress, 1);
    }

    /**
     * Opens the pickup picker for request code 101 and the drop-off picker for any other code; the
     * reply comes to onActivityResult under the same code.
     */
    protected void openAddressPicker(int reqcode) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The current startAddress, service type and pickup time are passed to either picker.
        if (reqcode == 101) {
            intent.setClass(this, SelectGetOnPositionActivity.class);
            bundle.putBoolean("isStart", true);
        } else {
            intent.setClass(this, SelectGetOffPositionActivity.class);
            bundle.putBoolean("isStart", false);
        }
        bundle.putBoolean("", false);
        bundle.putBoolean("isNormalOrder", true);
        bundle.putBoolean("isalreadypackage", false);
        bundle.putSerializable("address", startAddress);
        bundle.putInt("serviceType", submitOrder.getServiceType());
        bundle.putString("shangcheTime", submitOrder.getShangCheTime());
        intent.putExtras(bundle);
        startActivityForResult(intent, reqcode);
    }

    /**
     * Collapses the panel opened by expandMorePanel; onBackAction passes true and the show-more
     * click passes false, and the flag goes to BookCarAnimatorListener.
     */
    private void hideEstimatePanel(boolean fromRequestAddress) {
        isMoreExpanded = false;

        estimateLayout.getTranslationY();

        // The estimate row starts two submit heights up, so 120 px gives -240 and returns to 0
        // over 1000 ms.
        ObjectAnimator estimateRecoveryAnim = ObjectAnimator.ofFloat(estimateLayout, "translationY", -submitHeight * 2, 0);
        estimateRecoveryAnim.setDuration(1000);
        estimateRecoveryAnim.start();
        estimateRecoveryAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                showMoreImg.setImageDrawable(getResources().getDrawable(R.drawable.spread_img));
            }


            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // As in expandMorePanel, one of these identical branches runs whenever hasFareInfo is
        // true.
        if (!isAccountType1 && hasFareInfo) {
            ObjectAnimator fareAnim = ObjectAnimator.ofFloat(fareLayout, "translationY", 0, -submitHeight);
            fareAnim.setDuration(600);
            fareAnim.start();
        } else if (!isAccountType2 && hasFareInfo) {
            ObjectAnimator fareAnim = ObjectAnimator.ofFloat(fareLayout, "translationY", 0, -submitHeight);
            fareAnim.setDuration(600);
            fareAnim.start();
        }

        // The address row moves back down from one submit height above.
        ObjectAnimator addressAnim = ObjectAnimator.ofFloat(addressLayout, "translationY", 0 - submitHeight, 0);
        addressAnim.setDuration(600);
        addressAnim.start();

        addressAnim.addListener(new BookCarAnimatorListener(BookCarActivity.this, fromRequestAddress));

    }


    /**
     * Opens the picker only when a pickup is shown; with an empty pickup the pickup view shakes
     * instead.
     */
    private void requestAddress(int currentQuest) {
        if (getOnAddressView.getsimpleContent().equals("")) { // shake begin is null, operation is not allowed
            // The view shakes between -5 and 5 px, and CycleInterpolator(3) makes three swings
            // within 300 ms.
            Animation pickupStepMssageAnim = new TranslateAnimation(-5, 5, 0, 0);
            pickupStepMssageAnim.setInterpolator(new CycleInterpolator(3));
            pickupStepMssageAnim.setDuration(300);
            pickupStepMssageAnim.setRepeatMode(Animation.REVERSE);
            getOnAddressView.startAnimation(pickupStepMssageAnim);

        } else {
            openAddressPicker(currentQuest);
        }
    }

    /**
     * Marks every type whose id equals the clicked one as selected and all others as not selected.
     */
    private void selectCarType(int position) {
        CityCarTypes cct = carTypeList.get(position);
        for (int i = 0; i < carTypeList.size(); i++) {
            CityCarTypes carTemp = carTypeList.get(i);
            if (carTemp.getCityCarTypes_id() == cct.getCityCarTypes_id()) {
                carTemp.setIsSelected(CityCarTypes.ISSELECTED_YES);
            } else {
                carTemp.setIsSelected(CityCarTypes.ISSELECTED_NO);
            }
        }
    }

    /**
     * Registers the map listener that connects drags to geocoding, driver polling and the
     * re-centring rules.
     */
    protected void setupMapStatusListener() {
        //Map status change register
        BaiduMap.OnMapStatusChangeListener listen = new BaiduMap.OnMapStatusChangeListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onMapStatusChangeFinish(MapStatus mapstt) {
                //location icon
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(nowLocationImg, "translationY", new float[]{1.0f, -10f, 1f});
                // The pin bounces 10 px up and back, twice in all because of one RESTART repeat.
                objectAnimator.setDuration(500);
                objectAnimator.setRepeatMode(ValueAnimator.RESTART);
                objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                objectAnimator.setRepeatCount(1);
                objectAnimator.start();

                zoomLevel = mapstt.zoom;
                // In estimate state only the first finished move re-centres, and
                // isLocationReporting blocks the rest.
                if (isInOrderState) {
                    if (!isLocationReporting) {
                        // The point at three quarters of the height becomes the new centre; a 1600
                        // px map uses y = 1200.
                        Point centPoint = new Point(mapView.getWidth() / 2, mapView.getHeight() * 3 / 4);

                        AddressBean address = new AddressBean();
                        LatLng ll = baiduMap.getProjection().fromScreenLocation(centPoint);
                        address.setLat(ll.latitude);
                        address.setLng(ll.longitude);
                        moveMapTo(address, (int) zoomLevel);
                        isLocationReporting = true;
                    }
                } else {
                    // After a picked pickup the map returns to it, and ignoreMapMove swallows the
                    // move this causes.
                    if (isAddressJustChanged) {
                        ignoreMapMove = true;
                        AddressBean address = new AddressBean();
                        address.setLat(startAddress.getLat());
                        address.setLng(startAddress.getLng());
                        moveMapTo(address, (int) zoomLevel);
                    } else {
                        // The move was made by code, so one finished change is ignored and the
                        // flag is cleared.
                        if (ignoreMapMove) {
                            ignoreMapMove = false;
                            return;
                        }
                        //Map center point longitude
                        Point centPoint = new Point(mapView.getWidth() / 2, mapView.getHeight() / 2);
                        // The centre pixel becomes the new pickup through startGeoCoder, whose
                        // result reaches onGetReverseGeoCodeResult.
                        LatLng ll = baiduMap.getProjection().fromScreenLocation(centPoint);
                        startGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(ll));
                        Log.e("testabcd", ll + "testabcd1");
                        //This purpose is to load driver around start point
                        //In the timer, use loadNearbyDrivers(point) to get the car point
                        startLocationTimer();
                    }
                }
                // Cleared on every path except the ignored move, where it is already false.
                isAddressJustChanged = false;
            }

            @Override
            public void onMapStatusChange(MapStatus arg0) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus arg0, int arg1) {

            }

            // Clears the pickup texts while the user drags outside estimate state, so stale text
            // is not shown.
            @Override
            public void onMapStatusChangeStart(MapStatus arg0) {
                if (!isInOrderState && !isAddressJustChanged) {
                    locationInfoText.setText("");
                    getOnAddressView.setHintText("");
                    setStartAddressStyle(true);
                }

            }
        };
        baiduMap.setOnMapStatusChangeListener(listen);
    }

    /**
     * Creates startAddress, sets the fallback location, prepares lists and managers, and starts
     * loading car types.
     */
    private void initData() {
        startAddress = new AddressBean();

        // A saved address is used only when it belongs to the saved city; otherwise the city
        // centre is used.
        Citys city = CommonUtil2.getSavedCitys();
        AddressBean addressBean = CommonUtil2.getSavedAddress();
        if (addressBean != null) {
            if (city.getCity_id() == addressBean.getCity_id()) {
                currentLatLng = new LatLng(addressBean.getLat(), addressBean.getLng());
            } else {
                currentLatLng = new LatLng(city.getCenterLat(), city.getCenterLng());
            }

        } else {
            currentLatLng = new LatLng(city.getCenterLat(), city.getCenterLng());
        }

        // Needs baiduMap, so initView must have run first.
        uiSettings = baiduMap.getUiSettings();

        carTypeList = new ArrayList<>();

        driverManager = new CarManager();

        // After this, onDestroy's unregister has a matching registration.
        registerReceivers();

        // Must come before ProductLoadTask, because loadCarTypes reads the service type and pickup
        // time from submitOrder.
        readOrderFromIntent();
        loadPassengerInfo();
        // Loads car types for service type 2 in the background; ProductLoadTask's onPostExecute
        // shows them and asks for default car types.
        new ProductLoadTask(false, false, false).execute(2);

        //Load car point
        loadCarPictures();

    }

    /**
     * Binds the views, records their sizes after layout, connects clicks, sets up the map and
     * geocoders, and applies enterprise styling from the flags set in onCreate.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initView() {
        addMorePriceText = (TextView) findViewById(R.id.addMorePrice_tv);
        bzLayout = (LinearLayout) findViewById(R.id.linearLayout_bz);
        estimateBzText = (TextView) findViewById(R.id.estimate_bz);
        estimateTotalText = (TextView) findViewById(R.id.estimate_tv);
        contactText = (TextView) findViewById(R.id.orderCar_contact_tv);
        carTypeScroll = (MyHorizontalScrollView) findViewById(R.id.car_srollview);
        submitText = (TextView) findViewById(R.id.order_bookcar_mapview_submit_tv);
        locationInfoText = (TextView) findViewById(R.id.order_bookcar_mapview_location_info);
        bookCarMainLayout = (RelativeLayout) findViewById(R.id.book_car_main);
        getOnAddressView = (AddressView) findViewById(R.id.addressview_geton);
        getOffAddressView = (AddressView) findViewById(R.id.addressview_getoff);
        backLocationImg = (ImageView) findViewById(R.id.back_location);
        showMoreImg = (ImageView) findViewById(R.id.show_more_img);
        contactLayout = (LinearLayout) findViewById(R.id.orderCar_contact_ll);
        contactTempLayout = (LinearLayout) findViewById(R.id.orderCar_contact_ll_temp);
        estimateLayout = (LinearLayout) findViewById(R.id.orderCar_estimate_ll);
        fareLayout = (LinearLayout) findViewById(R.id.orderCar_fare_ll);
        fareText = (TextView) findViewById(R.id.orderCar_fare_tv);
        estimateContainer = (LinearLayout) findViewById(R.id.estimate_ll);
        priceLayout = (LinearLayout) findViewById(R.id.estimate_price_ll);
        mainInfoLayout = (LinearLayout) findViewById(R.id.book_info_main);
        nowLocationImg = (ImageView) findViewById(R.id.order_bookcar_mapview_nowpt);
        addressLayout = (LinearLayout) findViewById(R.id.order_bookcar_mapview_address_ll);
        estimateLayoutWithLine = (LinearLayout) findViewById(R.id.estimate_ll_withline);
        hasCarLayout = (LinearLayout) findViewById(R.id.estimate_hascar_ll);
        noCarLayout = (LinearLayout) findViewById(R.id.estimate_nocar_ll);
        priceSuccessLayout = (LinearLayout) findViewById(R.id.estimate_price_ll_success);
        priceFailLayout = (LinearLayout) findViewById(R.id.estimate_price_ll_fail);

        // These listeners stay registered and update the sizes on every layout pass.
        ViewTreeObserver addressObserver = addressLayout.getViewTreeObserver();
        addressObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                addressLayoutHeight = addressLayout.getHeight();
                addressLayoutWidth = addressLayout.getWidth();
            }
        });

        ViewTreeObserver estimateObserver = estimateContainer.getViewTreeObserver();
        estimateObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                estimateHeight = estimateContainer.getHeight();
            }
        });

        // Removes itself after the first layout, so contactHeight is measured only once.
        ViewTreeObserver contactObserver = contactTempLayout.getViewTreeObserver();
        contactObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                contactHeight = contactTempLayout.getHeight();
                ViewTreeObserver obs = contactTempLayout.getViewTreeObserver();
                obs.removeGlobalOnLayoutListener(this);
                CommonUtil2.debugLog("orderCar_contact_ll_tempheight:" + contactHeight);
            }
        });

        ViewTreeObserver mainInfoObserver = mainInfoLayout.getViewTreeObserver();
        mainInfoObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mainHeight = mainInfoLayout.getHeight();
                mainTop = mainInfoLayout.getTop();
            }
        });

        ViewTreeObserver hasCarObserver = hasCarLayout.getViewTreeObserver();
        hasCarObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                hasCarHeight = hasCarLayout.getHeight();
                CommonUtil2.debugLog("hascar:" + hasCarHeight);
            }
        });

        ViewTreeObserver showMoreObserver = showMoreImg.getViewTreeObserver();
        showMoreObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                showMoreHeight = showMoreImg.getHeight();
                CommonUtil2.debugLog("show_more_imgHeight:" + showMoreHeight);
            }
        });

        // Two one-shot listeners read submitHeight; the second also records submitTop, which the
        // animation targets use.
        submitText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                submitHeight = submitText.getHeight();
                ViewTreeObserver obs = submitText.getViewTreeObserver();
                obs.removeGlobalOnLayoutListener(this);
            }
        });

        submitText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                submitHeight = submitText.getHeight();
                submitTop = submitText.getTop();

                ViewTreeObserver obs = submitText.getViewTreeObserver();
                obs.removeGlobalOnLayoutListener(this);
            }
        });
        // One handler serves all these views and tells them apart by view id.
        OrderClickHandler clickHandler = new OrderClickHandler();

        bzLayout.setOnClickListener(clickHandler);
        submitText.setOnClickListener(clickHandler);
        contactText.setOnClickListener(clickHandler);

        getOnAddressView.setOnClickListener(clickHandler);
        getOffAddressView.setOnClickListener(clickHandler);
        showMoreImg.setOnClickListener(clickHandler);

        priceLayout.setOnClickListener(clickHandler);
        estimateLayout.setOnClickListener(clickHandler);
        fareLayout.setOnClickListener(clickHandler);
        priceFailLayout.setOnClickListener(clickHandler);
        locationInfoText.setOnClickListener(clickHandler);
        titleText.setText("");

        getOnAddressView.setImageResource(R.drawable.oderingnow_icon_start);
        getOffAddressView.setImageResource(R.drawable.oderingnow_icon_end);


        getOffAddressView.setSimpleContent("");
        getOffAddressView.setDetailContext("");
        getOffAddressView.setHintText("");

        leftButton.setOnClickListener(clickHandler);
        mapView = (MapView) findViewById(R.id.order_bookcar_mapview);
        overlayView = (MapOverLayViewSurfaceView) findViewById(R.id.order_bookcar_map_overlay_view);

        baiduMap = mapView.getMap();
        baiduMap.setTrafficEnabled(false);

        // Each GeoCoder gets its own listener: startGeoCoder uses this activity, endGeoCoder the
        // anonymous one below.
        startGeoCoder = GeoCoder.newInstance();

        endGeoCoder = GeoCoder.newInstance();
        endGeoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // A null or failed result shows the location-failure text instead of an address.
                if (null == result || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    showLocateFailure();
                    return;
                }
                fillAddressFromGeo(result);
            }
        });
        startGeoCoder.setOnGetGeoCodeResultListener(this);
        routeOverlay = new BookCarRouteOverlay(baiduMap);

        UiSettings mUiSettings = baiduMap.getUiSettings();
        mapView.showZoomControls(false);
        mUiSettings.setCompassEnabled(false);
        mUiSettings.setRotateGesturesEnabled(false);
        mUiSettings.setOverlookingGesturesEnabled(false);
        // The start style and submit button use enterprise colours for either account type, and
        // type 2 also shows the remark row.
        if (isAccountType1) {
            setStartAddressStyle(true);
            updateSubmitStyle();
            nowLocationImg.setImageDrawable(getResources().getDrawable(R.drawable.location_img_ent));
            backLocationImg.setImageDrawable(getResources().getDrawable(R.drawable.location_current_position_ent));
            Drawable drawableLeft = getResources().getDrawable(
                    R.drawable.price_tag_ent);
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            fareText.setCompoundDrawables(drawableLeft, null, null, null);
        } else if (isAccountType2) {
            bzLayout.setVisibility(View.VISIBLE);
            setStartAddressStyle(true);
            updateSubmitStyle();
            nowLocationImg.setImageDrawable(getResources().getDrawable(R.drawable.location_img_ent));
            backLocationImg.setImageDrawable(getResources().getDrawable(R.drawable.location_current_position_ent));
            Drawable drawableLeft = getResources().getDrawable(
                    R.drawable.price_tag_ent);
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
            fareText.setCompoundDrawables(drawableLeft, null, null, null);
        }
        // The dialog posts the picked fare back on this handler as priceMessageWhat.
        bookingPanel = new PriceUpDialog(this, handler, priceMessageWhat);
        priceList = new PriceUpDialog.PriceList();
    }

    /**
     * Draws a time-first driving route from the order's pickup to its drop-off on the map.
     */
    protected void searchDrivingRoute() {
        // Old markers are cleared first, so repeated calls leave only one route.
        routeOverlay.clearOverlays();
        // Reset so the next finished map move in estimate state re-centres once.
        isLocationReporting = false;
        RoutePlanSearch search = RoutePlanSearch.newInstance();
        search.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListener() {
            @Override
            public void onGetWalkingRouteResult(WalkingRouteResult result) {
            }

            @Override
            public void onGetTransitRouteResult(TransitRouteResult result) {
            }

            @Override
            public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {
            }

            @Override
            public void onGetDrivingRouteResult(DrivingRouteResult result) {
                try {
                    if (result != null) {
                        int mainLayoutTop = mainInfoLayout.getTop();
                        baiduMap.setOnMarkerClickListener(routeOverlay);
                        // Only the first route line is drawn; any exception here, such as an empty
                        // route list, is caught and no route appears.
                        routeOverlay.setData(result.getRouteLines().get(0));
                        routeOverlay.addToMap();
                        // Offsets the overlay by the address width and the same vertical gap
                        // showEstimateState uses, minus a third of the submit height.
                        routeOverlay.setOffset(addressLayoutWidth, submitTop - mainLayoutTop - mainHeight - submitHeight / 3);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {
            }

            @Override
            public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
            }
        });
        // Coordinates come from order slots 1 and 2, which are filled by fillAddressFromGeo and
        // onActivityResult.
        PlanNode stNode = PlanNode.withLocation(new LatLng(submitOrder.getShangCheLat(), submitOrder.getShangCheLng()));
        PlanNode enNode = PlanNode.withLocation(new LatLng(submitOrder.getXiaCheLat(), submitOrder.getXiaCheLng()));
        search.drivingSearch(new DrivingRoutePlanOption().policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_TIME_FIRST).
                from(stNode).to(enNode));
    }

    /**
     * True only when both address views show text.
     */
    protected boolean hasBothAddresses() {
        return !TextUtils.isEmpty(getOnAddressView.getsimpleContent()) && !TextUtils.isEmpty(getOffAddressView.getsimpleContent());
    }

    /**
     * Runs each check in turn and stops at the first failure with a message.
     */
    protected boolean validateOrder() {
        // Re-enabled first so the user can tap again after any failed check.
        submitText.setEnabled(true);
        if (!CommonUtil2.isNetworkAvailable(this)) {
            showToast(getResources().getString(R.string.app_withoutnetwork));
            updateSubmitStyle();
            return false;
        }

        // When this application flag is false the login screen opens instead of submitting.
        if (!FenbeTraApplication.getInstance().isMinibusEnabled()) {
            startActivity(new Intent(this, RegAndLog.class));
            updateSubmitStyle();
            return false;
        }
        //If the Passenger name is not exist.
        if (CommonUtil2.isBlank(passenger.getPassengerName())) {
            showToast(getResources().getString(R.string.cartype_notice_personisnone));
            return false;
        }
        //If the passenger phone is not exist.
        if (CommonUtil2.isBlank(passenger.getPassengerPhone())) {
            showToast(getResources().getString(R.string.cartype_notice_telisnone));
            return false;
        } else if (!CommonUtil2.isValidMobile(passenger.getPassengerPhone())) {
            showToast(getResources().getString(R.string.cartype_notice_teliserror));
            return false;
        }
        // This already requires drop-off text in the view.
        if (!validateAddresses(true)) {
            return false;
        }
        // For service types other than 2 the order must also hold drop-off text.
        if (submitOrder.getServiceType() != 2) {
            if (TextUtils.isEmpty(submitOrder.getXiaChe())) {
                showToast(getResources().getString(R.string.fee_detail_orderdownaddress));
                return false;
            }
        }
        return true;
    }

    /**
     * Checks both address views; hasToast decides whether the failure is shown to the user.
     */
    protected boolean validateAddresses(boolean hasToast) {
        if (TextUtils.isEmpty(getOnAddressView.getsimpleContent())) {
            if (hasToast) {
                showToast(getResources().getString(R.string.cartype_notice_getonisnone));
            }
            return false;
        }

        if (TextUtils.isEmpty(getOffAddressView.getsimpleContent())) {
            if (hasToast) {
                showToast("请输入下车地址！");
                submitText.setEnabled(true);
                updateSubmitStyle();
            }
            return false;
        }
        return true;
    }

    /**
     * Selected ids as a comma list: with types 3 and 8 selected it returns "3,8", and with none it
     * returns an empty string.
     */
    protected String getSelectedCarTypeIds() {
        StringBuffer carTypes = new StringBuffer();
        for (int i = 0; i < carTypeList.size(); i++) {
            if (carTypeList.get(i).getIsSelected() == CityCarTypes.ISSELECTED_YES) {
                carTypes.append(carTypeList.get(i).getCityCarTypes_id());
                carTypes.append(",");
            }
        }
        if (carTypes.length() == 0) {
            return "";
        }
        // Drops the trailing comma added after the last id.
        return carTypes.substring(0, carTypes.length() - 1);
    }

    /**
     * Builds the estimate parameters from the order and passenger and posts them; the handler's
     * 508 and 509 cases show the outcome.
     */
    protected void requestEstimate() {
        if (!CommonUtil2.isNetworkAvailable(this)) { //If network have something wrong
            showToast(getString(R.string.app_withoutnetwork));
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        OrderInfoParams orderParam = PlaceOrderUtil.toOrderInfoParams(submitOrder, passenger);
        fillOrderParams(orderParam, params);
        // Both enterprise account types use the enterprise estimate URL.
        String url = isAccountType1 ? ApiUrls.enterpriseEstimatePriceUrl :
                (isAccountType2 ? ApiUrls.enterpriseEstimatePriceUrl : ApiUrls.estimatePriceUrl);
        PlaceOrderUtil.estimateFee(this, url, params, handler);

    }

    /**
     * Picks the submit background from the account type; type 2 also turns the total blue and
     * shows the remark row.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void updateSubmitStyle() {

        if (isAccountType1) {
            submitText.setBackground(getResources().getDrawable(
                    R.drawable.xml_layout_corner_blue_bg));
        } else if (isAccountType2) {
            estimateTotalText.setTextColor(getResources().getColor(R.color.ent_blue));
            bzLayout.setVisibility(View.VISIBLE);
            submitText.setBackground(getResources().getDrawable(
                    R.drawable.xml_layout_corner_blue_bg));
        } else {
            submitText.setBackground(getResources().getDrawable(
                    R.drawable.xml_layout_zhijiao_orengebg));
        }

    }

    /**
     * Shows the show-more tutorial once, only while the icon is visible.
     */
    private void showTutorialHighlight() {
        // Read from TutorialRecorder each time, so the recorder decides whether the tutorial has
        // been seen.
        tutorialShown = TutorialRecorder.isRecorded("TutorialTypeMakeOrderAdd");

        if (!tutorialShown && showMoreImg.getVisibility() == View.VISIBLE) {
            highLight = new HighLight(this);
            highLight.setCancelable(false);
            highLight.setStyle(2);

            highLight.setCallbacks(new HighLightListener() {
                @Override
                public void onLayoutInflated(int layoutId, View view) {

                    if (layoutId == R.layout.hl_order_layout) {
                        ImageView imgCancel = (ImageView) view.findViewById(R.id.hl_i_know_img_close);
                        imgCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                highLight.dismiss();
                            }
                        });
                    }
                }

            });
            // The tip layout is placed 200 dp left of the icon's on-screen rectangle at the same
            // top.
            highLight.addHighLight(showMoreImg, R.layout.hl_order_layout, new HighLight.HighLightCallback() {
                @Override
                public void computePosition(float x, float y, RectF highlightedRect, HighLight.HighLightParams params) {
                    int[] locations = new int[2];
                    showMoreImg.getLocationOnScreen(locations);
                    int w = showMoreImg.getMeasuredWidth();
                    int h = showMoreImg.getMeasuredHeight();
                    highlightedRect.set(locations[0], locations[1], locations[0] + w, locations[1] + h);
                    params.x = highlightedRect.left - CommonUtil2.dpToPx(BookCarActivity.this, 200);
                    params.y = highlightedRect.top;
                }
            }, false);
            highLight.show();

            // Recorded right after showing, so it is recorded even if the user never closes it.
            TutorialRecorder.record(this, "TutorialTypeMakeOrderAdd");
        }
    }

    /**
     * Calling this again does nothing once the manager runs and the overlay draws.
     */
    private void startDriverTracking() {
        if (!driverManager.isRunning()) {
            driverManager.startWork();
        }
        if (!overlayView.isStarted()) {
            overlayView.startDraw(driverManager);
        }
    }

    /**
     * The first call schedules polling at once and then every 10 s; later calls while a task
     * exists poll once right away.
     */
    private void startLocationTimer() {
        // timerTask is null only before the first call or after cancelTimers.
        if (this.timerTask == null) {
            this.timer = new Timer();
            if (this.timerTask != null) {
                this.timerTask.cancel();
            }

            this.timerTask = new TimerTask() {
                @Override
                public void run() {
                    if (!isBackgrounded) {
                        if (startAddress != null) {
                            loadNearbyDrivers(new LatLng(startAddress.getLat(), startAddress.getLng()));
                        }
                    }
                }
            };
            // The task runs on the timer's own thread; loadNearbyDrivers only starts an
            // asynchronous post from there.
            this.timer.schedule(timerTask, timerDelay, refreshIntervalMs);

        } else if (!isBackgrounded) {
            // A repeated call polls immediately, so a new pickup shows nearby drivers without
            // waiting up to 10 s.
            if (startAddress != null) {
                loadNearbyDrivers(new LatLng(startAddress.getLat(), startAddress.getLng()));
            }
        }
    }

    /**
     * Posts the pickup coordinates and turns the reply into animated car movers keyed by driver
     * id.
     */
    private void loadNearbyDrivers(LatLng desLoc) {
        if (!CommonUtil2.isNetworkAvailable(this)) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("lat", desLoc.latitude + "");
        params.put("lng", desLoc.longitude + "");
        String url;
        if (isAccountType1) {
            url = ApiUrls.enterpriseNearDriverTrackUrl;
        } else if (isAccountType2) {
            url = ApiUrls.enterpriseNearDriverTrackUrl;
        } else {
            url = ApiUrls.nearDriverTrackUrl;
        }
        HttpClient.getInstance().postAsync(url, params, NearByDriverBean.class, new HttpClient.ResultCallback() {
            @Override
            public void onSuccess(int statusCode, HttpResponse response) {
                LoadingDialogUtils.dismiss();
                NearByDriverBean driverBean = (NearByDriverBean) response.getResult();
                // Only status 1 updates cars; other statuses leave the current cars in place.
                if (driverBean.getStatus() == 1) {
                    if (isFinishing()) {
                        return;
                    }
                    List<NearDriverTrack> nearDrivers = driverBean.getNearDriverTrack();
                    // isCwRefresh decides whether retainActiveCars gets the reply list or null.
                    boolean isCwRefresh = true;
                    if (nearDrivers != null && nearDrivers.size() > 0) {
                        if (driverManager == null) {
                            isCwRefresh = false;
                        } else {
                            HashMap<String, CarRouteMover> curListMap = driverManager.getCarMap();
                            Projection proj = mapView.getMap().getProjection();
                            if (proj == null) {
                                return;
                            }

                            startDriverTracking();
                            // Update car point
                            for (NearDriverTrack nd : nearDrivers) {
                                String track = nd.getTrack();
                                if (TextUtils.isEmpty(track)) {
                                    continue;
                                }
                                // A new driver gets a mover; a known driver only receives the new
                                // track.
                                if (!curListMap.containsKey(nd.getDriverId())) {
                                    boolean isX = true;

                                    // The stop-when-reached flag is true by default and comes from
                                    // the car type's picture data when it is loaded.
                                    if (carPicMap != null) {
                                        if (carPicMap.get(nd.getCarTypeId()) != null) {
                                            MapCarPicData mcpd = carPicMap.get(nd.getCarTypeId());
                                            if (mcpd != null) {
                                                isX = mcpd.isIsxz();
                                            }
                                        }
                                    }

                                    CarRouteMover mover = new CarRouteMover(mapView,
                                            nd.getDriverId(), nd.getCarTypeName(), nd.getDriverName(), nd.getCarTypeId());
                                    // Tracks are reversed before loading, as reversePathSegments
                                    // shows.
                                    mover.loadSortedTracks(reversePathSegments(track));
                                    mover.setCarId(nd.getDriverId());
                                    mover.setStopWhenReached(isX);
                                    Log.e(TAG, nd.getDriverId() + "");
                                    driverManager.addCar(mover);
                                    driverManager.executeCar(mover);
                                } else {
                                    CarRouteMover mover = curListMap.get(nd.getDriverId());
                                    mover.loadSortedTracks(reversePathSegments(track));
                                }
                            }
                        }
                    } else {
                        isCwRefresh = false;
                    }

                    // Update the driver list, also when no driver was returned
                    if (driverManager != null) {
                        // With no drivers or no manager, null is passed so retainActiveCars gets
                        // no list to keep.
                        if (!isCwRefresh) {
                            driverManager.retainActiveCars(null);
                        } else {
                            driverManager.retainActiveCars(driverBean.getNearDriverTrack());
                        }
                    }


                }
            }


            // Reverses ";"-separated segments: "a;b;c" becomes "c;b;a". Empty tracks are skipped
            // before this is called.
            private String reversePathSegments(String origSegments) {
                String pairs[] = origSegments.split(";");
                StringBuilder b = new StringBuilder();
                for (int i = pairs.length - 1; i >= 0; i--) {
                    String seg = pairs[i];
                    b.append(seg + ";");
                }
                // Removes the ";" added after the last segment.
                b.deleteCharAt(b.length() - 1);
                return b.toString();
            }

            @Override
            public void onFailure(int errCode, HttpResponse res) {
                LoadingDialogUtils.dismiss();
            }
        });
    }

    /**
     * Cancels and nulls both, so startLocationTimer builds a new timer next time.
     */
    private void cancelTimers() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Switches to estimate state: driver animation and polling stop, pickup widgets hide, the
     * submit button shows and the main layout slides down.
     */
    private void showEstimateState() {
        getOnAddressView.setDetailContext("");
        getOffAddressView.setDetailContext("");

        isInOrderState = true;

        estimateContainer.setVisibility(View.VISIBLE);
        estimateLayout.setVisibility(View.VISIBLE);

        // The cars and polling stop while the route is shown; hideEstimateState starts polling
        // again.
        clearDriverMarkers();

        cancelTimers();

        locationInfoText.setVisibility(View.GONE);
        nowLocationImg.setVisibility(View.GONE);
        backLocationImg.setVisibility(View.GONE);

        submitText.setVisibility(View.VISIBLE);

        int mainLayoutTop = mainInfoLayout.getTop();
        CommonUtil2.debugLog("" + submitTop + "" + mainLayoutTop + ",mainHeight=" + mainHeight);
        // Target uses the measured sizes: submitTop 1700, top 300, mainHeight 600 and submitHeight
        // 120 give 1700-300-600-40 = 760 px.
        int translateDstY = submitTop - mainLayoutTop - mainHeight - submitHeight / 3;

        // The flags cannot both be true, so a show-more click always adds one submit height, 880
        // px in the example.
        if (isMoreClicked && !isAccountType1) {
            translateDstY += submitHeight;
        } else if (isMoreClicked && !isAccountType2) {
            translateDstY += submitHeight;
        }


        estimateLayoutWithLine.setVisibility(View.VISIBLE);
        float curTranslationY = mainInfoLayout.getTranslationY();
        ObjectAnimator mainInfoLayoutMoveAnim = ObjectAnimator.ofFloat(mainInfoLayout, "translationY", curTranslationY, translateDstY);
        ObjectAnimator estimateLineAlphaAnim = ObjectAnimator.ofFloat(estimateLayoutWithLine, "alpha", 0, 1);
        // The estimate row fades in while it drops from 300 px above.
        ObjectAnimator estimateLineMoveAnim = ObjectAnimator.ofFloat(estimateLayoutWithLine, "translationY", -300, 0);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(mainInfoLayoutMoveAnim, estimateLineAlphaAnim, estimateLineMoveAnim);
        set.setDuration(700);
        set.start();

        // The route and tutorial wait for the slide to end so the overlay offset uses the final
        // layout.
        mainInfoLayoutMoveAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                estimateLayout.setVisibility(View.VISIBLE);
                searchDrivingRoute();
                showTutorialHighlight();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**Hide the estimate panel and go back to picking the start point **/
    final void hideEstimateState() {
        // Polling restarts first, so drivers appear again while the panel slides away.
        startLocationTimer();
        isInOrderState = false;
        int mainLayoutTop = mainInfoLayout.getTop();

        locationInfoText.setVisibility(View.VISIBLE);
        nowLocationImg.setVisibility(View.VISIBLE);
        backLocationImg.setVisibility(View.VISIBLE);
        estimateLayoutWithLine.setVisibility(View.INVISIBLE);

        estimateLayout.setVisibility(View.INVISIBLE);

        ObjectAnimator estimateLineMoveAnim = ObjectAnimator.ofFloat(estimateLayoutWithLine, "translationY", 0, -220);
        ObjectAnimator estimateLineAlphaAnim = ObjectAnimator.ofFloat(estimateLayoutWithLine, "alpha", 1, 0);
        //mainInfoLayoutinitial
        int translateDstY = submitTop - mainLayoutTop - mainHeight;
        // The layout slides from the estimate position back to mainTop plus a third of the submit
        // height over 800 ms.
        int translateSrcY = mainTop + submitHeight / 3;
        ObjectAnimator mainInfoLayoutBackAnim = ObjectAnimator.ofFloat(mainInfoLayout, "translationY", translateDstY, translateSrcY);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(mainInfoLayoutBackAnim, estimateLineAlphaAnim, estimateLineMoveAnim);
        set.setDuration(800);
        set.start();

        // When the animation ends the route is cleared and the map returns to startAddress at
        // defaultZoom.
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isLocationReporting = false;
                routeOverlay.clearOverlays();
                moveMapTo(startAddress, defaultZoom);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }


    /**
     * Marks the types listed in the default string as selected; with no defaults only the first
     * type is selected.
     */
    private void selectDefaultCarTypes(String carTypes) {
        // Example: defaults "3,8" with ids [8,3,5] select 8 and 3, and selectedCarType ends as 3,
        // the last match.
        String defaultCarTypes = defaultCarTypesBean.getDefaultCarTypes();
        if (!TextUtils.isEmpty(defaultCarTypes)) {
            List<String> defaultTypeList = Arrays.asList(defaultCarTypes.split(","));
            for (int i = 0; i < carTypeList.size(); i++) {
                if (defaultTypeList.contains(String.valueOf(carTypeList.get(i).getCityCarTypes_id()))) {
                    carTypeList.get(i).setIsSelected(CityCarTypes.ISSELECTED_YES);
                    selectedCarType = carTypeList.get(i);
                } else {
                    carTypeList.get(i).setIsSelected(CityCarTypes.ISSELECTED_NO);
                }
            }
        } else { //Defaults to the first selection.
            for (int i = 0; i < carTypeList.size(); i++) {
                if (i == 0) {
                    carTypeList.get(i).setIsSelected(CityCarTypes.ISSELECTED_YES);
                    selectedCarType = carTypeList.get(i);
                } else {
                    carTypeList.get(i).setIsSelected(CityCarTypes.ISSELECTED_NO);
                }
            }
        }

        // Falls back to the first type when no default matched and nothing was selected before.
        if (selectedCarType == null && carTypeList.size() > 0) {
            carTypeList.get(0).setIsSelected(CityCarTypes.ISSELECTED_YES);
            selectedCarType = carTypeList.get(0);
        }
    }

    /**
     * Rebuilds carTypeList from the locally stored products for a service type; it runs on
     * ProductLoadTask's worker thread and also on the main thread from the account-change paths.
     */
    protected boolean loadCarTypes(final int serviceType) {
        List<ProductServerBean> productServerList;

        // Cleared first, so an empty query result leaves the list empty and showCarTypes shows the
        // no-car layout.
        carTypeList.clear();

        String productId = "";
        if (!isAccountType1 && !isAccountType2) {
            productId = "";
        }

        // A pickup time outside service type 2 limits the query to products of that day.
        if (!TextUtils.isEmpty(submitOrder.getShangCheTime()) && 2 != submitOrder.getServiceType()) {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
            SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
            Date date = null;
            try {
                date = df.parse(submitOrder.getShangCheTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // If parsing fails, date stays null and is passed to format.
            String dateStr = dayFormat.format(date);

            productServerList = DataSupport.where("servieType = ? and date=? and productId = ?",
                    serviceType + "", dateStr, productId).find(ProductServerBean.class);
        } else {
            // Without a day, products are ordered by date and the first one supplies the car
            // types.
            productServerList = DataSupport.where("servieType = ? and productId = ?",
                    serviceType + "", productId).order("date").find(ProductServerBean.class);
        }
        // The car type list is stored as JSON in the first matching product's carType field.
        if (productServerList != null && productServerList.size() > 0) {
            String carTypes = productServerList.get(0).getCarType();

            if (!TextUtils.isEmpty(carTypes)) {
                List<SpecialCustomCarImgBean> specialCustomCarImgs = DataSupport.where("type=?", "1")
                        .find(SpecialCustomCarImgBean.class);

                Gson gson = new Gson();
                List<CarType> curCarTypes;
                java.lang.reflect.Type type = new TypeToken<List<CarType>>() {
                }.getType();
                curCarTypes = gson.fromJson(carTypes, type);
                for (int i = 0; i < curCarTypes.size(); i++) {
                    CityCarTypes ctt = new CityCarTypes();
                    ctt.setCityCarTypes_id(curCarTypes.get(i).getId());
                    ctt.setName(curCarTypes.get(i).getName());
                    ctt.setOrderBy(curCarTypes.get(i).getOrderBy());
                    carTypeList.add(ctt);
                    // The first type-1 custom image with a matching id gives the big car picture.
                    for (int j = 0; j < specialCustomCarImgs.size(); j++) {
                        SpecialCustomCarImgBean scc = specialCustomCarImgs.get(j);
                        if (Long.valueOf(scc.getCar_type_id()).longValue() == curCarTypes.get(i).getId()) {
                            ctt.setCarPicUrlV2(scc.getBigImg());
                            break;
                        }
                    }
                }
                // Ids are compared as strings, so [2,10,8] sorts to [10,2,8].
                Collections.sort(carTypeList, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        CityCarTypes c1 = (CityCarTypes) o1;
                        CityCarTypes c2 = (CityCarTypes) o2;
                        String pre1 = String.valueOf(c1.getCityCarTypes_id());
                        String pre2 = String.valueOf(c2.getCityCarTypes_id());

                        return pre1.compareTo(pre2);
                    }
                });

                // Removing at i and inserting at 0 keeps later indexes in place, so the scan
                // continues correctly; [10,2,8] becomes [8,10,2].
                for (int i = 0; i < carTypeList.size(); i++) {
                    if (carTypeList.get(i).getCityCarTypes_id() == 8) { //move car type 8 to the front
                        CityCarTypes temp = carTypeList.get(i);
                        carTypeList.remove(i);
                        carTypeList.add(0, temp);
                    }
                }
            }

        }
        return true;
    }

    /**
     * Removes the ids the server marked invalid from the limited list; limit ["1","3","8"] with
     * "3" invalid leaves ["1","8"].
     */
    private void removeLimitedCarTypes(String invalidCarTypes) {
        // This local listener lets a click through only when more than 1000 ms have passed since
        // the last accepted click.
        abstract class ThrottledClickListener implements View.OnClickListener {
            public static final int MIN_CLICK_INTERVAL = 1000;
            private long lastClickTime = 0L;

            @Override
            public void onClick(View view) {
                long now = Calendar.getInstance().getTimeInMillis();
                if (now - lastClickTime > MIN_CLICK_INTERVAL) {
                    lastClickTime = now;
                    onThrottledClick(view);
                }
            }

            public abstract void onThrottledClick(View view);
        }
        // A null or empty invalid string leaves the limit unchanged.
        if (limitedCarTypes != null) {
            if (invalidCarTypes != null && !invalidCarTypes.equals("")) {
                List<String> invalidTypes = Arrays.asList(invalidCarTypes.split(","));
                limitedCarTypes.removeAll(invalidTypes);
            }
        }
    }

    /**
     * Replaces the view the estimate total is written to.
     */
    public void setEstimateText(TextView estimateText) {
        this.estimateTotalText = estimateText;
    }

    public TextView getEstimateText() {
        return this.estimateTotalText;
    }

    public void setAddMorePriceText(TextView addMorePriceText) {
        this.addMorePriceText = addMorePriceText;
    }

    public TextView getAddMorePriceText() {
        return this.addMorePriceText;
    }

    /**
     * Shows the car type strip, or the no-car layout with submit disabled when the list is empty.
     */
    protected void showCarTypes(List<CityCarTypes> carTypes, int carWidth) {
        if (carTypes.size() > 0) {
            noCarLayout.setVisibility(View.GONE);

            fareText.setVisibility(View.VISIBLE);

            // The adapter is created once; later calls only update the item width and set it
            // again.
            if (carTypeAdapter == null) {
                carTypeAdapter = new CarTypeAdapter(this, carTypes, carWidth);
                carTypeScroll.setAdapter(carTypeAdapter, carTypes.size());
            } else {
                carTypeAdapter.updateItemWidth(carWidth);
                carTypeScroll.setAdapter(carTypeAdapter, carTypes.size());
            }

            // Clicks index the list passed in, usually carTypeList, so position 1 picks
            // carTypes.get(1).
            carTypeScroll.setOnItemClickListener(new MyHorizontalScrollView.CarItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    selectedCarType = carTypes.get(position);
                    if (selectedCarType.getFarePrice() > 0) {
                        fareText.setText(selectedCarType.getFarePrice() + "");
                    } else {
                        fareText.setText("");
                    }
                    if (selectedCarType.getFareInfo() == null || selectedCarType.getFareInfo().equals("")) {
                        fareText.setTextColor(getResources().getColor(R.color.gray_a5a5a5));
                        fareLayout.setEnabled(false);
                    } else {
                        fareText.setTextColor(getResources().getColor(R.color.black_333333));
                        fareLayout.setEnabled(true);
                    }
                    selectCarType(position);
                    BICountUtil.logPageExplain(BookCarActivity.this, getServiceTypePrefix() + "TYPE_" + selectedCarType.getCityCarTypes_id(), null);
                    // Setting the adapter again redraws the selection set by selectCarType.
                    carTypeScroll.setAdapter(carTypeAdapter, carTypes.size());
                }
            });
        } else {
            // With no types, submit is disabled until showCarTypes runs again with types.
            noCarLayout.setVisibility(View.VISIBLE);
            estimateLayout.setVisibility(View.GONE);
            hasCarLayout.setVisibility(View.GONE);
            priceLayout.setVisibility(View.GONE);
            fareText.setVisibility(View.GONE);
            updateSubmitStyle();
            submitText.setEnabled(false);
        }
    }

    /**
     * Uses the "order" extra when present, otherwise a new order for the saved city.
     */
    protected void readOrderFromIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("order")) {
            submitOrder = (SubmitOrderBean) bundle.getSerializable("order");
        } else {
            submitOrder = new SubmitOrderBean();
            submitOrder.setCityId(CommonUtil2.getSavedCitys().getCity_id());
        }
    }

    /**
     * Forwards pause and resume to the MapView, as its lifecycle needs.
     */
    public void pauseMap() {
        if(mapView != null) {
            mapView.onPause();
        }
    }

    public void resumeMap() {
        if(mapView != null) {
            mapView.onResume();
        }
    }

    /**
     * Turns all map gestures on or off at once.
     */
    private void setAllGestures(boolean isAll) {
        uiSettings.setAllGesturesEnabled(isAll);
    }

    /**
     * One full turn of the show-more icon in 300 ms.
     */
    private void rotateMoreIcon() {
        ObjectAnimator rotateAnim = ObjectAnimator.ofFloat(showMoreImg, "rotation", 0, 360f);
        rotateAnim.setDuration(300);
        rotateAnim.start();
    }

    /**
     * Copies each car type's name and big picture onto its matching estimate entry; only the first
     * matching entry is updated.
     */
    private void bindEstimateDetails() {
        List<EstimatesData> estimateDatas = estimateResult.getEstimatesData();
        if (estimateDatas != null && estimateDatas.size() > 0) {
            for (int i = 0; i < carTypeList.size(); i++) {
                CityCarTypes carType = carTypeList.get(i);
                for (int j = 0; j < estimateDatas.size(); j++) {
                    if (carType.getCityCarTypes_id() == estimateDatas.get(j).getCarType()) {
                        estimateDatas.get(j).setThemeCar_img(carType.getCarPicUrlV2());
                        estimateDatas.get(j).setCarTypeName(carType.getName());
                        break;
                    }
                }
            }
        }
    }

    /**
     * Discards the previous pickup and shows the retry text, so a new drag is needed before the
     * pickup is usable.
     */
    private void showLocateFailure() {
        startAddress = new AddressBean();
        getOnAddressView.setHintText("");
        setStartAddressStyle(false);
        locationInfoText.setText(" 定位失败，可拖动地图重试 ");
    }

    /**
     * setBackground can replace the padding with the drawable's own, so the padding is saved
     * before and restored after.
     */
    private void setStartAddressStyle(boolean enable) {
        int paddingLeft = locationInfoText.getPaddingLeft();
        int paddingRight = locationInfoText.getPaddingRight();
        int paddingTop = locationInfoText.getPaddingTop();
        int paddingBottom = locationInfoText.getPaddingBottom();
        if (enable) {
            if (isAccountType1) {
                setViewBackground(locationInfoText, R.drawable.click_start_item_ent);
            } else if (isAccountType2) {
                estimateTotalText.setTextColor(getResources().getColor(R.color.ent_blue));
                bzLayout.setVisibility(View.VISIBLE);
                setViewBackground(locationInfoText, R.drawable.click_start_item_ent);
            } else {
                setViewBackground(locationInfoText, R.drawable.click_start_item);
            }
            if (isAccountType2) {
                bzLayout.setVisibility(View.VISIBLE);
            }
        } else {
            setViewBackground(locationInfoText, R.drawable.click_start_item_withoutdata);
        }
        locationInfoText.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    /**
     * Before API 16 only the deprecated setBackgroundDrawable exists.
     */
    @Override
    protected void setViewBackground(TextView view, int resId) {
        if (Build.VERSION.SDK_INT >= 16) {
            view.setBackground(getResources().getDrawable(resId));
        } else {
            view.setBackgroundDrawable(getResources().getDrawable(resId));
        }
    }

    /**
     * Animates the map to the address over 800 ms at an integer zoom; any exception from the map
     * call is caught and ignored.
     */
    protected void moveMapTo(AddressBean addr, int zoom) {
        LatLng cenpt = new LatLng(addr.getLat(), addr.getLng());
        MapStatus mMapStatus = new MapStatus.Builder().target(cenpt).zoom(zoom).build();

        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        if (baiduMap != null) {
            try {
                baiduMap.animateMapStatus(mMapStatusUpdate, 800);
            } catch (Exception e) {
            }

        }

    }

    /**
     * Copies order fields into the estimate request, adding remark, fare and origin.
     */
    protected void fillOrderParams(OrderInfoParams orderParam, Map<String, Object> params) {
        params.put("cityId", orderParam.getCityId());
        params.put("product", orderParam.getProduct());
        params.put("jiesongTime", orderParam.getJiesongTime());
        params.put("ccrPhone", orderParam.getCcrPhone());
        params.put("shangCheLng", orderParam.getShangCheLng());
        params.put("shangCheLat", orderParam.getShangCheLat());

        // Type 2 always sends an option, defaulting to "1".
        if (isAccountType2) {
            if (desOption.equals("")) {
                params.put("desOption", "1");
            } else {
                params.put("desOption", desOption);
            }
            params.put("des", desText);
        } else {
            params.put("desOption", desOption);
            params.put("des", desText);
        }

        // Drop-off coordinates are added only when the drop-off view has text.
        if (!TextUtils.isEmpty(getOffAddressView.getsimpleContent())) {
            params.put("", orderParam.getXiaCheLng());
            params.put("", orderParam.getXiaCheLat());
        }
        // If selectedCarType is null the exception is caught and the fare keys are left out.
        try {
            params.put("fare", selectedCarType.getFarePrice() + "");
            params.put("fareCarType", "" + selectedCarType.getCityCarTypes_id());
        } catch (Exception e) {

        }

        // Account types 1 and 2 send origin "15", all others "12".
        if (isAccountType1) {
            params.put("origin", "15");
        } else if (isAccountType2) {
            params.put("origin", "15");
        } else {
            params.put("origin", "12");
        }
    }

    /**
     * Find the POI of the result that is nearest to the located point, within 100 meters.
     */
    private PoiInfo findNearestPoi(ReverseGeoCodeResult result) {
        // The threshold starts at 100 m and shrinks to each closer POI; at 120, 60 and 40 m the 40
        // m one wins, and one exactly 100 m away never counts.
        PoiInfo poi = null;
        double minDistance = 100;

        if (result != null && result.getPoiList() != null) {
            List<PoiInfo> poiList = result.getPoiList();
            LatLng location = result.getLocation();
            for (int i = 0; i < poiList.size(); i++) {
                double dis = DistanceUtil.getDistance(location, poiList.get(i).location);
                CommonUtil2.debugLog("poiInfo.name" + poiList.get(i).name + "-----" + poiList.get(i).address + "--" + dis);

                if (dis < minDistance) {
                    poi = poiList.get(i);
                    minDistance = dis;
                }
            }
        }
        return poi;
    }

    /**
     * Builds the event name from a service-type part and a view part, then logs it.
     */
    protected void logClickEvent(View view) {
        StringBuilder event = new StringBuilder();
        switch (submitOrder.getServiceType()) {
            case 1:
                event.append("");
                break;
            case 2:
                event.append("");
                break;
            case 3:
                event.append("");
                break;
            case 4:
                event.append("");
                break;
            case 5:
                event.append("");
                break;
            case 6:
                event.append("");
                break;
            case 11:
                event.append("");
                break;
            default:
                break;
        }
        // A null view logs the floating-message event.
        if (view == null) {
            event.append("FLOATMSG");
        } else {
            switch (view.getId()) {
                case R.id.addressview_getoff:
                    event.append("END");
                    break;
                case R.id.addressview_geton:
                    event.append("START");
                    break;
                case R.id.back_location:
                    event.append("LOCATE");
                    break;
                case R.id.estimate_price_ll:
                    event.append("ESODET");
                    break;
                case R.id.orderCar_contact_tv:
                    event.append("PER");
                    break;
                case R.id.order_bookcar_mapview_location_info:
                    event.append("QUICKUSECAR");
                    break;
                case R.id.order_bookcar_mapview_submit_tv:
                    event.append("");
                    break;
                case R.id.placeOrder_chooseTime:
                case R.id.place_order_choosetime_ll:
                    event.append("TIME");
                    break;
                default:
                    break;
            }
        }
        BICountUtil.logPageExplain(this, event.toString(), null);
    }

    /**
     * Handles the pickup, drop-off, contact and price-confirm screens by request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The pickup branch checks only for data, not resultCode.
            case 101:
                if (data != null) {
                    getOnAddress = (SelectAddressBean) data.getSerializableExtra("address");
                    // A changed city reloads products with forceRefresh, so the task asks for
                    // default car types again.
                    if (data.getBooleanExtra("cityischange", false)) {
                        loadProducts(submitOrder.getServiceType(), true, false, false);
                    }
                    submitOrder.setAddressToData(getOnAddress, 1);

                    submitOrder.setCityId(CommonUtil2.getSavedCitys().getCity_id());

                    getOnAddressView.setSimpleContent(getOnAddress.getShort_address());
                    getOnAddressView.setDetailContext(getOnAddress.getDetail_address());

                    // The reply arrives as case 506, which may start the estimate state and
                    // request an estimate.
                    PlaceOrderUtil.loadDefaultCarTypes(this, submitOrder.getCityId(), submitOrder.getServiceType(), handler);


                    startAddress.setStrlng(getOnAddress.getStrlng());
                    startAddress.setStrlat(getOnAddress.getStrlat());
                    startAddress.setCity_id(getOnAddress.getCity_id());
                    startAddress.setCity_name(getOnAddress.getCity_name());
                    startAddress.setShort_address(getOnAddress.getShort_address());
                    startAddress.setDetail_address(getOnAddress.getDetail_address());
                    startAddress.setAirportId(getOnAddress.getAirportId());
                    startAddress.setLat(getOnAddress.getLat());
                    startAddress.setLng(getOnAddress.getLng());

                    // The next finished map move re-centres on the new pickup instead of geocoding
                    // it.
                    isAddressJustChanged = true;
                    if (isInOrderState) {
                        getOnAddressView.setDetailContext("");
                    }
                    // The map moves only before any estimate succeeded, so an estimate screen
                    // keeps its view.
                    if (!estimateSuccessLogged) {
                        moveMapTo(startAddress, (int) zoomLevel);
                    }
                }
                break;
            // The drop-off needs RESULT_OK; default car types are reloaded so case 506 can request
            // the estimate.
            case 102:
                if (RESULT_OK == resultCode && data != null) {
                    getOffAddress = (SelectAddressBean) data.getSerializableExtra("address");
                    getOffAddressView.setSimpleContent(getOffAddress.getShort_address());
                    getOffAddressView.setDetailContext(getOffAddress.getDetail_address());

                    submitOrder.setAddressToData(getOffAddress, 2);

                    if (isInOrderState) {
                        getOffAddressView.setDetailContext("");
                    }
                    PlaceOrderUtil.loadDefaultCarTypes(this, submitOrder.getCityId(), submitOrder.getServiceType(), handler);
                }
                break;
            case 106: //a passenger was picked from the contacts
                // The label shows only the phone when the picked name and number equal the user's
                // nick and user name.
                if (RESULT_OK == resultCode) {
                    passenger.setPassengerName(data.getStringExtra("name"));
                    passenger.setPassengerPhone(data.getStringExtra("num"));
                    contactText.setText(passenger.getPassengerName() + ":" + passenger.getPassengerPhone());
                    if (data.getStringExtra("name").equals(UserData.getInfo(this).getNick()) && data.getStringExtra("num").equals(UserData.getInfo(this).getUserName())) {
                        contactText.setText(passenger.getPassengerPhone() + "");
                    } else {
                        contactText.setText(passenger.getPassengerName() + ":" + passenger.getPassengerPhone());
                    }
                }
                break;
            // A 520 result with agree set submits the order; without agreement the screen closes.
            case 520:
                if (RESULT_OK == resultCode) {
                    boolean isAgree = data.getBooleanExtra("agreeToAddprice", false);
                    if (!isAgree) {
                        finish();
                    } else {
                        submitOrder();
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * The account flags must be set before initView because its styling reads them, and initView
     * must run before initData, which uses the map.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_bookcar_map);
        isAccountType1 = UserData.getLoinInfo(this).getLastLoginFromType() == 1;
        isAccountType2 = UserData.getLoinInfo(this).getLastLoginFromType() == 2;
        themeColor = CommonUtil2.getThemeColor(this);

        // Order matters: views and map first, then data that uses them.
        initView();
        initData();


    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        return super.onCreatePanelMenu(featureId, menu);
    }

    /**
     * Stops the driver animation and polling, destroys the map and unregisters the receiver.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        clearDriverMarkers();
        cancelTimers();
        mapView.onDestroy();
        unregisterReceiver(changeReceiver);
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
    }

    /**
     * Handles startGeoCoder results: fills the pickup, remembers the result, then checks whether
     * the located city is served.
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        if (isFinishing()) {
            return;
        }

        // A failed result shows the retry text and skips the city checks.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            showLocateFailure();
            return;
        }
        //This function here is mainly add startPoint information.
        fillAddressFromGeo(result);

        // Stored only after success, so the city-switch paths always read a successful result.
        lastReverseGeoResult = result;
        ReverseGeoCodeResult.AddressComponent adInfo = result.getAddressDetail();
        // The order's city id comes from the saved city, not the located one.
        submitOrder.setCityId(CommonUtil2.getSavedCitys().getCity_id());
        // Looks up the located city by name; null means the city is not served.
        Citys aCity = AppConstants.findCityByName(this, adInfo.city);
        if (aCity == null) { //If the located city is not open
            showCancelDialogWithButton("", "", "该城市未开通服务", "-1");
            locationInfoText.setText(" 该城市未开通现在用车服务 ");
        } else {
            // A city with isOpen other than 1 gets the not-served dialog.
            if (aCity.getIsOpen() == 1) {
                // getChannelId 1 only logs, 0 compares with the saved city, and any other value
                // posts message 12 through SysDataLoader.
                if (1 == app.getChannelId()) { //If the city information data has not been loaded
                    Log.e(TAG, "正在获取系统数据...");
                } else if (app.getChannelId() == 0) {
                    Log.e(TAG, "sysDataGetSuccess");
                    if (!CommonUtil2.getSavedCitys().getName().equals(aCity.getName())) {
                        checkCitySwitch(aCity);
                    } else {
                        currentLatLng = new LatLng(lastReverseGeoResult.getLocation().latitude, lastReverseGeoResult.getLocation().longitude);
                    }
                } else {
                    Log.e(TAG, "sysDataGetFailure");
                    Message msg = new Message();
                    msg.what = sysDataMessageWhat;
                    msg.obj = aCity;
                    SysDataLoader.postMessage(getApplicationContext(), handler, msg);
                }
            } else {
                showCancelDialogWithButton("", "", "该城市未开通服务", "-1");
            }
        }
    }

    /**
     * Check that the located city is the saved city.
     * If the cities differ, a dialog asks the user to switch.
     *
     * @param city located city bean
     */
    private void checkCitySwitch(Citys city) {
        // Checks the located city's service; a loading dialog is shown and locked until onResult.
        CommonUtil2.checkCityService(this, submitOrder.getServiceType(), isAccountType1, city.getCity_id(), true, new CommonUtil2.ServiceCheckListener() {
            @Override
            public void onStart() {
                LoadingDialogUtils.showLoading(BookCarActivity.this, getResources().getString(R.string.loading));
                LoadingDialogUtils.lock();
            }

            @Override
            public void onResult(Activity activity, boolean isNormalUse, int ret, boolean hasShow, String msg) {
                LoadingDialogUtils.dismiss();
                // A usable city that differs from the saved one asks the user to switch, passing
                // its id as the fourth argument.
                if (isNormalUse) {
                    if (!CommonUtil2.getSavedCitys().getName().equals(city.getName())) {
                        showCancelDialog(city.getName(), "", "您距离定位位置太远，是否切换到当前城市:", city.getCity_id() + "");
                    } else {
                        currentLatLng = new LatLng(lastReverseGeoResult.getLocation().latitude, lastReverseGeoResult.getLocation().longitude);
                    }
                } else {
                    if (hasShow) {
                        showCancelDialogWithButton("", "", msg, "-1");
                    }
                }
            }

            @Override
            public void onProgress(Integer... values) {

            }
        });
    }

    /**
     * Confirm dialog: argument 0 is the city name added after message argument 2, 1 is the title
     * and 3 the numeric city id.
     */
    private void showCancelDialog(String... cityArgs) {
        pendingCityId = Integer.valueOf(cityArgs[3]).intValue();
        // Built once and reused; later calls only change the texts and show it again.
        if (cancelDialog == null) {
            LayoutInflater inflater = LayoutInflater.from(this);
            LinearLayout loadingLayout = (LinearLayout) inflater
                    .inflate(R.layout.cancel_msg_dialog_layout, null);
            cancelDialog = new AlertDialog.Builder(this).create();
            cancelDialog.setCancelable(false);
            cancelDialog.setCanceledOnTouchOutside(false);
            // The window content is replaced after show(), once the dialog window exists.
            cancelDialog.show();
            cancelDialog.getWindow().setContentView(loadingLayout);


            WindowManager.LayoutParams params = cancelDialog.getWindow()
                    .getAttributes();
            // 80 % of screen width with height 0.6 of that: a 1080 px screen gives 864 by 518 px.
            params.width = (int) (CommonUtil2
                    .getScreenWidth(getApplicationContext()) * 0.8f);
            params.height = (int) (params.width * 0.6f);
            cancelDialog.getWindow().setAttributes(params);

            dialogMsgText = (TextView) loadingLayout
                    .findViewById(R.id.dialog_msg_txt);
            dialogContentText = (TextView) loadingLayout
                    .findViewById(R.id.dialog_content_txt);

            dialogMsgText.setText(cityArgs[1]); // Dialog's title
            dialogContentText.setText(cityArgs[2] + cityArgs[0]); // Dialog's text content


            Button cancelBtn = (Button) loadingLayout
                    .findViewById(R.id.btn_cancel);

            Button enSureBtn = (Button) loadingLayout
                    .findViewById(R.id.btn_ok);
            enSureBtn.setTextColor(themeColor);
            cancelBtn.setTextColor(themeColor);
            // Cancelling returns the map to currentLatLng, or to a fresh AddressBean when it is
            // null.
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelDialog.dismiss();
                    AddressBean ab = new AddressBean();
                    if (currentLatLng != null) {
                        ab.setLat(currentLatLng.latitude);
                        ab.setLng(currentLatLng.longitude);
                    }
                    moveMapTo(ab, (int) zoomLevel);
                }
            });

            // Confirming runs checkCityOpen only when a city id is pending.
            enSureBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelDialog.dismiss();
                    if (pendingCityId != -1) {
                        checkCityOpen(BookCarActivity.this, pendingCityId);
                    }
                }
            });
        } else {
            dialogMsgText.setText(cityArgs[1]); // Dialog's title
            // Dialog's text content
            dialogContentText.setText(cityArgs[2] + cityArgs[0]);
            cancelDialog.show();
        }
    }

    /**
     * One-button notice with the same argument layout; its OK button also returns the map to
     * currentLatLng.
     */
    private void showCancelDialogWithButton(String... cityArgs) {
        pendingCityId = Integer.valueOf(cityArgs[3]).intValue();
        if (noticeDialog == null) {
            LayoutInflater inflater = LayoutInflater.from(this);
            LinearLayout loadingLayout = (LinearLayout) inflater
                    .inflate(R.layout.cancel_msg_dialog_layout_withabtn, null);
            noticeDialog = new AlertDialog.Builder(this).create();
            noticeDialog.setCancelable(false);
            noticeDialog.setCanceledOnTouchOutside(false);
            noticeDialog.show();
            noticeDialog.getWindow().setContentView(loadingLayout);


            WindowManager.LayoutParams params = noticeDialog.getWindow()
                    .getAttributes();
            params.width = (int) (CommonUtil2.getScreenWidth(getApplicationContext()) * 0.8f);
            params.height = (int) (params.width * 0.6f);
            noticeDialog.getWindow().setAttributes(params);

            noticeMsgText = (TextView) loadingLayout.findViewById(R.id.dialog_msg_txt);
            noticeContentText = (TextView) loadingLayout.findViewById(R.id.dialog_content_txt);

            noticeMsgText.setText(cityArgs[1]); // Dialog's title
            noticeContentText.setText(cityArgs[2] + cityArgs[0]); // Dialog's text content


            Button okBtn = (Button) loadingLayout.findViewById(R.id.btn_ok);
            okBtn.setTextColor(themeColor);
            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    noticeDialog.dismiss();
                    AddressBean ab = new AddressBean();
                    if (currentLatLng != null) {
                        ab.setLat(currentLatLng.latitude);
                        ab.setLng(currentLatLng.longitude);
                    }
                    moveMapTo(ab, (int) zoomLevel);
                }
            });

        } else {
            noticeMsgText.setText(cityArgs[1]); // Dialog's title
            // Dialog's text content
            noticeContentText.setText(cityArgs[2] + cityArgs[0]);
            noticeDialog.show();
        }
    }

    /**
     * Loads system data for the chosen city and, once it is in the local database, switches to it.
     */
    private void checkCityOpen(final Context page, final long checkCityId) {
        Handler cityHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {

                    // Found: the city is saved, start and city-centre addresses are updated, other
                    // screens are told through "change_cityname" and the map moves to the last
                    // located point.
                    case 604: //sysDataGetSuccess
                        List<Citys> mapSelectSaved = DataSupport.where(
                                "city_id=?", String.valueOf(checkCityId)).find(
                                Citys.class);
                        if (mapSelectSaved != null && mapSelectSaved.size() > 0) {
                            Citys citys = mapSelectSaved.get(0);
                            CommonUtil2.saveCitys(citys);

                            if (citys != null) {
                                cityCenterAddress.setLat(citys.getCenterLat());
                                cityCenterAddress.setLng(citys.getCenterLng());
                                cityCenterAddress.setCity_id(citys.getCity_id());
                                locationInfoText.setText("");
                                // The pickup keeps the located coordinates, not the new city
                                // centre.
                                startAddress.setLat(lastReverseGeoResult.getLocation().latitude);
                                startAddress.setLng(lastReverseGeoResult.getLocation().longitude);
                                startAddress.setCity_id(citys.getCity_id());

                                Intent intent = new Intent("change_cityname");
                                intent.putExtra("city", (Serializable) mapSelectSaved.get(0));
                                intent.putExtra("order_for_changecity", true);
                                sendBroadcast(intent);

                                moveMapTo(startAddress, defaultZoom);
                            }

                        } else {
                            if (isFinishing()) {
                                return;
                            }
                            SysDataLoader.loadSysData(BookCarActivity.this, this);
                        }
                        break;
                    // A failure loads again with the same handler, so retries go on while the
                    // activity is not finishing.
                    case 601:
                    case 605: //sysDataGetFailure

                        if (isFinishing()) {
                            return;
                        }
                        SysDataLoader.loadSysData(BookCarActivity.this, this);
                        break;

                    default:
                        break;
                }

            }
        };
        // Starts the first load; results come back to cityHandler.
        SysDataLoader.loadSysData(page, checkCityId, cityHandler, false);
    }

    /**
     * Reloads products when the city's data is loaded and fresh today; otherwise it follows the
     * app's state values.
     */
    protected void loadProducts(final int serviceType, boolean isForceRefresh, boolean isSkipCache, boolean isReloadCarType) {
        // Fresh means the last system-data date equals today's date.
        if ((SysDataLoader.isCityLoaded(CommonUtil2.getSavedCitys().getCity_id()))
                && AppConfig.getLastSysDataDate().equals(DateUtils.getToday())) {
            new ProductLoadTask(isForceRefresh, isSkipCache, isReloadCarType).execute(serviceType);
        } else {

            // Code 1 shows a locked loading dialog; otherwise city data loads only when
            // getPhoneNumber returns "2".
            if (FenbeTraApplication.getInstance().getCityCode() == 1) {
                LoadingDialogUtils.showLoading(this, getString(R.string.loading));
                LoadingDialogUtils.lock();
            } else {
                if (FenbeTraApplication.getInstance().getPhoneNumber().equals("2")) {
                    SysDataLoader.loadCitySysData(this, CommonUtil2.getSavedCitys().getCity_id(), false);
                }
            }

        }

    }

    /**
     * Back runs onBackAction instead of the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackAction();
            // super is not called for back, so the default back handling never starts.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Route overlay that always uses this screen's start and end icons.
     */
    private class BookCarRouteOverlay extends RouteOverlayBase {

        public BookCarRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }


        @Override
        public BitmapDescriptor getStartIcon() {
            return startIcon;
        }

        @Override
        public BitmapDescriptor getEndIcon() {
            return endIcon;
        }

    }

    /**
     * Receives location updates from the LocationClient set up in initLocationClient.
     */
    private class LocationReceiver implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Updates without an address are ignored, including their coordinates.
            if (location == null || location.getAddress() == null) {
                return;
            }
            currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            Address address = location.getAddress();
            if (address.address != null && !address.address.equals("")) {
                getOnAddressView.setSimpleContent(address.address);
            } else {
                if (location.getAddrStr() != null) {
                    getOnAddressView.setSimpleContent(location.getAddrStr());
                }
            }
        }
    }

    /**
     * Sends each click to its action by view id and then logs it.
     */
    private class OrderClickHandler extends DebouncedClickListener {
        @Override
        public void onDebouncedClick(View view) {
            int i = 0;
            switch (view.getId()) {
                // The drop-off view and the location text both open the drop-off picker, which
                // requires a pickup.
                case R.id.addressview_getoff:
                case R.id.order_bookcar_mapview_location_info:
                    requestAddress(102);
                    break;
                case R.id.addressview_geton:
                    openAddressPicker(101);
                    break;
                case R.id.button_left:
                    onBackAction();
                    break;
                // Opens the estimate details for the selected type, with its fare; if several
                // entries match, the last one is sent.
                case R.id.estimate_price_ll: {
                    if (estimateResult == null || selectedCarType == null) {
                        break;
                    }
                    EstimatesData selectedData = null;
                    List<EstimatesData> estimateDatas = estimateResult.getEstimatesData();
                    // i is declared before the switch.
                    for (; i < estimateDatas.size(); i++) {
                        if (estimateDatas.get(i).getCarType() == selectedCarType.getCityCarTypes_id()) {
                            estimateDatas.get(i).setFarePrice(selectedCarType.getFarePrice());
                            selectedData = estimateDatas.get(i);
                        }
                    }
                    Intent intent = new Intent(BookCarActivity.this, EstimateDetail.class);
                    intent.putExtra("estimateFlowId", estimateResult.getEstimateFlowId());
                    intent.putExtra("estimateData", selectedData);
                    startActivity(intent);
                    break;
                }
                case R.id.estimate_price_ll_fail:
                    requestEstimate();
                    break;
                // The remark dialog edits desOption and desText, which later estimates and type 2
                // submits send.
                case R.id.linearLayout_bz: {
                    RemarkDialog remarkDialog = new RemarkDialog(BookCarActivity.this, desOption, desText);
                    remarkDialog.setListener(new RemarkDialog.OnRemarkSubmitListener() {
                        @Override
                        public void onSubmit(String option, String des) {
                            desOption = option;
                            desText = des;
                            if (option.equals("1")) {
                                estimateBzText.setText("");
                            } else if (option.equals("2")) {
                                estimateBzText.setText("");
                            } else if (option.equals("3")) {
                                estimateBzText.setText("");
                            }
                        }
                    });
                    remarkDialog.show();
                    break;
                }
                case R.id.orderCar_contact_tv:
                    chooseContact();
                    break;
                // A fast repeat click returns before submitting and before the click is logged.
                case R.id.order_bookcar_mapview_submit_tv:
                    FenbeTraApplication.getInstance().releaseMemory();
                    if (ClickGuardUtils.isFastClick()) {
                        return;
                    }
                    submitOrder();
                    break;
                // Toggles the extra panel; expandMorePanel and hideEstimatePanel also set
                // isMoreExpanded.
                case R.id.show_more_img:
                    isMoreClicked = true;
                    if (!isMoreExpanded) {
                        isMoreExpanded = true;
                        expandMorePanel();
                    } else {
                        isMoreExpanded = false;
                        hideEstimatePanel(false);
                    }
                    break;
                default:
                    break;
            }
            // Every path except the fast-click return logs the click.
            logClickEvent(view);
        }
    }

    /**
     * Stops the driver animation and overlay drawing; the manager object is kept, so
     * startDriverTracking can restart it.
     */
    private void clearDriverMarkers() {
        if (driverManager != null) {
            driverManager.stopWork();
            overlayView.stopDraw();
        }
    }

    /**
     * Hiding and showing only change the overlay's visibility, not its drawing.
     */
    public void hideOverlayView() {
        setOverlayVisible(false);

    }

    public void showOverlayView() {
        setOverlayVisible(true);
    }


    /**
     * Builds car marker bitmaps on a worker thread from type-3 custom images, keyed by car type
     * id.
     */
    private void loadCarPictures() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<SpecialCustomCarImgBean> allCustomCarImgs = DataSupport.where("type = ?", "3").find(SpecialCustomCarImgBean.class);
                // The map object is handed to the overlay before any entry is added.
                if (mapView != null) {
                    overlayView.setCarPicMap(carPicMap);
                }
                MapCarPicData cmp;
                for (SpecialCustomCarImgBean custom : allCustomCarImgs) {

                    String bigPicUrl = custom.getBigImg();
                    if (TextUtils.isEmpty(bigPicUrl)) {
                        continue;
                    }

                    // Markers are scaled to 55 by 30 dp.
                    int width = CommonUtil2.dpToPx(BookCarActivity.this, 55);
                    int height = CommonUtil2.dpToPx(BookCarActivity.this, 30);
                    Bitmap bitmap = BitmapUtils2.loadScaledBitmap(bigPicUrl, BookCarActivity.this, width, height);

                    boolean isX = false;

                    // isxz "1" sets the flag; any other number or unparseable text leaves it
                    // false.
                    try {
                        if (Integer.valueOf(custom.getIsxz()) == 1) {
                            isX = true;
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    cmp = new MapCarPicData();
                    cmp.setCarTypeId(Integer.valueOf(custom.getCar_type_id()));
                    cmp.setBitmap(bitmap);
                    cmp.setBd(BitmapDescriptorFactory.fromBitmap(bitmap));
                    cmp.setIsxz(isX);
                    carPicMap.put(Integer.valueOf(custom.getCar_type_id()), cmp);

                }
            }
        }).start();
    }

    /**
     * Event prefix for the order's service type; unknown types give null, which string joining
     * turns into "null", as in "nullFARE_10".
     */
    private String getServiceTypePrefix() {
        String prefix;
        switch (submitOrder.getServiceType()) {
            case 1:
                prefix = "";
                break;
            case 2:
                prefix = "";
                break;
            case 3:
                prefix = "";
                break;
            case 4:
                prefix = "";
                break;
            case 5:
                prefix = "";
                break;
            case 6:
                prefix = "";
                break;
            case 11:
                prefix = "";
                break;
            default:
                prefix = null;
                break;
        }
        return prefix;
    }

    /**
     * Starts a high-accuracy client with GPS that reports every 1000 ms with address, description
     * and POI list, to LocationReceiver.
     */
    private void initLocationClient() {
        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("");
        option.setScanSpan(1000);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        locationClient.setLocOption(option);
        locationClient.start();
    }

    /**
     * Applies the standard orange price style and icons, then reloads car types and default car
     * types for the new account.
     */
    private void refreshPriceTag() {
        setStartAddressStyle(true);
        estimateTotalText.setTextColor(getResources().getColor(R.color.neworange_color));
        updateSubmitStyle();
        nowLocationImg.setImageDrawable(getResources().getDrawable(R.drawable.location_img));
        backLocationImg.setImageDrawable(getResources().getDrawable(R.drawable.location_current_position));
        Drawable drawableLeft = getResources().getDrawable(
                R.drawable.price_tag);
        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
        fareText.setCompoundDrawables(drawableLeft, null, null, null);
        loadCarTypes(2);
        PlaceOrderUtil.loadDefaultCarTypes(this, submitOrder.getCityId(), submitOrder.getServiceType(), handler);
    }

    /**
     * In estimate state, back clears the drop-off and returns to picking the pickup; otherwise it
     * closes the screen.
     */
    private void onBackAction() {
        if (isInOrderState) {
            isInOrderState = false;
            estimateSuccessLogged = false;
            setAllGestures(true);

            getOffAddressView.setHintText("");
            getOffAddressView.setDetailContext("");
            getOffAddressView.setSimpleContent("");

            // Slot 2 is cleared so the next estimate cannot use the old drop-off.
            submitOrder.setAddressToData(null, 2);

            backLocationImg.setVisibility(View.VISIBLE);
            submitText.setVisibility(View.INVISIBLE);
            // An open panel collapses with fromRequestAddress true; otherwise the estimate state
            // slides away directly.
            if (isMoreExpanded) {
                hideEstimatePanel(true);
            } else {
                hideEstimateState();
            }
        } else {
            finish();
        }
    }

    /**
     * Logs instead of failing when the overlay view was not found.
     */
    private void setOverlayVisible(boolean isShowOverlayView) {
        if (overlayView != null) {
            if (isShowOverlayView) {
                overlayView.setVisibility(View.VISIBLE);
            } else {
                overlayView.setVisibility(View.GONE);
            }
        } else {
            Log.e(TAG, "surface view is null");
        }
    }

    /**
     * Pauses the map with the activity.
     */
    @Override
    public void onPause() {
        super.onPause();
        pauseMap();
    }

    /**
     * The overlay is shown 10 ms after resume, undoing the hide done on the home key.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showOverlayView();
            }
        }, 10);
    }

    /**
     * Clearing the flag lets the polling task request drivers again.
     */
    @Override
    public void onResume() {
        super.onResume();
        isBackgrounded = false;
        resumeMap();
    }

    /**
     * A limited-custom user ("1") goes to ChangeAccountActivity; others pick a passenger, returned
     * as request 106.
     */
    public void chooseContact() {
        String isLimitCustom = UserData.getInfo(this).getIsLimitCustom();
        if (!TextUtils.isEmpty(isLimitCustom) && isLimitCustom.equals("1")) {
            Intent cc = new Intent(this, ChangeAccountActivity.class);
            Bundle b = new Bundle();
            b.putString("notice",this.getResources().getString(R.string.account_txt_chengeaccount_notice));
            b.putInt("serviceType", 2);
            cc.putExtras(b);
            this.startActivity(cc);
        } else {
            Intent cc = new Intent(this, ContactsActivity.class);
            cc.putExtra("passenger", passenger);
            startActivityForResult(cc, 106);
        }
    }

    /**
     * Validates, builds the order request, posts it and routes the reply by status.
     */
    private synchronized void submitOrder() {
        // synchronized together with the flag lets only one submit run until finishSubmit clears
        // it.
        if (submitting) {
            return;
        }
        submitting = true;

        // The flag is cleared on validation failure so the user can try again.
        if (!validateOrder()) {
            submitting = false;
            return;
        }
        Map<String, Object> params = new HashMap<>();

        params.put("serviceType", String.valueOf(submitOrder.getServiceType()));
        params.put("cityId", String.valueOf(submitOrder.getCityId()));
        params.put("shangChe", submitOrder.getShangChe());
        // An empty pickup address falls back to the pickup text.
        if (submitOrder.getShangCheAddress().equals("")) {
            params.put("shangCheAddress", submitOrder.getShangChe());
        } else {
            params.put("shangCheAddress", submitOrder.getShangCheAddress());
        }
        params.put("shangCheLng", String.valueOf(submitOrder.getShangCheLng()));
        params.put("shangCheLat", String.valueOf(submitOrder.getShangCheLat()));
        params.put("", submitOrder.getXiaChe());
        params.put("", submitOrder.getXiaCheAddress());
        params.put("", String.valueOf(submitOrder.getXiaCheLng()));
        params.put("", String.valueOf(submitOrder.getXiaCheLat()));

        if (submitOrder.getAirportId() > 0) {
            params.put("airportId", String.valueOf(submitOrder.getAirportId()));
        }
        params.put("", "0");
        params.put("isTalk", "0");

        params.put("shangCheTime", submitOrder.getShangCheTime());

        params.put("", passenger.getPassengerName());
        params.put("ccrPhone", passenger.getPassengerPhone());

        params.put("estimateMoney", "1");
        params.put("likeCarType", selectedCarType.getCityCarTypes_id() + "");
        // Without an estimate the flow id is sent as -1.
        if (estimateResult != null) {
            params.put("estimateFlowId", String.valueOf(estimateResult.getEstimateFlowId()));
        } else {
            params.put("estimateFlowId", "-1");
        }

        String url;
        if (isAccountType1) {
            params.put("origin", "15");
        } else if (isAccountType2) {
            if (desOption.equals("")) {
                params.put("desOption", "1");
            } else {
                params.put("desOption", desOption);
            }
            params.put("des", desText);
            params.put("origin", "15");
        } else {
            params.put("origin", "12");
        }
        if (isAccountType1) {
            url = ApiUrls.enterpriseOrderAddUrl;
        } else if (isAccountType2) {
            url = ApiUrls.enterpriseOrderAddUrl;
        } else {
            url = ApiUrls.orderAddUrlAlias;
        }

        // The fare of the selected type is sent as text; a fare of 10 is sent as "10".
        params.put("fare", selectedCarType.getFarePrice() + "");
        // The locked loading dialog blocks taps until finishSubmit dismisses it.
        LoadingDialogUtils.showLoading(this, getResources().getString(R.string.cartype_notice_submit));
        LoadingDialogUtils.lock();
        HttpClient.getInstance().postAsync(url, params, OrderResultBean.class, new HttpClient.ResultCallback() {
            // Shared by both outcomes: it closes the loading dialog, restores the button style and
            // clears the flag.
            public void finishSubmit() {
                LoadingDialogUtils.dismiss();
                updateSubmitStyle();
                submitting = false;
            }

            @Override
            public void onSuccess(int statusCode, HttpResponse res) {
                // Runs before the finishing check, so the flag is cleared even when the screen is
                // closing.
                finishSubmit();
                OrderResultBean result = (OrderResultBean) res.getResult();
                if (isFinishing()) {
                    return;
                }

                FenbeTraApplication.getInstance().releaseMemory();

                // Status 1 means the order was placed: the contact is saved, the next screen
                // opens, and the location request ends in case 1048.
                if (result.getStatus() == 1) {
                    PlaceOrderUtil.saveHistoryContact(passenger, BookCarActivity.this);
                    MobclickAgent.onEvent(BookCarActivity.this, "OrderEstimateSubmitSuccess");
                    Intent i = new Intent(BookCarActivity.this, AutoSendOrderActivity.class);
                    submitOrder.setId(result.getOrderId());
                    i.putExtra("order", submitOrder);
                    // Service type 11 adds the ActivityHelper flag set to true.
                    if (11 == submitOrder.getServiceType()) {
                        i.putExtra(ActivityHelper.EXTRA_IS_BAOCHE, true);
                    }
                    startActivity(i);

                    orderId = result.getOrderId();

                    // The location comes back on the handler as message 1048 and is posted with
                    // orderId.
                    LocationUtil.startLocation(BookCarActivity.this, handler, 1048);

                } else if (result.getStatus() == 2) {
                    // Status 2: account type 1 goes to ChangeAccountActivity, the others to
                    // NotEnoughMoneyActivity with the needed price.
                    if (isAccountType1) {
                        Intent intent = new Intent(BookCarActivity.this, ChangeAccountActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("notice", result.getMsg());
                        bundle.putInt("serviceType", submitOrder.getServiceType());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if (isAccountType2) {
                        Intent intent = new Intent(BookCarActivity.this, NotEnoughMoneyActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("notice", result.getMsg());
                        bundle.putString("needPrice", result.getNeedPrice());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(BookCarActivity.this, NotEnoughMoneyActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("notice", result.getMsg());
                        bundle.putString("needPrice", result.getNeedPrice());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                } else if (result.getStatus() == -3) {
                    // Status -3 opens the order list after the message.
                    showToast(getResources().getString(R.string.onew_order_hasOrder));
                    Intent intent = new Intent(BookCarActivity.this, OrderListActivity.class);
                    startActivity(intent);
                } else if (result.getStatus() == 5) {
                    showToast(result.getMsg());
                } else if (result.getStatus() == 7) {
                    showToast(result.getMsg());
                    // Status 7 removes the server's invalid car types from the limit list.
                    removeLimitedCarTypes(result.getInvalidCarTypes());
                } else if (result.getStatus() == 8) {
                    Intent intent = new Intent(BookCarActivity.this, NotEnoughMoneyActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("notice", result.getMsg());
                    bundle.putString("needPrice", result.getNeedPrice());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    // Any other status shows the server message and enables submit again.
                    showToast(result.getMsg());
                    submitText.setEnabled(true);
                    updateSubmitStyle();
                }
            }

            // A failure shows a timeout message for status code 500 and a general failure message
            // otherwise.
            @Override
            public void onFailure(int errCode, HttpResponse res) {
                finishSubmit();
                if (!isFinishing()) {
                    submitText.setEnabled(true);
                    updateSubmitStyle();
                    if (isAccountType2) {
                        submitText.setBackgroundColor(getResources().getColor(R.color.ent_blue));
                    }
                    if (res.getStatusCode() == 500) {
                        showToast("请求超时，请在“左侧-我的订单”查看是否成功下单");
                    } else {
                        showToast(getResources().getString(R.string.submit_failed));
                    }
                }
            }
        });
    }

    /**
     * Loads car types off the main thread and shows them when done; the flags decide whether
     * default car types are requested again.
     */
    public class ProductLoadTask extends AsyncTask<Integer, Void, Boolean> {

        private boolean forceRefresh = false;
        private boolean skipCache = false;
        private boolean reloadCars = false;

        public ProductLoadTask(boolean forceRefresh, boolean skipCache, boolean reloadCars) {
            this.forceRefresh = forceRefresh;
            this.skipCache = skipCache;
            this.reloadCars = reloadCars;
        }

        /**
         * params[0] is the service type given to execute.
         */
        @Override
        protected Boolean doInBackground(Integer... params) {
            return loadCarTypes(params[0]);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            LoadingDialogUtils.showLoading(BookCarActivity.this, getString(R.string.loading));
        }

        /**
         * The loading dialog is dismissed only when the activity is not finishing.
         */
        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (isFinishing()) {
                return;
            }
            LoadingDialogUtils.dismiss();
            showCarTypes(carTypeList, addressLayoutWidth);
            // Defaults are requested when none are cached or when any flag asks for a refresh;
            // initData's call passes no flags, so only a missing cache triggers it.
            if (defaultCarTypesBean == null || skipCache || forceRefresh || reloadCars) {
                PlaceOrderUtil.loadDefaultCarTypes(BookCarActivity.this, submitOrder.getCityId(), submitOrder.getServiceType(), handler);
            }
        }
    }

}
