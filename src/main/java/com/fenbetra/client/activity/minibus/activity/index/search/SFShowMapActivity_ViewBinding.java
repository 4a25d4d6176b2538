/*
 * Attaches the map view and address label of SFShowMapActivity to views in its layout by id, and
 * nulls them on unbind.
 */
package com.fenbetra.client.activity.minibus.activity.index.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.fenbetra.client.R;

public class SFShowMapActivity_ViewBinding<T extends SFShowMapActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SFShowMapActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if either id is missing or has another view type.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mMapView'", MapView.class);
    target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tvAddr'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because target is cleared after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMapView = null;
    target.tvAddr = null;

    this.target = null;
  }
}
