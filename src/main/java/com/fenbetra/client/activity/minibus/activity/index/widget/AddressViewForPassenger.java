/*
 * A slimmer passenger form with no waypoints, tab header or unpaid badge. The attrs constructor
 * inflates sf_address_view_for_passenger, binds the fields and sends clicks to a
 * PassengerAddressCallback set through setAddrFunction. The time and both addresses are stored as
 * view tags. setTime and setEndAddr both run validateInput, which prompts for the first empty
 * field in the order time, start, end, or else reports onAllFilled.
 */
package com.fenbetra.client.activity.minibus.activity.index.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.util.ViewClickUtil;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.minibus.activity.data.driver.SFLocationData;
import com.fenbetra.client.activity.minibus.utils.DateTextUtils;

public class AddressViewForPassenger extends LinearLayout implements View.OnClickListener {

    private Context context;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    // 出发时间
    @BindView(R.id.tv_time)
    TextView tvTime;

    //出发地 目的地
    @BindView(R.id.tv_startAddr)
    TextView tvStartAddr;

    @BindView(R.id.tv_endAddr)
    TextView tvEndAddr;

    @BindView(R.id.iv_location)
    ImageView ivLocation;

    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    @BindView(R.id.tv_ticket)
    TextView tvTicket;


    public AddressViewForPassenger(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Binding must come before setViewsClickListener, since the views passed to it are the fields
     * that ButterKnife.bind fills in.
     */
    public AddressViewForPassenger(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.sf_address_view_for_passenger, this);
        ButterKnife.bind(this);
        ViewClickUtil.setViewsClickListener(this, ivLocation, ivBack, tvTicket, tvTime, tvStartAddr, tvEndAddr, tvSubmit);
    }

    public AddressViewForPassenger(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * validateInput and several click cases use this without a null check, so it has to be set
     * first.
     */
    private PassengerAddressCallback callback;

    public void setSubmitVisible(boolean visible) {
        tvSubmit.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public boolean isSubmitVisible() {
        return tvSubmit.getVisibility() == View.VISIBLE;
    }



    /**
     * Reads the visible text, not the tags, and returns after the first empty field, so only a
     * fully filled form reaches onAllFilled.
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

    public void setAddrFunction(PassengerAddressCallback addrFunction) {
        this.callback = addrFunction;
    }

    /**
     * Needs a non-null location; it does not trigger validation.
     */
    public void setStartAddr(SFLocationData locationData) {
        tvStartAddr.setText(locationData.getName());
        tvStartAddr.setTag(locationData);
    }

    /**
     * Validating here hands control to the host as soon as the destination is set.
     */
    public void setEndAddr(SFLocationData locationData) {
        tvEndAddr.setText(locationData.getName());
        tvEndAddr.setTag(locationData);
        validateInput();
    }

    public SFLocationData getStartLocationData() {
        return (SFLocationData) tvStartAddr.getTag();
    }

    public SFLocationData getEndLocationData() {
        return (SFLocationData) tvEndAddr.getTag();
    }

    /**
     * Returns the raw string given to setTime, or an empty string when none is stored.
     */
    public String getTime() {
        return tvTime.getTag() != null ? tvTime.getTag() + "" : "";
    }



    /**
     * The formatted text is shown, and the raw value is kept in the tag for getTime.
     */
    public void setTime(String time) {
        tvTime.setText(DateTextUtils.formatDepartureTime(time));
        tvTime.setTag(time);
        validateInput();
    }

    /**
     * Null checks guard only the time and address cases; the location, back, ticket and submit
     * cases call the callback directly.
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

            case R.id.tv_ticket:
                callback.onTicketClick();
                break;

            case R.id.tv_submit:
                callback.onSubmit();
                break;
        }
    }

    /**
     * Clears the time and the destination but leaves the start address in place.
     */
    public void reset() {
        tvTime.setText("");
        tvTime.setTag(null);
        tvEndAddr.setText("");
        tvEndAddr.setTag(null);
    }


    /**
     * Host handlers; onAllFilled is called from validateInput once time, start and end all have
     * text.
     */
    public interface PassengerAddressCallback {

        void onLocate();

        void onBack();

        void onTimeClick();

        void onStartAddrClick();

        void onEndAddrClick();

        void onSubmit();

        void onAllFilled();

        void onTicketClick();
    }
}
