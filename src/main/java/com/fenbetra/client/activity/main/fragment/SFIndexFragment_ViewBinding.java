/*
 * Binds the views of an SFIndexFragment layout to that fragment's fields, and clears them again,
 * through Butter Knife's Unbinder contract. The constructor looks up each view id inside the given
 * source view and assigns the view, cast to the field's type, straight onto the target. unbind
 * later nulls the same fields and drops the target reference. The two lists must match one to one:
 * a field added to only one of them is either never set or still held after the view is gone. The
 * order of calls is fixed: construct once, then unbind at most once.
 */
package com.fenbetra.client.activity.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.TextureMapView;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.minibus.activity.index.widget.AddressView;
import com.fenbetra.client.activity.minibus.activity.index.widget.ClientDemandView;
import com.fenbetra.client.activity.minibus.activity.index.widget.ClientFlowView;
import com.fenbetra.client.activity.minibus.activity.index.widget.DriverFlowView;
import com.fenbetra.client.activity.minibus.activity.index.widget.ShiftView;

public class SFIndexFragment_ViewBinding<T extends SFIndexFragment> implements Unbinder {
    /**
     * Held until unbind and null afterwards, which is how a second unbind is detected.
     */
    protected T target;

    /**
     * Runs on the UI thread; source is the root of the fragment's inflated layout, and every id
     * below is searched only within it.
     */
    @UiThread
    public SFIndexFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source or the view is not of the
        // requested class, and its error message uses the quoted field name. One missing id in the
        // layout therefore fails the whole bind, not just that field.
        target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        target.rvGuideView = Utils.findRequiredViewAsType(source, R.id.rv_guideView, "field 'rvGuideView'", RelativeLayout.class);
        target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", TextureMapView.class);
        target.ivCurLocation = Utils.findRequiredViewAsType(source, R.id.iv_curLocation, "field 'ivCurLocation'", ImageView.class);
        target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", ImageView.class);
        target.lvLoading = Utils.findRequiredViewAsType(source, R.id.lv_loading, "field 'lvLoading'", LinearLayout.class);
        target.mClientDemandView = Utils.findRequiredViewAsType(source, R.id.client_demand_view, "field 'mClientDemandView'", ClientDemandView.class);
        target.mShiftView = Utils.findRequiredViewAsType(source, R.id.shift_view, "field 'mShiftView'", ShiftView.class);
        target.mAddressView = Utils.findRequiredViewAsType(source, R.id.addressView, "field 'mAddressView'", AddressView.class);
        target.mDriverFlowView = Utils.findRequiredViewAsType(source, R.id.driverFlowView, "field 'mDriverFlowView'", DriverFlowView.class);
        target.mClientFlowView = Utils.findRequiredViewAsType(source, R.id.clientFlowView, "field 'mClientFlowView'", ClientFlowView.class);
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RelativeLayout.class);
        target.rvDriverIndex = Utils.findRequiredViewAsType(source, R.id.rv_driverIndex, "field 'rvDriverIndex'", RelativeLayout.class);
        target.tvTabPassenger = Utils.findRequiredViewAsType(source, R.id.tv_tabPassenger, "field 'tvTabPassenger'", TextView.class);
        target.tvTabDriver = Utils.findRequiredViewAsType(source, R.id.tv_tabDriver, "field 'tvTabDriver'", TextView.class);
        target.ivUserCenter = Utils.findRequiredViewAsType(source, R.id.iv_userCenter, "field 'ivUserCenter'", ImageView.class);
        target.ivGuideBg = Utils.findRequiredViewAsType(source, R.id.iv_guide_bg, "field 'ivGuideBg'", ImageView.class);
    }

    /**
     * Subclasses that override this must call it, or the fields below stay set.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A repeat call finds target already cleared and throws, instead of silently nulling
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling every field, the map view included, lets the fragment outlive its view hierarchy
        // without keeping those views reachable.
        target.tvSubmit = null;
        target.rvGuideView = null;
        target.mapView = null;
        target.ivCurLocation = null;
        target.ivLoading = null;
        target.lvLoading = null;
        target.mClientDemandView = null;
        target.mShiftView = null;
        target.mAddressView = null;
        target.mDriverFlowView = null;
        target.mClientFlowView = null;
        target.rvContent = null;
        target.rvDriverIndex = null;
        target.tvTabPassenger = null;
        target.tvTabDriver = null;
        target.ivUserCenter = null;
        target.ivGuideBg = null;

        // Cleared last, so the guard above only trips once every field has been released.
        this.target = null;
    }
}
