/*
 * Lists drivers' shifts that match a passenger's demand, paging through the base list fragment
 * with the demand id as request parameter. onSuccess turns the server data into a typed list
 * before the base class sees it, then pushes the resulting count to the host activity. Each row
 * shows the driver's profile, car, price, remaining seats, route and departure time, with a buy
 * button that opens the ticket purchase screen for that shift.
 */
package com.fenbetra.client.activity.minibus.activity.passenger.fragment;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.PageListFragment;
import app.http.HttpResponse;

import core.kit.app.adapter.RecyclerAdapter;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.minibus.activity.data.passenger.SameWayDriverData;
import com.fenbetra.client.activity.minibus.activity.passenger.demand.BuyTicketActivity;
import com.fenbetra.client.activity.minibus.activity.passenger.demand.WaittingOrderActivity;
import com.fenbetra.client.activity.minibus.utils.DateTextUtils;
import com.fenbetra.client.activity.minibus.utils.JsonUtils;
import com.fenbetra.client.base.api.ApiUrls;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 同路车辆以及司机选票
 */
public class SameWayDriverListFragment extends PageListFragment<SameWayDriverData> {

    /**
     * Read by initData into the request parameters, so it has to be assigned before initData runs.
     */
    public String demandId;

    @Override
    public void initData() {
        // No entity class is given; onSuccess converts the raw data itself.
        entityClass = null;
        adapterType = R.layout.sf_same_way_driver_list_item;
        requestUrl = ApiUrls.shiftSearchByDemandUrl;
        listKey = "page.list";

        params.put("demandId", demandId);
    }

    @Override
    public void bindItem(int position, RecyclerAdapter.ViewHolder holder) {
        final SameWayDriverData driver = getItem(position);
        Glide.with(getActivity()).load(driver.getUserInfo().getUserHeadPicUrl()).centerCrop().placeholder(R.drawable.sf_default_headpic).error(R.drawable.sf_default_headpic).into((ImageView) holder.getView(R.id.iv_head));
        ((TextView) holder.getView(R.id.tv_name)).setText(driver.getUserInfo().getUserNick());
        // Sex value 1 shows the male icon at the end of the name; every other value shows the
        // female icon.
        if (driver.getUserInfo().getUserSex()==1){
            ((TextView) holder.getView(R.id.tv_name)).setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.drawable.sf_icon_man),null);
        }else{
            ((TextView) holder.getView(R.id.tv_name)).setCompoundDrawablesWithIntrinsicBounds(null,null,getResources().getDrawable(R.drawable.sf_icon_woman),null);
        }
        ((TextView) holder.getView(R.id.tv_carNo)).setText(driver.getUserInfo().getCarNo());
        ((TextView) holder.getView(R.id.tv_carColor)).setText(driver.getUserInfo().getCarColor());
        ((TextView) holder.getView(R.id.tv_carBrand)).setText(driver.getUserInfo().getCarSubBrand());
        ((TextView) holder.getView(R.id.tv_price)).setText(Html.fromHtml("<font color=red>￥<big>" + driver.getPricePassenger() + "</big></font>人/趟"));
        ((TextView) holder.getView(R.id.tv_leftTicket)).setText("余" + driver.getRemainingCount() + "张");
        ((TextView) holder.getView(R.id.tv_startAddr)).setText(driver.getStartName());
        ((TextView) holder.getView(R.id.tv_endAddr)).setText(driver.getEndName());
        ((TextView) holder.getView(R.id.tv_time)).setText(DateTextUtils.formatDepartureTime(driver.getJieSongTime()));

        ((TextView) holder.getView(R.id.tv_buy)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captured final driver lets each row's click pass that row's own shift id to
                // the purchase screen.
                Intent intent = new Intent(getActivity(), BuyTicketActivity.class);
                intent.putExtra("shiftId", driver.getShiftId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onSuccess(int page, HttpResponse response) {
        // The TypeToken keeps the generic element type so the JSON is parsed into
        // SameWayDriverData objects, and the parsed list replaces the raw data before
        // super.onSuccess runs.
        Type type = new TypeToken<List<SameWayDriverData>>() {}.getType();
        response.setData(JsonUtils.<List<SameWayDriverData>>fromJson(response.getData().toString(), type));
        super.onSuccess(page, response);
        // The list's size after the base class has handled this page is reported as the available
        // count; the host must be WaittingOrderActivity or the cast throws ClassCastException.
        List<SameWayDriverData> data = getDataList();
        ((WaittingOrderActivity) getActivity()).setAvailableCount(data.size());
    }
}
