/*
 * Lets the user choose a ride's start and end places and a pick-up time, keeping each chosen
 * SFLocationData as the tag of its address TextView so that the getters and swapAddrs read the
 * selection straight back from the views. Tab clicks write a service type number through
 * AddressFunction (1 and 2 for the now/after tabs, 3 and 4 for the airport tabs, 5 and 6 for the
 * station tabs), and updateLayoutForType and updateHints read that number and the car type string
 * back to decide which rows, colours and hints show. Picking a time goes through one of two
 * DateTimePickerDialogs built in initPickers, whose shared listener writes the formatted result
 * into tvTime. Once both address tags are set, setStartAddr and setEndAddr pass the current time
 * text to AddressFunction.onTimeSelected.
 */
package com.fenbetra.client.activity.main.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.util.ViewClickUtil;

import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.login.RegAndLog;
import com.fenbetra.client.activity.main.BaoCheActivity;
import com.fenbetra.client.adapter.wheel.BaoCheDateAdapter;
import com.fenbetra.client.bean.sf.SFLocationData;
import com.fenbetra.client.utils.DebugLog;
import com.fenbetra.client.view.DateTimePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

/**
 * Compound view for picking start/end addresses, ride time and tab choices. Which rows show is
 * driven by addressFunction's service type and car type, so setAddrFunction must be called before
 * any click, updateHints, clearAll or setStartAddr, which dereference it without a null check.
 */
public class AddressView extends LinearLayout implements View.OnClickListener {
    /**
     * Set by every constructor and used to start activities and to build the picker dialogs.
     */
    private Context context;
    @BindView(R.id.iv_location)
    ImageView ivLocation;
    @BindView(R.id.tv_now)
    TextView tvNow;
    @BindView(R.id.tv_after)
    TextView tvAfter;
    @BindView(R.id.tv_flightNo)
    TextView tvFlightNo;
    @BindView(R.id.tv_startAddr)
    TextView tvStartAddr;
    @BindView(R.id.tv_endAddr)
    TextView tvEndAddr;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.vipLine)
    View vipLine;
    @BindView(R.id.nowLine)
    View nowLine;
    @BindView(R.id.tv_vip)
    TextView tvVip;
    @BindView(R.id.lv_time)
    LinearLayout lvTime;
    @BindView(R.id.lv_type)
    LinearLayout lvType;
    @BindView(R.id.tv_stationBack)
    TextView tvStationBack;
    @BindView(R.id.tv_stationGo)
    TextView tvStationGo;
    @BindView(R.id.lv_station)
    LinearLayout lvStation;
    @BindView(R.id.tv_airportBack)
    TextView tvAirportBack;
    @BindView(R.id.tv_airportGo)
    TextView tvAirportGo;
    @BindView(R.id.lv_airport)
    LinearLayout lvAirport;
    @BindView(R.id.ll_endaddr)
    LinearLayout llEndaddr;

    /**
     * The view stores neither the service type nor the car type itself; every branch asks this
     * host for them at the moment of use, so a change made through setServiceType is seen at once
     * by updateHints and updateLayoutForType.
     */
    private AddressFunction addressFunction;

    /**
     * Host contract: the view reports address clicks, location requests and a time to compute
     * with, and reads and writes the service type here instead of keeping its own copy.
     */
    public interface AddressFunction {
        void onStartAddrClick(int serviceType, String carType);

        void onEndAddrClick(int serviceType, String carType);

        void onTimeSelected(String time);

        void onLocate();

        void setServiceType(int serviceType);

        int getServiceType();

        String getCarType();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view id; the constructor registers ten of these views, while
        // lv_time only reaches this switch after setTimeClickEnabled(true).
        switch (v.getId()) {
            case R.id.iv_location:
                if (addressFunction != null) {
                    addressFunction.onLocate();
                }
                break;
            case R.id.tv_now: {
                DebugLog.logInfo("click tv now");
                tvNow.setTextColor(getResources().getColor(R.color.color_yellow));
                tvAfter.setTextColor(getResources().getColor(R.color.gray_999999));
                // Service type 1 hides the time row, and the tv_after case below shows it again
                // for type 2.
                setTimeVisibility(GONE);
                if (addressFunction != null) {
                    addressFunction.setServiceType(1);
                }
                setTimeClickEnabled(true);
                break;
            }
            case R.id.tv_after:
                tvNow.setTextColor(getResources().getColor(R.color.gray_999999));
                tvAfter.setTextColor(getResources().getColor(R.color.color_yellow));
                setTimeVisibility(VISIBLE);
                if (addressFunction != null) {
                    addressFunction.setServiceType(2);
                }
                setTimeClickEnabled(true);
                break;
            case R.id.tv_startAddr: {
                // When isMinibusEnabled is false the click opens RegAndLog and the host is never
                // told about the address click.
                if (!FenbeTraApplication.getInstance().isMinibusEnabled()) {
                    context.startActivity(new Intent(context, RegAndLog.class));
                    break;
                }
                if (addressFunction != null) {
                    addressFunction.onStartAddrClick(addressFunction.getServiceType(), addressFunction.getCarType());
                }
                break;
            }
            case R.id.tv_endAddr:
                if (!FenbeTraApplication.getInstance().isMinibusEnabled()) {
                    context.startActivity(new Intent(context, RegAndLog.class));
                    break;
                }
                if (addressFunction != null) {
                    addressFunction.onEndAddrClick(addressFunction.getServiceType(), addressFunction.getCarType());
                }
                break;
            case R.id.tv_vip:
                // Sets the application's pending count to 2 before opening BaoCheActivity.
                FenbeTraApplication.getApplicationInstance().setPendingCount(2);
                context.startActivity(new Intent(context, BaoCheActivity.class));
                break;
            case R.id.tv_stationBack:
                // A click on the tab that is already selected returns early, so the addresses are
                // not swapped back a second time.
                if (addressFunction.getServiceType() == 5) {
                    return;
                }
                // The service type must change before swapAddrs, because swapAddrs ends in
                // updateHints, which picks hints from this type.
                addressFunction.setServiceType(5);
                setStationTabStyle(v.getId());
                swapAddrs();
                // Example: start A and end B become start B and end A after the swap, and this
                // clear leaves start B with an empty end.
                tvEndAddr.setText("");
                tvEndAddr.setTag(null);
                ivLocation.setVisibility(GONE);
                setTimeClickEnabled(true);
                break;
            case R.id.tv_stationGo:
                if (addressFunction.getServiceType() == 6) {
                    return;
                }
                addressFunction.setServiceType(6);
                // Unlike the back tab, the go tab asks the host for a fresh location and keeps the
                // swapped end address.
                addressFunction.onLocate();
                setStationTabStyle(v.getId());
                swapAddrs();
                ivLocation.setVisibility(VISIBLE);
                setTimeClickEnabled(true);
                break;
            case R.id.lv_time:
                // Car type "星星车" opens the dialog built with 30, every other car type the one
                // built with 60; both are reset with a null time and 1 before showing.
                if ("星星车".equals(addressFunction.getCarType())) {
                    halfHourDialog.setSelectedTime(null, 1);
                    halfHourDialog.show();
                }
                else {
                    hourDialog.setSelectedTime(null, 1);
                    hourDialog.show();
                }
                break;
            case R.id.tv_airportBack:
                if (addressFunction.getServiceType() == 3) {
                    return;
                }
                addressFunction.setServiceType(3);
                setAirportTabStyle(v.getId());
                swapAddrs();
                tvTime.setText("");
                tvEndAddr.setText("");
                tvEndAddr.setTag(null);
                // Type 3 hides the time row and the end row and clears the time text, and
                // setTimeClickEnabled(false) below also removes the row's listener, so the time
                // stays unpickable until another tab re-enables it.
                lvTime.setVisibility(GONE);
                llEndaddr.setVisibility(GONE);
                ivLocation.setVisibility(GONE);
                setTimeClickEnabled(false);
                break;
            case R.id.tv_airportGo:
                if (addressFunction.getServiceType() == 4) {
                    return;
                }
                addressFunction.setServiceType(4);
                addressFunction.onLocate();
                setAirportTabStyle(v.getId());
                swapAddrs();
                // Restores the time row, end row and location icon that the airport back tab
                // hides.
                showTimeRow();
                tvEndAddr.setText("");
                tvEndAddr.setTag(null);
                tvFlightNo.setText("");
                setTimeClickEnabled(true);
                break;
        }
    }

    void setTimeVisibility(int visibility) {
        // Skips the call when the row already has the requested visibility.
        if (lvTime.getVisibility() == visibility) return;
        lvTime.setVisibility(visibility);
    }

    /**
     * Both tags are read before either side is written, so neither address overwrites the other; a
     * side with no tag clears the text on the opposite side, and the hints are refreshed for the
     * current service type.
     */
    public void swapAddrs() {//just swap
        SFLocationData end = (SFLocationData) tvEndAddr.getTag();
        SFLocationData start = (SFLocationData) tvStartAddr.getTag();
        if (end != null) {
            tvStartAddr.setText(end.getName());
            tvStartAddr.setTag(end);
        } else {
            tvStartAddr.setText("");
            tvStartAddr.setTag(null);
        }
        if (start != null) {
            tvEndAddr.setText(start.getName());
            tvEndAddr.setTag(start);
        } else {
            tvEndAddr.setText("");
            tvEndAddr.setTag(null);
        }
        updateHints();
    }

    /**
     * The chosen tab turns yellow and the other grey; any id other than tv_stationBack is treated
     * as tv_stationGo.
     */
    private void setStationTabStyle(int id) {
        if (R.id.tv_stationBack == id) {
            tvStationBack.setTextColor(getResources().getColor(R.color.color_yellow));
            tvStationGo.setTextColor(getResources().getColor(R.color.gray_999999));
        } else {
            tvStationGo.setTextColor(getResources().getColor(R.color.color_yellow));
            tvStationBack.setTextColor(getResources().getColor(R.color.gray_999999));
        }
    }

    /**
     * Same colouring rule as the station tabs: any id other than tv_airportBack counts as
     * tv_airportGo.
     */
    private void setAirportTabStyle(int id) {
        if (R.id.tv_airportBack == id) {
            tvAirportBack.setTextColor(getResources().getColor(R.color.color_yellow));
            tvAirportGo.setTextColor(getResources().getColor(R.color.gray_999999));
        } else {
            tvAirportGo.setTextColor(getResources().getColor(R.color.color_yellow));
            tvAirportBack.setTextColor(getResources().getColor(R.color.gray_999999));
        }
    }

    /**
     * Enabling makes this view the row's listener so its click reaches the lv_time case of
     * onClick; disabling sets a null listener, so taps on the row do nothing.
     */
    public void setTimeClickEnabled(boolean enabled) {
        if (enabled) {
            lvTime.setOnClickListener(this);
            Log.i("yg", "openTimeClick=true");
        } else {
            lvTime.setOnClickListener(null);
            Log.i("yg", "openTimeClick=null");
        }
    }

    /**
     * Time, flight number and end address are always cleared; the start address is cleared only
     * for the car types "接送机" and "接送站", and every other car type keeps it.
     */
    public void clearAll() {
        DebugLog.logInfo("clear");
        tvTime.setText("");
        tvFlightNo.setText("");
        tvEndAddr.setText("");
        tvEndAddr.setTag(null);
        if ("接送机".equals(addressFunction.getCarType()) || "接送站".equals(addressFunction.getCarType())) {
            //clear start addr in airport and station cases
            tvStartAddr.setText("");
            tvStartAddr.setTag(null);
        }
    }

    public void clickAirportBack() {
        // Goes through onClick, so the early return for an already selected tab still applies.
        tvAirportBack.performClick();
    }

    public void clickAirportGo() {
        tvAirportGo.performClick();
    }

    public AddressView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Inflates the layout into this view and binds the fields, then builds the pickers, which need
     * the bound tvTime, and finally registers the click listeners; lvTime is not in that list and
     * gets a listener only through setTimeClickEnabled.
     */
    public AddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.main_take_car_address_view, this);
        ButterKnife.bind(this);

        initPickers();

        ViewClickUtil.setViewsClickListener(this, ivLocation, tvNow, tvAfter,
                tvStartAddr, tvEndAddr, tvVip, tvStationBack, tvStationGo, tvAirportBack, tvAirportGo);
    }

    public AddressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public void setTime(String time) {
        DebugLog.logInfo("setTime:" + time);
        tvTime.setText(time);
    }

    public void setFlightNo(String flightNo) {
        tvFlightNo.setText(flightNo);
    }

    /**
     * The location must be non-null because its name is read at once; when both tags are then set,
     * the current time text, which may be empty, goes to the host.
     */
    public void setEndAddr(SFLocationData location) {
        tvEndAddr.setText(location.getName());
        tvEndAddr.setTag(location);
        updateHints();
        if (tvStartAddr.getTag() != null && tvEndAddr.getTag() != null) {
            if (addressFunction != null) addressFunction.onTimeSelected(tvTime.getText().toString());
        }
    }

    /**
     * The location is stored in the application before anything else. It goes to the end field
     * only when asEnd is true and the pair is car type "接送机" with type 3 or "接送站" with type 5; for
     * example "接送站" with asEnd true and type 6 still fills the start field.
     */
    public void setStartAddr(SFLocationData location, boolean asEnd) {
        DebugLog.logInfo("setStartAddr()");
        //save location in application
        FenbeTraApplication.getApplicationInstance().setLocation(location);
        if (asEnd && "接送机".equals(addressFunction.getCarType()) && 3 == addressFunction.getServiceType()) {
            tvEndAddr.setText(location.getName());
            tvEndAddr.setTag(location);
        } else if (asEnd && "接送站".equals(addressFunction.getCarType()) && 5 == addressFunction.getServiceType()) {
            tvEndAddr.setText(location.getName());
            tvEndAddr.setTag(location);
        } else {
            tvStartAddr.setText(location.getName());
            tvStartAddr.setTag(location);
        }
        updateHints();
        if (tvStartAddr.getTag() != null && tvEndAddr.getTag() != null) {
            if (addressFunction != null) {
                DebugLog.logInfo("set toSubmitView setText: " + tvTime.getText().toString());
                addressFunction.onTimeSelected(tvTime.getText().toString());//notify toSubmitView, try compute
            }
        }
    }

    /**
     * Four car type and service type pairs get their own hint pairs; any other combination,
     * including types 1 and 2, falls to the last branch.
     */
    public void updateHints() {
        if ("接送机".equals(addressFunction.getCarType()) && 3 == addressFunction.getServiceType()) {
            tvStartAddr.setHint("输入航班号，专享接机服务");
            tvEndAddr.setHint("您要去哪儿");
        } else if ("接送站".equals(addressFunction.getCarType()) && 5 == addressFunction.getServiceType()) {
            tvStartAddr.setHint("请选择车站");
            tvEndAddr.setHint("您要去哪儿");
        } else if ("接送机".equals(addressFunction.getCarType()) && 4 == addressFunction.getServiceType()) {
            tvStartAddr.setHint("正在获取地址");
            tvEndAddr.setHint("请选择机场");
        } else if ("接送站".equals(addressFunction.getCarType()) && 6 == addressFunction.getServiceType()) {
            tvStartAddr.setHint("正在获取地址");
            tvEndAddr.setHint("请选择车站");
        } else {
            tvStartAddr.setHint("正在获取地址");
            tvEndAddr.setHint("您要去哪儿");
        }
    }

    public void setAddrFunction(AddressFunction addressFunction) {
        this.addressFunction = addressFunction;
    }

    /**
     * Without a host the method does nothing. The end row and location icon are first reset to
     * visible so a later branch can hide them; types 13, 14 and 15 are laid out like 2, and any
     * type not listed leaves the tab colours and time row as they were.
     */
    public void updateLayoutForType() {
        if (addressFunction == null) return;
        llEndaddr.setVisibility(VISIBLE);
        ivLocation.setVisibility(VISIBLE);
        if (addressFunction.getServiceType() == 1) {
            tvNow.setTextColor(getResources().getColor(R.color.color_yellow));
            tvAfter.setTextColor(getResources().getColor(R.color.gray_999999));
            lvTime.setVisibility(GONE);
        } else if (addressFunction.getServiceType() == 2 || addressFunction.getServiceType() == 13 || addressFunction.getServiceType() == 14 || addressFunction.getServiceType() == 15) {
            tvNow.setTextColor(getResources().getColor(R.color.gray_999999));
            tvAfter.setTextColor(getResources().getColor(R.color.color_yellow));
            lvTime.setVisibility(VISIBLE);
        } else if (addressFunction.getServiceType() == 3) {//接机返程
            tvAirportBack.setTextColor(getResources().getColor(R.color.color_yellow));
            tvAirportGo.setTextColor(getResources().getColor(R.color.gray_999999));
            lvTime.setVisibility(GONE);
            llEndaddr.setVisibility(GONE);
            ivLocation.setVisibility(GONE);
        } else if (addressFunction.getServiceType() == 4) {//接机去程
            tvAirportBack.setTextColor(getResources().getColor(R.color.gray_999999));
            tvAirportGo.setTextColor(getResources().getColor(R.color.color_yellow));
            lvTime.setVisibility(VISIBLE);
        } else if (addressFunction.getServiceType() == 5) {//接站返程start station, end locate
            tvStationBack.setTextColor(getResources().getColor(R.color.color_yellow));
            tvStationGo.setTextColor(getResources().getColor(R.color.gray_999999));
            lvTime.setVisibility(VISIBLE);
            ivLocation.setVisibility(GONE);
        } else if (addressFunction.getServiceType() == 6) {//接站去程
            tvStationBack.setTextColor(getResources().getColor(R.color.gray_999999));
            tvStationGo.setTextColor(getResources().getColor(R.color.color_yellow));
            lvTime.setVisibility(VISIBLE);
        }
        // After the service type branch, the car type picks which tab row shows: "企业用车" and "星星车"
        // get the same layout, "接送站" and "接送机" show their own tab row, and any other car type also
        // hides the now tab and its divider.
        if ("企业用车".equals(addressFunction.getCarType())) {
            vipLine.setVisibility(GONE);
            tvVip.setVisibility(GONE);
            tvNow.setVisibility(VISIBLE);
            nowLine.setVisibility(VISIBLE);

            lvAirport.setVisibility(GONE);
            lvStation.setVisibility(GONE);
            lvType.setVisibility(VISIBLE);
        }
        else if ("星星车".equals(addressFunction.getCarType())) {
            vipLine.setVisibility(GONE);
            tvVip.setVisibility(GONE);
            tvNow.setVisibility(VISIBLE);
            nowLine.setVisibility(VISIBLE);

            lvAirport.setVisibility(GONE);
            lvStation.setVisibility(GONE);
            lvType.setVisibility(VISIBLE);
        } else if ("接送站".equals(addressFunction.getCarType())) {
            lvAirport.setVisibility(GONE);
            lvStation.setVisibility(VISIBLE);
            lvType.setVisibility(GONE);
        } else if ("接送机".equals(addressFunction.getCarType())) {
            lvAirport.setVisibility(VISIBLE);
            lvStation.setVisibility(GONE);
            lvType.setVisibility(GONE);
        } else {
            vipLine.setVisibility(GONE);
            tvVip.setVisibility(GONE);
            tvNow.setVisibility(GONE);
            nowLine.setVisibility(GONE);

            lvAirport.setVisibility(GONE);
            lvStation.setVisibility(GONE);
            lvType.setVisibility(VISIBLE);
        }
    }

    /**
     * Null when no end place was chosen or after clearAll or a swap cleared it.
     */
    public SFLocationData getEndLocationData() {
        return (SFLocationData) tvEndAddr.getTag();
    }

    public SFLocationData getStartLocationData() {
        return (SFLocationData) tvStartAddr.getTag();
    }

    public void showTimeRow() {
        lvTime.setVisibility(VISIBLE);
        llEndaddr.setVisibility(VISIBLE);
        ivLocation.setVisibility(VISIBLE);
    }

    /**
     * Built once in initPickers; they differ only in the last constructor argument, 30 or 60.
     */
    protected DateTimePickerDialog halfHourDialog, hourDialog;

    /**
     * Dismisses the dialog, then takes the day from the date wheel's BaoCheDateAdapter and the
     * hour and minute from the numeric wheels; for hour 9 and minute 30 the text ends in " 09:30".
     * Only tvTime is updated, and the host hears of the time through setStartAddr or setEndAddr.
     */
    protected DateTimePickerDialog.OnTimeSelectedListener timePickListener = new DateTimePickerDialog.OnTimeSelectedListener() {//date wheel result
        @Override
        public void onTimeSelected(DateTimePickerDialog dialog, WheelView dateWheel, WheelView hourWheel, WheelView minuteWheel, boolean hourChanged, boolean minChanged) {
            dialog.dismiss();
            Calendar calendar = Calendar.getInstance();
            Date date = ((BaoCheDateAdapter) dateWheel.getViewAdapter()).getDate(dateWheel.getCurrentItem());
            calendar = Calendar.getInstance();
            calendar.setTime(date);
            NumericWheelAdapter hourAdapter = (NumericWheelAdapter) hourWheel.getViewAdapter();
            NumericWheelAdapter minAdapter = (NumericWheelAdapter) minuteWheel.getViewAdapter();
            calendar.set(Calendar.HOUR_OF_DAY, hourAdapter.getValue(hourWheel.getCurrentItem()));
            calendar.set(Calendar.MINUTE, minAdapter.getValue(minuteWheel.getCurrentItem()));
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            tvTime.setText(sdf.format(calendar.getTime()));
        }
    };

    /**
     * The null checks let repeated calls reuse the existing dialogs instead of building new ones.
     */
    protected void initPickers() {
        String title = "";
        String message = "";
        if (halfHourDialog == null) {
            halfHourDialog = new DateTimePickerDialog(context, 1, tvTime, title, message, 30);
            halfHourDialog.setOnTimeSelectedListener(timePickListener);
        }
        if (hourDialog == null) {
            hourDialog = new DateTimePickerDialog(context, 1, tvTime, title, message, 60);
            hourDialog.setOnTimeSelectedListener(timePickListener);
        }
    }

}
