/*
 * Lists passengers whose demands run along the same way as a given demand, requesting them by
 * demand id, time, and start and end coordinates. onSuccess parses the response into typed items
 * before the base fragment pages them, and bindItem fills each row with the passenger's profile,
 * pickup and drop-off, departure time and offered price.
 */
package com.fenbetra.client.activity.minibus.activity.passenger.fragment;

import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.PageListFragment;
import app.http.HttpResponse;

import core.kit.app.adapter.RecyclerAdapter;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.minibus.activity.data.driver.SFLocationData;
import com.fenbetra.client.activity.minibus.activity.data.passenger.SameWayPersonData;
import com.fenbetra.client.activity.minibus.utils.DateTextUtils;
import com.fenbetra.client.activity.minibus.utils.JsonUtils;
import com.fenbetra.client.base.api.ApiUrls;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 准行人司机
 */
public class SameWayPersonListFragment extends PageListFragment<SameWayPersonData> {

    public String demandId = "";
    public String demandTime = "";
    /**
     * Both locations must be set before initData, which dereferences them to build the point
     * parameters.
     */
    public SFLocationData startLocation;
    public SFLocationData endLocation;

    @Override
    public void initData() {
        entityClass = null;
        adapterType = R.layout.sf_activity_demand_detail_item_tlr;
        requestUrl = ApiUrls.pointDemandListUrl;
        // Rows in this list are drawn without dividers.
        dividerEnabled = false;
        listKey = "page.list";
        params.put("demandId", demandId);
        params.put("demandTime", demandTime);
        // Points are sent longitude first, so longitude 116.4 and latitude 39.9 become
        // "116.4,39.9".
        params.put("startPoint", startLocation.getLatLng().longitude + "," + startLocation.getLatLng().latitude);
        params.put("endPoint", endLocation.getLatLng().longitude + "," + endLocation.getLatLng().latitude);
    }

    @Override
    public void bindItem(int position, RecyclerAdapter.ViewHolder holder) {
        SameWayPersonData data = getItem(position);
        // The name line reads the nickname followed by [男] for sex 1 and [女] for any other value.
        Glide.with(this).load(data.getUserInfo().getUserHeadPicUrl()).centerCrop().placeholder(R.drawable.sf_default_headpic).error(R.drawable.sf_default_headpic).into((ImageView) holder.getView(R.id.iv_client_head));
        ((TextView) holder.getView(R.id.tv_name)).setText(data.getUserInfo().getUserNick() + "[" + (data.getUserInfo().getUserSex() == 1 ? "男" : "女") + "]");
        ((TextView) holder.getView(R.id.tv_startAddr)).setText(data.getDemand().getShangChe());
        ((TextView) holder.getView(R.id.tv_endAddr)).setText(data.getDemand().getXiaChe());
        ((TextView) holder.getView(R.id.tv_time)).setText(DateTextUtils.formatDepartureTime(data.getDemand().getJieSongTime()) + "出发");
        ((TextView) holder.getView(R.id.tv_price)).setText(Html.fromHtml("出价￥<font color=red>" + data.getDemand().getPrice() + "元</font>人/趟"));
    }

    @Override
    public void onSuccess(int page, HttpResponse response) {
        Type type = new TypeToken<List<SameWayPersonData>>() {}.getType();
        // Replaces the raw data with a list of SameWayPersonData so the base class receives typed
        // items.
        response.setData(JsonUtils.<List<SameWayPersonData>>fromJson(response.getData().toString(), type));
        super.onSuccess(page, response);
    }
}
