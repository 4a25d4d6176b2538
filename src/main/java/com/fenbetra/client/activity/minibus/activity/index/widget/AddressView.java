/*
 * A compound LinearLayout for the trip form. It inflates its layout, binds its child views and
 * sends clicks on them to an AddressCallback, which the host must set through setAddrFunction
 * before any visibility or validation call. Chosen values live on the views themselves: the raw
 * departure time and the start and end SFLocationData are view tags, and each waypoint is a child
 * row of lvPointItems tagged with its own SFLocationData. setTime and setEndAddr each end with
 * validateInput, which asks the callback for the first empty field in the order time, start, end,
 * and reports onAllFilled once all three show text.
 */
package com.fenbetra.client.activity.minibus.activity.index.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.util.ViewClickUtil;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.minibus.activity.data.driver.SFLocationData;
import com.fenbetra.client.activity.minibus.utils.DateTextUtils;

import java.util.ArrayList;

public class AddressView extends LinearLayout implements View.OnClickListener {

    /**
     * Kept for inflating waypoint rows in setPoint.
     */
    private Context context;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.tv_tab)
    TextView tvTab;
    @BindView(R.id.tabLine)
    View tabLine;

    // 出发时间

    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.lv_time)
    LinearLayout lvTime;

    //出发地 目的地
    @BindView(R.id.tv_startAddr)
    TextView tvStartAddr;
    @BindView(R.id.tv_endAddr)
    TextView tvEndAddr;

    @BindView(R.id.iv_location)
    ImageView ivLocation;

    // 添加途径点
    @BindView(R.id.tv_add_point)
    TextView tvAddPoint;
    /**
     * Holds one inflated row per waypoint, in the order added; getPoints reads their tags back and
     * updateAddPointVisibility counts them.
     */
    @BindView(R.id.lv_pointItems)
    LinearLayout lvPointItems;
    /**
     * The whole waypoint section; its visibility is decided by setPointAndSubmitVisible or
     * setWayPointViewVisible, whichever ran last.
     */
    @BindView(R.id.lv_point)
    LinearLayout lvPoint;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    @BindView(R.id.tv_stay_go)
    TextView tvStayGo;

    @BindView(R.id.rv_ticket)
    RelativeLayout rvTicket;
    @BindView(R.id.tv_ticket)
    TextView tvTicket;
    /**
     * Unpaid-count badge next to the ticket entry, shown only for positive counts.
     */
    @BindView(R.id.tv_unPayCount)
    TextView tvUnPayCount;


    public AddressView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Inflates sf_address_view into this layout and binds the annotated fields before registering
     * the click listener, because the views handed to setViewsClickListener are those bound fields
     * and are null until ButterKnife.bind runs.
     */
    public AddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.sf_address_view, this);
        ButterKnife.bind(this);
        ViewClickUtil.setViewsClickListener(this, ivLocation, ivBack, tvTime, tvStartAddr, tvEndAddr, lvTime, tvSubmit, tvAddPoint, tvStayGo, tvTicket);
    }

    public AddressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Most paths dereference this without a null check, so it must be set before validation,
     * visibility or click handling.
     */
    private AddressCallback callback;

    /**
     * Submit follows the flag alone, while the waypoint section needs both the flag and
     * callback.canShowPoint(); for example flag true with canShowPoint false leaves submit visible
     * and the section gone.
     */
    public void setPointAndSubmitVisible(boolean pointVisible) {
        if (callback.canShowPoint()) {
            lvPoint.setVisibility(pointVisible ? View.VISIBLE : View.GONE);
        } else {
            lvPoint.setVisibility(View.GONE);
        }
        tvSubmit.setVisibility(pointVisible ? View.VISIBLE : View.GONE);
    }

    public boolean isSubmitVisible() {
        return tvSubmit.getVisibility() == View.VISIBLE;
    }

    /**
     * Sets the waypoint section directly, without asking canShowPoint.
     */
    public void setWayPointViewVisible(boolean visible) {
        lvPoint.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * True shows the stay-go button and the tab header with its underline and hides the ticket
     * block; false does the reverse.
     */
    public void setTabMode(boolean packPoolMode) {
        if (packPoolMode) {
            tvStayGo.setVisibility(View.VISIBLE);
            rvTicket.setVisibility(View.GONE);
            tvTab.setVisibility(View.VISIBLE);
            tabLine.setVisibility(VISIBLE);
        } else {
            tvStayGo.setVisibility(View.GONE);
            rvTicket.setVisibility(View.VISIBLE);
            tvTab.setVisibility(View.GONE);
            tabLine.setVisibility(View.GONE);
        }
    }

    /**
     * Runs after every row is added or deleted, so with two rows the add button stays visible, a
     * third hides it, and deleting one shows it again. It only hides the button; setPoint itself
     * does not check the count.
     */
    void updateAddPointVisibility() {
        int childCount = lvPointItems.getChildCount();
        // no more than three waypoints can be added
        if (childCount >= 3) {
            tvAddPoint.setVisibility(GONE);
        } else {
            tvAddPoint.setVisibility(VISIBLE);
        }
    }

    /**
     * Checks the displayed text rather than the tags and stops at the first empty field, so a set
     * time with an empty start calls onStartAddrClick and never looks at the end address;
     * onAllFilled fires only when all three have text.
     */
    public void validateInput() {
        if (TextUtils.isEmpty(tvTime.getText().toString())) {
            callback.onTimeClick();
            return;
        }

        if (TextUtils.isEmpty(tvStartAddr.getText().toString())) {
            callback.onStartAddrClick();
            return;
        }

        if (TextUtils.isEmpty(tvEndAddr.getText().toString())) {
            callback.onEndAddrClick();
            return;
        }


        callback.onAllFilled();

    }

    public void setAddrFunction(AddressCallback addrFunction) {
        this.callback = addrFunction;
    }

    /**
     * Needs a non-null location for getName; unlike setEndAddr and setTime, it does not run
     * validateInput.
     */
    public void setStartAddr(SFLocationData locationData) {
        tvStartAddr.setText(locationData.getName());
        tvStartAddr.setTag(locationData);
    }

    /**
     * Running validateInput here lets the host move straight to the next missing field, or to
     * onAllFilled, once the destination is chosen.
     */
    public void setEndAddr(SFLocationData locationData) {
        tvEndAddr.setText(locationData.getName());
        tvEndAddr.setTag(locationData);
        validateInput();
    }

    /**
     * Null until setStartAddr has run; the end address likewise reads null again after reset.
     */
    public SFLocationData getStartLocationData() {
        return (SFLocationData) tvStartAddr.getTag();
    }

    public SFLocationData getEndLocationData() {
        return (SFLocationData) tvEndAddr.getTag();
    }

    /**
     * Returns the raw string given to setTime, not the formatted text on screen, and an empty
     * string when no time is set or after reset.
     */
    public String getTime() {
        return tvTime.getTag() != null ? tvTime.getTag() + "" : "";
    }

    /**
     * Each entry is the tag that setPoint put on a row, in display order, because addView appends;
     * with no rows the list is empty.
     */
    public ArrayList<SFLocationData> getPoints() {
        ArrayList<SFLocationData> points = new ArrayList<>();

        if (lvPointItems.getChildCount() == 0) {
            return points;
        }
        for (int i = 0; i < lvPointItems.getChildCount(); i++) {
            SFLocationData sectionData = (SFLocationData) lvPointItems.getChildAt(i).getTag();
            points.add(sectionData);
        }
        return points;
    }

    /**
     * Inflates one row with no parent and tags it with the point. Its delete button captures this
     * exact row, so removing it leaves the others in place; it then refreshes the add button and
     * notifies the callback.
     */
    public void setPoint(final SFLocationData point) {
        final View pointView = View.inflate(context, R.layout.sf_activity_travel_complete_item_section, null);

        TextView ivSectionName = (TextView) pointView.findViewById(R.id.iv_section_name);
        ivSectionName.setText(point.getName());
        pointView.setTag(point);
        pointView.findViewById(R.id.iv_section_delete).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                lvPointItems.removeView(pointView);
                updateAddPointVisibility();
                callback.onPointDeleted();

            }
        });
        lvPointItems.addView(pointView);
        updateAddPointVisibility();
    }

    /**
     * Shows the text from formatDepartureTime but keeps the unformatted value in the tag for
     * getTime, then runs validateInput.
     */
    public void setTime(String time) {
        tvTime.setText(DateTextUtils.formatDepartureTime(time));
        tvTime.setTag(time);
        validateInput();
    }

    /**
     * A count of 0 or less hides the badge; otherwise it shows the number, for example 3 as "3".
     */
    public void setUnPayCount(int count) {
        if (count > 0) {
            tvUnPayCount.setVisibility(VISIBLE);
            tvUnPayCount.setText(count + "");
        } else {
            tvUnPayCount.setVisibility(GONE);
        }
    }

    /**
     * Only the time and the two address clicks check callback for null; every other case calls it
     * directly.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_location:
                callback.onLocate();
                break;
            case R.id.iv_back:
                callback.onBack();
                break;
            case R.id.tv_time:
                if (callback != null) {
                    callback.onTimeClick();
                }
                break;
            case R.id.tv_startAddr:
                if (callback != null) {
                    callback.onStartAddrClick();
                }
                break;
            case R.id.tv_endAddr:
                if (callback != null) {
                    callback.onEndAddrClick();
                }
                break;

            case R.id.tv_submit:
                callback.onSubmit();
                break;

            case R.id.tv_add_point:
                callback.onAddPointClick();
                break;

            case R.id.tv_stay_go:
                callback.onStayGoClick();
                break;

            case R.id.tv_ticket:
                callback.onTicketClick();
                break;
        }
    }

    /**
     * Clears the time, the destination and all waypoint rows, but keeps the start address and its
     * tag.
     */
    public void reset() {
        tvTime.setText("");
        tvTime.setTag(null);
        tvEndAddr.setText("");
        tvEndAddr.setTag(null);
        lvPointItems.removeAllViews();
    }


    /**
     * Implemented by the host. canShowPoint is consulted by setPointAndSubmitVisible, onAllFilled
     * comes from validateInput, and onPointDeleted fires after a row is removed and the add button
     * is refreshed.
     */
    public interface AddressCallback {

        void onLocate();

        void onBack();

        void onTimeClick();

        void onStartAddrClick();

        void onEndAddrClick();

        void onAddPointClick();

        void onSubmit();

        void onAllFilled();

        void onSelectValue(String value);

        public boolean canShowPoint();

        void onTicketClick();

        void onPointDeleted();


        void onStayGoClick();
    }
}
