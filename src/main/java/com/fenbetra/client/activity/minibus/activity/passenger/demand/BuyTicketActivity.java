/*
 * Shows one minibus shift so a passenger can pick a boarding and an alighting stop and buy a
 * ticket between them. The shift comes from the static shiftDetail field, set through
 * setShiftDetail before launch, or is fetched by shift id with request type 2, whose reply
 * onSuccess stores before calling initData. initData fills the driver and car views, builds one
 * row per transit point through fillRoutePoints and draws the route on the map. Row clicks set
 * boardPoint and alightPoint through selectBoardPoint and selectAlightPoint, and each selection
 * reprices through refreshPriceDisplay. submitTicketOrder posts request type 1, and its reply
 * opens the payment screen and closes this one.
 */
package com.fenbetra.client.activity.minibus.activity.passenger.demand;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.util.ArrayUtils;
import app.util.CacheManager;
import app.util.ViewClickUtil;
import app.http.HttpResponse;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.util.Util;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.chat.ChatLauncher;
import com.fenbetra.client.activity.login.RegAndLog;
import com.fenbetra.client.activity.minibus.activity.data.driver.SFLocationData;
import com.fenbetra.client.activity.minibus.activity.data.driver.SFShiftDetailData;
import com.fenbetra.client.activity.minibus.activity.data.passenger.BuyTicketResultData;
import com.fenbetra.client.activity.minibus.activity.index.presenter.BindMobilePresenter;
import com.fenbetra.client.activity.minibus.activity.login.collection.SFCollectionTicketNoticeActivity;
import com.fenbetra.client.activity.minibus.activity.passenger.PayDetailActivity;
import com.fenbetra.client.activity.minibus.activity.widget.FlowLayout;
import com.fenbetra.client.activity.minibus.utils.BusMapController;
import com.fenbetra.client.activity.minibus.utils.DateTextUtils;
import com.fenbetra.client.activity.minibus.utils.DensityUtils;
import com.fenbetra.client.activity.minibus.utils.MoneyFormatUtils;
import com.fenbetra.client.activity.minibus.utils.RxBus;
import com.fenbetra.client.base.api.ApiUrls;
import com.fenbetra.client.base.api.BroadcastActions;
import com.fenbetra.client.base.api.PreferenceKeys;
import com.fenbetra.client.base.list.TrackedSimpleActivity;
import com.fenbetra.client.bean.data.UserData;
import com.fenbetra.client.base.listener.callback.PhoneNumberCallback;
import com.fenbetra.client.view.CircleImageView;
import com.fenbetra.client.wxapi.TravelShareHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuyTicketActivity extends TrackedSimpleActivity {
    @BindView(R.id.mapView)
    TextureMapView mapView;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.ll_travel_path)
    LinearLayout llTravelPath;
    @BindView(R.id.tv_carNo)
    TextView tvCarNo;
    @BindView(R.id.tv_carColor)
    TextView tvCarColor;
    @BindView(R.id.tv_carBrand)
    TextView tvCarBrand;
    @BindView(R.id.fl_siji_impression)
    FlowLayout flSijiImpression;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_im)
    ImageView ivIm;
    @BindView(R.id.iv_phone)
    ImageView ivPhone;
    @BindView(R.id.rv_info)
    RelativeLayout rvInfo;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.ll_sel_seat_num)
    LinearLayout llSelSeatNum;
    @BindView(R.id.cb_agree)
    CheckBox cbAgree;
    @BindView(R.id.tv_rule)
    TextView tvRule;
    @BindView(R.id.tv_selectPrice)
    TextView tvSelectPrice;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.ll_demand_bottom)
    LinearLayout llDemandBottom;
    @BindView(R.id.lv_remark)
    LinearLayout lvRemark;
    @BindView(R.id.lv_remarkParent)
    LinearLayout lvRemarkParent;
    @BindView(R.id.tv_siji_content)
    TextView tvSijiContent;
    @BindView(R.id.ll_route_detail)
    LinearLayout llRouteDetail;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_share)
    TextView tvShare;

    /**
     * Owns the map overlays; initViews creates it, and onPause, onResume and onDestroy pass the
     * lifecycle on to it.
     */
    BusMapController routeMapHelper;

    /**
     * Pixel size of an unselected stop marker, set from 5dp in initViews and applied by
     * applyPointStyle.
     */
    private int smallIconSize = 0;
    /**
     * Pixel size of a selected boarding or alighting marker, set from 15dp in initViews.
     */
    private int largeIconSize = 0;
    /**
     * The chosen boarding stop; null until a row selects it and again after its delete button is
     * pressed.
     */
    private SFShiftDetailData.TransitListBean boardPoint;
    private SFShiftDetailData.TransitListBean alightPoint;

    /**
     * Row view of the chosen boarding stop, kept so the delete handler can restore its unselected
     * style.
     */
    private View boardView;
    private View alightView;

    // 当前展示的车次详情
    public static SFShiftDetailData shiftDetail;

    /**
     * Must be called before launching without a "shiftId" extra, because onCreate then goes
     * straight to initData, which reads this field.
     */
    public static void setShiftDetail(SFShiftDetailData shiftDetail){
        BuyTicketActivity.shiftDetail = shiftDetail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sf_activity_buy_demand);
        ButterKnife.bind(this);
        setBackTitle("购票详情");
        initViews();
        // With a shift id the detail is fetched first, and initData runs later from onSuccess type
        // 2.
        if(getIntent().hasExtra("shiftId")){
            loadShiftDetail();
        }else{
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // Map teardown comes first. The static shift is then cleared so a later launch cannot
            // show stale data. Any exception is swallowed, and super.onDestroy sits in finally so
            // the lifecycle always completes.
            routeMapHelper.destroy();
            shiftDetail = null;
            if(Util.isOnMainThread()){
                com.bumptech.glide.Glide.with(this).pauseRequests();
            }
        } catch (Exception e) {
        } finally {
            super.onDestroy();
        }
    }

    // 根据车次id请求车次详情
    void loadShiftDetail() {
        Map<String, Object> param = new HashMap<>();
        param.put("shiftId", getIntent().getStringExtra("shiftId"));
        // Type 2 routes the reply to the shift branch of onSuccess.
        request(2, ApiUrls.passengerShiftDetailUrl, param, SFShiftDetailData.class, true, "detail");
    }

    // 初始化控件样式、信息、监听事件等
    void initViews(){
        // Routes clicks on these views to onClick below.
        ViewClickUtil.setViewsClickListener(this,ivIm,ivPhone,tvRule,tvSubmit,ivArrow,rvInfo,tvShare);
        smallIconSize = DensityUtils.dp2px(this, 5.0F);
        largeIconSize = DensityUtils.dp2px(this, 15.0F);

        routeMapHelper = new BusMapController(this, mapView);
        routeMapHelper.setRouteAnimate(false);

        BaiduMap baiduMap = mapView.getMap();
        // Clearing these listeners leaves stop selection to the list rows alone, not to map
        // gestures or marker taps.
        baiduMap.setOnMapStatusChangeListener(null);
        baiduMap.setOnMarkerClickListener(null);

        // 禁用指南针
        mapView.getMap().setCompassEnable(false);
        // 关闭3D建筑物
        mapView.getMap().setBuildingsEnabled(false);
        // 设置地图的旋转手势是否生效，true：可以旋转 false：禁止旋转
        mapView.getMap().getUiSettings().setRotateGesturesEnabled(false);
        // 设置地图的俯视手势是否生效，true：可以俯视 false：禁止俯视
        mapView.getMap().getUiSettings().setOverlookingGesturesEnabled(false);
    }

    // 根据车次详情的点来展示详情信息列表
    void fillRoutePoints() {
        // Cleared first so a repeated call does not append a second copy of the rows.
        llRouteDetail.removeAllViews();
        final List<SFShiftDetailData.TransitListBean> pointList = shiftDetail.getTransitList();
        if(pointList!=null && !pointList.isEmpty()){
            // Running total of point prices in list order. Each point stores the fare from the
            // first stop up to itself, and any fare is a difference of two totals. Example: prices
            // 0, 5, 8 give totals 0, 5, 13, so boarding at the second stop and alighting at the
            // third costs 13 - 5 = 8.
            double price=0.0;
            for (final SFShiftDetailData.TransitListBean point : pointList) {
                price = price + point.getPrice();
                point.setStartToPointPrice(price);

                final View view = View.inflate(this, R.layout.sf_activity_buy_demand_item, null);
                // Every row starts in the unselected style for its point type.
                applyPointStyle(view, point.getPointType());

                // Without an estimated time the view is made INVISIBLE rather than GONE, so it
                // keeps its space and the rows stay aligned.
                if(TextUtils.isEmpty(point.getEstimateArrivalTime())){
                    view.findViewById(R.id.tv_arrivedTime).setVisibility(View.INVISIBLE);
                }else{
                    view.findViewById(R.id.tv_arrivedTime).setVisibility(View.VISIBLE);
                    ((TextView)view.findViewById(R.id.tv_arrivedTime)).setText(point.getEstimateArrivalTime().substring(11,16)+" ");
                }

                ((TextView) view.findViewById(R.id.tv_buy_demand_name)).setText(point.getName());
                // A price of zero or less shows no amount.
                if(point.getPrice()>0.0){
                    ((TextView) view.findViewById(R.id.tv_price)).setText(point.getPrice()+"元");
                }else{
                    ((TextView) view.findViewById(R.id.tv_price)).setText("");
                }
                // The delete button is shown only on a selected row. Points are matched by id, and
                // the boarding point is checked first, so one press clears one selection and
                // restores that row's style.
                view.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (boardPoint != null && boardPoint.getPointId()==point.getPointId()) {
                            applyPointStyle(boardView, boardPoint.getPointType());
                            boardPoint = null;
                        } else
                        if (alightPoint != null && alightPoint.getPointId()==point.getPointId()) {
                            applyPointStyle(alightView, alightPoint.getPointType());
                            alightPoint = null;
                        }
                    }
                });
                view.findViewById(R.id.lv_content).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type 1 is used as the shift's start and can only become the boarding
                        // point; type 2 is the end and can only become the alighting point. Other
                        // points fill whichever role is still open.
                        if(point.getPointType()==1){
                            selectBoardPoint(view,point);
                        }else if(point.getPointType()==2){
                            selectAlightPoint(view,point);
                        }else{
                            // With no boarding point yet, any intermediate stop becomes the
                            // boarding point.
                            if(boardPoint==null){
                                selectBoardPoint(view,point);
                            }else{
                                // 点击先前已选择的站点无效
                                if(boardPoint.getPointId() == point.getPointId()){
                                    return;
                                }

                                // 当前点击的站点不能在已选的起点的前面
                                if (boardPoint.getStartToPointPrice() > point.getStartToPointPrice()){
                                    return;
                                }

                                // 已经选择了下车点
                                if (alightPoint != null && alightPoint.getStartToPointPrice() > point.getStartToPointPrice()){
                                    return;
                                }

                                // 已经选择了下车点
                                if(alightPoint!=null){
                                    return;
                                }
                                selectAlightPoint(view,point);
                            }
                        }
                    }
                });
                llRouteDetail.addView(view);
            }
        }

        // 自动选取起点站
        llRouteDetail.postDelayed(new Runnable() {
            @Override
            public void run() {
                llRouteDetail.getChildAt(0).findViewById(R.id.lv_content).performClick();
            }
        },150L);

        // 自动选取终点站
        llRouteDetail.postDelayed(new Runnable() {
            @Override
            public void run() {
                llRouteDetail.getChildAt(llRouteDetail.getChildCount() - 1).findViewById(R.id.lv_content).performClick();
            }
        },300L);
    }

    // 设置展示的需要支付的金额
    void refreshPriceDisplay() {
        // Fare is the difference of the two cumulative totals. If it is zero or below, for example
        // when every point price is 0, the shift's flat passenger price is used.
        if(boardPoint!=null && alightPoint!=null){
            double money = MoneyFormatUtils.subtract(alightPoint.getStartToPointPrice(),boardPoint.getStartToPointPrice());
            if(money<=0.0){
                money=shiftDetail.getShift().getPricePassenger();
            }
            // The separate price label stays hidden in both branches, so the fare appears only in
            // the submit button text.
            tvSelectPrice.setVisibility(View.INVISIBLE);
            tvSelectPrice.setText(Html.fromHtml("<big><big>" + money + "</big></big>元"));
            tvSubmit.setText("票价" + money + "元，确认购票");
        }else{
            tvSelectPrice.setVisibility(View.INVISIBLE);
            tvSubmit.setText("确认购票");
        }
    }

    // 提交车票信息
    @SuppressWarnings("unchecked")
    void submitTicketOrder() {
        // Checks run in this order: boarding point, alighting point, then the agreement checkbox.
        // Each failure shows a toast and sends nothing.
        if(boardPoint==null){
            showToast("请选择上车点");
            return;
        }

        if(alightPoint==null){
            showToast("请选择下车点");
            return;
        }

        if (!cbAgree.isChecked()) {
            showToast("请同意顺风车搭乘协议");
            return;
        }
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("buyType",1);
            params.put("cityId",3);

            // 从本地缓存中获取用户身份，未登录时跳转登录界面
            Object object = CacheManager.get(this).getAsObject(PreferenceKeys.LoginKeys.userData);
            if (object == null) {
                Intent intent = new Intent(getActivity(), RegAndLog.class);
                intent.putExtra(RegAndLog.KEY_FOR_RESULT, true);
                this.startActivityForResult(intent, 100);
                return;
            }
            UserData userData = (UserData) object;
            String name = userData.getNick();
            // The passenger name falls back to the mobile number when ArrayUtils reports the nick
            // empty.
            if(ArrayUtils.isEmpty(new String[]{name})){
                params.put("ccrName", userData.getMobile());
            }else{
                params.put("ccrName", userData.getNick());
            }
            params.put("ccrPhone", userData.getMobile());
            params.put("customerId", userData.getId());

            // Shift start and end ids come from the point types. The loop keeps the last type-1
            // and last type-2 point it meets.
            SFShiftDetailData.TransitListBean startPoint=null,endPoint=null;
            for (SFShiftDetailData.TransitListBean point : shiftDetail.getTransitList()) {
                if(point.getPointType()==1){
                    startPoint=point;
                }else if(point.getPointType()==2){
                    endPoint=point;
                }
            }

            // 车次对应起始站点信息
            params.put("startPointId", startPoint.getPointId());
            params.put("endPointId", endPoint.getPointId());

            // 订票人的上下车点
            params.put("getonPointId", boardPoint.getPointId());
            params.put("getoffPointId", alightPoint.getPointId());

            params.put("orderId",shiftDetail.getOrder().getId());
            params.put("shiftId", shiftDetail.getShift().getShiftId());
            params.put("shiftName", shiftDetail.getShift().getStartName() + "-" + shiftDetail.getShift().getEndName());
            // Uses the same fare rule as refreshPriceDisplay, so the price sent matches the price
            // shown on the button.
            double price = MoneyFormatUtils.subtract(alightPoint.getStartToPointPrice(),boardPoint.getStartToPointPrice());
            // 上下车点之间的票价不大于0时使用车次的乘客单价
            params.put("ticketPrice", price<=0?shiftDetail.getShift().getPricePassenger():price);
            String arriveTime = boardPoint.getEstimateArrivalTime();
            // The ticket time is the boarding stop's estimated arrival, or the shift time when
            // that is empty.
            params.put("ticketTime", TextUtils.isEmpty(arriveTime)?shiftDetail.getOrder().getJieSongTime():arriveTime);
            // Type 1 routes the reply to the purchase branch of onSuccess.
            request(1, ApiUrls.ticketBuyUrl, params, BuyTicketResultData.class, true);
        } catch (Exception e) {
            // Any exception while building the request, such as an unexpected cache object type,
            // ends in a network-error toast instead of a crash.
            showToast("网络异常");
            e.printStackTrace();
        }
    }

    // 加载数据填充到页面控件上
    void initData() {
        // Glide is only started on the main thread, and the application context is used for it.
        // The default head picture serves as both placeholder and error image.
        if(Util.isOnMainThread()){
            com.bumptech.glide.Glide.with(getApplicationContext()).load(shiftDetail.getDriverInfo().getUserHeadPicUrl()).centerCrop().placeholder(R.drawable.sf_default_headpic).error(R.drawable.sf_default_headpic).into(ivHead);
        }
        tvName.setText(shiftDetail.getDriverInfo().getUserNick());
        tvCarNo.setText(shiftDetail.getDriverInfo().getCarNo());
        tvCarColor.setText(shiftDetail.getDriverInfo().getCarColor());
        tvCarBrand.setText(shiftDetail.getDriverInfo().getCarSubBrand());
        tvTime.setText(DateTextUtils.formatDepartureTime(shiftDetail.getOrder().getJieSongTime()));

        // Rows are built here so that the point totals exist before any selection or pricing.
        fillRoutePoints();

        if(TextUtils.isEmpty(shiftDetail.getShift().getRemark())){
            lvRemark.setVisibility(View.GONE);
        }else{
            lvRemark.setVisibility(View.VISIBLE);
            tvSijiContent.setText(shiftDetail.getShift().getRemark());
        }

        if(TextUtils.isEmpty(shiftDetail.getTagNames())) {
            flSijiImpression.setVisibility(View.GONE);
        }else{
            flSijiImpression.setVisibility(View.VISIBLE);
            // Tags arrive as one comma-separated string. Each tag becomes an unchecked, gray,
            // read-only-looking checkbox in the flow layout.
            String[] remark = shiftDetail.getTagNames().split(",");
            for (int i = 0; i < remark.length; i++) {
                View remarkView = View.inflate(this, R.layout.sf_activity_travel_remark_item, null);
                CheckBox checkBox = (CheckBox) remarkView.findViewById(R.id.cb_impression);
                checkBox.setChecked(false);
                checkBox.setBackgroundResource(R.drawable.sf_draw_gary_bg);
                checkBox.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                checkBox.setText(remark[i]);
                checkBox.setPadding(10, 10, 10, 10);
                flSijiImpression.addView(remarkView);
            }
        }

        // 备注和标签为空时隐藏备注区域
        if(ArrayUtils.isEmpty(new String[]{shiftDetail.getShift().getRemark(),shiftDetail.getTagNames()})){
            lvRemarkParent.setVisibility(View.GONE);
        }

        // 按站点类型整理起点、终点和途经点
        SFLocationData startPoint=null,endPoint=null;
        List<SFLocationData> passPoint=new ArrayList<>();
        for (SFShiftDetailData.TransitListBean t : shiftDetail.getTransitList()) {
            if(t.getPointType()==1){
                startPoint=new SFLocationData();
                startPoint.setName(t.getName());
                startPoint.setAddress(t.getPointStr());
                startPoint.setLatLng(new LatLng(t.getLat(),t.getLng()));
            }else if(t.getPointType()==2){
                endPoint=new SFLocationData();
                endPoint.setName(t.getName());
                endPoint.setAddress(t.getPointStr());
                endPoint.setLatLng(new LatLng(t.getLat(),t.getLng()));
            }else{
                SFLocationData waypoint = new SFLocationData();
                waypoint.setName(t.getName());
                waypoint.setAddress(t.getPointStr());
                waypoint.setLatLng(new LatLng(t.getLat(),t.getLng()));
                passPoint.add(waypoint);
            }
        }

        // 设置中间线路也规划出来
        routeMapHelper.planRoute(startPoint,endPoint , passPoint.toArray(new SFLocationData[passPoint.size()]));
    }

    // 选择上车点 按钮样式和底边线样式变化
    void selectBoardPoint(View view, SFShiftDetailData.TransitListBean point) {
        // An existing boarding point is never replaced here. It must first be cleared by the row's
        // delete button, which is why the auto-click cannot overwrite a user's choice.
        if (boardPoint != null)
            return;

        boardPoint = point;
        boardView = view;

        // 只有起点和终点两个站点时不显示删除按钮
        boolean onlyTwoPoints = shiftDetail.getTransitList().size()==2;
        View boardStatus = boardView.findViewById(R.id.tv_buy_demand_status);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) boardStatus.getLayoutParams();
        boardStatus.setBackgroundResource(R.drawable.sf_shift_start);
        // Grows the marker from the small to the large size; applyPointStyle shrinks it back.
        params.height = params.width = largeIconSize;
        boardStatus.setLayoutParams(params);
        if (!onlyTwoPoints) {
            boardView.findViewById(R.id.tv_delete).setVisibility(View.VISIBLE);
            boardView.setBackgroundColor(ContextCompat.getColor(this, R.color.color_yellow_light));
        }
        refreshPriceDisplay();
    }

    // 设置经过路径样式
    void applyPointStyle(View view, int type) {
        // 修改点的样式    删除按钮 和 背景色的变色用来标识选择的点
        view.findViewById(R.id.tv_delete).setVisibility(View.GONE);
        view.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        View status = view.findViewById(R.id.tv_buy_demand_status);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) status.getLayoutParams();
        if(type == 1){
            status.setBackgroundResource(R.drawable.sf_draw_green_round);
        }else if(type == 2){
            status.setBackgroundResource(R.drawable.sf_draw_yellow_round);
        }else{
            status.setBackgroundResource(R.drawable.sf_draw_gray_dark_round);
        }
        params.height = params.width = smallIconSize;
        status.setLayoutParams(params);
    }

    // 选择下车点 按钮样式和底边时样式变化
    void selectAlightPoint(View view, SFShiftDetailData.TransitListBean point) {
        // Same guard as selectBoardPoint: the alighting point must be deleted before it can
        // change.
        if (alightPoint != null)
            return;

        alightPoint = point;
        alightView = view;

        // 只有起点和终点两个站点时不显示删除按钮
        boolean onlyTwoPoints = shiftDetail.getTransitList().size()==2;
        View alightStatus = alightView.findViewById(R.id.tv_buy_demand_status);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) alightStatus.getLayoutParams();
        alightStatus.setBackgroundResource(R.drawable.sf_shift_end);
        params.height = params.width = largeIconSize;
        alightStatus.setLayoutParams(params);
        if (!onlyTwoPoints) {
            alightView.findViewById(R.id.tv_delete).setVisibility(View.VISIBLE);
            alightView.setBackgroundColor(ContextCompat.getColor(this, R.color.color_yellow_light));
        }
        refreshPriceDisplay();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_rule:
                startActivity(new Intent(getActivity(), SFCollectionTicketNoticeActivity.class));
                break;
            case R.id.tv_submit:
                submitTicketOrder();
                break;
            // The arrow and the info header both toggle the route panel. Collapsing hides the
            // route, remarks and bottom bar, and turns the arrow from 0 to 180 degrees; expanding
            // reverses both.
            case R.id.iv_arrow: case R.id.rv_info:
                if (llTravelPath.getVisibility() == View.VISIBLE) {
                    line.setVisibility(View.GONE);
                    llTravelPath.setVisibility(View.GONE);
                    lvRemarkParent.setVisibility(View.GONE);
                    llDemandBottom.setVisibility(View.GONE);
                    ObjectAnimator orghide = ObjectAnimator.ofFloat(ivArrow, "rotation", 0f, 180f);
                    orghide.setDuration(500);
                    orghide.start();
                } else {
                    line.setVisibility(View.VISIBLE);
                    llTravelPath.setVisibility(View.VISIBLE);
                    llDemandBottom.setVisibility(View.VISIBLE);

                    // On expand the remark section is re-checked, not simply shown, so an empty
                    // remark area stays hidden.
                    if(ArrayUtils.isEmpty(new String[]{shiftDetail.getShift().getRemark(),shiftDetail.getTagNames()})) {
                        lvRemarkParent.setVisibility(View.GONE);
                    }else{
                        lvRemarkParent.setVisibility(View.VISIBLE);
                    }

                    ObjectAnimator orgshow = ObjectAnimator.ofFloat(ivArrow, "rotation", 180f, 0f);
                    orgshow.setDuration(500);
                    orgshow.start();
                }
                break;
            case R.id.iv_im:
                // 跳转到车主和乘客的聊天界面
                if(shiftDetail!=null){
                    // The driver's user id is turned into a string to open the chat.
                    ChatLauncher.openChatByUserName(this, shiftDetail.getDriverInfo().getUserId() + "", shiftDetail.getDriverInfo().getUserNick());
                }
                break;
            case R.id.iv_phone:
                // A non-null mobile on the driver record is required, but the number dialed is
                // fetched again from BindMobilePresenter.
                if(shiftDetail!=null && shiftDetail.getDriverInfo()!=null && shiftDetail.getDriverInfo().getUserMobile()!=null){
                    // 获取车主号码，号码有效时拨打
                    BindMobilePresenter.loadBindMobile(this, shiftDetail.getDriverInfo().getUserId() + "", new PhoneNumberCallback() {
                        @Override
                        public void onResult(Object... args) {
                            // The first callback argument is turned into a string. Only an
                            // 11-character value is dialed; anything else shows a failure toast.
                            String phoneArg = args[0] + "";
                            if(!ArrayUtils.isEmpty(new String[]{phoneArg}) && phoneArg.length() == 11){
                                callPhone(phoneArg);
                            }else{
                                showToast("获取号码失败!");
                            }
                        }
                    });
                }
                break;
            case R.id.tv_share:
                TravelShareHelper.shareShiftDetail(this,shiftDetail);
                break;
        }
    }

    @Override
    public void onPause() {
        // The map pauses before the activity pauses and resumes before it resumes.
        routeMapHelper.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        routeMapHelper.resume();
        super.onResume();
    }

    /**
     * 数据返回处理
     */
    @Override
    public void onSuccess(int type, HttpResponse response) {
        super.onSuccess(type, response);
        // Type 1 is the purchase reply. The chosen points are still set here because the request
        // is only sent after both were checked in submitTicketOrder.
        if(type == 1){
            showToast(response.getMessage());
            BuyTicketResultData buyResult = (BuyTicketResultData) response.getData();
            Intent intent = new Intent(this, PayDetailActivity.class);
            String arriveTime = boardPoint.getEstimateArrivalTime();
            intent.putExtra("time", TextUtils.isEmpty(arriveTime)?shiftDetail.getOrder().getJieSongTime():arriveTime);
            intent.putExtra("start", boardPoint);
            intent.putExtra("end", alightPoint);
            intent.putExtra("ticketId", buyResult.getTicketId());
            double price = MoneyFormatUtils.subtract(alightPoint.getStartToPointPrice(),boardPoint.getStartToPointPrice());
            // The amount is passed as a string, using the same fallback fare as the submit
            // request.
            intent.putExtra("money", "" + (price<=0?shiftDetail.getShift().getPricePassenger():price));
            intent.putExtra("driver", shiftDetail.getDriverInfo());
            startActivity(intent);
            // These events and the broadcast let other screens refresh their lists; finish then
            // removes this screen so the payment screen replaces it.
            RxBus.getInstance().post(BroadcastActions.waitingOrderFinish,true);
            RxBus.getInstance().post(BroadcastActions.tripListRefresh,true);
            // 购票成功后通知刷新未支付列表
            sendBroadcast(new Intent("action_sf_index_refresh_unpay_tickets"));
            finish();
        }else if(type==2){
            // Type 2 is the shift-detail reply from loadShiftDetail. It fills the static field
            // that initData and the other methods read.
            shiftDetail= (SFShiftDetailData) response.getData();
            initData();
        }
    }
}
