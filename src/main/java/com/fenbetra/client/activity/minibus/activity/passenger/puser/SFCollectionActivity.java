/*
 * Shows the passenger's followed drivers as a paged list and lets the user chat with, dial,
 * unfollow, or open the trip list of the driver in each row. initParams sets the layout, endpoint,
 * list key and item type that the base paged list works from, and bindItem fills each row.
 * Unfollowing goes through CancelFollowListener and CancelFollowConfirm, which call
 * cancelCollection. The reply comes back to onSuccess under request type 2, which shows the
 * server's tip and reloads the list.
 */
package com.fenbetra.client.activity.minibus.activity.passenger.puser;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.PagedListActivity;
import app.http.HttpResponse;
import core.kit.app.adapter.RecyclerAdapter;

import com.bumptech.glide.Glide;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.chat.ChatLauncher;
import com.fenbetra.client.activity.minibus.activity.data.passenger.CollectShiftData;
import com.fenbetra.client.activity.minibus.activity.data.passenger.ListMbpassengerCollect;
import com.fenbetra.client.base.api.ApiUrls;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * 我的收藏
 */
public class SFCollectionActivity extends PagedListActivity<ListMbpassengerCollect> {


    @Override
    public void initParams() {
        layoutId = R.layout.recycle_view_default;
        paging=true;
        // The same list key string is given to the trip list screen, so both screens read their
        // rows from the response in the same way.
        this.listKey="page.list";
        showDivider=false;
        entityClass= ListMbpassengerCollect.class;
        itemType = R.layout.sf_collection_siji_info_item;
        url = ApiUrls.selListFavoriteUrl;

    }

    @Override
    public void bindItem(final int position, RecyclerAdapter.ViewHolder holder) {
        // The text fields below are built by concatenation with an empty string, so an object
        // field that is null shows as the literal text null instead of throwing.
        final ListMbpassengerCollect item = getItem(position);

        ((TextView)holder.getView(R.id.tv_siji_name)).setText(""+item.getRealName());
        ((TextView)holder.getView(R.id.tv_car_number)).setText(""+item.getCarNo());
        ((TextView)holder.getView(R.id.tv_number)).setText(""+item.getFinalMiniOrderCount());
        ((TextView)holder.getView(R.id.tv_car_color)).setText(""+item.getCarColor());
        ((TextView)holder.getView(R.id.tv_car_model)).setText("•"+item.getSubBrand());
        // Only a non-null, non-empty URL starts a Glide load; otherwise this method does not touch
        // the image view.
        if (item.getHeadimgurl()!=null&&!item.getHeadimgurl().equals("")) {
            Glide.with(SFCollectionActivity.this)
                    .load(item.getHeadimgurl())
                    .centerCrop()
                    .placeholder(R.drawable.sf_icon_passenger_head)
                    .error(R.drawable.sf_icon_passenger_head)
                    .into((ImageView) holder.getView(R.id.iv_siji_image));
        }

        holder.getView(R.id.iv_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatLauncher.openSingleChat(getActivity(), item.getDriverId()+"", item.getRealName());
            }
        });

        holder.getView(R.id.iv_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL opens the dialer with the number already filled in but does not
                // place the call, so no call permission is involved here.
                intent.setData(Uri.parse("tel:"+item.getMobile()));
                startActivity(intent);
            }
        });

        ((ImageButton)holder.getView(R.id.tv_collection)).setSelected(true);
        ((ImageButton)holder.getView(R.id.tv_collection)).setOnClickListener(new CancelFollowListener(this,holder,item));

        holder.getView(R.id.ll_trip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(SFCollectionActivity.this,SFCollectionSiJiListActivity.class);
                // Passes the whole item under the key InterestListData;
                // SFCollectionSiJiListActivity reads it back with that exact key to get the driver
                // id, so the key must stay the same in both places.
                intent.putExtra("InterestListData",item);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onSuccess(int type, HttpResponse res) {
        // Tag 2 is the one used by cancelCollection; replies with any other tag go to the base
        // class unchanged.
        if (type==2){
            showToast(((CollectShiftData)res.getData()).getTip());
            reload();
        }else {
            super.onSuccess(type, res);
        }
    }
    /**
     * Sends the delete under tag 2 and returns; the result is handled in onSuccess, which reloads
     * the list.
     */
    void cancelCollection(String collectId){
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("collectId", collectId);
        requestQuietly(2, ApiUrls.delFavoriteUrl, paramsMap, CollectShiftData.class);

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackTitle("我的收藏");
    }

}
