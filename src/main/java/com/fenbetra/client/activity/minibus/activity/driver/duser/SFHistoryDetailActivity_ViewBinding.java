/*
 * Binds the seven views SFHistoryDetailActivity reads, from bMapView to lvTickets, into its fields
 * and clears them on unbind. Every lookup is required, so a layout missing one of these ids fails
 * at bind time. line is taken as a plain View without a type check, since the activity only
 * changes its visibility.
 */
package com.fenbetra.client.activity.minibus.activity.driver.duser;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.TextureMapView;
import com.fenbetra.client.R;

public class SFHistoryDetailActivity_ViewBinding<T extends SFHistoryDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SFHistoryDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.bMapView = Utils.findRequiredViewAsType(source, R.id.bMapView, "field 'bMapView'", TextureMapView.class);
    target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
    target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvTransit = Utils.findRequiredViewAsType(source, R.id.tv_transit, "field 'tvTransit'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.lvTickets = Utils.findRequiredViewAsType(source, R.id.lv_tickets, "field 'lvTickets'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bMapView = null;
    target.tvStart = null;
    target.tvEnd = null;
    target.tvPrice = null;
    target.tvTransit = null;
    target.line = null;
    target.lvTickets = null;

    this.target = null;
  }
}
