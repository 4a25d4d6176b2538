/*
 * Runs the map screen for booking a car. It locates the user and turns the map centre into a
 * pickup address by reverse geocoding. It polls nearby drivers every ten seconds and animates them
 * on an overlay. Once a drop-off is chosen, it switches into an estimate mode that prices the
 * trip, lists car types, draws the driving route and submits the order. Location and system-data
 * results come back through cityHandler and dataHandler, whose message codes pick the next step;
 * actionReceiver handles app broadcasts that reset the screen, change the account theme or change
 * city. Shared flags such as isEstimateMode, addressJustSelected, ignoreMapMove, centerRequesting
 * and submitting tell the map listener and click handlers whether a map move came from the user or
 * from the code. onCreateView must call initView before initData, because initData reads baiduMap
 * and later callbacks write to the views.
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
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import app.http.HttpClient;
import app.http.HttpResponse;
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
import com.baidu.mapapi.map.MarkerOptions;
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
import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.account.ChangeAccountActivity;
import com.fenbetra.client.activity.account.ExcessActivity;
import com.fenbetra.client.activity.account.NotEnoughMoneyActivity;
import com.fenbetra.client.activity.bookcar.util.EstimateDetail;
import com.fenbetra.client.activity.bookcar.util.PlaceOrderUtil;
import com.fenbetra.client.activity.common.ActivityHelper;
import com.fenbetra.client.activity.common.SelectCityActivity;
import com.fenbetra.client.activity.common.SelectGetOffPositionActivity;
import com.fenbetra.client.activity.common.SelectGetOnPositionActivity;
import com.fenbetra.client.activity.decide.AutoSendOrderActivity;
import com.fenbetra.client.activity.decide.CarManager;
import com.fenbetra.client.activity.decide.CarRouteMover;
import com.fenbetra.client.activity.dialog.RemarkDialog;
import com.fenbetra.client.activity.fragement.BaseFragment;
import com.fenbetra.client.activity.fragement.OrderListActivity;
import com.fenbetra.client.activity.login.RegAndLog;
import com.fenbetra.client.adapter.CarTypeAdapter;
import com.fenbetra.client.bean.AddressBean;
import com.fenbetra.client.bean.DriverDataBean;
import com.fenbetra.client.bean.EstimateResultFeeBean;
import com.fenbetra.client.bean.EstimatesData;
import com.fenbetra.client.bean.NearByDriverBean;
import com.fenbetra.client.bean.NeedPayOrder;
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
import com.fenbetra.client.bean.systemdata.CityCarTypes;
import com.fenbetra.client.bean.systemdata.Citys;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.base.api.AppConstants;
import com.fenbetra.client.map.overlay.RouteOverlayBase;
import com.fenbetra.client.app.AppConfig;
import com.fenbetra.client.utils.AlertDialogHelper;
import com.fenbetra.client.utils.BICountUtil;
import com.fenbetra.client.utils.BitmapUtils2;
import com.fenbetra.client.utils.ClickGuardUtils;
import com.fenbetra.client.utils.CommonUtil2;
import com.fenbetra.client.base.api.DateUtils;
import com.fenbetra.client.activity.minibus.utils.DensityUtils;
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

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.litepal.crud.DataSupport;

/**
 * Implementing OnGetGeoCoderResultListener sends geoCoder's reverse-geocode results to
 * onGetReverseGeoCodeResult below, which also checks the city's service status. reverseGeoCoder
 * has its own inner listener that only shows the address, so which geocoder a caller uses decides
 * whether the city check runs.
 */
public class BookCarFragment extends BaseFragment implements OnGetGeoCoderResultListener {
    /**
     * Static, so one value is shared by every instance of this fragment in the process and
     * outlives a single screen. It is set on each successful geoCoder result and later read by
     * checkCityService and switchCity for the last geocoded coordinates; it stays null until the
     * first success.
     */
    private static ReverseGeoCodeResult lastGeoResult;
    protected View rootView = null;
    /**
     * 0 means the order is for the logged-in passenger and 1 means a contact picked through
     * request 106. The back_on broadcasts reset it to 0. submitOrder, selectPassenger and the
     * saved history contact all branch on it.
     */
    public int passengerType = 0;
    /**
     * Set by showGeoCodeAddress: 0 when the geocoded city is in the app's city list, 1 when it is
     * not. Nearest-driver arrival times are only requested and shown while it is 0.
     */
    private int addressState = 0;
    /**
     * Both are final and set from constants, so they are compile-time constants and can serve as
     * case labels in dataHandler's switch. fareWhat is also given to PriceUpDialog, which ties
     * that dialog's messages to the fare case.
     */
    private final int fareWhat = 11;
    private final int sysDataWhat = 12;
    private final int zeroWhat = 0;
    private final int delayMillis = 10000;

    /**
     * Holds the location-failure dialog helper while it is on screen; both buttons set it back to
     * null, so a non-null value means the dialog is still open.
     */
    public AlertDialogHelper locationFailCallback;
    /**
     * 地址相关
     */
    protected ImageView locateButton, showMoreImage;
    /**
     * The submit view is a TextView whose background is reset by updateSubmitButtonStyle to match
     * the current account type.
     */
    protected TextView submitButton, estimatePriceText, addMorePriceText,
            estimateTagText, estimateRateText, estimateAboutText;
    private TextView contactNameText;
    protected TextView locationInfoText, locationNumText, locationNameText, locationName2Text;
    protected LinearLayout locationInfoLayout, locationNumLayout;
    protected AddressView getOnAddressView, getOffAddressView;
    protected ImageView centerPinImage;
    protected MapView mapView;
    protected BaiduMap baiduMap;
    protected MyHorizontalScrollView carScrollView;
    private CarTypeAdapter carTypeAdapter;
    /**
     * 提交相关
     */
    protected SubmitOrderBean orderData;
    /**
     * mainPassenger is filled from the stored login data by initPassengerInfo. otherPassenger is
     * created eagerly so the contact result (106) can write into it without a null check.
     */
    protected Passenger mainPassenger, otherPassenger = new Passenger();
    /**
     * getOnSelected and getOffSelected come back from the pickup (101) and drop-off (102) pickers.
     * submitOrder rebuilds shangCheSelected from orderData and passes it to the next activity
     * together with getOffSelected.
     */
    protected SelectAddressBean getOnSelected, shangCheSelected, getOffSelected;

    protected LinearLayout bookInfoLayout;
    protected RelativeLayout bookCarMainLayout;
    /**
     * Car type ids kept as strings, split from the limit field of the default car types response.
     * For company and gf accounts the car list is filtered down to these ids, and a submit result
     * with status 7 removes ids from it.
     */
    protected List<String> limitCarTypes = new ArrayList<String>();
    protected LinearLayout noCarLayout, hasCarLayout;
    /**
     * One-shot flag: when the map listener re-centres on the chosen pickup, it sets this so that
     * the status-change-finish event caused by that move is skipped instead of geocoded.
     */
    protected boolean ignoreMapMove = false;

    /**
     * City id taken from the switch-city dialog arguments; -1 means no switch is pending, and the
     * dialog's OK button does nothing in that case.
     */
    protected long pendingCityId = -1L;
    /**
     * Set while an order request is in flight. submitOrder returns at once if it is already true,
     * and it is cleared on validation failure and in both HTTP callbacks.
     */
    protected boolean submitting = false;

    /**
     * Becomes true once cityHandler has handled any location message, whether or not the location
     * could be used.
     */
    protected boolean addressLoaded = false;
    protected boolean isCompanyAccount = false;
    protected boolean isGfAccount = false;
    /**
     * True after the first successful estimate (it also gates the one-time analytics event). It is
     * cleared by an estimate failure, going back and an account change. While it is true, picking
     * a new pickup address does not move the map.
     */
    protected boolean estimateRequested = false;
    /**
     * In estimate mode the map listener re-centres once and sets this flag, so the finish event
     * caused by that re-centring does not trigger another one. searchDrivingRoute and the end of
     * exitEstimateMode clear it.
     */
    protected boolean centerRequesting = false;
    /**
     * geoCoder reports to this fragment and is used for map drags and city-centre fallbacks.
     * reverseGeoCoder reports to an inner listener and is used for the located position.
     */
    protected GeoCoder geoCoder = null;
    protected GeoCoder reverseGeoCoder = null;
    /**
     * 输入地址
     */
    protected AddressBean startAddress, mapCenterAddress;

    /**
     * Draws the planned driving route with the start and end icons defined below; it is cleared
     * whenever the screen leaves or re-enters estimate mode.
     */
    protected RouteOverlay routeOverlay;
    /**
     * 地图控制
     */
    protected int defaultZoom = 19;
    protected TextView twoButtonMsgText, twoButtonContentText,
            singleButtonMsgText, singleButtonContentText;
    protected Dialog twoButtonDialog;
    protected Dialog singleButtonDialog;
    protected Dialog pendingDialog;
    /**
     * Last response from the nearest-driver-time request, kept as-is.
     */
    private DriverDataBean nearestDriver = null;
    protected LinearLayout addressLayout;
    protected LinearLayout estimateLayout;
    private LinearLayout addMorePriceLayout;
    protected LinearLayout estimateLayoutWithLine;
    protected LinearLayout contactLayout;
    protected LinearLayout bzLayout;
    protected LinearLayout estimatePriceLayout;
    protected LinearLayout estimateSuccessLayout;
    protected LinearLayout estimateFailLayout;
    /**
     * 高度
     */
    int spareHeight = 0;
    /**
     * Height and position fields are refreshed by global layout listeners set up in initView and
     * onResume, so they stay 0 until the views have been laid out at least once.
     */
    int addressLayoutHeight = 0;
    int mainLayoutHeight = 0;
    int estimateLayoutHeight = 0;
    int hasCarLayoutHeight = 0;
    int submitButtonHeight = 0;
    int showMoreImageHeight = 0;
    int mainLayoutTop = 0;

    /**
     * The tag takes the simple name of BookCarActivity, so log lines from this fragment appear
     * under that activity's name.
     */
    private String logTag = BookCarActivity.class.getSimpleName();

    /**
     * 是否展开
     */
    private boolean detailsExpanded = false;

    /**
     * The integer and flag fields below start at neutral values and are flipped by the
     * estimate-mode and details-panel methods.
     */
    private int spareCount = 0;

    /**
     * True while the screen is in estimate mode, with a drop-off chosen, the pin hidden and the
     * price panel shown. The map listener, address results and the back button all branch on it.
     */
    private boolean isEstimateMode = false;
    /**
     * Set when a pickup address comes back from the picker so that the next map-status event
     * re-centres on it instead of geocoding the map centre; the listener clears it at the end of
     * every finish event.
     */
    private boolean addressJustSelected = false;
    private boolean moreClicked = false;
    /**
     * Cleared when an estimate arrives with no car types.
     */
    private boolean firstEstimatePending = true;

    /**
     * Latest estimate response. updateSelectedCarPrice, refreshCarTypePrices, fillEstimateCarInfo
     * and the price-detail click read it, and EstimateTask rebuilds carTypes from it.
     */
    protected EstimateResultFeeBean estimateResult;
    protected List<CityCarTypes> carTypes;
    private List<Citys> cityList;
    /**
     * The car type whose price is shown and submitted as likeCarType. It is replaced by the
     * default-type logic, by estimate results and by taps in the car list.
     */
    protected CityCarTypes selectedCarType;
    protected CityCarTypes lastCarType;
    protected OrderDefaultCarTypesBean defaultCarTypesBean;
    /**
     * Becomes true once any listed car type carries non-empty fare info.
     */
    private boolean hasFareInfo = false;
    /**
     * PriceUpDialog gets dataHandler and fareWhat, so a fare chosen there comes back as a fareWhat
     * message that updates the selected car's fare and asks for a new estimate.
     */
    protected PriceUpDialog orderTracker;
    protected PriceUpDialog.PriceList trackerCallback;
    /**
     * Timer and task behind the ten-second nearby-driver poll; both are null when polling is
     * stopped, and startDriverRefresh uses a null task to decide whether to create them.
     */
    private Timer refreshTimer;
    private TimerTask refreshTask;
    /**
     * Map from car type id to its scaled bitmap and stop-when-reached flag. It is filled on a
     * background thread by loadCarImages and read by the driver overlay and requestNearbyDrivers.
     */
    private HashMap<Integer, MapCarPicData> carPicMap = new HashMap<Integer, MapCarPicData>();
    private CarManager carMarkerManager = null;
    private MapOverLayViewSurfaceView overlayView = null;
    /**
     * Set when the Home key is pressed while this activity is on top; the polling task skips its
     * request while it is true, and onResume clears it.
     */
    private boolean backgroundedFromHome = false;

    /**
     * Both descriptors are built when the fragment is constructed and returned by RouteOverlay as
     * the route's start and end markers.
     */
    private BitmapDescriptor startIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_location_start_auto);
    private BitmapDescriptor endIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_location_end_auto);

    /**
     * Width of the address panel, measured by a layout listener and passed as the item width when
     * the car type list is shown.
     */
    private int addressLayoutWidth = 0;

    private int orderButtonTop = 0;

    /**
     * Zoom of the last finished map move. moveMapTo takes an int, so callers pass (int)
     * currentZoom, which truncates: 17.6 becomes 17.
     */
    private float currentZoom = 19.0F;

    /**
     * Remark option and text set by RemarkDialog. Both are sent with estimates and with gf-account
     * orders, and an empty option is sent as "1" for gf accounts.
     */
    private String destination = "", destinationOption = "";
    private int reserveInt = 0;
    private boolean reserveFlag = false;
    protected long orderId;
    /**
     * Theme colour read once in onCreateView and applied to the dialog buttons.
     */
    protected int themeColor;

    private Citys currentCity;
    /**
     * Centre of the saved city, used as the fallback location for reverse geocoding when there is
     * no network or no usable fix.
     */
    private LatLng cityCenter;
    /**
     * Both fields are filled from baiduMap.getUiSettings(). gestureSettings is assigned in
     * initData, so setMapGesturesEnabled only works after initData has run.
     */
    private UiSettings gestureSettings;
    private UiSettings mapUiSettings;
    private LocationClient locationClient;

    private boolean tutorialShown = false;
    private HighLight guideHighLight;
    /**
     * Position and city name the map returns to when the user cancels or confirms the city
     * dialogs. They come from the saved address or city in initData and are later updated from
     * geocode and location results.
     */
    private LatLng locationLatLng = null;
    private String cityName = "";
    int reserveIndex = 0;
    /**
     * Phone number sent as ccrPhone with orders and estimates. It starts as the user's own number
     * and changes when a contact is picked.
     */
    private String passengerPhone = "";
    /**
     * The list is created empty.
     */
    private List reserveList = new ArrayList();

    /**
     * Receives LocationUtil results. For what 201, msg.obj holds the located AddressBean; for what
     * 204, the saved city centre is used instead. Both paths set startAddress and
     * mapCenterAddress, start a reverse geocode and move the map, and any exception, such as a
     * null saved city, is swallowed.
     */
    private Handler cityHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // mapCenterAddress is recreated on every message, so older values are never carried
            // over.
            currentCity = CommonUtil2.getSavedCitys();
            mapCenterAddress = new AddressBean();
            AddressBean location = null;
            if (msg.what == 201) {
                location = (AddressBean) msg.obj;
                if (startAddress == null) {
                    startAddress = new AddressBean();
                }
                try {
                    // If the fix is in a different city from the one the user has saved, the saved
                    // city's centre wins: the pickup and map centre go there and that centre is
                    // reverse-geocoded.
                    if (location.getCity_id() != currentCity.getCity_id()) {
                        // 定位城市与所选城市不同，使用城市中心点
                        startAddress.setLat(currentCity.getCenterLat());
                        startAddress.setLng(currentCity.getCenterLng());
                        startAddress.setCity_id(currentCity.getCity_id());
                        if (currentCity != null) {
                            mapCenterAddress.setLat(currentCity.getCenterLat());
                            mapCenterAddress.setLng(currentCity.getCenterLng());
                            mapCenterAddress.setCity_id(currentCity.getCity_id());
                        } else {
                            mapCenterAddress.setLat(0.0);
                            mapCenterAddress.setLng(0.0);
                            mapCenterAddress.setCity_id(0L);
                        }
                        // reverseGeoCoder is used here, so its inner listener fills the pickup
                        // text without the city-service check in onGetReverseGeoCodeResult.
                        reverseGeoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                                .location(new LatLng(currentCity.getCenterLat(), currentCity.getCenterLng())));
                        moveMapTo(startAddress, defaultZoom);
                    } else {
                        // When the fix is in the saved city, the located short and detail
                        // addresses are shown right away. Then the map moves, startAddress takes a
                        // full copy of the fix, and a reverse geocode refines the address.
                        getOnAddressView.setSimpleContent(location.getShort_address());
                        getOnAddressView.setDetailContext(location.getDetail_address());
                        moveMapTo(location, defaultZoom);
                        copyAddress(startAddress, location);
                        reverseGeoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                                .location(new LatLng(location.getLat(), location.getLng())));
                        if (location != null) {
                            mapCenterAddress.setLat(location.getLat());
                            mapCenterAddress.setLng(location.getLng());
                            mapCenterAddress.setCity_id(location.getCity_id());
                        } else {
                            mapCenterAddress.setLat(0.0);
                            mapCenterAddress.setLng(0.0);
                            mapCenterAddress.setCity_id(0L);
                        }
                    }
                } catch (Exception e) {
                }
            } else {
                try {
                    if (msg.what == 204) {
                        // For 204 a fresh startAddress points at the saved city centre; geoCoder,
                        // not reverseGeoCoder, geocodes cityCenter, so this result does pass
                        // through the city-service check.
                        startAddress = new AddressBean();
                        startAddress.setLat(currentCity.getCenterLat());
                        startAddress.setLng(currentCity.getCenterLng());
                        startAddress.setCity_name(currentCity.getName());
                        startAddress.setCity_id(currentCity.getCity_id());
                        moveMapTo(startAddress, defaultZoom);
                        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(cityCenter));
                        location = startAddress;
                        if (location != null) {
                            mapCenterAddress.setLat(currentCity.getCenterLat());
                            mapCenterAddress.setLng(currentCity.getCenterLng());
                            mapCenterAddress.setCity_id(currentCity.getCity_id());
                        } else {
                            mapCenterAddress.setLat(0.0);
                            mapCenterAddress.setLng(0.0);
                            mapCenterAddress.setCity_id(0L);
                        }
                    }
                } catch (Exception e) {
                }
            }
            // The flag is set even when an exception stopped the work above.
            addressLoaded = true;
            try {
                // The current-location marker is only drawn when the pickup is in the saved city;
                // the comparison sits in a try because either object can be null.
                if (startAddress.getCity_id() == currentCity.getCity_id()) {
                    showCurrentLocationMarker(location);
                }
            } catch (Exception e) {
            }
            // Returning false from a Handler.Callback lets the message also reach the Handler's
            // own handleMessage, which is not overridden here.
            return false;
        }
    });

    /**
     * Created during fragment construction, so it runs on the thread that built the fragment. It
     * collects results from PlaceOrderUtil, SysDataLoader, PriceUpDialog and LocationUtil, and
     * each message code picks the next step in the booking flow.
     */
    protected Handler dataHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Results that arrive after the activity starts finishing are dropped, so no views are
            // touched on a closing screen.
            if (getActivity().isFinishing()) {
                return;
            }
            switch (msg.what) {
                case fareWhat:
                    // arg1 carries the fare as an int. After storing it on selectedCarType and
                    // logging an event with the fare in its name, a new estimate is requested so
                    // the price includes it.
                    int farePrice = msg.arg1;
                    selectedCarType.setFarePrice(farePrice);
                    BICountUtil.logPageExplain(getActivity(), getEventPrefix() + "FARE_" + farePrice, null);
                    requestEstimate();
                    break;
                case sysDataWhat:
                    // arg1 0 means the system data loaded, and msg.obj, if present, is the
                    // geocoded city to check for service; any other arg1 shows the location-failed
                    // state.
                    if (msg.arg1 == 0) {
                        Log.e(logTag, "SYSDATASTATUS_SUCCESS");
                        if (msg.obj != null) {
                            checkCityService((Citys) msg.obj);
                        }
                    } else {
                        Log.e(logTag, "SYSDATASTATUS_FAILURE");
                        showLocationFailed();
                    }
                    break;
                case 1048:
                    // After a successful order, LocationUtil reports the current position here. It
                    // is handed as strings to the location-posting service together with orderId,
                    // which submitOrder set before starting this location request.
                    AddressBean bean = (AddressBean) msg.obj;
                    Intent intent = new Intent();
                    intent.setAction("com.fenbetra.client.service.PostLocationServiceAction");
                    // Setting the package makes the service intent explicit to this app, which
                    // Android requires when starting a service from an action string.
                    intent.setPackage(FenbeTraApplication.getInstance().getPackageName());
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    bundle.putLong("orderId", orderId);
                    bundle.putString("gpsLng", "" + bean.getLng());
                    bundle.putString("gpsLat", "" + bean.getLat());
                    intent.putExtra("bundle", bundle);
                    getActivity().startService(intent);
                    break;
                case 506:
                    // Default car types response: the limit list is cleared first, so a null
                    // response leaves no limits.
                    defaultCarTypesBean = (OrderDefaultCarTypesBean) msg.obj;
                    limitCarTypes.clear();
                    if (defaultCarTypesBean != null) {
                        applyDefaultCarTypes(defaultCarTypesBean.getDefaultCarTypes());
                        String limit = defaultCarTypesBean.getLimitCarType();
                        if (!TextUtils.isEmpty(limit)) {
                            // A limit such as "3,5" becomes the entries "3" and "5", which
                            // updateSelectedCarPrice matches against String.valueOf of each car
                            // type id.
                            String[] str = limit.split(",");
                            limitCarTypes.addAll(Arrays.asList(str));
                        }
                    }
                    // A drop-off already filled while still outside estimate mode switches the
                    // screen into estimate mode.
                    if (!isEstimateMode && !getOffAddressView.getsimpleContent().equals("")) {
                        enterEstimateMode();
                    }
                    // An estimate is only requested when both address fields show text.
                    if (hasBothAddresses()) {
                        requestEstimate();
                    }
                    break;
                case 507:
                    // Reloads system data with this handler, so its result comes back here.
                    SysDataLoader.loadSysData(getActivity(), this);
                    break;
                case 508:
                    // Estimate success: the car list is rebuilt from the response with the first
                    // entry selected, prices are copied onto the selected type, the list is
                    // redrawn and the route is planned.
                    estimateResult = (EstimateResultFeeBean) msg.obj;
                    if (!estimateRequested) {
                        estimateRequested = true;
                        MobclickAgent.onEvent(getActivity(), "OrderEstimateSuccess");
                    }
                    if (estimateResult != null) {
                        estimateLayoutWithLine.setVisibility(View.VISIBLE);
                        estimateSuccessLayout.setVisibility(View.VISIBLE);
                        estimateFailLayout.setVisibility(View.GONE);
                        buildCarTypes(2, estimateResult);
                        if (carTypes.size() > 0) {
                            // Selecting index 0 here overrides any default selection made by
                            // applyDefaultCarTypes before the estimate arrived.
                            carTypes.get(0).setIsSelected(CityCarTypes.ISSELECTED_YES);
                            selectedCarType = carTypes.get(0);
                        }
                        updateSelectedCarPrice();
                        showCarTypes(carTypes, addressLayoutWidth);
                        searchDrivingRoute();
                        if (carTypes.size() == 0 && firstEstimatePending) {
                            firstEstimatePending = false;
                        }
                    }
                    break;
                case 509:
                    // Estimate failure: the failure panel (which retries on tap) replaces the
                    // price panel. If estimate mode is not on yet it is entered, and its animation
                    // end plans the route; otherwise the route is planned directly.
                    if (estimateRequested) {
                        estimateRequested = false;
                    }
                    estimateSuccessLayout.setVisibility(View.GONE);
                    estimateFailLayout.setVisibility(View.VISIBLE);
                    if (!isEstimateMode && !getOffAddressView.getsimpleContent().equals("")) {
                        enterEstimateMode();
                        break;
                    }
                    searchDrivingRoute();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Listens for app broadcasts that reset or retheme the screen and for the system close-dialogs
     * broadcast that reveals a Home key press. initReceiver registers it and onDestroy unregisters
     * it.
     */
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {

        private static final String REASON_EXTRA = "reason";

        private static final String RECENT_APPS = "recentapps"; // 长按Home键或者activity切换键

        private static final String HOME_KEY = "homekey"; // Home键

        private static final String LOCK = "lock"; // 锁屏

        private static final String ASSIST = "assist";

        // Scans every running task and returns true if any task's top activity has this activity's
        // class name.
        private boolean isActivityTop(Activity activity) {
            ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
            // getRunningTasks returns a limited list on newer Android versions, so this check is
            // only as reliable as what the system reports.
            List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(Integer.MAX_VALUE);
            String name = activity.getComponentName().getClassName();
            for (ActivityManager.RunningTaskInfo info : list) {
                if (info.topActivity.getClassName().equals(name)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A location failure only prompts for a city when no city has been saved; otherwise
            // the broadcast is ignored.
            if (intent.getAction().equals("action_getlocation_fail")) {
                if (CommonUtil2.getSavedCitys() == null) {
                    showLocationFailDialog();
                    return;
                }
            } else if ("initPassengerInfo".equals(intent.getAction())) {
                initPassengerInfo();
            } else if ("back_on_1".equals(intent.getAction())) {
                // Resets the screen from estimate mode back to choosing a pickup: it clears the
                // route and drop-off, shows the pin and locate button, restarts location and
                // driver polling, and slides bookInfoLayout back down 50 dp to undo
                // enterEstimateMode's upward slide.
                passengerType = 0;
                routeOverlay.clearOverlays();
                locationInfoText.setVisibility(View.VISIBLE);
                locationName2Text.setVisibility(View.VISIBLE);
                locationNumLayout.setVisibility(View.VISIBLE);
                centerPinImage.setVisibility(View.VISIBLE);
                estimateLayoutWithLine.setVisibility(View.GONE);
                showMoreImage.setVisibility(View.INVISIBLE);
                estimateRequested = false;
                setMapGesturesEnabled(true);
                requestLocation();
                // 清空下车地址
                getOffAddressView.setHintText("");
                getOffAddressView.setDetailContext("");
                getOffAddressView.setSimpleContent("");
                orderData.setAddressToData(null, 2);
                locateButton.setVisibility(View.VISIBLE);
                locationInfoLayout.setVisibility(View.VISIBLE);
                startDriverRefresh();
                submitButton.setVisibility(View.INVISIBLE);
                isEstimateMode = false;
                addressJustSelected = false;
                moveMapTo(startAddress, defaultZoom);
                setMapStatusListener();
                initPassengerInfo();
                if (detailsExpanded) {
                    Log.e("aaaa", "");
                    collapseDetails();
                }
                float bookInfoTranslation = bookInfoLayout.getTranslationY();
                ObjectAnimator animator = ObjectAnimator.ofFloat(bookInfoLayout, "translationY",
                        bookInfoTranslation, bookInfoTranslation + DensityUtils.dpToPx(getActivity(), 50));
                animator.setDuration(500);
                animator.start();
                Log.e("aaaa", "");
                // The locate button gets a fresh listener that ignores taps within 1000 ms of the
                // last accepted one, using a timestamp stored in the view's tag. For example, taps
                // at 0 ms and 600 ms give one location request, and a tap at 1200 ms gives a
                // second.
                locateButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 防止重复点击
                        if (v.getTag() == null) {
                            v.setTag(System.currentTimeMillis());
                            requestLocation();
                            logClick(v);
                        } else {
                            long oldTime = (long) v.getTag();
                            if (System.currentTimeMillis() - oldTime > 1000) {
                                v.setTag(System.currentTimeMillis());
                                requestLocation();
                                logClick(v);
                            }
                        }
                    }
                });
            } else if ("back_on".equals(intent.getAction())) {
                // Same reset as back_on_1 except that initPassengerInfo runs earlier and the log
                // text differs.
                passengerType = 0;
                routeOverlay.clearOverlays();
                locationInfoText.setVisibility(View.VISIBLE);
                locationName2Text.setVisibility(View.VISIBLE);
                locationNumLayout.setVisibility(View.VISIBLE);
                centerPinImage.setVisibility(View.VISIBLE);
                estimateLayoutWithLine.setVisibility(View.GONE);
                showMoreImage.setVisibility(View.INVISIBLE);
                estimateRequested = false;
                setMapGesturesEnabled(true);
                requestLocation();
                initPassengerInfo();
                getOffAddressView.setHintText("");
                getOffAddressView.setDetailContext("");
                getOffAddressView.setSimpleContent("");
                orderData.setAddressToData(null, 2);
                locateButton.setVisibility(View.VISIBLE);
                locationInfoLayout.setVisibility(View.VISIBLE);
                startDriverRefresh();
                submitButton.setVisibility(View.INVISIBLE);
                isEstimateMode = false;
                addressJustSelected = false;
                moveMapTo(startAddress, defaultZoom);
                setMapStatusListener();
                if (detailsExpanded) {
                    Log.e("aaaa", "BACKON---move2");
                    collapseDetails();
                }
                float bookInfoTranslation = bookInfoLayout.getTranslationY();
                ObjectAnimator animator = ObjectAnimator.ofFloat(bookInfoLayout, "translationY",
                        bookInfoTranslation, bookInfoTranslation + DensityUtils.dpToPx(getActivity(), 50));
                animator.setDuration(500);
                animator.start();
                Log.e("aaaa", "BACKON---move");
                locateButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 防止重复点击
                        if (v.getTag() == null) {
                            v.setTag(System.currentTimeMillis());
                            requestLocation();
                            logClick(v);
                        } else {
                            long oldTime = (long) v.getTag();
                            if (System.currentTimeMillis() - oldTime > 1000) {
                                v.setTag(System.currentTimeMillis());
                                requestLocation();
                                logClick(v);
                            }
                        }
                    }
                });
            } else if ("requestLocation".equals(intent.getAction())) {
            } else if ("action_changeaccount_presion".equals(intent.getAction())) {
                // The three account broadcasts retheme the screen with 0 for personal, 1 for
                // company and 2 for gf. Note that updateAddressBackground, called inside the
                // themes, reloads both account flags from the stored login type.
                applyAccountTheme(0);
                isCompanyAccount = false;
            } else if ("action_changeaccount_company".equals(intent.getAction())) {
                applyAccountTheme(1);
                isCompanyAccount = true;
            } else if ("action_changeaccount_gf".equals(intent.getAction())) {
                applyAccountTheme(2);
                isGfAccount = true;
            } else if ("change_city".equals(intent.getAction())) {
                // A city change recenters on the new city: it refreshes cityCenter, resets the
                // pickup time to 15 minutes from now, fetches city data, relocates and reinstalls
                // the map and locate listeners.
                currentCity = CommonUtil2.getSavedCitys();
                cityCenter = new LatLng(currentCity.getCenterLat(), currentCity.getCenterLng());
                // 获取15分钟后的时间
                Date card = DateUtils.addMinutes(15);
                orderData.setShangCheTime(DateUtils.formatDate(card));
                getOnAddressView.setHintText("正在获取上车地址···");
                SysDataLoader.fetchCityData(getActivity(), CommonUtil2.getSavedCitys().getCity_id(), false);
                requestLocation();
                setMapStatusListener();
                locateButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 防止重复点击
                        if (v.getTag() == null) {
                            v.setTag(System.currentTimeMillis());
                            requestLocation();
                            logClick(v);
                        } else {
                            long oldTime = (long) v.getTag();
                            if (System.currentTimeMillis() - oldTime > 1000) {
                                v.setTag(System.currentTimeMillis());
                                requestLocation();
                                logClick(v);
                            }
                        }
                    }
                });
            } else if ("action_finish_order".equals(intent.getAction())) {
            } else if ("action_change_account".equals(intent.getAction())) {
                // After an account change, the account flags are reloaded from the stored login
                // type and the car list is rebuilt from the last estimate. applyPersonalTheme then
                // also reloads the default car types.
                estimateRequested = false;
                isCompanyAccount = UserData.getLoinInfo(getActivity()).getLastLoginFromType() == 1;
                isGfAccount = UserData.getLoinInfo(getActivity()).getLastLoginFromType() == 2;
                buildCarTypes(2, estimateResult);
                applyPersonalTheme();
            } else if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                // Android sends ACTION_CLOSE_SYSTEM_DIALOGS with a reason extra. Only the Home key
                // reason changes state, marking the app as backgrounded when this activity was on
                // top so that driver polling pauses.
                String reason = intent.getStringExtra(REASON_EXTRA);
                Log.i(logTag, "reason: " + reason);
                if (HOME_KEY.equals(reason)) {
                    Log.i(logTag, "homekey");
                    if (!getActivity().isFinishing() && isActivityTop(getActivity())) {
                        backgroundedFromHome = true;
                    } else {
                        backgroundedFromHome = false;
                    }
                } else if (RECENT_APPS.equals(reason)) {
                    Log.i(logTag, "long press home key or activity switch");
                } else if (LOCK.equals(reason)) {
                    Log.i(logTag, "lock");
                } else if (ASSIST.equals(reason)) {
                    Log.i(logTag, "assist");
                }
            } else if ("action_no_network".equals(intent.getAction())) {
                // When told there is no network, the default car types are requested again for the
                // current city and service type.
                PlaceOrderUtil.loadDefaultCarTypes(getActivity(), orderData.getCityId(),
                        orderData.getServiceType(), dataHandler);
            }
        }
    };

    /**
     * Receives updates only from the LocationClient that startLocationClient creates.
     */
    private LocationUpdateListener locationListener = new LocationUpdateListener();

    /**
     * Applies the personal-account look: orange price text, personal pin and locate icons and
     * submit style. It then rebuilds car types from the last estimate and reloads the default
     * types, whose result reselects the default car.
     */
    private void applyPersonalTheme() {
        updateAddressBackground(true);
        estimatePriceText.setTextColor(getResources().getColor(R.color.neworange_color));
        updateSubmitButtonStyle();
        centerPinImage.setImageDrawable(getResources().getDrawable(R.drawable.location_img));
        locateButton.setImageDrawable(getResources().getDrawable(R.drawable.location_current_position));
        Drawable priceTag = getResources().getDrawable(R.drawable.price_tag);
        priceTag.setBounds(0, 0, priceTag.getMinimumWidth(), priceTag.getMinimumHeight());
        buildCarTypes(2, estimateResult);
        PlaceOrderUtil.loadDefaultCarTypes(getActivity(), orderData.getCityId(), orderData.getServiceType(), dataHandler);
    }

    private void requestLocation() {
        // With a network, LocationUtil reports to cityHandler as message 201.
        if (CommonUtil2.isNetworkAvailable(getActivity())) {
            LocationUtil.startLocation(getActivity(), cityHandler, 201);
        } else if (currentCity != null) {
            // Without a network, the saved city centre becomes the pickup in both startAddress and
            // getOnSelected, and cityCenter is reverse-geocoded.
            getOnAddressView.setHintText("");
            startAddress = new AddressBean();
            startAddress.setLat(currentCity.getCenterLat());
            startAddress.setLng(currentCity.getCenterLng());
            startAddress.setCity_name(currentCity.getName());
            startAddress.setCity_id(currentCity.getCity_id());
            getOnSelected.setStrlat("" + currentCity.getCenterLat());
            getOnSelected.setStrlng("" + currentCity.getCenterLng());
            getOnSelected.setCity_id(currentCity.getCity_id());
            getOnSelected.setCity_name(currentCity.getName());
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(cityCenter));
            moveMapTo(startAddress, defaultZoom);
        }
    }

    /**
     * In estimate mode, back leaves estimate mode and clears the drop-off; if the details panel is
     * open it is closed first through shrinkDetails, which also exits estimate mode. Outside
     * estimate mode the activity finishes.
     */
    private void onBackClicked() {
        if (isEstimateMode) {
            isEstimateMode = false;
            estimateRequested = false;
            setMapGesturesEnabled(false);
            getOffAddressView.setHintText("");
            getOffAddressView.setDetailContext("");
            getOffAddressView.setSimpleContent("");
            orderData.setAddressToData(null, 2);
            locateButton.setVisibility(View.VISIBLE);
            if (detailsExpanded) {
                shrinkDetails(true);
            } else {
                exitEstimateMode();
            }
        } else {
            getActivity().finish();
        }
    }

    /**
     * Resets startAddress to an empty bean, greys the location panel and hides the arrival-time
     * rows so the failure text stands alone.
     */
    private void showLocationFailed() {
        startAddress = new AddressBean();
        getOnAddressView.setHintText("");
        updateAddressBackground(false);
        locationInfoText.setText(" 定位失败，可拖动地图重试 ");
        locationName2Text.setVisibility(View.GONE);
        locationNumLayout.setVisibility(View.GONE);
    }

    /**
     * Spins the show-more arrow once, through 360 degrees in 500 ms.
     */
    private void rotateShowMoreImage() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(showMoreImage, "rotation", 0.0F, 360.0F);
        animator.setDuration(500);
        animator.start();
    }

    /**
     * For every car type, finds the estimate entry with the same type id and copies the type's
     * picture URL and name onto it; the inner loop stops at the first match.
     */
    private void fillEstimateCarInfo() {
        List<EstimatesData> estimatesDatas = estimateResult.getEstimatesData();
        if (estimatesDatas != null && estimatesDatas.size() > 0) {
            for (int j = 0; j < carTypes.size(); j++) {
                for (int i = 0; i < estimatesDatas.size(); i++) {
                    if (carTypes.get(j).getCityCarTypes_id() == estimatesDatas.get(i).getCarType()) {
                        estimatesDatas.get(i).setThemeCar_img(carTypes.get(j).getCarPicUrlV2());
                        estimatesDatas.get(i).setCarTypeName(carTypes.get(j).getName());
                        break;
                    }
                }
            }
        }
    }

    /**
     * setBackground needs API 16, hence the annotation. Company and gf accounts get the blue
     * submit background and personal accounts the orange one; only gf shows the remark row and
     * also turns the price text blue.
     */
    @TargetApi(16)
    private void updateSubmitButtonStyle() {
        if (isCompanyAccount) {
            submitButton.setBackground(getResources().getDrawable(R.drawable.xml_layout_corner_blue_bg));
            bzLayout.setVisibility(View.GONE);
        } else if (isGfAccount) {
            estimatePriceText.setTextColor(getActivity().getResources().getColor(R.color.ent_blue));
            bzLayout.setVisibility(View.VISIBLE);
            submitButton.setBackground(getResources().getDrawable(R.drawable.xml_layout_corner_blue_bg));
        } else {
            submitButton.setBackground(getResources().getDrawable(R.drawable.xml_layout_zhijiao_orengebg));
            bzLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The dialog's confirm button opens city selection; both buttons release the helper.
     */
    private void showLocationFailDialog() {
        locationFailCallback = new AlertDialogHelper() {
            @Override
            public void onConfirm() {
                openSelectCity();
                locationFailCallback = null;
            }

            @Override
            public void onCancel() {
                locationFailCallback = null;
            }
        };
        locationFailCallback.showTwoButtonDialogNoTitle(getActivity(),
                getString(R.string.mainfragment_msg_request_location_fail),
                getString(R.string.mainfragment_txt_select_city),
                getString(R.string.app_cancel));
    }

    /**
     * Shows the one-time guide over the show-more arrow, only while the arrow is visible and the
     * tutorial has not been recorded. Recording happens as soon as the guide is shown, so it
     * appears at most once.
     */
    private void showOrderTutorial() {
        tutorialShown = TutorialRecorder.isRecorded("TutorialTypeMakeOrderAdd");
        if (!tutorialShown && showMoreImage.getVisibility() == View.VISIBLE) {
            guideHighLight = new HighLight(getActivity());
            guideHighLight.setCancelable(false);
            guideHighLight.setStyle(2);
            guideHighLight.setCallbacks(new HighLightListener() {
                @Override
                public void onLayoutInflated(int layoutId, View view) {
                    if (layoutId == R.layout.hl_order_layout) {
                        ((ImageView) view.findViewById(R.id.hl_i_know_img_close))
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        guideHighLight.dismiss();
                                    }
                                });
                    }
                }
            });
            guideHighLight.addHighLight(showMoreImage, R.layout.hl_order_layout, new HighLight.HighLightCallback() {
                @Override
                public void computePosition(float v, float v1, RectF rectF, HighLight.HighLightParams highLightParams) {
                    // The highlight rectangle is the arrow's on-screen bounds; the tip layout is
                    // placed 200 dp to the left of the arrow's left edge and level with its top.
                    int[] location = new int[2];
                    showMoreImage.getLocationOnScreen(location);
                    int width = showMoreImage.getMeasuredWidth();
                    int height = showMoreImage.getMeasuredHeight();
                    rectF.set(location[0], location[1], location[0] + width, location[1] + height);
                    highLightParams.x = rectF.left - CommonUtil2.dpToPx(getActivity(), 200.0F);
                    highLightParams.y = rectF.top;
                }
            }, false);
            guideHighLight.show();
            TutorialRecorder.record(getActivity(), "TutorialTypeMakeOrderAdd");
        }
    }

    /**
     * Starts the car manager and the overlay drawing only if they are not already running, so
     * repeated calls from the driver poll are harmless.
     */
    private void startCarAnimation() {
        if (!carMarkerManager.isRunning()) {
            carMarkerManager.startWork();
        }
        if (!overlayView.isStarted()) {
            overlayView.startDrawOnMap(carMarkerManager, baiduMap);
        }
    }

    private void startDriverRefresh() {
        // The first call creates the timer and a task that runs at once and then every 10 seconds,
        // on the timer's own thread, for example at 0 s, 10 s and 20 s. Later calls while the task
        // exists just request drivers once for the current pickup.
        if (refreshTask == null) {
            refreshTimer = new Timer();
            if (refreshTask != null) {
                refreshTask.cancel();
            }
            refreshTask = new TimerTask() {
                @Override
                public void run() {
                    // Polls are skipped while backgroundedFromHome is set and while there is no
                    // pickup.
                    if (!backgroundedFromHome) {
                        if (startAddress != null) {
                            requestNearbyDrivers(new LatLng(startAddress.getLat(), startAddress.getLng()));
                        }
                    }
                }
            };
            refreshTimer.schedule(refreshTask, 0L, 10000L);
        } else {
            if (startAddress != null) {
                requestNearbyDrivers(new LatLng(startAddress.getLat(), startAddress.getLng()));
            }
        }
    }

    /**
     * Stops both the car manager and the overlay drawing; it is called when entering estimate mode
     * and on destroy.
     */
    private void stopCarAnimation() {
        if (carMarkerManager != null) {
            carMarkerManager.stopWork();
            overlayView.stopDraw();
        }
    }

    private void stopDriverRefresh() {
        // Cancelling and nulling both objects lets the next startDriverRefresh build a fresh
        // timer, since a cancelled Timer cannot be scheduled again.
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    /**
     * 提交订单
     */
    private synchronized void submitOrder() {
        // The synchronized method and the submitting flag together keep a second tap from sending
        // a duplicate order while one request is pending.
        if (submitting) {
            return;
        }
        submitting = true;
        if (!validateOrder()) {
            submitting = false;
            return;
        }
        Map params = new HashMap();
        params.put("serviceType", String.valueOf(orderData.getServiceType()));
        params.put("cityId", String.valueOf(orderData.getCityId()));
        params.put("shangChe", orderData.getShangChe());
        shangCheSelected = new SelectAddressBean();
        // When the pickup has no detail address, its short name is sent as the address.
        if (orderData.getShangCheAddress().equals("")) {
            params.put("shangCheAddress", orderData.getShangChe());
            shangCheSelected.setDetail_address(orderData.getShangChe());
        } else {
            params.put("shangCheAddress", orderData.getShangCheAddress());
            shangCheSelected.setDetail_address(orderData.getShangCheAddress());
        }
        params.put("shangCheLng", String.valueOf(orderData.getShangCheLng()));
        params.put("shangCheLat", String.valueOf(orderData.getShangCheLat()));
        params.put("", orderData.getXiaChe());
        params.put("", orderData.getXiaCheAddress());
        params.put("", String.valueOf(orderData.getXiaCheLng()));
        params.put("", String.valueOf(orderData.getXiaCheLat()));
        shangCheSelected.setCity_id(orderData.getCityId());
        shangCheSelected.setShort_address(orderData.getShangChe());
        shangCheSelected.setLat(orderData.getShangCheLat());
        shangCheSelected.setLng(orderData.getShangCheLng());
        // The airport id is only sent when positive.
        if (orderData.getAirportId() > 0) {
            params.put("airportId", String.valueOf(orderData.getAirportId()));
        }
        params.put("", "0");
        params.put("isTalk", "0");
        params.put("shangCheTime", orderData.getShangCheTime());
        // ccrPhone is always passengerPhone; which passenger object supplies the name depends on
        // passengerType.
        if (passengerType == 1) {
            params.put("", otherPassenger.getPassengerName());
            params.put("ccrPhone", passengerPhone);
        } else {
            params.put("", mainPassenger.getPassengerName());
            params.put("ccrPhone", passengerPhone);
        }
        params.put("estimateMoney", "1");
        try {
            // If no car type is selected, the preferred type and fare are simply left out of the
            // request.
            if (selectedCarType != null) {
                params.put("likeCarType", "" + selectedCarType.getCityCarTypes_id());
                params.put("fare", "" + selectedCarType.getFarePrice());
            }
        } catch (Exception e) {
        }
        // Without an estimate, -1 is sent as the estimate flow id.
        if (estimateResult != null) {
            params.put("estimateFlowId", String.valueOf(estimateResult.getEstimateFlowId()));
        } else {
            params.put("estimateFlowId", "-1");
        }
        // Company and gf orders send origin 15 and use the enterprise submit URL; gf orders also
        // carry the remark, with an empty option sent as "1". Personal orders send origin 12.
        if (isCompanyAccount) {
            params.put("origin", "15");
        } else if (isGfAccount) {
            if (destinationOption.equals("")) {
                params.put("desOption", "1");
            } else {
                params.put("desOption", destinationOption);
            }
            params.put("des", destination);
            params.put("origin", "15");
        } else {
            params.put("origin", "12");
        }
        String url = isCompanyAccount ? ApiUrls.SUBMIT_ORDER_ENT
                : isGfAccount ? ApiUrls.SUBMIT_ORDER_ENT : ApiUrls.SUBMIT_ORDER;
        // The loading dialog is shown here and hidden in resetSubmitState, which both callbacks
        // call first.
        LoadingDialogUtils.show(getActivity(), getResources().getString(R.string.cartype_notice_submit));
        LoadingDialogUtils.show();
        HttpClient.getInstance().postAsync(url, params, OrderResultBean.class, new HttpClient.ResultCallback() {

            // Puts the loading dialog, the button style and the submitting flag back before each
            // outcome is handled.
            public void resetSubmitState() {
                LoadingDialogUtils.hide();
                updateSubmitButtonStyle();
                submitting = false;
            }

            @Override
            public void onSuccess(int code, HttpResponse response) {
                resetSubmitState();
                OrderResultBean result = (OrderResultBean) response.getBody();
                // A finishing activity gets no follow-up screens.
                if (getActivity().isFinishing()) {
                    return;
                }
                FenbeTraApplication.getInstance().releaseMemory();
                // Status 1 is handled as a successful order: the contact is saved to history and
                // the order screen opens with both addresses and the order bean. Location is then
                // requested so the dataHandler case 1048 can post it for the new order id.
                if (result.getStatus() == 1) {
                    if (passengerType == 1) {
                        PlaceOrderUtil.saveHistoryContact(otherPassenger, getActivity());
                    } else {
                        PlaceOrderUtil.saveHistoryContact(mainPassenger, getActivity());
                    }
                    MobclickAgent.onEvent(getActivity(), "OrderEstimateSubmitSuccess");
                    Intent it = new Intent(getActivity(), AutoSendOrderActivity.class);
                    orderData.setId(result.getOrderId());
                    it.putExtra("offAddressBean", getOffSelected);
                    it.putExtra("onAddessBean", shangCheSelected);
                    it.putExtra("order", orderData);
                    it.putExtra("isBookNow", true);
                    if (11 == orderData.getServiceType()) {
                        // Service type 11 also sets the activity helper's baoche flag on the
                        // intent.
                        it.putExtra(ActivityHelper.EXTRA_IS_BAOCHE, true);
                    }
                    startActivity(it);
                    orderId = result.getOrderId();
                    LocationUtil.startLocation(getActivity(), dataHandler, 1048);
                } else if (result.getStatus() == 2) {
                    // Status 2 opens the excess screen with the server's notice and needed price.
                    Intent it = new Intent(getActivity(), ExcessActivity.class);
                    Bundle data = new Bundle();
                    data.putString("notice", result.getMsg());
                    data.putString("needPrice", result.getNeedPrice());
                    it.putExtras(data);
                    startActivity(it);
                } else if (result.getStatus() == -3) {
                    // Status -3 shows a toast and opens the order list.
                    showToast(getResources().getString(R.string.onew_order_hasOrder));
                    Intent it = new Intent(getActivity(), OrderListActivity.class);
                    startActivity(it);
                } else if (result.getStatus() == 5) {
                    showToast(result.getMsg());
                } else if (result.getStatus() == 7) {
                    // Status 7 also drops the car type ids the server reports as invalid from
                    // limitCarTypes, so the next list filter leaves them out.
                    showToast(result.getMsg());
                    removeInvalidCarTypes(result.getInvalidCarTypes());
                } else if (result.getStatus() == 8) {
                    // Status 8 opens the not-enough-money screen with the server's notice and
                    // needed price.
                    Intent it = new Intent(getActivity(), NotEnoughMoneyActivity.class);
                    Bundle data = new Bundle();
                    data.putString("notice", result.getMsg());
                    data.putString("needPrice", result.getNeedPrice());
                    it.putExtras(data);
                    startActivity(it);
                } else {
                    // Any other status shows the server message and re-enables the button.
                    showToast(result.getMsg());
                    submitButton.setEnabled(true);
                    updateSubmitButtonStyle();
                }
            }

            @Override
            public void onFailure(int code, HttpResponse response) {
                resetSubmitState();
                if (!getActivity().isFinishing()) {
                    submitButton.setEnabled(true);
                    updateSubmitButtonStyle();
                    if (isGfAccount) {
                        submitButton.setBackgroundColor(getActivity().getResources().getColor(R.color.ent_blue));
                    }
                    // A 500 response code gets its own message; every other failure shows the
                    // generic submit-failed text.
                    if (response.getCode() == 500) {
                        showToast("请求超时，请在“左侧-我的订单”查看是否成功下单");
                    } else {
                        showToast(getResources().getString(R.string.submit_failed));
                    }
                }
            }
        });
    }

    /**
     * Sets up data after initView: it chooses the fallback position and city name, creates the car
     * list and manager, registers the receiver, reads the order bean, starts loading car pictures
     * and asks for city data and default car types.
     */
    private void initData() {
        startAddress = new AddressBean();
        Citys citys = CommonUtil2.getSavedCitys();
        AddressBean savedAddress = CommonUtil2.getSavedAddress();
        try {
            // The saved address is used only when it is in the saved city; otherwise the city
            // centre is used. A null saved city throws into the empty catch, leaving
            // locationLatLng null and cityName empty.
            if (savedAddress != null) {
                if (citys.getCity_id() == savedAddress.getCity_id()) {
                    cityName = savedAddress.getCity_name();
                    locationLatLng = new LatLng(savedAddress.getLat(), savedAddress.getLng());
                } else {
                    locationLatLng = new LatLng(citys.getCenterLat(), citys.getCenterLng());
                    cityName = citys.getName();
                }
            } else {
                locationLatLng = new LatLng(citys.getCenterLat(), citys.getCenterLng());
                cityName = citys.getName();
            }
        } catch (Exception e) {
        }
        // baiduMap comes from initView, so initView must run first.
        gestureSettings = baiduMap.getUiSettings();
        carTypes = new ArrayList<CityCarTypes>();
        carMarkerManager = new CarManager();
        initReceiver();
        // initOrderData has to run before the loadDefaultCarTypes call at the end, which reads
        // orderData.
        initOrderData();
        loadCarImages();
        // City data is loaded for the saved city, or for the application's city when none is
        // saved.
        if (CommonUtil2.getSavedCitys() != null) {
            SysDataLoader.loadCityData(getActivity(), CommonUtil2.getSavedCitys().getCity_id(), dataHandler, false);
            SysDataLoader.fetchCityData(getActivity(), CommonUtil2.getSavedCitys().getCity_id(), false);
            SysDataLoader.queryCityData(getActivity(), CommonUtil2.getSavedCitys().getCity_id(), false);
        } else if (application.getCity() != null) {
            SysDataLoader.loadCityData(getActivity(), application.getCity().getCity_id(), dataHandler, false);
            SysDataLoader.fetchCityData(getActivity(), application.getCity().getCity_id(), false);
            SysDataLoader.queryCityData(getActivity(), application.getCity().getCity_id(), false);
        }
        PlaceOrderUtil.loadDefaultCarTypes(getActivity(), orderData.getCityId(), orderData.getServiceType(), dataHandler);
    }

    /**
     * Registers for app actions and for the system close-dialogs broadcast; actions without a
     * branch in onReceive arrive and are ignored.
     */
    private void initReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_changeaccount_presion");
        filter.addAction("action_changeaccount_company");
        filter.addAction("action_changeaccount_gf");
        filter.addAction("action_finish_order");
        filter.addAction("action_change_account");
        filter.addAction("action_no_network");
        filter.addAction("action_getlocation_fail");
        filter.addAction("initPassengerInfo");
        filter.addAction("change_city");
        filter.addAction("requestLocation");
        filter.addAction("back_on");
        filter.addAction("back_on_1");
        filter.addAction("agreeToAddprice");
        filter.addAction("passenger");
        filter.addAction("oncar");
        filter.addAction("offcar");
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.addAction("change_cityname");
        // RECEIVER_NOT_EXPORTED exists from API 33 and keeps other apps' broadcasts out; system
        // broadcasts such as ACTION_CLOSE_SYSTEM_DIALOGS are still delivered.
        if (Build.VERSION.SDK_INT >= 33) {
            getActivity().registerReceiver(actionReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(actionReceiver, filter);
        }
    }

    /**
     * Binds every view, installs the layout listeners that record sizes, attaches one shared click
     * listener, and sets up the map, both geocoders, the route overlay and the fare dialog. It
     * must run before any method that touches these fields.
     */
    @TargetApi(16)
    private void initView() {
        addMorePriceText = (TextView) rootView.findViewById(R.id.addMorePrice_tv);
        addMorePriceLayout = (LinearLayout) rootView.findViewById(R.id.ll_addMorePrice_tv);
        bzLayout = (LinearLayout) rootView.findViewById(R.id.linearLayout_bz);
        estimateTagText = (TextView) rootView.findViewById(R.id.estimate_bz);
        estimatePriceText = (TextView) rootView.findViewById(R.id.estimate_tv);
        estimateAboutText = (TextView) rootView.findViewById(R.id.estimate_about);
        estimateRateText = (TextView) rootView.findViewById(R.id.estimate_bl);
        contactNameText = (TextView) rootView.findViewById(R.id.orderCar_contact_tv);
        carScrollView = (MyHorizontalScrollView) rootView.findViewById(R.id.car_srollview);
        submitButton = (TextView) rootView.findViewById(R.id.order_bookcar_mapview_submit_tv);
        locationInfoText = (TextView) rootView.findViewById(R.id.order_bookcar_mapview_location_info);
        locationNumText = (TextView) rootView.findViewById(R.id.order_bookcar_mapview_location_num);
        locationNameText = (TextView) rootView.findViewById(R.id.order_bookcar_mapview_location_name);
        locationName2Text = (TextView) rootView.findViewById(R.id.order_bookcar_mapview_location_name2);
        locationInfoLayout = (LinearLayout) rootView.findViewById(R.id.ll_order_bookcar_mapview_location_info);
        locationNumLayout = (LinearLayout) rootView.findViewById(R.id.ll_order_bookcar_mapview_location_num);
        bookCarMainLayout = (RelativeLayout) rootView.findViewById(R.id.book_car_main);
        getOnAddressView = (AddressView) rootView.findViewById(R.id.addressview_geton);
        getOffAddressView = (AddressView) rootView.findViewById(R.id.addressview_getoff);
        locateButton = (ImageView) rootView.findViewById(R.id.back_location);
        showMoreImage = (ImageView) rootView.findViewById(R.id.show_more_img);
        contactLayout = (LinearLayout) rootView.findViewById(R.id.orderCar_contact_ll);
        estimateLayout = (LinearLayout) rootView.findViewById(R.id.estimate_ll);
        estimatePriceLayout = (LinearLayout) rootView.findViewById(R.id.estimate_price_ll);
        bookInfoLayout = (LinearLayout) rootView.findViewById(R.id.book_info_main);
        centerPinImage = (ImageView) rootView.findViewById(R.id.order_bookcar_mapview_nowpt);
        addressLayout = (LinearLayout) rootView.findViewById(R.id.order_bookcar_mapview_address_ll);
        estimateLayoutWithLine = (LinearLayout) rootView.findViewById(R.id.estimate_ll_withline);
        hasCarLayout = (LinearLayout) rootView.findViewById(R.id.estimate_hascar_ll);
        noCarLayout = (LinearLayout) rootView.findViewById(R.id.estimate_nocar_ll);
        estimateSuccessLayout = (LinearLayout) rootView.findViewById(R.id.estimate_price_ll_success);
        estimateFailLayout = (LinearLayout) rootView.findViewById(R.id.estimate_price_ll_fail);
        // These listeners are never removed, so the height and width fields follow every later
        // layout pass.
        addressLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                addressLayoutHeight = addressLayout.getHeight();
                addressLayoutWidth = addressLayout.getWidth();
            }
        });
        estimateLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                estimateLayoutHeight = estimateLayout.getHeight();
            }
        });
        bookInfoLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mainLayoutHeight = bookInfoLayout.getMeasuredHeight();
                mainLayoutTop = bookInfoLayout.getTop();
            }
        });
        hasCarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                hasCarLayoutHeight = hasCarLayout.getHeight();
                CommonUtil2.debugLog("hascar:" + hasCarLayoutHeight);
            }
        });
        showMoreImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                showMoreImageHeight = showMoreImage.getHeight();
                CommonUtil2.debugLog("show_more_imgHeight:" + showMoreImageHeight);
            }
        });
        // One BookCarClickListener instance serves every clickable view and dispatches on the view
        // id.
        BookCarClickListener clickListener = new BookCarClickListener();
        bzLayout.setOnClickListener(clickListener);
        submitButton.setOnClickListener(clickListener);
        contactNameText.setOnClickListener(clickListener);
        getOnAddressView.setOnClickListener(clickListener);
        getOffAddressView.setOnClickListener(clickListener);
        showMoreImage.setOnClickListener(clickListener);
        estimatePriceLayout.setOnClickListener(clickListener);
        estimateFailLayout.setOnClickListener(clickListener);
        locationInfoText.setOnClickListener(clickListener);
        locationInfoLayout.setOnClickListener(clickListener);
        getOnAddressView.setImageResource(R.drawable.oderingnow_icon_start);
        getOffAddressView.setImageResource(R.drawable.oderingnow_icon_end);
        getOffAddressView.setSimpleContent("");
        getOffAddressView.setDetailContext("");
        getOffAddressView.setHintText("");
        mapView = (MapView) rootView.findViewById(R.id.order_bookcar_mapview);
        this.overlayView = (MapOverLayViewSurfaceView) rootView.findViewById(R.id.order_bookcar_map_overlay_view);
        baiduMap = mapView.getMap();
        baiduMap.setTrafficEnabled(false);
        geoCoder = GeoCoder.newInstance();
        reverseGeoCoder = GeoCoder.newInstance();
        // Results from reverseGeoCoder only update the pickup text, or show the failure state;
        // they skip the city-service check that geoCoder's results get.
        reverseGeoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                    showGeoCodeAddress(result);
                    return;
                }
                showLocationFailed();
            }

            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
            }
        });
        geoCoder.setOnGetGeoCodeResultListener(this);
        routeOverlay = new RouteOverlay(baiduMap);
        mapUiSettings = baiduMap.getUiSettings();
        // Zoom buttons, compass, rotation and tilt are turned off, leaving pan and pinch zoom.
        mapView.showZoomControls(false);
        mapUiSettings.setCompassEnabled(false);
        mapUiSettings.setRotateGesturesEnabled(false);
        mapUiSettings.setOverlookingGesturesEnabled(false);
        // The flags were set in onCreateView before this call, so an enterprise login gets its
        // look from the first frame.
        if (isCompanyAccount) {
            updateAddressBackground(true);
            updateSubmitButtonStyle();
            centerPinImage.setImageDrawable(getResources().getDrawable(R.drawable.location_img_ent));
            locateButton.setImageDrawable(getResources().getDrawable(R.drawable.location_current_position_ent));
            Drawable priceTag = getResources().getDrawable(R.drawable.price_tag_ent);
            priceTag.setBounds(0, 0, priceTag.getMinimumWidth(), priceTag.getMinimumHeight());
            bzLayout.setVisibility(View.GONE);
        } else if (isGfAccount) {
            bzLayout.setVisibility(View.VISIBLE);
            updateAddressBackground(true);
            updateSubmitButtonStyle();
            centerPinImage.setImageDrawable(getResources().getDrawable(R.drawable.location_img_ent));
            locateButton.setImageDrawable(getResources().getDrawable(R.drawable.location_current_position_ent));
            Drawable priceTag = getResources().getDrawable(R.drawable.price_tag_ent);
            priceTag.setBounds(0, 0, priceTag.getMinimumWidth(), priceTag.getMinimumHeight());
        }
        orderTracker = new PriceUpDialog(getActivity(), dataHandler, fareWhat);
        trackerCallback = new PriceUpDialog.PriceList();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Handles the pickup (101) and drop-off (102) pickers and the contact picker (106). Each
     * address result updates orderData and reloads the default car types, and the 506 reply in
     * dataHandler then starts estimate mode or an estimate.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Same steps as handleGetOnAddressResult: the chosen pickup replaces startAddress's fields
        // and sets addressJustSelected so the next map event re-centres on it.
        if (requestCode == 101) {
            if (data != null) {
                getOnSelected = (SelectAddressBean) data.getSerializableExtra("address");
                // When the picker reports a city change, the car types are rebuilt first.
                if (data.getBooleanExtra("cityischange", false)) {
                    refreshCarTypes(orderData.getServiceType(), true, false, false);
                }
                orderData.setAddressToData(getOnSelected, 1);
                orderData.setCityId(CommonUtil2.getSavedCitys().getCity_id());
                getOnAddressView.setSimpleContent(getOnSelected.getShort_address());
                getOnAddressView.setDetailContext(getOnSelected.getDetail_address());
                PlaceOrderUtil.loadDefaultCarTypes(getActivity(), orderData.getCityId(), orderData.getServiceType(), dataHandler);
                startAddress.setStrlng(getOnSelected.getStrlng());
                startAddress.setStrlat(getOnSelected.getStrlat());
                startAddress.setCity_id(getOnSelected.getCity_id());
                startAddress.setCity_name(getOnSelected.getCity_name());
                startAddress.setShort_address(getOnSelected.getShort_address());
                startAddress.setDetail_address(getOnSelected.getDetail_address());
                startAddress.setAirportId(getOnSelected.getAirportId());
                startAddress.setLat(getOnSelected.getLat());
                startAddress.setStrlng(getOnSelected.getStrlng());
                addressJustSelected = true;
                if (isEstimateMode) {
                    getOnAddressView.setDetailContext("");
                }
                // After an estimate has succeeded the map is left in place, since the route view
                // owns it.
                if (!estimateRequested) {
                    moveMapTo(startAddress, (int) currentZoom);
                }
            }
        } else if (requestCode == 102) {
            // A drop-off switches the screen to the estimate layout at once, stopping driver
            // animation and polling. It then tells listeners through the getaddressoff broadcast
            // and stores the address as the drop-off in orderData.
            if (resultCode == Activity.RESULT_OK && data != null) {
                estimatePriceLayout.setVisibility(View.VISIBLE);
                updateSubmitButtonStyle();
                locationInfoText.setVisibility(View.GONE);
                locationName2Text.setVisibility(View.GONE);
                locationNumLayout.setVisibility(View.GONE);
                centerPinImage.setVisibility(View.GONE);
                locateButton.setVisibility(View.GONE);
                estimateLayoutWithLine.setVisibility(View.VISIBLE);
                showMoreImage.setVisibility(View.VISIBLE);
                routeOverlay.clearOverlays();
                getOffAddressView.setSimpleContent("");
                stopCarAnimation();
                locationInfoLayout.setVisibility(View.GONE);
                stopDriverRefresh();
                submitButton.setVisibility(View.VISIBLE);
                getActivity().sendBroadcast(new Intent("getaddressoff"));
                getOffSelected = (SelectAddressBean) data.getSerializableExtra("address");
                getOffAddressView.setSimpleContent(getOffSelected.getShort_address());
                getOffAddressView.setDetailContext(getOffSelected.getDetail_address());
                orderData.setAddressToData(getOffSelected, 2);
                if (isEstimateMode) {
                    getOffAddressView.setDetailContext("");
                }
                PlaceOrderUtil.loadDefaultCarTypes(getActivity(), orderData.getCityId(), orderData.getServiceType(), dataHandler);
                locationInfoLayout.setVisibility(View.GONE);
            }
        } else if (requestCode == 106 && resultCode == Activity.RESULT_OK) {
            // A picked contact becomes the passenger. Each phone shown is masked to its first
            // three and last four characters, so 12345678901 shows as 123****8901.
            passengerType = 1;
            otherPassenger.setPassengerName(data.getStringExtra("name"));
            otherPassenger.setPassengerPhone(data.getStringExtra("num"));
            passengerPhone = data.getStringExtra("num");
            String maskedPhone = passengerPhone.substring(0, 3) + "****"
                    + passengerPhone.substring(7, passengerPhone.length());
            contactNameText.setText(otherPassenger.getPassengerName() + ":" + maskedPhone);
            // If the contact's name and number are the user's own, the main passenger's phone is
            // used and only the masked number is shown, without a name.
            if (data.getStringExtra("name").equals(UserData.getInfo(getActivity()).getNick())
                    && data.getStringExtra("num").equals(UserData.getInfo(getActivity()).getUserName())) {
                passengerPhone = mainPassenger.getPassengerPhone();
                String maskedPhone2 = passengerPhone.substring(0, 3) + "****"
                        + passengerPhone.substring(7, passengerPhone.length());
                contactNameText.setText("" + maskedPhone2);
            } else {
                passengerPhone = data.getStringExtra("num");
                String maskedPhone2 = passengerPhone.substring(0, 3) + "****"
                        + passengerPhone.substring(7, passengerPhone.length());
                contactNameText.setText(data.getStringExtra("name") + ":" + maskedPhone2);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Reads the account type before initView so that the enterprise styling in initView applies.
     * It then runs initView, initData and initPassengerInfo in that order, sets a pickup time 15
     * minutes ahead, starts location, installs the map and locate listeners and starts driver
     * polling.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_bookcar_map, container, false);
        isCompanyAccount = UserData.getLoinInfo(getActivity()).getLastLoginFromType() == 1;
        isGfAccount = UserData.getLoinInfo(getActivity()).getLastLoginFromType() == 2;
        themeColor = CommonUtil2.getThemeColor(getActivity());
        initView();
        initData();
        initPassengerInfo();
        currentCity = CommonUtil2.getSavedCitys();
        try {
            cityCenter = new LatLng(currentCity.getCenterLat(), currentCity.getCenterLng());
        } catch (Exception e) {
        }
        // 获取15分钟后的时间
        Date card = DateUtils.addMinutes(15);
        orderData.setShangCheTime(DateUtils.formatDate(card));
        getOnAddressView.setHintText("正在获取上车地址···");
        // The location result comes back through cityHandler.
        requestLocation();
        setMapStatusListener();
        // Locate taps within 1000 ms of the last accepted tap are ignored, using the timestamp
        // kept in the view's tag.
        locateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 防止重复点击
                if (v.getTag() == null) {
                    v.setTag(System.currentTimeMillis());
                    requestLocation();
                    logClick(v);
                } else {
                    long oldTime = (long) v.getTag();
                    if (System.currentTimeMillis() - oldTime > 1000) {
                        v.setTag(System.currentTimeMillis());
                        requestLocation();
                        logClick(v);
                    }
                }
            }
        });
        startDriverRefresh();
        return rootView;
    }

    /**
     * Stops the animation and the polling timer first so no callback touches the map after
     * MapView.onDestroy, then unregisters the receiver registered in initReceiver.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopCarAnimation();
        stopDriverRefresh();
        mapView.onDestroy();
        getActivity().unregisterReceiver(actionReceiver);
    }

    /**
     * Result of geoCoder, used for map drags and city-centre fallbacks. On success it shows the
     * address and stores the result, then checks the application's system-data status: while
     * loading it only logs, on success it records the position and city name, and otherwise it
     * posts the geocoded city so dataHandler's sysDataWhat case can check service there.
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        if (getActivity().isFinishing()) {
            return;
        }
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            showLocationFailed();
        } else {
            showGeoCodeAddress(result);
            // Kept for checkCityService and switchCity, which read its coordinates later.
            lastGeoResult = result;
            ReverseGeoCodeResult.AddressComponent comp = result.getAddressDetail();
            try {
                orderData.setCityId(CommonUtil2.getSavedCitys().getCity_id());
            } catch (Exception e) {
            }
            String city = comp.city;
            // Looks up the app's city object by the geocoded city name; the result travels in the
            // message below and may be null.
            Citys curr = AppConstants.findCityByName(getActivity(), city);
            if (1 == application.getStatus()) {
                Log.e(logTag, "正在获取系统数据...");
            } else if (application.getStatus() == 0) {
                Log.e(logTag, "sysDataGetSuccess");
                try {
                    locationLatLng = new LatLng(lastGeoResult.getLocation().latitude, lastGeoResult.getLocation().longitude);
                    cityName = comp.city;
                } catch (Exception e) {
                }
            } else {
                Log.e(logTag, "sysDataGetFailure");
                Message notice = new Message();
                notice.what = sysDataWhat;
                notice.obj = curr;
                SysDataLoader.postSysData(getActivity().getApplicationContext(), dataHandler, notice);
            }
        }
    }

    /**
     * Hides the map view before pausing it.
     */
    @Override
    public void onPause() {
        if (mapView != null) {
            mapView.setVisibility(View.GONE);
            mapView.onPause();
        }
        super.onPause();
    }

    /**
     * Clears the Home-key flag and resumes polling before showing the map. It then measures the
     * submit button once and reapplies the account styling from the stored login type.
     */
    @Override
    public void onResume() {
        backgroundedFromHome = false;
        startDriverRefresh();
        if (mapView != null) {
            mapView.setVisibility(View.VISIBLE);
            mapView.onResume();
        }
        // This listener removes itself after its first call; a new one is added on every resume.
        submitButton.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        submitButtonHeight = submitButton.getHeight();
                        orderButtonTop = submitButton.getTop();
                        submitButton.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                });
        super.onResume();
        // The account type is read again here, so a change made on another screen shows up on
        // return.
        boolean companyLogin = UserData.getLoinInfo(getActivity()).getLastLoginFromType() == 1;
        boolean gfLogin = UserData.getLoinInfo(getActivity()).getLastLoginFromType() == 2;
        if (companyLogin) {
            updateSubmitButtonStyle();
            if (application.isMinibusEnabled()) {
                estimatePriceText.setTextColor(getActivity().getResources().getColor(R.color.ent_blue));
                updateAddressBackground(true);
            }
            centerPinImage.setImageDrawable(getResources().getDrawable(R.drawable.location_img_ent));
            locateButton.setImageDrawable(getResources().getDrawable(R.drawable.location_current_position_ent));
            Drawable priceTag = getResources().getDrawable(R.drawable.price_tag_ent);
            priceTag.setBounds(0, 0, priceTag.getMinimumWidth(), priceTag.getMinimumHeight());
            bzLayout.setVisibility(View.GONE);
        } else if (gfLogin) {
            bzLayout.setVisibility(View.VISIBLE);
            updateSubmitButtonStyle();
            if (application.isMinibusEnabled()) {
                estimatePriceText.setTextColor(getActivity().getResources().getColor(R.color.ent_blue));
                updateAddressBackground(true);
            }
            centerPinImage.setImageDrawable(getResources().getDrawable(R.drawable.location_img_ent));
            locateButton.setImageDrawable(getResources().getDrawable(R.drawable.location_current_position_ent));
            Drawable priceTag = getResources().getDrawable(R.drawable.price_tag_ent);
            priceTag.setBounds(0, 0, priceTag.getMinimumWidth(), priceTag.getMinimumHeight());
        } else {
            updateSubmitButtonStyle();
            if (application.isMinibusEnabled()) {
                estimatePriceText.setTextColor(getActivity().getResources().getColor(R.color.orange_color));
                updateAddressBackground(true);
                centerPinImage.setImageDrawable(getResources().getDrawable(R.drawable.location_img));
                locateButton.setImageDrawable(getResources().getDrawable(R.drawable.location_current_position));
                Drawable priceTag = getResources().getDrawable(R.drawable.price_tag);
                priceTag.setBounds(0, 0, priceTag.getMinimumWidth(), priceTag.getMinimumHeight());
                bzLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Loads car pictures on a new thread: it reads the stored rows whose type column is "3",
     * scales each big image to 55 x 30 dp and records its stop-when-reached flag under its car
     * type id.
     */
    private void loadCarImages() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<SpecialCustomCarImgBean> list = DataSupport
                        .where("type = ?", "3")
                        .find(SpecialCustomCarImgBean.class);
                // The overlay receives the same map object before it is filled, so entries added
                // later are visible to it without another call.
                if (mapView != null) {
                    overlayView.setCarPicMap(carPicMap);
                }
                for (SpecialCustomCarImgBean bean : list) {
                    String url = bean.getBigImg();
                    if (TextUtils.isEmpty(url)) {
                        continue;
                    }
                    int bmWidth = CommonUtil2.dpToPx(getActivity(), 55.0F);
                    int bmHeight = CommonUtil2.dpToPx(getActivity(), 30.0F);
                    Bitmap bm = BitmapUtils2.loadScaledBitmap(url, getActivity(), bmWidth, bmHeight);
                    boolean isxz;
                    // A non-numeric isxz value is treated as false.
                    try {
                        if (Integer.valueOf(bean.getIsxz()).intValue() == 1) {
                            isxz = true;
                        } else {
                            isxz = false;
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        isxz = false;
                    }
                    MapCarPicData data = new MapCarPicData();
                    data.setCarTypeId(Integer.valueOf(bean.getCar_type_id()));
                    data.setBitmap(bm);
                    data.setBd(BitmapDescriptorFactory.fromBitmap(bm));
                    data.setIsxz(isxz);
                    carPicMap.put(Integer.valueOf(bean.getCar_type_id()), data);
                }
            }
        }).start();
    }

    /**
     * Gives the prefix for analytics event names from the service type; types outside the listed
     * cases return null.
     */
    private String getEventPrefix() {
        String prefix;
        switch (orderData.getServiceType()) {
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
     * Parses the unpaid-order JSON stored in the user data with Gson on every call; any parse
     * error, or missing user data, gives null.
     */
    private NeedPayOrder getNeedPayOrder() {
        NeedPayOrder payOrder = null;
        try {
            Gson gson = new Gson();
            UserData userData = application.fetchUserData();
            if (userData != null) {
                payOrder = gson.fromJson(userData.getNeedPayOrder(), NeedPayOrder.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return payOrder;
    }

    /**
     * Starts continuous high-accuracy location with a 1000 ms scan interval, GPS on, and address,
     * description and POI list data, reported to locationListener.
     */
    private void startLocationClient() {
        locationClient = new LocationClient(getActivity());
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
     * Fills mainPassenger from the stored user: nick or else user name for the name, mobile or
     * else user name for the phone. It shows the masked phone, and when masking throws, for
     * example on a string shorter than seven characters, it shows the full user name instead.
     */
    private void initPassengerInfo() {
        UserData userData = UserData.getInfo(getActivity());
        if (userData != null) {
            if (mainPassenger == null) {
                mainPassenger = new Passenger();
            }
            if (TextUtils.isEmpty(userData.getNick())) {
                mainPassenger.setPassengerName(userData.getUserName());
            } else {
                mainPassenger.setPassengerName(userData.getNick());
            }
            if (TextUtils.isEmpty(userData.getMobile())) {
                mainPassenger.setPassengerPhone(userData.getUserName());
                try {
                    passengerPhone = userData.getUserName();
                    String maskedPhone = passengerPhone.substring(0, 3) + "****" + passengerPhone.substring(7, passengerPhone.length());
                    contactNameText.setText("" + maskedPhone);
                } catch (Exception e) {
                    contactNameText.setText("" + userData.getUserName());
                }
            } else {
                mainPassenger.setPassengerPhone(userData.getMobile());
                try {
                    passengerPhone = userData.getMobile();
                    String maskedPhone = passengerPhone.substring(0, 3) + "****" + passengerPhone.substring(7, passengerPhone.length());
                    contactNameText.setText("" + maskedPhone);
                } catch (Exception e) {
                    contactNameText.setText("" + userData.getUserName());
                }
            }
        }
    }

    /**
     * Copies fare info, rate text and total price onto selectedCarType from its entry in carTypes
     * and writes the price text. It then removes car types without a price and, for enterprise
     * accounts, keeps only the limited types, choosing a selected one or else the first.
     */
    private void updateSelectedCarPrice() {
        List<EstimatesData> estimatesDatas = estimateResult.getEstimatesData();
        if (estimatesDatas != null && estimatesDatas.size() > 0) {
            for (CityCarTypes city : carTypes) {
                if (city.getCityCarTypes_id() == selectedCarType.getCityCarTypes_id()) {
                    selectedCarType.setFareInfo(city.getFareInfo());
                    selectedCarType.setRatePriceText(city.getRatePriceText());
                    selectedCarType.setEstimateTotallPrice(city.getEstimateTotallPrice());
                    // A rate text that is present and does not contain "1.00" is shown as HTML
                    // next to the price.
                    if (!TextUtils.isEmpty(selectedCarType.getRatePriceText()) && !selectedCarType.getRatePriceText().contains("1.00")) {
                        // The shown price is the estimate total plus the fare: a total of "23.5"
                        // and a fare of 5 show 28.5.
                        estimatePriceText.setText("" + (Double.valueOf(selectedCarType.getEstimateTotallPrice()).doubleValue() + selectedCarType.getFarePrice()));
                        estimatePriceText.setGravity(Gravity.CENTER);
                        estimateAboutText.setText("");
                        String res = "" + selectedCarType.getRatePriceText().replace("", "含调价<font color=#fea805><big>")
                                .replace("", "");
                        if (isCompanyAccount || isGfAccount) {
                            res = "" + selectedCarType.getRatePriceText().replace("", "含调价<font color=#48b4ff><big>")
                                    .replace("", "");
                        }
                        estimateRateText.setText(Html.fromHtml(res));
                        estimateRateText.setTag(res);
                        estimateRateText.setGravity(Gravity.CENTER);
                        continue;
                    }
                    estimatePriceText.setText("" + (Double.valueOf(selectedCarType.getEstimateTotallPrice()).doubleValue() + selectedCarType.getFarePrice()));
                    estimateAboutText.setText("");
                    estimateRateText.setText("");
                    continue;
                }
                if (!hasFareInfo && city.getFareInfo() != null && !city.getFareInfo().equals("")) {
                    hasFareInfo = true;
                }
            }
            // Stepping i back after each removal keeps the next element, which shifts into index
            // i, from being skipped.
            for (int i = 0; i < carTypes.size(); i++) {
                if (TextUtils.isEmpty(carTypes.get(i).getEstimateTotallPrice())) {
                    carTypes.remove(i);
                    i--;
                }
            }
            // For company accounts only types whose id is in limitCarTypes stay. A type already
            // marked selected becomes selectedCarType, and if none is marked the first kept type
            // is selected.
            if (isCompanyAccount) {
                List<CityCarTypes> lists = new ArrayList<CityCarTypes>();
                boolean hasSelected = false;
                for (int i = 0; i < carTypes.size(); i++) {
                    if (limitCarTypes.contains(String.valueOf(carTypes.get(i).getCityCarTypes_id()))) {
                        CityCarTypes type = carTypes.get(i);
                        if (type.getIsSelected() == CityCarTypes.ISSELECTED_YES) {
                            selectedCarType = type;
                            hasSelected = true;
                        }
                        lists.add(type);
                    }
                }
                carTypes.clear();
                carTypes.addAll(lists);
                if (carTypes.size() > 0 && !hasSelected) {
                    CityCarTypes firstType = carTypes.get(0);
                    firstType.setIsSelected(CityCarTypes.ISSELECTED_YES);
                    selectedCarType = firstType;
                }
            } else if (isGfAccount) {
                // Same filtering as for company accounts, applied to gf accounts.
                List<CityCarTypes> lists = new ArrayList<CityCarTypes>();
                boolean hasSelected = false;
                for (int i = 0; i < carTypes.size(); i++) {
                    if (limitCarTypes.contains(String.valueOf(carTypes.get(i).getCityCarTypes_id()))) {
                        CityCarTypes type = carTypes.get(i);
                        if (type.getIsSelected() == CityCarTypes.ISSELECTED_YES) {
                            selectedCarType = type;
                            hasSelected = true;
                        }
                        lists.add(type);
                    }
                }
                carTypes.clear();
                carTypes.addAll(lists);
                if (carTypes.size() > 0 && !hasSelected) {
                    CityCarTypes firstType = carTypes.get(0);
                    firstType.setIsSelected(CityCarTypes.ISSELECTED_YES);
                    selectedCarType = firstType;
                }
            }
        }
    }

    /**
     * Updates the existing carTypes entries in place from the estimate, matching by type id,
     * instead of rebuilding the list as buildCarTypes does. Enterprise accounts with a package
     * price get the package kilometre text and overage prices; others get the deducted total.
     */
    private void refreshCarTypePrices() {
        List<EstimatesData> estimatesDatas = estimateResult.getEstimatesData();
        if (estimatesDatas != null && estimatesDatas.size() > 0) {
            for (CityCarTypes city : carTypes) {
                for (EstimatesData es : estimatesDatas) {
                    if (city.getCityCarTypes_id() == es.getCarType()) {
                        if (isCompanyAccount && es.getIsPackage() == 1) {
                            city.setEstimateTotallPrice(es.getPackagePrice().getPackageKmNumStr());
                            city.setHasPackage(true);
                            city.setOverKmPriceStr(es.getPackagePrice().getOverKmPriceStr());
                            city.setOverKmPriceCK(es.getPackagePrice().getOverKmPriceCk());
                        } else if (isGfAccount && es.getIsPackage() == 1) {
                            city.setEstimateTotallPrice(es.getPackagePrice().getPackageKmNumStr());
                            city.setHasPackage(true);
                            city.setOverKmPriceStr(es.getPackagePrice().getOverKmPriceStr());
                            city.setOverKmPriceCK(es.getPackagePrice().getOverKmPriceCk());
                        } else {
                            city.setEstimateTotallPrice("" + es.getTotalPrice_deduction());
                            city.setHasPackage(false);
                        }
                        city.setMaxYhMoney(es.getMaxYhMoney());
                        city.setTotalCoupons(es.getTotalCoupons());
                        city.setMaxYhMoneyDes(es.getCouponsStatisticsStr());
                        city.setRatePriceText(es.getRatePriceText());
                        city.setRatePrice(es.getRatePrice());
                        city.setPriceTag(es.getPriceTag());
                        city.setAdjustmentMap(es.getAdjustmentMap());
                        city.setFareInfo(es.getFareInfo());
                        city.setFarePrice(es.getFarePrice());
                        break;
                    }
                }
            }
        }
    }

    /**
     * Opens the contact row, spins the arrow and moves it up 50 dp over 500 ms. The icon switches
     * to the shrink image when the move ends.
     */
    private void expandDetails() {
        detailsExpanded = true;
        contactLayout.setVisibility(View.VISIBLE);
        rotateShowMoreImage();
        float translationY = showMoreImage.getTranslationY();
        ObjectAnimator animator = ObjectAnimator.ofFloat(showMoreImage, "translationY",
                translationY, translationY - DensityUtils.dpToPx(getActivity(), 50.0F));
        animator.setDuration(500);
        animator.start();
        Log.e("aaaa", "move1 ");
        // The listener is added after start; the end callback still fires because the animation
        // finishes over later frames.
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                showMoreImage.setImageDrawable(getResources().getDrawable(R.drawable.shrink_img));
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
     * Mirror of expandDetails: it hides the contact row, moves the arrow down 50 dp and switches
     * back to the spread icon at the end.
     */
    private void collapseDetails() {
        detailsExpanded = false;
        contactLayout.setVisibility(View.GONE);
        rotateShowMoreImage();
        float translationY = showMoreImage.getTranslationY();
        ObjectAnimator animator = ObjectAnimator.ofFloat(showMoreImage, "translationY",
                translationY, translationY + DensityUtils.dpToPx(getActivity(), 50.0F));
        Log.e("aaaa", "move2 ");
        animator.setDuration(500);
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                showMoreImage.setImageDrawable(getResources().getDrawable(R.drawable.spread_img));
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
     * Switches to estimate mode. It clears the detail lines, shows the price panel and submit
     * button, hides the pin and locate button, stops driver animation and polling, and slides
     * bookInfoLayout up 50 dp.
     */
    private void enterEstimateMode() {
        getOnAddressView.setDetailContext("");
        getOffAddressView.setDetailContext("");
        isEstimateMode = true;
        estimateLayout.setVisibility(View.VISIBLE);
        showMoreImage.setVisibility(View.VISIBLE);
        stopCarAnimation();
        stopDriverRefresh();
        locationInfoText.setVisibility(View.GONE);
        locationName2Text.setVisibility(View.GONE);
        locationNumLayout.setVisibility(View.GONE);
        centerPinImage.setVisibility(View.GONE);
        locateButton.setVisibility(View.GONE);
        submitButton.setVisibility(View.VISIBLE);
        int mainOriginTop = bookInfoLayout.getTop();
        CommonUtil2.debugLog("" + orderButtonTop + "" + mainOriginTop + ",mainHeight=" + mainLayoutHeight);
        int addHeight = submitButtonHeight / 3;
        if ((!moreClicked || isCompanyAccount) && moreClicked) {
            boolean gfAccount = isGfAccount;
        }
        estimateLayoutWithLine.setVisibility(View.VISIBLE);
        // exitEstimateMode and the back_on broadcasts slide the layout down by the same 50 dp, so
        // each entry must be paired with one exit to keep the panel in place.
        float bookInfoTranslation = bookInfoLayout.getTranslationY();
        ObjectAnimator animator = ObjectAnimator.ofFloat(bookInfoLayout, "translationY",
                bookInfoTranslation, bookInfoTranslation - DensityUtils.dpToPx(getActivity(), 50.0F));
        animator.setDuration(500);
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                getActivity().sendBroadcast(new Intent("no_back_on"));
            }

            // Route planning and the tutorial wait until the slide ends, after which the
            // yes_back_on broadcast goes out.
            @Override
            public void onAnimationEnd(Animator animation) {
                showMoreImage.setVisibility(View.VISIBLE);
                searchDrivingRoute();
                showOrderTutorial();
                getActivity().sendBroadcast(new Intent("yes_back_on"));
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
     * Leaves estimate mode: it restarts polling, shows the pin and locate button, and hides the
     * price panel. It slides bookInfoLayout down 50 dp while the estimate panel fades out and
     * rises 220 px, all over 800 ms.
     */
    private void exitEstimateMode() {
        startDriverRefresh();
        isEstimateMode = false;
        bookInfoLayout.getTop();
        locationInfoText.setVisibility(View.VISIBLE);
        locationName2Text.setVisibility(View.VISIBLE);
        locationNumLayout.setVisibility(View.VISIBLE);
        centerPinImage.setVisibility(View.VISIBLE);
        locateButton.setVisibility(View.VISIBLE);
        estimateLayoutWithLine.setVisibility(View.GONE);
        showMoreImage.setVisibility(View.GONE);
        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(estimateLayoutWithLine, "translationY", 0.0F, -220.0F);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(estimateLayoutWithLine, "alpha", 1.0F, 0.0F);
        Log.e("aaaa", "moveTop ");
        float bookInfoTranslation = bookInfoLayout.getTranslationY();
        ObjectAnimator bookInfoAnimator = ObjectAnimator.ofFloat(bookInfoLayout, "translationY",
                bookInfoTranslation, bookInfoTranslation + DensityUtils.dpToPx(getActivity(), 50.0F));
        AnimatorSet set = new AnimatorSet();
        set.playTogether(bookInfoAnimator, alphaAnimator, translateAnimator);
        set.setDuration(800);
        set.start();
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            // After the animation, the re-centre guard is cleared, the route removed and the map
            // returned to the pickup.
            @Override
            public void onAnimationEnd(Animator animation) {
                centerRequesting = false;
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
     * Marks every entry with the tapped entry's type id as selected and all others as not
     * selected; selectedCarType itself is set by the caller.
     */
    private void selectCarType(int position) {
        CityCarTypes selected = carTypes.get(position);
        for (int i = 0; i < carTypes.size(); i++) {
            CityCarTypes type = carTypes.get(i);
            if (type.getCityCarTypes_id() == selected.getCityCarTypes_id()) {
                type.setIsSelected(CityCarTypes.ISSELECTED_YES);
            } else {
                type.setIsSelected(CityCarTypes.ISSELECTED_NO);
            }
        }
    }

    /**
     * A user with the limit-custom flag "1" is sent to change account instead of picking a
     * contact. Otherwise the current passenger, with passengerPhone written in, goes to the
     * contact picker, whose result comes back as request 106.
     */
    public void selectPassenger() {
        String isLimitCustom = UserData.getInfo(getActivity()).getIsLimitCustom();
        if (!TextUtils.isEmpty(isLimitCustom) && isLimitCustom.equals("1")) {
            Intent intent = new Intent(getActivity(), ChangeAccountActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("notice", getResources().getString(R.string.account_txt_chengeaccount_notice));
            bundle.putInt("serviceType", 2);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), ContactsActivity.class);
            if (passengerType == 1) {
                otherPassenger.setPassengerPhone(passengerPhone);
                intent.putExtra("passenger", otherPassenger);
            } else {
                mainPassenger.setPassengerPhone(passengerPhone);
                intent.putExtra("passenger", mainPassenger);
            }
            startActivityForResult(intent, 106);
        }
    }

    /**
     * Plans a time-first driving route from orderData's pickup to its drop-off with a new search
     * object on each call, and draws the first route line. A null result leaves the map empty, and
     * an exception, such as an empty route list, is swallowed.
     */
    protected void searchDrivingRoute() {
        setMapGesturesEnabled(true);
        routeOverlay.clearOverlays();
        // Clearing the guard lets the next finish event in estimate mode re-centre once more.
        centerRequesting = false;
        RoutePlanSearch search = RoutePlanSearch.newInstance();
        search.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListener() {
            @Override
            public void onGetDrivingRouteResult(DrivingRouteResult result) {
                if (result != null) {
                    try {
                        bookInfoLayout.getTop();
                        baiduMap.setOnMarkerClickListener(routeOverlay);
                        routeOverlay.setRouteLine(result.getRouteLines().get(0));
                        routeOverlay.addToMap();
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onGetBikingRouteResult(BikingRouteResult result) {
            }

            @Override
            public void onGetIndoorRouteResult(IndoorRouteResult result) {
            }

            @Override
            public void onGetMassTransitRouteResult(MassTransitRouteResult result) {
            }

            @Override
            public void onGetTransitRouteResult(TransitRouteResult result) {
            }

            @Override
            public void onGetWalkingRouteResult(WalkingRouteResult result) {
            }
        });
        PlanNode startNode = PlanNode.withLocation(new LatLng(orderData.getShangCheLat(), orderData.getShangCheLng()));
        PlanNode endNode = PlanNode.withLocation(new LatLng(orderData.getXiaCheLat(), orderData.getXiaCheLng()));
        search.drivingSearch(new DrivingRoutePlanOption()
                .policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_TIME_FIRST)
                .from(startNode).to(endNode));
    }

    /**
     * Checks only the text shown in the two address views, not the coordinates in orderData.
     */
    protected boolean hasBothAddresses() {
        return !TextUtils.isEmpty(getOnAddressView.getsimpleContent()) && !TextUtils.isEmpty(getOffAddressView.getsimpleContent());
    }

    /**
     * Checks run in this order: network, the application's minibus flag (opening login when
     * false), passenger name, passenger phone, mobile format of passengerPhone, both addresses,
     * then a drop-off for every service type except 2. The first failure shows its message and
     * returns false.
     */
    protected boolean validateOrder() {
        submitButton.setEnabled(true);
        if (!CommonUtil2.isNetworkAvailable(getActivity())) {
            showToast(getResources().getString(R.string.app_withoutnetwork));
            updateSubmitButtonStyle();
            return false;
        }
        if (!FenbeTraApplication.getInstance().isMinibusEnabled()) {
            startActivity(new Intent(getActivity(), RegAndLog.class));
            updateSubmitButtonStyle();
            return false;
        }
        if (CommonUtil2.isBlank(mainPassenger.getPassengerName())) {
            showToast(getResources().getString(R.string.cartype_notice_personisnone));
            return false;
        }
        if (CommonUtil2.isBlank(mainPassenger.getPassengerPhone())) {
            showToast(getResources().getString(R.string.cartype_notice_telisnone));
            return false;
        }
        if (!CommonUtil2.isValidMobile(passengerPhone)) {
            showToast(getResources().getString(R.string.cartype_notice_teliserror));
            return false;
        }
        if (!checkAddresses(true)) {
            return false;
        }
        if (orderData.getServiceType() != 2 && TextUtils.isEmpty(orderData.getXiaChe())) {
            showToast(getResources().getString(R.string.fee_detail_orderdownaddress));
            return false;
        }
        return true;
    }

    public TextView getAddMorePriceText() {
        return addMorePriceText;
    }

    /**
     * Joins the ids of all selected car types with commas: types 3 and 7 selected give "3,7", and
     * none selected gives "".
     */
    protected String getSelectedCarTypeIds() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < carTypes.size(); i++) {
            if (carTypes.get(i).getIsSelected() == CityCarTypes.ISSELECTED_YES) {
                sb.append(carTypes.get(i).getCityCarTypes_id());
                sb.append(",");
            }
        }
        if (sb.length() == 0) {
            return "";
        }
        return sb.substring(0, sb.length() - 1);
    }

    /**
     * Clears the price texts so an old price is not shown while the request runs, then sends the
     * estimate for the current order and passenger. The reply arrives in dataHandler as 508 on
     * success or 509 on failure.
     */
    protected void requestEstimate() {
        estimatePriceText.setText("");
        estimateAboutText.setText("");
        estimateRateText.setText("");
        if (!CommonUtil2.isNetworkAvailable(getActivity())) {
            showToast(getString(R.string.app_withoutnetwork));
            return;
        }
        HashMap<String, Object> param = new HashMap<String, Object>();
        fillEstimateParams(PlaceOrderUtil.toOrderInfoParams(orderData, mainPassenger), param);
        String url = isCompanyAccount ? ApiUrls.ESTIMATE_ENT
                : isGfAccount ? ApiUrls.ESTIMATE_ENT : ApiUrls.ESTIMATE;
        PlaceOrderUtil.estimateFee(getActivity(), url, param, dataHandler);
    }

    public TextView getEstimateRateText() {
        return estimateRateText;
    }

    public TextView getEstimatePriceText() {
        return estimatePriceText;
    }

    /**
     * Uses the order passed in the activity intent under "order" when present; otherwise it starts
     * a new order with service type 2 and the saved city id, if a city is saved.
     */
    protected void initOrderData() {
        Bundle extras = getActivity().getIntent().getExtras();
        if (extras != null && extras.containsKey("order")) {
            orderData = (SubmitOrderBean) extras.getSerializable("order");
        } else {
            orderData = new SubmitOrderBean();
            orderData.setServiceType(2);
            try {
                orderData.setCityId(CommonUtil2.getSavedCitys().getCity_id());
            } catch (Exception e) {
            }
        }
    }

    /**
     * Lets the host hide and pause the map; the view is made invisible rather than gone, so its
     * layout space is kept.
     */
    public void hideMap() {
        if (mapView != null) {
            mapView.setVisibility(View.INVISIBLE);
            mapView.onPause();
        }
    }

    public void showMap() {
        if (mapView != null) {
            mapView.onResume();
            mapView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Installs the map listener that drives the pickup choice. When a drag ends outside estimate
     * mode, the map centre is reverse-geocoded and nearby drivers are requested; after a pickup is
     * picked, it re-centres on that pickup once; in estimate mode, it shifts the view once so the
     * route sits in the upper part of the screen.
     */
    protected void setMapStatusListener() {
        BaiduMap.OnMapStatusChangeListener listener = new BaiduMap.OnMapStatusChangeListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // Bounces the centre pin up 10 px and back, twice in total, to show that the map
                // settled.
                ObjectAnimator animator = ObjectAnimator.ofFloat(centerPinImage, "translationY", 1.0F, -10.0F, 1.0F);
                animator.setDuration(500);
                animator.setRepeatMode(ValueAnimator.RESTART);
                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                animator.setRepeatCount(1);
                animator.start();
                currentZoom = mapStatus.zoom;
                if (!isEstimateMode) {
                    if (!addressJustSelected) {
                        // Consumes the single skip set when the listener re-centred on a chosen
                        // pickup, so the move it caused does not overwrite the picked address.
                        if (ignoreMapMove) {
                            ignoreMapMove = false;
                            return;
                        }
                        // The screen centre is taken as the pickup: on a 1080 x 1920 map view the
                        // point is (540, 960).
                        Point point = new Point(mapView.getWidth() / 2, mapView.getHeight() / 2);
                        LatLng latLng = baiduMap.getProjection().fromScreenLocation(point);
                        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
                        Log.e("testabcd", latLng + "testabcd2");
                        startDriverRefresh();
                        // Arrival time is only asked for in a served city.
                        if (addressState == 0) {
                            requestNearestDriverTime(latLng);
                        }
                        requestNearbyDrivers(latLng);
                    } else {
                        // A pickup was just picked, so the map returns to it and the next finish
                        // event is marked to be ignored.
                        ignoreMapMove = true;
                        AddressBean bean = new AddressBean();
                        bean.setLat(startAddress.getLat());
                        bean.setLng(startAddress.getLng());
                        moveMapTo(bean, defaultZoom);
                    }
                } else {
                    if (!centerRequesting) {
                        // In estimate mode the point three quarters down the view becomes the new
                        // centre, moving the view down by a quarter of its height: on a 1080 x
                        // 1920 view the point (540, 1440) is centred. The guard stops the move's
                        // own finish event from repeating it.
                        Point point = new Point(mapView.getWidth() / 2, mapView.getHeight() * 3 / 4);
                        AddressBean bean = new AddressBean();
                        LatLng latLng = baiduMap.getProjection().fromScreenLocation(point);
                        bean.setLat(latLng.latitude);
                        bean.setLng(latLng.longitude);
                        moveMapTo(bean, defaultZoom);
                        centerRequesting = true;
                    }
                }
                // Cleared after every finish event, whichever branch ran.
                addressJustSelected = false;
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
                // At the start of a user drag the pickup panel is blanked until the new geocode
                // arrives; without a network, system data is reloaded instead.
                if (CommonUtil2.isNetworkAvailable(getActivity())) {
                    if (!isEstimateMode && !addressJustSelected) {
                        locationInfoText.setText("");
                        locationName2Text.setVisibility(View.GONE);
                        locationNumLayout.setVisibility(View.GONE);
                        getOnAddressView.setHintText("");
                        updateAddressBackground(true);
                    }
                } else {
                    SysDataLoader.loadSysData(getActivity(), dataHandler);
                }
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {
            }
        };
        baiduMap.setOnMapStatusChangeListener(listener);
    }

    /**
     * Shows the driver overlay 10 ms later on dataHandler's thread instead of at once.
     */
    protected void showOverlayDelayed() {
        dataHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showOverlay();
            }
        }, 10L);
    }

    public void hideOverlay() {
        setOverlayVisible(false);
    }

    public void showOverlay() {
        setOverlayVisible(true);
    }

    /**
     * The result is requested as code 103.
     */
    public void openSelectCity() {
        startActivityForResult(new Intent(FenbeTraApplication.getInstance(), SelectCityActivity.class), 103);
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * 上车地址为空时抖动提示，否则打开地址选择
     */
    private void openAddressIfReady(int requestCode) {
        // An empty pickup shakes the pickup field: it moves from -5 to 5 px with three cycles in
        // 300 ms.
        if (getOnAddressView.getsimpleContent().equals("")) {
            Animation shakeAnimation = new TranslateAnimation(-5.0F, 5.0F, 0.0F, 0.0F);
            shakeAnimation.setInterpolator(new CycleInterpolator(3.0F));
            shakeAnimation.setDuration(300);
            shakeAnimation.setRepeatMode(Animation.REVERSE);
            getOnAddressView.startAnimation(shakeAnimation);
        } else {
            openAddressSelect(requestCode);
        }
    }

    /**
     * Uses defaultCarTypesBean's default list, not the argument. With "2,4", types 2 and 4 are
     * marked selected and selectedCarType ends on the later of them in list order. Without a list,
     * the first type is selected. If nothing matched and no type was selected before, the first
     * type is used.
     */
    private void applyDefaultCarTypes(String lastCars) {
        String defaultCars = defaultCarTypesBean.getDefaultCarTypes();
        if (!TextUtils.isEmpty(defaultCars)) {
            List<String> list = Arrays.asList(defaultCars.split(","));
            for (int i = 0; i < carTypes.size(); i++) {
                if (list.contains(String.valueOf(carTypes.get(i).getCityCarTypes_id()))) {
                    carTypes.get(i).setIsSelected(CityCarTypes.ISSELECTED_YES);
                    selectedCarType = carTypes.get(i);
                } else {
                    carTypes.get(i).setIsSelected(CityCarTypes.ISSELECTED_NO);
                }
            }
        } else {
            for (int i = 0; i < carTypes.size(); i++) {
                if (i == 0) {
                    carTypes.get(i).setIsSelected(CityCarTypes.ISSELECTED_YES);
                    selectedCarType = carTypes.get(i);
                } else {
                    carTypes.get(i).setIsSelected(CityCarTypes.ISSELECTED_NO);
                }
            }
        }
        if (selectedCarType == null && carTypes.size() > 0) {
            carTypes.get(0).setIsSelected(CityCarTypes.ISSELECTED_YES);
            selectedCarType = carTypes.get(0);
        }
    }

    /**
     * Reloads both account flags from the stored login type, so a flag set from a broadcast is
     * replaced here. It then picks the panel background: enterprise or personal when hasData is
     * true, the no-data look otherwise.
     */
    private void updateAddressBackground(boolean hasData) {
        isCompanyAccount = UserData.getLoinInfo(getActivity()).getLastLoginFromType() == 1;
        isGfAccount = UserData.getLoinInfo(getActivity()).getLastLoginFromType() == 2;
        int paddingLeft = locationInfoLayout.getPaddingLeft();
        int paddingRight = locationInfoLayout.getPaddingRight();
        int paddingTop = locationInfoLayout.getPaddingTop();
        int paddingBottom = locationInfoLayout.getPaddingBottom();
        if (hasData) {
            if (isCompanyAccount) {
                locationInfoLayout.setBackgroundResource(R.drawable.click_start_item_ent);
                bzLayout.setVisibility(View.GONE);
            } else if (isGfAccount) {
                estimatePriceText.setTextColor(getActivity().getResources().getColor(R.color.ent_blue));
                bzLayout.setVisibility(View.VISIBLE);
                locationInfoLayout.setBackgroundResource(R.drawable.click_start_item_ent);
            } else {
                bzLayout.setVisibility(View.GONE);
                locationInfoLayout.setBackgroundResource(R.drawable.click_start_item);
            }
        } else {
            setLayoutBackground(locationInfoLayout, R.drawable.click_start_item_withoutdata);
        }
        // 更换背景会重置内边距，这里恢复
        locationInfoLayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    /**
     * 1 applies the company look and 2 the gf look, which also shows the remark row; any other
     * value falls back to applyPersonalTheme, which also reloads car types.
     */
    private void applyAccountTheme(int accountType) {
        if (accountType == 1) {
            updateAddressBackground(true);
            updateSubmitButtonStyle();
            centerPinImage.setImageDrawable(getResources().getDrawable(R.drawable.location_img_ent));
            locateButton.setImageDrawable(getResources().getDrawable(R.drawable.location_current_position_ent));
            Drawable priceTag = getResources().getDrawable(R.drawable.price_tag_ent);
            priceTag.setBounds(0, 0, priceTag.getMinimumWidth(), priceTag.getMinimumHeight());
            bzLayout.setVisibility(View.GONE);
        } else if (accountType == 2) {
            bzLayout.setVisibility(View.VISIBLE);
            updateAddressBackground(true);
            updateSubmitButtonStyle();
            centerPinImage.setImageDrawable(getResources().getDrawable(R.drawable.location_img_ent));
            locateButton.setImageDrawable(getResources().getDrawable(R.drawable.location_current_position_ent));
            Drawable priceTag = getResources().getDrawable(R.drawable.price_tag_ent);
            priceTag.setBounds(0, 0, priceTag.getMinimumWidth(), priceTag.getMinimumHeight());
        } else {
            applyPersonalTheme();
        }
    }

    /**
     * Only logs when the overlay view is missing.
     */
    private void setOverlayVisible(boolean visible) {
        if (overlayView != null) {
            if (visible) {
                overlayView.setVisibility(View.VISIBLE);
            } else {
                overlayView.setVisibility(View.INVISIBLE);
            }
        } else {
            Log.e(logTag, "surface view is null");
        }
    }

    public void setEstimatePriceText(TextView v) {
        estimatePriceText = v;
    }

    /**
     * Turns every map gesture on or off together through the settings captured in initData.
     */
    private void setMapGesturesEnabled(boolean couldDrag) {
        Log.e(logTag, couldDrag + "couldDrag");
        gestureSettings.setAllGesturesEnabled(couldDrag);
    }

    /**
     * 显示最近空车到达时间
     */
    private void requestNearestDriverTime(LatLng point) {
        // Sends the pickup point and, in a served city, writes the wait into the location panel.
        Map params = new HashMap();
        params.put("lat", "" + point.latitude);
        params.put("lng", "" + point.longitude);
        HttpClient.getInstance().postAsync(ApiUrls.NEAREST_DRIVER_TIME, params, DriverDataBean.class, new HttpClient.ResultCallback() {
            @Override
            public void onFailure(int code, HttpResponse response) {
                LoadingDialogUtils.hide();
            }

            @Override
            public void onSuccess(int code, HttpResponse response) {
                LoadingDialogUtils.hide();
                DriverDataBean driverData = (DriverDataBean) response.getBody();
                nearestDriver = driverData;
                if (addressState == 0) {
                    if (driverData != null && !driverData.getSpendTimes().equals("")) {
                        locationName2Text.setVisibility(View.VISIBLE);
                        locationNumLayout.setVisibility(View.VISIBLE);
                        int count = Integer.parseInt(driverData.getSpendTimes());
                        // A wait from 1 to 14 is shown as that number; 0, 15 or more, or a missing
                        // value are shown as ">15".
                        if (count < 15 && count != 0) {
                            locationInfoText.setText("");
                            locationNumText.setText("" + driverData.getSpendTimes());
                            locationNameText.setText("");
                        } else {
                            locationInfoText.setText("");
                            locationNumText.setText(">15");
                            locationNameText.setText("");
                        }
                    } else {
                        locationInfoText.setText("");
                        locationNumText.setText(">15");
                        locationNameText.setText("");
                    }
                }
            }
        });
    }

    /**
     * Stores the picked pickup in orderData and startAddress, reloads the default car types, and
     * sets addressJustSelected so the map listener re-centres on the pickup instead of geocoding.
     */
    private void handleGetOnAddressResult(Intent data) {
        if (data != null) {
            getOnSelected = (SelectAddressBean) data.getSerializableExtra("address");
            if (data.getBooleanExtra("cityischange", false)) {
                refreshCarTypes(orderData.getServiceType(), true, false, false);
            }
            orderData.setAddressToData(getOnSelected, 1);
            orderData.setCityId(CommonUtil2.getSavedCitys().getCity_id());
            getOnAddressView.setSimpleContent(getOnSelected.getShort_address());
            getOnAddressView.setDetailContext(getOnSelected.getDetail_address());
            PlaceOrderUtil.loadDefaultCarTypes(getActivity(), orderData.getCityId(), orderData.getServiceType(), dataHandler);
            startAddress.setStrlng(getOnSelected.getStrlng());
            startAddress.setStrlat(getOnSelected.getStrlat());
            startAddress.setCity_id(getOnSelected.getCity_id());
            startAddress.setCity_name(getOnSelected.getCity_name());
            startAddress.setShort_address(getOnSelected.getShort_address());
            startAddress.setDetail_address(getOnSelected.getDetail_address());
            startAddress.setAirportId(getOnSelected.getAirportId());
            startAddress.setLat(getOnSelected.getLat());
            startAddress.setStrlng(getOnSelected.getStrlng());
            addressJustSelected = true;
            if (isEstimateMode) {
                getOnAddressView.setDetailContext("");
            }
            if (!estimateRequested) {
                moveMapTo(startAddress, (int) currentZoom);
            }
        }
    }

    /**
     * Copies every address field from source to target, so target keeps its own object identity;
     * cityHandler relies on this to update startAddress in place.
     */
    private void copyAddress(AddressBean target, AddressBean source) {
        target.setLng(source.getLng());
        target.setLat(source.getLat());
        target.setAirportId(source.getAirportId());
        target.setCity_id(source.getCity_id());
        target.setCity_name(source.getCity_name());
        target.setDetail_address(source.getDetail_address());
        target.setShort_address(source.getShort_address());
        target.setStrlat(source.getStrlat());
        target.setStrlng(source.getStrlng());
    }

    /**
     * Fills the pickup from a reverse-geocode result. It marks whether the city is served, prefers
     * the nearest POI's name and address, snaps startAddress to that POI or to the geocoded point,
     * and stores the result as the pickup in orderData.
     */
    private void showGeoCodeAddress(ReverseGeoCodeResult result) {
        updateAddressBackground(true);
        cityList = AppConstants.getCities(getActivity());
        ReverseGeoCodeResult.AddressComponent addressDetail = result.getAddressDetail();
        String fullAddress = addressDetail.province + addressDetail.city + addressDetail.district + addressDetail.street
                + addressDetail.streetNumber;
        PoiInfo poiInfo = findNearestPoi(result);
        List<String> cityNames = new ArrayList<String>();
        // The names come from the app's city list; a geocoded city missing from it sets
        // addressState to 1 and greys the panel.
        for (Citys citys : cityList) {
            cityNames.add(citys.getName());
        }
        if (!cityNames.contains(addressDetail.city.replace("", ""))) {
            addressState = 1;
            locationInfoText.setText("当前城市暂未开通服务");
            setLayoutBackground(locationInfoLayout, R.drawable.click_start_item_withoutdata);
        } else {
            addressState = 0;
            locationInfoText.setText("");
        }
        // A POI without a name uses its address for both lines and one without an address uses its
        // name; with neither, the geocoded address and the joined province-to-street-number string
        // are used.
        if (poiInfo != null) {
            CommonUtil2.debugLog("poiInfo.name" + poiInfo.name);
            if (poiInfo.name == null && poiInfo.address == null) {
                getOnAddressView.setSimpleContent(result.getAddress());
                getOnAddressView.setDetailContext(fullAddress);
            } else if (poiInfo.name == null && poiInfo.address != null) {
                getOnAddressView.setSimpleContent(poiInfo.address);
                getOnAddressView.setDetailContext(poiInfo.address);
            } else if (poiInfo.name != null && poiInfo.address == null) {
                getOnAddressView.setSimpleContent(poiInfo.name);
                getOnAddressView.setDetailContext(poiInfo.name);
            } else {
                getOnAddressView.setSimpleContent(poiInfo.name);
                getOnAddressView.setDetailContext(poiInfo.address);
            }
            startAddress.setLat(poiInfo.location.latitude);
            startAddress.setLng(poiInfo.location.longitude);
        } else {
            getOnAddressView.setSimpleContent(result.getAddress());
            getOnAddressView.setDetailContext(fullAddress);
            startAddress.setLat(result.getLocation().latitude);
            startAddress.setLng(result.getLocation().longitude);
        }
        startAddress.setShort_address(getOnAddressView.getsimpleContent());
        startAddress.setDetail_address(getOnAddressView.getDetailContext());
        // The second argument selects the slot: 1 is used for the pickup here, and the drop-off
        // code uses 2.
        orderData.setAddressToData(startAddress, 1);
    }

    /**
     * Resets the arrow to the spread icon without animating, then leaves estimate mode.
     */
    private void shrinkDetails(boolean animate) {
        detailsExpanded = false;
        showMoreImage.setImageDrawable(getResources().getDrawable(R.drawable.spread_img));
        Log.e("aaaa", "shrink");
        exitEstimateMode();
    }

    /**
     * More than one unpaid order opens the order list; otherwise the one stored unpaid order opens
     * in the order detail flow.
     */
    private void openUnpaidOrders(int orderCount) {
        if (orderCount > 1) {
            startActivity(new Intent(FenbeTraApplication.getInstance(), OrderListActivity.class));
        } else {
            NeedPayOrder payOrder = getNeedPayOrder();
            if (payOrder != null) {
                Bundle bundle = new Bundle();
                bundle.putLong(ActivityHelper.EXTRA_ORDER_ID, payOrder.getOrderId());
                bundle.putBoolean(ActivityHelper.EXTRA_GO_ORDER_DETAIL, true);
                ActivityHelper.startAutoSendOrder(getActivity(), bundle, 0);
            }
        }
    }

    public void setAddMorePriceText(TextView v) {
        addMorePriceText = v;
    }

    /**
     * Request code 101 opens the pickup picker and any other code opens the drop-off picker. Both
     * receive the current pickup, service type and pickup time, and the result returns to
     * onActivityResult with the same code.
     */
    protected void openAddressSelect(int requestCode) {
        Intent it = new Intent();
        Bundle bundle = new Bundle();
        if (requestCode == 101) {
            it.setClass(getActivity(), SelectGetOnPositionActivity.class);
            bundle.putBoolean("isStart", true);
        } else {
            it.setClass(getActivity(), SelectGetOffPositionActivity.class);
            bundle.putBoolean("isStart", false);
        }
        bundle.putBoolean("", false);
        bundle.putBoolean("isNormalOrder", true);
        bundle.putBoolean("isalreadypackage", false);
        bundle.putSerializable("address", startAddress);
        bundle.putInt("serviceType", orderData.getServiceType());
        bundle.putString("shangcheTime", orderData.getShangCheTime());
        it.putExtras(bundle);
        startActivityForResult(it, requestCode);
    }

    /**
     * With at least one type, the list shows: it creates the adapter on first use, otherwise
     * updates its enterprise flag and item width and rebinds it. With none, the no-car panel
     * replaces the list and the price panel and arrow are hidden.
     */
    protected void showCarTypes(final List<CityCarTypes> types, int itemWidth) {
        if (types.size() > 0) {
            noCarLayout.setVisibility(View.GONE);
            hasCarLayout.setVisibility(View.VISIBLE);
            CarTypeAdapter adapter = carTypeAdapter;
            if (adapter == null) {
                carTypeAdapter = new CarTypeAdapter(getActivity(), types, itemWidth, this);
                carScrollView.setAdapter(carTypeAdapter, types.size());
            } else {
                if (isGfAccount) {
                    adapter.setEnterprise(true);
                } else {
                    adapter.setEnterprise(isCompanyAccount);
                }
                carTypeAdapter.updateItemWidth(itemWidth);
                carScrollView.setAdapter(carTypeAdapter, types.size());
            }
            // A tap makes that type selectedCarType, refreshes prices from the last estimate,
            // marks it selected, logs the choice and rebinds the adapter so the selection is
            // redrawn.
            carScrollView.setOnItemClickListener(new MyHorizontalScrollView.CarItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    selectedCarType = types.get(position);
                    refreshCarTypePrices();
                    selectCarType(position);
                    BICountUtil.logPageExplain(getActivity(),
                            getEventPrefix() + "TYPE_" + selectedCarType.getCityCarTypes_id(), null);
                    carScrollView.setAdapter(carTypeAdapter, types.size());
                }
            });
        } else {
            noCarLayout.setVisibility(View.VISIBLE);
            showMoreImage.setVisibility(View.GONE);
            hasCarLayout.setVisibility(View.GONE);
            estimatePriceLayout.setVisibility(View.GONE);
            updateSubmitButtonStyle();
            submitButton.setEnabled(true);
        }
    }

    /**
     * Removes each id in the comma-separated list from limitCarTypes, so "4,9" drops "4" and "9".
     * A null or empty string changes nothing.
     */
    private void removeInvalidCarTypes(String invalidTypes) {
        abstract class ThrottledClickListener implements View.OnClickListener {
            public static final int MIN_INTERVAL = 1000;
            private long lastClickTime = 0L;

            @Override
            public void onClick(View view) {
                long timeInMillis = Calendar.getInstance().getTimeInMillis();
                if (timeInMillis - lastClickTime > MIN_INTERVAL) {
                    lastClickTime = timeInMillis;
                    onThrottledClick(view);
                }
            }

            public abstract void onThrottledClick(View view);
        }
        if (limitCarTypes != null && invalidTypes != null && !invalidTypes.equals("")) {
            List<String> ids = Arrays.asList(invalidTypes.split(","));
            for (String id : ids) {
                limitCarTypes.remove(id);
            }
        }
    }

    /**
     * Builds estimate parameters from the order and passenger: city, product, a pickup time 15
     * minutes ahead, phone, coordinates, remark, the selected car's fare and the account's origin
     * code.
     */
    protected void fillEstimateParams(OrderInfoParams param, Map<String, Object> result) {
        result.put("cityId", param.getCityId());
        result.put("product", param.getProduct());
        // The time is formatted as yyyy-MM-dd HH:mm:ss, so a call at 09:50:30 gives a string
        // ending in 10:05:30.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MINUTE, 15);
        String jiesongTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c.getTime());
        System.out.println(jiesongTime);
        result.put("jiesongTime", jiesongTime);
        result.put("ccrPhone", param.getCcrPhone());
        result.put("shangCheLng", param.getShangCheLng());
        result.put("shangCheLat", param.getShangCheLat());
        // gf accounts send "1" when no remark option is set; other accounts send whatever is
        // stored.
        if (isGfAccount) {
            if (destinationOption.equals("")) {
                result.put("desOption", "1");
            } else {
                result.put("desOption", destinationOption);
            }
            result.put("des", destination);
        } else {
            result.put("desOption", destinationOption);
            result.put("des", destination);
        }
        if (!TextUtils.isEmpty(getOffAddressView.getsimpleContent())) {
            result.put("", param.getXiaCheLng());
            result.put("", param.getXiaCheLat());
        }
        // With no car type selected, the fare fields are left out.
        try {
            result.put("fare", "" + selectedCarType.getFarePrice());
            result.put("fareCarType", "" + selectedCarType.getCityCarTypes_id());
        } catch (Exception e) {
        }
        if (isCompanyAccount) {
            result.put("origin", "15");
        } else if (isGfAccount) {
            result.put("origin", "15");
        } else {
            result.put("origin", "12");
        }
    }

    /**
     * alertViewMsg[1] is the title, and [2] followed by [0] is the body. The dialog is built once
     * and later calls only update the texts and show it again.
     */
    private void showSingleButtonDialog(String... alertViewMsg) {
        if (singleButtonDialog == null) {
            LinearLayout layout = (LinearLayout) LayoutInflater.from(getActivity())
                    .inflate(R.layout.cancel_msg_dialog_layout_withabtn, null);
            singleButtonDialog = new AlertDialog.Builder(getActivity()).create();
            singleButtonDialog.setCancelable(false);
            singleButtonDialog.setCanceledOnTouchOutside(false);
            // The window exists only after show(), so the custom layout and size are applied
            // afterwards.
            singleButtonDialog.show();
            singleButtonDialog.getWindow().setContentView(layout);
            WindowManager.LayoutParams layoutParams = singleButtonDialog.getWindow().getAttributes();
            // Width is 80% of the screen and height 60% of that width: a 1080 px screen gives 864
            // x 518.
            layoutParams.width = (int) (CommonUtil2.getScreenWidth(getActivity().getApplicationContext()) * 0.8F);
            layoutParams.height = (int) (layoutParams.width * 0.6F);
            singleButtonDialog.getWindow().setAttributes(layoutParams);
            singleButtonMsgText = (TextView) layout.findViewById(R.id.dialog_msg_txt);
            singleButtonContentText = (TextView) layout.findViewById(R.id.dialog_content_txt);
            singleButtonMsgText.setText(alertViewMsg[1]);
            singleButtonContentText.setText(alertViewMsg[2] + alertViewMsg[0]);
            Button okBtn = (Button) layout.findViewById(R.id.btn_ok);
            okBtn.setTextColor(themeColor);
            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // OK broadcasts the remembered city name and moves the map back to
                    // locationLatLng at the current zoom.
                    singleButtonDialog.dismiss();
                    AddressBean addressBean = new AddressBean();
                    if (locationLatLng != null) {
                        addressBean.setLat(locationLatLng.latitude);
                        addressBean.setLng(locationLatLng.longitude);
                    }
                    Log.e("", "null == notOpendialog" + cityName);
                    Intent it = new Intent("change_cityname1");
                    it.putExtra("cityname", cityName);
                    getActivity().sendBroadcast(it);
                    moveMapTo(addressBean, (int) currentZoom);
                }
            });
        } else {
            singleButtonMsgText.setText(alertViewMsg[1]);
            singleButtonContentText.setText(alertViewMsg[2] + alertViewMsg[0]);
            singleButtonDialog.show();
            Log.e("", "null != notOpendialog");
        }
    }

    /**
     * Animates to the address at the given zoom over 800 ms; any exception from the map is logged
     * and ignored.
     */
    protected void moveMapTo(AddressBean address, int zoom) {
        LatLng ll = new LatLng(address.getLat(), address.getLng());
        MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(ll)
                .zoom(zoom).build());
        if (baiduMap != null) {
            try {
                baiduMap.animateMapStatus(update, 800);
            } catch (Exception e) {
                Log.e("aaaa", "mBaiduMap.animateMapStatus");
            }
        }
    }

    /**
     * Stores the picked drop-off and reloads the default car types; the 506 reply then enters
     * estimate mode and requests an estimate.
     */
    private void handleGetOffAddressResult(Intent data) {
        if (data != null) {
            getOffSelected = (SelectAddressBean) data.getSerializableExtra("address");
            getOffAddressView.setSimpleContent(getOffSelected.getShort_address());
            getOffAddressView.setDetailContext(getOffSelected.getDetail_address());
            orderData.setAddressToData(getOffSelected, 2);
            if (isEstimateMode) {
                getOffAddressView.setDetailContext("");
            }
            PlaceOrderUtil.loadDefaultCarTypes(getActivity(), orderData.getCityId(), orderData.getServiceType(), dataHandler);
            locationInfoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Asks for drivers near a point, using the enterprise URL for company and gf accounts. On
     * success it adds a moving car for each new driver, feeds new tracks to known ones, and lets
     * the manager keep only the drivers in this response.
     */
    public void requestNearbyDrivers(LatLng center) {
        Map params = new HashMap();
        params.put("lat", "" + center.latitude);
        params.put("lng", "" + center.longitude);
        HttpClient.ResultCallback callback = new HttpClient.ResultCallback() {
            @Override
            public void onFailure(int code, HttpResponse response) {
                LoadingDialogUtils.hide();
            }

            @Override
            public void onSuccess(int code, HttpResponse response) {
                LoadingDialogUtils.hide();
                Log.e(logTag, "get Success begin");
                NearByDriverBean result = (NearByDriverBean) response.getBody();
                int status = result.getStatus();
                boolean hasNearbyDriver = true;
                // Only status 1 on a live activity updates the cars.
                if (status == 1 && !getActivity().isFinishing()) {
                    List<NearDriverTrack> trackList = result.getNearDriverTrack();
                    if (trackList != null && trackList.size() > 0 && carMarkerManager != null) {
                        HashMap<String, CarRouteMover> carMap = carMarkerManager.getCarMap();
                        // Without a map projection, nothing is drawn and the cleanup below is
                        // skipped.
                        if (mapView.getMap().getProjection() == null) {
                            return;
                        }
                        startCarAnimation();
                        for (NearDriverTrack track : trackList) {
                            String trackPoints = track.getTrack();
                            if (!TextUtils.isEmpty(trackPoints)) {
                                // A new driver gets a mover built from its reversed track. It
                                // stops at the track end when its car type's picture says so, and
                                // true is used when the type has no picture.
                                if (!carMap.containsKey(track.getDriverId())) {
                                    boolean isxz;
                                    MapCarPicData data;
                                    if (carPicMap != null && carPicMap.get(track.getCarTypeId()) != null
                                            && (data = carPicMap.get(track.getCarTypeId())) != null) {
                                        isxz = data.isIsxz();
                                    } else {
                                        isxz = true;
                                    }
                                    CarRouteMover mover = new CarRouteMover(mapView, track.getDriverId(),
                                            track.getCarTypeName(), track.getDriverName(), track.getCarTypeId());
                                    mover.loadSortedTracks(reverseTrackPoints(trackPoints));
                                    mover.setCarId(track.getDriverId());
                                    mover.setStopWhenReached(isxz);
                                    Log.e(logTag, "" + track.getDriverId());
                                    carMarkerManager.addCar(mover);
                                    carMarkerManager.executeCar(mover);
                                    continue;
                                }
                                // A known driver keeps its mover and only gets the new track.
                                carMap.get(track.getDriverId()).loadSortedTracks(reverseTrackPoints(trackPoints));
                            }
                        }
                    } else {
                        hasNearbyDriver = false;
                    }
                    if (carMarkerManager != null) {
                        if (!hasNearbyDriver) {
                            // With no tracks, null is passed so the manager retains no cars.
                            carMarkerManager.retainActiveCars((List) null);
                        } else {
                            carMarkerManager.retainActiveCars(result.getNearDriverTrack());
                        }
                    }
                }
                Log.e(logTag, "get Success end");
            }

            // 轨迹点按相反顺序重新拼接
            private String reverseTrackPoints(String s) {
                // Reverses the order of the semicolon-separated points: "a;b;c" becomes "c;b;a".
                // The last separator is dropped; empty tracks never reach here.
                String[] elements = s.split(";");
                StringBuilder sb = new StringBuilder();
                for (int i = elements.length - 1; i >= 0; i--) {
                    sb.append(elements[i] + ";");
                }
                sb.deleteCharAt(sb.length() - 1);
                return sb.toString();
            }
        };
        if (isCompanyAccount) {
            HttpClient.getInstance().postAsync(ApiUrls.NEARBY_DRIVERS_ENT, params, NearByDriverBean.class, callback);
        } else if (isGfAccount) {
            HttpClient.getInstance().postAsync(ApiUrls.NEARBY_DRIVERS_ENT, params, NearByDriverBean.class, callback);
        } else {
            HttpClient.getInstance().postAsync(ApiUrls.NEARBY_DRIVERS, params, NearByDriverBean.class, callback);
        }
    }

    /**
     * Rebuilds carTypes from scratch from the estimate entries, in response order, with package
     * pricing for enterprise accounts when an entry is a package. A null estimate leaves the list
     * empty. It always returns true; EstimateTask calls it off the main thread.
     */
    protected boolean buildCarTypes(int selectCar, EstimateResultFeeBean estimate) {
        carTypes.clear();
        if (!isCompanyAccount) {
            boolean gfAccount = isGfAccount;
        }
        if (estimate != null && estimate.getEstimatesData() != null) {
            for (int i = 0; i < estimate.getEstimatesData().size(); i++) {
                EstimatesData es = estimate.getEstimatesData().get(i);
                CityCarTypes city = new CityCarTypes();
                city.setCityCarTypes_id(es.getCarType());
                city.setName(es.getCarTypeName());
                if (isCompanyAccount && es.getIsPackage() == 1) {
                    city.setEstimateTotallPrice(es.getPackagePrice().getPackageKmNumStr());
                    city.setHasPackage(true);
                    city.setOverKmPriceStr(es.getPackagePrice().getOverKmPriceStr());
                    city.setOverKmPriceCK(es.getPackagePrice().getOverKmPriceCk());
                } else if (isGfAccount && es.getIsPackage() == 1) {
                    city.setEstimateTotallPrice(es.getPackagePrice().getPackageKmNumStr());
                    city.setHasPackage(true);
                    city.setOverKmPriceStr(es.getPackagePrice().getOverKmPriceStr());
                    city.setOverKmPriceCK(es.getPackagePrice().getOverKmPriceCk());
                } else {
                    city.setEstimateTotallPrice("" + es.getTotalPrice_deduction());
                    city.setHasPackage(false);
                }
                city.setMaxYhMoney(es.getMaxYhMoney());
                city.setTotalCoupons(es.getTotalCoupons());
                city.setMaxYhMoneyDes(es.getCouponsStatisticsStr());
                city.setRatePriceText(es.getRatePriceText());
                city.setRatePrice(es.getRatePrice());
                city.setPriceTag(es.getPriceTag());
                city.setAdjustmentMap(es.getAdjustmentMap());
                city.setFareInfo(es.getFareInfo());
                city.setFarePrice(es.getFarePrice());
                carTypes.add(city);
            }
        }
        return true;
    }

    /**
     * setBackground exists from API 16; older versions use the deprecated setBackgroundDrawable.
     */
    protected void setLayoutBackground(LinearLayout v, int drawable) {
        if (Build.VERSION.SDK_INT >= 16) {
            v.setBackground(getResources().getDrawable(drawable));
        } else {
            v.setBackgroundDrawable(getResources().getDrawable(drawable));
        }
    }

    protected void setTextBackground(TextView textView, int resId) {
        if (Build.VERSION.SDK_INT >= 16) {
            textView.setBackground(getResources().getDrawable(resId));
        } else {
            textView.setBackgroundDrawable(getResources().getDrawable(resId));
        }
    }

    /**
     * Asks CommonUtil2 whether the service is open in the geocoded city, with a loading dialog
     * meanwhile. When open and the saved city's name differs, it offers a switch with the array
     * {name, "", prompt, id} that showSwitchCityDialog reads. When the names match, it records the
     * last geocoded position as the place to return to.
     */
    private void checkCityService(final Citys curr) {
        CommonUtil2.checkCityService(getActivity(), orderData.getServiceType(), isCompanyAccount,
                curr.getCity_id(), true, new CommonUtil2.ServiceCheckListener() {
                    @Override
                    public void onStart() {
                        LoadingDialogUtils.show(getActivity(), getResources().getString(R.string.loading));
                        LoadingDialogUtils.show();
                    }

                    @Override
                    public void onResult(Activity host, boolean isOpen, int serviceType,
                                         boolean startService, String message) {
                        LoadingDialogUtils.hide();
                        if (isOpen) {
                            try {
                                if (!CommonUtil2.getSavedCitys().getName().equals(curr.getName())) {
                                    showSwitchCityDialog(new String[]{curr.getName(), "",
                                            "您距离定位位置太远，是否切换到当前城市:",
                                            String.valueOf(curr.getCity_id())});
                                } else {
                                    locationLatLng = new LatLng(lastGeoResult.getLocation().latitude,
                                            lastGeoResult.getLocation().longitude);
                                    cityName = CommonUtil2.getSavedCitys().getName();
                                }
                            } catch (Exception e) {
                            }
                        }
                    }

                    @Override
                    public void onProgress(Integer... values) {
                    }
                });
    }

    /**
     * Returns the POI closest to the geocoded point among those closer than 100 metres: POIs at 30
     * and 80 give the one at 30; if every POI is 100 or more away, null.
     */
    private PoiInfo findNearestPoi(ReverseGeoCodeResult result) {
        PoiInfo poiInfo = null;
        if (result != null && result.getPoiList() != null) {
            List<PoiInfo> poiInfoList = result.getPoiList();
            LatLng showLatLng = result.getLocation();
            double minDistance = 100.0;
            for (int i = 0; i < poiInfoList.size(); i++) {
                double distance = DistanceUtil.getDistance(showLatLng, poiInfoList.get(i).location);
                CommonUtil2.debugLog("poiInfo.name" + poiInfoList.get(i).name + "-----"
                        + poiInfoList.get(i).address + "--" + distance);
                if (distance < minDistance) {
                    poiInfo = poiInfoList.get(i);
                    minDistance = distance;
                }
            }
        }
        return poiInfo;
    }

    private void showSwitchCityDialog(String... alertViewMsg) {
        // Index 3 holds the city id as a string; a non-numeric value throws here.
        pendingCityId = Integer.valueOf(alertViewMsg[3]).intValue();
        // Built once; later calls only refresh the texts and show it again.
        if (twoButtonDialog == null) {
            LinearLayout layout = (LinearLayout) LayoutInflater.from(getActivity())
                    .inflate(R.layout.cancel_msg_dialog_layout, null);
            twoButtonDialog = new AlertDialog.Builder(getActivity()).create();
            twoButtonDialog.setCancelable(false);
            twoButtonDialog.setCanceledOnTouchOutside(false);
            twoButtonDialog.show();
            twoButtonDialog.getWindow().setContentView(layout);
            WindowManager.LayoutParams layoutParams = twoButtonDialog.getWindow().getAttributes();
            layoutParams.width = (int) (CommonUtil2.getScreenWidth(getActivity().getApplicationContext()) * 0.8F);
            layoutParams.height = (int) (layoutParams.width * 0.6F);
            twoButtonDialog.getWindow().setAttributes(layoutParams);
            twoButtonMsgText = (TextView) layout.findViewById(R.id.dialog_msg_txt);
            twoButtonContentText = (TextView) layout.findViewById(R.id.dialog_content_txt);
            twoButtonMsgText.setText(alertViewMsg[1]);
            twoButtonContentText.setText(alertViewMsg[2] + alertViewMsg[0]);
            Button cancelBtn = (Button) layout.findViewById(R.id.btn_cancel);
            Button okBtn = (Button) layout.findViewById(R.id.btn_ok);
            okBtn.setTextColor(themeColor);
            cancelBtn.setTextColor(themeColor);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel keeps the saved city and moves the map to the remembered location at
                    // the current zoom.
                    twoButtonDialog.dismiss();
                    AddressBean addressBean = new AddressBean();
                    if (locationLatLng != null) {
                        addressBean.setLat(locationLatLng.latitude);
                        addressBean.setLng(locationLatLng.longitude);
                    }
                    moveMapTo(addressBean, (int) currentZoom);
                }
            });
            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // OK switches to the pending city when one is set.
                    twoButtonDialog.dismiss();
                    if (pendingCityId != -1L) {
                        switchCity(getActivity(), pendingCityId);
                    }
                }
            });
        } else {
            twoButtonMsgText.setText(alertViewMsg[1]);
            twoButtonContentText.setText(alertViewMsg[2] + alertViewMsg[0]);
            twoButtonDialog.show();
        }
    }

    /**
     * Loads system data for the chosen city into a local handler. On 604 it reads the city from
     * the local database, saves it, moves the pickup to the last geocoded point and broadcasts
     * change_cityname. When the row is missing, or on 605 or 601, it reloads system data into the
     * same handler.
     */
    private void switchCity(Context context, final long cityId) {
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                int what = msg.what;
                if (what == 604) {
                    List<Citys> list = DataSupport.where("city_id=?", String.valueOf(cityId)).find(Citys.class);
                    if (list != null && list.size() > 0) {
                        Citys temp = list.get(0);
                        CommonUtil2.saveCitys(temp);
                        if (temp != null) {
                            mapCenterAddress.setLat(temp.getCenterLat());
                            mapCenterAddress.setLng(temp.getCenterLng());
                            mapCenterAddress.setCity_id(temp.getCity_id());
                            locationInfoText.setText("");
                            startAddress.setLat(lastGeoResult.getLocation().latitude);
                            startAddress.setLng(lastGeoResult.getLocation().longitude);
                            startAddress.setCity_id(temp.getCity_id());
                            Intent it = new Intent("change_cityname");
                            it.putExtra("city", (Serializable) list.get(0));
                            it.putExtra("order_for_changecity", true);
                            getActivity().sendBroadcast(it);
                            moveMapTo(startAddress, defaultZoom);
                        }
                    } else {
                        if (getActivity().isFinishing()) {
                            return;
                        }
                        SysDataLoader.loadSysData(getActivity(), this);
                    }
                } else if (what == 605 || what == 601) {
                    if (getActivity().isFinishing()) {
                        return;
                    }
                    SysDataLoader.loadSysData(getActivity(), this);
                }
            }
        };
        // The handler receives the result of this call; it is created on the calling thread, so it
        // needs that thread's Looper.
        SysDataLoader.loadSysData(context, cityId, handler, false);
    }

    /**
     * Without consent to the added price the activity finishes; with consent the order is
     * submitted.
     */
    private void handleAddPrice(Intent intent) {
        if (!intent.getBooleanExtra("agreeToAddprice", false)) {
            getActivity().finish();
        } else {
            submitOrder();
        }
    }

    /**
     * 请求车型数据
     *
     * @param serviceType 服务类型
     */
    protected void refreshCarTypes(int serviceType, boolean reloadCarTypes, boolean reloadEstimate, boolean reloadCity) {
        // Rebuilds car types in an EstimateTask only when the saved city's data is ready and the
        // stored config date equals today's; any exception, such as no saved city, is swallowed.
        try {
            if (SysDataLoader.isCityDataReady(CommonUtil2.getSavedCitys().getCity_id())
                    && AppConfig.getDate().equals(DateUtils.getTodayString())) {
                new EstimateTask(reloadCarTypes, reloadEstimate, reloadCity).execute(new Integer[]{Integer.valueOf(serviceType)});
            } else {
                int cityCode = FenbeTraApplication.getInstance().getCityCode();
                FenbeTraApplication.getInstance();
                if (cityCode == 1) {
                    LoadingDialogUtils.show(getActivity(), getString(R.string.loading));
                    LoadingDialogUtils.show();
                } else if (FenbeTraApplication.getInstance().getPhoneNumber().equals("2")) {
                    SysDataLoader.fetchCityData(getActivity(), CommonUtil2.getSavedCitys().getCity_id(), false);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Checks the text of the pickup and then the drop-off field; showTxt decides whether the
     * failure is announced with a toast.
     */
    protected boolean checkAddresses(boolean showTxt) {
        if (TextUtils.isEmpty(getOnAddressView.getsimpleContent())) {
            if (showTxt) {
                showToast(getResources().getString(R.string.cartype_notice_getonisnone));
            }
            return false;
        }
        if (TextUtils.isEmpty(getOffAddressView.getsimpleContent())) {
            if (showTxt) {
                showToast("请输入下车地址！");
                submitButton.setEnabled(true);
                updateSubmitButtonStyle();
            }
            return false;
        }
        return true;
    }

    /**
     * Builds an analytics event name from a service-type part and a suffix for the clicked view,
     * such as START, END or LOCATE; a null view gives FLOATMSG.
     */
    protected void logClick(View v) {
        StringBuilder sb = new StringBuilder();
        switch (orderData.getServiceType()) {
            case 1:
                sb.append("");
                break;
            case 2:
                sb.append("");
                break;
            case 3:
                sb.append("");
                break;
            case 4:
                sb.append("");
                break;
            case 5:
                sb.append("");
                break;
            case 6:
                sb.append("");
                break;
            case 11:
                sb.append("");
                break;
            default:
                break;
        }
        if (v == null) {
            sb.append("FLOATMSG");
        } else {
            switch (v.getId()) {
                case R.id.addressview_getoff:
                    sb.append("END");
                    break;
                case R.id.addressview_geton:
                    sb.append("START");
                    break;
                case R.id.back_location:
                    sb.append("LOCATE");
                    break;
                case R.id.estimate_price_ll:
                    sb.append("ESODET");
                    break;
                case R.id.orderCar_contact_tv:
                    sb.append("PER");
                    break;
                case R.id.order_bookcar_mapview_location_info:
                    sb.append("QUICKUSECAR");
                    break;
                case R.id.order_bookcar_mapview_submit_tv:
                    sb.append("");
                    break;
                case R.id.placeOrder_chooseTime:
                case R.id.place_order_choosetime_ll:
                    sb.append("TIME");
                    break;
                default:
                    break;
            }
        }
        BICountUtil.logPageExplain(getActivity(), sb.toString(), null);
    }

    /**
     * Clears every overlay on the map, including any route, before adding the current-location
     * marker; company accounts get their own icon.
     */
    protected void showCurrentLocationMarker(AddressBean addressData) {
        baiduMap.clear();
        LatLng point = new LatLng(addressData.getLat(), addressData.getLng());
        BitmapDescriptor currentMarker = isCompanyAccount
                ? BitmapDescriptorFactory.fromResource(R.drawable.my_current_location_img_ent)
                : BitmapDescriptorFactory.fromResource(R.drawable.my_current_location_img);
        MarkerOptions option = new MarkerOptions().position(point).icon(currentMarker);
        baiduMap.addOverlay(option);
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
    }

    /**
     * Route overlay that supplies the start and end icons created at construction.
     */
    private class RouteOverlay extends RouteOverlayBase {
        public RouteOverlay(BaiduMap map) {
            super(map);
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
     * Handles every click registered in initView by view id, then logs it through logClick. The
     * submit branch returns early on a fast repeat click and so skips the log.
     */
    private class BookCarClickListener extends DebouncedClickListener {
        @Override
        public void onDebouncedClick(View v) {
            switch (v.getId()) {
                case R.id.addressview_getoff:
                case R.id.ll_order_bookcar_mapview_location_info:
                case R.id.order_bookcar_mapview_location_info:
                    // Tapping the drop-off field or the location panel first refreshes city data
                    // when online. A logged-in user then opens the drop-off picker, unless a gf or
                    // personal account has an unpaid order with status 5, which raises a
                    // pay-or-cancel dialog instead; a logged-out user is sent to login.
                    if (CommonUtil2.isNetworkAvailable(getActivity())) {
                        if (CommonUtil2.getSavedCitys() == null) {
                            if (application.getCity() != null) {
                                SysDataLoader.loadCityData(getActivity(), application.getCity().getCity_id(), dataHandler, false);
                                SysDataLoader.fetchCityData(getActivity(), application.getCity().getCity_id(), false);
                                SysDataLoader.queryCityData(getActivity(), application.getCity().getCity_id(), false);
                            }
                        } else {
                            SysDataLoader.loadCityData(getActivity(), CommonUtil2.getSavedCitys().getCity_id(), dataHandler, false);
                            SysDataLoader.fetchCityData(getActivity(), CommonUtil2.getSavedCitys().getCity_id(), false);
                            SysDataLoader.queryCityData(getActivity(), CommonUtil2.getSavedCitys().getCity_id(), false);
                        }
                    }
                    if (UserData.getLoinInfo(getActivity()).isIslogin()) {
                        if (isCompanyAccount) {
                            openAddressIfReady(102);
                            break;
                        }
                        if (isGfAccount) {
                            if (getNeedPayOrder() != null && getNeedPayOrder().getStatus() == 5) {
                                new AlertDialogHelper() {
                                    @Override
                                    public void onConfirm() {
                                        if (getNeedPayOrder() != null) {
                                            openUnpaidOrders(getNeedPayOrder().getOrderCount());
                                        }
                                        BICountUtil.logPageExplain(getActivity(),
                                                getResources().getString(R.string.MP_UNPAY_ALERTVIEW_PAY), null);
                                    }

                                    @Override
                                    public void onCancel() {
                                        BICountUtil.logPageExplain(getActivity(),
                                                getResources().getString(R.string.MP_UNPAY_ALERTVIEW_CLOSE), null);
                                    }
                                }.showTwoButtonDialogNoTitle(getActivity(),
                                        application.getApplicationContext().getResources().getString(R.string.mainfragment_txt_needpay),
                                        getString(R.string.mainfragment_txt_submitcheck),
                                        getString(R.string.app_cancel));
                                break;
                            }
                            openAddressIfReady(102);
                            break;
                        }
                        if (getNeedPayOrder() != null && getNeedPayOrder().getStatus() == 5) {
                            new AlertDialogHelper() {
                                @Override
                                public void onConfirm() {
                                    if (getNeedPayOrder() != null) {
                                        openUnpaidOrders(getNeedPayOrder().getOrderCount());
                                    }
                                    BICountUtil.logPageExplain(getActivity(),
                                            getResources().getString(R.string.MP_UNPAY_ALERTVIEW_PAY), null);
                                }

                                @Override
                                public void onCancel() {
                                    BICountUtil.logPageExplain(getActivity(),
                                            getResources().getString(R.string.MP_UNPAY_ALERTVIEW_CLOSE), null);
                                }
                            }.showTwoButtonDialogNoTitle(getActivity(),
                                    application.getApplicationContext().getResources().getString(R.string.mainfragment_txt_needpay),
                                    getString(R.string.mainfragment_txt_submitcheck),
                                    getString(R.string.app_cancel));
                            break;
                        }
                        openAddressIfReady(102);
                        break;
                    }
                    startActivity(new Intent(getActivity(), RegAndLog.class));
                    break;
                case R.id.addressview_geton:
                    // The pickup field refreshes city data when online, then opens the pickup
                    // picker directly, with no login or unpaid-order check.
                    if (CommonUtil2.isNetworkAvailable(getActivity())) {
                        if (CommonUtil2.getSavedCitys() == null) {
                            if (application.getCity() != null) {
                                SysDataLoader.loadCityData(getActivity(), application.getCity().getCity_id(), dataHandler, false);
                                SysDataLoader.fetchCityData(getActivity(), application.getCity().getCity_id(), false);
                                SysDataLoader.queryCityData(getActivity(), application.getCity().getCity_id(), false);
                            }
                        } else {
                            SysDataLoader.loadCityData(getActivity(), CommonUtil2.getSavedCitys().getCity_id(), dataHandler, false);
                            SysDataLoader.fetchCityData(getActivity(), CommonUtil2.getSavedCitys().getCity_id(), false);
                            SysDataLoader.queryCityData(getActivity(), CommonUtil2.getSavedCitys().getCity_id(), false);
                        }
                    }
                    openAddressSelect(101);
                    break;
                case R.id.button_left:
                    onBackClicked();
                    break;
                case R.id.estimate_price_ll:
                    // Opens the price detail for the selected car with the estimate flow id; if
                    // several entries share the type id, the last one is sent, with the selected
                    // fare copied onto it.
                    if (estimateResult == null || selectedCarType == null) {
                        break;
                    }
                    EstimatesData sendData = null;
                    List<EstimatesData> estimatesDatas = estimateResult.getEstimatesData();
                    for (int i = 0; i < estimatesDatas.size(); i++) {
                        if (estimatesDatas.get(i).getCarType() == selectedCarType.getCityCarTypes_id()) {
                            estimatesDatas.get(i).setFarePrice(selectedCarType.getFarePrice());
                            sendData = estimatesDatas.get(i);
                        }
                    }
                    Intent it = new Intent(getActivity(), EstimateDetail.class);
                    it.putExtra("estimateFlowId", estimateResult.getEstimateFlowId());
                    it.putExtra("estimateData", sendData);
                    startActivity(it);
                    break;
                case R.id.estimate_price_ll_fail:
                    requestEstimate();
                    break;
                case R.id.linearLayout_bz:
                    // The remark dialog starts from the current option and text, and its result is
                    // stored for the next estimate and order.
                    RemarkDialog remarkDialog = new RemarkDialog(getActivity(), destinationOption, destination);
                    remarkDialog.setListener(new RemarkDialog.OnRemarkSubmitListener() {
                        @Override
                        public void onSubmit(String option, String remark) {
                            destinationOption = option;
                            destination = remark;
                            if (option.equals("1")) {
                                estimateTagText.setText("");
                            } else if (option.equals("2")) {
                                estimateTagText.setText("");
                            } else if (option.equals("3")) {
                                estimateTagText.setText("");
                            }
                        }
                    });
                    remarkDialog.show();
                    break;
                case R.id.orderCar_contact_tv:
                    selectPassenger();
                    break;
                case R.id.order_bookcar_mapview_submit_tv:
                    // A fast repeat tap returns before submitOrder and before logging.
                    if (ClickGuardUtils.isFastClick()) {
                        return;
                    }
                    submitOrder();
                    break;
                case R.id.show_more_img:
                    // Toggles the details panel between expanded and collapsed.
                    moreClicked = true;
                    if (!detailsExpanded) {
                        expandDetails();
                        break;
                    }
                    collapseDetails();
                    break;
                default:
                    break;
            }
            logClick(v);
        }
    }

    /**
     * Rebuilds the car list from the last estimate in the background, then shows it on the main
     * thread. Default car types are reloaded if none have arrived yet or any reload flag was
     * passed.
     */
    public class EstimateTask extends AsyncTask<Integer, Void, Boolean> {
        private boolean reloadCarTypes = false;
        private boolean reloadEstimate = false;
        private boolean reloadCity = false;

        public EstimateTask(boolean reloadCarTypes, boolean reloadEstimate, boolean reloadCity) {
            this.reloadCarTypes = reloadCarTypes;
            this.reloadEstimate = reloadEstimate;
            this.reloadCity = reloadCity;
        }

        @Override
        protected Boolean doInBackground(Integer... params) {
            // params[0] is the service type, passed to buildCarTypes as its selectCar argument.
            return buildCarTypes(params[0].intValue(), estimateResult);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            LoadingDialogUtils.show(getActivity(), getString(R.string.loading));
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (!getActivity().isFinishing()) {
                LoadingDialogUtils.hide();
                showCarTypes(carTypes, addressLayoutWidth);
                // The loading dialog is hidden and the list shown only while the activity is
                // alive.
                if (defaultCarTypesBean == null || reloadEstimate || reloadCarTypes || reloadCity) {
                    PlaceOrderUtil.loadDefaultCarTypes(getActivity(), orderData.getCityId(),
                            orderData.getServiceType(), dataHandler);
                }
            }
        }
    }

    /**
     * Updates the remembered position and the pickup text from a Baidu location fix that carries
     * an address, preferring the address field and falling back to the address string. It stores
     * the address's country field in cityName.
     */
    private class LocationUpdateListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation != null && bdLocation.getAddress() != null) {
                locationLatLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                Address address = bdLocation.getAddress();
                cityName = address.country;
                String addressText = address.address;
                if (addressText != null && !addressText.equals("")) {
                    getOnAddressView.setSimpleContent(address.address);
                } else if (bdLocation.getAddrStr() != null) {
                    getOnAddressView.setSimpleContent(bdLocation.getAddrStr());
                }
            }
        }
    }
}
