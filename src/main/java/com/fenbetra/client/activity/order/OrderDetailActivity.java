/*
 * Shows one ride order and its current state, and runs the actions a passenger can take on it:
 * cancel, pay, appraise, share, call or view the driver, and choose a coupon. The order id comes
 * from the launching intent, or from initWithMapView when another screen hosts this object; the
 * host field then sends view lookups, services, launches and finish to that screen. resumeOrder
 * loads the order from the server and starts a repeating refresh timer, and pause stops both the
 * timer and the queued handler messages. dispatchStatus passes order's status through a chain of
 * StatusHandler objects that share one StatusContext, and the one matching the status lays out the
 * page. Every layout method reads the shared order field, so it must be set before any of them
 * runs.
 */
package com.fenbetra.client.activity.order;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.BaseActivity;
import com.fenbetra.client.activity.common.CommonWebViewActivity;
import com.fenbetra.client.activity.decide.SelectCouponActivity;
import com.fenbetra.client.activity.payment.AfterPaymentActivity;
import com.fenbetra.client.auth.AjaxAuthCheckCallBack;
import com.fenbetra.client.auth.AjaxCheckCallBack;
import com.fenbetra.client.bean.BaseBean;
import com.fenbetra.client.bean.CouponBean;
import com.fenbetra.client.bean.OrderBean;
import com.fenbetra.client.bean.PayOrderBean;
import com.fenbetra.client.bean.ShareInfoBean;
import com.fenbetra.client.bean.ShowDriverBean;
import com.fenbetra.client.bean.SubmitOrderBean;
import com.fenbetra.client.bean.data.DriverPosData;
import com.fenbetra.client.bean.data.MapCarPicData;
import com.fenbetra.client.bean.NoDriverData;
import com.fenbetra.client.bean.data.ShareData;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.utils.CommonUtil2;
import com.fenbetra.client.utils.RouteMatrixUtil;
import com.fenbetra.client.utils.OrderSendUtil;
import com.fenbetra.client.view.ShareDialog;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * 订单详情、支付
 */
public class OrderDetailActivity extends BaseActivity implements
        View.OnClickListener
{
    /** The pay channels, whose ordinal is remembered as a user's last pay type. */
    public enum PayType {
        E_PAY, U_PAY, ALI_PAY, WX_PAY
    }

    private LinearLayout mainLayout, startEndLayout, finishLayout,
            serviceLayout, middleLayout, driverInfoLayout,
            telLayout, goHomeLayout;
    LinearLayout carLeftLayout;
    private TextView startTxt, endTxt, priceTxt, distanceTxt, timeTxt, payTxt,
            appraiseTxt, driverName, carInfoTxt, serviceTxt, shareTxt,
            cancelFeeTxt, feeDetailTxt;
    private RelativeLayout waitItemLayout;
    ImageView driverImg;
    private TextView linkErrorButton;
    RelativeLayout linkErrorView;
    private RelativeLayout cancelFeeLayout;
    ItemizedOverlay<OverlayItem> startOverlay;
    ItemizedOverlay<OverlayItem> endOverlay;
    private ItemizedOverlay<OverlayItem> driverOverlay;
    private ItemizedOverlay<OverlayItem> pointOverlay;

    private MKSearch mkSearch;

    String logTag = "OrderDetailActivity";
    private ImageView mapDriverImg, telImg;
    /**
     * Stays null until inflateStatusViews inflates the driver info stub. Non-null therefore means
     * the driver info views exist, and showCancelledLayout can hide them through it.
     */
    private ViewStub driverInfoStub = null;
    /**
     * Non-null means the map views have been bound, either by inflateStatusViews or through
     * initWithMapView. setMapMode and refreshDriverView test it before touching mapLayout or the
     * map driver views, because those views do not exist before then.
     */
    ViewStub mapStub = null;
    MapView mapView = null;
    private RelativeLayout mapLayout;
    /**
     * Any message with what 1 shows the no-network toast. The handler holds this screen only
     * weakly, and pause and destroy clear its queue so that no stale toast fires later.
     */
    private Handler fHandler = new MessageHandler(this);
    MapController mapController = null;
    TextView useCouponTxt;
    private TextView mapDriverName, mapCarInfo;
    LinearLayout infoTipLayout;
    TextView infoTipTxt;
    private boolean mapLoaded = false;
    /**
     * Set by the first DRIVER_POS marker so that the map moves to the driver only once. Later
     * driver positions only move the marker and leave the user's panning alone.
     */
    private boolean driverCentered = false;

    private FinalBitmap bitmapLoader;
    /**
     * Both fields start at -1. inflateStatusViews skips inflating the driver info panel while
     * previousStatus is 1.
     */
    int previousStatus = -1;
    int currentStatus = -1;
    /**
     * Read from the intent extra "orderId", which defaults to 0 when it is missing, or passed to
     * initWithMapView. Each order request sends it as a decimal string.
     */
    private long orderId;
    private TextView infoTxt;
    TextView infoBookTxt;
    LinearLayout infoBookLayout;
    OrderBean order;
    SubmitOrderBean submitOrder;
    List<CouponBean> coupons;
    CouponBean selectedCoupon;
    private TimerTask fTimerTask;
    /**
     * Created lazily in startRefreshTimer. pause cancels it and sets it back to null, because a
     * cancelled Timer refuses new tasks, so the next resume needs a fresh one.
     */
    Timer fTimer;
    boolean isDetailLoaded = false;
    boolean isPolling = false;
    ShareDialog shareDialog;
    ShareData shareData;

    /**
     * Registered for the "order_detail_recieve" action in initOrderState and unregistered in
     * destroy. openSubmitOrder passes that same action string to OrderSendUtil.
     */
    private BroadcastReceiver orderReceiver = new OrderDetailReceiver(this);

    /**
     * Requests a fresh copy of the order before opening the cancel reason screen, which gets the
     * order id as the string extra "orderid".
     */
    final void openCancelReason()
    {
        loadOrderDetail();
        Intent calintent = new Intent(OrderDetailActivity.this,
                CancelReason_Activity.class);
        calintent.putExtra("orderid", String.valueOf(orderId));
        startActivity(calintent);
    }

    /**
     * 搜索跳转页面监听事件
     */
    private MKSearchListener searchListener = new RouteSearchListener(this);
    /**
     * Each request method posts to its endpoint with one of these callbacks. They are built once
     * per instance and reused for every request of their kind, including the repeated detail loads
     * from the refresh timer.
     */
    private AjaxAuthCheckCallBack<OrderBean> orderCallback = new OrderDetailCallBack(this, this);
    private AjaxAuthCheckCallBack<ShowDriverBean> driverCallback = new ShowDriverCallBack(this, this);
    private AjaxAuthCheckCallBack<DriverPosData> driverLocationCallback = new DriverPosCallBack(this, this);

    private AjaxCheckCallBack<BaseBean> cancelCallback = new CancelOrderCallBack(this, this);

    /**
     * 确认订单返回 BaseBean.class
     */
    private AjaxCheckCallBack<BaseBean> confirmCallback = new ConfirmOrderCallBack(this, this);
    private AjaxCheckCallBack<ShareInfoBean> shareInfoCallback = new ShareInfoCallBack(this, this);

    /**
     * Receives the route results that startDriverTracking requests for the driver and the pickup
     * point.
     */
    private RouteMatrixUtil.RouteCallback driverPosListener = new OrderDriverPosListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because its lookups go to this screen's own
        // window when there is no host.
        setContentView(R.layout.layout_order_detail);

        initViews();
        // initData comes after initViews, because initOrderState registers the receiver and builds
        // the bitmap loader, and neither depends on the views.
        initData();

    }

    @Override
    public void onResume()
    {
        super.onResume();
        resumeOrder();
    }

    /**
     * Called from onResume, and public so that a host screen can drive this object too. It resumes
     * the map if one is bound, reloads the order, and restarts polling. pause undoes the map and
     * timer parts.
     */
    public void resumeOrder()
    {
        if (null != mapView)
        {
            mapView.onResume();
        }
        loadOrderDetail();
        startRefreshTimer();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        pause();
    }

    public void pause()
    {
        if (mapView != null)
        {
            mapView.onPause();
        }
        // A null token removes every pending message, so a no-network toast queued before the
        // pause does not show afterwards.
        fHandler.removeCallbacksAndMessages(null);
        if (null != fTimer)
        {
            // purge drops the cancelled tasks, and the null makes the next startRefreshTimer build
            // a new Timer instead of scheduling onto a dead one.
            fTimer.cancel();
            fTimer.purge();
            fTimer = null;
        }
    }

    @Override
    public void onDestroy()
    {
        destroy();
        super.onDestroy();
    }

    /**
     * Undoes initOrderState's registration. It must run only once per registration, because
     * unregistering a receiver that is not registered throws.
     */
    public void destroy()
    {
        unregisterReceiver(orderReceiver);
        // Tells listeners for the "orderlist.order_ing" action that this detail view has closed.
        sendBroadcast(new Intent("orderlist.order_ing"));
        fHandler.removeCallbacksAndMessages(null);
        if (mapView != null)
        {
            mapView.destroy();
            // Clearing the field makes onResume, pause and the save and restore forwarding skip
            // the destroyed map.
            mapView = null;
        }
    }

    /**
     * The screen this order is shown on when it runs as the order detail of AutoSendOrderActivity
     * (made with new, never started), else null. Its views, title buttons, services and the
     * screens it starts are then the host's.
     */
    private Activity host;

    /**
     * Shows the order in the host's views: the order page (layout_order_detail) with its map stub
     * already inflated, or null to inflate it once a driver has the order.
     */
    public void initWithMapView(Activity activity, PtrClassicFrameLayout ptrFrame, Button left,
            Button right, Button title, Bundle extras, Long orderId, ViewStub mapInfoStub,
            MapView orderMapView, HashMap<Integer, MapCarPicData> carPics, int orderState)
    {
        // host is set first so that every following lookup, including the ones inside initViews,
        // goes through the overrides to the host screen's views.
        host = activity;
        // Gives this never-started activity a base context, so that registerReceiver, getResources
        // and the other Context calls work.
        attachBaseContext(activity);
        app = FenbeTraApplication.getInstance();
        appContext = activity.getApplicationContext();
        appResources = activity.getResources();
        // The title buttons are assigned before initViews, because initViews sets click listeners
        // on leftButton and rightButton.
        leftButton = left;
        rightButton = right;
        titleText = title;
        this.orderId = orderId;
        initViews();
        // When the host already inflated the map stub, the map views are bound now. Otherwise
        // inflateStatusViews inflates the stub once a driver is assigned.
        if (null != mapInfoStub)
        {
            mapStub = mapInfoStub;
            bindMapViews();
        }
        initOrderState();
    }

    /** initWithMapView with the views and settings that NoDriverAcceptActivity saved. */
    public void initFromData(NoDriverData data, Long orderId)
    {
        // Unpacks the saved views and settings in the order that initWithMapView takes them.
        initWithMapView(data.getmActivity(), data.getPtr_frame(), data.getTitle_left(),
                data.getTitle_right(), data.getTitle_title(), data.getParamBundle(), orderId,
                data.getMapInfoStub(), data.getOrder_detail_mapview(), data.getMapCarPic(),
                data.getIsMatch());
    }

    @Override
    public <T extends View> T findViewById(int id)
    {
        // When hosted, view ids resolve in the host's hierarchy, which holds the order page. Every
        // findViewById in this class depends on this.
        return null != host ? host.<T>findViewById(id) : super.<T>findViewById(id);
    }

    @Override
    public Object getSystemService(String name)
    {
        return null != host ? host.getSystemService(name) : super.getSystemService(name);
    }

    @Override
    public void startActivity(Intent intent)
    {
        if (null != host)
        {
            // When hosted, the host starts the activity, since this object was never started and
            // cannot launch screens itself.
            host.startActivity(intent);
        } else
        {
            super.startActivity(intent);
        }
    }

    @Override
    public void finish()
    {
        if (null != host)
        {
            // When hosted, finishing closes the host screen. The back button and the go-home
            // action both end here.
            host.finish();
        } else
        {
            super.finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        if (null != mapView)
        {
            // Forwarding lets the map keep its own state across the activity being recreated, but
            // only once a map has been bound.
            mapView.onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        if (null != mapView)
        {
            mapView.onSaveInstanceState(outState);
        }
    }

    private void initViews()
    {
        // The error views come first so that their retry button works even if a later lookup
        // fails.
        initErrorViews();
        mainLayout = (LinearLayout) findViewById(R.id.order_detail_main);
        infoTxt = (TextView) findViewById(R.id.order_detail_info);
        startEndLayout = (LinearLayout) findViewById(R.id.order_detail_start_end_ll);
        startTxt = (TextView) findViewById(R.id.order_detail_start_txt);
        endTxt = (TextView) findViewById(R.id.order_detail_end_txt);

        finishLayout = (LinearLayout) findViewById(R.id.order_detail_finish);
        priceTxt = (TextView) findViewById(R.id.order_detail_price_txt);
        distanceTxt = (TextView) findViewById(R.id.order_detail_distance_txt);
        timeTxt = (TextView) findViewById(R.id.order_detail_time_txt);
        payTxt = (TextView) findViewById(R.id.order_detail_pay_txt);
        appraiseTxt = (TextView) findViewById(R.id.order_detail_appraise_txt);
        shareTxt = (TextView) findViewById(R.id.order_detail_share_txt);
        cancelFeeLayout = (RelativeLayout) findViewById(R.id.layout_cancel_order_fee);
        feeDetailTxt = (TextView) findViewById(R.id.fee_detail);
        cancelFeeTxt = (TextView) findViewById(R.id.order_detail_cancell_fee_txt);
        goHomeLayout = (LinearLayout) findViewById(R.id.go_home_ll);
        // leftButton and rightButton must already be set, by BaseActivity or by initWithMapView.
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        finishLayout.setOnClickListener(this);
        payTxt.setOnClickListener(this);
        appraiseTxt.setOnClickListener(this);
        shareTxt.setOnClickListener(this);
        feeDetailTxt.setOnClickListener(this);
        goHomeLayout.setOnClickListener(this);
        // The share dialog is built once here and only shown later, from fillShareData.
        initShareDialog();
    }

    /**
     * 按订单状态加载地图或司机信息布局
     */
    final void inflateStatusViews()
    {
        // Inflates each stub at most once, since a ViewStub can be inflated only once. When a
        // driver is assigned (status 2, 3 or 4), the map stub is inflated. Otherwise the driver
        // info stub is inflated, unless previousStatus is 1.
        if (isDriverAssigned())
        {
            if (null == mapStub)
            {
                mapStub = (ViewStub) findViewById(R.id.viewstub_layout_map);
                mapStub.inflate();
                bindMapViews();
            }
        } else if (null == driverInfoStub && 1 != previousStatus)
        {
            driverInfoStub = (ViewStub) findViewById(R.id.viewstub_driver_info);
            driverInfoStub.inflate();
            driverInfoLayout = (LinearLayout) findViewById(R.id.layout_driver_info);
            waitItemLayout = (RelativeLayout) findViewById(R.id.wait_item_rl);
            carLeftLayout = (LinearLayout) findViewById(R.id.linear_car_left);
            driverImg = (ImageView) findViewById(R.id.order_detail_driverimg);
            middleLayout = (LinearLayout) findViewById(R.id.ll_layout_item_middle);
            driverName = (TextView) findViewById(R.id.order_detail_driver_name);
            carInfoTxt = (TextView) findViewById(R.id.order_detail_car_info_txt);
            serviceLayout = (LinearLayout) findViewById(R.id.order_detail_service_ll);
            serviceTxt = (TextView) findViewById(R.id.order_detail_service_txt);

            // Without bounds the drawable would not show as a compound drawable. Its minimum size
            // is used as its drawn size.
            Drawable carIcon = getResources().getDrawable(R.drawable.order_detail_caricon);
            carIcon.setBounds(0, 0, carIcon.getMinimumWidth(), carIcon.getMinimumHeight());
            carInfoTxt.setCompoundDrawables(carIcon, null, null, null);
            carInfoTxt.setCompoundDrawablePadding(10);

            ViewTreeObserver observer = driverImg.getViewTreeObserver();
            // Adding a listener to an observer that is no longer alive throws, so the listener is
            // added only while the observer is alive.
            if (observer.isAlive())
            {
                observer.addOnGlobalLayoutListener(new DriverImageLayoutListener(this));
            }
            serviceLayout.setVisibility(View.VISIBLE);
            waitItemLayout.setOnClickListener(this);
            driverImg.setOnClickListener(this);
        }
    }

    private void bindMapViews()
    {
        // Binds the map views, then wires the coupon, phone and driver image clicks and shows the
        // phone area. It needs mapStub to be set and inflated beforehand.
        initMapViews(mapStub);
        useCouponTxt.setOnClickListener(this);
        telImg.setOnClickListener(this);
        mapDriverImg.setOnClickListener(this);
        telLayout.setVisibility(View.VISIBLE);
    }

    private float applyDimension(int unit, int value)
    {
        return TypedValue.applyDimension(unit, value, getResources().getDisplayMetrics());
    }

    /**
     * Only statuses 2, 3 and 4 count as having a driver. order must be non-null before this is
     * called.
     */
    final boolean isDriverAssigned()
    {
        int orderStatus = order.getStatus();

        return 2 == orderStatus || 3 == orderStatus || 4 == orderStatus;
    }

    /**
     * Picks the first coupon whose defaultSelect is 1. For example, with flags 0, 1, 1 the second
     * coupon is chosen. An empty list, or one with no flag set, leaves selectedCoupon null.
     */
    final void findDefaultCoupon()
    {
        selectedCoupon = null;
        for (int i = 0; i < coupons.size(); ++i)
        {
            if (coupons.get(i).getDefaultSelect() == 1)
            {
                selectedCoupon = coupons.get(i);
                break;
            }
        }
    }

    /**
     * The network check comes before the request. When offline, message 1 queues the toast instead
     * of sending anything. The driver id is sent as the siJiId parameter.
     */
    final void loadDriverLocation()
    {
        if (!CommonUtil2.isNetworkAvailable(OrderDetailActivity.this))
        {
            fHandler.sendEmptyMessage(1);
        } else
        {
            FinalHttp fh = new FinalHttp();
            // Each request carries the app's session id as a JSESSIONID cookie, so the server can
            // tie it to the logged-in user.
            fh.addHeader("Cookie",
                    "JSESSIONID=" + FenbeTraApplication.getInstance().getSessionId());
            AjaxParams params = new AjaxParams();
            params.put("siJiId", new StringBuilder(String.valueOf(order.getSiJiId())).toString());
            fh.post(ApiUrls.DRIVER_POSITION, params,
                    driverLocationCallback);
        }
    }

    /**
     * Offline, this only queues the toast. Online, it posts the order id to the detail endpoint,
     * and orderCallback handles the reply.
     */
    final void loadOrderDetail()
    {
        if (!CommonUtil2.isNetworkAvailable(OrderDetailActivity.this))
        {
            fHandler.sendEmptyMessage(1);
        } else
        {
            FinalHttp fh = new FinalHttp();
            fh.addHeader("Cookie",
                    "JSESSIONID=" + FenbeTraApplication.getInstance().getSessionId());
            AjaxParams params = new AjaxParams();
            params.put("orderId", String.valueOf(orderId));
            fh.post(ApiUrls.ORDER_DETAIL,
                    params, orderCallback);
        }
    }

    /**
     * Asks the driver endpoint for this order's driver. The reply goes to driverCallback.
     */
    final void loadDriverInfo()
    {
        if (!CommonUtil2.isNetworkAvailable(OrderDetailActivity.this))
        {
            fHandler.sendEmptyMessage(1);
        } else
        {
            FinalHttp fh = new FinalHttp();
            fh.addHeader("Cookie",
                    "JSESSIONID=" + FenbeTraApplication.getInstance().getSessionId());
            AjaxParams params = new AjaxParams();
            params.put("orderId", String.valueOf(orderId));
            fh.post(ApiUrls.SHOW_DRIVER, params,
                    driverCallback);
        }

    }

    /**
     * Builds the pickup and drop-off nodes in micro-degrees. A drop-off latitude of zero or below
     * skips the planning toast and the search entirely.
     */
    final void searchDrivingRoute()
    {
        MKPlanNode start_node = new MKPlanNode();
        // Multiplying by 1E6 and casting truncates. For example, 39.9151234 becomes 39915123.
        start_node.pt = new GeoPoint((int) (order.getShangCheLat() * 1E6),
                (int) (order.getShangCheLng() * 1E6));
        MKPlanNode end_node = new MKPlanNode();
        end_node.pt = new GeoPoint((int) (order.getXiaCheLat() * 1E6),
                (int) (order.getXiaCheLng() * 1E6));

        if (order.getXiaCheLat() > 0) {
            showToast(getResources().getString(R.string.mapinfo_notice_planning));

            mkSearch = new MKSearch();
            // A new search object is made for each call and bound to the application's map
            // manager. Route results arrive in searchListener.
            mkSearch.init(FenbeTraApplication.getInstance().mapManager, searchListener);
            mkSearch.setDrivingPolicy(1);
            mkSearch.drivingSearch(null, start_node, null, end_node);
        }



    }

    /**
     * Resubmits submitOrder through OrderSendUtil, naming the action that orderReceiver listens
     * for.
     */
    final void openSubmitOrder()
    {
        OrderSendUtil.sendOrder(this, submitOrder,
                1, "order_detail_recieve");
    }

    /**
     * 开始司机跟踪
     */
    private void startDriverTracking()
    {

        // Uses the pickup coordinates and the driver id. The result arrives asynchronously in
        // driverPosListener.
        RouteMatrixUtil.queryRoute(order.getShangCheLat(), order.getShangCheLng(), order.getSiJiId(), driverPosListener);
    }

    /**
     * Each value has its own overlay in showMarker: the passenger point, the driver, pickup
     * (get-on) and drop-off (get-off).
     */
    enum MarkerType
    {
        PASSENGER_POS,
        DRIVER_POS,
        GETON_POS,
        GETOFF_POS
    }

    /**
     * Needs initMapOverlays to have run. Each call empties the chosen overlay and adds one item,
     * so every overlay shows at most one marker. The map is redrawn at the end whatever the type.
     */
    final void showMarker(double latitude, double longitude, MarkerType type)
    {
        // 用给定的经纬度构造一个GeoPoint，单位是微度 (度 * 1E6)
        GeoPoint point = new GeoPoint((int) (latitude * 1E6),
                (int) (longitude * 1E6));

        switch (type)
        {
            case PASSENGER_POS:
                pointOverlay.removeAll();
                OverlayItem passengerItem = new OverlayItem(point, "", "");
                Drawable pointIcon =
                        getResources().getDrawable(
                                R.drawable.map_location_point);
                passengerItem.setMarker(pointIcon);
                pointOverlay.addItem(passengerItem);
                break;
            case DRIVER_POS:
                driverOverlay.removeAll();
                OverlayItem driverItem = new OverlayItem(point, "", "");

                Drawable cIcon =
                        getResources().getDrawable(
                                R.drawable.map_location_driver);
                driverItem.setMarker(cIcon);
                driverOverlay.addItem(driverItem);
                // The first driver marker moves the map there. Later calls skip the move because
                // driverCentered stays true.
                if (!driverCentered)
                {
                    Log.v(logTag, "animateto Driver address");
                    driverCentered = true;
                    mapController.animateTo(point);
                }
                break;
            case GETON_POS:
                startOverlay.removeAll();
                OverlayItem getonItem = new OverlayItem(point, "", "");

                Drawable beginIcon =
                        getResources().getDrawable(
                                R.drawable.map_location_start);
                getonItem.setMarker(beginIcon);
                startOverlay.addItem(getonItem);
                // Unlike the driver, the pickup marker moves the map on every call.
                mapController.animateTo(point);
                break;
            case GETOFF_POS:
                endOverlay.removeAll();
                OverlayItem getoffItem = new OverlayItem(point, "", "");

                Drawable endIcon =
                        getResources().getDrawable(R.drawable.map_location_end);
                getoffItem.setMarker(endIcon);
                endOverlay.addItem(getoffItem);
                break;
            default:
                break;
        }

        mapView.refresh();

    }

    private void initMapViews(ViewStub mapStub)
    {
        mapLayout = (RelativeLayout) findViewById(R.id.order_detail_layout_map);
        mapView = (MapView) findViewById(R.id.order_detail_mapview);
        infoTipLayout = (LinearLayout) findViewById(R.id.order_detail_info_tip_ll);
        infoTipTxt = (TextView) findViewById(R.id.order_detail_info_tip);
        infoBookLayout = (LinearLayout) findViewById(R.id.order_detail_info_book_ll);
        infoBookTxt = (TextView) findViewById(R.id.order_detail_info_book);
        initMapOverlays();
        useCouponTxt = (TextView) findViewById(R.id.order_detail_txt_usecoupon);
        mapDriverImg = (ImageView) findViewById(R.id.order_detail_driverimg);
        mapDriverName = (TextView) findViewById(R.id.order_detail_driver_name);
        mapCarInfo = (TextView) findViewById(R.id.order_detail_car_info_txt);
        telLayout = (LinearLayout) findViewById(R.id.linear_btn_tel_right);
        telImg = (ImageView) findViewById(R.id.order_detail_tel_img);

    }

    private void initErrorViews()
    {
        linkErrorButton = (TextView) findViewById(R.id.link_error_but);
        linkErrorView = (RelativeLayout) findViewById(R.id.link_error_view);
        linkErrorButton.setOnClickListener(this);

    }

    /**
     * Sets zoom and click handling, then creates one overlay per marker type, each with its
     * default icon, and attaches all four to the map. It runs from initMapViews, after mapView has
     * been found.
     */
    private void initMapOverlays()
    {
        mapController = mapView.getController();
        mapController.setZoom(17.5f);
        mapView.getController().enableClick(true);
        mapView.setBuiltInZoomControls(false);

        Drawable driverIcon =
                getResources().getDrawable(R.drawable.map_location_driver);
        driverOverlay = new ItemizedOverlay<OverlayItem>(driverIcon, mapView);

        Drawable beginIcon =
                getResources().getDrawable(R.drawable.map_location_start);
        startOverlay = new ItemizedOverlay<OverlayItem>(beginIcon, mapView);

        Drawable endIcon =
                getResources().getDrawable(R.drawable.map_location_end);
        endOverlay = new ItemizedOverlay<OverlayItem>(endIcon, mapView);

        Drawable pointIcon =
                getResources().getDrawable(R.drawable.map_location_point);
        pointOverlay = new ItemizedOverlay<OverlayItem>(pointIcon, mapView);

        mapView.getOverlays().add(pointOverlay);
        mapView.getOverlays().add(driverOverlay);
        mapView.getOverlays().add(startOverlay);
        mapView.getOverlays().add(endOverlay);
        mapView.refresh();
    }

    private void initData()
    {
        orderId = getIntent().getLongExtra("orderId", 0);
        initOrderState();
    }

    /**
     * Runs once per instance, from initData or from initWithMapView. It creates the bitmap loader,
     * an empty coupon list and a blank submit order, then registers orderReceiver, through the
     * host when hosted.
     */
    private void initOrderState()
    {
        bitmapLoader = FinalBitmap.create(this);
        coupons = new ArrayList<CouponBean>();
        submitOrder = new SubmitOrderBean();

        IntentFilter oFilter = new IntentFilter();
        oFilter.addAction("order_detail_recieve");
        registerReceiver(orderReceiver, oFilter);
    }

    /**
     * 根据不同的订单状态显示不同的地图和订单信息
     */
    private StatusContext stateContext = null;
    private DispatchingHandler dispatchingHandler = null;
    private AwaitingPickupHandler awaitingPickupHandler = null;
    private ArrivedHandler arrivedHandler = null;
    private ServiceStartedHandler serviceStartedHandler = null;
    private PendingPaymentHandler pendingPaymentHandler = null;
    private CancelledHandler cancelledHandler = null;
    private ExpiredHandler expiredHandler = null;
    private AwaitingAppraisalHandler awaitingAppraisalHandler = null;
    private AppraisedHandler appraisedHandler = null;
    private Status10Handler status10Handler = null;
    private Status11Handler status11Handler = null;
    private FallbackStatusHandler fallbackStatusHandler = null;

    final void onBlankInit()
    {

    }

    /**
     * Reuses the handler objects and the context. Every dispatch restarts at dispatchingHandler,
     * because the chain leaves ctx holding the last handler it reached. Without the reset, the
     * next status would skip the early handlers. order must be non-null.
     */
    final void dispatchStatus()
    {
        if (null == dispatchingHandler)
        {
            dispatchingHandler = new DispatchingHandler();
        }
        if (null == stateContext)
        {
            stateContext = new StatusContext(dispatchingHandler);
        } else
        {
            stateContext.setHandler(dispatchingHandler);
        }
        stateContext.setStatus(order.getStatus());
        stateContext.dispatch();
    }

    /**
     * The cancel button shows only while the order is waiting for a driver (1) or a driver is on
     * the way (2). For every other status it is removed from the layout.
     */
    private void updateCancelButton()
    {
        int orderStatus = order.getStatus();
        if (1 == orderStatus || 2 == orderStatus)
        {
            rightButton.setVisibility(View.VISIBLE);
            rightButton
                    .setText(getString(R.string.orderinfo_txt_cancelorder_other));
        } else
        {
            rightButton.setVisibility(View.GONE);
        }
    }

    /**
     * Carries the status under dispatch and the handler that will run next. A handler that does
     * not match replaces the handler and dispatches again, so one dispatch walks the chain
     * recursively until a handler matches.
     */
    public class StatusContext
    {
        private StatusHandler handler = null;
        private int status = -1;

        public StatusContext(StatusHandler handler)
        {
            this.handler = handler;
        }

        public void dispatch()
        {
            handler.handle(this);
        }

        public StatusHandler getHandler()
        {
            return handler;
        }

        public void setHandler(StatusHandler handler)
        {
            this.handler = handler;
        }

        public int getStatus()
        {
            return status;
        }

        public void setStatus(int status)
        {
            this.status = status;
        }
    }

    private interface StatusHandler
    {
        public void handle(StatusContext ctx);
    }

    /**
     * Matches status 1 and is the head of the chain. An urgent order gets the manual-dispatch
     * title. Otherwise autoSendOrder 1, 9 or any other value picks the title, and the auto-send
     * tip is updated.
     */
    private class DispatchingHandler implements StatusHandler
    {
        @Override
        public void handle(StatusContext ctx)
        {
            if (1 == ctx.getStatus())
            {
                Log.v(logTag, "handleState status = " + ctx.getStatus());

                // Status 1 reuses the cancelled-order reset. With no driver, it shows the main
                // page, makes the cancel button visible and hides every result area.
                showCancelledLayout();
                String statusLabel;
                if (1 == order.getUrgent())
                {
                    statusLabel = "人工派单中";
                } else
                {
                    int autoStatus = order.getAutoSendOrder();
                    if (1 == autoStatus)
                    {
                        statusLabel = "自动派单中";
                    } else if (9 == autoStatus)
                    {
                        statusLabel = "自动派单失败";
                    } else
                    {
                        statusLabel = "待接单";
                    }
                    updateAutoSendTips(autoStatus);
                }
                titleText.setText(statusLabel);
            } else
            {
                if (null == awaitingPickupHandler)
                {
                    awaitingPickupHandler = new AwaitingPickupHandler();
                }
                ctx.setHandler(awaitingPickupHandler);
                ctx.dispatch();
            }
        }
    }

    /**
     * Matches status 2, the driver on the way, and refreshes the driver and map area with that
     * status. Anything else goes on to ArrivedHandler.
     */
    private class AwaitingPickupHandler implements StatusHandler
    {
        @Override
        public void handle(StatusContext ctx)
        {
            if (2 == ctx.getStatus())
            {
                Log.v(logTag, "handleState status = " + ctx.getStatus());
                titleText.setText("待就位");
                refreshStatusUi(2);

            } else
            {
                if (null == arrivedHandler)
                {
                    arrivedHandler = new ArrivedHandler();
                }
                ctx.setHandler(arrivedHandler);
                ctx.dispatch();
            }
        }
    }

    /**
     * Matches status 3, the driver has arrived, and refreshes with status 3. Anything else goes on
     * to ServiceStartedHandler.
     */
    private class ArrivedHandler implements StatusHandler
    {
        @Override
        public void handle(StatusContext ctx)
        {
            if (3 == ctx.getStatus())
            {
                Log.v(logTag, "handleState status = " + ctx.getStatus());
                titleText.setText("已就位");
                refreshStatusUi(3);
            } else
            {
                if (null == serviceStartedHandler)
                {
                    serviceStartedHandler = new ServiceStartedHandler();
                }
                ctx.setHandler(serviceStartedHandler);
                ctx.dispatch();
            }
        }
    }

    /**
     * Matches status 4, service started, and refreshes with status 4, which hides the tip bar.
     * Anything else goes on to PendingPaymentHandler.
     */
    private class ServiceStartedHandler implements StatusHandler
    {
        @Override
        public void handle(StatusContext ctx)
        {
            if (4 == ctx.getStatus())
            {
                Log.v(logTag, "handleState status = " + ctx.getStatus());
                titleText.setText("服务已开始");
                refreshStatusUi(4);
            } else
            {
                if (null == pendingPaymentHandler)
                {
                    pendingPaymentHandler = new PendingPaymentHandler();
                }
                ctx.setHandler(pendingPaymentHandler);
                ctx.dispatch();
            }
        }
    }

    /**
     * Matches status 5, awaiting payment. It shows the completed-order summary with the pay
     * button, except when exStatus is 1, which swaps the title and hides the pay button.
     */
    private class PendingPaymentHandler implements StatusHandler
    {
        @Override
        public void handle(StatusContext ctx)
        {
            if (5 == ctx.getStatus())
            {
                Log.v(logTag, "handleState status = " + ctx.getStatus());
                titleText.setText("待付款");
                refreshCommonInfo();
                if (order.getExStatus() == 1){
                    titleText.setText("审核中");
                    payTxt.setVisibility(View.GONE);
                }else{
                    payTxt.setVisibility(View.VISIBLE);
                }

                appraiseTxt.setVisibility(View.GONE);
                shareTxt.setVisibility(View.GONE);
            } else
            {
                StatusHandler nextHandler;
                // Status 8 jumps straight to AwaitingAppraisalHandler. Everything else takes the
                // cancelled, then expired path. For example, 9 passes through CancelledHandler,
                // ExpiredHandler and AwaitingAppraisalHandler before AppraisedHandler matches.
                if (8 == ctx.getStatus())
                {
                    if (null == awaitingAppraisalHandler)
                    {
                        awaitingAppraisalHandler = new AwaitingAppraisalHandler();
                    }
                    nextHandler = awaitingAppraisalHandler;
                } else
                {
                    if (null == cancelledHandler)
                    {
                        cancelledHandler = new CancelledHandler();
                    }
                    nextHandler = cancelledHandler;
                }

                ctx.setHandler(nextHandler);
                ctx.dispatch();
            }
        }
    }

    /**
     * Matches status 6 and shows the reset, cancelled layout. Anything else goes on to
     * ExpiredHandler.
     */
    private class CancelledHandler implements StatusHandler
    {
        @Override
        public void handle(StatusContext ctx)
        {
            if (6 == ctx.getStatus())
            {
                Log.v(logTag, "handleState status = " + ctx.getStatus());
                titleText.setText("已取消");

                showCancelledLayout();

            } else
            {
                if (null == expiredHandler)
                {
                    expiredHandler = new ExpiredHandler();
                }
                ctx.setHandler(expiredHandler);
                ctx.dispatch();
            }
        }
    }

    /**
     * Matches status 7 with the same cancelled layout. For example, 7 goes 1, 2, 3, 4, 5 (not 5 or
     * 8, so cancelled), then 6, then matches here.
     */
    private class ExpiredHandler implements StatusHandler
    {
        @Override
        public void handle(StatusContext ctx)
        {
            if (7 == ctx.getStatus())
            {
                Log.v(logTag, "handleState status = " + ctx.getStatus());
                titleText.setText("已过期");

                showCancelledLayout();

            } else
            {
                if (null == awaitingAppraisalHandler)
                {
                    awaitingAppraisalHandler = new AwaitingAppraisalHandler();
                }
                ctx.setHandler(awaitingAppraisalHandler);
                ctx.dispatch();
            }
        }
    }

    /**
     * Matches status 8 and shows the summary with only the appraise action visible.
     */
    private class AwaitingAppraisalHandler implements StatusHandler
    {
        @Override
        public void handle(StatusContext ctx)
        {
            if (8 == ctx.getStatus())
            {
                Log.v(logTag, "handleState status = " + ctx.getStatus());
                titleText.setText("待评价");
                refreshCommonInfo();

                appraiseTxt.setVisibility(View.VISIBLE);
                shareTxt.setVisibility(View.GONE);
                payTxt.setVisibility(View.GONE);
            } else
            {
                if (null == appraisedHandler)
                {
                    appraisedHandler = new AppraisedHandler();
                }
                ctx.setHandler(appraisedHandler);
                ctx.dispatch();
            }
        }
    }

    /**
     * Matches status 9 and shows the summary with only the share action visible.
     */
    private class AppraisedHandler implements StatusHandler
    {
        @Override
        public void handle(StatusContext ctx)
        {
            if (9 == ctx.getStatus())
            {
                Log.v(logTag, "handleState status = " + ctx.getStatus());
                titleText.setText("已评价");
                refreshCommonInfo();

                appraiseTxt.setVisibility(View.GONE);
                shareTxt.setVisibility(View.VISIBLE);
                payTxt.setVisibility(View.GONE);
            } else
            {
                if (null == status10Handler)
                {
                    status10Handler = new Status10Handler();
                }
                ctx.setHandler(status10Handler);
                ctx.dispatch();
            }
        }
    }

    /**
     * Statuses 10, 11 and 12 are only logged and change no views.
     */
    private class Status10Handler implements StatusHandler
    {
        @Override
        public void handle(StatusContext ctx)
        {
            if (10 == ctx.getStatus())
            {
                Log.v(logTag, "handleState status = " + ctx.getStatus());
            } else
            {
                if (null == status11Handler)
                {
                    status11Handler = new Status11Handler();
                }
                ctx.setHandler(status11Handler);
                ctx.dispatch();
            }
        }
    }

    private class Status11Handler implements StatusHandler
    {
        @Override
        public void handle(StatusContext ctx)
        {
            if (11 == ctx.getStatus())
            {
                Log.v(logTag, "handleState status = " + ctx.getStatus());
            } else
            {
                if (null == fallbackStatusHandler)
                {
                    fallbackStatusHandler = new FallbackStatusHandler();
                }
                ctx.setHandler(fallbackStatusHandler);
                ctx.dispatch();
            }
        }
    }

    /**
     * The end of the chain. A status that no handler matched, such as 0, -1 or 13, gets an error
     * log line, and the views stay as they were.
     */
    private class FallbackStatusHandler implements StatusHandler
    {
        @Override
        public void handle(StatusContext ctx)
        {
            if (12 == ctx.getStatus())
            {
                Log.v(logTag, "handleState status = " + ctx.getStatus());
            } else
            {
                Log.e(logTag, "can't handle this status = " + ctx.getStatus());
            }
        }
    }

    /**
     * Holds the screen through a weak reference, so that queued messages do not keep a closed
     * screen in memory.
     */
    private static class MessageHandler extends Handler
    {
        private final WeakReference<OrderDetailActivity> activityRef;

        public MessageHandler(OrderDetailActivity activity)
        {
            activityRef = new WeakReference<OrderDetailActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg)
        {
            // The screen may already have been collected by the time a message arrives, and then
            // the message is dropped.
            if (null == activityRef.get())
            {
                return;
            }
            if (msg.what == 1)
            {
                Toast.makeText(
                        activityRef.get(),
                        activityRef.get().getResources()
                                .getString(R.string.app_withoutnetwork),
                        Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void onClick(View v)
    {

        // Without a network, every click, including the back and go-home buttons, only shows a
        // toast.
        if (!CommonUtil2.isNetworkAvailable(OrderDetailActivity.this))
        {
            showToast(this
                    .getString(R.string.app_withoutnetwork));
            return;
        }
        if (v.getId() == R.id.button_left)
        {
            this.finish();
        } else if (v.getId() == R.id.button_right)
        {
            // Cancelling is offered only for statuses 1 and 2, through a confirmation popup.
            if (order != null
                    && (order.getStatus() == 1 || order.getStatus() == 2))
            {

                CancelOrderPopup cPopUpWindow = new CancelOrderPopup(
                        OrderDetailActivity.this);
                cPopUpWindow.show(
                        OrderDetailActivity.this,
                        this.getString(R.string.orderinfo_txt_cancelorder),
                        this.getString(R.string.orderinfo_notice_content));

            } else if (order != null)
            {
                order.getStatus();
            }
        } else if (v.getId() == R.id.wait_item_rl || v.getId() == R.id.order_detail_driverimg)
        {
            Intent intent = new Intent(OrderDetailActivity.this, NewDriverInfoActivity.class);
            // Opens the driver profile using the driver id from the last loaded order.
            intent.putExtra("driverId", order.getSiJiId());
            startActivity(intent);
        }else if (v.getId() == R.id.order_detail_txt_usecoupon) {
            // The coupon screen opens only when there are coupons. The list is passed as
            // Serializable together with the pending submit order.
            if (coupons != null && coupons.size() > 0) {
                Intent intent = new Intent(OrderDetailActivity.this,
                        SelectCouponActivity.class);
                intent.putExtra("isfromchoosedriver", false);
                intent.putExtra("couponList", (Serializable) coupons);
                intent.putExtra("orderInfo", submitOrder);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.order_detail_tel_img)
                {

                    CallDriverPopup tPopUpWindow = new CallDriverPopup(
                            OrderDetailActivity.this);
                    tPopUpWindow
                            .show(
                                    OrderDetailActivity.this,
                                    getString(R.string.myfragment_txt_calltitle),
                                    getString(R.string.orderinfo_txt_calldriver),
                                    getString(R.string.myfragment_txt_calltitle),
                                    getString(R.string.app_cancel));

                }

                else if (v.getId() == R.id.button_share_cancle)
                {
                    shareDialog.dismiss();
                } else if (v.getId() == R.id.link_error_but)
                {
                    loadOrderDetail();
                } else if (v.getId() == R.id.order_detail_pay_txt)
                {
                    Intent intent = new Intent(OrderDetailActivity.this,
                            AfterPaymentActivity.class);
                    PayOrderBean payOrder = new PayOrderBean();
                    payOrder.setCode(order.getCode());
                    payOrder.setId(order.getId());
                    payOrder.setCityId(order.getCityId());
                    // The amount to pay is what remains. For example, a total of 50 with 20
                    // already paid gives 30.
                    payOrder.setPrice(order.getTotalPrice()
                            - order.getAlreadyPay());
                    intent.putExtra("payorder", payOrder);
                    intent.putExtra("OrderInfo", order);
                    startActivity(intent);
                } else if (v.getId() == R.id.order_detail_appraise_txt)
                {
                    Intent newintent = new Intent(OrderDetailActivity.this,
                            AppraiseActivity.class);
                    newintent.putExtra("OrderInfo", order);
                    startActivity(newintent);
                } else if (v.getId() == R.id.order_detail_share_txt)
                {
                    requestShareInfo();
                } else if (v.getId() == R.id.fee_detail)
                {
                    Intent ruleintent = new Intent(getApplicationContext(),
                            CommonWebViewActivity.class);
                    ruleintent.putExtra("url", ApiUrls.FEE_RULE);
                    ruleintent.putExtra("title", getResources().getString(
                            R.string.morefragment_txt_fee));
                    startActivity(ruleintent);
                } else if (v.getId() == R.id.order_detail_finish)
                {
                    Intent intent = new Intent(OrderDetailActivity.this,
                            New_OrderFeeDetail.class);
                    intent.putExtra("order", order);
                    startActivity(intent);
                } else if (v.getId() == R.id.go_home_ll)
                {
                    // Broadcasts so that the order list screen can close, then closes this screen
                    // or the host.
                    Intent orderintent = new Intent("action_finish_orderlist");
                    getApplicationContext().sendBroadcast(orderintent);
                    this.finish();
                }

    }

    /**
     * Unlike the load methods, this is triggered by the user, so it shows the toast directly.
     * Online, it posts the order id to the cancel endpoint, and cancelCallback handles the reply.
     */
    final void cancelOrderRequest()
    {
        if (!CommonUtil2.isNetworkAvailable(OrderDetailActivity.this))
        {
            showToast(this
                    .getString(R.string.app_withoutnetwork));
        } else
        {
            FinalHttp fh = new FinalHttp();
            fh.addHeader("Cookie",
                    "JSESSIONID=" + FenbeTraApplication.getInstance().getSessionId());
            AjaxParams params = new AjaxParams();
            params.put("orderId", String.valueOf(orderId));
            fh.post(ApiUrls.CANCEL_ORDER, params,
                    cancelCallback);
        }

    }

    /**
     * Reads totalTime as hours:minutes. For example, "01:05" gives 1 hour 5 minutes, and "00:45"
     * drops the hour part and gives 45 minutes. A value that fails to split or parse is shown as
     * it is. The result goes into the order_detail_time string.
     */
    private String formatTotalTime()
    {
        String format = "";
        try
        {
            String[] times = order.getTotalTime().split(":");

            if (!Integer.valueOf(times[0]).equals(0))
            {
                format += Integer.valueOf(times[0]) + "小时";
            }

            format += Integer.valueOf(times[1]) + "分钟";
        } catch (Exception ex)
        {
            format = order.getTotalTime();
        }
        return String.format(
                getResources().getString(R.string.order_detail_time), format);
    }

    /**
     * Status 1 shows the orange auto-dispatch tip, and 9 hides it. Any other value leaves the tip
     * as it was.
     */
    private void updateAutoSendTips(int status)
    {
        if (status == 1)
        {
            infoTxt.setVisibility(View.VISIBLE);
            infoTxt.setText(getResources().getString(
                    R.string.order_auto_sending_tips));
            infoTxt.setTextColor(getResources().getColor(
                    R.color.orange_ff6600));
        } else if (status == 9)
        {
            infoTxt.setVisibility(View.GONE);
        }
    }

    /**
     * 确认订单
     */
    private void confirmOrderRequest()
    {
        // Offline, this only shows the toast. Online, it posts the order id to the confirm
        // endpoint, and confirmCallback handles the reply.
        if (!CommonUtil2.isNetworkAvailable(OrderDetailActivity.this))
        {
            showToast(this
                    .getString(R.string.app_withoutnetwork));
        } else
        {
            FinalHttp fh = new FinalHttp();
            fh.addHeader("Cookie",
                    "JSESSIONID=" + FenbeTraApplication.getInstance().getSessionId());
            AjaxParams params = new AjaxParams();
            params.put("orderId", String.valueOf(orderId));
            fh.post(ApiUrls.CONFIRM_ORDER,
                    params, confirmCallback);
        }

    }

    /**
     * A TimerTask can be scheduled only once, so each start makes a new task. The Timer is reused
     * while it is alive.
     */
    private void startRefreshTimer()
    {
        fTimerTask = new OrderRefreshTask(this);
        if (fTimer == null)
        {
            fTimer = new Timer();
        }
        // The first refresh runs 30 seconds after starting, and then one runs every 10 seconds
        // until pause cancels the timer.
        fTimer.schedule(fTimerTask, 30000, 10000);
    }

    private void initShareDialog()
    {
        shareDialog = new ShareDialog(OrderDetailActivity.this, R.layout.layout_ordershare_popmenu);
        shareDialog.getContentView().findViewById(R.id.button_share_wx).setOnClickListener(new ShareWeChatListener(this));
        shareDialog.getContentView().findViewById(R.id.button_share_wxq).setOnClickListener(new ShareMomentsListener(this));
        shareDialog.getContentView().findViewById(R.id.button_share_cancle).setOnClickListener(this);
    }

    /**
     * Copies the server's title, content and link into shareData with the app logo as the image,
     * then opens the already built dialog.
     */
    void fillShareData(ShareInfoBean.data sharedata)
    {
        shareData = new ShareData();
        shareData.setTitle(sharedata.getTitle());
        shareData.setContent(sharedata.getContent());
        shareData.setUrl(sharedata.getLinkHref());
        shareData.setImg(R.drawable.app_logo);

        shareDialog.show();
    }

    private void requestShareInfo()
    {
        if (!CommonUtil2.isNetworkAvailable(OrderDetailActivity.this))
        {
            showToast(this
                    .getString(R.string.app_withoutnetwork));
        } else
        {
            FinalHttp fh = new FinalHttp();
            fh.addHeader("Cookie",
                    "JSESSIONID=" + FenbeTraApplication.getInstance().getSessionId());
            AjaxParams params = new AjaxParams();
            params.put("orderid", String.valueOf(orderId));
            // The current time in milliseconds is sent alongside the order id.
            params.put("timestemp_ver", new StringBuilder(String.valueOf(new Date().getTime())).toString());
            System.out.println(new StringBuilder(String.valueOf(new Date().getTime())).toString());
            fh.post(ApiUrls.SHARE_ORDER,
                    params, shareInfoCallback);
        }
    }

    /**
     * With a driver and a bound map, this fills the map card as brand(type) color plate. Otherwise
     * it fills the driver info panel as type color brand plate. The panel branch needs the driver
     * info stub to be inflated first.
     */
    private void refreshDriverView()
    {
        if (isDriverAssigned() && null != mapStub)
        {
            bitmapLoader
                    .display(mapDriverImg, order.getHeadPicUrl());
            mapDriverName.setText(order.getSiJiName());

            StringBuilder sb = new StringBuilder();
            sb.append(order.getCarBrand()).append("(")
                    .append(order.getCarTypeName()).append(")").append(" ");
            sb.append(order.getDriverCarColor()).append(" ")
                    .append(order.getCarNo());
            mapCarInfo.setText(sb.toString());
        } else
        {
            driverInfoLayout.setVisibility(View.VISIBLE);
            bitmapLoader.display(driverImg, order.getHeadPicUrl());
            driverName.setText(order.getSiJiName());

            StringBuilder sb = new StringBuilder();
            sb.append(order.getCarTypeName()).append(" ");
            sb.append(order.getDriverCarColor()).append(" ");
            sb.append(order.getCarBrand()).append(" ").append(order.getCarNo());
            carInfoTxt.setText(sb.toString());

            String carConfig = order.getCarConfig();
            // Empty or missing car configuration hides the service line instead of showing a
            // blank.
            if (null != carConfig && !TextUtils.isEmpty(carConfig))
            {
                serviceTxt.setText(carConfig);
            } else
            {
                serviceTxt.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Orders of type 2 only start driver tracking, whatever the status. For other orders, status 2
     * shows the booked pickup time, 3 shows the ready tip, and 4 hides the tip bar.
     */
    private void updateBookingInfo(int status)
    {

        if (order.getType() == 2)
        {
            startDriverTracking();
        } else if (2 == status)
        {
            SimpleDateFormat sd = new SimpleDateFormat(
                    "yyyy年MM月dd日 EEEE HH:mm:ss");
            SimpleDateFormat sFormat = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            Date date = new Date();
            try
            {
                // The server time is expected as yyyy-MM-dd HH:mm:ss. If parsing fails, date keeps
                // the current time, so the tip still shows a time.
                date = sFormat.parse(order.getJieSongTime());
            } catch (ParseException e)
            {
                e.printStackTrace();
            }

            infoTipLayout.setVisibility(View.VISIBLE);
            infoTipTxt.setVisibility(View.VISIBLE);
            infoTipTxt.setText(Html.fromHtml(String.format(
                    getString(R.string.order_detail_book_time),
                    sd.format(date))));
        } else if (3 == status)
        {
            infoTipLayout.setVisibility(View.VISIBLE);
            infoTipTxt.setVisibility(View.VISIBLE);
            infoTipTxt.setText(getResources().getString(
                    R.string.orderinfo_txt_beready));

        } else if (4 == status)
        {
            infoTipLayout.setVisibility(View.GONE);
        }
    }

    /**
     * True shows the map and hides the main page. False shows the main page.
     */
    private void setMapMode(boolean mode)
    {
        if (mode)
        {
            mainLayout.setVisibility(View.GONE);
            mapLayout.setVisibility(View.VISIBLE);
        } else
        {
            mainLayout.setVisibility(View.VISIBLE);
            // mapLayout exists only once the map stub is bound, so it is hidden only then.
            if (null != mapStub)
            {
                mapLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Hides the info line and fills price, distance and duration through HTML format strings, with
     * the duration from formatTotalTime.
     */
    private void fillCompletedInfo()
    {
        infoTxt.setVisibility(View.GONE);
        finishLayout.setVisibility(View.VISIBLE);
        priceTxt.setText(Html
                .fromHtml(String.format(
                        getResources().getString(R.string.order_detail_price),
                        order.getTotalPrice())));
        distanceTxt.setText(Html.fromHtml(String.format(
                getResources().getString(R.string.order_detail_distance),
                order.getTotalDistance())));
        timeTxt.setText(Html.fromHtml(formatTotalTime()));
    }

    /**
     * Resets the page for statuses 1, 6 and 7. It sets the map mode and the cancel button, fills
     * the pickup and drop-off text, and hides the driver panel and every result area and action.
     */
    private void showCancelledLayout()
    {
        setMapMode(isDriverAssigned());
        updateCancelButton();

        startTxt.setText(order.getShangChe());
        endTxt.setText(order.getXiaChe());

        if (null != driverInfoStub)
        {
            // After inflation, setting visibility on the stub applies to the view it inflated.
            driverInfoStub.setVisibility(View.GONE);
        }

        infoTxt.setVisibility(View.GONE);
        finishLayout.setVisibility(View.GONE);
        payTxt.setVisibility(View.GONE);
        appraiseTxt.setVisibility(View.GONE);
        shareTxt.setVisibility(View.GONE);
    }

    /**
     * Used for statuses 2 to 4. The map mode is set first so that the correct area is visible
     * before the driver details and the tip are filled.
     */
    private void refreshStatusUi(int status)
    {
        setMapMode(isDriverAssigned());
        updateCancelButton();
        refreshDriverView();
        updateBookingInfo(status);

    }

    /**
     * Shared by statuses 5, 8 and 9. It fills the route text and the completed summary and
     * refreshes the driver view. The calling handler then chooses which of pay, appraise and share
     * to show.
     */
    private void refreshCommonInfo()
    {
        infoTxt.setVisibility(View.GONE);
        startTxt.setText(order.getShangChe());
        endTxt.setText(order.getXiaChe());

        setMapMode(isDriverAssigned());
        updateCancelButton();
        fillCompletedInfo();
        refreshDriverView();
    }
}
