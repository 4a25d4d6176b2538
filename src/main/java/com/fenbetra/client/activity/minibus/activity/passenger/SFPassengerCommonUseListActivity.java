package com.fenbetra.client.activity.minibus.activity.passenger;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.minibus.activity.data.driver.SFLocationData;
import com.fenbetra.client.activity.minibus.activity.data.passenger.SFPassengerCommonData;
import com.fenbetra.client.base.api.ApiUrls;
import com.fenbetra.client.base.list.TrackedGenericActivity;

import core.kit.app.adapter.RecyclerAdapter;

/**
 * 常用路线 of a passenger: the rides a passenger asks for again and again (demands with a circle
 * rule). A tap opens the route in ShiftCompleteActivity to change it; a saved change reloads the list.
 */
public class SFPassengerCommonUseListActivity extends TrackedGenericActivity<SFPassengerCommonData> {

    @Override
    public void initParams() {
        layoutId = R.layout.recycle_view_default;
        entityClass = SFPassengerCommonData.class;
        itemType = R.layout.sf_activity_history_item;
        showDivider = false;
        paging = false;
        url = ApiUrls.oftenDemandListUrl;
    }

    @Override
    public void setupViews() {
        super.setupViews();
        setBackTitle("常用路线");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            reload();
        }
    }

    @Override
    public void bindItem(int position, RecyclerAdapter.ViewHolder holder) {
        final SFPassengerCommonData item = getItem(position);
        ((TextView) holder.getView(R.id.tv_startAddr)).setText(item.getShangChe());
        ((TextView) holder.getView(R.id.tv_endAddr)).setText(item.getXiaChe());
        ((TextView) holder.getView(R.id.tv_startTime)).setText("出发时间：" + item.getJieSongTime().substring(11, 16));
        ((TextView) holder.getView(R.id.tv_countPassenger)).setText(SFCommonUseListActivity.CIRCLE_RULES[item.getCircleRule()]);
        holder.getView(R.id.tv_channelAddr).setVisibility(View.GONE);
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SFLocationData start = new SFLocationData();
                start.setName(item.getShangChe());
                start.setAddress(item.getStartAddress());
                start.setLatLng(new LatLng(item.getStartLat(), item.getStartLng()));
                start.setStationId(item.getStartStationId());
                SFLocationData end = new SFLocationData();
                end.setName(item.getXiaChe());
                end.setAddress(item.getEndAddress());
                end.setLatLng(new LatLng(item.getEndLat(), item.getEndLng()));
                end.setStationId(item.getEndStationId());
                startActivityForResult(new Intent(SFPassengerCommonUseListActivity.this, ShiftCompleteActivity.class)
                        .putExtra("isFast", true).putExtra("activityTitle", "修改常用路线").putExtra("id", item.getId())
                        .putExtra("time", item.getJieSongTime()).putExtra("start", start).putExtra("end", end)
                        .putExtra("circleRule", item.getCircleRule()).putExtra("shiftPrice", item.getPrice() + "")
                        .putExtra("remark", item.getRemark()).putExtra("ccrNum", item.getCcrNum())
                        .putExtra("tags", item.getTagIds()), 1);
            }
        });
    }
}
