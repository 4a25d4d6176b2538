/*
 * Collects a trip route (start, end, up to three intermediate stops, departure time, seat count,
 * per-segment prices, remark tags and text, and workday/weekend repeat flags) and posts it either
 * to publish a new trip or to update an existing repeating shift. Choices are kept on views:
 * stations sit in the address TextViews' and section rows' tags, and time and seat count sit in
 * their TextViews' tags. Prices, tag ids and remark text are kept in string fields, and submit
 * reads all of these back. Location, price and remark screens are started for result, and
 * onActivityResult writes their answers back. Any change to the route calls resetPrices, so
 * pricing has to be redone before submit.
 */
package com.fenbetra.client.activity.minibus.activity.driver.travel;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import app.util.CacheManager;
import app.util.ArrayUtils;
import app.http.HttpResponse;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.minibus.activity.data.BaseResultData;
import com.fenbetra.client.activity.minibus.activity.data.SelectItemData;
import com.fenbetra.client.activity.minibus.activity.data.TagsData;
import com.fenbetra.client.activity.minibus.activity.data.driver.SFCYDetailData;
import com.fenbetra.client.activity.minibus.activity.data.driver.SFLocationData;
import com.fenbetra.client.activity.minibus.activity.index.search.SFSearchActivity;
import com.fenbetra.client.activity.minibus.activity.login.collection.SFCollectionTicketNoticeActivity;
import com.fenbetra.client.activity.minibus.activity.widget.ChangeDatePopwindow;
import com.fenbetra.client.activity.minibus.activity.widget.FlowLayout;
import com.fenbetra.client.activity.main.widget.NormalSelectDialog;
import com.fenbetra.client.activity.minibus.activity.widget.UpdateCallback;
import com.fenbetra.client.activity.minibus.utils.RxBus;
import com.fenbetra.client.activity.minibus.utils.DateTextUtils;
import com.fenbetra.client.bean.sf.SFRoleValid;
import com.fenbetra.client.base.list.TrackedSimpleActivity;
import com.fenbetra.client.base.api.BroadcastActions;
import com.fenbetra.client.base.api.PreferenceKeys;
import com.fenbetra.client.base.api.ApiUrls;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 完善行程
 */

public class TravelCompleteActivity extends TrackedSimpleActivity {

    /**
     * Root layout, used only as the anchor view for the date popup opened at the bottom of the
     * screen.
     */
    @BindView(R.id.rv_complete)
    RelativeLayout rvComplete;

    /**
     * The start station's SFLocationData is kept in this view's text_tag, and collectStations,
     * submit and every search intent read it from there.
     */
    @BindView(R.id.tv_startAddr)
    TextView tvStartAddr;
    @BindView(R.id.tv_endAddr)
    TextView tvEndAddr;

    /**
     * Section container made visible by initView; llSectionAddress inside it holds one inflated
     * row per intermediate stop.
     */
    @BindView(R.id.ll_section)
    LinearLayout llSection;
    /**
     * Each child row carries its station in view_tag. Row order is the route order between start
     * and end.
     */
    @BindView(R.id.ll_section_address)
    LinearLayout llSectionAddress;
    @BindView(R.id.tv_rule)
    TextView tvRule;
    /**
     * Text shows the formatted time, while text_tag keeps the raw time string from the intent or
     * picker, which submit sends as ticketTime.
     */
    @BindView(R.id.tv_startTime)
    TextView tvStartTime;
    /**
     * Hidden by updateAddSectionButton once three stop rows exist, which caps the route at three
     * intermediate stops.
     */
    @BindView(R.id.tv_add_section_address)
    TextView tvAddSectionAddress;

    @BindView(R.id.ll_set_section_price)
    LinearLayout llSetSectionPrice;
    @BindView(R.id.ll_set_section_price_detail)
    LinearLayout llSetSectionPriceDetail;
    /**
     * This label's text doubles as state: showPriceDetails sets it to the priced text, and
     * resetPrices restores the string resource. onClick checks it to decide whether the remark
     * screen gets the station list.
     */
    @BindView(R.id.tv_set_section_price)
    TextView tvSetSectionPrice;

    @BindView(R.id.ll_set_travel_remark)
    LinearLayout llSetTravelRemark;
    @BindView(R.id.ll_set_travel_remark_detail)
    LinearLayout llSetTravelRemarkDetail;
    /**
     * Its text likewise marks whether remarks exist; goSectionPrice checks it to decide the
     * "linkage" extra.
     */
    @BindView(R.id.tv_set_travel_remark)
    TextView tvSetTravelRemark;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    @BindView(R.id.ll_sel_seat_num)
    LinearLayout llSelSeatNum;
    /**
     * text_tag holds the chosen seat count as an Integer. Until one is chosen the tag is null,
     * which submit sees as the text "null".
     */
    @BindView(R.id.tv_sel_seat_num)
    TextView tvSelSeatNum;

    /**
     * The two boxes together encode the repeat rule: workday alone is 1, weekend alone is 2, and
     * both are 3.
     */
    @BindView(R.id.cb_weekend_issue)
    CheckBox cbWeekendIssue;
    @BindView(R.id.cb_workday_issue)
    CheckBox cbWorkdayIssue;
    @BindView(R.id.ll_travel_bottom)
    LinearLayout llTravelBottom;


    @BindView(R.id.rl_issue_time_line)
    View rlIssueTimeLine;
    @BindView(R.id.view_starttime_line)
    View viewStarttimeLine;
    /**
     * Must be checked before submit does anything else.
     */
    @BindView(R.id.cb_agree)
    CheckBox cbAgree;
    /**
     * Repeat rule as text ("1", "2", "3" or empty), written only by onCheckedChanged and sent as
     * circleRule.
     */
    private String mCircleRule = "";
    /**
     * 各站间的价格
     */
    private String linkPrice = "";

    /**
     * 线路标签ID
     */
    private String tagId = "";
    /**
     * Remark text set by showRemarkDetails; it is sent as "des" and passed back to the price and
     * remark screens so they open prefilled.
     */
    private String linkMsg = "";
    /**
     * A non-empty value means an existing shift is being edited: submit then calls the update
     * endpoint and sends this id.
     */
    private String circleShiftId = "";
    /**
     * 线路标签
     */
    ArrayList<TagsData.SourceTagListBean> tagList;

    /**
     * Extra keys callers use to prefill the form. initView reads "time", "seats", "price" and
     * "remark" through these same string values.
     */
    public static final String EXTRA_START_LOCATION = "start_location";
    public static final String EXTRA_END_LOCATION = "end_location";
    public static final String EXTRA_POINTS_LOCATION = "points_location";
    public static final String EXTRA_TIME = "time";
    public static final String EXTRA_SEATS = "seats";
    public static final String EXTRA_PRICE = "price";
    public static final String EXTRA_REMARK = "remark";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sf_activity_travel_complete);
        //绑定注解框架
        ButterKnife.bind(this);
        setBackTitle("完善行程");
        // initView runs after ButterKnife.bind because it writes to bound views, and after
        // setBackTitle so its title comparison sees the default title unless an activityTitle
        // extra replaces it.
        initView();
    }

    /**
     * Prefills the form from intent extras. Each block acts only when its extra is present, so a
     * bare intent leaves an empty form with just the section area shown.
     */
    private void initView() {
        if (getIntent().hasExtra("activityTitle")) {
            setBackTitle(getIntent().getStringExtra("activityTitle"));
        }
        llSection.setVisibility(View.VISIBLE);
        String mStartTime = getIntent().getStringExtra("time");
        if (!TextUtils.isEmpty(mStartTime)) {
            // The title picks the time format: with the default title the full formatted departure
            // is shown; otherwise characters 11 to 15 are shown, the HH:mm part of a "yyyy-MM-dd
            // HH:mm" string.
            if ("完善行程".equals(centerTitle.getText())) {
                tvStartTime.setText(DateTextUtils.formatDepartureTime(mStartTime));
            } else {
                tvStartTime.setText(mStartTime.substring(11, 16));
            }
            // The raw string is kept in the tag because submit sends it unformatted.
            tvStartTime.setTag(R.id.text_tag, mStartTime);
        }

        SFLocationData startAddr = getIntent().getParcelableExtra(EXTRA_START_LOCATION);
        if (startAddr != null) {
            setStartAddress(startAddr);
        }
        SFLocationData endAddr = getIntent().getParcelableExtra(EXTRA_END_LOCATION);
        if (endAddr != null) {
            setEndAddress(endAddr);
        }
        // Each stop becomes a row through addSectionView, which also refreshes the add button.
        List<SFLocationData> sections = getIntent().getParcelableArrayListExtra(EXTRA_POINTS_LOCATION);
        if (sections != null) {
            for (SFLocationData data : sections) {
                addSectionView(data);
            }
        }
        if (getIntent().hasExtra("circleShiftId")) {
            circleShiftId = getIntent().getStringExtra("circleShiftId");
            tvSubmit.setText("保存");
        }
        // setChecked fires onCheckedChanged whenever the state changes, so mCircleRule follows
        // these calls without being set here; a value of 0 or anything else leaves both boxes
        // unchecked.
        if (getIntent().hasExtra("mCircleRule")) {
            int circleRule = getIntent().getIntExtra("mCircleRule", 0);
            if (circleRule == 1) {
                cbWorkdayIssue.setChecked(true);
            } else if (circleRule == 2) {
                cbWeekendIssue.setChecked(true);
            } else if (circleRule == 3) {
                cbWorkdayIssue.setChecked(true);
                cbWeekendIssue.setChecked(true);
            } else {
                cbWorkdayIssue.setChecked(false);
                cbWeekendIssue.setChecked(false);
            }
        }
        // Tags from shift detail are converted to SourceTagListBean, the type showRemarkDetails
        // and the remark screen work with.
        ArrayList<SFCYDetailData.TagListBean> mTagList = getIntent().getParcelableArrayListExtra("taglist");
        if (mTagList != null) {
            ArrayList<TagsData.SourceTagListBean> mList = new ArrayList<>();
            TagsData.SourceTagListBean mBean;
            for (SFCYDetailData.TagListBean tagListBean : mTagList) {
                mBean = new TagsData.SourceTagListBean();
                mBean.setId(tagListBean.getTagId());
                mBean.setContent(tagListBean.getTagName());
                mList.add(mBean);
            }
            String des = getIntent().getStringExtra("remark");
            if (!TextUtils.isEmpty(des)) {
                tvSetTravelRemark.setText("备注");
            }
            // Called even for an empty tag list; showRemarkDetails then clears the remark section
            // unless remark text is present.
            showRemarkDetails(mList, des);
        }
        // A seat count of 0 or less counts as unset, leaving the label and tag untouched.
        int seatNum = getIntent().getIntExtra(EXTRA_SEATS, 0);
        if (seatNum > 0) {
            tvSelSeatNum.setText(seatNum + "人");
            tvSelSeatNum.setTag(R.id.text_tag, seatNum);
        }
        // When a price is given, the breakdown is drawn from start, stops and end in order, and
        // each segment's amount comes from the price already stored on its destination station
        // object.
        double ticketPrice = getIntent().getDoubleExtra(EXTRA_PRICE, 0);
        if (ticketPrice > 0) {
            ArrayList<SFLocationData> mList = new ArrayList<>();
            mList.add(startAddr);
            if (sections != null && sections.size() > 0) {
                mList.addAll(sections);
            }
            mList.add(endAddr);
            showPriceDetails(mList);
        }
    }

    /**
     * The label shows the name while the tag keeps the whole object; resetPrices calls this again
     * to put the re-priced object back.
     */
    private void setStartAddress(SFLocationData startAddr) {
        tvStartAddr.setText(startAddr.getName());
        tvStartAddr.setTag(R.id.text_tag, startAddr);
    }

    private void setEndAddress(SFLocationData endAddr) {
        tvEndAddr.setText(endAddr.getName());
        tvEndAddr.setTag(R.id.text_tag, endAddr);
    }

    /**
     * Inflates one stop row, stores its station in view_tag and appends it after existing stops,
     * so stops keep the order they were added.
     */
    private void addSectionView(final SFLocationData data) {
        final View sectionView = View
                .inflate(this, R.layout.sf_activity_travel_complete_item_section, null);
        TextView tvSection = (TextView) sectionView.findViewById(R.id.iv_section_name);
        tvSection.setText(data.getName());
        // The station object rides on the row view. collectStations and resetPrices read it
        // back in row order.
        sectionView.setTag(R.id.view_tag, data);
        // Removing a stop changes the segments, so the add button is re-evaluated and all prices
        // are cleared.
        sectionView.findViewById(R.id.iv_section_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llSectionAddress.removeView(sectionView);
                updateAddSectionButton();
                resetPrices();
            }
        });
        llSectionAddress.addView(sectionView);
        updateAddSectionButton();
    }

    /**
     * Shows the add-stop button while fewer than three rows exist and hides it at three or more.
     */
    void updateAddSectionButton() {
        if (llSectionAddress.getChildCount() >= 3) {
            tvAddSectionAddress.setVisibility(View.GONE);
        } else {
            tvAddSectionAddress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Recomputes mCircleRule from both boxes on any change. Example: checking workday with weekend
     * already on gives "3"; unchecking both gives "".
     */
    @OnCheckedChanged({R.id.cb_weekend_issue, R.id.cb_workday_issue})
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        int resId = button.getId();
        if (resId == R.id.cb_weekend_issue || resId == R.id.cb_workday_issue) {
            if (cbWorkdayIssue.isChecked() && cbWeekendIssue.isChecked()) {
                mCircleRule = "3";
            } else if (cbWorkdayIssue.isChecked()) {
                mCircleRule = "1";
            } else if (cbWeekendIssue.isChecked()) {
                mCircleRule = "2";
            } else {
                mCircleRule = "";
            }
        }
    }

    /**
     * Dispatches every bound click. Start, end and stop pickers share SFSearchActivity with
     * different titles and request codes (6101 start, 6102 end, 6103 stop), which onActivityResult
     * uses to route the chosen location.
     */
    @Override
    @OnClick({R.id.tv_startAddr, R.id.tv_endAddr, R.id.tv_add_section_address, R.id.tv_rule, R.id.tv_startTime, R.id.ll_sel_seat_num, R.id.ll_set_section_price, R.id.ll_set_section_price_detail, R.id.ll_set_travel_remark, R.id.ll_set_travel_remark_detail, R.id.tv_submit})
    public void onClick(View view) {
        int resId = view.getId();
        // One Intent is built per click and only used by the branches that start another screen.
        Intent mIntent = new Intent();
        switch (resId) {
            case R.id.tv_startTime:
                showDatePicker();
                break;
            case R.id.tv_rule:
                mIntent.setClass(getActivity(), SFCollectionTicketNoticeActivity.class);
                startActivity(mIntent);
                break;
            case R.id.tv_startAddr:
                // The current start and end are passed along even when null, so the search screen
                // sees the route chosen so far.
                mIntent.setClass(getActivity(), SFSearchActivity.class);
                mIntent.putExtra("title", "请选择线路起点");
                mIntent.putExtra("start", (Parcelable) tvStartAddr.getTag(R.id.text_tag));
                mIntent.putExtra("end", (Parcelable) tvEndAddr.getTag(R.id.text_tag));
                startActivityForResult(mIntent, 6101);
                break;
            case R.id.tv_add_section_address:
                mIntent.setClass(getActivity(), SFSearchActivity.class);
                mIntent.putExtra("title", "请选择线路途经点");
                mIntent.putExtra("start", (Parcelable) tvStartAddr.getTag(R.id.text_tag));
                mIntent.putExtra("end", (Parcelable) tvEndAddr.getTag(R.id.text_tag));
                startActivityForResult(mIntent, 6103);
                break;
            case R.id.tv_endAddr:
                mIntent.setClass(getActivity(), SFSearchActivity.class);
                mIntent.putExtra("title", "请选择线路终点");
                mIntent.putExtra("start", (Parcelable) tvStartAddr.getTag(R.id.text_tag));
                mIntent.putExtra("end", (Parcelable) tvEndAddr.getTag(R.id.text_tag));
                startActivityForResult(mIntent, 6102);
                break;
            case R.id.ll_sel_seat_num:
                showSeatNumDialog();
                break;
            case R.id.ll_set_section_price:
            case R.id.ll_set_section_price_detail:
                goSectionPrice();
                break;
            case R.id.ll_set_travel_remark:
            case R.id.ll_set_travel_remark_detail:
                mIntent.setClass(this, TravelRemarkActivity.class);
                // The station list and "linkage" flag go to the remark screen only once prices are
                // set; tags and remark text are always passed so it opens prefilled.
                if (!"票价".equals(tvSetSectionPrice.getText())) {
                    mIntent.putParcelableArrayListExtra("sfLocationDatas", collectStations());
                    mIntent.putExtra("linkage", true);
                }
                mIntent.putParcelableArrayListExtra("tagsDatas", tagList);
                mIntent.putExtra("des", linkMsg);
                startActivityForResult(mIntent, 6202);
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    /**
     * 判断行程信息是否完整
     */
    private void submit() {
        // Validates in a fixed order (agreement, time, start, end, seats, prices) and opens the
        // picker or dialog for the first gap, returning so only one prompt appears. Only when all
        // pass does it build the request map.
        String ticketTime;
        // Five station-id slots: index 0 is start, 4 is end and 1 to 3 are stops. Unused slots
        // stay empty strings so positions are kept when joined.
        String[] stations = {"", "", "", "", ""};
        if (!cbAgree.isChecked()) {
            showToast("请同意顺风车搭乘协议");
            return;
        }
        //发车时间
        ticketTime = tvStartTime.getTag(R.id.text_tag) + "";
        if (ArrayUtils.isEmpty(ticketTime)) {
            showDatePicker();
            return;
        }
        Intent intent = new Intent();
        Map<String, Object> mDataMap = new HashMap<>();
        // collectStations also writes the current linkPrice values into the station objects before
        // they are read here.
        ArrayList<SFLocationData> stationList = collectStations();
        if (stationList != null && stationList != null && stationList.size() > 2) {
            SFLocationData sectionData;
            // Walks only the stops between first and last, numbering them from 1. Points are sent
            // as "longitude,latitude".
            for (int index = 1; index < stationList.size() - 1; index++) {
                sectionData = stationList.get(index);
                stations[index] = sectionData.getStationId();
                mDataMap.put("transitName" + index, sectionData.getName());
                mDataMap.put("transitPoint" + index, sectionData.getLatLng().longitude + "," + sectionData.getLatLng().latitude);
            }
        }
        SFLocationData startAddress = (SFLocationData) tvStartAddr.getTag(R.id.text_tag);
        SFLocationData endAddress = (SFLocationData) tvEndAddr.getTag(R.id.text_tag);
        // Concatenation turns a missing seat tag into the text "null", which the check below
        // treats as unset.
        String volume = tvSelSeatNum.getTag(R.id.text_tag) + "";
        if (startAddress != null) {
            //检查起点并设置
            stations[0] = startAddress.getStationId();
            mDataMap.put("startAddress", startAddress.getAddress());
            mDataMap.put("startName", startAddress.getName());
            mDataMap.put("startPoint", startAddress.getLatLng().longitude + "," + startAddress.getLatLng().latitude);
            if (endAddress != null) {
                //检查终点并设置
                stations[4] = endAddress.getStationId();
                mDataMap.put("endAddress", endAddress.getAddress());
                mDataMap.put("endName", endAddress.getName());
                mDataMap.put("endPoint", endAddress.getLatLng().longitude + "," + endAddress.getLatLng().latitude);
                if (TextUtils.isEmpty(volume) || "null".equals(volume)) {
                    showSeatNumDialog();
                    return;
                }
            } else {
                intent.setClass(getActivity(), SFSearchActivity.class);
                intent.putExtra("title", "请选择线路终点");
                intent.putExtra("start", (Parcelable) tvStartAddr.getTag(R.id.text_tag));
                intent.putExtra("end", (Parcelable) tvEndAddr.getTag(R.id.text_tag));
                startActivityForResult(intent, 6102);
                return;
            }
        } else {
            intent.setClass(getActivity(), SFSearchActivity.class);
            intent.putExtra("title", "请选择线路起点");
            intent.putExtra("start", (Parcelable) tvStartAddr.getTag(R.id.text_tag));
            intent.putExtra("end", (Parcelable) tvEndAddr.getTag(R.id.text_tag));
            startActivityForResult(intent, 6101);
            return;
        }

        // linkPrice is empty until the price screen returns, and resetPrices empties it after any
        // route change, so pricing must follow the latest route.
        if (TextUtils.isEmpty(linkPrice)) {
            goSectionPrice();
            return;
        }
        // An update sends the raw time with the shift id, while a new publish wraps the time as a
        // one-element list literal, e.g. raw T becomes "['T']".
        if (!ArrayUtils.isEmpty(circleShiftId)) {
            mDataMap.put("circleShiftId", circleShiftId);
            mDataMap.put("ticketTime", tvStartTime.getTag(R.id.text_tag));
        } else {
            mDataMap.put("ticketTime", "['" + tvStartTime.getTag(R.id.text_tag) + "']");
        }
        mDataMap.put("circleRule", mCircleRule);
        mDataMap.put("des", linkMsg);
        mDataMap.put("estimateDistance", "");
        mDataMap.put("estimateTime", "");
        mDataMap.put("isMotorway", "");
        mDataMap.put("prices", linkPrice);
        mDataMap.put("tags", tagId);
        mDataMap.put("volume", tvSelSeatNum.getTag(R.id.text_tag));
        // Joins the slots and strips brackets and spaces. Example: start A, one stop B, end C
        // gives "[A, B, , , C]", sent as "A,B,,,C".
        mDataMap.put("stations", (Arrays.toString(stations).replaceAll("\\[", ""))
                .replaceAll("]", "").replaceAll(" ", ""));
        // The request id (1 publish, 2 update) is what onSuccess switches on.
        if (!ArrayUtils.isEmpty(circleShiftId)) {
            request(2, ApiUrls.updateCircleShift, mDataMap, BaseResultData.class, true);
        } else {
            request(1, ApiUrls.publishTravel, mDataMap, null, true);
        }
    }

    /**
     * For a publish, posts a refresh event and then opens the trip screen with the returned
     * orderId; if the data cannot be parsed as JSON the screen stays open.
     */
    @Override
    public void onSuccess(int id, HttpResponse response) {
        super.onSuccess(id, response);
        if (id == 1) {
            Intent intent = new Intent(getActivity(), TravelMyActivity.class);
            try {
                RxBus.getInstance().post(BroadcastActions.indexCompleteRefresh, 1);
                JSONObject jsonResult = new JSONObject(response.getData().toString());
                intent.putExtra("orderId", jsonResult.getString("orderId"));
                startActivity(intent);
                finish();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (id == 2) {
            // After an update, the shift list is told to refresh and the server message is shown
            // before closing.
            RxBus.getInstance().post(BroadcastActions.commonUseListRefresh, true);//定义发车刷新自定义行程列表
            showToast(response.getMessage());
            finish();
        }
    }

    /**
     * 获取当前页面的站点名称
     */
    public ArrayList<SFLocationData> collectStations() {
        // Builds start, stops in row order, then end, skipping any missing. When linkPrice has a
        // comma it is split, and stop i gets prices[i] while end gets the last value. Example:
        // "10.0,15.0" with one stop gives the stop 10.0 and the end 15.0. A single value with no
        // comma goes to the end only.
        String[] prices = null;
        if (linkPrice != null && linkPrice.indexOf(",") != -1) {
            prices = linkPrice.split(",");
        }
        ArrayList<SFLocationData> addressList = new ArrayList<>();
        // The start gets no price; each segment's price is stored on its destination station.
        if (tvStartAddr.getTag(R.id.text_tag) != null) {
            addressList.add((SFLocationData) tvStartAddr.getTag(R.id.text_tag));
        }
        for (int i = 0; i < llSectionAddress.getChildCount(); i++) {
            SFLocationData data = (SFLocationData) llSectionAddress.getChildAt(i).getTag(R.id.view_tag);
            if (data != null) {
                if (prices != null) {
                    data.setPrice(Double.parseDouble(prices[i]));
                }
                addressList.add(data);
            }
        }
        if (tvEndAddr.getTag(R.id.text_tag) != null) {
            SFLocationData data = (SFLocationData) tvEndAddr.getTag(R.id.text_tag);
            if (prices != null) {
                data.setPrice(Double.parseDouble(prices[prices.length - 1]));
            } else if (!ArrayUtils.isEmpty(linkPrice)) {
                data.setPrice(Double.parseDouble(linkPrice));
            }
            addressList.add(data);
        }
        return addressList;
    }

    /**
     * 跳转到设置价格页面 设置线路价格
     */
    public void goSectionPrice() {
        // Opens the price screen with the current stations, which needs at least two of them.
        // "linkage" is added only while no remark exists, and tags and remark text are passed so
        // the result can refresh both sections.
        Intent mIntent = new Intent();
        mIntent.setClass(this, TravelSectionPriceActivity.class);
        mIntent.putParcelableArrayListExtra("sfLocationDatas", collectStations());
        if (!"备注".equals(tvSetTravelRemark.getText())) {
            mIntent.putExtra("linkage", true);
        }
        mIntent.putParcelableArrayListExtra("tagsDatas", tagList);
        mIntent.putExtra("des", linkMsg);
        if (collectStations() != null && collectStations().size() > 1) {
            startActivityForResult(mIntent, 6201);
        } else {
            showToast("起点或终点为空!");
        }
    }

    /**
     * 显示座位数量
     */
    public void showSeatNumDialog() {
        // Seat choices run from 1 to the cached driver's car capacity, or 1 to 4 when no driver
        // data is cached.
        SFRoleValid.DriverInfoBean mDriverData = (SFRoleValid.DriverInfoBean) CacheManager.getInstance(getActivity()).getObject
                (PreferenceKeys.ChatKeys.driverData);
        int mCarApc;
        if (mDriverData != null) {
            mCarApc = mDriverData.getCarApc();
        } else {
            mCarApc = 4;
        }
        List<SelectItemData> list = new ArrayList<>();
        SelectItemData item;
        for (int i = 1; i <= mCarApc; i++) {
            item = new SelectItemData();
            item.setId(i);
            item.setName(i + "人");
            list.add(item);
        }

        // The current label is passed so the dialog can mark the existing choice; the callback
        // stores the label and the numeric id, which submit sends as volume.
        NormalSelectDialog popUp = new NormalSelectDialog(this, "乘客人数", list, tvSelSeatNum.getText()
                .toString(), new UpdateCallback() {

            @Override
            public void onUpdate(Object... data) {
                SelectItemData item = (SelectItemData) data[0];
                tvSelSeatNum.setText(item.getName());
                tvSelSeatNum.setTag(R.id.text_tag, item.getId());
            }
        });
        popUp.show();
        popUp.applyWindowStyle();
    }

    /**
     * Opens the date popup at the bottom of the root layout. A chosen date is formatted the same
     * way initView does and kept raw in the tag.
     */
    public void showDatePicker() {
        final ChangeDatePopwindow datePopwindow = new ChangeDatePopwindow(getActivity());
        datePopwindow.showAtLocation(rvComplete, Gravity.BOTTOM, 0, 0);
        datePopwindow.setOnDateSelectedListener(new ChangeDatePopwindow.DateSelectListener() {
            @Override
            public void onDateSelected(String dateString) {
                datePopwindow.dismiss();
                if ("完善行程".equals(centerTitle.getText())) {
                    tvStartTime.setText(DateTextUtils.formatDepartureTime(dateString));
                } else {
                    tvStartTime.setText(dateString.substring(11, 16));
                }
                tvStartTime.setTag(R.id.text_tag, dateString);
            }
        });
    }

    /**
     * Acts only on RESULT_OK. The "location" extra is read for every request code but used only by
     * the three location codes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            SFLocationData sfData = data.getParcelableExtra("location");
            // Any change of start, stop or end invalidates the segment prices, so each path ends
            // with resetPrices.
            if (requestCode == 6101) {//起点
                setStartAddress(sfData);
                resetPrices();
            } else if (requestCode == 6103) {//途经点
                addSectionView(sfData);
                resetPrices();
            } else if (requestCode == 6102) {//终点
                setEndAddress(sfData);
                resetPrices();
            } else if (requestCode == 6201 || requestCode == 6202) {//票价&备注
                ArrayList<SFLocationData> mList = data.getParcelableArrayListExtra("sfLocationDatas");
                if (mList != null && mList.size() > 0) {
                    showPriceDetails(mList);
                }
                // A null or empty tag list together with empty remark text clears the remark
                // section and its tagId and linkMsg.
                showRemarkDetails(data.getParcelableArrayListExtra("tagsDatas"), data.getStringExtra("des"));
            }
        }
    }

    /**
     * 重置起点/途经站/终点的费用
     */
    private void resetPrices() {
        // Zeroes the price on every station object and empties linkPrice. collectStations then
        // writes no stale prices, and submit sends the user back to pricing.
        tvSetSectionPrice.setText(getResources().getString(R.string.set_section_price));
        linkPrice = "";
        // With the label restored, onClick no longer passes stations to the remark screen until
        // prices are set again.
        llSetSectionPriceDetail.removeAllViews();//线路设置的价格明细
        if (tvStartAddr.getTag(R.id.text_tag) != null) {
            SFLocationData data = (SFLocationData) tvStartAddr.getTag(R.id.text_tag);
            data.setPrice(0);
            setStartAddress(data);
        }
        for (int i = 0; i < llSectionAddress.getChildCount(); i++) {
            View view = llSectionAddress.getChildAt(i);
            SFLocationData data = (SFLocationData) view.getTag(R.id.view_tag);
            if (data != null) {
                data.setPrice(0);
                view.setTag(R.id.view_tag, data);
            }
        }
        if (tvEndAddr.getTag(R.id.text_tag) != null) {
            SFLocationData data = (SFLocationData) tvEndAddr.getTag(R.id.text_tag);
            data.setPrice(0);
            setEndAddress(data);
        }
    }

    /**
     * Draws one row per segment from each station to the next and takes the price from the
     * destination. Example: A, B(10), C(15) gives rows A→B "10.0元" and B→C "15.0元", and linkPrice
     * ",10.0,15.0".
     */
    private void showPriceDetails(ArrayList<SFLocationData> dataList) {
        if (dataList != null) {
            tvSetSectionPrice.setText("票价");
            linkPrice = "";
            llSetSectionPriceDetail.removeAllViews();//线路设置的价格明细
            for (int i = 0; i < dataList.size() - 1; i++) {
                View item = View.inflate(this, R.layout.sf_activity_travel_complete_item_price, null);
                TextView tvSectionOrigin = (TextView) item.findViewById(R.id.tv_section_origin);
                TextView tvSectionDestination = (TextView) item.findViewById(R.id
                        .tv_section_destination);
                TextView tvSectionPrice = (TextView) item.findViewById(R.id.tv_section_price);
                tvSectionOrigin.setText(dataList.get(i).getName());
                tvSectionDestination.setText(dataList.get(i + 1).getName());
                tvSectionPrice.setText(dataList.get(i + 1).getPrice() + "元");
                linkPrice += "," + dataList.get(i + 1).getPrice();
                llSetSectionPriceDetail.addView(item);
            }
            // The leading comma is dropped, giving "10.0,15.0". A list with one station draws no
            // rows and leaves linkPrice empty.
            if (linkPrice.indexOf(",") != -1) {
                linkPrice = linkPrice.substring(1, linkPrice.length());
            }
        }
    }

    /**
     * && binds tighter than ||, so the section is shown when there is at least one tag or
     * non-empty remark text.
     */
    private void showRemarkDetails(ArrayList<TagsData.SourceTagListBean> tagList,
                                   String des) {
        if (tagList != null && tagList.size() > 0 || !TextUtils.isEmpty(des)) {
            // The list is kept so the price and remark screens can be reopened with the same tags.
            this.tagList = tagList;
            tvSetTravelRemark.setText("备注");
            tagId = "";
            linkMsg = "";
            llSetTravelRemarkDetail.removeAllViews();//线路设置的备注明细
            View remark = View.inflate(
                    this, R.layout.sf_activity_travel_complete_item_remark, null);
            FlowLayout flow = (FlowLayout) remark.findViewById(R.id.fl_travel_remark_impression);
            TextView tvContent = (TextView) remark.findViewById(R.id.tv_content);
            if (!TextUtils.isEmpty(des)) {
                tvContent.setText(des);
                tvContent.setVisibility(View.VISIBLE);
                linkMsg = des;
            } else {
                tvContent.setVisibility(View.GONE);
            }
            if (tagList != null) {
                for (int i = 0; i < tagList.size(); i++) {
                    View item = View.inflate(this, R.layout.sf_activity_travel_remark_item, null);
                    CheckBox cb = (CheckBox) item.findViewById(R.id.cb_impression);
                    // Tags are shown as unchecked, yellow-styled display chips, and their ids are
                    // gathered comma-joined for submit, e.g. ids 3 and 7 give "3,7".
                    cb.setChecked(false);
                    cb.setBackgroundResource(R.drawable.sf_draw_yellow_bg);
                    cb.setTextColor(ContextCompat.getColor(this, R.color.color_yellow));
                    cb.setText(tagList.get(i).getContent());
                    tagId += "," + tagList.get(i).getId();
                    cb.setPadding(10, 10, 10, 10);
                    flow.addView(item);
                }
                if (tagId.indexOf(",") != -1) {
                    tagId = tagId.substring(1, tagId.length());
                }
            } else {
                // The flow is hidden only for a null list; an empty list with remark text leaves
                // it visible but empty.
                flow.setVisibility(View.GONE);
            }
            llSetTravelRemarkDetail.addView(remark);
        } else {
            tvSetTravelRemark.setText(R.string.set_travel_remark);
            tagId = "";
            linkMsg = "";
            llSetTravelRemarkDetail.removeAllViews();//线路设置的备注明细
        }
    }
}
