/*
 * Lists the driver's pending orders on one unpaged screen, so that each one can be shared or
 * opened. TrackedGenericActivity loads the list from the settings in initParams and calls bindItem
 * for each row. The share button passes the row's item to TravelShareHelper, and tapping the row
 * opens TravelMyActivity with that order's id.
 */
package com.fenbetra.client.activity.minibus.activity.driver.duser;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import core.kit.app.adapter.RecyclerAdapter;
import app.util.ArrayUtils;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.minibus.activity.data.driver.SFTodoOrderData;
import com.fenbetra.client.activity.minibus.activity.driver.travel.TravelMyActivity;
import com.fenbetra.client.activity.minibus.utils.DateTextUtils;
import com.fenbetra.client.base.list.TrackedGenericActivity;
import com.fenbetra.client.base.api.ApiUrls;
import com.fenbetra.client.wxapi.TravelShareHelper;

/**
 * 分享行程
 */

public class SFShareListActivity extends TrackedGenericActivity<SFTodoOrderData> {

    @Override
    public void initParams() {
        layoutId = R.layout.recycle_view_default;
        // Paging is off, so the whole to-do list comes back from a single request.
        paging = false;
        showDivider = false;
        entityClass = SFTodoOrderData.class;
        itemType = R.layout.sf_activity_share_item;
        url = ApiUrls.toDoOrderListUrl;
    }

    @Override
    public void bindItem(int i, RecyclerAdapter.ViewHolder holder) {
        final SFTodoOrderData item = getItem(i);

        TextView tvStartAddr = (TextView) holder.getView(R.id.tv_startAddr);
        tvStartAddr.setText(item.getShangChe());
        TextView tvEndAddr = (TextView) holder.getView(R.id.tv_endAddr);
        tvEndAddr.setText(item.getXiaChe());

        TextView tvPassengers = (TextView) holder.getView(R.id.tv_passengers);
        String passengers = "暂无乘客";
        // A positive ticket count is shown in red; zero or less shows the no-passengers text.
        if (item.getTicketCount() > 0) {
            passengers = "<font color=red>" + item.getTicketCount() + "</font>位乘客";
        }
        tvPassengers.setText(Html.fromHtml(passengers));

        // Visibility is set in both branches because a reused row would otherwise keep the state
        // left by its previous item.
        if (ArrayUtils.isAnyEmpty(new String[]{item.getTransitNames()})) {
            holder.getView(R.id.tv_channelAddr).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.tv_channelAddr).setVisibility(View.VISIBLE);
            TextView tvChannelAddr = (TextView) holder.getView(R.id.tv_channelAddr);
            tvChannelAddr.setText("途经点：" + item.getTransitNames());
        }
        TextView tvLeftTime = (TextView) holder.getView(R.id.tv_leftTime);
        // Formatting the departure text is left to DateTextUtils, which gets the raw
        // getJieSongTime value.
        DateTextUtils.setDepartureText(tvLeftTime, item.getJieSongTime());
        // item is final, so both listeners act on this row's own order. The share button has its
        // own listener, separate from the click on the whole row.
        holder.getView(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TravelShareHelper.shareTodoOrder(SFShareListActivity.this, item);
            }
        });
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SFShareListActivity.this, TravelMyActivity.class);
                intent.putExtra("orderId", item.getId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackTitle("分享行程");
    }
}
