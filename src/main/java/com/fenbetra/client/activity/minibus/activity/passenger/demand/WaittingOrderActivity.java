/*
 * Shows one passenger demand that is waiting for a driver: the trip header comes from the intent
 * extras, three pages list drivers, same-way passengers and viewers, and buttons reprice, share or
 * cancel the demand. onCreate reads the extras before initViews, which fills the header and builds
 * the fragments, the bar and the pager from them. Server replies arrive in onSuccess and
 * onFailure, which dispatch on the request code. A successful price change sets priceChanged, and
 * then both back paths return RESULT_OK. The RxBus subscription made in initViews is released in
 * onDestroy.
 */
package com.fenbetra.client.activity.minibus.activity.passenger.demand;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.base.ContentViewFragment;
import app.http.HttpResponse;
import app.util.ViewClickUtil;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.minibus.activity.data.driver.SFLocationData;
import com.fenbetra.client.activity.minibus.activity.data.driver.SFShiftDetailData;
import com.fenbetra.client.activity.minibus.activity.data.passenger.IdData;
import com.fenbetra.client.activity.minibus.activity.data.passenger.StandTicketPriceData;
import com.fenbetra.client.activity.minibus.activity.passenger.fragment.SameWayDriverListFragment;
import com.fenbetra.client.activity.minibus.activity.passenger.fragment.SameWayPersonListFragment;
import com.fenbetra.client.activity.minibus.activity.passenger.fragment.VisitorListFragment;
import com.fenbetra.client.activity.minibus.activity.widget.NormalDialog;
import com.fenbetra.client.activity.minibus.activity.widget.PriceDialog;
import com.fenbetra.client.activity.minibus.activity.widget.UpdateCallback;
import com.fenbetra.client.activity.minibus.utils.DateTextUtils;
import com.fenbetra.client.activity.minibus.utils.DensityUtils;
import com.fenbetra.client.activity.minibus.utils.RxBus;
import com.fenbetra.client.base.api.ApiUrls;
import com.fenbetra.client.base.api.BroadcastActions;
import com.fenbetra.client.base.list.TrackedSimpleActivity;
import com.fenbetra.client.wxapi.TravelShareHelper;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen for a demand that is waiting for a driver. Request codes used here: 1 changes the price,
 * 2 fetches the standard ticket price, and 3 is sent by cancelDemand to the deletion URL.
 */
public class WaittingOrderActivity extends TrackedSimpleActivity {
    /**
     * Page fragments in tab order; read by OrderPagerAdapter.getItem.
     */
    List<ContentViewFragment> fragments;
    @BindView(R.id.tv_tab1)
    TextView tvTab1;
    @BindView(R.id.tv_tab2)
    TextView tvTab2;
    @BindView(R.id.tv_tab3)
    TextView tvTab3;
    @BindView(R.id.iv_cursor)
    ImageView ivCursor;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_startAddr)
    TextView tvStartAddr;
    @BindView(R.id.tv_endAddr)
    TextView tvEndAddr;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_updatePrice)
    TextView tvUpdatePrice;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_share)
    TextView tvShare;
    /**
     * Id of the demand shown; passed to each fragment and sent with the cancel and price-change
     * requests.
     */
    private String demandId;
    //时间
    private String time;
    //起点
    private SFLocationData startLocation;
    //终点
    private SFLocationData endLocation;
    //价格
    private String price;
    //乘车人数
    private String persons;
    /**
     * Set only when a price change succeeds; it decides whether leaving the screen reports
     * RESULT_OK.
     */
    private boolean priceChanged = false;
    /**
     * Registered in initViews; onDestroy unregisters it only when it is non-null.
     */
    Observable<Boolean> busSubscription = null;
    /**
     * One third of the usable width; it is both the bar width and the bar step per page.
     */
    int cursorWidth;
    int currentPage = 0;
    /**
     * Last price picked in the price dialog; kept here so onSuccess can display it once the server
     * accepts it.
     */
    private double updatedPrice = 0.0;

    /**
     * Sends the demand id with request code 3; on success the screen shows a toast, posts a trip
     * list refresh and closes.
     */
    void cancelDemand() {
        Map<String, Object> params = new HashMap<>();
        params.put("id", demandId);
        request(3, ApiUrls.deletePassengerDemandUrl, params, IdData.class, true);
    }

    /**
     * The demand fields must already be set from the intent: a null start or end location fails at
     * getName below.
     */
    void initViews() {
        ViewClickUtil.setViewsClickListener(this, tvTab1, tvTab2, tvTab3, tvUpdatePrice, tvShare, tvCancel);
        busSubscription = RxBus.getInstance().register(BroadcastActions.waitingOrderFinish, Boolean.class);
        // Any event on this key closes the screen; the Boolean value is ignored.
        busSubscription.subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                finish();
            }
        });

        // Example: persons "2" appends "  2人" after the formatted departure time.
        tvTime.setText(DateTextUtils.formatDepartureTime(time) + "  " + persons + "人");
        tvStartAddr.setText(startLocation.getName());
        tvEndAddr.setText(endLocation.getName());
        tvPrice.setText(Html.fromHtml("出价：￥<font color=red>"
                + price + "</font>人/趟"));

        initFragments();
        initCursor();
        initViewPager();
    }

    /**
     * The order here must match the titles in OrderPagerAdapter. Every fragment receives demandId
     * before it is added, and the passenger page also gets the time and both endpoints.
     */
    void initFragments() {
        fragments = new ArrayList<>();
        SameWayDriverListFragment driverFragment = new SameWayDriverListFragment();
        driverFragment.demandId = demandId;
        fragments.add(driverFragment);
        //同路乘客
        SameWayPersonListFragment personFragment = new SameWayPersonListFragment();
        personFragment.demandId = demandId;
        personFragment.demandTime = time;
        personFragment.startLocation = startLocation;
        personFragment.endLocation = endLocation;
        fragments.add(personFragment);
        VisitorListFragment visitorFragment = new VisitorListFragment();
        visitorFragment.demandId = demandId;
        fragments.add(visitorFragment);
    }

    /**
     * 26dp is taken off the screen width before it is split into three. Example: 1080 px, with
     * dp2px(26) giving 78, leaves 1002, so the bar is 334 px. Integer division drops any
     * remainder.
     */
    void initCursor() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels - DensityUtils.dp2px(getActivity(), 26);
        cursorWidth = screenWidth / 3;

        //修改下划线长度
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivCursor.getLayoutParams();
        params.width = cursorWidth;
        params.height = DensityUtils.dp2px(this, 2);
        params.leftMargin = 0;
        params.rightMargin = 0;
        ivCursor.setLayoutParams(params);
    }

    void initViewPager() {
        viewpager.setAdapter(new OrderPagerAdapter(getSupportFragmentManager()));
        viewpager.addOnPageChangeListener(new OrderTabPageListener());
        viewpager.setCurrentItem(0);
    }

    /**
     * Replaces the first tab label with the count; for example, 3 gives 有3位车主可选.
     */
    public void setAvailableCount(int count) {
        tvTab1.setText("有" + count + "位车主可选");
    }

    public void setViewerCount(int count) {
        tvTab3.setText("发现" + count + "人看过");
    }

    /**
     * Highlights the label at position and greys the others; a position outside 0..2 greys all
     * three.
     */
    void selectTab(int position) {
        TextView[] tvs = {tvTab1, tvTab2, tvTab3};
        for (int i = 0; i < tvs.length; i++) {
            if (i == position) {
                tvs[i].setTextColor(getResources().getColor(R.color.color_yellow));
            } else {
                tvs[i].setTextColor(getResources().getColor(R.color.gray_text_color));
            }
        }
    }

    /**
     * Tab clicks recolour at once; the page listener then recolours again and moves the bar.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_tab1:
                selectTab(0);
                viewpager.setCurrentItem(0);
                break;
            case R.id.tv_tab2:
                selectTab(1);
                viewpager.setCurrentItem(1);
                break;
            case R.id.tv_tab3:
                selectTab(2);
                viewpager.setCurrentItem(2);
                break;
            case R.id.tv_updatePrice:
                //获取标准票价
                requestPriceQuote(startLocation, endLocation);
                break;
            case R.id.tv_share:
                TravelShareHelper.shareRide(this, time, startLocation.getName(), endLocation.getName(), price, persons, demandId);
                break;
            case R.id.tv_cancel:
                //取消
                new NormalDialog(this, "您确定立即取消吗？", new UpdateCallback() {
                    @Override
                    public void onUpdate(Object... params) {
                        cancelDemand();
                    }
                }).show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sf_activity_waitting_order);
        ButterKnife.bind(this);
        // The toolbar back button and the hardware back key both return RESULT_OK only after a
        // successful price change, so the caller knows to refresh.
        setBackButton("等待车主接单", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (priceChanged) {
                    setResult(Activity.RESULT_OK);
                }
                finish();
            }
        });

        // All six extras are read before initViews, which uses them directly.
        this.demandId = getIntent().getStringExtra("demandId");
        this.time = getIntent().getStringExtra("time");
        this.price = getIntent().getStringExtra("price");
        this.persons = getIntent().getStringExtra("persons");
        this.startLocation = getIntent().getParcelableExtra("start");
        this.endLocation = getIntent().getParcelableExtra("end");

        initViews();
    }

    @Override
    protected void onDestroy() {
        if (busSubscription != null)
            RxBus.getInstance().unregister(BroadcastActions.waitingOrderFinish, busSubscription);
        super.onDestroy();
    }

    /**
     * The back key finishes with the same result rule as the toolbar button, then still passes the
     * event to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (priceChanged) {
                setResult(Activity.RESULT_OK);
            }
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Code 1 confirms a price change, code 2 carries a quote, and code 3 confirms cancellation.
     */
    @Override
    public void onSuccess(int requsetCode, HttpResponse response) {
        super.onSuccess(requsetCode, response);
        if (requsetCode == 1) {
            priceChanged = true;
            //修改价格成功提示
            tvPrice.setText(Html.fromHtml("出价：￥<font color=red>"
                    + updatedPrice + "</font>人/趟"));
        } else if (requsetCode == 2) { //获取标准票价
            StandTicketPriceData data = (StandTicketPriceData) response.getData();
            // Without quote data no dialog appears and the price stays unchanged.
            if (data != null) {
                showPriceDialog(data);
            }
        } else if (requsetCode == 3) {
            showToast("取消成功");
            // Posts the refresh before finishing, so trip lists update after this screen closes.
            RxBus.getInstance().post(BroadcastActions.tripListRefresh, true);
            finish();
        }
    }

    /**
     * Each point is sent as "longitude,latitude", for example "116.4,39.9", with request code 2.
     */
    void requestPriceQuote(SFLocationData startLocation, SFLocationData endLocation) {
        Map<String, Object> params = new HashMap<>();
        params.put("startPointStr", startLocation.getLatLng().longitude + "," + startLocation.getLatLng().latitude);
        params.put("endPointStr", endLocation.getLatLng().longitude + "," + endLocation.getLatLng().latitude);
        request(2, ApiUrls.standardTicketPriceUrl, params, StandTicketPriceData.class, false);
    }

    void showPriceDialog(StandTicketPriceData data) {
        new PriceDialog(WaittingOrderActivity.this, data, new UpdateCallback() {
            @Override
            public void onUpdate(Object... params) {
                // The dialog must pass a Double as its first argument; any other type fails this
                // cast.
                updatedPrice = (Double) params[0];
                //价格修改接口
                Map<String, Object> paramsMap = new HashMap<String, Object>();
                paramsMap.put("demandId", demandId);
                // Sent as a string, so 25.0 becomes "25.0".
                paramsMap.put("demandPrice", updatedPrice + "");
                request(1, ApiUrls.modifyDemandPriceUrl, paramsMap, SFShiftDetailData.class, true);
            }
        }).show();
    }

    /**
     * Only a failed price change (code 1) is handled here: it clears priceChanged and shows the
     * server message. Other failures go to super only.
     */
    @Override
    public void onFailure(int requestCode, HttpResponse response) {
        super.onFailure(requestCode, response);
        if (requestCode == 1) {
            priceChanged = false;
            showToast(response.getMessage());
        }
    }

    /**
     * Three titles, three pages: this count must equal the size of fragments.
     */
    public class OrderPagerAdapter extends FragmentPagerAdapter {
        /**
         * One title a page of fragments: the pager holds as many pages as titles.
         */
        private final String[] titles = {"顺路车主", "同路人", "看过的人"};

        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    /**
     * Slides the bar from currentPage * cursorWidth to position * cursorWidth; with a width of
     * 334, going from page 0 to 2 animates 0 to 668 in 200 ms.
     */
    public class OrderTabPageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            //设置动画
            ObjectAnimator animator = ObjectAnimator.ofFloat(ivCursor, "translationX",
                    currentPage * cursorWidth, cursorWidth * position);
            animator.setDuration(200);
            animator.start();
            currentPage = position;
            selectTab(position);
        }

        /**
         * Left empty: the bar jumps on selection and does not follow a drag.
         */
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position,
                                   float positionOffset, int positionOffsetPixels) {
        }
    }
}
