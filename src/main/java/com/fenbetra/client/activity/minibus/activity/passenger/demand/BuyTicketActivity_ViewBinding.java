/*
 * Binds the views of a ticket-purchase layout to fields of a target activity, then releases them.
 * The constructor looks up each view by id in the inflated source view and stores it on the
 * target. unbind() nulls those same fields and drops the target, so each binding object can be
 * unbound once. The layout must be inflated before construction, because every lookup is a
 * required one.
 */
package com.fenbetra.client.activity.minibus.activity.passenger.demand;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.TextureMapView;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.minibus.activity.widget.FlowLayout;
import com.fenbetra.client.view.CircleImageView;

/**
 * The type parameter lets any subclass of BuyTicketActivity be bound; the fields it assigns must
 * be reachable from this package.
 */
public class BuyTicketActivity_ViewBinding<T extends com.fenbetra.client.activity.minibus.activity.passenger.demand.BuyTicketActivity>
        implements Unbinder {
    /**
     * Holds the bound activity until unbind(); null afterwards marks the bindings as cleared.
     */
    protected T target;

    @UiThread
    public BuyTicketActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvCarNo = Utils.findRequiredViewAsType(source, R.id.tv_carNo, "field 'tvCarNo'", TextView.class);
        target.tvCarColor = Utils.findRequiredViewAsType(source, R.id.tv_carColor, "field 'tvCarColor'", TextView.class);
        target.tvCarBrand = Utils.findRequiredViewAsType(source, R.id.tv_carBrand, "field 'tvCarBrand'", TextView.class);
        target.ivIm = Utils.findRequiredViewAsType(source, R.id.iv_im, "field 'ivIm'", ImageView.class);
        target.ivPhone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'ivPhone'", ImageView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.llRouteDetail = Utils.findRequiredViewAsType(source, R.id.ll_route_detail, "field 'llRouteDetail'", LinearLayout.class);
        target.tvSelectPrice = Utils.findRequiredViewAsType(source, R.id.tv_selectPrice, "field 'tvSelectPrice'", TextView.class);
        target.llTravelPath = Utils.findRequiredViewAsType(source, R.id.ll_travel_path, "field 'llTravelPath'", LinearLayout.class);
        target.llSelSeatNum = Utils.findRequiredViewAsType(source, R.id.ll_sel_seat_num, "field 'llSelSeatNum'", LinearLayout.class);
        target.tvSijiContent = Utils.findRequiredViewAsType(source, R.id.tv_siji_content, "field 'tvSijiContent'", TextView.class);
        target.flSijiImpression = Utils.findRequiredViewAsType(source, R.id.fl_siji_impression, "field 'flSijiImpression'", FlowLayout.class);
        target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cbAgree'", CheckBox.class);
        target.tvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tvRule'", TextView.class);
        target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        target.llDemandBottom = Utils.findRequiredViewAsType(source, R.id.ll_demand_bottom, "field 'llDemandBottom'", LinearLayout.class);
        target.lvRemark = Utils.findRequiredViewAsType(source, R.id.lv_remark, "field 'lvRemark'", LinearLayout.class);
        target.lvRemarkParent = Utils.findRequiredViewAsType(source, R.id.lv_remarkParent, "field 'lvRemarkParent'", LinearLayout.class);
        target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", TextureMapView.class);
        target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
        target.rvInfo = Utils.findRequiredViewAsType(source, R.id.rv_info, "field 'rvInfo'", RelativeLayout.class);
        // Bound as a plain View with no type check, so any view type with this id is accepted.
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    }

    /**
     * Nulls every field set by the constructor so the activity no longer keeps references to its
     * views.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call reaches this branch because the target reference was cleared on the first
        // call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.ivHead = null;
        target.tvName = null;
        target.tvCarNo = null;
        target.tvCarColor = null;
        target.tvCarBrand = null;
        target.ivIm = null;
        target.ivPhone = null;
        target.tvTime = null;
        target.llRouteDetail = null;
        target.tvSelectPrice = null;
        target.llTravelPath = null;
        target.llSelSeatNum = null;
        target.tvSijiContent = null;
        target.flSijiImpression = null;
        target.cbAgree = null;
        target.tvRule = null;
        target.tvSubmit = null;
        target.llDemandBottom = null;
        target.lvRemark = null;
        target.lvRemarkParent = null;
        target.mapView = null;
        target.ivArrow = null;
        target.rvInfo = null;
        target.line = null;
        target.tvShare = null;
        // Cleared last, after all fields, so a repeated unbind trips the guard above instead of
        // touching the activity again.
        this.target = null;
    }
}
