/*
 * Runs a map-based carpooling home screen with a passenger tab that searches shifts and a driver
 * tab that searches demands. BusMapController reports a picked location, and the fragment then
 * resets AddressView and asks ShiftPresenter or DemandPresenter for nearby results. Those
 * presenters call back into the ShiftView2 and DemandView methods here, which place markers, and a
 * marker click loads a detail shown in ShiftView or ClientDemandView plus a map info window.
 * AddressView callbacks open search screens under request codes, and onActivityResult feeds the
 * chosen places back to plan a route, whose result triggers a route-based search. currentTab,
 * roleValid, supplementData and loadingAnimation are state shared across these callbacks, and
 * bindViews must bind views before it creates the presenters and registers the receiver that
 * onDestroy unregisters.
 */
package com.fenbetra.client.activity.main.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.base.ContentViewFragment;
import app.base.PermissionActivity;
import app.util.CacheManager;
import app.util.ViewClickUtil;

import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.main.home.MainPresenter;
import com.fenbetra.client.activity.minibus.activity.data.driver.SFDemandDetailData;
import com.fenbetra.client.activity.minibus.activity.data.driver.SFLocationData;
import com.fenbetra.client.activity.minibus.activity.data.driver.SFNearDemandData;
import com.fenbetra.client.activity.minibus.activity.data.driver.SFNearShiftData;
import com.fenbetra.client.activity.minibus.activity.data.driver.SFShiftDetailData;
import com.fenbetra.client.activity.minibus.activity.data.driver.SFSupplementData;
import com.fenbetra.client.activity.minibus.activity.driver.duser.SFUserActivity;
import com.fenbetra.client.activity.minibus.activity.driver.invite.TravelInviteActivity;
import com.fenbetra.client.activity.minibus.activity.driver.travel.TravelCompleteActivity;
import com.fenbetra.client.activity.minibus.activity.driver.travel.TravelStayGoActivity;
import com.fenbetra.client.activity.minibus.activity.index.presenter.CityPresenter;
import com.fenbetra.client.activity.minibus.activity.index.presenter.DemandPresenter;
import com.fenbetra.client.activity.minibus.activity.index.presenter.ShiftPresenter;
import com.fenbetra.client.activity.minibus.activity.index.search.SFSearchActivity;
import com.fenbetra.client.activity.minibus.activity.index.widget.AddressView;
import com.fenbetra.client.activity.minibus.activity.index.widget.ClientDemandView;
import com.fenbetra.client.activity.minibus.activity.index.widget.ClientFlowView;
import com.fenbetra.client.activity.minibus.activity.index.widget.DriverFlowView;
import com.fenbetra.client.activity.minibus.activity.index.widget.ShiftView;
import com.fenbetra.client.activity.minibus.activity.passenger.ShiftCompleteActivity;
import com.fenbetra.client.activity.minibus.activity.passenger.demand.BuyTicketActivity;
import com.fenbetra.client.activity.minibus.activity.passenger.puser.SFUserPassengerActivity;
import com.fenbetra.client.activity.minibus.activity.passenger.ticket.TripListActivity;
import com.fenbetra.client.activity.minibus.activity.widget.ChangeDatePopwindow;
import com.fenbetra.client.activity.minibus.activity.widget.NormalDialog;
import com.fenbetra.client.activity.minibus.activity.widget.UpdateCallback;
import com.fenbetra.client.activity.minibus.utils.BusMapController;
import com.fenbetra.client.activity.minibus.utils.DateTextUtils;
import com.fenbetra.client.activity.minibus.utils.LoginUtils;
import com.fenbetra.client.bean.sf.SFRoleValid;
import com.fenbetra.client.base.listener.callback.PhoneNumberCallback;
import com.fenbetra.client.base.api.ApiUrls;
import com.fenbetra.client.base.api.PreferenceKeys;
import com.fenbetra.client.ui.presenter.demand.DemandView;
import com.fenbetra.client.ui.presenter.demand.ShiftView2;

import java.io.Serializable;
import java.util.List;

/**
 * 顺风拼车首页
 */
public class SFIndexFragment extends ContentViewFragment implements ShiftView2, DemandView {
    /**
     * Request codes for SFSearchActivity results, which onActivityResult matches to decide whether
     * the returned location becomes the start (100), the end (101) or a waypoint (102).
     */
    private final static int REQUEST_START_ADDR = 100;
    private final static int REQUEST_END_ADDR = 101;
    private final static int REQUEST_POINT = 102;

    /**
     * Main-thread handler, used only to delay moving the map after a new start address has been
     * chosen.
     */
    private Handler handler = new Handler();

    /**
     * 0 is the passenger tab and 1 is the driver tab; isDriverTab tests for 1, and switchTab
     * stores this value so initView can restore it on the next launch.
     */
    private int currentTab = 0;

    /**
     * Set by showSupplement and cleared after the dialog's confirm action runs, so one load of
     * supplement data leads to at most one navigation.
     */
    private SFSupplementData supplementData;
    /**
     * Fetched the first time the driver tab is opened while logged in; later switchTab calls reuse
     * it and send no new role request.
     */
    private SFRoleValid roleValid;

    @BindView(R.id.tv_tabPassenger)
    TextView tvTabPassenger;
    @BindView(R.id.tv_tabDriver)
    TextView tvTabDriver;
    @BindView(R.id.iv_userCenter)
    ImageView ivUserCenter;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    @BindView(R.id.rv_guideView)
    RelativeLayout rvGuideView;
    @BindView(R.id.rv_content)
    RelativeLayout rvContent;
    @BindView(R.id.rv_driverIndex)
    RelativeLayout rvDriverIndex;

    @BindView(R.id.iv_guide_bg)
    ImageView ivGuideBg;

    @BindView(R.id.addressView)
    AddressView mAddressView;

    @BindView(R.id.driverFlowView)
    DriverFlowView mDriverFlowView;
    @BindView(R.id.clientFlowView)
    ClientFlowView mClientFlowView;

    @BindView(R.id.mapView)
    TextureMapView mapView;

    @BindView(R.id.iv_curLocation)
    ImageView ivCurLocation;
    @BindView(R.id.iv_loading)
    ImageView ivLoading;
    @BindView(R.id.lv_loading)
    LinearLayout lvLoading;

    @BindView(R.id.shift_view)
    ShiftView mShiftView;
    @BindView(R.id.client_demand_view)
    ClientDemandView mClientDemandView;

    /**
     * Non-null only while the loading animation is running; onLocatingChanged uses it as a guard
     * so repeated start calls do not restart it, and every hide path stops it and sets it back to
     * null.
     */
    private AnimationDrawable loadingAnimation;

    private BusMapController busMapController;

    private ShiftPresenter shiftPresenter;

    private CityPresenter cityPresenter;

    private DemandPresenter demandPresenter;

    private boolean isDriverTab() {
        return currentTab == 1;
    }

    /**
     * Wires the callbacks of the address panel, the map controller and both detail panels, then
     * triggers the first locate. It must run after the presenters exist, because the map callbacks
     * started by relocate call them.
     */
    void initView() {
        Glide.with(this).load(R.drawable.sf_driver_guide).centerCrop().into(ivGuideBg);

        mAddressView.setAddrFunction(new AddressView.AddressCallback() {
            @Override
            public void onSelectValue(String msg) {
                SFIndexFragment.this.showToast(msg);
            }

            @Override
            public void onBack() {
                busMapController.hideInfoWindow();
            }

            @Override
            public void onLocate() {
                busMapController.relocate();
            }

            // The start, end and waypoint handlers all open SFSearchActivity with the current
            // start and end as extras; they differ only in the title and the request code that
            // onActivityResult later reads.
            @Override
            public void onEndAddrClick() {
                if (LoginUtils.checkLogin(getActivity(), true)) {
                    Intent intent = new Intent(getActivity(), SFSearchActivity.class);
                    intent.putExtra("start", mAddressView.getStartLocationData());
                    intent.putExtra("end", mAddressView.getEndLocationData());
                    intent.putExtra("title", "请选择线路终点");
                    startActivityForResult(intent, REQUEST_END_ADDR);
                }
            }

            @Override
            public void onStartAddrClick() {
                if (LoginUtils.checkLogin(getActivity(), true)) {
                    Intent intent = new Intent(getActivity(), SFSearchActivity.class);
                    intent.putExtra("start", mAddressView.getStartLocationData());
                    intent.putExtra("end", mAddressView.getEndLocationData());
                    intent.putExtra("title", "请选择线路起点");
                    startActivityForResult(intent, REQUEST_START_ADDR);
                }
            }

            @Override
            public void onTimeClick() {
                showDatePicker();
            }

            // Leaves location-picking mode, shows the waypoint and submit controls, and plans the
            // route with any waypoints; the planned route comes back through the map callback's
            // onRouteFound.
            @Override
            public void onAllFilled() {
                setPickingLocation(false);
                mAddressView.setPointAndSubmitVisible(true);
                List<SFLocationData> points = mAddressView.getPoints();
                busMapController.planRoute(
                        mAddressView.getStartLocationData(),
                        mAddressView.getEndLocationData(),
                        points.toArray(new SFLocationData[points.size()]));
            }

            @Override
            public void onTicketClick() {
                if (LoginUtils.checkLogin(getActivity(), true)) {
                    Intent intent = new Intent(getActivity(), TripListActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onAddPointClick() {
                if (LoginUtils.checkLogin(getActivity(), true)) {
                    Intent intent = new Intent(getActivity(), SFSearchActivity.class);
                    intent.putExtra("start", mAddressView.getStartLocationData());
                    intent.putExtra("end", mAddressView.getEndLocationData());
                    intent.putExtra("title", "请选择线路途经点");
                    startActivityForResult(intent, REQUEST_POINT);
                }
            }

            // Re-plans with the remaining waypoints; planRouteFromAddresses returns without
            // planning if start or end is missing.
            @Override
            public void onPointDeleted() {
                planRouteFromAddresses();
            }

            @Override
            public void onStayGoClick() {
                if (LoginUtils.checkLogin(getActivity(), true)) {
                    Intent intent = new Intent(getActivity(), TravelStayGoActivity.class);
                    startActivity(intent);
                }
            }

            // Waypoints are offered only on the driver tab, which matches openTravelComplete being
            // the only screen that receives points.
            @Override
            public boolean canShowPoint() {
                return isDriverTab();
            }

            // The login check runs before the tab test, so a logged-out user opens neither screen;
            // driver tab goes to TravelCompleteActivity, passenger tab to ShiftCompleteActivity.
            @Override
            public void onSubmit() {
                if (!LoginUtils.checkLogin(getActivity(), true))
                    return;

                if (isDriverTab()) {
                    openTravelComplete();
                } else {
                    openShiftComplete();
                }
            }
        });
        // The waypoint and submit controls stay hidden until onAllFilled shows them;
        // onLocationPicked hides them again.
        mAddressView.setPointAndSubmitVisible(false);

        busMapController = new BusMapController(getActivity(), mapView, new BusMapController.MapCallback() {
            @Override
            public void onLocationPicked(SFLocationData startData) {
                // A null pick is treated as a network failure: show a toast, close the loading
                // dialog and leave the panels and overlays unchanged.
                if (startData == null) {
                    showToast("网络异常");
                    dismissLoading();
                    return;
                }

                // Returns to picking mode, with the my-location layer on and the centre pin and
                // loading overlay visible.
                setPickingLocation(true);

                mAddressView.setPointAndSubmitVisible(false);
                // The previous route inputs and map overlays are cleared before the picked place
                // becomes the new start, so old markers do not mix with the new nearby results.
                mAddressView.reset();
                mAddressView.setStartAddr(startData);

                busMapController.clearOverlays();

                // Starts the spinner through this same callback; showNearShifts, showNearDemands
                // or either hide method stops it when the presenter answers.
                onLocatingChanged(true);
                if (isDriverTab()) {
                    demandPresenter.loadNearbyDemands(
                            mAddressView.getTime(),
                            startData.getLatLng(),
                            busMapController.getSearchRadius());
                } else {
                    shiftPresenter.loadNearbyShifts(
                            mAddressView.getTime(),
                            startData.getLatLng(),
                            busMapController.getSearchRadius());
                }
                // Any open detail panel closes and the address panel returns, since the markers it
                // referred to have just been cleared.
                mShiftView.setVisibility(View.GONE);
                mClientDemandView.setVisibility(View.GONE);
                mAddressView.setVisibility(View.VISIBLE);

                int cityCode = CacheManager.getInstance(getActivity()).getInt(PreferenceKeys.CityKeys.locationCityCode, Integer.valueOf(-1));

                // Saves the city only when both codes are positive and differ. For example, cached
                // 131 and picked 289 calls saveCity("289", "lng,lat") with longitude first; a
                // cache of -1, meaning none stored, saves nothing.
                if (cityCode > 0 && startData.getCityId() > 0 && cityCode != startData.getCityId()) {
                    cityPresenter.saveCity(startData.getCityId() + "", startData.getLatLng().longitude + "," + startData.getLatLng().latitude);
                }
            }

            @Override
            public void onLocatingChanged(boolean loading) {
                // Starting is ignored while an animation is already held; stopping hides the pin
                // and overlay whether or not an animation was running.
                if (loading) {
                    if (loadingAnimation == null) {
                        ivLoading.setVisibility(View.VISIBLE);
                        lvLoading.setVisibility(View.VISIBLE);
                        ivCurLocation.setVisibility(View.VISIBLE);
                        loadingAnimation = (AnimationDrawable) ivLoading.getBackground();
                        loadingAnimation.start();
                    }
                } else {
                    ivLoading.setVisibility(View.GONE);
                    lvLoading.setVisibility(View.GONE);
                    ivCurLocation.setVisibility(View.GONE);
                    if (loadingAnimation != null) {
                        loadingAnimation.stop();
                        loadingAnimation = null;
                    }
                }
            }

            // The active tab decides which presenter loads the detail; the result arrives in
            // showDemandDetail or showShiftDetail together with the same LatLng, which anchors the
            // info window.
            @Override
            public void onMarkerClicked(String id, LatLng latLng) {
                if (isDriverTab())
                    demandPresenter.loadDemandDetail(id, latLng);
                else
                    shiftPresenter.loadShiftDetail(id, latLng);
            }

            // Reports the my-location layer state, which setPickingLocation toggles, so it is true
            // only while picking.
            @Override
            public boolean isActive() {
                return busMapController.isMyLocationEnabled();
            }

            // Searches along the planned route with the chosen time and the controller's current
            // search radius, on the tab-appropriate presenter.
            @Override
            public void onRouteFound(LatLng start, LatLng end) {
                if (isDriverTab())
                    demandPresenter.loadDemandsByRoute(
                            mAddressView.getTime(),
                            start, end,
                            busMapController.getSearchRadius());
                else
                    shiftPresenter.loadShiftsByRoute(
                            mAddressView.getTime(),
                            start, end,
                            busMapController.getSearchRadius());
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }
        });

        mShiftView.setShiftFunction(new ShiftView.ShiftActionListener() {
            @Override
            public void onBuyTicket(SFShiftDetailData shift) {
                // The shift reaches BuyTicketActivity through a static setter called before the
                // activity starts, not as an intent extra.
                if (LoginUtils.checkLogin(getActivity(), true)) {
                    Intent intent = new Intent(getActivity(), BuyTicketActivity.class);
                    BuyTicketActivity.setShiftDetail(shift);
                    startActivity(intent);
                }
            }

            @Override
            public void onBack() {
                // The my-location layer comes back only when the submit control is hidden, meaning
                // no route has been planned, so a planned route is not replaced by picking mode.
                busMapController.hideInfoWindow();
                if (!mAddressView.isSubmitVisible()) busMapController.setMyLocationEnabled(true);
                mShiftView.setVisibility(View.GONE);
                mAddressView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLocation() {
                busMapController.relocate();
            }

            @Override
            public void onSubmit() {
                if (LoginUtils.checkLogin(getActivity(), true))
                    openShiftComplete();
            }
        });

        mClientDemandView.setClientCallBack(new ClientDemandView.ClientDemandCallback() {

            @Override
            public void onCallPhone(String phone) {
                // Casts the host activity to PermissionActivity, so this fragment must be hosted
                // by one for the call to work.
                if (LoginUtils.checkLogin(getActivity(), true)) {
                    ((PermissionActivity) getActivity()).callPhone(phone);
                }
            }

            @Override
            public void onBack() {
                busMapController.hideInfoWindow();
                if (!mAddressView.isSubmitVisible()) busMapController.setMyLocationEnabled(true);
                mClientDemandView.setVisibility(View.GONE);
                mAddressView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onInvite(SFDemandDetailData demand) {
                if (LoginUtils.checkLogin(getActivity(), true)) {
                    Intent intent = new Intent(getActivity(), TravelInviteActivity.class);
                    // The receiving activity must read the demand under the key
                    // "SFDemandDetailData".
                    intent.putExtra("SFDemandDetailData", demand);
                    startActivity(intent);
                }
            }

            @Override
            public void onProfileClick() {

            }

            @Override
            public void onLocate() {
                busMapController.relocate();
            }

            @Override
            public void onSubmit() {
                if (LoginUtils.checkLogin(getActivity(), true))
                    openTravelComplete();
            }
        });

        // First locate; the result arrives in onLocationPicked, which loads nearby results for the
        // current tab.
        busMapController.relocate();

        // Turns off the compass and buildings and blocks rotation and tilt, so the map stays flat
        // and cannot be turned.
        mapView.getMap().setCompassEnable(false);
        mapView.getMap().setBuildingsEnabled(false);
        mapView.getMap().getUiSettings().setRotateGesturesEnabled(false);
        mapView.getMap().getUiSettings().setOverlookingGesturesEnabled(false);

        // Restores the saved tab, where -1 means nothing stored. A saved 0 does nothing here,
        // because selectTab skips the tab that is already current.
        int tabSaveIndex = CacheManager.getInstance(getActivity()).getInt(PreferenceKeys.MainKeys.xxbTabCurrentIndex, Integer.valueOf(-1));

        if (tabSaveIndex != -1) {
            selectTab(tabSaveIndex);
        }
    }

    /**
     * Creates both list presenters with this fragment as their view, then the city presenter, and
     * only then calls initView, whose callbacks depend on them.
     */
    void initPresenters() {
        shiftPresenter = new ShiftPresenter(this);
        shiftPresenter.attachView(this);

        cityPresenter = new CityPresenter(getActivity());

        demandPresenter = new DemandPresenter(this);
        demandPresenter.attachView(this);

        // Routes clicks on the two tabs, the user-centre icon and the driver-join button to
        // onClick.
        ViewClickUtil.setViewsClickListener(this, tvTabDriver, tvTabPassenger, ivUserCenter, tvSubmit);
        initView();

        // The unpaid-ticket count is loaded only for logged-in users and ends up in showStatus.
        if (LoginUtils.isLogin(getActivity())) {
            shiftPresenter.loadUnpaidTickets();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.sf_fragment_index;
    }

    @Override
    public void bindViews(View view) {
        // Views must be bound before initPresenters, since initView reads the bound fields
        // immediately.
        ButterKnife.bind(this, view);
        initPresenters();
        initReceiver();
    }

    /**
     * Toggles picking mode, meaning the my-location layer together with the centre pin and loading
     * overlay.
     */
    void setPickingLocation(boolean isPickingLocation) {
        busMapController.setMyLocationEnabled(isPickingLocation);
        ivCurLocation.setVisibility(isPickingLocation ? View.VISIBLE : View.GONE);
        lvLoading.setVisibility(isPickingLocation ? View.VISIBLE : View.GONE);
        ivCurLocation.setVisibility(isPickingLocation ? View.VISIBLE : View.GONE);
    }

    /**
     * Plans only when both ends are set; waypoints may be empty, giving a zero-length array.
     */
    void planRouteFromAddresses() {
        SFLocationData startData = mAddressView.getStartLocationData();
        SFLocationData endData = mAddressView.getEndLocationData();

        if (startData == null || endData == null)
            return;

        List<SFLocationData> points = mAddressView.getPoints();
        busMapController.planRoute(startData, endData, points.toArray(new SFLocationData[points.size()]));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; the returned location is null-checked only in the
        // start case.
        if (resultCode == Activity.RESULT_OK) {
            final SFLocationData location = data.getParcelableExtra("location");

            // With an end already set, the route is re-planned at once. Otherwise, after 500 ms,
            // the map moves to the new start and a nearby search runs there.
            if (requestCode == REQUEST_START_ADDR) {
                mAddressView.setStartAddr(location);
                if (location != null) {
                    if (mAddressView.getEndLocationData() != null)
                        planRouteFromAddresses();
                    else
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // 移动地图到新的出发地
                                busMapController.setAutoLocate(false);
                                busMapController.moveToLocation(location.getLatLng());

                                ivLoading.setVisibility(View.VISIBLE);
                                lvLoading.setVisibility(View.VISIBLE);
                                ivCurLocation.setVisibility(View.VISIBLE);

                                // Starts the animation directly and replaces any held reference;
                                // the presenter's show or hide callback stops it later.
                                loadingAnimation = (AnimationDrawable) ivLoading.getBackground();
                                loadingAnimation.start();

                                if (isDriverTab())
                                    demandPresenter.loadNearbyDemands(
                                            mAddressView.getTime(),
                                            location.getLatLng(),
                                            busMapController.getSearchRadius());
                                else
                                    shiftPresenter.loadNearbyShifts(
                                            mAddressView.getTime(),
                                            location.getLatLng(),
                                            busMapController.getSearchRadius());
                            }
                        }, 500);
                }
            } else if (requestCode == REQUEST_END_ADDR) {
                // No route is planned here, unlike the start and waypoint cases.
                mAddressView.setEndAddr(location);
            } else if (requestCode == REQUEST_POINT) {
                // The chosen waypoint is added and the whole route is planned again, start to end
                // through all points.
                mAddressView.setPoint(location);
                planRouteFromAddresses();
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_tabPassenger:
                selectTab(0);
                break;
            case R.id.tv_tabDriver:
                selectTab(1);
                break;
            case R.id.iv_userCenter:
                if (LoginUtils.checkLogin(getContext(), true)) {
                    // The passenger tab opens the passenger user centre. On the driver tab it
                    // opens only when the cached isDriver value is 1, and otherwise the tap does
                    // nothing.
                    if (currentTab == 0) {
                        startActivity(new Intent(getContext(), SFUserPassengerActivity.class));
                    } else {
                        int role = CacheManager.getInstance(getActivity()).getInt(PreferenceKeys.ChatKeys.isDriver, Integer.valueOf(-1)).intValue();
                        if (role == 1) {
                            startActivity(new Intent(getContext(), SFUserActivity.class));
                        }
                    }
                }
                break;
            case R.id.tv_submit:
                // Fills driverJoinHitchUrl with the cached login phone and hands it to any app
                // that handles an ACTION_VIEW intent.
                Uri uri = Uri.parse(String.format(ApiUrls.driverJoinHitchUrl, CacheManager.getInstance(getActivity()).getString(PreferenceKeys.LoginKeys.loginPhone)));
                startActivity(new Intent(Intent.ACTION_VIEW).setData(uri));
                break;
        }
    }

    /**
     * Ignores a tap on the current tab; switchTab itself always reloads.
     */
    public void selectTab(int index) {
        if (currentTab == index) return;
        switchTab(index);
    }

    /**
     * Refreshes the unpaid count, marks the tab, shows the loading dialog and stores the index.
     * Each branch then either closes the dialog or relocates, where a presenter callback later
     * closes it.
     */
    public void switchTab(int index) {
        if (LoginUtils.isLogin(getActivity())) shiftPresenter.loadUnpaidTickets();

        currentTab = index;
        showLoading("正在加载...");

        CacheManager.getInstance(getActivity()).put(PreferenceKeys.MainKeys.xxbTabCurrentIndex, currentTab);

        if (currentTab == 0) {
            tvTabPassenger.setTextColor(getActivity().getResources().getColor(R.color.color_yellow));
            tvTabDriver.setTextColor(getActivity().getResources().getColor(R.color.gray_text_color));
            tvTabPassenger.setBackgroundResource(R.drawable.sf_draw_yellow_line);
            tvTabDriver.setBackgroundColor(getResources().getColor(R.color.transparent));

            mDriverFlowView.setVisibility(View.GONE);
            mClientFlowView.setVisibility(View.VISIBLE);

            mAddressView.setTabMode(false);

            rvGuideView.setVisibility(View.GONE);
            rvContent.setVisibility(View.VISIBLE);
            busMapController.relocate();

        } else {
            tvTabDriver.setTextColor(getActivity().getResources().getColor(R.color.color_yellow));
            tvTabPassenger.setTextColor(getActivity().getResources().getColor(R.color.gray_text_color));
            tvTabDriver.setBackgroundResource(R.drawable.sf_draw_yellow_line);
            tvTabPassenger.setBackgroundColor(getResources().getColor(R.color.transparent));

            // The role is requested only while roleValid is unknown and the user is logged in. A
            // logged-out user has no roleValid and goes to the else branch, which shows the driver
            // layout.
            if (roleValid == null && LoginUtils.isLogin(getActivity())) {
                // The presenter is built with a null view and used only for this role check with a
                // callback.
                MainPresenter p = new MainPresenter(null);
                p.checkRoleValid(new PhoneNumberCallback() {
                    @Override
                    public void onResult(Object... args) {
                        // A missing or unexpected result only closes the dialog, so the tab header
                        // shows the driver tab while the content stays as before.
                        if (args[0] == null || !(args[0] instanceof SFRoleValid)) {
                            dismissLoading();
                            return;
                        }

                        roleValid = (SFRoleValid) args[0];

                        // Caches isDriver, which onClick checks before opening the driver user
                        // centre.
                        CacheManager.getInstance(getActivity()).put(PreferenceKeys.ChatKeys.isDriver, roleValid.getIsDriver());

                        // isDriver 0 shows the driver-join guide instead of the map content; no
                        // relocation is started.
                        if (roleValid != null && roleValid.getIsDriver() == 0) {
                            rvGuideView.setVisibility(View.VISIBLE);
                            rvContent.setVisibility(View.GONE);

                            dismissLoading();

                        } else {

                            dismissLoading();

                            showDriverLayout();

                            // Caches the driver info and asks for the supplement status; the reply
                            // reaches showSupplement and may open the supplement dialog.
                            SFRoleValid.DriverInfoBean driverData = roleValid.getDriverInfo();

                            // 保存当前司机的信息
                            CacheManager.getInstance(getActivity()).put(PreferenceKeys.ChatKeys.driverData, driverData);

                            // 发起司机角色资料检测
                            demandPresenter.loadSupplement(driverData.getDriverId() + "");

                            busMapController.relocate();
                        }
                    }
                });
            } else {
                // Uses the cached role without a new request, with the same outcome as the
                // callback's two branches.
                if (roleValid != null && roleValid.getIsDriver() == 0) {
                    rvGuideView.setVisibility(View.VISIBLE);
                    rvContent.setVisibility(View.GONE);
                    dismissLoading();

                } else {
                    showDriverLayout();
                    busMapController.relocate();
                }
            }
        }
    }

    /**
     * Switches the flow view and address panel to driver mode and shows the map content instead of
     * the join guide.
     */
    void showDriverLayout() {
        mDriverFlowView.setVisibility(View.VISIBLE);
        mClientFlowView.setVisibility(View.GONE);

        mAddressView.setTabMode(true);

        rvGuideView.setVisibility(View.GONE);
        rvContent.setVisibility(View.VISIBLE);
    }

    //Receiver
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("action_sf_index_refresh_unpay_tickets".equals(action) && LoginUtils.isLogin(context)) {
                shiftPresenter.loadUnpaidTickets();
            }
        }
    };

    /**
     * Registered on the host activity in bindViews; onDestroy unregisters it, so the two calls
     * stay paired once per view.
     */
    void initReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_sf_index_refresh_unpay_tickets");
        getActivity().registerReceiver(receiver, filter);
    }

    /**
     * The map controller is released and the receiver unregistered before the superclass teardown.
     */
    @Override
    public void onDestroy() {
        busMapController.destroy();
        getActivity().unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Pause and resume are forwarded so the map view follows the fragment lifecycle.
     */
    @Override
    public void onPause() {
        busMapController.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        busMapController.resume();
        super.onResume();
    }

    /**
     * Shows the dialog only when isSupplement is 1 and businessApplyStatus is -1 or 2; any other
     * combination does nothing.
     */
    public void showSupplementDialog() {
        if (supplementData == null)
            return;
        if (supplementData.getDatas().getIsSupplement() == 1
                && (supplementData.getDatas().getBusinessApplyStatus() == -1
                || supplementData.getDatas().getBusinessApplyStatus() == 2)) {

            NormalDialog dialog = new NormalDialog(getActivity(), "温馨提示",
                    "您的车主信息需要完善，\n请进入即时补充完善必要的资料。",
                    new UpdateCallback() {
                        @Override
                        public void onUpdate(Object... params) {
                            // Step 0 becomes 1; otherwise commitType 2 moves one step ahead. For
                            // example, step 2 with commitType 2 gives 3, and step 2 with
                            // commitType 1 stays 2.
                            int stepNo = supplementData.getDatas().getStep();
                            if (stepNo == 0) stepNo = 1;
                            else {
                                if (supplementData.getDatas().getCommitType() == 2)
                                    stepNo += 1;
                            }

                            String no = stepNo + "";
                            String url = String.format(ApiUrls.driverJoinStepUrl,
                                    no,
                                    roleValid.getDriverInfo().getDriverId());

                            // Status 2 replaces the step URL with driverJoinDetailUrl, filled with
                            // the cached userId.
                            if (supplementData.getDatas().getBusinessApplyStatus() == 2) {
                                String phone = CacheManager.getInstance(getActivity()).getString(PreferenceKeys.LoginKeys.userId);

                                url = String.format(ApiUrls.driverJoinDetailUrl, phone);
                            }

                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");

                            Uri content_url = Uri.parse(url);

                            intent.setData(content_url);
                            startActivity(intent);

                            // Cleared after navigating, so a later showSupplementDialog returns
                            // early until new data arrives.
                            supplementData = null;
                        }
                    });

            // The button labels are set on the constructed dialog before it is shown.
            Button btnCancel = (Button) dialog.findViewById(R.id.btn_cancel);
            btnCancel.setText("再等等");

            Button btnConfirm = (Button) dialog.findViewById(R.id.btn_confirm);
            btnConfirm.setText("立即完善");

            dialog.show();
        }
    }

    /**
     * Anchors the picker at the bottom of the driver index layout; the chosen date goes into
     * AddressView and is used by later searches and the complete screens.
     */
    public void showDatePicker() {
        final ChangeDatePopwindow datePopup = new ChangeDatePopwindow(getActivity());
        datePopup.showAtLocation(rvDriverIndex, Gravity.BOTTOM, 0, 0);
        datePopup.setOnDateSelectedListener(new ChangeDatePopwindow.DateSelectListener() {
            @Override
            public void onDateSelected(String date) {
                datePopup.dismiss();
                mAddressView.setTime(date);
            }
        });
    }

    /**
     * Passes the time with the start and end under "time", "start" and "end"; openTravelComplete
     * uses different keys for the same data.
     */
    void openShiftComplete() {
        Intent i = new Intent(getActivity(), ShiftCompleteActivity.class);
        i.putExtra("time", mAddressView.getTime());
        i.putExtra("start", mAddressView.getStartLocationData());
        i.putExtra("end", mAddressView.getEndLocationData());
        startActivity(i);
    }

    void openTravelComplete() {
        Intent i = new Intent(getActivity(), TravelCompleteActivity.class);
        i.putExtra("time", mAddressView.getTime());
        i.putExtra("start_location", mAddressView.getStartLocationData());
        i.putExtra("end_location", mAddressView.getEndLocationData());
        // Waypoints are added only when present and are passed as Serializable, so the list
        // AddressView returns must implement it or the cast fails.
        if (!mAddressView.getPoints().isEmpty())
            i.putExtra("points_location", (Serializable) mAddressView.getPoints());
        startActivity(i);
    }

    /**
     * The unpaid-ticket count from the presenter goes to the address panel.
     */
    @Override
    public void showStatus(int unPayCount) {
        mAddressView.setUnPayCount(unPayCount);
    }

    /**
     * Stops the spinner, draws the shift markers and closes the loading dialog that switchTab
     * opened.
     */
    @Override
    public void showNearShifts(List<SFNearShiftData> datas) {
        ivLoading.setVisibility(View.GONE);
        lvLoading.setVisibility(View.GONE);
        ivCurLocation.setVisibility(View.GONE);
        if (loadingAnimation != null) {
            loadingAnimation.stop();
            loadingAnimation = null;
        }
        busMapController.showTicketMarkers(datas);
        dismissLoading();
    }

    /**
     * Fills the shift panel and builds the info window from the same shift, then leaves picking
     * mode so the map stays on the marker.
     */
    @Override
    public void showShiftDetail(SFShiftDetailData shift, LatLng marker) {
        mShiftView.showShift(shift);

        View popView = View.inflate(getActivity(), R.layout.sf_pop_layout_shift, null);

        ((TextView) popView.findViewById(R.id.tv_name)).setText(shift.getDriverInfo().getUserNick());
        ((TextView) popView.findViewById(R.id.tv_brand)).setText(shift.getDriverInfo().getCarSubBrand());

        ((TextView) popView.findViewById(R.id.tv_time)).setText(DateTextUtils.formatDayAndTime(shift.getOrder().getJieSongTime()));

        ((TextView) popView.findViewById(R.id.tv_start)).setText(shift.getShift().getStartName());
        ((TextView) popView.findViewById(R.id.tv_end)).setText(shift.getShift().getEndName());

        // Joins the names of transit entries with pointType 3 and then removes the first
        // separator. For example, A and B give "、A、B", which becomes "A、B"; with no such entries
        // the row is hidden.
        if (shift.getTransitList() != null && !shift.getTransitList().isEmpty()) {
            String points = "";
            for (SFShiftDetailData.TransitListBean transBean : shift.getTransitList()) {
                if (transBean.getPointType() == 3) {
                    points += "、" + transBean.getName();
                }
            }

            if (TextUtils.isEmpty(points))
                popView.findViewById(R.id.tv_wayPoints).setVisibility(View.GONE);
            else {
                popView.findViewById(R.id.tv_wayPoints).setVisibility(View.VISIBLE);
                ((TextView) popView.findViewById(R.id.tv_wayPoints)).setText("途经：" + points.replaceFirst("、", ""));
            }
        } else {
            popView.findViewById(R.id.tv_wayPoints).setVisibility(View.GONE);
        }

        // Tapping the info window closes it and returns from the shift panel to the address panel.
        popView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                busMapController.hideInfoWindow();
                mShiftView.setVisibility(View.GONE);
                mAddressView.setVisibility(View.VISIBLE);
            }
        });
        busMapController.showInfoWindow(popView, marker);
        setPickingLocation(false);
        mShiftView.setVisibility(View.VISIBLE);
        mAddressView.setVisibility(View.GONE);

    }

    @Override
    public void showNearDemands(List<SFNearDemandData> datas) {
        ivLoading.setVisibility(View.GONE);
        lvLoading.setVisibility(View.GONE);
        ivCurLocation.setVisibility(View.GONE);
        if (loadingAnimation != null) {
            loadingAnimation.stop();
            loadingAnimation = null;
        }
        busMapController.showDemandMarkers(datas);
        dismissLoading();
    }

    /**
     * Works like showShiftDetail for a passenger demand, with no waypoint row.
     */
    @Override
    public void showDemandDetail(SFDemandDetailData demand, LatLng marker) {
        mClientDemandView.setClientDetail(demand);

        View popView = View.inflate(getActivity(), R.layout.sf_pop_layout, null);
        ((TextView) popView.findViewById(R.id.tv_name)).setText(demand.getUserInfo().getUserNick());
        ((TextView) popView.findViewById(R.id.tv_time)).setText(DateTextUtils.formatDayAndTime(demand.getDemand().getJieSongTime()));
        ((TextView) popView.findViewById(R.id.tv_start)).setText(demand.getDemand().getShangChe());
        ((TextView) popView.findViewById(R.id.tv_end)).setText(demand.getDemand().getXiaChe());

        popView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                busMapController.hideInfoWindow();
                mClientDemandView.setVisibility(View.GONE);
                mAddressView.setVisibility(View.VISIBLE);
            }
        });
        busMapController.showInfoWindow(popView, marker);
        setPickingLocation(false);
        mClientDemandView.setVisibility(View.VISIBLE);
        mAddressView.setVisibility(View.GONE);
    }

    /**
     * Same steps as hideLoading, called through the second presenter interface.
     */
    @Override
    public void hideLoading2() {
        ivLoading.setVisibility(View.GONE);
        lvLoading.setVisibility(View.GONE);
        ivCurLocation.setVisibility(View.GONE);
        if (loadingAnimation != null) {
            loadingAnimation.stop();
            loadingAnimation = null;
        }
        dismissLoading();
    }

    /**
     * Instead of showing a spinner, hands the current start location to the map controller's
     * notifyLocationPicked.
     */
    @Override
    public void showLoading() {
        busMapController.notifyLocationPicked(mAddressView.getStartLocationData());
    }

    /**
     * Stores the data before showing the dialog, because the confirm action reads the stored
     * field.
     */
    @Override
    public void showSupplement(SFSupplementData supplementData) {
        this.supplementData = supplementData;
        showSupplementDialog();
    }

    /**
     * Hides the centre pin and loading overlay, releases the animation and closes the loading
     * dialog.
     */
    @Override
    public void hideLoading() {
        ivLoading.setVisibility(View.GONE);
        lvLoading.setVisibility(View.GONE);
        ivCurLocation.setVisibility(View.GONE);
        if (loadingAnimation != null) {
            loadingAnimation.stop();
            loadingAnimation = null;
        }
        dismissLoading();
    }
}
