package com.fenbetra.client.activity.minibus.activity.passenger;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.minibus.activity.data.driver.SFCYDetailData;
import com.fenbetra.client.activity.minibus.activity.data.driver.SFCommonUseData;
import com.fenbetra.client.activity.minibus.activity.data.driver.SFLocationData;
import com.fenbetra.client.activity.minibus.activity.driver.travel.TravelCompleteActivity;
import com.fenbetra.client.activity.minibus.utils.RxBus;
import com.fenbetra.client.base.api.ApiUrls;
import com.fenbetra.client.base.api.BroadcastActions;
import com.fenbetra.client.base.list.TrackedGenericActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.http.HttpResponse;
import core.kit.app.adapter.RecyclerAdapter;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

/**
 * 常用路线: the trips a driver repeats (published with a circle rule). A tap loads the route and
 * opens it in TravelCompleteActivity for editing; a saved edit refreshes the list.
 */
public class SFCommonUseListActivity extends TrackedGenericActivity<SFCommonUseData> {
    static final String[] CIRCLE_RULES = {"", "工作日", "周末", "每天"};

    Observable refreshSubscription;

    @Override
    public void initParams() {
        layoutId = R.layout.recycle_view_default;
        entityClass = SFCommonUseData.class;
        itemType = R.layout.sf_activity_history_item;
        showDivider = false;
        paging = false;
        url = ApiUrls.oftenShiftListUrl;
    }

    @Override
    public void setupViews() {
        super.setupViews();
        setBackTitle("常用路线");
        refreshSubscription = RxBus.getInstance().register(BroadcastActions.commonUseListRefresh, Boolean.class);
        refreshSubscription.subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean event) throws Exception {
                reload();
            }
        });
    }

    @Override
    public void bindItem(int position, RecyclerAdapter.ViewHolder holder) {
        final SFCommonUseData item = getItem(position);
        ((TextView) holder.getView(R.id.tv_startAddr)).setText(item.getShangChe());
        ((TextView) holder.getView(R.id.tv_endAddr)).setText(item.getXiaChe());
        ((TextView) holder.getView(R.id.tv_startTime)).setText("出发时间：" + item.getTicketTime().substring(11, 16));
        ((TextView) holder.getView(R.id.tv_countPassenger)).setText(CIRCLE_RULES[item.getCircleRule()]);
        TextView channel = (TextView) holder.getView(R.id.tv_channelAddr);
        channel.setVisibility(item.getTransitNames() == null || item.getTransitNames().isEmpty() ? View.GONE : View.VISIBLE);
        channel.setText("途经点：" + item.getTransitNames());
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> params = new HashMap<>();
                params.put("circleShiftId", item.getCircleShiftId());
                request(1, ApiUrls.oftenShiftDetailUrl, params, SFCYDetailData.class, true);
            }
        });
    }

    @Override
    public void onSuccess(int code, HttpResponse response) {
        if (code != 1) {
            super.onSuccess(code, response);
            return;
        }
        dismissLoading();
        SFCYDetailData route = (SFCYDetailData) response.getData();
        Intent intent = new Intent(this, TravelCompleteActivity.class);
        ArrayList<SFLocationData> points = new ArrayList<>();
        for (SFCYDetailData.TransitListBean stop : route.getTransitList()) {
            SFLocationData location = new SFLocationData();
            location.setName(stop.getName());
            location.setAddress(stop.getPointStr());
            location.setLatLng(new LatLng(stop.getLat(), stop.getLng()));
            location.setStationId(stop.getStationId());
            location.setPrice(stop.getPrice());
            if (stop.getPointType() == 1) {
                intent.putExtra(TravelCompleteActivity.EXTRA_START_LOCATION, location);
            } else if (stop.getPointType() == 2) {
                intent.putExtra(TravelCompleteActivity.EXTRA_END_LOCATION, location);
            } else {
                points.add(location);
            }
        }
        intent.putParcelableArrayListExtra(TravelCompleteActivity.EXTRA_POINTS_LOCATION, points);
        intent.putExtra("activityTitle", "修改常用路线");
        intent.putExtra("circleShiftId", route.getDetail().getId());
        intent.putExtra("mCircleRule", route.getDetail().getCircleRule());
        intent.putParcelableArrayListExtra("taglist", route.getTagList());
        intent.putExtra(TravelCompleteActivity.EXTRA_REMARK, route.getDetail().getRemark());
        intent.putExtra(TravelCompleteActivity.EXTRA_TIME, route.getDetail().getTicketTime());
        intent.putExtra(TravelCompleteActivity.EXTRA_SEATS, route.getDetail().getVolume());
        intent.putExtra(TravelCompleteActivity.EXTRA_PRICE, route.getDetail().getPrice());
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (refreshSubscription != null) {
            RxBus.getInstance().unregister(BroadcastActions.commonUseListRefresh, refreshSubscription);
        }
    }
}
