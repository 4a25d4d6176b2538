package com.fenbetra.client.activity.minibus.activity.passenger;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.minibus.activity.data.driver.SFShiftDetailData;
import com.fenbetra.client.activity.minibus.activity.passenger.demand.BuyTicketActivity;
import com.fenbetra.client.activity.minibus.utils.DateTextUtils;
import com.fenbetra.client.base.api.ApiUrls;
import com.fenbetra.client.base.list.TrackedGenericActivity;

import app.http.HttpResponse;
import core.kit.app.adapter.RecyclerAdapter;

import java.util.List;

/**
 * The drivers' trips that still take passengers, in town or across cities ("isCrossCity"), the
 * counterpart of SFScanListActivity's passenger demands. A passenger taps one to buy a ticket; a
 * driver ("userType" driver) only looks.
 */
public class SFCommunityActivity extends TrackedGenericActivity<SFShiftDetailData> {

    @Override
    public void initParams() {
        layoutId = R.layout.recycle_view_default;
        entityClass = null;
        itemType = R.layout.sf_activity_history_item;
        showDivider = false;
        url = ApiUrls.shiftListUrl;
        params.put("isCrossCity", getIntent().getIntExtra("isCrossCity", 0));
    }

    @Override
    public void setupViews() {
        super.setupViews();
        setBackTitle("顺风车主");
    }

    @Override
    public void onSuccess(int code, HttpResponse res) {
        // The rows hold nested objects, so they are parsed here (as SFScanListActivity does) before
        // the base class binds them.
        res.setData(new Gson().fromJson("" + res.getData(), new TypeToken<List<SFShiftDetailData>>() {}.getType()));
        super.onSuccess(code, res);
    }

    @Override
    public void bindItem(int position, RecyclerAdapter.ViewHolder holder) {
        final SFShiftDetailData item = getItem(position);
        ((TextView) holder.getView(R.id.tv_startAddr)).setText(item.getShift().getStartName());
        ((TextView) holder.getView(R.id.tv_endAddr)).setText(item.getShift().getEndName());
        DateTextUtils.setDepartureText((TextView) holder.getView(R.id.tv_startTime), item.getOrder().getJieSongTime());
        ((TextView) holder.getView(R.id.tv_countPassenger)).setText(item.getDriverInfo().getUserNick() + " 余"
                + item.getShift().getRemainingCount() + "座 ￥" + item.getShift().getPricePassenger());
        TextView channel = (TextView) holder.getView(R.id.tv_channelAddr);
        String ways = item.getShift().getTransitNames();
        channel.setVisibility(ways == null || ways.isEmpty() ? View.GONE : View.VISIBLE);
        channel.setText("途经点：" + ways);
        if (!"driver".equals(getIntent().getStringExtra("userType"))) {
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BuyTicketActivity.setShiftDetail(item);
                    startActivity(new Intent(SFCommunityActivity.this, BuyTicketActivity.class));
                }
            });
        }
    }
}
