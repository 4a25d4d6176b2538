/*
 * Lists the driver's pending trips and lets each row open details, chat with passengers, lock or
 * unlock the trip, or share it. initParams gives the base list class the layouts, item type and
 * address to load. bindItem fills each row and wires its taps. Lock and unlock are sent as
 * requests 1 and 2 and handled in onSuccess and onFailure. A successful lock or unlock, or an OK
 * return from the detail screen, reloads the list.
 */
package com.fenbetra.client.activity.minibus.activity.driver.travel;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import core.kit.app.adapter.RecyclerAdapter;
import app.http.HttpResponse;
import app.util.ArrayUtils;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.chat.ChatLauncher;
import com.fenbetra.client.activity.minibus.activity.data.driver.SFLocationData;
import com.fenbetra.client.activity.minibus.activity.data.driver.SFTodoOrderData;
import com.fenbetra.client.activity.minibus.utils.DateTextUtils;
import com.fenbetra.client.base.api.ApiUrls;
import com.fenbetra.client.base.list.TrackedGenericActivity;
import com.fenbetra.client.wxapi.TravelShareHelper;

import java.util.HashMap;
import java.util.Map;

public class TravelStayGoActivity extends TrackedGenericActivity<SFTodoOrderData>
{
    
    @Override
    public void setupViews()
    {
        super.setupViews();
        setBackTitle("待出发行程");
    }
    
    @Override
    public void initParams()
    {
        // Configures the base list: screen layout, row layout, the type each item is parsed into,
        // and url. Paging is turned off.
        layoutId = R.layout.sf_activity_travel_stay_go;
        entityClass = SFTodoOrderData.class;
        paging = false;
        itemType = R.layout.sf_activity_travel_stay_go_item;
        url = ApiUrls.toDoOrderListUrl;
    }
    
    @Override
    public void bindItem(final int position, RecyclerAdapter.ViewHolder holder)
    {
        final SFTodoOrderData order = getItem(position);
        
        DateTextUtils.setDepartureText(
            (TextView)holder.getView(R.id.tv_demand_time),
            order.getJieSongTime());
        
        // The count is wrapped in red through Html.fromHtml: 3 shows "3位乘客" with the 3 in red.
        if (order.getTicketCount() > 0 ) {
            ((TextView)holder.getView(R.id.tv_demand_status)).setText(Html.fromHtml("<font color=red>" + order.getTicketCount() + "</font>位乘客"));
        } else {
            ((TextView)holder.getView(R.id.tv_demand_status)).setText("暂无乘客");
        }
        ((TextView)holder.getView(R.id.tv_demand_startAddr)).setText(order.getShangChe());
        ((TextView)holder.getView(R.id.tv_demand_endAddr)).setText(order.getXiaChe());
        
        if(ArrayUtils.isEmpty(new String[]{order.getTransitNames()})){
            holder.getView(R.id.tv_demand_channelAddr).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.tv_demand_channelAddr).setVisibility(View.VISIBLE);
            ((TextView)holder.getView(R.id.tv_demand_channelAddr)).setText("途经点：" + order.getTransitNames());
        }
        holder.getView(R.id.ll_demand_detail).setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View view){
                // Request code 6301 lets onActivityResult reload the list when the detail screen
                // finishes with OK. The order id is passed as a string.
                startActivityForResult(new Intent(getActivity(),TravelMyActivity.class).putExtra("orderId",order.getId()+""), 6301);
            }
        });
        
        // The passenger-contact entry and its divider line are hidden when no tickets are sold.
        if (order.getTicketCount() == 0 ) {
            holder.getView(R.id.ll_contact_client).setVisibility(View.GONE);
            holder.getView(R.id.view_line_contact).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.ll_contact_client).setVisibility(View.VISIBLE);
            holder.getView(R.id.view_line_contact).setVisibility(View.VISIBLE);
        }
        holder.getView(R.id.ll_contact_client).setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View view){
                if (order != null) {
                    // The chat is keyed by the order id as a string and titled "start-end" from
                    // the pickup and drop-off names.
                    ChatLauncher.openChatStub(getActivity(), order.getId()+"",order.getShangChe()+"-"+order.getXiaChe());
                }
            }
        });
        // A privateOrder of 1 marks a locked trip: the button then shows the locked icon in yellow
        // and offers 解锁. Any other value offers 锁定 in gray.
        boolean isPrivate = order.getPrivateOrder() == 1;
        TextView tvUnlock = (TextView)holder.getView(R.id.tv_unlock_client);
        if (isPrivate) {
            tvUnlock.setTextColor(ContextCompat.getColor(this,R.color.color_yellow));
            tvUnlock.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.sf_icon_tvleft_locked), null, null, null);
            tvUnlock.setText("解锁");
        } else {
            tvUnlock.setTextColor(ContextCompat.getColor(this,R.color.gray_text_color));
            tvUnlock.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.sf_icon_tvleft_unlock), null, null, null);
            tvUnlock.setText("锁定");
        }
        holder.getView(R.id.ll_unlock_route).setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View view){
                // The state is read from order at tap time. A locked trip sends
                // cancelPrivateOrderUrl as request 2, any other sends savePrivateOrderUrl as
                // request 1, each with only orderId.
                if (order.getPrivateOrder() == 1) {
                    Map<String, Object> data = new HashMap<String, Object>();
                    data.put("orderId", order.getId());
                    request(2, ApiUrls.cancelPrivateOrderUrl, data, SFLocationData.class, true);
                } else {
                    Map<String, Object> data = new HashMap<String, Object>();
                    data.put("orderId", order.getId());
                    request(1, ApiUrls.savePrivateOrderUrl, data, SFLocationData.class, true);
                }
            }
        });
        holder.getView(R.id.ll_share_route).setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View view){
                TravelShareHelper.shareTodoOrder(TravelStayGoActivity.this, order);
            }
        });
    }
    
    @Override
    public void onSuccess(int requestId, HttpResponse response) {
        // Ids 1 and 2 are the lock and unlock requests from bindItem; each shows a toast and then
        // calls reload. Any other id goes to the base class.
        if (requestId == 1) {
            dismissLoading();
            showToast("锁定成功");
            reload();
        } else if (requestId == 2) {
            dismissLoading();
            showToast("解锁成功");
            reload();
        }else{
            super.onSuccess(requestId, response);
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 6301 && resultCode == RESULT_OK) {
            reload();
        }
    }
    
    @Override
    public void onFailure(int requestId, HttpResponse response) {
        // A failed lock or unlock shows the response's message, and the list is not reloaded.
        if (requestId == 1) {
            dismissLoading();
            showToast(response.getMessage());
        } else if (requestId == 2) {
            dismissLoading();
            showToast(response.getMessage());
        }else{
            super.onFailure(requestId, response);
        }
    }
}
