/*
 * Shows the details of one ride order, chosen by the "orderId" intent extra, and lets the
 * passenger act on it according to its numeric status. onCreate binds the views and registers a
 * receiver for "order_detail_recieve". onResume posts the order id with the session cookie and
 * starts a 30-second refresh timer, which onPause cancels. Server replies reach helper callback
 * objects built with this activity, and showOrder turns an order into the visible layout. Clicks
 * cancel the order, set a reminder stored in a per-user FinalDb and scheduled with AlarmManager,
 * or open payment, appraisal, coupon, map, driver and share screens.
 */
package com.fenbetra.client.activity.order;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.BaseActivity;
import com.fenbetra.client.activity.bookcar.MapInfoActivity;
import com.fenbetra.client.activity.decide.NewSelectCouponActivity;
import com.fenbetra.client.activity.payment.AfterPaymentActivity;
import com.fenbetra.client.adapter.StringWheelAdapter;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.bean.CouponBean;
import com.fenbetra.client.bean.OrderBean;
import com.fenbetra.client.bean.PayOrderBean;
import com.fenbetra.client.bean.ShareInfoBean;
import com.fenbetra.client.bean.SubmitOrderBean;
import com.fenbetra.client.bean.data.NoticeData;
import com.fenbetra.client.bean.data.ShareData;
import com.fenbetra.client.bean.data.UserData;
import com.fenbetra.client.utils.CommonUtils;
import com.fenbetra.client.utils.OrderSendUtil;
import com.fenbetra.client.utils.RouteMatrixUtil;
import com.fenbetra.client.utils.TimeUtils;
import com.fenbetra.client.view.BottomPopupMenu;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import kankan.wheel.widget.WheelView;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalDb;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

public class New_OrderDetailActivity extends BaseActivity implements android.view.View.OnClickListener
{

    /**
     * Read from the intent in initData; it is 0 when the extra is absent, and every detail, status
     * and share request posts it.
     */
    long orderId;
    /**
     * Read by the click handlers, loadDriverLocation and buildTotalTimeText, so these need it to
     * be assigned before they run; showOrder itself works only from its parameter.
     */
    OrderBean order;
    /**
     * Carries the city id and order id copied in showOrder; it is passed to the coupon screen and
     * to OrderSendUtil.
     */
    private SubmitOrderBean submitOrder;
    /**
     * Amount subtracted from the estimated fee in showOrder; 0 hides the struck-through original
     * fee.
     */
    int couponDiscount;
    List<CouponBean> coupons;
    /**
     * Null when no coupon in the list is flagged as the default.
     */
    CouponBean selectedCoupon;

    //底部时间选择控件
    private BottomPopupMenu invoiceDialog;
    private Button invoiceCancelButton;
    private Button invoiceConfirmButton;
    private WheelView invoiceWheel;
    private StringWheelAdapter alarmAdapter;
    /**
     * Last value picked on the reminder wheel; it is parsed as an integer when the reminder is
     * confirmed.
     */
    private String alarmContent = "";
    // 加过本地缓存的imageLoaders
    private FinalBitmap finalBitmap;
    /**
     * Per-user database named "<userId>_db"; it stays null until user info exists, and the
     * reminder confirm step creates it then if needed.
     */
    private FinalDb db;

    private TextView startText;  //订单起点
    private TextView endText;  // 订单终点
    private TextView driverNameText; // 司机姓名
    private TextView carInfoText; // 车型
    private TextView serviceText; // 车辆配置
    private TextView appraiseText;
    private TextView priceText; // 已完成订单-价格
    private TextView distanceText; // 已完成订单-里程
    private TextView timeText; // 已完成订单-时间
    private TextView payText; //支付
    private TextView shareText;

    private ImageView driverImage;
    private LinearLayout locationLayout; // 当前位置
    private LinearLayout notFinishLayout; // 订单未完成
    private LinearLayout telLayout; // 拨打电话
    private LinearLayout alarmLayout; // 超时提醒
    private LinearLayout priceLayout; // 订单金额
    private LinearLayout distanceLayout; // 订单里程
    private LinearLayout timeLayout; // 订单时间
    private LinearLayout finishLayout;
    private LinearLayout couponLayout;
    private LinearLayout mainLayout;
    private LinearLayout driverInfoLayout;
    private LinearLayout couponBoxLayout;

    private RelativeLayout waitItemLayout;

    TextView couponText;
    private TextView forecastFeeText;
    private TextView oldFeeText;
    TextView tipText;

    /**
     * Cancelled and set to null in onPause, so startRefreshTimer builds a new Timer on the next
     * resume, because a cancelled Timer cannot take new tasks.
     */
    Timer refreshTimer;
    private TimerTask refreshTask;

    BottomPopupMenu shareDialog;
    ShareData shareData;

    /**
     * Created with the activity, registered in initData and unregistered in onDestroy, so
     * registration and removal each happen once per instance.
     */
    private BroadcastReceiver orderReceiver=new OrderReceiver(this);

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_layout_order_detail);
        initViews();
        initData();
    }


    @Override
    public void onDestroy()
    {
        unregisterReceiver(orderReceiver);
        // Broadcasts "orderlist.order_ing" while the activity is being destroyed.
        sendBroadcast(new Intent("orderlist.order_ing"));
        super.onDestroy();
    }

    private void initViews()
    {

        oldFeeText = (TextView) findViewById(R.id.order_detail_oldfee);
        couponText = (TextView) findViewById(R.id.order_detail_coupontxt);
        forecastFeeText = (TextView) findViewById(R.id.order_detail_forecastfee);
        tipText = (TextView) findViewById(R.id.order_detail_info);
        startText = (TextView) findViewById(R.id.order_detail_start_txt);
        endText = (TextView) findViewById(R.id.order_detail_end_txt);
        driverNameText = (TextView) findViewById(R.id.order_detail_driver_name);
        carInfoText = (TextView) findViewById(R.id.order_detail_car_info_txt);
        serviceText = (TextView) findViewById(R.id.order_detail_service_txt);
        shareText = (TextView) findViewById(R.id.order_detail_share_txt);
        appraiseText = (TextView) findViewById(R.id.order_detail_appraise_txt);
        priceText = (TextView) findViewById(R.id.order_detail_price_txt);
        distanceText = (TextView) findViewById(R.id.order_detail_distance_txt);
        timeText = (TextView) findViewById(R.id.order_detail_time_txt);
        payText = (TextView) findViewById(R.id.order_detail_pay_txt);
        driverImage = (ImageView) findViewById(R.id.order_detail_driverimg);
        locationLayout = (LinearLayout) findViewById(R.id.order_detail_localtion_ll);
        notFinishLayout = (LinearLayout) findViewById(R.id.order_detail_notfinish);
        telLayout = (LinearLayout) findViewById(R.id.order_detail_tel_ll);
        alarmLayout = (LinearLayout) findViewById(R.id.order_detail_alarm_ll);
        priceLayout = (LinearLayout) findViewById(R.id.order_detail_price_ll);
        distanceLayout = (LinearLayout) findViewById(R.id.order_detail_distance_ll);
        timeLayout = (LinearLayout) findViewById(R.id.order_detail_time_ll);
        finishLayout = (LinearLayout) findViewById(R.id.order_detail_finish);
        mainLayout = (LinearLayout) findViewById(R.id.order_detail_main);
        couponLayout = (LinearLayout) findViewById(R.id.order_detail_couponll);

        waitItemLayout = (RelativeLayout) findViewById(R.id.wait_item_rl);
        driverInfoLayout = (LinearLayout) findViewById(R.id.layout_driver_info);
        couponBoxLayout = (LinearLayout) findViewById(R.id.layout_coupon);

        driverImage.setOnClickListener(this);

        locationLayout.setOnClickListener(this);
        telLayout.setOnClickListener(this);
        alarmLayout.setOnClickListener(this);
        waitItemLayout.setOnClickListener(this);
        payText.setOnClickListener(this);
        appraiseText.setOnClickListener(this);
        finishLayout.setOnClickListener(this);
        driverImage.setOnClickListener(this);
        // backButton and cancelOrderButton come from BaseActivity; onClick handles them through
        // the ids button_left and button_right.
        backButton.setOnClickListener(this);
        cancelOrderButton.setOnClickListener(this);
        couponText.setOnClickListener(this);
        shareText.setOnClickListener(this);

        //分享弹窗
        initShareDialog();
        //底部提醒弹窗
        invoiceDialog = new BottomPopupMenu(this, R.layout.invoice_type_wheel);
        // The reminder picker lives in a bottom popup; its buttons and wheel are looked up inside
        // the popup's content view, not the activity layout.
        invoiceCancelButton = (Button) invoiceDialog.getContentView().findViewById(
                R.id.button_invoice_wheel_cancle);
        invoiceConfirmButton = (Button) invoiceDialog.getContentView().findViewById(
                R.id.button_invoice_wheel_confirm);
        invoiceWheel = (WheelView) invoiceDialog.getContentView().findViewById(
                R.id.inv_type_wheel);

        invoiceCancelButton.setOnClickListener(this);
        invoiceConfirmButton.setOnClickListener(this);

        // The wheel entries come from the alarm_content string array; the confirm handler parses
        // the chosen entry as an integer, so each entry must be numeric.
        alarmAdapter = new StringWheelAdapter(this, getResources()
                .getStringArray(R.array.alarm_content));
        invoiceWheel.setViewAdapter(alarmAdapter);
        // Cyclic, so scrolling past the last entry wraps back to the first.
        invoiceWheel.setCyclic(true);
    }

    private void initData()
    {
        // A missing extra gives 0, and that 0 is then sent as the order id.
        orderId = getIntent().getLongExtra("orderId", 0);
        if (UserData.getInfo(this) != null)
        {
            // Skipped when there is no logged-in user info; the reminder confirm handler creates
            // the database later if it is still null.
            db = FinalDb.create(this, UserData.getInfo(this).getId()
                    + "_db");
        }
        finalBitmap = FinalBitmap.create(this);
        submitOrder = new SubmitOrderBean();
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("order_detail_recieve");
        // Listens for the same "order_detail_recieve" action that sendOrderRequest passes to
        // OrderSendUtil.
        registerReceiver(orderReceiver,intentFilter);
    }

    /**
     * Picks the first coupon whose default flag is 1 and stops there, leaving null if none is
     * flagged; coupons must be non-null, and an empty list also gives null.
     */
    final void selectDefaultCoupon(){
        selectedCoupon = null;
        for(int i=0; i<coupons.size(); i++){
            if(coupons.get(i).getDefaultSelect()==1){
                selectedCoupon = coupons.get(i);
                break;
            }
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Reloads on every resume, so the details are fresh after returning from the payment,
        // appraisal or coupon screens.
        loadOrderDetail();
        startRefreshTimer();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Cancel stops future runs and purge drops the cancelled tasks; the null lets
        // startRefreshTimer create a new Timer.
        if (refreshTimer != null)
        {
            refreshTimer.cancel();
            refreshTimer.purge();
            refreshTimer = null;
        }
    }

    //加载订单信息
    final void loadOrderDetail(){
        if(!CommonUtils.isNetworkAvailable(this)){
            // With no network it posts message 0x01 to the OrderHandler and sends no request.
            this.handler.sendEmptyMessage(0x01);
        }else{
            FinalHttp finalHttp=new FinalHttp();
            finalHttp.addHeader("Cookie","JSESSIONID="+FenbeTraApplication.getInstance().getSessionId());
            AjaxParams params=new AjaxParams();
            params.put("orderId", String.valueOf(orderId));
            finalHttp.post(ApiUrls.ORDER_DETAIL,params,new OrderDetailCallback(this,this));
        }
    }

    /**
     * Maps status codes 1 to 11 to their display labels; any other code clears the label to an
     * empty string. Codes 10 and 11 are passed in by showOrder for the exStatus and
     * manual-dispatch cases.
     */
    private void setStatusText(int status, int isUrgent)
    {
        String s = "";
        switch (status)
        {
            case 1:
                s = "待接单";
                break;
            case 2:
                s = "待就位";
                break;
            case 3:
                s = "已就位";
                break;
            case 4:
                s = "服务已开始";
                break;
            case 5:
                s = "待付款";
                break;
            case 6:
                s = "已取消";
                break;
            case 7:
                s = "已过期";
                break;
            case 8:
                s = "已完成";
                break;
            case 9:
                s = "已评价";
                break;
            case 10:
                s = "审核中";
                break;
            case 11:
                s = "人工派单中";
                break;
        }

        this.statusText.setText(s);
    }

    /**
     * Resets the optional views to a base state and then applies status checks in order, so later
     * checks override earlier ones; a null order leaves the screen unchanged. For status 7, the
     * status >= 5 branch first shows finishLayout and the later status == 7 check hides it again.
     */
    final void showOrder(OrderBean order) {
        if (order != null) {
            this.cancelOrderButton.setVisibility(View.GONE);
            // Copied so that a later coupon selection or order resend has the city and order id.
            submitOrder.setCityId(order.getCityId());
            submitOrder.setId(order.getId());

            shareText.setVisibility(View.GONE);

            mainLayout.setVisibility(View.VISIBLE);// 显示主布局
            alarmLayout.setVisibility(View.GONE);
            payText.setVisibility(View.GONE);
            notFinishLayout.setVisibility(View.GONE);
            appraiseText.setVisibility(View.GONE);
            couponLayout.setVisibility(View.GONE);
            waitItemLayout.setVisibility(View.VISIBLE);

            finalBitmap.display(driverImage, order.getHeadPicUrl());
            startText.setText(order.getShangChe());
            endText.setText(order.getXiaChe());
            driverNameText.setText(order.getSiJiName());
            carInfoText.setText(order.getCarTypeName() + "   "
                    + order.getCarBrand() + "   " + order.getCarNo());
            serviceText.setText(order.getCarConfig());
            this.setStatusText(order.getStatus(), order.getAutoSendOrder());

            int status = order.getStatus();

            // The cancel button appears only for status 1 or 2, before the driver is in place.
            if (status == 1 || status == 2)
            {
                this.cancelOrderButton.setVisibility(View.VISIBLE);
                this.cancelOrderButton
                        .setText(getString(R.string.orderinfo_txt_cancelorder_other));

            } else
            {
                this.cancelOrderButton.setVisibility(View.GONE);
            }

            // Status 5 and above means the trip has ended or been closed, so the fare, distance
            // and duration summary is filled in.
            if (status >= 5)
            {
                if (status == 6) // 状态为已取消
                {
                    finishLayout.setVisibility(View.GONE);
                    waitItemLayout.setVisibility(View.GONE);

                } else
                { // 其它已完成状态
                    finishLayout.setVisibility(View.VISIBLE);
                }
                this.tipText.setVisibility(View.GONE);
                priceText.setText(Html.fromHtml(
                        String.format(
                                getResources().getString(
                                        R.string.order_detail_price), order
                                        .getTotalPrice())));
                distanceText.setText(Html.fromHtml(String.format(getResources()
                        .getString(R.string.order_detail_distance),
                        order.getTotalDistance())));
                timeText.setText(Html.fromHtml(buildTotalTimeText()));

            } else
            // 说明还没用车
            {
                notFinishLayout.setVisibility(View.VISIBLE);

                // 未开始 根据状态显示进度和信息
                if (order.getType() == 2)
                {
                    this.loadDriverLocation();
                }
                else {
                    // status 2 以上代表 已就位
                    if (status >= 3)
                    {
                        tipText.setText(getResources().getString(
                                R.string.orderinfo_txt_beready));

                    } else
                    {
                        tipText.setText(Html.fromHtml(String.format(
                                "您的预约时间为：<font color='red'>%s</font>",
                                order.getJieSongTime())));

                    }
                }
            }

            // 显示超时提醒
            if (order.getType() == 1)
            {
                this.alarmLayout.setVisibility(View.VISIBLE);
            }

            // 5 状态为“待付款”
            if (status == 5)
            {
                // An order waiting for payment but under review (exStatus 1) hides the pay button
                // and relabels itself as status 10. Since 5 >= 4, the coupon block below does not
                // reset the label.
                if(order.getExStatus() == 1) { // exStatus 审核中
                    this.payText.setVisibility(View.GONE);
                    this.setStatusText(10, order.getAutoSendOrder());
                } else {
                    this.payText.setVisibility(View.VISIBLE);
                }
            }

            // 9 评价后显示分享按钮
            if (status == 9)
            {
                this.shareText.setVisibility(View.VISIBLE);
            }

            // 7 代表过期
            if (status == 7)
            {
                finishLayout.setVisibility(View.GONE);
                waitItemLayout.setVisibility(View.GONE);
            }

            // 8 完成订单显示评价按钮
            if (status == 8)
            {
                this.appraiseText.setVisibility(View.VISIBLE);
            }
            // 状态大于3时隐藏提示
            if (status >= 4)
            {
                this.tipText.setVisibility(View.GONE);
            }
            //服务已经开始,不显示优惠券
            if(status >= 4){
                couponLayout.setVisibility(View.GONE);
            }else if(order.getUrgent() == 1&&status ==1){
                couponLayout.setVisibility(View.GONE);
                waitItemLayout.setVisibility(View.GONE);
                notFinishLayout.setVisibility(View.GONE);

                this.setStatusText(11, order.getAutoSendOrder());
                tipText.setText(getResources().getString(
                        R.string.order_inmanual));
                tipText.setTextColor(getResources().getColor(R.color.orange_ff6600));
            }else{
                setStatusText(status, order.getAutoSendOrder());
                couponLayout.setVisibility(View.VISIBLE);
                // An estimate is shown only when there is a drop-off address.
                if(order.getXiaChe()!=null && !order.getXiaChe().equals("")){
                    int dprice;
                    // Truncates the server's estimate, then subtracts the coupon and stops at 0.
                    // For example "45.8" gives 45; a 10 coupon gives 35, and a 50 coupon gives 0.
                    // A non-numeric estimate makes parseDouble throw.
                    int estimateMoney = (int) Double.parseDouble(order.getEstimateMoney());
                    if(estimateMoney>=couponDiscount){
                        dprice = estimateMoney - couponDiscount;
                    }else{
                        dprice = 0;
                    }
                    forecastFeeText.setText(Html.fromHtml(String.format(getResources().getString(R.string.cartype_txt_forecastwithcolor),dprice)));
                    // Strikes through the original estimate so it reads as the pre-discount price
                    // next to the discounted fee.
                    oldFeeText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    oldFeeText.setText("￥"+order.getEstimateMoney());
                    if(couponDiscount ==0){
                        oldFeeText.setVisibility(View.GONE);
                    }else{
                        oldFeeText.setVisibility(View.VISIBLE);
                    }
                }else{
                    forecastFeeText.setText("预估费：暂无预估费用");
                    oldFeeText.setVisibility(View.GONE);
                }
            }
        }
    }

        final void sendOrderRequest() {
            // Resends submitOrder with mode 1 and the action "order_detail_recieve", the same
            // action this activity's receiver is registered for.
            OrderSendUtil.sendOrder(this,submitOrder,1,"order_detail_recieve");

        }

    /**
     * 加载司机当前位置
     */
    private void loadDriverLocation() {
        // Queries the route from the driver to the pick-up point using the pick-up coordinates and
        // the driver id; the result is handled by DriverLocationCallback.
        RouteMatrixUtil.queryRoute(order.getShangCheLat(),order.getShangCheLng(),order.getSiJiId(),new DriverLocationCallback(this));
    }

    /**
     * Turns an "H:M" total time into hours and minutes and drops the hour part when it is zero.
     * "1:05" gives 1小时5分钟 and "0:40" gives 40分钟. Text that cannot be parsed, such as "45" with no
     * colon (index out of range) or "abc" (number format), falls back to the raw string.
     */
    private String buildTotalTimeText()
    {
        String timeStr = "";
        try
        {
            String[] times = order.getTotalTime().split(":");

            if (!Integer.valueOf(times[0]).equals(0))
                timeStr += Integer.valueOf(times[0]) + "小时";

            timeStr += Integer.valueOf(times[1]) + "分钟";
        } catch (Exception e)
        {
            timeStr = order.getTotalTime();
        }

        return String.format(getResources().getString(R.string.order_detail_time),
                timeStr);
    }

    // 定时刷新
    private void startRefreshTimer()
    {
        // A new task is created on each start because a TimerTask cannot be scheduled twice.
        refreshTask = new RefreshTimerTask(this);

        if (refreshTimer == null)
        {
            refreshTimer = new Timer();
        }

        // The first refresh runs 30 s after resume, then every 30 s until onPause cancels the
        // timer.
        refreshTimer.schedule(refreshTask, 30000L, 30000L);
    }

    /**
     * Posts the order id to ORDER_STATUS for the timer refresh. Unlike loadOrderDetail, a missing
     * network gives a toast and no handler message.
     */
    final void reloadOrderStatus(){
        if(!CommonUtils.isNetworkAvailable(this)){
            this.showToast(getString(R.string.app_withoutnetwork));
        }else{
            FinalHttp finalHttp=new FinalHttp();
            finalHttp.addHeader("Cookie","JSESSIONID="+FenbeTraApplication.getInstance().getSessionId());
            AjaxParams params=new AjaxParams();
            params.put("orderId",String.valueOf(orderId));
            finalHttp.post(ApiUrls.ORDER_STATUS,params,new ReloadOrderCallback(this,this));
        }
    }

    @Override
    public void onClick(View view)
    {
        Intent intent;
        switch (view.getId())
        {
            case R.id.button_left:
                finish();
                break;
            case R.id.button_right:

                // Cancelling is offered only while the order waits to be accepted or for the
                // driver to arrive (status 1 or 2), matching when showOrder shows the button.
                if (order.getStatus() == 1 || order.getStatus() == 2)
                {

                    CancelOrderDialog cancelOrderDialog = new CancelOrderDialog(
                            this);
                    cancelOrderDialog.showDialog(this,
                            getString(R.string.orderinfo_txt_cancelorder),
                            getString(R.string.orderinfo_notice_content));


                } else
                {
                    order.getStatus();
                }
                break;
            case R.id.button_invoice_wheel_cancle:// 取消日期设定
                invoiceDialog.dismiss();
                break;
            case R.id.button_invoice_wheel_confirm:// 确定日期设置
                MobclickAgent.onEvent(this, "OrderNotice");
                invoiceDialog.dismiss();
                // The wheel value is the reminder lead; it is parsed as an integer, then used to
                // move the pick-up time earlier.
                alarmContent = this.alarmAdapter.getValue(invoiceWheel.getCurrentItem());
                // 保存到数据库
                int advance = Integer.valueOf(alarmContent);
                //保存超时提醒提前时间
                if (null == db)
                {
                    // Creates the per-user database if initData skipped it; this needs user info
                    // to be present at this point.
                    db = FinalDb.create(this,UserData.getInfo(this).getId()
                            + "_db");
                }
                // Reminders are keyed by order id. An existing one keeps its row and only updates
                // the lead and the notice time; otherwise a full row is saved with isNotice 0.
                NoticeData notice =  db.findById(String.valueOf(order.getId()),NoticeData.class);
                if(null!=notice)
                {
                    // update
                    notice.setAheadTime(advance);
                    // The notice time is the pick-up time offset by the negative lead, so a lead
                    // of 15 moves it 15 units earlier.
                    notice.setNoticeTime(TimeUtils.offsetTime(order.getJieSongTime(),0-advance));
                    db.update(notice);
                }else
                {
                    //insert
                    notice = new NoticeData();
                    notice.setOrderId(String.valueOf(order.getId()));
                    notice.setAheadTime(advance);
                    notice.setIsNotice(0);
                    notice.setShangCheTime(order.getJieSongTime());
                    notice.setEndAddress(order.getXiaChe());
                    notice.setStartAddress(order.getShangChe());
                    notice.setUserId(UserData.getInfo(this).getId());
                    notice.setNoticeTime(TimeUtils.offsetTime(order.getJieSongTime(),0-advance));
                    db.save(notice);
                }

                // Schedules the system alarm with the stored notice time, using the order id cast
                // to int as the alarm's identity.
                setAlarm((int)order.getId(),notice.getNoticeTime());
                break;
            case R.id.wait_item_rl: // 司机头像
            case R.id.order_detail_driverimg:
                Intent it = new Intent(this,
                        NewDriverInfoActivity.class);
                it.putExtra("driverId", order.getSiJiId());
                startActivity(it);
                break;
            //分享弹窗-取消
            case R.id.button_share_cancle:
                shareDialog.dismiss();
                break;

            case R.id.order_detail_coupontxt://选择优惠券
                // The coupon picker opens only when at least one coupon is loaded. It receives the
                // list and submitOrder, which carries the ids set in showOrder.
                if(coupons!=null&& coupons.size()>0){
                    Intent coupon = new Intent(this,NewSelectCouponActivity.class);
                    coupon.putExtra("isfromchoosedriver", false);
                    coupon.putExtra("couponList",(Serializable)coupons);
                    coupon.putExtra("orderInfo", submitOrder);
                    startActivity(coupon);
                }
                break;
            //地图信息
            case R.id.order_detail_localtion_ll:
                // Addresses 1 and 2 from the order are the start and end points; the driver id
                // lets the map screen track the car.
                Intent ait = new Intent(new Intent(this, MapInfoActivity.class));
                ait.putExtra("start_address", order.getDataToAddress(1));
                ait.putExtra("end_address", order.getDataToAddress(2));
                ait.putExtra("driverId", order.getSiJiId());
                startActivity(ait);
                break;
            // 拨打电话
            case R.id.order_detail_tel_ll:
                CallDriverDialog callDriverDialog = new CallDriverDialog(this);
                callDriverDialog
                        .showDialog(this,
                                getString(R.string.myfragment_txt_calltitle),
                                getString(R.string.orderinfo_txt_calldriver),
                                getString(R.string.myfragment_txt_calltitle),
                                getString(R.string.app_cancel));
                break;
            // 超时提醒
            case R.id.order_detail_alarm_ll:

                invoiceDialog.show();
                break;
            // 订单费用
            case R.id.order_detail_finish:
                intent = new Intent(this,
                        New_OrderFeeDetail.class);
                intent.putExtra("order", order);
                startActivity(intent);
                break;
            // 支付金额
            case R.id.order_detail_pay_txt:
                if (!CommonUtils.isNetworkAvailable(this))
                {
                    this.showToast(getString(R.string.app_withoutnetwork));
                } else {

                    intent = new Intent(this,
                            AfterPaymentActivity.class);
                    PayOrderBean payOrderBean = new PayOrderBean();

                    payOrderBean.setCode(order.getCode());
                    payOrderBean.setId(order.getId());
                    payOrderBean.setCityId(order.getCityId());
                    // The amount still owed is the total minus what is already paid; for example
                    // 80 - 30 = 50.
                    payOrderBean.setPrice(order.getTotalPrice() - order.getAlreadyPay());
                    intent.putExtra("payorder", payOrderBean);
                    intent.putExtra("OrderInfo", order);
                    startActivity(intent);
                }
                break;
            // 评价
            case R.id.order_detail_appraise_txt:
                if (!CommonUtils.isNetworkAvailable(this))
                {
                    this.showToast(getString(R.string.app_withoutnetwork));

                } else
                {

                        intent = new Intent(this,
                                AppraiseActivity.class);
                        intent.putExtra("OrderInfo",order);
                        startActivity(intent);

                    }
                break;
            case R.id.order_detail_share_txt:// 分享行程
                shareOrder();
                break;
            default:
                break;
        }
    }

    /*设定超时提醒*/
    private void setAlarm(int id,String startAlarmTime){
        AlarmManager mAlarmManager= (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent noticeIntent=new Intent("com.fenbetra.client.recever.FenbeTraBroadCastRecever.noticeAction");
        noticeIntent.putExtra("orderId",String.valueOf(id));
        PendingIntent pendingIntent= PendingIntent.getBroadcast(this.getApplicationContext(),id,noticeIntent,PendingIntent.FLAG_UPDATE_CURRENT);
        //该方法用于设置一次性闹钟，第一个参数用于设置闹钟类型，第二个参数为闹钟触发时间，第三个参数为闹钟触发事件。
        mAlarmManager.set(AlarmManager.RTC_WAKEUP,TimeUtils.toMillis(startAlarmTime),pendingIntent);
        showToast("设定成功！");
    }

    /**
     * Created when the activity object is built, so it exists before loadOrderDetail can post
     * message 0x01.
     */
    private Handler handler = new OrderHandler(this);

    /**
     * Hides the progress, driver and coupon sections; the orange auto-dispatch tip is shown only
     * when isUrgent is 1.
     */
    private void showAutoSendingTips(int isUrgent) {
        notFinishLayout.setVisibility(View.GONE);
        driverInfoLayout.setVisibility(View.GONE);
        couponBoxLayout.setVisibility(View.GONE);
        if (isUrgent == 1) {
            tipText.setText(getResources().getString(R.string.order_auto_sending_tips));
            tipText.setTextColor(getResources().getColor(R.color.orange_ff6600));
            tipText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds the two share buttons to dedicated listeners and the cancel button to this activity's
     * onClick, which dismisses the dialog.
     */
    private void initShareDialog() {
        shareDialog = new BottomPopupMenu(this,
                R.layout.layout_ordershare_popmenu);
        shareDialog.getContentView()
                .findViewById(R.id.button_share_wx)
                .setOnClickListener(new WxShareListener(this));
        shareDialog.getContentView()
                .findViewById(R.id.button_share_wxq)
                .setOnClickListener(new WxqShareListener(this));
        shareDialog.getContentView().findViewById(R.id.button_share_cancle)
                .setOnClickListener(this);
    }

    /**
     * Copies the server's title, text and link into shareData, with the app logo as the image,
     * before showing the dialog, so the data is filled in by the time a share button can be
     * pressed.
     */
    final void showShareInfo(ShareInfoBean.data data) {
        shareData = new ShareData();
        shareData.setTitle(data.getTitle());
        shareData.setContent(data.getContent());
        shareData.setUrl(data.getLinkHref());
        shareData.setImg(R.drawable.logo);
        shareDialog.show();
    }

    /**
     * Requests share content for the order from ORDER_SHARE, adding the current time in
     * milliseconds as timestemp_ver; the reply goes to ShareInfoCallback.
     */
    private void shareOrder() {
        if (!CommonUtils.isNetworkAvailable(this))
        {
            this.showToast(getString(R.string.app_withoutnetwork));
        } else {
            FinalHttp finalHttp=new FinalHttp();
            finalHttp.addHeader("Cookie","JSESSIONID="+FenbeTraApplication.getInstance().getSessionId());
            AjaxParams params=new AjaxParams();
            params.put("orderid",String.valueOf(orderId));
            params.put("timestemp_ver",new Date().getTime()+"");
            System.out.println(new Date().getTime()+"");
            finalHttp.post(ApiUrls.ORDER_SHARE,params,new ShareInfoCallback(this,this));
        }
    }
}
