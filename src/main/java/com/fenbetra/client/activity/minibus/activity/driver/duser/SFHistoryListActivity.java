/*
 * Lists the driver's past trips as a paged list. TrackedGenericActivity loads the list and runs
 * the adapter from the settings in initParams. bindItem fills each row from an SFHistoryData item,
 * and tapping a row that had passengers opens SFHistoryDetailActivity with that order's id.
 */
package com.fenbetra.client.activity.minibus.activity.driver.duser;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import core.kit.app.adapter.RecyclerAdapter;
import app.util.ArrayUtils;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.minibus.activity.data.driver.SFHistoryData;
import com.fenbetra.client.base.list.TrackedGenericActivity;
import com.fenbetra.client.base.api.ApiUrls;
import com.fenbetra.client.base.api.DateUtils;

import java.text.ParseException;

/**
 * 历史行程
 */

public class SFHistoryListActivity extends TrackedGenericActivity<SFHistoryData> {

    @Override
    public void initParams() {
        // These fields configure the base class: the screen layout, paging on, no dividers, the
        // item class and item layout, and the list URL.
        layoutId = R.layout.recycle_view_default;
        paging = true;
        showDivider = false;
        entityClass = SFHistoryData.class;
        itemType = R.layout.sf_activity_history_item;
        url = ApiUrls.historyOrderListUrl;
    }

    @Override
    public void bindItem(int i, RecyclerAdapter.ViewHolder holder) {
        final SFHistoryData item = getItem(i);
        TextView tvStartAddr = (TextView) holder.getView(R.id.tv_startAddr);
        tvStartAddr.setText(item.getShangChe());
        TextView tvEndAddr = (TextView) holder.getView(R.id.tv_endAddr);
        tvEndAddr.setText(item.getXiaChe());
        TextView tvCountPassenger = (TextView) holder.getView(R.id.tv_countPassenger);
        String status = "已结束";
        // Status 6 shows the cancelled label; every other status shows the ended label.
        if (item.getStatus() == 6) {
            status = "已取消";
        }
        String passengers = "无乘客<br>";
        // A positive ticket count is shown in red, followed by a line break and then the status. A
        // count of zero or less shows the no-passengers text instead.
        if (item.getTicketCount() > 0) {
            passengers = "<font color=red>" + item.getTicketCount() + "</font>位乘客<br>";
        }
        tvCountPassenger.setText(Html.fromHtml(passengers + status));

        // Rows are reused, so visibility is set in both branches; otherwise a row that once hid
        // its via points would stay hidden for a later item.
        if (ArrayUtils.isAnyEmpty(new String[]{item.getTransitNames()})) {
            holder.getView(R.id.tv_channelAddr).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.tv_channelAddr).setVisibility(View.VISIBLE);
            TextView tvChannelAddr = (TextView) holder.getView(R.id.tv_channelAddr);
            tvChannelAddr.setText("途经点：" + item.getTransitNames());
        }
        TextView tvStartTime = (TextView) holder.getView(R.id.tv_startTime);
        tvStartTime.setText("出发时间：" + formatTime(item.getJieSongTime()));
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trips without tickets have no detail to open, so a tap on them is ignored.
                if (item.getTicketCount() > 0) {
                    Intent intent = new Intent(getActivity(), SFHistoryDetailActivity.class);
                    intent.putExtra("orderId", item.getId());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Turns a yyyy-MM-dd HH:mm:ss string into month, day and time. An empty input or a parse
     * failure returns an empty string instead of throwing.
     */
    String formatTime(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        try {
            return DateUtils.formatDate(DateUtils.parseDate(date, "yyyy-MM-dd HH:mm:ss"), "M月d日 HH:mm");
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackTitle("历史行程");
    }
}
