/*
 * Lists the trips of one followed driver and lets the passenger open a ticket purchase for a trip.
 * onCreate reads the driver record passed in by the collection screen before calling the base
 * onCreate. initParams adds that record's driver id to the request parameters when the record is
 * present, and the list is fetched without paging. bindItem fills each row: it shows the transit
 * row only when transit names exist, shows a sold-out label when no seats remain, and sets status
 * text for ended, expired or cancelled trips.
 */
package com.fenbetra.client.activity.minibus.activity.passenger.puser;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.PagedListActivity;
import core.kit.app.adapter.RecyclerAdapter;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.minibus.activity.data.passenger.InterestListData;
import com.fenbetra.client.activity.minibus.activity.data.passenger.ListMbpassengerCollect;
import com.fenbetra.client.activity.minibus.activity.passenger.demand.BuyTicketActivity;
import com.fenbetra.client.base.api.ApiUrls;

/**
 * 司机行程列表
 */
public class SFCollectionSiJiListActivity extends PagedListActivity<InterestListData> {

    /**
     * Driver record from the extra InterestListData; it is null when the extra is missing, and in
     * that case initParams sends no driverId parameter.
     */
    private ListMbpassengerCollect collectData;


    @Override
    public void initParams() {
        layoutId = R.layout.recycle_view_default;
        entityClass= InterestListData.class;
        showDivider=false;
        this.paging=false;
        itemType = R.layout.sf_item_ticket;
        url = ApiUrls.driverShiftListUrl;
        this.listKey="page.list";
        if (collectData!=null){
            params.put("driverId",collectData.getDriverId());
        }
    }

    @Override
    public void bindItem(int position, RecyclerAdapter.ViewHolder holder) {

        // Rows are reused, so every visibility below is set in both of its branches to undo
        // whatever the previous item left behind.
        final InterestListData item = getItem(position);

        ((TextView)holder.getView(R.id.tv_ticketmoney)).setText(""+item.getPricePassenger());
        ((TextView)holder.getView(R.id.tv_departure_time)).setText(""+item.getJieSongTime());
        // The transit row shows only for a non-null, non-empty name string.
        if(item.getTransitNames()!=null && !item.getTransitNames().equals("")){
            ((LinearLayout)holder.getView(R.id.ll_tjd)).setVisibility(View.VISIBLE);
            ((TextView)holder.getView(R.id.tv_pass_point)).setText(""+item.getTransitNames());
        }else{
            ((LinearLayout)holder.getView(R.id.ll_tjd)).setVisibility(View.GONE);
        }
        ((TextView)holder.getView(R.id.tv_start_position)).setText(item.getStartName());
        ((TextView)holder.getView(R.id.tv_end_position)).setText(item.getEndName());


        // Zero remaining seats hides the seat label and the buy button and shows the sold-out
        // text. Any other count, for example 3, keeps both visible and shows 3张.
        if(item.getRemainingCount() == 0){
            ((TextView)holder.getView(R.id.tv_ticket_in)).setVisibility(View.GONE);
            ((TextView)holder.getView(R.id.tv_purchase)).setVisibility(View.GONE);
            ((TextView)holder.getView(R.id.tv_ticket)).setText("已售罄");
        }else{
            ((TextView)holder.getView(R.id.tv_ticket_in)).setVisibility(View.VISIBLE);
            ((TextView)holder.getView(R.id.tv_purchase)).setVisibility(View.VISIBLE);
            ((TextView)holder.getView(R.id.tv_ticket)).setText(item.getRemainingCount()+"张");
        }

        // Only the values 0 and 1 set the style text. Any other value leaves whatever the view
        // already held until the status block below.
        if(item.getIsMotorway() == 0){
            ((TextView)holder.getView(R.id.tv_car_style)).setText("");
        }else if(item.getIsMotorway() == 1){
            ((TextView)holder.getView(R.id.tv_car_style)).setText("走高速");
        }
        // Statuses 1 to 3 make the buy button visible, which overrides the sold-out hiding above.
        // Statuses 5 and 7, and any other value, hide the button and the ll_ps row and overwrite
        // the style text. This block must therefore stay after the motorway check.
        if(item.getOrderStatus() == 1||item.getOrderStatus() == 2||item.getOrderStatus() == 3){
            ((TextView)holder.getView(R.id.tv_purchase)).setVisibility(View.VISIBLE);
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }else if(item.getOrderStatus() == 5){
            ((TextView)holder.getView(R.id.tv_purchase)).setVisibility(View.GONE);
            ((TextView)holder.getView(R.id.tv_car_style)).setText("已结束");
            ((LinearLayout)holder.getView(R.id.ll_ps)).setVisibility(View.GONE);
        }else if(item.getOrderStatus() == 7){
            ((TextView)holder.getView(R.id.tv_purchase)).setVisibility(View.GONE);
            ((TextView)holder.getView(R.id.tv_car_style)).setText("已过期");
            ((LinearLayout)holder.getView(R.id.ll_ps)).setVisibility(View.GONE);
        }else {
            ((TextView)holder.getView(R.id.tv_purchase)).setVisibility(View.GONE);
            ((TextView)holder.getView(R.id.tv_car_style)).setText("已取消");
            ((LinearLayout)holder.getView(R.id.ll_ps)).setVisibility(View.GONE);
        }
        ((TextView)holder.getView(R.id.tv_purchase)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), BuyTicketActivity.class);
                intent.putExtra("shiftId", item.getShiftId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so that collectData is already set if the base class calls
        // initParams while it is being created.
        collectData = (ListMbpassengerCollect) getIntent().getSerializableExtra("InterestListData");
        super.onCreate(savedInstanceState);
        setBackTitle("行程列表");
    }

}
