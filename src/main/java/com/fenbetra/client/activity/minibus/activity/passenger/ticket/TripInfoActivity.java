/*
 * Shows one passenger ticket: it reads the ticket id from the launching intent, fetches the ticket
 * detail, fills the driver, car, time, stop and price views, sets the status text and draws the
 * route between the boarding and alighting stops on a Baidu map. Every network call goes through
 * the inherited request with a numeric id (1 detail, 2 refund, 3 confirm boarding), and onSuccess
 * dispatches on that id. Refund and boarding confirmation are sent only from a confirmation
 * dialog. After either succeeds, tripListRefresh is posted on RxBus so the trip list reloads. The
 * map controller follows the activity's pause, resume and destroy.
 */
package com.fenbetra.client.activity.minibus.activity.passenger.ticket;

import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.util.ArrayUtils;
import app.util.ViewClickUtil;
import app.http.HttpResponse;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.chat.ChatLauncher;
import com.fenbetra.client.activity.minibus.activity.data.TripDetailValues;
import com.fenbetra.client.activity.minibus.activity.data.driver.SFLocationData;
import com.fenbetra.client.activity.minibus.activity.data.passenger.TicketDetailData;
import com.fenbetra.client.activity.minibus.activity.index.presenter.BindMobilePresenter;
import com.fenbetra.client.activity.minibus.activity.widget.NormalDialog;
import com.fenbetra.client.activity.minibus.activity.widget.UpdateCallback;
import com.fenbetra.client.activity.minibus.utils.BusMapController;
import com.fenbetra.client.activity.minibus.utils.DateTextUtils;
import com.fenbetra.client.activity.minibus.utils.RxBus;
import com.fenbetra.client.base.api.ApiUrls;
import com.fenbetra.client.base.api.BroadcastActions;
import com.fenbetra.client.base.list.TrackedSimpleActivity;
import com.fenbetra.client.base.listener.callback.PhoneNumberCallback;
import com.fenbetra.client.view.CircleImageView;

import java.util.HashMap;
import java.util.Map;

/**
 * 行程
 */
public class TripInfoActivity extends TrackedSimpleActivity {
    /**
     * Ticket id read from the intent extra "ticketId" in onCreate; it is the only parameter of all
     * three requests, so it must be set before any of them is sent.
     */
    String ticketId;

    /**
     * Request id 2; on success, onSuccess shows the server's message, closes this screen and asks
     * the trip list to reload.
     */
    void applyRefund() {
        Map<String, Object> params = new HashMap<>();
        params.put("ticketId", ticketId);
        request(2, ApiUrls.refundTicketUrl, params, TripDetailValues.class, true);
    }

    /**
     * Request id 3 with no response type, because onSuccess only needs to know it succeeded before
     * hiding both buttons and showing the boarded text.
     */
    void confirmBoarding() {
        Map<String, Object> params = new HashMap<>();
        params.put("ticketId", ticketId);
        request(3, ApiUrls.ticketConfirmGetonUrl, params, null, true);
    }

    /**
     * Request id 1; onSuccess stores the parsed TicketDetailData in ticketDetail and renders it
     * through initData.
     */
    void loadTicketDetail() {
        Map<String, Object> params = new HashMap<>();
        params.put("ticketId", ticketId);
        request(1, ApiUrls.ticketDetailUrl, params, TicketDetailData.class, true);
    }

    @BindView(R.id.mapView)
    TextureMapView mapView;

    BaiduMap baiduMap;// 此类是百度地图控制类，用来控制地图的状态以及图层的改变
    /**
     * Created in initMap, so onPause, onResume and onDestroy rely on initMap having run in
     * onCreate.
     */
    BusMapController mapRouteManager;

    /**
     * Reads mapView and the click targets, so it must run after ButterKnife.bind. It wires six
     * views to this activity's onClick and creates the route controller with route animation off.
     * It also clears the map's status-change and marker-click listeners and turns off compass,
     * buildings, rotate and overlook gestures, so the map stays a flat, unrotated preview.
     */
    void initMap() {
        baiduMap = mapView.getMap();

        ViewClickUtil.setViewsClickListener(this,
                tvIm,
                tvCall,
                tvCancel,
                tvSubmit,
                ivArrow,
                rvDriverInfo
        );

        mapRouteManager = new BusMapController(this, mapView);
        mapRouteManager.setRouteAnimate(false);
        baiduMap.setOnMapStatusChangeListener(null);
        baiduMap.setOnMarkerClickListener(null);
        //移除方向盘
        mapView.getMap().setCompassEnable(false);
        mapView.getMap().setBuildingsEnabled(false);
        mapView.getMap().getUiSettings().setRotateGesturesEnabled(false);
        mapView.getMap().getUiSettings().setOverlookingGesturesEnabled(false);
    }

    /**
     * 地图上画这条路线
     *
     * @param start
     * @param endLocation
     */
    void drawRoute(final SFLocationData start, final SFLocationData endLocation) {
        // Route planning is left to BusMapController; initData calls this only when both stops
        // were found in the transit list.
        mapRouteManager.planRoute(start, endLocation);
    }

    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_carNo)
    TextView tvCarNo;
    @BindView(R.id.tv_color)
    TextView tvColor;
    @BindView(R.id.tv_brand)
    TextView tvBrand;
    @BindView(R.id.tv_im)
    TextView tvIm;
    @BindView(R.id.tv_call)
    TextView tvCall;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_end)
    TextView tvEnd;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_desc)
    TextView tvDesc;


    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.rv_driverInfo)
    RelativeLayout rvDriverInfo;
    @BindView(R.id.lv_order)
    LinearLayout lvOrder;

    /**
     * Null until request 1 succeeds; onClick ignores every tap while it is null, and onDestroy
     * clears it again.
     */
    TicketDetailData ticketDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sf_activity_trip_info);
        ButterKnife.bind(this);
        // The caller supplies the title; TripListActivity passes the trip's status name.
        setBackTitle(getIntent().getStringExtra("title"));
        initMap();
        // Read after initMap but before loadTicketDetail, which sends it.
        ticketId = getIntent().getStringExtra("ticketId");
        loadTicketDetail();
    }

    @Override
    public void onSuccess(int id, HttpResponse httpResponse) {
        // The base class sees the response first; the id then selects which of the three requests
        // finished.
        super.onSuccess(id, httpResponse);
        if (id == 1) {
            ticketDetail = (TicketDetailData) httpResponse.getData();
            initData();
        } else if (id == 2) {
            showToast(httpResponse.getMessage());
            // The screen closes before the refresh event is posted; the list activity below it
            // receives the event and reloads.
            finish();
            //刷新
            RxBus.getInstance().post(BroadcastActions.tripListRefresh, true);
        } else if (id == 3) {
            //确认上车
            tvCancel.setVisibility(View.GONE);
            tvSubmit.setVisibility(View.GONE);
            tvDesc.setText("已上车");
            RxBus.getInstance().post(BroadcastActions.tripListRefresh, true);
        }
    }

    void initData() {
        // The head picture is loaded only on the main thread; the text fields below are filled
        // either way.
        if (Util.isOnMainThread()) {
            Glide.with(getApplicationContext())
                    .load(ticketDetail.getDriverCarInfo().getUserHeadPicUrl())
                    .centerCrop().placeholder(R.drawable.sf_default_headpic)
                    .error(R.drawable.sf_default_headpic)
                    .into(ivHead);
        }

        tvName.setText(ticketDetail.getDriverCarInfo().getUserNick());
        //男士
        int resourceId;
        // Sex code 1 picks the male icon, and any other value, such as 0 or an unknown code, shows
        // the female icon to the right of the name.
        if (ticketDetail.getDriverCarInfo().getUserSex() == 1) {
            resourceId = R.drawable.sf_icon_man;
        } else {
            resourceId = R.drawable.sf_icon_woman;
        }
        Drawable d = getResources().getDrawable(resourceId);
        tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, d, null);
        tvCarNo.setText(ticketDetail.getDriverCarInfo().getCarNo());
        tvColor.setText(ticketDetail.getDriverCarInfo().getCarColor());
        tvBrand.setText(ticketDetail.getDriverCarInfo().getCarSubBrand());
        tvTime.setText(DateTextUtils.formatDepartureTime(ticketDetail.getDetail().getGetonEstimateArrivalTime()));
        tvStart.setText(ticketDetail.getDetail().getGetonPointName());
        tvEnd.setText(ticketDetail.getDetail().getGetoffPointName());
        tvPrice.setText(Html.fromHtml("票价：￥<font color=red>" + ticketDetail.getDetail().getTicketPrice() + "</font>"));

        // Pay status 1 with move status 2 counts as boarded, so both action buttons are hidden.
        if (ticketDetail.getDetail().getStatusPay() == 1 && ticketDetail.getDetail().getStatusMove() == 2) {
            tvCancel.setVisibility(View.GONE);
            tvSubmit.setVisibility(View.GONE);
            tvDesc.setText("已上车");
        }
        // This chain is separate from the boarded check above. Pay 1 with move 4 shows expired,
        // otherwise pay 4 shows voided, otherwise pay 9 shows refunded. Any other combination,
        // such as pay 1 with move 1, leaves the cancel and confirm buttons visible.
        if (ticketDetail.getDetail().getStatusPay() == 1 && ticketDetail.getDetail().getStatusMove() == 4) {
            tvCancel.setVisibility(View.GONE);
            tvSubmit.setVisibility(View.GONE);
            tvDesc.setText("已过期");
        } else if (ticketDetail.getDetail().getStatusPay() == 4) {
            tvCancel.setVisibility(View.GONE);
            tvSubmit.setVisibility(View.GONE);
            tvDesc.setText("已作废");
        } else if (ticketDetail.getDetail().getStatusPay() == 9) {
            tvCancel.setVisibility(View.GONE);
            tvSubmit.setVisibility(View.GONE);
            tvDesc.setText("已退款");
        }

        // Scans the transit stops for the ticket's boarding and alighting point ids. Example: for
        // stops A, B and C with boarding B and alighting C, start becomes B and end becomes C,
        // while A matches neither. Because of the else-if, a stop matching both ids only sets
        // start, and then no route is drawn.
        SFLocationData start = null;
        SFLocationData endLocation = null;
        for (TicketDetailData.TransitListBean data : ticketDetail.getTransitList()) {
            if (data.getPointId().equals(ticketDetail.getDetail().getGetonPointId())) {
                start = new SFLocationData();
                start.setName(data.getName());
                start.setAddress(data.getPointStr());
                start.setLatLng(new LatLng(data.getLat(), data.getLng()));
            } else if (data.getPointId().equals(ticketDetail.getDetail().getGetoffPointId())) {
                endLocation = new SFLocationData();
                endLocation.setName(data.getName());
                endLocation.setAddress(data.getPointStr());
                endLocation.setLatLng(new LatLng(data.getLat(), data.getLng()));
            }
        }
        if (start != null && endLocation != null) {
            drawRoute(start, endLocation);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (ticketDetail == null) {
            return;
        }
        // Tapping the arrow or the whole driver row toggles the order details.
        switch (v.getId()) {
            case R.id.iv_arrow:
            case R.id.rv_driverInfo:
                // 展开详情
                if (lvOrder.getVisibility() == View.VISIBLE) {
                    lvOrder.setVisibility(View.GONE);
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(ivArrow, "rotation", 0, 180);
                    objectAnimator.setDuration(500);
                    objectAnimator.start();
                } else {
                    lvOrder.setVisibility(View.VISIBLE);
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(ivArrow, "rotation", 180, 0);
                    objectAnimator.setDuration(500);
                    objectAnimator.start();
                }
                break;
            case R.id.tv_im:
                if (ticketDetail != null) {
                    // The chat is keyed by the order id as a string, and its title is getShangChe
                    // and getXiaChe joined by a dash.
                    ChatLauncher.openChatStub(getActivity(), ticketDetail.getOrder().getId()+"", ticketDetail.getOrder().getShangChe() + "-" + ticketDetail.getOrder().getXiaChe());
                }
                break;
            case R.id.tv_call:
                if (ticketDetail != null && ticketDetail.getDriverCarInfo()!=null) {
                    // Fetches the number bound to the driver's user id, which the callback
                    // receives as its first argument.
                    BindMobilePresenter.loadBindMobile(this, ticketDetail.getDriverCarInfo().getUserId() + "", new PhoneNumberCallback() {
                        @Override
                        public void onResult(Object... args) {
                            // Converting args[0] to a string turns null into "null". Any result
                            // that is not exactly 11 characters, that one included, gets a toast
                            // instead of a call.
                            String phone = args[0] + "";
                            if (ArrayUtils.isEmpty(phone) || phone.length() != 11) {
                                showToast("获取号码失败!");
                                return;
                            }
                            callPhone(phone);
                        }
                    });
                }
                break;
            case R.id.tv_cancel:
                //申请退票
                new NormalDialog(getActivity(), "申请退票", "确定申请退票吗？", new UpdateCallback() {
                    @Override
                    public void onUpdate(Object... args) {
                        applyRefund();
                    }
                }).show();
                break;
            case R.id.tv_submit:
                //确认上车
                new NormalDialog(getActivity(), "确认上车", "确认上车后，平台才会将您的车费转到车主账户", new UpdateCallback() {
                    @Override
                    public void onUpdate(Object... args) {
                        confirmBoarding();
                    }
                }).show();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cleanup errors are dropped so that super.onDestroy in finally always runs.
        try {
            mapRouteManager.destroy();
            ticketDetail = null;
            if (Util.isOnMainThread()) {
                Glide.with(this).pauseRequests();
            }
        } catch (Exception e) {
        } finally {
            super.onDestroy();
        }
    }

    @Override
    public void onPause() {
        // The map controller is paused and resumed before the base class handles the lifecycle
        // event.
        mapRouteManager.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mapRouteManager.resume();
        super.onResume();
    }
}
