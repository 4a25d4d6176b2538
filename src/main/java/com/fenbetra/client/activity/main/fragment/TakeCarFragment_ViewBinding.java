/*
 * Assigns seven views from a TakeCarFragment layout to the fragment's fields in the constructor
 * and nulls them again in unbind, in the Butter Knife Unbinder pattern. unbind throws if it is
 * called twice, because target is already null by then.
 */
package com.fenbetra.client.activity.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.TextureMapView;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.main.widget.AddressView;
import com.fenbetra.client.activity.main.widget.SubmitView;

public class TakeCarFragment_ViewBinding<T extends TakeCarFragment> implements Unbinder {
    protected T target;

    @UiThread
    public TakeCarFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Uses the same map view id as the index fragment's binding but stores it in mMapView.
        // Each lookup throws if the id is missing from source or the view has the wrong type.
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", TextureMapView.class);
        target.mAddressView = Utils.findRequiredViewAsType(source, R.id.addressView, "field 'mAddressView'", AddressView.class);
        target.mSubmitView = Utils.findRequiredViewAsType(source, R.id.submitView, "field 'mSubmitView'", SubmitView.class);
        target.ivCurLocation = Utils.findRequiredViewAsType(source, R.id.iv_curLocation, "field 'ivCurLocation'", ImageView.class);
        target.tvLeftTime = Utils.findRequiredViewAsType(source, R.id.tv_leftTime, "field 'tvLeftTime'", TextView.class);
        target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", ImageView.class);
        target.lvLoading = Utils.findRequiredViewAsType(source, R.id.lv_loading, "field 'lvLoading'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mMapView = null;
        target.mAddressView = null;
        target.mSubmitView = null;
        target.ivCurLocation = null;
        target.tvLeftTime = null;
        target.ivLoading = null;
        target.lvLoading = null;

        // A null target marks this binding as spent for the guard above.
        this.target = null;
    }
}
