/*
 * Fills a DriverFlowView's four TextView fields from the views found by id under source, and nulls
 * them in unbind. No click listeners are attached here because DriverFlowView sets its own. unbind
 * works once; a repeat throws IllegalStateException.
 */
package com.fenbetra.client.activity.minibus.activity.index.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbetra.client.R;

public class DriverFlowView_ViewBinding<T extends DriverFlowView> implements Unbinder {
  protected T target;

  @UiThread
  public DriverFlowView_ViewBinding(T target, View source) {
    this.target = target;

    // Any id missing from the inflated layout, or bound to a non-TextView, makes this throw while
    // DriverFlowView is being constructed.
    target.tvUsually = Utils.findRequiredViewAsType(source, R.id.tv_usually, "field 'tvUsually'", TextView.class);
    target.tvCrossCity = Utils.findRequiredViewAsType(source, R.id.tv_cross_city, "field 'tvCrossCity'", TextView.class);
    target.tvInCity = Utils.findRequiredViewAsType(source, R.id.tv_in_city, "field 'tvInCity'", TextView.class);
    target.tvOthers = Utils.findRequiredViewAsType(source, R.id.tv_others, "field 'tvOthers'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvUsually = null;
    target.tvCrossCity = null;
    target.tvInCity = null;
    target.tvOthers = null;

    this.target = null;
  }
}
