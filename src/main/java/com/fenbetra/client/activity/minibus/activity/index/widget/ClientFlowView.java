/*
 * Shows four passenger shortcut entries and, once a login check passes, opens a different screen
 * for whichever one was tapped. The two-argument constructor inflates the layout into this view,
 * binds the four TextViews and registers this view as their click listener. The one- and
 * three-argument constructors only store the context, without inflating or binding. onClick
 * dispatches each tap by view id.
 */
package com.fenbetra.client.activity.minibus.activity.index.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.util.ViewClickUtil;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.minibus.activity.passenger.SFCommunityActivity;
import com.fenbetra.client.activity.minibus.activity.passenger.SFPassengerCommonUseListActivity;
import com.fenbetra.client.activity.minibus.activity.passenger.SFScanListActivity;
import com.fenbetra.client.activity.minibus.utils.LoginUtils;

/**
 * 乘客流程导航
 */
public class ClientFlowView extends LinearLayout implements View.OnClickListener {
    /**
     * Kept from construction and used both for the login check and to start each activity.
     */
    private Context context;

    @BindView(R.id.tv_usually) TextView tvUsually;
    @BindView(R.id.tv_cross_city) TextView tvCrossCity;
    @BindView(R.id.tv_in_city) TextView tvInCity;
    @BindView(R.id.tv_others) TextView tvOthers;

    public ClientFlowView(Context context) {
        super(context);
        this.context = context;
    }

    public ClientFlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.sf_passenger_shortcut_view, this);
        // Binding has to follow inflation because the bound ids live in the inflated layout, and
        // it has to come before the listeners are set because setting them reads the bound fields.
        ButterKnife.bind(this);
        ViewClickUtil.setViewsClickListener(this, tvUsually, tvCrossCity, tvInCity, tvOthers);
    }

    public ClientFlowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Nothing opens unless LoginUtils.checkLogin returns true.
        if (!LoginUtils.checkLogin(context, true)) {
            return;
        }
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_usually: //常用路线
                intent = new Intent(context, SFPassengerCommonUseListActivity.class);
                context.startActivity(intent);
                break;
            case R.id.tv_cross_city: //跨城
                // Cross-city and in-city open the same activity and differ only in the isCrossCity
                // extra: 1 here, 0 in the next case.
                intent = new Intent(context, SFCommunityActivity.class);
                intent.putExtra("isCrossCity", 1);
                context.startActivity(intent);
                break;
            case R.id.tv_in_city: //城内
                intent = new Intent(context, SFCommunityActivity.class);
                intent.putExtra("isCrossCity", 0);
                context.startActivity(intent);
                break;
            case R.id.tv_others: //其他
                // The others entry opens the scan list with isCrossCity 0 and userType "client".
                intent = new Intent(context, SFScanListActivity.class);
                intent.putExtra("isCrossCity",0);
                intent.putExtra("userType","client");
                context.startActivity(intent);
                break;
        }
    }
}
