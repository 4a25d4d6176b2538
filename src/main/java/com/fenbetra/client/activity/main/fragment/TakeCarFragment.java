/*
 * Runs the home ride-booking screen, with a map, an address panel for picking start, end and time,
 * and a submit panel that shows the fare estimate and sends the order. bindViews builds every
 * collaborator: the presenter, the address and submit callbacks, and the MapManager with its
 * listener. So bindViews must run before the lifecycle, result or presenter callbacks touch them.
 * Picks return through onActivityResult. Choosing a time swaps the address panel for the submit
 * panel. reloadEstimate runs a driving-route search and then asks the presenter for a price, which
 * comes back through the DriverMapView methods. rideState, passenger, nearDriverTracks and the
 * flight fields are shared by the callbacks.
 */
package com.fenbetra.client.activity.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.base.ContentViewFragment;

import com.baidu.mapapi.map.TextureMapView;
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
import com.fenbetra.client.R;
import com.fenbetra.client.activity.account.AccountActivity;
import com.fenbetra.client.activity.bookcar.ContactsActivity;
import com.fenbetra.client.activity.main.FlightSearchActivity;
import com.fenbetra.client.activity.main.MainActivity;
import com.fenbetra.client.activity.main.home.OrderPresenter2;
import com.fenbetra.client.activity.main.util.MapManager;
import com.fenbetra.client.activity.main.view.DriverMapView;
import com.fenbetra.client.activity.main.widget.AddressView;
import com.fenbetra.client.activity.main.widget.SubmitView;
import com.fenbetra.client.activity.minibus.activity.widget.NormalDialog;
import com.fenbetra.client.activity.minibus.activity.widget.UpdateCallback;
import com.fenbetra.client.activity.minibus.utils.LoginUtils;
import com.fenbetra.client.activity.sf.driver.SFSearchASActivity;
import com.fenbetra.client.activity.sf.driver.SFSearchActivity;
import com.fenbetra.client.bean.DriverDataBean;
import com.fenbetra.client.bean.NearByDriverBean;
import com.fenbetra.client.bean.Passenger;
import com.fenbetra.client.bean.data.NearDriverTrack;
import com.fenbetra.client.bean.data.UserData;
import com.fenbetra.client.bean.main.EstimateData;
import com.fenbetra.client.bean.main.MapDriverData;
import com.fenbetra.client.bean.main.SubmitResultData;
import com.fenbetra.client.bean.sf.SFLocationData;
import com.fenbetra.client.bean.systemdata.Citys;
import com.fenbetra.client.utils.CommonUtil2;
import com.fenbetra.client.utils.DebugLog;
import com.fenbetra.client.activity.minibus.utils.DensityUtils;
import com.fenbetra.client.view.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * 首页叫车View
 */
public class TakeCarFragment extends ContentViewFragment implements DriverMapView {

    /**
     * Created in bindViews, so onResume, onPause, onDestroy and the receiver all depend on
     * bindViews having already run.
     */
    public MapManager mapManager;

    // 服务类型
    public int rideState = 1;

    // 刷新预估请求码
    private static final int REQUEST_RESET_SUBMIT = 99;
    // 选择起点请求码
    public static final int REQUEST_PICK_START = 100;
    // 选择终点请求码
    private static final int REQUEST_PICK_END = 101;
    // 联系人请求码
    private static final int REQUEST_CONTACTS = 102;
    /**
     * getCarType and onCityResolved check this for null. A start pick that carries a city extra,
     * and onTimeSelected, call it directly, so it must be set through setCityCallback before those
     * paths run.
     */
    private MainActivity.MainCallback cityCallback;

    @BindView(R.id.iv_curLocation)
    ImageView ivCurLocation;
    @BindView(R.id.iv_loading)
    ImageView ivLoading;

    // presenter
    OrderPresenter2 presenter;
    // 收到预估消息
    EstimateData estimateData;
    //乘客信息
    Passenger passenger;
    @BindView(R.id.lv_loading)
    LinearLayout lvLoading;

    /**
     * Holds the frame animation taken from ivLoading's background while the panel spinner runs. It
     * is nulled after stop, so a second hide does not stop it again.
     */
    AnimationDrawable loadingAnimation;
    @BindView(R.id.addressView)
    AddressView mAddressView;
    @BindView(R.id.mapView)
    TextureMapView mMapView;
    @BindView(R.id.submitView)
    SubmitView mSubmitView;
    /**
     * At most one driver popup exists at a time, because showMapDriver dismisses and drops the
     * previous one before building a new one.
     */
    private PopupWindow driverPopup;
    /**
     * 附近司机位置追踪数据
     */
    List<NearDriverTrack> nearDriverTracks;
    /**
     * Built lazily on the first showPriceTip call and reused after that, so its size and
     * background are set only once.
     */
    PopupWindow priceTipPopup;
    @BindView(R.id.tv_leftTime)
    TextView tvLeftTime;

    /**
     * Bound to the main looper, so the delayed camera moves posted from onActivityResult run on
     * the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Filled only when the start picker returns flight extras. flightNo and airCode are later
     * added to the order when the service type is 3.
     */
    private String flightNo;
    private String airCode;
    private String flyTime;
    /**
     * Display height in pixels, read once in bindViews. showPriceTip uses it to place the tip
     * vertically.
     */
    private int screenHeight = 0;

    @Override
    public int getLayoutId() {
        return R.layout.main_take_car;
    }

    /**
     * 注册广播
     */
    private void initReceiver() {
        // Registered here from bindViews and unregistered in onDestroy, so the two calls pair over
        // the fragment's life.
        IntentFilter filter = new IntentFilter();
        filter.addAction("main_change_city");
        getActivity().registerReceiver(cityChangeReceiver, filter);
    }

    private BroadcastReceiver cityChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The map is recentered only while the address view is showing, so the submit state is
            // left untouched, and only when the start is not in the new city (a start picked there,
            // or located there, stays). The map moves to the saved city's center at zoom 16, and
            // nearby drivers and driver time are reloaded for it.
            if (intent.getAction().equals("main_change_city") && CommonUtil2.getSavedCitys() != null) {
                SFLocationData start = mAddressView.getStartLocationData();
                if (mAddressView.getVisibility() == View.VISIBLE
                        && (start == null || start.getCityId() != CommonUtil2.getSavedCitys().getCity_id())) {
                    LatLng latLng = new LatLng(CommonUtil2.getSavedCitys().getCenterLat(),
                            CommonUtil2.getSavedCitys().getCenterLng());
                    mapManager.moveTo(latLng, 16);
                    mapManager.updateCenter(latLng);

                    presenter.loadNearbyDrivers(latLng);
                    presenter.loadDriverTime(latLng);
                }
            }
        }
    };

    /**
     * 获取车类型
     */
    private String getCarType() {
        // Falls back to the literal default when no callback or token exists. Otherwise the
        // callback's token decides the type, and the transfer branches compare it with 接送机 and
        // 接送站.
        String type = "星星车";
        if (cityCallback != null && cityCallback.getToken() != null) {
            type = cityCallback.getToken();
        }
        return type;
    }

    @Override
    public void showNoDriver() {
        // Puts the submit view into its loading state; clearDrivers turns the same flag off again.
        mSubmitView.setLoading(true);
    }

    /**
     * 清空时间
     */
    public void clearTime() {
        DebugLog.logInfo("fragment clearTime()");
        // Blanks the time in both panels, so neither keeps a stale time.
        mAddressView.setTime("");
        mSubmitView.setTime("");
    }


    /**
     * 回到初始状态
     */
    public void resetToInitialState() {
        DebugLog.logInfo("回到初始状态" + "clearView()");
        // Shows the address panel, hides the submit panel, and drops the passenger and both views'
        // fields, so the next order starts from defaults.
        mAddressView.setVisibility(View.VISIBLE);
        mSubmitView.setVisibility(View.GONE);
        ivCurLocation.setVisibility(View.VISIBLE);
        lvLoading.setVisibility(View.VISIBLE);
        passenger = null;
        mSubmitView.clearFields();
        mAddressView.clearAll();
        mAddressView.updateLayoutForType();
        // The start is read after clearAll. If a start is still there, the camera returns to it at
        // zoom 16 with the location layer on.
        SFLocationData startLocationData = mAddressView.getStartLocationData();
        if (startLocationData != null) {
            mapManager.moveCamera(16.0f, startLocationData.getLatLng());
            mapManager.setMyLocationEnabled(true);
        }
        // For the two transfer car types, the map overlays are cleared, location updates stop and
        // the loading panel is hidden. Routes for these types are drawn only once both ends are
        // known.
        if ("接送机".equals(getCarType()) || "接送站".equals(getCarType())) {//接送机
            mapManager.clearOverlays();
            mapManager.stopLocation();
            lvLoading.setVisibility(View.GONE);
        }
        // For type 3 the time comes from the flight picked in FlightSearchActivity, so it is
        // blanked and time picking is disabled in both panels. Every other type can pick a time.
        if (rideState == 3) {
            mAddressView.setTime("");
            mAddressView.setTimeClickEnabled(false);
            mSubmitView.setTimeClickable(false);
        } else {
            mAddressView.setTimeClickEnabled(true);
            mSubmitView.setTimeClickable(true);
        }
        // Types 3 and 5 keep the map where it is. All other types re-center on the current
        // location, the same split as isInteractive.
        if (rideState != 3 && rideState != 5) {//如果以上都不是，移动坐标到定位点
            mapManager.requestLocation();
        }
    }

    /**
     * 刷新顶部View
     */
    public void refreshAddressView() {
        mAddressView.updateHints();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. A cancelled result or one without an intent leaves the screen
        // untouched. location is read for every request code, but only the two address picks use
        // it.
        if (resultCode == -1 && null != data) {
            final SFLocationData location = data.getParcelableExtra("location");
            if (requestCode == REQUEST_PICK_START) {//起点返回
                // Only the flight picker sends both extras. The time is cut to at most 16
                // characters: a 19-character yyyy-MM-dd HH:mm:ss value becomes yyyy-MM-dd HH:mm,
                // while a shorter one is kept whole.
                if (data.hasExtra("flightNo") && data.hasExtra("flytime")) {
                    flightNo = data.getStringExtra("flightNo");
                    airCode = data.getStringExtra("airCode");
                    flyTime = data.getStringExtra("flytime");
                    mAddressView.setTime(flyTime.length() > 16 ? flyTime.substring(0, 16) : flyTime);//航班时间，到分钟
                    mAddressView.setFlightNo(flightNo + " - ");
                    mAddressView.showTimeRow();
                }
                // Nearby drivers and the driver arrival time are requested for the new start
                // before the start address is stored.
                presenter.loadNearbyDrivers(location.getLatLng());
                presenter.loadDriverTime(location.getLatLng());

                mAddressView.setStartAddr(location, false);
                // 变更城市
                Citys citys = (Citys) data.getSerializableExtra("city");
                // The city extra is optional. When present, the host is told about the new city
                // through the callback.
                if (citys != null) {
                    cityCallback.onCitySelected(citys);
                }
                // 接送机或接送站时，显示路线和附近司机
                if ("接送机".equals(getCarType()) || "接送站".equals(getCarType())) {
                    SFLocationData endLocationData = mAddressView.getEndLocationData();//获取终点保存的地点
                    if (endLocationData == null) {//终点为空时，移动到起点
                        // With no end yet, route display is turned off and the camera is moved to
                        // the start 500 ms later on the main thread.
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mapManager.setRouteShown(false);
                                mapManager.moveToLocation(location.getLatLng());
                            }
                        }, 500);
                    } else {
                        mapManager.showRoute(location, endLocationData);
                        // The cached drivers from the last successful nearby load are drawn again
                        // over the new route, if any exist.
                        if (nearDriverTracks != null && !nearDriverTracks.isEmpty()) {
                            mapManager.showDrivers(nearDriverTracks, false);
                        }
                    }
                } else {
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mapManager.setRouteShown(false);
                            mapManager.moveToLocation(location.getLatLng());
                        }
                    }, 500);
                }
            } else if (requestCode == REQUEST_PICK_END) {//终点返回
                // Unlike the start branch, an end pick draws the route for every car type as soon
                // as a start exists. With no start, the camera moves to the end 500 ms later.
                mAddressView.setEndAddr(location);
                SFLocationData startLocationData = mAddressView.getStartLocationData();
                if (startLocationData == null) {//起点为空时，移动到终点
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mapManager.setRouteShown(false);
                            mapManager.moveToLocation(location.getLatLng());
                        }
                    }, 500);
                } else {
                    mapManager.showRoute(startLocationData, location);
                    if (nearDriverTracks != null && !nearDriverTracks.isEmpty()) {
                        mapManager.showDrivers(nearDriverTracks, false);
                    }
                }
            } else if (requestCode == REQUEST_CONTACTS) {
                // The passenger is created if no one opened contacts before. The picked name and
                // number then replace the passenger's fields.
                if (passenger == null) {
                    passenger = new Passenger();
                }
                passenger.setPassengerName(data.getStringExtra("name"));
                passenger.setPassengerPhone(data.getStringExtra("num"));
                mSubmitView.setCustomer(passenger);
            } else if (requestCode == REQUEST_RESET_SUBMIT) {
                // The estimate request code carries no data of its own, so the only effect is a
                // fresh estimate.
                mSubmitView.refreshEstimate();
            }
        }
    }

    @Override
    public void onDestroy() {
        // The map is released and the receiver unregistered before the superclass teardown runs.
        mapManager.onDestroy();
        getActivity().unregisterReceiver(cityChangeReceiver);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The map view's pause and resume are forwarded through MapManager to follow the
        // fragment's lifecycle.
        mapManager.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mapManager.onResume();
        super.onResume();
    }

    public boolean isSubmitVisible() {
        // The map listener's isLoading also uses this, so while the submit panel is open the map
        // reports itself as loading.
        return mSubmitView.getVisibility() == View.VISIBLE;
    }

    /**
     * 刷新当前显示的View
     */
    public void handleBackAction() {
        // Back refreshes whichever panel is showing: the submit panel rebuilds its service view
        // and estimate, and the address panel redoes its layout for the current type.
        if (isSubmitVisible()) {
            mSubmitView.updateServiceView();
            mSubmitView.refreshEstimate();
        } else {
            mAddressView.updateLayoutForType();
        }
    }

    /**
     * 打开联系人
     */
    public void openContacts() {
        // The first call seeds the passenger with the logged-in user's user name as phone and nick
        // as name. Later calls pass the passenger as it was last set from contacts.
        if (passenger == null) {
            passenger = new Passenger();
            passenger.setPassengerPhone(UserData.getInfo(getActivity()).getUserName());
            passenger.setPassengerName(UserData.getInfo(getActivity()).getNick());
        }
        Intent intent = new Intent(getActivity(), ContactsActivity.class);
        intent.putExtra("passenger", passenger);
        startActivityForResult(intent, REQUEST_CONTACTS);
    }

    @Override
    public void bindViews(View view) {
        // View binding must come first, because every step below uses the bound views.
        ButterKnife.bind(this, view);
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        screenHeight = wm.getDefaultDisplay().getHeight();
        initReceiver();

        // The presenter receives the fragment both in its constructor and through attachView. Its
        // results come back through the DriverMapView overrides below.
        presenter = new OrderPresenter2(this);
        presenter.attachView(this);

        // 地址View动作回调
        mAddressView.setAddrFunction(new AddressView.AddressFunction() {
            @Override
            public int getServiceType() {
                return rideState;
            }

            @Override
            public void onStartAddrClick(int subType, String serviceType) {
                Intent intent = new Intent();
                // Start pickers are chosen by car type and subtype. 接送机 with subtype 3 opens
                // flight search, and only after the login check passes. 接送站 with subtype 5 opens
                // the station search with type "2". Everything else opens the generic search.
                if ("接送机".equals(serviceType) && 3 == subType) {//机场接人
                    if (LoginUtils.checkLogin(getActivity(), true)) {//验证是否登陆成功
                        Intent intent1 = new Intent(getActivity(), FlightSearchActivity.class);
                        startActivityForResult(intent1, REQUEST_PICK_START);
                    }
                } else if ("接送站".equals(serviceType) && 5 == subType) {//车站接人
                    intent.setClass(getActivity(), SFSearchASActivity.class);
                    intent.putExtra("type", "2");
                    intent.putExtra("title", "请选择线路起点");
                    startActivityForResult(intent, REQUEST_PICK_START);
                } else {
                    intent.setClass(getActivity(), SFSearchActivity.class);
                    intent.putExtra("title", "请选择线路起点");
                    startActivityForResult(intent, REQUEST_PICK_START);
                }
            }

            // Unlike onStartAddrClick, openStartSearch and openEndSearch always open the generic
            // search, whatever the type.
            public void openStartSearch() {
                Intent intent1 = new Intent(getActivity(), SFSearchActivity.class);
                intent1.putExtra("title", "请选择线路起点");
                startActivityForResult(intent1, REQUEST_PICK_START);
            }

            public void openEndSearch() {
                Intent intent1 = new Intent(getActivity(), SFSearchActivity.class);
                intent1.putExtra("title", "请选择线路终点");
                startActivityForResult(intent1, REQUEST_PICK_END);
            }

            @Override
            public void onEndAddrClick(int subType, String serviceType) {
                Intent intent = new Intent();
                // End pickers: 接送机 with subtype 4 opens the station or airport search with type
                // "1", and 接送站 with subtype 6 opens it with type "2". Otherwise the generic search
                // opens, and every path uses the end request code.
                if ("接送机".equals(serviceType) && 4 == subType) {//机场送人
                    intent.setClass(getActivity(), SFSearchASActivity.class);
                    intent.putExtra("type", "1");
                } else if ("接送站".equals(serviceType) && 6 == subType) {
                    intent.setClass(getActivity(), SFSearchASActivity.class);
                    intent.putExtra("type", "2");
                } else {
                    intent.setClass(getActivity(), SFSearchActivity.class);
                }
                intent.putExtra("title", "请选择线路终点");
                startActivityForResult(intent, REQUEST_PICK_END);
            }

            @Override
            public void onTimeSelected(String time) { //选择时间后显示提交view
                // Picking a time swaps the panels and hides the location button and loading panel.
                // The submit panel then gets the time, its service view, the time lock for type 3,
                // a host data refresh and a new estimate.
                mAddressView.setVisibility(View.GONE);
                mSubmitView.setVisibility(View.VISIBLE);
                ivCurLocation.setVisibility(View.GONE);
                lvLoading.setVisibility(View.GONE);
                mSubmitView.setTime(time);
                mSubmitView.updateServiceView();
                if (rideState == 3) {
                    mSubmitView.setTimeClickable(false);
                } else {
                    mSubmitView.setTimeClickable(true);
                }
                cityCallback.refreshData();
                mSubmitView.refreshEstimate();
            }

            @Override
            public void onLocate() {
                mapManager.requestLocation();//定位点
            }

            @Override
            public void setServiceType(int subType) {
                // Both the address and submit callbacks write the same rideState. The panels,
                // isInteractive and resetToInitialState all read it.
                rideState = subType;
            }

            @Override
            public String getCarType() {
                return TakeCarFragment.this.getCarType();
            }
        });

        // 提交View动作回调
        mSubmitView.setSubmitFunction(new SubmitView.SubmitCallback() {
            @Override
            public Passenger getPassenger() {
                // May return null until contacts are opened or a contact is picked.
                return passenger;
            }

            @Override
            public void onChangeCustomer() {
                openContacts();
            }

            @Override
            public void showMessage(String msg) {
                showToast(msg);
            }

            @Override
            public void resetOrder() {//加入航班信息，提交到后台
                DebugLog.logInfo("click submit() ");
                Map<String, Object> params = mSubmitView.getSubmitParams();
                // Flight data joins the order only for service type 3 with a non-empty flight
                // number. Here getServiceType is the submit callback's own method, which returns
                // rideState.
                if (flightNo != null && flightNo.length() > 0 && getServiceType() == 3) {
                    params.put("hangBanCode", flightNo);
                    params.put("airCode", airCode);
                }
                presenter.submitOrder(params);
            }

            @Override
            public void reloadEstimate() {
                // Runs in two steps: an asynchronous driving-route search between the pick-up and
                // drop-off points, then, in the listener, the estimate request with distance and
                // duration added to the same params map.
                Map<String, Object> params = mSubmitView.getEstimateParams();//计算预估费用 获取地址经纬度
                RoutePlanSearch mSearch = RoutePlanSearch.newInstance();
                final Map<String, Object> finalParams = params;
                mSearch.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListener() {
                    @Override
                    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
                    }

                    @Override
                    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
                    }

                    @Override
                    public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {
                    }

                    @Override
                    public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
                        // A null or failed route search shows a network toast and sends no
                        // estimate request.
                        if (drivingRouteResult == null || drivingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
                            showToast("网络异常");
                            return;
                        }
                        //地址正确
                        if (drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
                            // Only the first route line is used. Example: 12345 m gives 12.345,
                            // which rounds HALF_UP to 12.35 km. A duration of 1530 s becomes 25
                            // minutes, because integer division drops the remainder.
                            DrivingRouteLine route = drivingRouteResult.getRouteLines().get(0);
                            BigDecimal bDecimal = new BigDecimal((double) route.getDistance() / 1000);
                            double distance = bDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                            finalParams.put("distance", distance);//路程距离（千米）
                            int time = route.getDuration() / 60;
                            finalParams.put("duration", time);//代表车行时间
                            presenter.requestEstimate(finalParams);
                        }
                    }

                    @Override
                    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

                    }

                    @Override
                    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

                    }
                });
                // A missing coordinate key throws a NullPointerException and a non-numeric one a
                // NumberFormatException. Both are caught here, a toast is shown, and the route
                // search never starts.
                try {
                    LatLng p1 = new LatLng(Double.parseDouble(params.get("shangCheLat").toString()), Double.parseDouble(params.get("shangCheLng").toString()));
                    LatLng p2 = new LatLng(Double.parseDouble(params.get("xiaCheLat").toString()), Double.parseDouble(params.get("xiaCheLng").toString()));
                    PlanNode stNode = PlanNode.withLocation(p1);
                    PlanNode enNode = PlanNode.withLocation(p2);
                    DrivingRoutePlanOption drivingRoutePlanOption = new DrivingRoutePlanOption();
                    // The search prefers the fastest route, so duration and distance come from
                    // that line.
                    drivingRoutePlanOption.from(stNode).policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_TIME_FIRST) .to(enNode);
                    mSearch.drivingSearch(drivingRoutePlanOption);
                } catch (Exception e) {
                    showToast("获取预估价格出错!");
                }
            }

            @Override
            public void refreshView() {
                // Redraws the route only for the two transfer car types, and only when both start
                // and end are set.
                if ("接送机".equals(getCarType()) || "接送站".equals(getCarType())) {//接送机
                    SFLocationData startLocationData = mAddressView.getStartLocationData();
                    SFLocationData endLocationData = mAddressView.getEndLocationData();
                    if (endLocationData != null && startLocationData != null) {
                        mapManager.showRoute(startLocationData, endLocationData);
                    }
                }
            }

            @Override
            public void setServiceType(int subType) {
                rideState = subType;
            }

            @Override
            public void setSubType(int subType) {
                // Subtype 3 or 4 first selects the matching airport tab in the address panel.
                // Every subtype then leaves title mode when the host is MainActivity and resets
                // the screen.
                if (subType == 3) {//接机
                    mAddressView.clickAirportGo();
                }
                if (subType == 4) {//送机
                    mAddressView.clickAirportBack();
                }
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).setTitleMode(false);
                }
                resetToInitialState();
            }

            @Override
            public void onTipClick(View caller) {
                showPriceTip(caller);
            }

            @Override
            public String getBusinessName() {
                return TakeCarFragment.this.getCarType();
            }

            @Override
            public AddressView getAddressView() {
                return mAddressView;
            }

            @Override
            public int getServiceType() {
                return rideState;
            }
        });

        // 地图动作回调MapListener
        mapManager = new MapManager(getActivity(), mMapView, new MapManager.MapListener() {
            @Override
            public boolean isInteractive() {
                // For service types 3 and 5 the start is not taken from where the map is moved.
                if (rideState == 3 || rideState == 5) {
                    return false;
                }
                return true;
            }

            @Override
            public void setPanelVisible(boolean isShow) {
                // While the panel is shown, the spinner replaces the arrival-time text. Hiding it
                // restores the text and stops the animation.
                if (isShow) {//显示加载动画
                    tvLeftTime.setVisibility(View.GONE);
                    ivLoading.setVisibility(View.VISIBLE);
                    // The cast requires ivLoading's background to be an AnimationDrawable.
                    loadingAnimation = (AnimationDrawable) ivLoading.getBackground();
                    loadingAnimation.start();
                } else {
                    tvLeftTime.setVisibility(View.VISIBLE);
                    ivLoading.setVisibility(View.GONE);
                    if (loadingAnimation != null) {
                        loadingAnimation.stop();
                        loadingAnimation = null;
                    }
                }
            }

            @Override
            public View getPanelView() {
                return ivCurLocation;
            }

            @Override
            public void onMarkerSelected(String type, LatLng location) {
                // A tapped marker's type and position go to the presenter, whose driver details
                // come back through showMapDriver.
                presenter.searchDrivers(type, location);
            }

            @Override
            public void onCityResolved(Citys closestCity, SFLocationData data) {
                // closestCity may be null and is then ignored. data is used unconditionally, so
                // drivers, arrival time and the start address are always refreshed for it.
                if (closestCity != null) {
                    if (cityCallback != null) {
                        cityCallback.onCitySelected(closestCity);
                    }
                }
                presenter.loadNearbyDrivers(data.getLatLng());
                presenter.loadDriverTime(data.getLatLng());
                mAddressView.setStartAddr(data, true);
            }

            @Override
            public boolean isLoading() {
                return isSubmitVisible();
            }

        });

        // The first location fix is requested once the map manager exists. Compass, buildings,
        // rotation and tilt gestures are then turned off on the map.
        mapManager.requestLocation(); //定位
        mMapView.getMap().setCompassEnable(false);
        mMapView.getMap().setBuildingsEnabled(false);
        mMapView.getMap().getUiSettings().setRotateGesturesEnabled(false);
        mMapView.getMap().getUiSettings().setOverlookingGesturesEnabled(false);
    }

    @Override
    public void clearDrivers() {
        // Ends the loading state that showNoDriver turned on.
        mSubmitView.setLoading(false);
    }

    public void setRideState(int rideState) {
        this.rideState = rideState;
    }

    /**
     * 价格提示弹出框
     */
    public void showPriceTip(View caller) {
        // The popup is 254 by 170 dp, focusable, and dismissed by an outside touch or its close
        // button.
        if (priceTipPopup == null) {
            View contentView = View.inflate(getActivity(), R.layout.pop_price_tip_layout, null);
            contentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    priceTipPopup.dismiss();
                }
            });
            priceTipPopup = new PopupWindow(contentView, DensityUtils.dp2px(getActivity(), 254.0f), DensityUtils
                    .dp2px(getActivity(), 170.0f));
            priceTipPopup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
            priceTipPopup.setFocusable(true);
            priceTipPopup.setOutsideTouchable(true);
            priceTipPopup.update();
        }
        // Placed at x 0 and at 56 percent of the screen height. For a 1920-pixel screen, 1075.2
        // truncates to y 1075.
        priceTipPopup.showAtLocation(caller, Gravity.NO_GRAVITY, 0, (int) (screenHeight * 0.56));
    }

    @Override
    public void clearMap() {
        // Makes the submit button clickable again.
        mSubmitView.setSubmitClickable(true);
    }

    public void setCityCallback(MainActivity.MainCallback cityCallback) {
        this.cityCallback = cityCallback;
    }

    /**
     * 展示预估价格
     */
    @Override
    public void showEstimate(EstimateData estimateData) {
        // The estimate is cached on the fragment, then handed to the submit view, which recomputes
        // the shown price.
        this.estimateData = estimateData;
        mSubmitView.setEstimateResult(estimateData);
        mSubmitView.updatePrice();
    }

    @Override
    public void showDriverCount(int minuteCount) {
        // The estimate is reset for every count. Only -1, -9999 and -3 also start the auto-login
        // service, named by class name; other values do nothing more.
        mSubmitView.resetEstimate();
        switch (minuteCount) {
            case -1:
            case -9999:
            case -3://自动登陆
                Intent intent = new Intent();
                intent.setClassName(getActivity(), "com.fenbetra.client.service.AutoLoginService");
                getActivity().startService(intent);
                break;
        }
    }

    @Override
    public void showCountdown(long time) {
        // The countdown value is not used; the call only re-enables the submit button.
        mSubmitView.setSubmitClickable(true);
    }

    @Override
    public void showSubmitResult(final SubmitResultData result) {
        // The dialog shows the server message. Its confirming action opens AccountActivity with
        // the same message as notice and the recharge amount as needPrice.
        NormalDialog ma = new NormalDialog(getActivity(), result.getMsg(), new UpdateCallback() {
            @Override
            public void onUpdate(Object... params) {
                Intent submit = new Intent(getActivity(), AccountActivity.class);
                Bundle bd = new Bundle();
                bd.putString("notice", result.getMsg());
                bd.putDouble("needPrice", result.getNeedRecharge());
                submit.putExtras(bd);
                getActivity().startActivity(submit);
            }
        });
        ma.setButtonTexts("再看看", "去充值");
        ma.show();

    }

    @Override
    public void showNearbyDriver(NearByDriverBean res) {
        // Results are used only when the status is 1 and the activity is not finishing. The list
        // is cached even when empty, but drawn only when it has entries.
        if (res.getStatus() == 1) {
            if (!getActivity().isFinishing()) {
                nearDriverTracks = res.getNearDriverTrack();
                if (nearDriverTracks != null && !nearDriverTracks.isEmpty()) {
                    mapManager.showDrivers(nearDriverTracks, true);
                }
            }
        }
    }

    @Override
    public void showDriver(DriverDataBean res) {
        // A null bean or empty spendTimes shows >15. A parsed value below 15 and not 0 is shown as
        // is, while 0 or any value of 15 or more also shows >15. For example, "7" shows 7 and "20"
        // shows >15.
        if (null != res && !res.getSpendTimes().equals("")) {
            int time = Integer.parseInt(res.getSpendTimes());
            if (time < 15 && time != 0) {
                tvLeftTime.setText(res.getSpendTimes() + "\n分钟");
            } else {
                tvLeftTime.setText(">15\n分钟");
            }
        } else {
            tvLeftTime.setText(">15\n分钟");
        }
    }

    @Override
    public void showMapDriver(MapDriverData mapDriverData, LatLng latLng) {
        // A popup that is still open is closed first, so only one driver card shows.
        if (driverPopup != null && driverPopup.isShowing()) {
            driverPopup.dismiss();
            driverPopup = null;
        }
        //获取坐标点
        Point p = mMapView.getMap().getProjection().toScreenLocation(latLng);
        if (p == null) {
            return;
        }
        View contentView = View.inflate(getActivity(), R.layout.pop_layout, null);
        driverPopup = new PopupWindow(contentView, DensityUtils.dp2px(getActivity(), 150.0f), DensityUtils.dp2px(getActivity(), 70.0f));

        DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(R.drawable.icon)
                .showImageForEmptyUri(R.drawable.icon)
                .showImageOnFail(R.drawable.icon)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
        ImageLoader imageLoader = ImageLoader.getInstance();

        TextView name = (TextView) contentView.findViewById(R.id.name);
        TextView brand = (TextView) contentView.findViewById(R.id.brand);
        TextView licensePlate = (TextView) contentView.findViewById(R.id.licensePlate);
        TextView praiseRate = (TextView) contentView.findViewById(R.id.praiseRate);
        CircleImageView user_logo = (CircleImageView) contentView.findViewById(R.id.user_logo);

        // Only the first character of the real name is shown, followed by 师傅.
        name.setText(mapDriverData.getRealName().substring(0, 1) + "师傅");
        brand.setText(mapDriverData.getCatBrand());
        licensePlate.setText(mapDriverData.getCarNo());
        praiseRate.setText(mapDriverData.getStarRate() + "%");
        imageLoader.displayImage(mapDriverData.getHeadPicUrl(), user_logo, options);
        driverPopup.setFocusable(true);
        driverPopup.setOutsideTouchable(true);
        driverPopup.setBackgroundDrawable(new BitmapDrawable());
        // Subtracting 75 dp centres the 150 dp card on the point, and adding 35 dp places it
        // below. At density 2 that is x minus 150 px and y plus 70 px.
        driverPopup.showAtLocation(contentView, Gravity.NO_GRAVITY, p.x - DensityUtils.dp2px(getActivity(), 75.0f), p.y + DensityUtils.dp2px(getActivity(), 35.0f));

    }
}
