/*
 * Shows the passengers who travel with the current driver as a paged list, loaded from the
 * favorite list endpoint through the PagedListActivity base class. bindItem fills each row with
 * avatar, nickname and masked mobile, and wires the chat, dial and delete actions. A delete passes
 * through CancelCollectListener, then CancelCollectConfirm, then cancelCollect, which sends
 * request code 1. onSuccess and onFailure treat code 1 as that cancel and hand every other code to
 * the base paging logic; before doing so, onSuccess turns the raw list data into typed
 * SFTogetherData objects.
 */
package com.fenbetra.client.activity.minibus.activity.driver.duser;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.PagedListActivity;
import app.http.HttpResponse;
import core.kit.app.adapter.RecyclerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.chat.ChatLauncher;
import com.fenbetra.client.activity.minibus.activity.data.driver.DetectionDriverStatusVO;
import com.fenbetra.client.activity.minibus.activity.data.driver.SFTogetherData;
import com.fenbetra.client.activity.minibus.activity.index.widget.GlideCircleTransform;
import com.fenbetra.client.base.api.ApiUrls;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SFTogetherListActivity extends PagedListActivity<SFTogetherData> {

    @Override
    public void setupViews() {
        super.setupViews();

        setBackTitle("与我同行的乘客");
    }

    @Override
    public void initParams() {
        this.layoutId = R.layout.recycle_view_default;
        this.entityClass = null;
        this.listKey = "collectPager.list";
        this.showDivider = false;
        this.itemType = R.layout.sf_activity_together_item;
        url= ApiUrls.favoriteListUrl;
    }

    @Override
    public void bindItem(int position, final RecyclerAdapter.ViewHolder holder) {

        final SFTogetherData data = (SFTogetherData)getItem(position);
        ImageView ivHead=(ImageView)holder.getView(R.id.iv_head);
        // The avatar is cropped to a circle, and a failed load shows the default head picture.
        Glide.with(SFTogetherListActivity.this)
                .load(data.getCustomerInfo().getUserHeadPicUrl())
                .transform(new BitmapTransformation[]{new GlideCircleTransform(SFTogetherListActivity.this)})
                .error(R.drawable.sf_default_headpic)
                .into(ivHead);

        TextView tvName=(TextView)holder.getView(R.id.tv_name);
        tvName.setText(data.getCustomerInfo().getUserNick());

        // show the mobile number with its middle digits masked
        TextView tvMobile=(TextView)holder.getView(R.id.tv_mobile);
        // Example: "13812345678" becomes "138****5678". A number shorter than 11 characters is
        // shown as stored.
        String mobile = data.getCustomerInfo().getUserMobile();
        tvMobile.setText(mobile.length() >= 11 ? mobile.substring(0,3)+"****"+mobile.substring(7,11) : mobile);

        View ivChat=holder.getView(R.id.iv_chat);
        ivChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user id is turned into a String by appending it to an empty string.
                ChatLauncher.openChatByUserName(getActivity(),data.getCustomerInfo().getUserId()+"",data.getCustomerInfo().getUserNick());
            }
        });

        View call=holder.getView(R.id.iv_call);
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to place the call.
                Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + data.getCustomerInfo().getUserMobile()));
                startActivity(phoneIntent);
            }
        });

        View ivDel=holder.getView(R.id.iv_del);
        // Deleting is not immediate: this listener first asks the user to confirm.
        ivDel.setOnClickListener(new CancelCollectListener(this,data));
    }

    @Override
    public void onSuccess(int requestCode, HttpResponse response) {

        // Code 1 belongs to cancelCollect; all other codes come from the base class's page loads.
        if(1==requestCode){
            dismissLoading();
            showToast(response.getMessage());
            // Reloading fetches the list again, so the cancelled passenger drops out of it.
            reload();
        }else{
            Gson gson = new Gson();
            // The data is taken in its string form and parsed as a JSON array, then put back into
            // the response, so the base class receives typed items rather than raw data.
            List<SFTogetherData> list = gson.fromJson("" + response.getData(), new TypeToken<List<SFTogetherData>>() {
            }.getType());
            response.setData(list);
            super.onSuccess(requestCode, response);
        }
    }

    /**
     * Called from CancelCollectConfirm after the user confirms; the reply arrives in onSuccess or
     * onFailure under code 1.
     */
    void cancelCollect(String collectId){

        Map<String, Object> params = new HashMap<>();
        params.put("collectId",collectId);
        request(1, ApiUrls.favoriteCancelUrl,params, DetectionDriverStatusVO.class,true);
    }

    @Override
    public void onFailure(int requestCode, HttpResponse response) {

        // A failed cancel only shows the server message; the list is not reloaded.
        if(1==requestCode){
            dismissLoading();
            showToast(response.getMessage());
        }else {
            super.onFailure(requestCode,response);
        }
    }
}
