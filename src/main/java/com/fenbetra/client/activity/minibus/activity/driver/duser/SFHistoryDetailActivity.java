/*
 * Shows a finished order: its pickup and drop-off, the ticket price, one row per passenger ticket,
 * any via points, and the driving route on a Baidu map. onCreate sets up the map and the route
 * search, then requests the order named by the orderId extra. onSuccess keeps the response in
 * orderDetail, and showOrderDetail fills the views and then calls planRoute. planRoute starts a
 * driving search whose result comes back later through onGetDrivingRouteResult, which draws the
 * first route line. The map view is told about the activity's resume, pause and destroy.
 */
package com.fenbetra.client.activity.minibus.activity.driver.duser;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.http.HttpResponse;
import app.util.AppLog;

import com.baidu.mapapi.map.BaiduMap;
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
import com.fenbetra.client.activity.minibus.activity.data.driver.SFOrderDetailData;
import com.fenbetra.client.activity.minibus.utils.mapmarker.DefaultMarkerIconProvider;
import com.fenbetra.client.base.list.TrackedSimpleActivity;
import com.fenbetra.client.base.api.ApiUrls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 历史订单详情
 */

public class SFHistoryDetailActivity extends TrackedSimpleActivity implements OnGetRoutePlanResultListener {
    @BindView(R.id.bMapView)
    TextureMapView bMapView;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_end)
    TextView tvEnd;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_transit)
    TextView tvTransit;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.lv_tickets)
    LinearLayout lvTickets;
    /**
     * Taken from bMapView in initMap and cleared before each route is drawn.
     */
    BaiduMap baiduMap;
    /**
     * Created in initMap with this activity as its listener, so search results arrive in the
     * onGet... callbacks below.
     */
    RoutePlanSearch routePlanSearch;

    void initMap() {
        baiduMap = bMapView.getMap();
        bMapView.showZoomControls(false);
        bMapView.showZoomControls(false);
        bMapView.showScaleControl(false);

        routePlanSearch = RoutePlanSearch.newInstance();
        routePlanSearch.setOnGetRoutePlanResultListener(this);

        baiduMap.clear();
    }

    SFOrderDetailData orderDetail;

    void planRoute() {
        // Clears earlier overlays so that a second load does not stack routes on the map.
        baiduMap.clear();
        // All four start and end coordinates must be non-null and positive. Otherwise only a toast
        // is shown and no search runs.
        if (hasInvalidLocation(orderDetail.getShiftDetail().getStarTranMit().getLat(),
                orderDetail.getShiftDetail().getStarTranMit().getLng(),
                orderDetail.getShiftDetail().getDistTranMit().getLat(),
                orderDetail.getShiftDetail().getDistTranMit().getLng())) {
            showToast("地址位置无效，无法规划路线");
            return;
        }

        PlanNode stNode = PlanNode.withLocation(
                new LatLng(orderDetail.getShiftDetail().getStarTranMit().getLat(), orderDetail.getShiftDetail().getStarTranMit().getLng()));
        PlanNode enNode = PlanNode.withLocation(
                new LatLng(orderDetail.getShiftDetail().getDistTranMit().getLat(), orderDetail.getShiftDetail().getDistTranMit().getLng()));
        List<PlanNode> passNodeList = new ArrayList<>();
        // Only transit entries of point type 3 become pass-by nodes; entries of any other type are
        // skipped.
        for (SFOrderDetailData.TransitListBean transit : orderDetail.getTransitList()) {
            if (transit.getPointType() != 3) {
                continue;
            }
            passNodeList.add(PlanNode.withLocation(
                    new LatLng(transit.getLat(), transit.getLng())));
        }

        DrivingRoutePlanOption planOption = new DrivingRoutePlanOption();
        // The search favours the shortest travel time and routes through the pass-by nodes between
        // the start and end nodes.
        planOption.from(stNode).policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_TIME_FIRST)
                .passBy(passNodeList).to(enNode);
        routePlanSearch.drivingSearch(planOption);
    }

    void showOrderDetail() {
        SFOrderDetailData.OrderDetailBean.ZcOrderBean zcOrderBean = orderDetail.getOrderDetail().getZcOrder();
        tvStart.setText(zcOrderBean.getShangChe());
        tvEnd.setText(zcOrderBean.getXiaChe());
        // The price line and the ticket rows are filled only when there is at least one ticket,
        // and the price line shows the first ticket's price only.
        if (orderDetail.getOrderDetail().getMiniTicketOrderList() != null &&
                !orderDetail.getOrderDetail().getMiniTicketOrderList().isEmpty()) {
            double price = orderDetail.getOrderDetail().getMiniTicketOrderList().get(0).getTicket().getTicketPrice();
            tvPrice.setText(Html.fromHtml("票价：<font color=#fea805>" + price + "元</font>"));

            // Old rows are removed first so that a second load does not list passengers twice.
            lvTickets.removeAllViews();
            for (SFOrderDetailData.OrderDetailBean.MiniTicketOrderListBean ticket :
                    orderDetail.getOrderDetail().getMiniTicketOrderList()) {
                View view = View.inflate(getActivity(), R.layout.sf_status_item, null);
                // The head image is loaded only when the ticket has a user record. Otherwise the
                // row keeps whatever image its layout gives.
                if (ticket.getTicket().getUserRecord() != null) {
                    Glide.with(this)
                            .load(ticket.getTicket().getUserRecord().getHeadimgurl())
                            .centerCrop()
                            .placeholder(R.drawable.sf_default_headpic)
                            .error(R.drawable.sf_default_headpic)
                            .into((ImageView) view.findViewById(R.id.iv_head));
                }
                TextView tvName = (TextView) view.findViewById(R.id.tv_name);
                tvName.setText("" + ticket.getTicket().getCcrName());
                TextView tvPrice = (TextView) view.findViewById(R.id.tv_price);
                tvPrice.setText("" + ticket.getTicket().getTicketPrice() + "元");
                TextView tvStatus = (TextView) view.findViewById(R.id.tv_status);
                String status = "未上车";
                // statusMove 2 shows the boarded label; any other value shows the not-boarded
                // label.
                if (ticket.getTicket().getStatusMove() == 2) {
                    status = "已上车";
                }
                tvStatus.setText(status);
                lvTickets.addView(view);
            }
        }

        // Via points show only when the transit list has more than two entries. For four entries
        // of which two, A and B, have type 3, the loop builds ",A,B" and replaceFirst drops the
        // leading comma to give "A,B".
        if (orderDetail.getTransitList().size() > 2) {
            tvTransit.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            String transit = "";
            for (int i = 0; i < orderDetail.getTransitList().size(); i++) {
                SFOrderDetailData.TransitListBean transitBean = orderDetail.getTransitList().get(i);
                if (transitBean.getPointType() != 3) {
                    continue;
                }
                transit += "," + transitBean.getName();
            }
            transit = transit.replaceFirst(",", "");
            tvTransit.setText("途经点：" + transit);
        } else {
            tvTransit.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }

        // Route planning runs last, after the text views and ticket rows are filled.
        planRoute();
    }

    void loadOrderDetail() {
        Map<String, Object> params = new HashMap<>();
        // Falls back to order id 0 when the intent has no orderId extra.
        params.put("orderId", getIntent().getLongExtra("orderId", 0L));
        request(1, ApiUrls.ordDetailDriverUrl, params, SFOrderDetailData.class, true);
    }

    /**
     * Returns true at the first coordinate that is null, zero or negative. For example, (30.5,
     * 114.3, 0.0, 114.4) is invalid because of its third value.
     */
    boolean hasInvalidLocation(Double... location) {
        for (Double coordinate : location) {
            if (coordinate == null || coordinate <= 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onSuccess(int requestCode, HttpResponse response) {
        super.onSuccess(requestCode, response);
        // Code 1 is the code loadOrderDetail sends.
        if (requestCode == 1) {
            orderDetail = (SFOrderDetailData) response.getData();
            showOrderDetail();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sf_activity_history_detail);
        ButterKnife.bind(this);
        setBackTitle("历史订单详情");

        initMap();
        loadOrderDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        bMapView.onResume();
    }

    @Override
    protected void onPause() {
        // The map is paused and destroyed before the activity's own super calls, and resumed after
        // super.onResume.
        bMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        bMapView.onDestroy();
        super.onDestroy();
    }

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
        // A null result or any error code shows a network-error toast and draws nothing.
        if (drivingRouteResult == null || drivingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
            showToast("抱歉，网络异常");
            return;
        }

        if (drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
            try {
                DefaultMarkerIconProvider overlay;
                // Only the first route line is drawn. The overlay also handles marker clicks, and
                // the map is fitted to its markers.
                if (drivingRouteResult.getRouteLines().size() > 0) {
                    overlay = new DefaultMarkerIconProvider(baiduMap);
                    baiduMap.setOnMarkerClickListener(overlay);
                    overlay.setData(drivingRouteResult.getRouteLines().get(0));
                    overlay.drawOverlays();
                    overlay.fitBoundsToMarkers();
                } else {
                    AppLog.debug("route result", "结果数<0");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

    }
}
