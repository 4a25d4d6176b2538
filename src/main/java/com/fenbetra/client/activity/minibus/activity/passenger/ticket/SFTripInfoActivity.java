/*
 * Shows the details of one passenger ticket and lets the passenger refund it, call or chat with
 * the driver, follow the route and collect the driver. onCreate reads the intent extras, and
 * initViews fires the detail request (code 1). Every server answer comes back through onSuccess,
 * which dispatches on the request code. Only after the detail arrives does onSuccess fill the
 * views, set up the Baidu map and ask for the route-follow (3) and driver-collect (5) states, so
 * tripDetail is null until then. The map part plans a driving route from the boarding point
 * through the pass-by points to the drop-off point and draws it with TripRouteOverlay.
 */
package com.fenbetra.client.activity.minibus.activity.passenger.ticket;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.base.ToolbarActivity;
import app.http.HttpResponse;
import app.util.ArrayUtils;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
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
import com.bumptech.glide.Glide;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.chat.ChatLauncher;
import com.fenbetra.client.activity.minibus.activity.data.IsCollectData;
import com.fenbetra.client.activity.minibus.activity.data.IsSijiCollectData;
import com.fenbetra.client.activity.minibus.activity.data.SFStatistics;
import com.fenbetra.client.activity.minibus.activity.data.TripDetailValues;
import com.fenbetra.client.activity.minibus.activity.data.passenger.CollectShiftData;
import com.fenbetra.client.activity.minibus.activity.index.presenter.BindMobilePresenter;
import com.fenbetra.client.activity.minibus.activity.login.collection.SFCollectionTicketNoticeActivity;
import com.fenbetra.client.activity.minibus.activity.passenger.adapter.TicketInfoAdapter;
import com.fenbetra.client.activity.minibus.activity.widget.DialogHelper;
import com.fenbetra.client.activity.minibus.utils.mapmarker.MarkerIconProvider;
import com.fenbetra.client.base.api.ApiUrls;
import com.fenbetra.client.base.listener.callback.PhoneNumberCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 行程详情界面
 */

public class SFTripInfoActivity extends ToolbarActivity implements View.OnClickListener {

    /**
     * Ticket passed in the "tickets" extra; its ticket id keys both the detail request and the
     * refund request.
     */
    private SFStatistics.NewestTicketBean newestTicket;
    /**
     * Set by answer 1 and null before it, so click handlers that can fire earlier check it, while
     * methods that read it unchecked are reached only after it is set.
     */
    private TripDetailValues tripDetail;

    private TextView priceView, remarkView, driverNameView, carNumberView, orderCountView, carColorView,
            carModelView, imView, callView, startTimeView, ticketStateView, helpView, refundView,
            insertTimeView, carStyleView, line1View, line2View, remarkLine;
    private ImageView pullDownView, headPicView;
    private LinearLayout infoLayout, remarkLayout;
    /**
     * Set to 1 when the pull-down arrow expands the info section and to 2 when it collapses it; 0
     * before the first tap.
     */
    private int pullDownState = 0;
    /**
     * The default is overwritten in onCreate by the "state" extra, which is null when the extra is
     * absent, hence the null check in initViews.
     */
    private String ticketState = "2";
    /**
     * Last answer to request 3; its isCollect value "0" or "1" decides collectState.
     */
    private IsCollectData routeCollectData;
    private IsSijiCollectData driverCollectData;
    /**
     * Shared by answers 4 and 6, so it holds whichever collect answer arrived last.
     */
    private CollectShiftData shiftData;
    /**
     * As onClick and onSuccess use them, ticketCollectButton (cb_ticcket_collection) shows and
     * triggers the driver collection, and driverCollectButton (tv_siji_collection_state) shows and
     * triggers the route follow.
     */
    private ImageButton ticketCollectButton, driverCollectButton;
    /**
     * State of the route follow button. Response 3 sets 1 (route not followed) or 2 (followed).
     * onClick sends the follow request only on 1, so 0 means no click does anything yet.
     */
    private int collectState = 0;
    /**
     * State of the driver collect button. Response 5 sets 3 (driver not collected) or 4
     * (collected). onClick sends the collect request only on 3.
     */
    private int driverCollectState = 0;

    /**
     * Binds the layout views, starts the detail request and routes taps on all seven clickable
     * views to onClick.
     */
    private void initViews() {
        priceView = (TextView) findViewById(R.id.tv_car_ticket_money);
        remarkLayout = (LinearLayout) findViewById(R.id.ll_bk);
        remarkLine = (TextView) findViewById(R.id.line);
        remarkView = (TextView) findViewById(R.id.tv_bk);
        infoLayout = (LinearLayout) findViewById(R.id.ll_info);
        line1View = (TextView) findViewById(R.id.line1);
        line2View = (TextView) findViewById(R.id.line2);
        mapView = (TextureMapView) findViewById(R.id.sfc_mapview);
        driverNameView = (TextView) findViewById(R.id.tv_siji_name);
        carNumberView = (TextView) findViewById(R.id.tv_car_number);
        orderCountView = (TextView) findViewById(R.id.tv_number);
        carColorView = (TextView) findViewById(R.id.tv_car_color);
        carModelView = (TextView) findViewById(R.id.tv_car_model);
        ticketCollectButton = (ImageButton) findViewById(R.id.cb_ticcket_collection);
        imView = (TextView) findViewById(R.id.tv_im);
        callView = (TextView) findViewById(R.id.tv_call);
        startTimeView = (TextView) findViewById(R.id.tv_start_time);
        ticketStateView = (TextView) findViewById(R.id.tv_ticket_state);
        helpView = (TextView) findViewById(R.id.tv_ticket_help);
        refundView = (TextView) findViewById(R.id.tv_back_money);
        insertTimeView = (TextView) findViewById(R.id.tv_ticket_time);
        carStyleView = (TextView) findViewById(R.id.tv_car_style);
        pullDownView = (ImageView) findViewById(R.id.iv_pull_down);
        headPicView = (ImageView) findViewById(R.id.iv_image);
        tripListView = (ListView) findViewById(R.id.lv_trip);
        driverCollectButton = (ImageButton) findViewById(R.id.tv_siji_collection_state);

        // A ticket opened with state "1" starts with no refund link, but bindTicketData shows it
        // again when statusMove is "0".
        if (ticketState != null && ticketState.equals("1")) {
            refundView.setVisibility(View.GONE);
        }
        requestTripDetail();
        imView.setOnClickListener(this);
        refundView.setOnClickListener(this);
        pullDownView.setOnClickListener(this);
        callView.setOnClickListener(this);
        driverCollectButton.setOnClickListener(this);
        ticketCollectButton.setOnClickListener(this);
        helpView.setOnClickListener(this);
    }
    /**
     * Copies the loaded detail into the views; called only from onSuccess for request 1, so
     * tripDetail is set here. Optional fields are hidden or given a default rather than shown
     * blank.
     */
    private void bindTicketData() {
        priceView.setText(tripDetail.getDetail().getTicketPrice());
        driverNameView.setText(tripDetail.getDriverCarInfo().getUserNick());
        carNumberView.setText(tripDetail.getDriverCarInfo().getCarNo());
        // An empty completed count shows as "0单"; otherwise the count gets the 单 suffix, e.g. "12"
        // becomes "12单".
        if (tripDetail.getDriverCarInfo().getCompletedCount().equals("")) {
            orderCountView.setText("0单");
        } else {
            orderCountView.setText(tripDetail.getDriverCarInfo().getCompletedCount() + "单");
        }
        carColorView.setText(tripDetail.getDriverCarInfo().getCarColor());
        carModelView.setText(tripDetail.getDriverCarInfo().getCarSubBrand());
        // A null or empty remark hides both the remark row and its divider line; otherwise the
        // text is prefixed with 备注:.
        if (tripDetail.getOrder().getDes() == null || tripDetail.getOrder().getDes().equals("")) {
            remarkLayout.setVisibility(View.GONE);
            remarkLine.setVisibility(View.GONE);
        } else {
            remarkView.setText("备注:" + tripDetail.getOrder().getDes());
        }
        insertTimeView.setText(tripDetail.getDetail().getInsertTime());
        // statusMove picks the state label: "0" is unused and shows the refund link, "1" used and
        // "4" expired both hide the chat link; any other value leaves the label and links as the
        // layout set them.
        if (tripDetail.getDetail().getStatusMove() != null && !tripDetail.getDetail().getStatusMove().equals("")) {
            if (tripDetail.getDetail().getStatusMove().equals("0")) {
                ticketStateView.setText("未使用");
                refundView.setVisibility(View.VISIBLE);
            } else if (tripDetail.getDetail().getStatusMove().equals("1")) {
                ticketStateView.setText("已使用");
                imView.setVisibility(View.GONE);
            } else if (tripDetail.getDetail().getStatusMove().equals("4")) {
                ticketStateView.setText("已过期");
                imView.setVisibility(View.GONE);
            }
        }
        // Without a head picture URL the bundled default picture is shown; otherwise Glide loads
        // the URL into the view.
        if (TextUtils.isEmpty(tripDetail.getDriverCarInfo().getUserHeadPicUrl())) {
            headPicView.setImageResource(R.drawable.sf_default_headpic);
        } else {
            Glide.with(this).load(tripDetail.getDriverCarInfo().getUserHeadPicUrl())
                    .into(headPicView);
        }
        if (tripDetail.getDetail().getTicketTime() != null) {
            startTimeView.setText(tripDetail.getDetail().getTicketTime());
        }
        // isMotorway "1" labels the trip as taking the expressway, "0" clears the label, and other
        // values leave it unchanged.
        if (tripDetail.getShift().getIsMotorway() != null && !tripDetail.getShift().getIsMotorway().equals("")) {
            if (tripDetail.getShift().getIsMotorway().equals("0")) {
                carStyleView.setText("");
            } else if (tripDetail.getShift().getIsMotorway().equals("1")) {
                carStyleView.setText("走高速");
            }
        }
        // A non-empty transit list gets an adapter, which also receives the boarding point name
        // when the detail has one; with no transit points the list and its divider are hidden.
        if (tripDetail.getTransitList() != null && tripDetail.getTransitList().size() > 0) {
            if (tripDetail.getDetail().getUp() != null) {
                transitAdapter = new TicketInfoAdapter(this, tripDetail.getTransitList(),
                        tripDetail.getDetail().getUp().getName());
            } else {
                transitAdapter = new TicketInfoAdapter(this, tripDetail.getTransitList());
            }
            tripListView.setAdapter(transitAdapter);
        } else {
            tripListView.setVisibility(View.GONE);
            line2View.setVisibility(View.GONE);
        }
    }
    TicketInfoAdapter transitAdapter;
    ListView tripListView;
    /**
     * Sends the driver's user id as request 6 through requestQuietly. onClick calls it only when
     * driverCollectState is 3, which answer 5 sets after the detail loaded, so tripDetail is
     * non-null here.
     */
    void collectDriver() {
        Map<String, Object> params = new HashMap<>();
        params.put("driverId", tripDetail.getDriverCarInfo().getUserId());
        requestQuietly(6, ApiUrls.addFavoriteUrl, params, CollectShiftData.class);
    }

    /**
     * Sends request 4 to follow this route. Points go out as "lng,lat", longitude first: lng 116.4
     * and lat 39.9 give "116.4,39.9", while the map code builds LatLng with latitude first.
     * Reached only when collectState is 1, which is set after the detail loaded.
     */
    void collectRoute() {
        Map<String, Object> params = new HashMap<>();
        params.put("startPoint", tripDetail.getDetail().getUp().getLng() + ","
                + tripDetail.getDetail().getUp().getLat());
        params.put("startName", tripDetail.getDetail().getUp().getName());
        params.put("endPoint", tripDetail.getDetail().getDown().getLng() + ","
                + tripDetail.getDetail().getDown().getLat());
        params.put("endName", tripDetail.getDetail().getDown().getName());
        requestQuietly(4, ApiUrls.addCollectShiftUrl, params, CollectShiftData.class);
    }

    /**
     * Asks for a refund of the ticket from the intent extra as request 2; its answer is only shown
     * as a toast, and the detail is not reloaded.
     */
    void requestRefund() {
        Map<String, Object> params = new HashMap<>();
        params.put("ticketId", newestTicket.getTicketId());
        request(2, ApiUrls.refundTicketUrl, params, TripDetailValues.class, true);
    }

    /**
     * Asks whether the driver is already collected. The answer sets driverCollectState to 3 or 4.
     */
    void requestSijiCollectState() {
        Map<String, Object> params = new HashMap<>();
        params.put("driverId", tripDetail.getDriverCarInfo().getUserId());
        request(5, ApiUrls.isCollectedUrl, params, IsSijiCollectData.class, true);
    }

    /**
     * Asks by the two point names alone whether this boarding-to-drop-off route is already
     * followed; answer 3 sets collectState to 1 or 2.
     */
    void requestRouteCollectState() {
        Map<String, Object> params = new HashMap<>();
        params.put("startName", tripDetail.getDetail().getUp().getName());
        params.put("endName", tripDetail.getDetail().getDown().getName());
        request(3, ApiUrls.isCollectShiftUrl, params, IsCollectData.class, true);
    }

    /**
     * Fetches the full ticket detail as request 1; everything else on the page waits on its answer
     * in onSuccess.
     */
    void requestTripDetail() {
        Map<String, Object> params = new HashMap<>();
        params.put("ticketId", newestTicket.getTicketId());
        request(1, ApiUrls.passengerTicketDetailUrl, params, TripDetailValues.class, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sf_activity_ticket_state);
        newestTicket = (SFStatistics.NewestTicketBean) this.getIntent().getSerializableExtra("tickets");
        ticketState = this.getIntent().getStringExtra("state");
        setBackTitle("行程详情");
        initViews();
    }

    @Override
    public void onDestroy() {
        // routeSearch is created only in initMap, after the detail loaded, so it is still null if
        // that answer never came.
        if (routeSearch != null) {
            routeSearch.destroy();
        }
        // The Baidu map view is released here, before super.onDestroy, as its lifecycle requires.
        mapView.onDestroy();
        super.onDestroy();
    }

    /**
     * Starts a driving route search whose result arrives later in
     * routeListener.onGetDrivingRouteResult. A null passNodes leaves out passBy, so the route goes
     * straight from start to end.
     */
    private void searchDrivingRoute(PlanNode startNode, List<PlanNode> passNodes, PlanNode endNode) {
        if (passNodes != null) {
            routeSearch.drivingSearch((new DrivingRoutePlanOption()).from(startNode).passBy(passNodes).to(endNode));
        } else {
            routeSearch.drivingSearch((new DrivingRoutePlanOption()).from(startNode).to(endNode));
        }
    }

    /**
     * Dispatches on the tapped view's id. The two collect buttons act only in their not-yet state
     * (3 for the driver, 1 for the route); in states 0, 2 or 4 a tap does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cb_ticcket_collection:
                if (driverCollectState == 3) {
                    collectDriver();
                }
                break;
            case R.id.iv_pull_down:
                // Toggles the info section together with both divider lines and the transit list;
                // expanding sets pullDownState to 1, collapsing to 2.
                if (infoLayout.getVisibility() == View.GONE) {
                    pullDownState = 1;
                    infoLayout.setVisibility(View.VISIBLE);
                    line2View.setVisibility(View.VISIBLE);
                    line1View.setVisibility(View.VISIBLE);
                    tripListView.setVisibility(View.VISIBLE);
                } else if (infoLayout.getVisibility() == View.VISIBLE) {
                    pullDownState = 2;
                    infoLayout.setVisibility(View.GONE);
                    line2View.setVisibility(View.GONE);
                    line1View.setVisibility(View.GONE);
                    tripListView.setVisibility(View.GONE);
                    break;
                }
                break;
            case R.id.tv_back_money:
                requestRefund();
                break;
            case R.id.tv_call:
                // The dialog opens only when the detail has a non-empty mobile number; the dialog
                // shows that number, while the dial goes to the number loaded through
                // BindMobilePresenter.
                if (tripDetail != null && tripDetail.getDriverCarInfo().getUserMobile() != null
                        && !tripDetail.getDriverCarInfo().getUserMobile().equals("")) {
                    DialogHelper helper=new DialogHelper(){
                        @Override
                        public void onPositiveClick() {
                            // Without CALL_PHONE, the positive button only asks for it with
                            // request code 100 and places no call on this tap; the user has to
                            // confirm again after granting.
                            if (ContextCompat.checkSelfPermission(SFTripInfoActivity.this,
                                    Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(SFTripInfoActivity.this,
                                        new String[]{Manifest.permission.CALL_PHONE},
                                        100);
                            } else if (tripDetail != null && tripDetail.getDriverCarInfo() != null) {
                                // Looks up the driver's bound number by driver id; the callback
                                // decides whether to dial.
                                BindMobilePresenter.loadBindMobile(SFTripInfoActivity.this,
                                        tripDetail.getDriverCarInfo().getDriverId() + "", new PhoneNumberCallback() {
                                            @Override
                                            public void onResult(Object... params) {
                                                // Only an 11-character number opens the dialer with
                                                // it filled in. A null first parameter becomes the
                                                // four-character text "null" through + "", so it
                                                // falls to the failure toast.
                                                String phone = params[0] + "";
                                                if (!ArrayUtils.isEmpty(new String[]{phone}) && phone.length() == 11) {
                                                    Intent intent = new Intent();
                                                    intent.setAction(Intent.ACTION_DIAL);
                                                    intent.setData(Uri.parse("tel:" + phone));
                                                    startActivity(intent);
                                                } else {
                                                    SFTripInfoActivity.this.showToast("获取号码失败!");
                                                }
                                            }
                                        });
                            }
                        }
                    };
                    helper.showTwoButtonDialog(this, getString(R.string.myfragment_txt_calltitle)
                            , tripDetail.getDriverCarInfo().getUserMobile()
                            , getString(R.string.myfragment_txt_calltitle), getString(R.string.app_cancel));
                }
                break;
            case R.id.tv_im:
                // Opens the chat keyed by the order id and titled "boarding name-drop-off name";
                // taps before the detail has loaded are ignored.
                if (tripDetail != null) {
                    ChatLauncher.openChatStub(getActivity(), tripDetail.getDetail().getOrderId() + "",
                            tripDetail.getDetail().getUp().getName() + "-" + tripDetail.getDetail().getDown().getName());
                }
                break;
            case R.id.tv_siji_collection_state:
                if (collectState == 1) {
                    collectRoute();
                }
                break;
            case R.id.tv_ticket_help:
                startActivity(new Intent(this, SFCollectionTicketNoticeActivity.class));
                break;
        }
    }

    /**
     * Modes read by the route listener and TripRouteOverlay to choose icons and what to clear. In
     * this class initMap sets routeMode, and it only ever sets ROUTE_MODE_START.
     */
    private static final int ROUTE_MODE_START = 1;
    private static final int ROUTE_MODE_END = 2;
    private static final int ROUTE_MODE_PASS = 3;
    private TextureMapView mapView;
    /**
     * Overlays from earlier route results; a new result in the matching mode clears the old one
     * before taking its place.
     */
    private MarkerIconProvider endOverlay = null;
    private MarkerIconProvider startOverlay = null;
    private MarkerIconProvider routeOverlay = null;
    private RoutePlanSearch routeSearch = null;
    /**
     * Markers removed whenever a new start-mode route is drawn; end mode removes only startMarker.
     */
    private Marker startMarker = null;
    private Marker endMarker = null;
    private Marker passMarker = null;
    private BaiduMap baiduMap;
    /**
     * Stays -1 until initMap sets it just before searching, so the result callback sees the mode
     * of the search in flight.
     */
    private int routeMode = -1;
    /**
     * Becomes true once a start-mode route has been drawn.
     */
    private boolean routeDrawn = false;
    /**
     * Icons decoded from drawables when the activity is constructed; passIcon uses the same
     * drawable as startIcon.
     */
    private BitmapDescriptor startIcon = BitmapDescriptorFactory.fromResource(R.drawable.sf_shift_start);
    private BitmapDescriptor endIcon = BitmapDescriptorFactory.fromResource(R.drawable.sf_shift_end);
    private BitmapDescriptor passIcon = BitmapDescriptorFactory.fromResource(R.drawable.sf_shift_start);


    /**
     * Waypoints that initMap appends to from the transit list before the route search.
     */
    List<PlanNode> passNodes = new ArrayList<>();
    /**
     * Only driving results are handled; the other callbacks stay empty because this class starts
     * only driving searches.
     */
    private OnGetRoutePlanResultListener routeListener = new OnGetRoutePlanResultListener() {
        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

        }

        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
            // A null result or any error code leaves the map without a route.
            if (drivingRouteResult != null &&drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
                if (drivingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                } else if (drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    // The new overlay also becomes the map's marker click listener.
                    SFTripInfoActivity.TripRouteOverlay overlay = new SFTripInfoActivity.TripRouteOverlay(baiduMap);
                    baiduMap.setOnMarkerClickListener(overlay);
                    // Only the first returned route line is drawn.
                    overlay.setData(drivingRouteResult.getRouteLines().get(0));

                    // In start mode all earlier markers and the previous start overlay are
                    // cleared, so only the new route is shown; end mode clears only the start
                    // marker and the previous end overlay.
                    if (ROUTE_MODE_START == routeMode) {
                        if (passMarker != null) {
                            passMarker.remove();
                        }
                        if (startMarker != null) {
                            startMarker.remove();
                        }
                        if (endMarker != null) {
                            endMarker.remove();
                        }
                        if (startOverlay != null) {
                            startOverlay.clearOverlays();
                        }
                        startOverlay = overlay;
                        routeDrawn = true;
                    } else if (ROUTE_MODE_END == routeMode) {
                        if (startMarker != null) {
                            startMarker.remove();
                        }
                        if (endOverlay != null) {
                            endOverlay.clearOverlays();
                        }
                        endOverlay = overlay;
                    }
                    // Drawn in either mode, after the old overlay has been cleared.
                    overlay.drawOverlays();
                }
            }
        }
    };
    /**
     * Called from onSuccess right after bindTicketData. Parses the boarding and drop-off
     * coordinates, centers the camera on boarding and starts the driving search.
     * Double.parseDouble throws NumberFormatException on an empty or non-numeric coordinate and
     * NullPointerException on null.
     */
    void initMap() {
        baiduMap = mapView.getMap();

        // The listener must be attached before drivingSearch, or the result would have nowhere to
        // go.
        routeSearch = RoutePlanSearch.newInstance();
        routeSearch.setOnGetRoutePlanResultListener(routeListener);

        mapView.showZoomControls(false);
        baiduMap.getUiSettings().setAllGesturesEnabled(true);
        // Location display in NORMAL mode with direction on and no custom marker (null).
        baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null));

        double startlatitude = Double.parseDouble(tripDetail.getDetail().getUp().getLat());
        double startlongitude = Double.parseDouble(tripDetail.getDetail().getUp().getLng());

        double endlatitude = Double.parseDouble(tripDetail.getDetail().getDown().getLat());
        double endlongitude = Double.parseDouble(tripDetail.getDetail().getDown().getLng());




        // Pass-by points of the trip (point type "3") become waypoints of the route search
        if (tripDetail.getTransitList() != null && tripDetail.getTransitList().size() > 0) {
            for (int i = 0; i < tripDetail.getTransitList().size(); i++) {
                // Matching points are added in transit-list order.
                if (tripDetail.getTransitList().get(i).getPointType().equals("3")) {
                    passNodes.add(PlanNode.withLocation(new LatLng(
                            Double.parseDouble(tripDetail.getTransitList().get(i).getLat()),
                            Double.parseDouble(tripDetail.getTransitList().get(i).getLng()))));
                }
            }
        }

        LatLng point = new LatLng(startlatitude, startlongitude);
        MapStatus.Builder builder = new MapStatus.Builder();

        // Zoom 18 gives a close view centered on the boarding point.
        builder.target(point).zoom(18.0f);
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        PlanNode startNode=PlanNode.withLocation(new LatLng(startlatitude, startlongitude));
        PlanNode endNode=PlanNode.withLocation(new LatLng(endlatitude, endlongitude));
        // The mode is set before the search so the callback and TripRouteOverlay treat the result
        // as the full start-to-end route.
        routeMode=ROUTE_MODE_START;
        if (passNodes.size()>0){
            searchDrivingRoute(startNode, passNodes, endNode);
        }else {
            searchDrivingRoute(startNode, null, endNode);
        }
    }

    @Override
    public void onSuccess(int requestCode, HttpResponse response) {
        super.onSuccess(requestCode, response);

        // The detail must be bound and the map set up before asking the two states, because those
        // answers enable clicks whose handlers read tripDetail.
        if (requestCode == 1) {
            tripDetail = (TripDetailValues) response.getData();
            bindTicketData();
            initMap();
            requestRouteCollectState();
            requestSijiCollectState();
        } else if (requestCode == 2) {
            showToast(response.getMessage());
        } else if (requestCode == 3) {
            // isCollect "0" marks the route as not followed (button unselected, collectState 1)
            // and "1" as followed (selected, 2); any other value leaves collectState at 0, so the
            // button stays inert.
            routeCollectData = (IsCollectData) response.getData();
            if (routeCollectData != null) {
                if (routeCollectData.getIsCollect().equals("0")) {
                    driverCollectButton.setSelected(false);
                    collectState = 1;
                } else if (routeCollectData.getIsCollect().equals("1")) {
                    driverCollectButton.setSelected(true);
                    collectState = 2;
                }
            }
        } else if (requestCode == 4) {
            // Success needs status 200, and the tip must contain 关注线路成功 before the route button is
            // selected and made unclickable; collectState stays 1, but the button no longer takes
            // taps.
            shiftData = (CollectShiftData) response.getData();
            if (shiftData.getStatus() == 200) {
                showToast(shiftData.getTip());
                if (shiftData.getTip().contains("关注线路成功")) {
                    driverCollectButton.setSelected(true);
                    driverCollectButton.setClickable(false);
                }
            }
        } else if (requestCode == 6) {
            // Same pattern for the driver: status 200 shows the tip, and only a tip containing
            // 收藏成功 selects the driver button and makes it unclickable.
            shiftData = (CollectShiftData) response.getData();
            if (shiftData.getStatus() == 200) {
                showToast(shiftData.getTip());
                if (shiftData.getTip().contains("收藏成功")) {
                    ticketCollectButton.setSelected(true);
                    ticketCollectButton.setClickable(false);
                }
            }
        } else if (requestCode == 5) {
            // isCollected "0" sets driverCollectState to 3 with the button unselected, "1" sets 4
            // with it selected; any other value leaves 0, so taps do nothing.
            driverCollectData = (IsSijiCollectData) response.getData();
            if (driverCollectData != null) {
                if (driverCollectData.getIsCollected().equals("0")) {
                    ticketCollectButton.setSelected(false);
                    driverCollectState = 3;
                } else if (driverCollectData.getIsCollected().equals("1")) {
                    ticketCollectButton.setSelected(true);
                    driverCollectState = 4;
                }
            }
        }
    }

    /**
     * Draws one driving route, taking its start and end icons from routeMode each time it asks. In
     * start mode the route gets startIcon and endIcon. In end mode the route's end gets startIcon
     * and its start gets null, and in pass mode the end gets passIcon; mode -1 gives null for
     * both.
     */
    private class TripRouteOverlay  extends MarkerIconProvider {

        public TripRouteOverlay(BaiduMap map) {
            super(map);
        }

        @Override
        public BitmapDescriptor getStartIcon() {
            if (ROUTE_MODE_START == routeMode) {
                return startIcon;
            } else  {
                return null;
            }
        }

        @Override
        public BitmapDescriptor getEndIcon() {
            if (ROUTE_MODE_START == routeMode) {
                return endIcon;
            } else if (ROUTE_MODE_END == routeMode) {
                return startIcon;
            } else if (ROUTE_MODE_PASS == routeMode) {
                return passIcon;
            } else {
                return null;
            }
        }
    }
}
